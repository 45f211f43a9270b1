// Stand-in for the host platform: posts a financial request as journal rows (no accounting rules).
package com.torravio.fin.common;

import com.torravio.balance.helper.BalanceData;
import com.torravio.common.Helper;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.fin.helper.TransactionData;
import com.torravio.hb.persistence.fin.Tbalance;

import java.util.ArrayList;
import java.util.List;

public class FinancialTransaction {

	private static final String SQL_JOURNAL = "insert into tmovimientos (csubsistema, ctransaccion, versiontransaccion, "
			+ "rubro, cpersona_compania, ccuenta, subcuenta, monto, cmoneda, fcontable) "
			+ "values (:subsystem, :transaction, :version, :rubro, :company, :account, :subaccount, :amount, :currency, :day)";

	private final List<Tbalance> provisionBalances = new ArrayList<Tbalance>();

	public FinancialTransaction(FinancialRequest pRequest, TransactionData pTransactionData, BalanceData pBalanceData) {
		pTransactionData.setFinancialTransaction(this);
		for (ItemRequest item : pRequest.getItems()) {
			Helper.createSQLQuery(SQL_JOURNAL).setParameter("subsystem", pRequest.getSubsystem())
					.setParameter("transaction", pRequest.getTransaction()).setParameter("version", pRequest.getVersion())
					.setParameter("rubro", item.getRubro()).setParameter("company", item.getCompany())
					.setParameter("account", item.getAccount()).setParameter("subaccount", item.getSubaccount())
					.setParameter("amount", item.getAmount()).setParameter("currency", item.getCurrency())
					.setParameter("day", pRequest.getAccountingDate()).executeUpdate();
		}
	}

	public void addProvisionBalance(Tbalance pBalance) {
		provisionBalances.add(pBalance);
	}

	public void saveProvisionBalances() {
		for (Tbalance balance : provisionBalances) {
			Helper.saveOrUpdate(balance);
		}
		provisionBalances.clear();
	}
}
