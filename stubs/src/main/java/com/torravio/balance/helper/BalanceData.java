// Stand-in for the host platform: balances read by the running transaction.
package com.torravio.balance.helper;

import com.torravio.hb.persistence.fin.Tbalance;

import java.sql.Date;

public class BalanceData {

	public BalanceList<Tbalance> getAccountBalance(Integer pCompany, String pAccount, Date pDate) throws Exception {
		return new BalanceHelper().getBalance(pCompany, pAccount, pDate);
	}
}
