/*
 * Computes the daily interest provision and the value-date adjustment for each provision item of
 * an investment account balance. calculate loads the investment account and checks its calculation
 * base, then runs provision on every item definition for the balance's status. provision gets the
 * daily amount from getInterest, which sends INTINV items to a rate-based calculation and premium
 * or discount items to an even split over the term. Results are written back onto each
 * ProvisionItem, together with a value-date balance record. The calculationbase and rate fields
 * are shared by all items of one calculate call, so fillCalculationBase must run before any
 * interest is computed.
 */
package com.torravio.invest.acco;

import com.torravio.balance.helper.BalanceHelper;
import com.torravio.balance.helper.provision.ProvisionItem;
import com.torravio.common.BeanManager;
import com.torravio.common.RequestData;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.Dates;
import com.torravio.common.helper.FormatDates;
import com.torravio.common.properties.PropertiesHandler;
import com.torravio.dto.management.Detail;
import com.torravio.fin.helper.CommandProvision;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.fin.Tvaluedatebalance;
import com.torravio.hb.persistence.fin.TvaluedatebalanceKey;
import com.torravio.hb.persistence.invest.Tinvestmentaccount;
import com.torravio.invest.balance.AccountBalances;
import com.torravio.invest.helper.InvestHelper;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

public class Provision extends CommandProvision {

	/**
	 * Calculation base code from the investment account, set by fillCalculationBase at the start
	 * of calculate and passed to the superclass interest calculation.
	 */
	private String calculationbase;
	/**
	 * Annual rate written to each value-date record. Only getNormalInterest assigns it, so premium
	 * and discount items record the value left by an earlier INTINV item on this instance, or
	 * zero.
	 */
	BigDecimal rate = Constant.BD_ZERO;

	/**
	 * Takes the current transaction data and the financial helper instance used by the superclass.
	 */
	public Provision() throws Exception {
		this.transactionData = TransactionHelper.getTransactionData();
		this.financialhelper = FinancialHelper.getInstance();
	}

	/**
	 * Returns the same item list it got from the transaction definition. Interest, adjustment,
	 * daily rate and a value-date balance are filled in on each item that provisions.
	 */
	public List<ProvisionItem> calculate( Transaction pTransaction, Taccount pTaccount, Tbalance pTbalance,
			Date pValuedate, boolean pProvisionaNormal ) throws Exception {		
		this.taccount = pTaccount;
		Tinvestmentaccount tinvest = InvestHelper.getInstance().getTinvestmentaccount(
			pTaccount.getPk().getCpersona_compania(), pTaccount.getPk().getCcuenta());
		// Throws DVI047 before any item is processed when the investment account has no
		// calculation base.
		fillCalculationBase(tinvest);

		// Definicion de provisiones
		List<ProvisionItem> lProvisionitems = pTransaction.getProvisionItemsdefinition(pTbalance.getCestatuscuenta());
		for (ProvisionItem item : lProvisionitems){
			provision(tinvest,item, pTbalance, pTaccount , pValuedate);
		}
		return lProvisionitems ;
	}

