/*
 * For each record of the TCUENTAINVERSIONES table, reads an account and a percentage, works out
 * the valuation difference from the account's investment balances, and posts it as one financial
 * item when it is not zero. The percentage and the premium, discount and prior revaluation amounts
 * sit in fields that each account overwrites before calculate reads them. The reverse path returns
 * the detail unchanged.
 */
package com.torravio.invest.maintenance.revaluation;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.BalanceHelper;
import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.BeanManager;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.FormatDates;
import com.torravio.common.helper.SqlHelper;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;
import com.torravio.invest.balance.AccountBalances;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * Comando del maentenimiento de valuacion de Cuentas de inversiones
 */
public class RevaluateAccountCommand extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Percentage of reduced capital the account is valued at, taken from each record's PORCENTAJE
	 * just before that account is processed.
	 */
	private BigDecimal percent;

	/**
	 * Premium, discount and prior revaluation found by fillRevaluationvalue and reset for each
	 * account whose principal is not zero.
	 */
	private BigDecimal prima = BigDecimal.ZERO;

	private BigDecimal descuento = BigDecimal.ZERO;

	private BigDecimal revaluacion = BigDecimal.ZERO;

	private FinancialRequest freq;

	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {

		// The request is built once and shared by every account in the loop; processByAccount clears
		// it, adds to it and posts it per account.
		this.freq = pDetail.toFinancialRequest();

		Iterator<Record> lrecord = pDetail.findTableByName("TCUENTAINVERSIONES").getRecords().iterator();
		
		while (lrecord.hasNext()) {
			Record record = lrecord.next();
			String account = (String) record.findFieldByName("CCUENTA").getValue();
			this.percent = (BigDecimal) BeanManager.convertObject(record.findFieldByName("PORCENTAJE").getValue(),
					BigDecimal.class);
			processByAccount(account, pDetail.getCompany());
		}

		return pDetail;
	}

	/**
	 * Installs fresh transaction and balance data in the helpers before the account is loaded, so
	 * lookups and the posting for this account use their own data. Items left from the previous
	 * account are cleared first, and nothing is posted when the valuation is zero.
	 */
	private void processByAccount(String pAccount, Integer pCompany) throws Exception {
		TransactionData tdata = new TransactionData();
		BalanceData bdata = new BalanceData();
		TransactionBalance.setBalanceData(bdata);
		TransactionHelper.setTransactionData(tdata);

		Taccount taccount = tdata.getAccount(pCompany, pAccount);
		AccountBalances ab = new AccountBalances(taccount, FormatDates.getDefaultExpiryDate());
		Tcurrencyid currency = FinancialHelper.getInstance().getTcurrencyid(taccount.getCmoneda());

		BigDecimal valuation = calculate(ab, currency);

		this.freq.cleanItems();
		if (valuation.compareTo(BigDecimal.ZERO) != 0) {
			addItem(taccount, valuation);
		}
		if (!this.freq.getItems().isEmpty()) {
			new FinancialTransaction(this.freq, tdata, bdata);
		}
	}

	private BigDecimal calculate(AccountBalances pAccoBalance, Tcurrencyid pTcurrencyid) throws Exception {
		BigDecimal value = BigDecimal.ZERO;

		BigDecimal principal = getReducedCapital(pAccoBalance);

		if (principal.compareTo(BigDecimal.ZERO) == 0)
			return value;

		fillRevaluationvalue(pAccoBalance);

		// Example: reduced capital 1000, percent 102, premium 10, discount 5, prior revaluation 3
		// gives 1020, then 1020 - 1010 = 10, minus 5 is 5, minus 3 is 2, so only the change since
		// the last revaluation is posted.
		value = principal.multiply(this.percent).divide(Constant.BD_ONE_HUNDRED);
		value = value.subtract(principal.add(this.prima)).subtract(this.descuento);
		value = value.subtract(this.revaluacion);
		// Dividing by one at the currency's decimal count rounds half up, e.g. 2.345 becomes 2.35
		// for a two-decimal currency.
		value = value.divide(BigDecimal.ONE, pTcurrencyid.getNumerodecimales().intValue(), BigDecimal.ROUND_HALF_UP);

		return value;
	}

	/**
	 * Returns the reduced capital of the first balance in a positive subaccount with category
	 * INVRSN, or zero when there are no balances or none matches.
	 */
	private BigDecimal getReducedCapital(AccountBalances pAccoBalance) throws Exception {
		BigDecimal value = BigDecimal.ZERO;

		BalanceList<Tbalance> lbalances = pAccoBalance.getTbalances();
		if (lbalances == null)
			return value;

		for (Tbalance obj : lbalances) {
			if (obj.getPk().getSubcuenta().compareTo(Integer.valueOf(0)) > 0
					&& obj.getPk().getCategoria().compareTo("INVRSN") == 0) {
				value = obj.getCapitalreducido();
				break;
			}
		}

		return value;
	}

	/**
	 * Clearing first keeps the previous account's amounts out of this calculation when a category
	 * is absent.
	 */
	private void fillRevaluationvalue(AccountBalances pAccoBalance) throws Exception {
		this.revaluacion = BigDecimal.ZERO;
		this.prima = BigDecimal.ZERO;
		this.descuento = BigDecimal.ZERO;

		Taccountingdatebranch d = SqlHelper.getInstance().getAccountingdate(2, 0);

		BalanceList<Tbalance> lbalances = pAccoBalance.getTbalances();
		if (lbalances == null)
			return;

		for (Tbalance obj : lbalances) {
			if (obj.getPk().getSubcuenta().compareTo(Integer.valueOf(0)) <= 0)
				continue;

			// Ends the whole scan at the first balance starting after the accounting date, so
			// balances listed after it are never read.
			if (obj.getFinicio().compareTo(d.getFcontable()) > 0)
				break;
			if (obj.getPrincipal() == null || obj.getPrincipal().compareTo("0") == 0)
				continue;
			if (obj.getPk().getCategoria().compareTo("GNPRIN") == 0) {
				this.revaluacion = obj.getSaldomonedacuenta();
			}

			if (obj.getPk().getCategoria().compareTo("PRMINV") == 0) {
				this.prima = BalanceHelper.getProvisionBalance(obj, d.getFcontable(), false);
			}

			if (obj.getPk().getCategoria().compareTo("DESINV") == 0) {
				this.descuento = BalanceHelper.getProvisionBalance(obj, d.getFcontable(), false);
			}
		}
	}

	/**
	 * Positive amounts go to item 1 and negative ones to item 2 as their absolute value, e.g. -2
	 * becomes item 2 with amount 2, always on subaccount 0.
	 */
	private void addItem(Taccount pTaccount, BigDecimal pAmount) throws Exception {
		int rubro = 1;
		if (pAmount.compareTo(BigDecimal.ZERO) < 0) {
			rubro = 2;
			pAmount = pAmount.abs();
		}

		ItemRequest item = new ItemRequest(Integer.valueOf(rubro), pTaccount.getPk().getCpersona_compania(), pTaccount
				.getPk().getCcuenta(), Integer.valueOf(0), pAmount, pTaccount.getCmoneda());

		item.setRepeating(Boolean.valueOf(true));
		this.freq.addItem(item);
	}

	@Override
	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}

}
