// Stand-in for the host platform: the batch part of a request (company, account, dates, transaction).
package com.torravio.dto.batch;

import java.sql.Date;

public class BatchRequest {

	private Integer company;
	private String account;
	private final Date accountingdate;
	private final Date nextaccountingdate;
	private final String transactionSubsystem;
	private final String transactionCode;
	private final String transactionversion;

	public BatchRequest(Integer pCompany, Date pAccountingdate, Date pNextaccountingdate, String pSubsystem,
			String pTransaction, String pVersion) {
		this.company = pCompany;
		this.accountingdate = pAccountingdate;
		this.nextaccountingdate = pNextaccountingdate;
		this.transactionSubsystem = pSubsystem;
		this.transactionCode = pTransaction;
		this.transactionversion = pVersion;
	}

	public Integer getCompany() {
		return company;
	}

	public void setCompany(Integer pCompany) {
		this.company = pCompany;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String pAccount) {
		this.account = pAccount;
	}

	public Date getAccountingdate() {
		return accountingdate;
	}

	public Date getNextaccountingdate() {
		return nextaccountingdate;
	}

	public String getTransactionSubsystem() {
		return transactionSubsystem;
	}

	public String getTransactionCode() {
		return transactionCode;
	}

	public String getTransactionversion() {
		return transactionversion;
	}
}
