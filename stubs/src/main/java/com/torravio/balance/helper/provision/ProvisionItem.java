// Stand-in for the host platform: an item definition being provisioned, with its results.
package com.torravio.balance.helper.provision;

import com.torravio.hb.persistence.fin.Tvaluedatebalance;
import com.torravio.hb.persistence.trans.Titemdefinition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProvisionItem {

	private final Titemdefinition titemdefinition;
	private final List<Tvaluedatebalance> tvaluedatebalances = new ArrayList<Tvaluedatebalance>();
	private BigDecimal interest;
	private BigDecimal adjustment;
	private BigDecimal dailyRate;
	private BigDecimal balance;

	public ProvisionItem(Titemdefinition pTitemdefinition) {
		this.titemdefinition = pTitemdefinition;
	}

	public Titemdefinition getTitemdefinition() {
		return titemdefinition;
	}

	public void addTvaluedatebalance(Tvaluedatebalance pTvaluedatebalance) {
		tvaluedatebalances.add(pTvaluedatebalance);
	}

	public BigDecimal getInterest() {
		return interest;
	}

	public void setInterest(BigDecimal pInterest) {
		this.interest = pInterest;
	}

	public BigDecimal getAdjustment() {
		return adjustment;
	}

	public void setAdjustment(BigDecimal pAdjustment) {
		this.adjustment = pAdjustment;
	}

	public void setDailyRate(BigDecimal pDailyRate) {
		this.dailyRate = pDailyRate;
	}

	public void setBalance(BigDecimal pBalance) {
		this.balance = pBalance;
	}
}
