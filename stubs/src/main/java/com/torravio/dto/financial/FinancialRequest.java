// Stand-in for the host platform: a financial request (transaction header and items).
package com.torravio.dto.financial;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class FinancialRequest {

	private Integer company;
	private String subsystem;
	private String transaction;
	private String version;
	private Date accountingDate;
	private Date valuedate;
	private Date processdate;
	private boolean calculateprovision = true;
	private List<ItemRequest> items = new ArrayList<ItemRequest>();

	public FinancialRequest(Integer pCompany, String pSubsystem, String pTransaction, String pVersion,
			Date pAccountingDate, Date pValuedate) {
		this.company = pCompany;
		this.subsystem = pSubsystem;
		this.transaction = pTransaction;
		this.version = pVersion;
		this.accountingDate = pAccountingDate;
		this.valuedate = pValuedate;
	}

	public FinancialRequest cloneMe() {
		FinancialRequest clone = new FinancialRequest(company, subsystem, transaction, version, accountingDate, valuedate);
		clone.processdate = processdate;
		clone.calculateprovision = calculateprovision;
		clone.items.addAll(items);
		return clone;
	}

	public Integer getCompany() {
		return company;
	}

	public String getSubsystem() {
		return subsystem;
	}

	public void setSubsystem(String pSubsystem) {
		this.subsystem = pSubsystem;
	}

	public String getTransaction() {
		return transaction;
	}

	public void setTransaction(String pTransaction) {
		this.transaction = pTransaction;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String pVersion) {
		this.version = pVersion;
	}

	public Date getAccountingDate() {
		return accountingDate;
	}

	public void setAccountingDate(Date pAccountingDate) {
		this.accountingDate = pAccountingDate;
	}

	public Date getValuedate() {
		return valuedate;
	}

	public void setValuedate(Date pValuedate) {
		this.valuedate = pValuedate;
	}

	public void setProcessdate(Date pProcessdate) {
		this.processdate = pProcessdate;
	}

	public void setCalculateprovision(boolean pCalculateprovision) {
		this.calculateprovision = pCalculateprovision;
	}

	public List<ItemRequest> getItems() {
		return items;
	}

	public void addItem(ItemRequest pItem) {
		items.add(pItem);
	}

	public void cleanItems() {
		items.clear();
	}
}