	/**
	 * Obtiene la provision de un rubro de intereses
	 * @param invest
	 * @param pProvisionItem
	 * @param pTbalance
	 * @param pTaccount
	 * @param pValuedate
	 * @throws Exception
	 */
	private void provision(Tinvestmentaccount invest,ProvisionItem pProvisionItem, Tbalance pTbalance,
			Taccount pTaccount, Date pValuedate) throws Exception {

		// Validar si se debe causar provisión para esta inversion
		String devenga = (String) BeanManager.convertObject(RequestData.getDetail()
				.findFieldByNameCreate("PROVISION").getValue(), String.class);
		// INTINV is the rate-based interest item; every other category is handled as a premium or
		// discount amount.
		boolean isintinv = pProvisionItem.getTitemdefinition().getCategoria().compareTo("INTINV") == 0;
		// A PROVISION field of "0" in the request detail suppresses only non-INTINV items. INTINV
		// items are still provisioned, and when the field is missing every item goes through.
		if (devenga != null && devenga.compareTo("0") == 0 && !isintinv)
			return;

		// The default expiry date closes the value-date record and is also the date used below to
		// look up existing balances.
		Date fHasta = FormatDates.getDefaultExpiryDate();
		// The reduced capital is the principal the interest is computed on, and it is also stored
		// as the provision base amount.
		BigDecimal amount = pTbalance.getCapitalreducido();

		BigDecimal interest = getInterest(pProvisionItem, pTbalance, amount,invest);
		BigDecimal adjustment = Constant.BD_ZERO;
		int days = 0;
		
		// Without a value date the adjustment period is zero days, so only the daily interest is
		// produced.
		if (pValuedate!=null){
			// Days are counted from the value date to the accounting date, both under base
			// B365365.
			Dates dateto = new Dates(transactionData.getAccountingdate(), CalculationBase.B365365);
			Dates datefrom = new Dates(pValuedate, CalculationBase.B365365);
			days = dateto.substract(datefrom);
		}
		
		// With nominalrate on, the adjustment is linear: a daily interest of 2.50 over 3 days
		// gives 7.50. Otherwise the superclass daily rate compounds the interest over the same
		// days.
		if (!PropertiesHandler.getConfig("financial").getBoolean("nominalrate")){
			// Calculo del ajuste en funcion a la tasa diaria
			adjustment = BalanceHelper.capitalizedInterest(super.dailyRate,days,interest);
		}else{
			// Calculo del ajuste en funcion a la tasa nominal
			adjustment = adjustment.add(interest.multiply(new BigDecimal(days)));
		}
		

		// No generar si ambos son 0
		if (interest.compareTo(BigDecimal.ZERO) == 0
				&& adjustment.compareTo(BigDecimal.ZERO) == 0)
			return;

		// Si no existe un balance de interes capitalizado (INTINV), se suma al
		// ajuste el interes acumulado de la inversion, una sola vez por
		// transaccion (se marca en el detalle)
		if (isintinv) {
			// Balances are read as of the default expiry date, the same date used in the key of
			// the record built below.
			AccountBalances balances = new AccountBalances(super.taccount,
					FormatDates.getDefaultExpiryDate());
			Tbalance balance = (Tbalance) balances.getTbalances()
					.getBalanceByCategory(
							pProvisionItem.getTitemdefinition().getCategoria(),
							pProvisionItem.getTitemdefinition()
									.getCgrupobalance(),
									pTbalance.getPk().getSubcuenta(), pTbalance.getPk().getSsubcuenta(),
									pTbalance.getPk().getCsucursal(), pTbalance.getPk().getCoficina(),
									pTbalance.getPk().getCmoneda_cuenta());
			// No existing balance for this category, group, subaccounts, branch, office and
			// currency triggers adding the investment's accrued interest.
			if (balance == null) {
				Detail det = RequestData.getDetail();
				Object aux = det.get("__INVEST__INTERES_ACUMULADO");
				// The marker key in the request detail lets the accrued interest enter only the
				// first such INTINV item of the transaction; later items find the key and skip the
				// addition.
				if (aux == null) {
					det.put("__INVEST__INTERES_ACUMULADO", "0");
					adjustment = adjustment.add(invest.getInteresacumulado());
				}
			}
		}

		// Saldo por fecha valor de la provision
		TvaluedatebalanceKey valuedatebalanceKey = new TvaluedatebalanceKey();
		// The key combines the item's category and balance group with the balance's subaccounts,
		// so each item gets its own value-date record.
		valuedatebalanceKey.setCategoria(pProvisionItem.getTitemdefinition().getCategoria());
		valuedatebalanceKey.setCcuenta(invest.getPk().getCcuenta());
		valuedatebalanceKey.setCgrupobalance(pProvisionItem.getTitemdefinition().getCgrupobalance());
		valuedatebalanceKey.setCpersona_companiacuenta(invest.getPk().getCpersona_compania());
		valuedatebalanceKey.setSubcuenta(pTbalance.getPk().getSubcuenta());
		valuedatebalanceKey.setSsubcuenta(pTbalance.getPk().getSsubcuenta());
		valuedatebalanceKey.setFvalorhasta(fHasta);
		Tvaluedatebalance tvaluedatebalprov = new Tvaluedatebalance(valuedatebalanceKey,pTaccount.getCmoneda());

		// Value-from and maturity come from the balance, while the key's value-to is the default
		// expiry date.
		tvaluedatebalprov.setFvalordesde(pTbalance.getFinicio());
		tvaluedatebalprov.setFvencimiento(pTbalance.getFvencimiento());
		tvaluedatebalprov.setProvisiondia(interest);
		tvaluedatebalprov.setTasaaplicada(rate);
		tvaluedatebalprov.setTasadia(super.dailyRate);
		tvaluedatebalprov.setMontoparaprovision(amount);
		// The account-currency balance starts at zero; the daily provision and the adjustment are
		// carried on the item instead.
		tvaluedatebalprov.setSaldomonedacuenta(Constant.BD_ZERO);
		tvaluedatebalprov.setPrincipal("1");
		pProvisionItem.addTvaluedatebalance(tvaluedatebalprov);

		// Reached only when interest or adjustment is non-zero, because the method returns earlier
		// when both are zero.
		pProvisionItem.setInterest(interest);
		pProvisionItem.setAdjustment(adjustment);
		pProvisionItem.setDailyRate(super.dailyRate);
	}

