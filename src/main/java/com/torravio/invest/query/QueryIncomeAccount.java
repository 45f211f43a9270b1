/*
 * Fills the summary fields of one investment account, named by the CCUENTA field of the Detail, as
 * of the origin branch's accounting date. execute loads the accounting date and the account, then
 * calls seven setters that each write one field: prima and discount balances, last valuation date,
 * valuation percentage, GNPRIN total, book value and accrued interest. The balance-based setters
 * each call BalanceHelper.getBalance and keep only rows of a given group and category. A missing
 * output field is skipped, but its value is still computed and, for the prima and discount
 * setters, returned.
 */
package com.torravio.invest.query;

import com.torravio.balance.helper.BalanceHelper;
import com.torravio.balance.helper.BalanceList;
import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.Dates;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.invest.Tinvestmentaccount;
import com.torravio.hb.persistence.invest.TinvestmentaccountKey;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;
import com.torravio.hb.persistence.loc.TaccountingdatebranchKey;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;
import java.sql.Date;

public class QueryIncomeAccount extends QueryCommand {

	private static final long serialVersionUID = 1L;

	public Detail execute(Detail detail) throws Exception {

		// The accounting date comes from the request's company and origin branch, and every
		// balance setter below reads balances as of that date.
		TaccountingdatebranchKey accountingdatebranchKey =new TaccountingdatebranchKey(
				detail.getCompany(), detail.getOriginbranch(),
				ApplicationDates.getDefaultExpiryTimestamp());

		Taccountingdatebranch accountingdatebranch = Helper
				.getSession().get(Taccountingdatebranch.class,
						accountingdatebranchKey);

		TinvestmentaccountKey investmentaccountKey = new TinvestmentaccountKey(
				detail.findFieldByName("CCUENTA").getStringValue(),
				ApplicationDates.getDefaultExpiryTimestamp(),
				detail.getCompany());

		Tinvestmentaccount investmentaccount = Helper.getSession() 
				.get(Tinvestmentaccount.class,investmentaccountKey);

		// With no current account, the detail is returned unchanged, so every output field keeps
		// its incoming value.
		if(investmentaccount != null){
			/* Saldo de Prima Inversion */
			setSaldoPrima(investmentaccount,accountingdatebranch.getFcontable(), 
					detail.findFieldByName("SALDOPRIMA"));

			/* Saldo de Descuento Inversion */
			setSaldoDescuento(investmentaccount,accountingdatebranch.getFcontable(), 
					detail.findFieldByName("SALDODESCUENTO"));
			
			/* Fecha de Ultima Valuacion */
			setLastValuationDate(investmentaccount,
					detail.findFieldByName("FULTVALUACION"));
			
			/* Porcentaje del Precio de Valuacion */
			setPorcentajeValuacion(investmentaccount,
					detail.findFieldByName("PRECIOVALUACION"));
			
			/* Valuacion */
			setValuacion(investmentaccount,accountingdatebranch.getFcontable(),
				detail.findFieldByName("VALUACION"));

			/* Valor en Libros */
			setValorLibros(investmentaccount,accountingdatebranch.getFcontable(),
					detail.findFieldByName("TOTALLIBROS"));
			
			/* Interes Acumulado */
			setInteresAcumulado(investmentaccount,accountingdatebranch.getFcontable(), 
					detail.findFieldByName("INTACUMULADO"));
		}
		
		return detail;
	}
	
