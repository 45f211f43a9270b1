/*
 * Pays out an investment account at maturity for a batch request. process loads the expired and
 * overdue balances as of the batch accounting date, posts one PAYMENT transaction with an item per
 * balance category and subaccount in the configured category order, and stamps each subaccount's
 * quota as paid. The sum of those items, kept in totalpayment, is then debited to the account's
 * payment account in a second transaction, and the account is cancelled when a paid balance falls
 * due on or after its maturity date. Both transactions reuse one request whose items and
 * transaction codes change replaces before each.
 */
package com.torravio.invest.payment;

import com.torravio.balance.common.BalanceConstant;
import com.torravio.balance.helper.BalanceHelper;
import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.TransactionBalance;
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
import com.torravio.hb.persistence.acco.Tquotacategoryorder;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.invest.Tinvestmentaccount;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.helper.InstallmentHelper;
import com.torravio.invest.balance.AccountBalances;
import com.torravio.view.acco.AccountStatusTypes;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Realiza el pago por vencimiento de cuentas de inversion.
 */
public class AccountPayment {

	private Taccount taccount;

	private BatchRequest batchrequest;

	private Tinvestmentaccount tinvestmentaccount;

	private AccountBalances accountbalances;

	/**
	 * Set by processQuotasByBalance when a balance due on or after the account's maturity date is
	 * reached, even if its amount is then skipped; read only after the debit step.
	 */
	private boolean expireaccount = false;

	private static final String TIPOSALDOCAT = "ACC";

	/**
	 * Running total of the items added for payment; zero or less means no debit is posted.
	 */
	private BigDecimal totalpayment = BigDecimal.ZERO;
	
	FinancialRequest freq;

	/**
	 * Procesa la cuenta de inversion que tiene un vencimiento.
	 * 
	 * @param pGeneralRequest
	 *            pdetail de la peticion
	 * @param mProcess
	 *            parametros del proceso
	 */
	public void process(GeneralRequest pGeneralRequest, Map<String, BatchActionBean> mProcess)
			throws Exception {

		this.batchrequest = ((Detail) pGeneralRequest).getBatchrequest();
		this.freq = ((Detail) pGeneralRequest).toFinancialRequest().cloneMe();
		this.taccount = TransactionHelper.getTransactionData().getAccount(batchrequest.getCompany(),
				batchrequest.getAccount());
		this.tinvestmentaccount = (Tinvestmentaccount) TransactionHelper.getTransactionData().getProductAccount(
				taccount.getPk().getCpersona_compania(), taccount.getPk().getCcuenta(), taccount.getCsubsistema());

		// Must run first: processQuotasByBalance accumulates totalpayment, which processAccountDebit posts.
		processQuotas();
		processAccountDebit();
		
		// The status change is reached only after the payment and debit steps return, so an
		// exception in either leaves the status as it was.
		if (this.expireaccount) {
			this.taccount.setCestatuscuenta(AccountStatusTypes.CANCELED.getStatus());
			Helper.saveOrUpdate(this.taccount);
		}
	}

	/**
	 * Procesa todos los conceptos de pago.
	 * 
	 */
	private void processQuotas() throws Exception {
		// With no balances at all the method returns early, leaving totalpayment unchanged, so on
		// a fresh instance the debit is skipped too.
		this.accountbalances = new AccountBalances(taccount, FormatDates.getDefaultExpiryDate());
		if (this.accountbalances.getTbalances() == null)
			return;

		BalanceList<Tbalance> balanceForPayment = this.accountbalances.getTbalances().getExpiredOverdueBalance(batchrequest.getAccountingdate());
				
		if (balanceForPayment.size() > 0)
			processQuotas(balanceForPayment, "PAYMENT");
		
		if (!this.freq.getItems().isEmpty()) {
			// Provision calculation is turned off only for this posting and switched back on
			// because the same request is reused for the debit transaction.
			this.freq.setCalculateprovision(false);
			new FinancialTransaction(this.freq, TransactionHelper.getTransactionData(),
					TransactionBalance.getBalanceData());
			this.freq.setCalculateprovision(true);
		}
	}

