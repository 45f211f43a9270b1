/*
 * Posts the accounting for an investment purchase from the first TCUENTAINVERSIONES record of the
 * detail. executeNormal sets fresh thread-held transaction and balance data, loads the investment
 * account and then runs three steps in a fixed order. First it adds one item per accruing category
 * under the purchase event. Next it adds an optional commission item and posts those items as one
 * financial transaction. Last it posts a separate transaction that credits a running amount to the
 * payment account. That running amount starts at the nominal value and is changed by each accruing
 * category and by the commission. Reversal returns the detail unchanged.
 */
package com.torravio.invest.maintenance;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.helper.Constant;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.invest.helper.CategoryTypes;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;

public class AccountingInvest extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Request built from the detail; changeTransaction clears its items and replaces its
	 * transaction code each time it runs.
	 */
	private FinancialRequest freq;

	/**
	 * Account that items are posted against; fillTaccount overwrites it, so after
	 * processCreditAccount it holds the payment account.
	 */
	private Taccount taccount;

	/**
	 * Running amount credited to the payment account; it starts as VALORNOMINAL and is adjusted by
	 * getValue and processCommission.
	 */
	private BigDecimal creditaccount = Constant.BD_ZERO;

	/**
	 * Set from PROVISION on every execution.
	 */
	private String PROVISION_PRIME = "0";

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		// Fresh data is registered before any posting, so the FinancialTransaction built in each
		// later step uses data from this execution only.
		TransactionData tdata = new TransactionData();
		TransactionHelper.setTransactionData(tdata);
		BalanceData bdata = new BalanceData();
		TransactionBalance.setBalanceData(bdata);
		this.freq = pDetail.toFinancialRequest();
		Table table = pDetail.findTableByName("TCUENTAINVERSIONES");
		Record obj = table.findRecordByNumber(0);
		String ccuenta = (String) obj.findFieldByName("CCUENTA").getValue();
		pDetail.findFieldByNameCreate("CCUENTA").setValue(ccuenta);
		pDetail.findFieldByNameCreate("CCOMPANIA").setValue(
				pDetail.getCompany());
		this.creditaccount = (BigDecimal) BeanManager.convertObject(obj
				.findFieldByName("VALORNOMINAL").getValue(), BigDecimal.class);
		// The key uses the default expiry timestamp, so the current version of the account is
		// loaded.
		this.taccount = fillTaccount(ccuenta, pDetail);
		PROVISION_PRIME = (String) pDetail.findFieldByName("PROVISION")
				.getValue();
		// Order matters: processByRecord fills items and adjusts the credit, processCommission
		// adds the commission and posts, and processCreditAccount then reads the final credit.
		this.processByRecord(obj);
		this.processCommission(pDetail);
		this.processCreditAccount(obj, pDetail);
		return pDetail;
	}

	/**
	 * Switches the request to the COMPRA_INVERSION event of the invest subsystem for the request's
	 * company, dropping earlier items. It then visits every CategoryTypes value with that event's
	 * transaction, which supplies the item definitions.
	 */
	private void processByRecord(Record pRecord) throws Exception {
		Tsubsystemtransactionevent event = FinancialHelper.getInstance()
				.getTsubsystemtransactionevent(SubsystemTypes.INVEST.getCode(), "COMPRA_INVERSION",
						this.freq.getCompany());
		Transaction transaction = new Transaction(event
				.getCsubsistema_transaccion(), event.getCtransaccion(), event
				.getVersiontransaccion());
		this.changeTransaction(event);
		for (CategoryTypes cTypes : CategoryTypes.values()) {
			processByCategoryType(pRecord, cTypes, transaction);
		}
	}

	private void processByCategoryType(Record pRecord,
			CategoryTypes pCategoryTypes, Transaction pTransaction)
			throws Exception {
		// A category accrues when it has no devenga marker or its marker equals the PROVISION
		// value; with PROVISION "1", categories marked "1" or unmarked accrue and those marked "0"
		// do not.
		boolean isDevenga = (pCategoryTypes.getDevenga() == null)
				|| (PROVISION_PRIME.compareTo(pCategoryTypes.getDevenga()) == 0);
		// getValue runs before the positive check, so the credit is adjusted even for amounts that
		// never become items.
		BigDecimal value = getValue(pRecord, pCategoryTypes, isDevenga);

		// Only positive amounts of accruing categories become items; null, zero or negative values
		// are skipped.
		if ((value != null) && (value.compareTo(BigDecimal.ZERO) > 0)) {
			if (isDevenga) {
				this.addItem(value, pCategoryTypes, pTransaction);
			}
		}
	}

	private BigDecimal getValue(Record pRecord,
			CategoryTypes pCategoryTypes, boolean isDevenga) throws Exception {
		// The field is named by the category's campobase, and converting an empty value gives
		// null, which the caller skips.
		Field f = pRecord.findFieldByName(pCategoryTypes.getCampobase());
		BigDecimal value = (BigDecimal) BeanManager.convertObject(f.getValue(),
				BigDecimal.class);
		// Groups "1" and "5" raise the credit and other groups lower it. For example, nominal
		// 1000, then group 1 worth 20, then another group worth 5 gives 1015. The credit is
		// adjusted even when the value is not positive, and not when the field is empty.
		if (isDevenga && value != null) {
			if ((pCategoryTypes.getBgroup().compareTo("1") != 0)
					&& (pCategoryTypes.getBgroup().compareTo("5") != 0)) {
				this.creditaccount = this.creditaccount.subtract(value);
			} else {
				this.creditaccount = this.creditaccount.add(value);
			}
		}
		return value;
	}

	private void addItem(BigDecimal pAmount, CategoryTypes pCTypes,
			Transaction pTransaction) throws Exception {
		
		
		// The item definition is found by category and balance group without a status filter; only
		// its rubro is used.
		Titemdefinition itemdef = pTransaction
							.getTitemdefinitionwithoutstatus(pCTypes
							.getCategory(), pCTypes.getBgroup());
		
		// The item is booked on the investment account's company and number, in the account's
		// currency.
		ItemRequest item = new ItemRequest(itemdef.getPk()
                                           .getRubro(),this.taccount.getPk()
                                           .getCpersona_compania(), this.taccount.getPk().getCcuenta(),
                                           0, pAmount, taccount.getCmoneda());
		this.freq.addItem(item);
	}

	/**
	 * Returns the current version of the account and also stores it in the taccount field.
	 */
	private Taccount fillTaccount(String pAccount, Detail pDetail)
			throws Exception {
		TaccountKey taccountKey = new TaccountKey(pAccount,
				ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, pDetail.getCompany());
		this.taccount = Helper.getSession().get(Taccount.class,
				taccountKey);
		return this.taccount;
	}

	/**
	 * Items are cleared first so that items already posted are not repeated under the new
	 * transaction code.
	 */
	private void changeTransaction(Tsubsystemtransactionevent pEvent) {
		this.freq.cleanItems();
		this.freq.setSubsystem(pEvent.getCsubsistema_transaccion());
		this.freq.setTransaction(pEvent.getCtransaccion());
		this.freq.setVersion(pEvent.getVersiontransaccion());
	}

	private void processCreditAccount(Record pRecord, Detail pDetail)
			throws Exception {

		// Nothing is credited when the running amount is zero or negative, e.g. nominal 1000
		// lowered by 1200 from other groups.
		if (this.creditaccount.compareTo(BigDecimal.ZERO) <= 0) {
			return;
		}
		// The payment account comes from CCUENTA_PAGO of the same investment record.
		String creditacco = (String) pRecord.findFieldByName("CCUENTA_PAGO")
				.getValue();
		Tsubsystemtransactionevent event = FinancialHelper.getInstance()
				.getTsubsystemtransactionevent(SubsystemTypes.INVEST.getCode(),
						"CREDNOSTRO_COMPRAINVERSION", this.freq.getCompany());

		this.changeTransaction(event);
		Taccount taccount = this.fillTaccount(creditacco, pDetail);

        // Here the rubro comes from the event itself rather than from an item definition.
        ItemRequest item = new ItemRequest(event.getRubro(), taccount.getPk()
                                           .getCpersona_compania(), taccount.getPk().getCcuenta(),
                                           0, this.creditaccount, taccount.getCmoneda());

		this.freq.addItem(item);
        new FinancialTransaction(this.freq, TransactionHelper.getTransactionData(),
                                            TransactionBalance.getBalanceData());
	}

	private void processCommission(Detail pDetail) throws Exception {
		// COMISION must be present; any nonzero value, including a negative one, is applied.
		BigDecimal pAmount = pDetail.findFieldByName("COMISION")
				.getBigDecimalValue();

		if (pAmount.compareTo(BigDecimal.ZERO) != 0) {

			// The commission raises the credit, e.g. a running credit of 1015 with commission 10
			// becomes 1025.
			this.creditaccount = this.creditaccount.add(pAmount);
			
            ItemRequest item = new ItemRequest(3, taccount.getPk()
                                               .getCpersona_compania(), taccount.getPk().getCcuenta(),
                                               0, pAmount, taccount.getCmoneda());
			this.freq.addItem(item);
		}
		
		// Category and commission items are posted together; posting is skipped when there are
		// none, e.g. all categories zero and no commission.
		if(!this.freq.getItems().isEmpty()){
			new FinancialTransaction(this.freq, TransactionHelper
					.getTransactionData(), TransactionBalance.getBalanceData());
		}
	}

	/**
	 * Reversal has no effect here and returns the detail as received.
	 */
	@Override
	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}
}
