// Stand-in for the host platform: look-ups of the financial tables.
package com.torravio.fin.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.Tquotacategoryorder;
import com.torravio.hb.persistence.fin.Tcategorymaturation;
import com.torravio.hb.persistence.gene.Tclassificationrange;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;
import com.torravio.hb.persistence.loc.TaccountingdatebranchKey;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.hb.persistence.trans.TsubsystemtransactioneventKey;

import java.util.List;

import org.hibernate.query.Query;

public class FinancialHelper {

	private static final FinancialHelper INSTANCE = new FinancialHelper();

	private static final String HQL_RATES = "from Tcategoriesratesaccount t where t.pk.cpersona_compania = :company "
			+ "and t.pk.ccuenta = :account and t.pk.fhasta = :fhasta";

	public static FinancialHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * The current rate of the account for the category and balance group; null when none.
	 */
	public Tcategoriesratesaccount getTcategoriesratesaccount(Integer pCompany, String pAccount, String pGroup,
			String pCategory) {
		List<Tcategoriesratesaccount> rates = list(HQL_RATES + " and t.pk.cgrupobalance = :group and t.pk.categoria = :category",
				Tcategoriesratesaccount.class, "company", pCompany, "account", pAccount, "fhasta",
				ApplicationDates.getDefaultExpiryTimestamp(), "group", pGroup, "category", pCategory);
		return rates.isEmpty() ? null : rates.get(0);
	}

	public List<Tcategoriesratesaccount> getListTcategoriesratesaccount(Integer pCompany, String pAccount) {
		return list(HQL_RATES, Tcategoriesratesaccount.class, "company", pCompany, "account", pAccount, "fhasta",
				ApplicationDates.getDefaultExpiryTimestamp());
	}

	public Taccountingdatebranch getAccountingdate(Integer pCompany, Integer pBranch) {
		return (Taccountingdatebranch) Helper.getBean(Taccountingdatebranch.class,
				new TaccountingdatebranchKey(pCompany, pBranch, ApplicationDates.getDefaultExpiryTimestamp()));
	}

	public Tsubsystemtransactionevent getTsubsystemtransactionevent(String pSubsystem, String pEvent, Integer pCompany) {
		return (Tsubsystemtransactionevent) Helper.getBean(Tsubsystemtransactionevent.class,
				new TsubsystemtransactioneventKey(pSubsystem, pEvent, pCompany));
	}

	/**
	 * The categories of a quota in their payment order.
	 */
	public List<Tquotacategoryorder> getTquotacategoryorders(Integer pCompany, String pSubsystem, Integer pOrderType) {
		return list("from Tquotacategoryorder t where t.pk.cpersona_compania = :company and t.pk.csubsistema = :subsystem "
				+ "and t.pk.ctipoorden = :type order by t.orden", Tquotacategoryorder.class, "company", pCompany,
				"subsystem", pSubsystem, "type", pOrderType);
	}

	public Tcurrencyid getTcurrencyid(String pCurrency) {
		return (Tcurrencyid) Helper.getBean(Tcurrencyid.class, pCurrency);
	}

	public List<Tcategorymaturation> getTcategorymaturation(String pSubsystem) {
		return list("from Tcategorymaturation t where t.pk.csubsistema_cuenta = :subsystem", Tcategorymaturation.class,
				"subsystem", pSubsystem);
	}

	public List<Tclassificationrange> getTclassificationrange(String pSubsystem, String pClassification,
			String pStatus, String pOperationState) {
		return list("from Tclassificationrange t where t.pk.csubsistema = :subsystem "
				+ "and t.pk.cclasificacioncontable = :classification and t.pk.cestatuscuenta = :status "
				+ "and t.pk.cestadooperacion = :state order by t.diasdesde", Tclassificationrange.class, "subsystem",
				pSubsystem, "classification", pClassification, "status", pStatus, "state", pOperationState);
	}

	private <T> List<T> list(String pHql, Class<T> pClass, Object... pParameters) {
		Query<T> query = Helper.getSession().createQuery(pHql, pClass);
		for (int i = 0; i < pParameters.length; i += 2) {
			query.setParameter((String) pParameters[i], pParameters[i + 1]);
		}
		return query.list();
	}
}