	/* Saldo en Prima */
	public BigDecimal setSaldoPrima(Tinvestmentaccount investmentaccount, 
			Date fcontable, Field field) throws Exception {
		BigDecimal prima = Constant.BD_ZERO;
		BalanceHelper balanceHelper = new BalanceHelper();
		BalanceList<Tbalance> balanceList = balanceHelper.getBalance(investmentaccount.getPk().getCpersona_compania(),
				investmentaccount.getPk().getCcuenta(), fcontable);
		
		if (balanceList != null) {
			for (Tbalance balance : balanceList) {
				if((balance.getPk().getCgrupobalance().compareTo("1")==0) 
						&&(balance.getPk().getCategoria().compareTo("PRMINV")==0)) {
					// Rows of subaccount 0 are skipped here, unlike in setPrimaAmortizada of
					// FixedIncomeAccountsData, and later matching rows overwrite earlier ones.
					// Example: adjustment 2, balance 100, daily provision 0.5 and n 10 give 97.
					if(balance.getPk().getSsubcuenta().intValue() != 0) {
						Dates fdesde = new Dates(fcontable);
						Dates fcalculo = new Dates(balance.getFdesde());
						int n = fdesde.substract(fcalculo) + 1;
						prima = (balance.getAjusteinteres().add(balance.getSaldomonedacuenta())).subtract(
								balance.getProvisiondia().multiply(new BigDecimal(n)));
					}
				}
			}
		}

		if (field != null) {
			field.setValue(prima);
		}
		return prima;
	}
	
	/* Saldo en Descuento */
	public BigDecimal setSaldoDescuento(Tinvestmentaccount investmentaccount, 
			Date fcontable, Field field) throws Exception {
		BigDecimal descuento = Constant.BD_ZERO;
		BalanceHelper balanceHelper = new BalanceHelper();
		BalanceList<Tbalance> balanceList = balanceHelper.getBalance(investmentaccount.getPk().getCpersona_compania(),
				investmentaccount.getPk().getCcuenta(), fcontable);
		
		if (balanceList != null) {
			for (Tbalance balance : balanceList) {
				if((balance.getPk().getCgrupobalance().compareTo("2")==0)
					&&(balance.getPk().getCategoria().compareTo("DESINV")==0)){
					// Applies the same nonzero-subaccount rule and formula as setSaldoPrima, here
					// to group "2" DESINV rows.
					if(balance.getPk().getSsubcuenta().intValue() != 0) {
						Dates fdesde = new Dates(fcontable);
						Dates fcalculo = new Dates(balance.getFdesde());
						int n = fdesde.substract(fcalculo) + 1;
						descuento = (balance.getAjusteinteres().add(balance.getSaldomonedacuenta())).subtract(
								balance.getProvisiondia().multiply(new BigDecimal(n)));
					}
				}
			}
		}

		if (field != null) {
			field.setValue(descuento);
		}
		return descuento;
	}

	/* Fecha de Ultima Valuacion */
	public void setLastValuationDate(Tinvestmentaccount investmentaccount, Field field) throws Exception{
		if (field != null) {
			if (investmentaccount != null) {
				// The account start date stands in when there is no valuation date.
				if (investmentaccount.getFvaluacion()==null){
					field.setValue(investmentaccount.getFdesde());
				}else{
					field.setValue(investmentaccount.getFvaluacion());
				}
			} else {
				field.setValue(null);
			}
		}
	}
	
	/* Porcentaje del Precio de Valuacion */
	public void setPorcentajeValuacion(Tinvestmentaccount investmentaccount, Field field) throws Exception {
		BigDecimal porcentajevaluacion = Constant.BD_ZERO;
		
		if(field != null){
			if(investmentaccount!=null){
				// A null percentage is set to zero on the account object before it is copied, so
				// the field shows zero rather than null.
				if(investmentaccount.getPorcentajepreciovaluacion() == null){
					investmentaccount.setPorcentajepreciovaluacion(Constant.BD_ZERO);
				}
				porcentajevaluacion = investmentaccount.getPorcentajepreciovaluacion();
				field.setValue(porcentajevaluacion);
			}else{
				field.setValue(null);
			}
		}
	}
	
	/* Valuacion */
	public void setValuacion(Tinvestmentaccount investmentaccount, 
			Date fcontable, Field field) throws Exception {
		// The total starts at zero, so with no GNPRIN rows the field shows zero.
		BigDecimal valuacion = Constant.BD_ZERO;
		BalanceHelper balanceHelper = new BalanceHelper();
		BalanceList<Tbalance> balanceList = balanceHelper.getBalance(investmentaccount.getPk().getCpersona_compania(),
				investmentaccount.getPk().getCcuenta(), fcontable);
		
		if (balanceList != null) {
			for (Tbalance balance : balanceList) {
				// Sums the group "1" GNPRIN balances as stored. A single GNPRIN of 12.50 gives 12.50.
				if((balance.getPk().getCgrupobalance().compareTo("1")==0) 
						&&(balance.getPk().getCategoria().compareTo("GNPRIN")==0)) {
					valuacion = valuacion.add(balance.getSaldomonedacuenta());
				}
			}
		}

		if (field != null) {
			field.setValue(valuacion);
		}
	}
	
