/*
 * Closes the interest provision of one account during a batch run when the process map asks for
 * it. execute records the action on the detail, keeps the batch request in a field and passes a
 * cloned financial request to process. process looks up the single maturing subaccount, loads its
 * balances and turns each principal accrual balance into a zero-amount item. The items go out as
 * one financial transaction of the subsystem event set up for close provision. The batchrequest
 * and taccount fields carry state between steps, so execute must run before the private methods.
 */
package com.torravio.invest.batch.process.acco;

import com.torravio.balance.common.BalanceConstant;
import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.batch.helper.ProcessorAccountBatchCommand;
import com.torravio.common.ApplicationDates;
import com.torravio.common.BatchActionBean;
import com.torravio.common.Helper;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.FormatDates;
import com.torravio.dto.GeneralRequest;
import com.torravio.dto.batch.BatchRequest;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.invest.balance.AccountBalances;
import com.torravio.invest.batch.helper.ProcessTypes;

import java.util.Map;

import org.hibernate.SQLQuery;

/**
 * Comando que se encarga de procesar el cierre de provisión de las cuentas, en el tipo 
* de proceso Cierre de interes
 */
public class CloseProvisionCommand implements ProcessorAccountBatchCommand {
	
	/**
	 * Set by execute on each run; getSubaccount reads the account, company and accounting dates
	 * from it.
	 */
	private BatchRequest batchrequest;
	/**
	 * Loaded in process before addItemRequest, which takes the company, account number and
	 * currency from it.
	 */
	private Taccount taccount;
	
	 /**
	  * Selects the subaccount of the company's open ('002') principal balances in subsystem '11',
	  * balance groups 1 or 2, whose maturity falls after the accounting date and on or before the
	  * next accounting date, and that still have a balance or a daily provision.
	  */
	 private static final String SQL_SUBACCOUNT = 
		     "select distinct sal.subcuenta from tsaldos sal\n"
		     + "where sal.ccuenta = :account "
		     + "  and sal.cpersona_compania = :company "
		     + "  and sal.fhasta = :v_timestamp "
		     + "  and sal.particion =:vParticion \n"
		     + "  and (sal.saldomonedacuenta > 0 or sal.provisiondia > 0) \n"
		     + "  and sal.cestatuscuenta = '002'\n"
		     + "  and sal.csubsistema = '11'\n" 
		     + "  and sal.fvencimiento <= :dateto\n"
		     + "  and sal.fvencimiento > :datefrom\n"
		     + "  and sal.cgrupobalance in ('1','2') "
		     + " and sal.principal = '1' ";
	
	/**
	 * <p>Method that executes the command</p>
	 *
	 * @param pGeneralRequest The object that contains the data used in the command 
	* @param mProcess Map with the process to execute
	 */
	public void execute(GeneralRequest pGeneralRequest,Map<String,BatchActionBean> mProcess)  throws Exception{
		
		// If the map has no close-provision entry, the account is skipped with no side effects.
		BatchActionBean action = mProcess.get(ProcessTypes.CLOSE_PROVISION.getProcess());
		if(action == null) return;
		((Detail) pGeneralRequest).findFieldByNameCreate("_BATCHACTION").setValue(ProcessTypes.CLOSE_PROVISION.getProcess());
		batchrequest = ((Detail) pGeneralRequest).getBatchrequest(); 
		// Working on a clone leaves the detail's own financial request untouched when process
		// clears and refills the items.
		FinancialRequest financialRequest = ((Detail) pGeneralRequest).toFinancialRequest().cloneMe();
		process(financialRequest);
	}

