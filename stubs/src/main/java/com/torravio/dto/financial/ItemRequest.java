// Stand-in for the host platform: one item (rubro) of a financial request.
package com.torravio.dto.financial;

import java.math.BigDecimal;
import java.sql.Date;

public class ItemRequest {

	private final Integer rubro;
	private final Integer company;
	private final String account;
	private final Integer subaccount;
	private final BigDecimal amount;
	private final String currency;
	private String accountstatus;
	private Date expirationdate;
	private String accrualTo;
	private boolean roundbalance;
	private boolean updateDailyProvisionToZero;
	private boolean expirecategory;
	private Boolean repeating;
	private String termcode;

	public ItemRequest(Integer pRubro, Integer pCompany, String pAccount, Integer pSubaccount, BigDecimal pAmount,
			String pCurrency) {
		this.rubro = pRubro;
		this.company = pCompany;
		this.account = pAccount;
		this.subaccount = pSubaccount;
		this.amount = pAmount;
		this.currency = pCurrency;
	}

	public Integer getRubro() {
		return rubro;
	}

	public Integer getCompany() {
		return company;
	}

	public String getAccount() {
		return account;
	}

	public Integer getSubaccount() {
		return subaccount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setAccountstatus(String pAccountstatus) {
		this.accountstatus = pAccountstatus;
	}

	public void setExpirationdate(Date pExpirationdate) {
		this.expirationdate = pExpirationdate;
	}

	public void setAccrualTo(String pAccrualTo) {
		this.accrualTo = pAccrualTo;
	}

	public void setRoundbalance(boolean pRoundbalance) {
		this.roundbalance = pRoundbalance;
	}

	public void setUpdateDailyProvisionToZero(boolean pUpdate) {
		this.updateDailyProvisionToZero = pUpdate;
	}

	public void setExpirecategory(boolean pExpirecategory) {
		this.expirecategory = pExpirecategory;
	}

	public void setRepeating(Boolean pRepeating) {
		this.repeating = pRepeating;
	}

	public void setTermcode(String pTermcode) {
		this.termcode = pTermcode;
	}
}