	/**
	 * Procesa todas las categorias de una cuenta de inversion para realizar el
	 * pago.
	 * 
	 * @param pBalanceForPayment
	 *            saldos a ser procesados
	 * @param pEvent
	 *            vento de transaccion
	 * @throws Exception
	 */
	public void processQuotas(BalanceList<Tbalance> pBalanceForPayment, String pEvent) throws Exception {
		
		// Switching the transaction also clears the request's items, so the items built below are
		// the only ones posted under this event.
		Transaction transaction = changeTransaction(pEvent);
		// This list fixes the sequence in which a subaccount's categories are added; subaccounts
		// are taken as getSubAccounts returns them.
		List<Tquotacategoryorder> categoriesOrder = FinancialHelper.getInstance().getTquotacategoryorders(
				this.taccount.getPk().getCpersona_compania(), this.taccount.getCsubsistema(), 1);

		List<Integer> subaccounts = pBalanceForPayment.getSubAccounts();
		for (Integer obj : subaccounts) {
			for (Tquotacategoryorder tquotacategoryorder : categoriesOrder) {
				Tbalance tbalance = (Tbalance) pBalanceForPayment.getBalanceByCategory(tquotacategoryorder.getPk().getCategoria(),
						tquotacategoryorder.getPk().getCgrupobalance(), obj, 0, this.taccount.getCsucursal(),
						this.taccount.getCoficina(), this.taccount.getCmoneda());

				
				if (tbalance != null)
					processQuotasByBalance(transaction, tbalance);
			}
			
			// The quota is marked paid for each listed subaccount, whether or not any of its
			// categories produced an item.
			cancelQuota(obj);
		}
	}

	/**
	 * Detemina que categoria de saldo se va a pagar.
	 * 
	 * @param pTransaction
	 *            transaccion en la que se encuentra el rubro
	 * @param pTbalance
	 *            cuota que se va a pagar
	 * @throws Exception
	 */
	private void processQuotasByBalance(Transaction pTransaction, Tbalance pTbalance) throws Exception {
		// The flag is set before the amount check, so a maturing balance with nothing left to pay
		// still leads to cancellation.
		if (pTbalance.getFvencimiento().compareTo(this.tinvestmentaccount.getFvencimiento()) >= 0) {
			this.expireaccount = true;
		}
		
		BigDecimal amount = getAmount(pTbalance);

		// Zero or negative amounts add no item and nothing to the total.
		if (amount.compareTo(Constant.BD_ZERO) <= 0)
			return;

		// Picks the item definition matching the balance's category, balance group and status
		// within the transaction chosen by changeTransaction.
		Titemdefinition titemdefinition = pTransaction.getTitemdefinition(pTbalance.getPk().getCategoria(), pTbalance
				.getPk().getCgrupobalance(), pTbalance.getCestatuscuenta());
				
		addItem(amount, titemdefinition, pTbalance);
		// Only amounts posted as items add to the debit.
		this.totalpayment = this.totalpayment.add(amount);
	}

	public BigDecimal getAmount(Tbalance pTbalance) throws Exception { 
		BigDecimal amount = Constant.BD_ZERO;
				
		// Balances of category type ACC pay their provision balance as of their own due date,
		// rounded half up to the currency's decimals when positive, e.g. 12.3456 becomes 12.35
		// with two decimals; all others pay their account-currency balance as it stands.
		if (pTbalance.getCtiposaldocategoria().compareTo(TIPOSALDOCAT) == 0) {
			amount = BalanceHelper.getProvisionBalance(pTbalance, pTbalance.getFvencimiento(), false);
			if (amount.compareTo(Constant.BD_ZERO) > 0) {
				Tcurrencyid tcurrencyid = FinancialHelper.getInstance().getTcurrencyid(
						pTbalance.getPk().getCmoneda_cuenta());
				amount = amount.divide(BigDecimal.ONE, tcurrencyid.getNumerodecimales().intValue(),
						BigDecimal.ROUND_HALF_UP);
			}
		} else {
			amount = pTbalance.getSaldomonedacuenta();
		}

		return amount;
	}