	private void process(FinancialRequest pFinancialRequest) throws Exception {
		Integer subaccount = getSubaccount();
		// If no subaccount matures in the window there is nothing to close, so no transaction is
		// built.
		if (subaccount == null) return ;
		taccount = TransactionHelper.getTransactionData().getAccount(batchrequest.getCompany(), batchrequest.getAccount());
		AccountBalances accountbalances = new AccountBalances (taccount,FormatDates.getDefaultExpiryDate());
		Tsubsystemtransactionevent event = FinancialHelper.getInstance().getTsubsystemtransactionevent(taccount.getCsubsistema(), ProcessTypes.CLOSE_PROVISION.getProcess(), taccount.getPk().getCpersona_compania()); 
		Transaction transaction  = new Transaction(event.getCsubsistema_transaccion(), event.getCtransaccion(), event.getVersiontransaccion());
		// Items carried over from the cloned request are removed so that only close-provision
		// items are posted, under the event's subsystem, transaction and version.
		pFinancialRequest.cleanItems();
		pFinancialRequest.setSubsystem(event.getCsubsistema_transaccion());
		pFinancialRequest.setTransaction(event.getCtransaccion());
		pFinancialRequest.setVersion(event.getVersiontransaccion());
		BalanceList<Tbalance> lTbalance = accountbalances.getTbalances().getBalanceBySubAccount(subaccount, 0);
		for (Tbalance tbalance:lTbalance) {
			// All balances share one request, so the process date that gets sent is the maturity
			// of the last balance in the loop.
			pFinancialRequest.setProcessdate(tbalance.getFvencimiento());
            addItemRequest(pFinancialRequest, tbalance, transaction);						
		}
		// If addItemRequest filtered out every balance, no transaction is created.
		if (!pFinancialRequest.getItems().isEmpty()) {
			new FinancialTransaction(pFinancialRequest, TransactionHelper.getTransactionData(),TransactionBalance.getBalanceData());
		}
	}

	private void addItemRequest(FinancialRequest pFinancialRequest, Tbalance pTbalance, Transaction pTransaction) throws Exception {
        // Only principal balances of category type ACC produce an item; all other balances are
        // skipped without notice.
        if (pTbalance.getCtiposaldocategoria().compareTo("ACC") != 0) return;
        if (pTbalance.getPrincipal().compareTo("1") != 0) return;
        Titemdefinition titemdefinition = pTransaction.getTitemdefinition(pTbalance.getPk().getCategoria(), pTbalance.getPk().getCgrupobalance(), pTbalance.getCestatuscuenta()); 		
        // The amount is zero; the item instead asks for accrual up to maturity with rounding and
        // sets the daily provision to zero, and that is what closes the provision.
        ItemRequest itemdeb = new ItemRequest(titemdefinition.getPk().getRubro(),taccount.getPk().getCpersona_compania(),taccount.getPk().getCcuenta(),pTbalance.getPk().getSubcuenta(),Constant.BD_ZERO,taccount.getCmoneda());
        itemdeb.setAccountstatus(pTbalance.getCestatuscuenta()); 
        itemdeb.setExpirationdate(pTbalance.getFvencimiento());
        itemdeb.setAccrualTo(BalanceConstant.ACCRUAL_UP_MATURITY);
        itemdeb.setRoundbalance(true);
        itemdeb.setUpdateDailyProvisionToZero(true);
        pFinancialRequest.addItem(itemdeb);
	}

	private Integer getSubaccount() throws Exception {
		   SQLQuery sql = Helper.getSession().createSQLQuery(SQL_SUBACCOUNT);
		    sql.setString("account", batchrequest.getAccount());
		    sql.setInteger("company", batchrequest.getCompany());
		    sql.setDate("dateto", batchrequest.getNextaccountingdate());
		    // The window excludes the accounting date and includes the next one: with an
		    // accounting date of the 10th and a next date of the 11th, a maturity on the 11th
		    // matches and one on the 10th does not.
		    sql.setDate("datefrom", batchrequest.getAccountingdate());
		    sql.setTimestamp("v_timestamp", ApplicationDates.getDefaultExpiryTimestamp());
		    sql.setString("vParticion", "299912");
		    // Hibernate's uniqueResult returns null when no row matches and throws if more than
		    // one distinct subaccount matches.
		    Object subaccount = sql.uniqueResult();
		    if (subaccount == null) return null;
		    // The value is parsed from its text, so any numeric type the driver returns becomes an
		    // Integer as long as the text is a whole number.
		    return new Integer (subaccount.toString());
	}

}
