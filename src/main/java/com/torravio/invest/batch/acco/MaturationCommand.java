/*
 * Posts, for one account, a transfer of each positive SAL balance whose days to maturity now fall
 * in a different term-code range. execute loads the account, the maturation categories of its
 * subsystem and its balances as of the accounting date. It then checks every category and
 * balance-group pair against every subaccount. processCategory and verifyTerm decide whether a
 * balance moves, and addItemRequest adds a credit and debit item pair to one shared request. That
 * request is posted once, after all subaccounts, and only if some item was added.
 */
package com.torravio.invest.batch.acco;

import com.torravio.balance.helper.TransactionBalance;
import com.torravio.batch.helper.ProcessorAccountBatchCommand;
import com.torravio.common.BatchActionBean;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.Dates;
import com.torravio.dto.GeneralRequest;
import com.torravio.dto.batch.BatchRequest;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.common.Wildcard;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.fin.Tcategorymaturation;
import com.torravio.hb.persistence.gene.Tclassificationrange;
import com.torravio.invest.balance.AccountBalances;
import com.torravio.invest.batch.helper.ProcessTypes;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Procesa una cuenta individual
 * 
 */
public class MaturationCommand implements ProcessorAccountBatchCommand {

	/**
	 * Account being processed; it is set again on each execute call.
	 */
	private Taccount taccount ;
	/**
	 * Maturation categories of the account's subsystem; the first entry supplies the transaction
	 * that posts the request.
	 */
	private List<Tcategorymaturation> categories ;
	/**
	 * Balances loaded once per execute, as of the request's accounting date.
	 */
	private AccountBalances accountbalances ;
	/**
	 * Supplies the accounting date that verifyTerm measures days against.
	 */
	private BatchRequest batchrequest ;
	
	@Override
	public void execute(GeneralRequest pGeneralRequest, Map<String,BatchActionBean> mProcess) throws Exception {
		// The command does nothing unless the batch action map holds an entry for the maturation
		// process.
		BatchActionBean action 	= 	mProcess.get(ProcessTypes.MATURATION.getProcess());
		if (action == null)
			return ;
		batchrequest = ((Detail)pGeneralRequest).getBatchrequest();
		FinancialRequest financialRequest = ((Detail)pGeneralRequest).toFinancialRequest().cloneMe();
		this.taccount = TransactionHelper.getTransactionData().getAccount(batchrequest.getCompany(), batchrequest.getAccount());
		this.categories = FinancialHelper.getInstance().getTcategorymaturation(taccount.getCsubsistema());
		this.accountbalances = new AccountBalances(this.taccount,financialRequest.getAccountingDate()) ;
		
		// Requires at least one maturation category for the subsystem. The subsystem, transaction
		// and version of the first entry apply to every item posted.
		Tcategorymaturation categorymaturation = this.categories.get(0) ;		
		financialRequest.setSubsystem(categorymaturation.getCsubsistema());
		financialRequest.setTransaction(categorymaturation.getCtransaccion());
		financialRequest.setVersion(categorymaturation.getVersiontransaccion());
		
		Tcategorymaturation tcategorymaturation ;
		// Keyed by category plus balance group, so categories that differ only in account status
		// are tried once per subaccount. A later entry with the same key replaces an earlier one.
		Map<String,Tcategorymaturation> categorymap = new HashMap<String,Tcategorymaturation>() ;
		for (Tcategorymaturation te : this.categories) {
			String key = te.getPk().getCategoria() + te.getPk().getCgrupobalance() ;
			categorymap.put(key,te) ;
		}
		
		boolean process = false ;
		List<Integer> lSubacounts = this.accountbalances.getTbalances().getSubAccounts() ;
		for (Integer subacount : lSubacounts) {
			Iterator<Tcategorymaturation> itr = categorymap.values().iterator() ;
			while (itr.hasNext()) {
				tcategorymaturation = itr.next();
				boolean execute = processCategory(tcategorymaturation,financialRequest,subacount);
				// Once any pair adds items the flag stays true, so a single posting covers all
				// subaccounts.
				if (execute && !process) {
					process = execute ;
				}
			}
		}	
		
		if (process) {
			// Provision calculation is turned off only for this posting and is set back to true
			// after the FinancialTransaction constructor returns.
			financialRequest.setCalculateprovision(false);
			new FinancialTransaction(financialRequest,TransactionHelper.getTransactionData(),TransactionBalance.getBalanceData());
			financialRequest.setCalculateprovision(true);
		}
	}

	
	
