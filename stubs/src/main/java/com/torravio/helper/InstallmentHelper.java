// Stand-in for the host platform: reads and finds an account's quotas and quota categories.
package com.torravio.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.acco.loan.Tquotascategoriesaccount;

import java.util.List;

public class InstallmentHelper {

	private static final InstallmentHelper INSTANCE = new InstallmentHelper();

	private static final String HQL_WHERE = " t where t.pk.cpersona_compania = :company and t.pk.ccuenta = :account "
			+ "and t.pk.fhasta = :fhasta order by t.pk.subcuenta, t.pk.ssubcuenta";

	public static InstallmentHelper getInstance() {
		return INSTANCE;
	}

	public List<Tquotasaccount> getListQuotas(Taccount pTaccount) {
		return list("from Tquotasaccount", Tquotasaccount.class, pTaccount);
	}

	public List<Tquotascategoriesaccount> getListQuotasCategory(Taccount pTaccount) {
		return list("from Tquotascategoriesaccount", Tquotascategoriesaccount.class, pTaccount);
	}

	/**
	 * The lowest unpaid quota; null when every quota is paid.
	 */
	public Tquotasaccount getQuotaPendiente(Taccount pTaccount) {
		for (Tquotasaccount quota : getListQuotas(pTaccount)) {
			if (quota.getFpago() == null) {
				return quota;
			}
		}
		return null;
	}

	public Tquotasaccount getQuota(Taccount pTaccount, Integer pSubaccount) {
		return findQuotaByQuotaNumber(getListQuotas(pTaccount), pSubaccount, 0);
	}

	public Tquotasaccount findQuotaByQuotaNumber(List<Tquotasaccount> pQuotas, Integer pSubaccount, Integer pSsubaccount) {
		for (Tquotasaccount quota : pQuotas) {
			if (quota.getPk().getSubcuenta().equals(pSubaccount) && quota.getPk().getSsubcuenta().equals(pSsubaccount)) {
				return quota;
			}
		}
		return null;
	}

	public Tquotascategoriesaccount findQuotaCategoryByCategory(List<Tquotascategoriesaccount> pCategories,
			Integer pSubaccount, Integer pSsubaccount, String pCategory, String pGroup) {
		for (Tquotascategoriesaccount category : pCategories) {
			if (category.getPk().getSubcuenta().equals(pSubaccount) && category.getPk().getSsubcuenta().equals(pSsubaccount)
					&& category.getPk().getCategoria().equals(pCategory) && category.getPk().getCgrupobalance().equals(pGroup)) {
				return category;
			}
		}
		return null;
	}

	private <T> List<T> list(String pFrom, Class<T> pClass, Taccount pTaccount) {
		return Helper.getSession().createQuery(pFrom + HQL_WHERE, pClass)
				.setParameter("company", pTaccount.getPk().getCpersona_compania())
				.setParameter("account", pTaccount.getPk().getCcuenta())
				.setParameter("fhasta", ApplicationDates.getDefaultExpiryTimestamp()).list();
	}
}