	/**
	 * Calculo de intereses segun la categoria del rubro
	 * @param pProvisionItem
	 * @param pTbalance
	 * @param pAmount
	 * @param pInvestAcco
	 * @return
	 * @throws Exception
	 */
	private BigDecimal getInterest(ProvisionItem pProvisionItem, Tbalance pTbalance
			, BigDecimal pAmount, Tinvestmentaccount pInvestAcco ) throws Exception {		
		BigDecimal interest = BigDecimal.ZERO ;
		
		// The category decides the method: INTINV applies the configured rate to the principal,
		// and any other category spreads a fixed amount over the term.
		if ( pProvisionItem.getTitemdefinition().getCategoria().compareTo("INTINV") == 0 ) {
			interest = this.getNormalInterest(pProvisionItem,pTbalance,pAmount) ;
		}else {
			interest = this.getSpecialInterest(pProvisionItem, pInvestAcco,pTbalance) ;
		}
		return interest;
	}

	private BigDecimal getNormalInterest( ProvisionItem pProvisionItem, Tbalance pTbalance, BigDecimal pAmount ) throws Exception {
		Tcategoriesratesaccount categoriesRatesAccount = FinancialHelper.getInstance()
				.getTcategoriesratesaccount( pTbalance.getPk().getCpersona_compania()
						, pTbalance.getPk().getCcuenta()
						, pProvisionItem.getTitemdefinition().getCgrupobalance()
						, pProvisionItem.getTitemdefinition().getCategoria());		
		// A missing rate category for the account stops the whole calculation with COL011 instead
		// of provisioning zero.
		if (categoriesRatesAccount == null)
			throw new TorravioException("COL011", "CATEGORIA DE TASA: {0} NO DEFINIDA PARA LA CUENTA {1} EN TCUENTACATEGORIASTASAS"
					, new Object[] { pProvisionItem.getTitemdefinition().getCategoria(), pTbalance.getPk().getCcuenta()});
		
		// Kept in the field so that provision can record it as the applied rate.
		rate = categoriesRatesAccount.getTasa() ;		
		
		// Interest is computed on the principal between the balance's start and maturity dates,
		// using the account's calculation base.
		return super.calculateInterest(pAmount,rate,this.calculationbase,pTbalance.getFinicio(),pTbalance.getFvencimiento()) ;
	}
	
	private BigDecimal getSpecialInterest( ProvisionItem pProvisionItem, Tinvestmentaccount pInvestAcco , Tbalance pTbalance) throws Exception {
		BigDecimal value = Constant.BD_ZERO ;
		// Only PRMINV and DESINV carry an amount; any other non-INTINV category yields zero.
		if ( pProvisionItem.getTitemdefinition().getCategoria().compareTo("PRMINV") == 0 ){
			value = pInvestAcco.getValorprima() ;				
		}
		if ( pProvisionItem.getTitemdefinition().getCategoria().compareTo("DESINV") == 0 ){
			value = pInvestAcco.getValordescuento() ;
		}
		// Any balance with a subaccount of zero or above has its item balance reset to zero.
		if ( pTbalance.getPk().getSubcuenta().compareTo(0) >= 0 ){
			pProvisionItem.setBalance(Constant.BD_ZERO);
		}
		// Splits the total evenly per term unit, rounded half up to six decimals: a premium of
		// 365.00 over a term of 180 gives 2.027778. A term of zero makes divide throw
		// ArithmeticException.
		return value.divide(new BigDecimal(pInvestAcco.getPlazo().intValue()),6,BigDecimal.ROUND_HALF_UP) ;
	}
	
	/**
	 * Must run before getNormalInterest, which reads calculationbase.
	 */
	private void fillCalculationBase(Tinvestmentaccount pInvest) throws Exception {
		this.calculationbase = pInvest.getCbasecalculo();
		if (calculationbase == null) 
			throw new TorravioException("DVI047", "BASE DE CALCULO ACTIVA NO DEFINIDA PARA LA CUENTA {0} " ,
					new Object[] { taccount.getPk().getCcuenta() });
	}
	

}