	/* Valor en Libros */
	public void setValorLibros(Tinvestmentaccount investmentaccount, 
			Date fcontable, Field field) throws Exception {
		BigDecimal valor_libros = Constant.BD_ZERO;
		BalanceHelper balanceHelper = new BalanceHelper();
		BalanceList<Tbalance> balanceList = balanceHelper.getBalance(investmentaccount.getPk().getCpersona_compania(),
				investmentaccount.getPk().getCcuenta(), fcontable);
		
		if (balanceList != null) {
			// Same book-value rule as FixedIncomeAccountsData: INVRSN 1000 plus PRMINV 20 plus
			// GNPRIN 5 minus DESINV 30 gives 995. GNPRIN enters as stored, as in setValuacion.
			for (Tbalance balance : balanceList) {
				// Every row is tested against both rules: a group "1" match is added and a group
				// "2" DESINV row is subtracted.
				if(isBalanceGroup(balance)) {
					valor_libros = valor_libros.add(balance.getSaldomonedacuenta());
				}
				if((balance.getPk().getCgrupobalance().compareTo("2")==0)
					&&(balance.getPk().getCategoria().compareTo("DESINV")==0)){
					valor_libros = valor_libros.subtract(balance.getSaldomonedacuenta());
				}
			}
		}

		if (field != null) {
			field.setValue(valor_libros);
		}
	}
	
	/*SE VALIDA LOS ACTIVOS CON LOS GRUPOS DE BALANCE PARA SUMARLOS PARA EL CALCULO DEL VALOR EN LIBROS*/	
	public boolean isBalanceGroup(Tbalance balance) throws Exception {
		// Applies the same test as isBalanceGroup in FixedIncomeAccountsData: only group "1" with
		// INVRSN, PRMINV or GNPRIN returns true.
		if(balance.getPk().getCgrupobalance().compareTo("1")==0) {
			if((balance.getPk().getCategoria().compareTo("INVRSN")==0)
				|| (balance.getPk().getCategoria().compareTo("PRMINV")==0)
				|| (balance.getPk().getCategoria().compareTo("GNPRIN")==0)) {
				return true;
			}
		}
		return false;
	}
	
	/* Interes Acumulado */
	public void setInteresAcumulado(Tinvestmentaccount investmentaccount, 
			Date fcontable, Field field) throws Exception {
		BigDecimal interes_acumulado = Constant.BD_ZERO;
		BalanceHelper balanceHelper = new BalanceHelper();
		BalanceList<Tbalance> balanceList = balanceHelper.getBalance(investmentaccount.getPk().getCpersona_compania(),
				investmentaccount.getPk().getCcuenta(), fcontable);
		
		if (balanceList != null) {
			for (Tbalance balance : balanceList) {
				if((balance.getPk().getCgrupobalance().compareTo("1")==0) && 
						(balance.getPk().getCategoria().compareTo("INTINV")==0)) {
					// Only nonzero subaccounts of group "1" INTINV count, and the last one in list
					// order sets the result. Example: adjustment 0, balance 50, daily provision 1
					// and n 5 give 45.
					if(balance.getPk().getSsubcuenta().intValue() != 0) {
						Dates fdesde = new Dates(fcontable);
						Dates fcalculo = new Dates(balance.getFdesde());
						int n = fdesde.substract(fcalculo) + 1;
						interes_acumulado = (balance.getAjusteinteres().add(balance.getSaldomonedacuenta())).subtract(
								balance.getProvisiondia().multiply(new BigDecimal(n)));
					}
				}
			}
		}

		if (field != null) {
			field.setValue(interes_acumulado);
		}
	}

}
