// Stand-in for the host platform: base of a subsystem's provisioning.
package com.torravio.fin.helper;

import com.torravio.balance.helper.provision.ProvisionItem;
import com.torravio.common.helper.CalculationBase;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.fin.Tbalance;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.List;

public abstract class CommandProvision {

	protected TransactionData transactionData;
	protected FinancialHelper financialhelper;
	protected Taccount taccount;
	protected BigDecimal dailyRate;

	public abstract List<ProvisionItem> calculate(Transaction pTransaction, Taccount pTaccount, Tbalance pTbalance,
			Date pValuedate, boolean pProvisionaNormal) throws Exception;

	/**
	 * Sets the daily rate (annual rate in percent over the base's days of the year) and returns
	 * one day's interest on the amount.
	 */
	protected BigDecimal calculateInterest(BigDecimal pAmount, BigDecimal pRate, String pBase, Date pFrom, Date pTo) {
		int yeardays = CalculationBase.valueOf(pBase).getYeardays();
		this.dailyRate = pRate.divide(new BigDecimal(100L * yeardays), 12, RoundingMode.HALF_UP);
		return pAmount.multiply(dailyRate).setScale(6, RoundingMode.HALF_UP);
	}
}
