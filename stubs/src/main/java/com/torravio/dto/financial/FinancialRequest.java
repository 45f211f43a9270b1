// Stand-in for the host platform: a financial request (transaction header and items).
package com.torravio.dto.financial;

import com.torravio.dto.GeneralRequest;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class FinancialRequest extends GeneralRequest {

	private Date accountingDate;
	private Date valuedate;
	private Date processdate;
	private boolean calculateprovision = true;
	private List<ItemRequest> items = new ArrayList<ItemRequest>();

	public FinancialRequest(Integer pCompany, String pSubsystem, String pTransaction, String pVersion,
			Date pAccountingDate, Date pValuedate) {
		setCompany(pCompany);
		setSubsystem(pSubsystem);
		setTransaction(pTransaction);
		setVersion(pVersion);
		this.accountingDate = pAccountingDate;
		this.valuedate = pValuedate;
	}

	public FinancialRequest cloneMe() {
		FinancialRequest clone = new FinancialRequest(getCompany(), getSubsystem(), getTransaction(), getVersion(),
				accountingDate, valuedate);
		clone.processdate = processdate;
		clone.calculateprovision = calculateprovision;
		clone.items.addAll(items);
		return clone;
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
