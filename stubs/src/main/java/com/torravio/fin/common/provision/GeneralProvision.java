// Stand-in for the host platform: the provisioning engine, calling the subsystem's CommandProvision.
package com.torravio.fin.common.provision;

import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.balance.helper.provision.ProvisionItem;
import com.torravio.common.properties.PropertiesHandler;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.CommandProvision;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.fin.Tbalance;

public class GeneralProvision {

	/**
	 * Each balance gets the daily provision and adjustment computed for the item of its own
	 * category and group, and goes to the current FinancialTransaction to be saved.
	 */
	public GeneralProvision(BalanceList<Tbalance> pBalances, FinancialRequest pRequest, boolean pNormal) throws Exception {
		TransactionData data = TransactionHelper.getTransactionData();
		FinancialTransaction transaction = data.getFinancialTransaction();
		if (transaction == null) {
			transaction = new FinancialTransaction(pRequest, data, TransactionBalance.getBalanceData());
		}
		Transaction definition = new Transaction(pRequest.getSubsystem(), pRequest.getTransaction(), pRequest.getVersion());
		for (Tbalance balance : pBalances) {
			Taccount account = data.getAccount(balance.getPk().getCpersona_compania(), balance.getPk().getCcuenta());
			String command = PropertiesHandler.getConfig("financial").getString("provision." + account.getCsubsistema());
			CommandProvision provision = (CommandProvision) Class.forName(command).getDeclaredConstructor().newInstance();
			for (ProvisionItem item : provision.calculate(definition, account, balance, pRequest.getValuedate(), pNormal)) {
				if (item.getInterest() != null
						&& item.getTitemdefinition().getCategoria().equals(balance.getPk().getCategoria())
						&& item.getTitemdefinition().getCgrupobalance().equals(balance.getPk().getCgrupobalance())) {
					balance.setProvisiondia(item.getInterest());
					balance.setAjusteinteres(item.getAdjustment());
				}
			}
			transaction.addProvisionBalance(balance);
		}
	}
}
