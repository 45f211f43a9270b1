/*
 * Loads the balances of one account as of a given date once, in the constructor, from the shared
 * balance data. getTbalances exposes that list for category lookups by callers.
 */
package com.torravio.invest.balance;

import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.fin.Tbalance;

import java.sql.Date;

public class AccountBalances {

	private Taccount taccount ;	
	private BalanceList<Tbalance> tbalances ;
	
	public AccountBalances(Taccount pTaccount, Date pDate) throws Exception {
		this.taccount = pTaccount ;
		this.tbalances = TransactionBalance.getBalanceData()
				.getAccountBalance(this.taccount.getPk().getCpersona_compania(),this.taccount.getPk().getCcuenta(),pDate) ;
	}

	public BalanceList<Tbalance> getTbalances() {
		return tbalances;
	}
	
}
