// Stand-in for the host platform: accounts, accounting date and posting of the running transaction.
package com.torravio.fin.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.RequestData;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.invest.Tinvestmentaccount;
import com.torravio.hb.persistence.invest.TinvestmentaccountKey;

import java.sql.Date;

public class TransactionData {

	private Date accountingdate;
	private FinancialTransaction financialTransaction;

	public Taccount getAccount(Integer pCompany, String pAccount) {
		return (Taccount) Helper.getBean(Taccount.class,
				new TaccountKey(pAccount, ApplicationDates.getDefaultExpiryTimestamp(), pCompany));
	}

	/**
	 * The product account of the subsystem; the investment account for subsystem 11.
	 */
	public Object getProductAccount(Integer pCompany, String pAccount, String pSubsystem) {
		if (!SubsystemTypes.INVEST.getCode().equals(pSubsystem)) {
			return null;
		}
		return Helper.getBean(Tinvestmentaccount.class,
				new TinvestmentaccountKey(pAccount, ApplicationDates.getDefaultExpiryTimestamp(), pCompany));
	}

	/**
	 * The date set on this data, else the accounting date of the current request.
	 */
	public Date getAccountingdate() {
		return accountingdate != null ? accountingdate : RequestData.getDetail().getAccountingdate();
	}

	public void setAccountingdate(Date pAccountingdate) {
		this.accountingdate = pAccountingdate;
	}

	public FinancialTransaction getFinancialTransaction() {
		return financialTransaction;
	}

	public void setFinancialTransaction(FinancialTransaction pFinancialTransaction) {
		this.financialTransaction = pFinancialTransaction;
	}
}