	/**
	 * Agrega un rubro con el pago de la categoria de un saldo (balance) de una
	 * cuenta.
	 * 
	 * @param pAmount
	 *            monto a pagar
	 * @param pTitemdefinition
	 *            rubro del pago
	 * @param pTbalance
	 *            cuota a pagar
	 * @throws Exception
	 */
	private void addItem(BigDecimal pAmount, Titemdefinition pTitemdefinition, Tbalance pTbalance) throws Exception {
		ItemRequest item = new ItemRequest(pTitemdefinition.getPk().getRubro(), this.taccount.getPk()
				.getCpersona_compania(), this.taccount.getPk().getCcuenta(), pTbalance.getPk().getSubcuenta(),
				pAmount, this.taccount.getCmoneda());

		item.setAccountstatus(pTbalance.getCestatuscuenta());
		item.setExpirationdate(pTbalance.getFvencimiento());
		item.setExpirecategory(true);
		item.setAccrualTo(BalanceConstant.ACCRUAL_UP_MATURITY);
		
		
		item.setRepeating(true);

		// ACC balances also ask for the balance to be rounded and the daily provision set to zero.
		if (pTbalance.getCtiposaldocategoria().compareTo(TIPOSALDOCAT) == 0) {
			item.setRoundbalance(true);
			item.setUpdateDailyProvisionToZero(true);
		}

		this.freq.addItem(item);
	}

	private Transaction changeTransaction(String pEvent) throws Exception {
		Tsubsystemtransactionevent event = change(pEvent);

		return new Transaction(event.getCsubsistema_transaccion(), event.getCtransaccion(), event
				.getVersiontransaccion());
	}

	/**
	 * Looks up the configured event for the account's subsystem and company and points the shared
	 * request at it, discarding any items still on the request.
	 */
	private Tsubsystemtransactionevent change(String pEvent) throws Exception {
		Tsubsystemtransactionevent event = FinancialHelper.getInstance().getTsubsystemtransactionevent(this.taccount.getCsubsistema(),
				pEvent, this.taccount.getPk().getCpersona_compania());

		this.freq.cleanItems();
		this.freq.setSubsystem(event.getCsubsistema_transaccion());
		this.freq.setTransaction(event.getCtransaccion());
		this.freq.setVersion(event.getVersiontransaccion());

		return event;
	}
	
	private void cancelQuota(Integer pSubAccount) throws Exception {
		Tquotasaccount tquotasaccount = InstallmentHelper.getInstance().getQuota(this.taccount, pSubAccount);
		// The payment date comes from the current transaction data's accounting date, not from the
		// batch request.
		tquotasaccount.setFpago(TransactionHelper.getTransactionData().getAccountingdate());
		Helper.saveOrUpdate(tquotasaccount);
	}

	/**
	 * Debita el total pagado en la cuenta de pago de la inversion.
	 * 
	 */
	private void processAccountDebit() throws Exception {

		if (this.totalpayment.compareTo(BigDecimal.ZERO) <= 0)
			return;

		// Changing the transaction clears the payment items already posted, so this posting
		// carries only the debit below.
		changeTransaction("DEBITO_PAGO_CUENTA_NOSTRO");

		// Item 1 on subaccount 0 of the investment's payment account, for the whole total in the
		// account's currency.
		ItemRequest item = new ItemRequest(Integer.valueOf(1), taccount.getPk().getCpersona_compania(),
				tinvestmentaccount.getCcuenta_pago(), Integer.valueOf(0), this.totalpayment, taccount.getCmoneda());
		this.freq.addItem(item);

		new FinancialTransaction(this.freq, TransactionHelper.getTransactionData(), TransactionBalance.getBalanceData());
	}

}
