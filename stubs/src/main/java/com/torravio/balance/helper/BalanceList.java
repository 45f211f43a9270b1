// Stand-in for the host platform: a list of balances with its filters.
package com.torravio.balance.helper;

import com.torravio.hb.persistence.fin.Tbalance;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class BalanceList<T extends Tbalance> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	public T getBalanceByCategory(String pCategory, String pGroup, Integer pSubaccount, Integer pSsubaccount,
			Integer pBranch, Integer pOffice, String pCurrency) {
		for (T balance : this) {
			if (balance.getPk().getCategoria().equals(pCategory) && balance.getPk().getCgrupobalance().equals(pGroup)
					&& balance.getPk().getSubcuenta().equals(pSubaccount)
					&& balance.getPk().getSsubcuenta().equals(pSsubaccount)
					&& Objects.equals(balance.getPk().getCsucursal(), pBranch)
					&& Objects.equals(balance.getPk().getCoficina(), pOffice)
					&& Objects.equals(balance.getPk().getCmoneda_cuenta(), pCurrency)) {
				return balance;
			}
		}
		return null;
	}

	public List<Integer> getSubAccounts() {
		List<Integer> subaccounts = new ArrayList<Integer>();
		for (T balance : this) {
			if (!subaccounts.contains(balance.getPk().getSubcuenta())) {
				subaccounts.add(balance.getPk().getSubcuenta());
			}
		}
		return subaccounts;
	}

	public BalanceList<T> getBalanceBySubAccount(Integer pSubaccount) {
		return filter(b -> b.getPk().getSubcuenta().equals(pSubaccount));
	}

	public BalanceList<T> getBalanceBySubAccount(Integer pSubaccount, Integer pSsubaccount) {
		return filter(b -> b.getPk().getSubcuenta().equals(pSubaccount) && b.getPk().getSsubcuenta().equals(pSsubaccount));
	}

	/**
	 * The accrual balances (balance type ACC).
	 */
	public BalanceList<T> getProvisionBalance() {
		return filter(b -> "ACC".equals(b.getCtiposaldocategoria()));
	}

	/**
	 * The balances of the subaccounts after pSubaccount.
	 */
	public BalanceList<T> getOutstandingBalance(int pSubaccount) {
		return filter(b -> b.getPk().getSubcuenta() > pSubaccount);
	}

	/**
	 * The balances due on or before the date.
	 */
	public BalanceList<T> getExpiredOverdueBalance(Date pDate) {
		return filter(b -> b.getFvencimiento() != null && b.getFvencimiento().compareTo(pDate) <= 0);
	}

	private BalanceList<T> filter(Predicate<T> pCondition) {
		BalanceList<T> list = new BalanceList<T>();
		for (T balance : this) {
			if (pCondition.test(balance)) {
				list.add(balance);
			}
		}
		return list;
	}
}
