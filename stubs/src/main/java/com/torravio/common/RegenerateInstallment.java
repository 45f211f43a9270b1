// Stand-in for the host platform: the installment generator (coupon quotas of an account).
package com.torravio.common;

import com.torravio.common.helper.CalculationBase;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.fin.helper.Transaction;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.acco.loan.TquotasaccountKey;
import com.torravio.hb.persistence.acco.loan.Tquotascategoriesaccount;
import com.torravio.hb.persistence.acco.loan.TquotascategoriesaccountKey;
import com.torravio.hb.persistence.trans.Titemdefinition;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.List;

public class RegenerateInstallment {

	private final Taccount taccount;
	private final BigDecimal amount;
	private final List<Tcategoriesratesaccount> rates;
	private final String calculationbase;

	public RegenerateInstallment(Taccount pTaccount, BigDecimal pAmount, List<Tcategoriesratesaccount> pRates,
			String pCalculationbase, String pQuotaType, String pOrigin) {
		this.taccount = pTaccount;
		this.amount = pAmount;
		this.rates = pRates;
		this.calculationbase = pCalculationbase;
	}

	/**
	 * Equal coupon periods over the term from the start of payments (else the start date): each
	 * quota pays the INTINV interest of its days, the last one the capital too. The quotas and
	 * their INVRSN and INTINV categories are saved, and each category becomes an item of the
	 * request when the request's transaction defines it.
	 */
	public void process(FinancialRequest pRequest, Integer pTerm, Integer pQuotas, Integer pFrequency,
			Integer pCapitalFrequency, Date pStart, Date pFirstPayment, int pFirstQuota, Date pStartPayments,
			Integer pGraceQuotas) throws Exception {
		BigDecimal rate = BigDecimal.ZERO;
		for (Tcategoriesratesaccount tcategoriesratesaccount : rates) {
			if ("INTINV".equals(tcategoriesratesaccount.getPk().getCategoria())) {
				rate = tcategoriesratesaccount.getTasa();
			}
		}
		Transaction transaction = new Transaction(pRequest.getSubsystem(), pRequest.getTransaction(), pRequest.getVersion());
		int yeardays = CalculationBase.valueOf(calculationbase).getYeardays();
		int days = pTerm / pQuotas;
		Date start = pStartPayments != null ? pStartPayments : pStart;
		for (int subaccount = pFirstQuota; subaccount < pFirstQuota + pQuotas; subaccount++) {
			boolean last = subaccount == pFirstQuota + pQuotas - 1;
			Date due = Date.valueOf(start.toLocalDate().plusDays((long) days * (subaccount - pFirstQuota + 1)));
			BigDecimal interest = amount.multiply(rate).multiply(new BigDecimal(days))
					.divide(new BigDecimal(100L * yeardays), 6, RoundingMode.HALF_UP);
			BigDecimal capital = last ? amount : BigDecimal.ZERO;
			Helper.saveOrUpdate(new Tquotasaccount(new TquotasaccountKey(taccount.getPk().getCcuenta(),
					ApplicationDates.getDefaultExpiryTimestamp(), taccount.getPk().getCpersona_compania(), subaccount, 0),
					capital, interest, due));
			addCategory(pRequest, transaction, subaccount, "INVRSN", capital);
			addCategory(pRequest, transaction, subaccount, "INTINV", interest);
		}
	}

	private void addCategory(FinancialRequest pRequest, Transaction pTransaction, int pSubaccount, String pCategory,
			BigDecimal pValue) {
		Helper.saveOrUpdate(new Tquotascategoriesaccount(new TquotascategoriesaccountKey(taccount.getPk().getCcuenta(),
				ApplicationDates.getDefaultExpiryTimestamp(), taccount.getPk().getCpersona_compania(), pSubaccount, 0,
				pCategory, "1"), pValue));
		Titemdefinition item = pTransaction.getTitemdefinitionwithoutstatus(pCategory, "1");
		if (item != null && pValue.signum() > 0) {
			pRequest.addItem(new ItemRequest(item.getPk().getRubro(), taccount.getPk().getCpersona_compania(),
					taccount.getPk().getCcuenta(), pSubaccount, pValue, taccount.getCmoneda()));
		}
	}
}