	/**
	 * Only the balance with sub-subaccount 0 in the account's branch, office and currency is
	 * considered for each subaccount.
	 */
	private boolean processCategory(Tcategorymaturation pTcategorymaturation, 
			FinancialRequest pFinancialRequest, Integer pSubacount) throws Exception {
		Tbalance tbalance = (Tbalance)this.accountbalances.getTbalances().
		getBalanceByCategory(pTcategorymaturation.getPk().getCategoria(),pTcategorymaturation.getPk().getCgrupobalance(),
				pSubacount,0,this.taccount.getCsucursal(),this.taccount.getCoficina(),this.taccount.getCmoneda());
		if (tbalance == null)
			return false ;
		
		BigDecimal amount = Constant.BD_ZERO ;
		// Balances of any other type are never moved, whatever their term.
		if (tbalance.getCtiposaldocategoria().compareTo("SAL") == 0) { 
			// Todas las categorias de vencimiento deben estar con tipo de saldo = 'SAL'
			amount = tbalance.getSaldomonedacuenta() ;
			// Zero or negative balances are skipped, and so are balances whose term code would
			// stay the same.
			if (amount.compareTo(Constant.BD_ZERO)>0 && this.verifyTerm(tbalance)) {
				this.addItemRequest ( pTcategorymaturation.getPk().getCategoria()
						, pTcategorymaturation.getPk().getCgrupobalance(), pFinancialRequest, amount, tbalance);	
				return true ;
			}
		}
		return false ;
	}
	
	private void addItemRequest ( String pCategory, String pBalancegroup, FinancialRequest pFinancialRequest
			,BigDecimal pAmount, Tbalance pTbalance ) throws Exception {
		// The category row is chosen by the balance's own account status, so the credit and debit
		// item codes can differ by status.
		Tcategorymaturation category = this.getTcategorymaturation(pCategory,pBalancegroup,pTbalance.getCestatuscuenta());
		// The credit item carries the balance's maturity, status and current term code; the debit
		// item below carries only maturity and status.
		ItemRequest itemcre = new ItemRequest(category.getRubro_credito(),this.taccount.getPk().getCpersona_compania()
				,this.taccount.getPk().getCcuenta(),pTbalance.getPk().getSubcuenta(),pAmount,this.taccount.getCmoneda());
		itemcre.setExpirationdate(pTbalance.getFvencimiento());
		itemcre.setAccountstatus(pTbalance.getCestatuscuenta());
		itemcre.setTermcode(pTbalance.getCodigoplazo());
		pFinancialRequest.addItem(itemcre) ;
		
		ItemRequest itemdeb = new ItemRequest(category.getRubro_debito(),this.taccount.getPk().getCpersona_compania()
				,this.taccount.getPk().getCcuenta(),pTbalance.getPk().getSubcuenta(),pAmount,this.taccount.getCmoneda());
		itemdeb.setExpirationdate(pTbalance.getFvencimiento());
		itemdeb.setAccountstatus(pTbalance.getCestatuscuenta());
		pFinancialRequest.addItem(itemdeb) ;
	}
	
	/**
	 * Returns the last entry that matches category, group and status, or null when none matches.
	 */
	private Tcategorymaturation getTcategorymaturation (String pCategory, String pBalancegroup,String pStatus) throws Exception {
		Tcategorymaturation tcategorymaturation = null ;
		for (Tcategorymaturation obj : this.categories) {
			if (obj.getPk().getCategoria().compareTo(pCategory) == 0 && obj.getPk().getCgrupobalance().compareTo(pBalancegroup) == 0
					&& obj.getPk().getCestatuscuenta().compareTo(pStatus) == 0) {
				tcategorymaturation  = obj ;
			}
		}
		return tcategorymaturation;
	}
	
	/**
	 * Verifica si el codigo de plazo del balance cambia segun los dias al vencimiento
	 * @param pTbalance
	 * @return
	 * @throws Exception
	 */
	private boolean verifyTerm( Tbalance pTbalance ) throws Exception {
		List<Tclassificationrange> ranges = FinancialHelper.getInstance().getTclassificationrange(
				pTbalance.getCsubsistema(),pTbalance.getCclasificacioncontable(),
				pTbalance.getCestatuscuenta(),pTbalance.getCestadooperacion() ) ;
		Dates datefrom = null, dateto  = null ;
		// Days are counted from the earlier of the maturity and accounting dates to the later one,
		// so a maturity 10 days ahead and one 10 days past give the same count.
		if (pTbalance.getFvencimiento().compareTo(batchrequest.getAccountingdate()) >= 0) {
			dateto = new Dates(pTbalance.getFvencimiento()) ;
			datefrom = new Dates(batchrequest.getAccountingdate()) ;
		}else {
			dateto = new Dates(batchrequest.getAccountingdate()) ;
			datefrom = new Dates(pTbalance.getFvencimiento()) ;
		}
		
		dateto.setBase(CalculationBase.B365365);
		int days = dateto.substract(datefrom);
		
		Wildcard wildcard = new Wildcard() ;
		// The day count selects the classification range for the balance's subsystem, accounting
		// classification, account status and operation state. When no range matches, the balance
		// is not moved.
		Tclassificationrange tclassificationrange =  wildcard.getTclassificationrange(ranges,days,null);
		if (tclassificationrange == null)
			return false ;
		
		if (tclassificationrange.getPk().getCodigoplazo().compareTo(pTbalance.getCodigoplazo()) == 0) {
			return false ; // Solo procede si el codigo de plazo ha cambiado
		}
		return true;
	}
	
}
