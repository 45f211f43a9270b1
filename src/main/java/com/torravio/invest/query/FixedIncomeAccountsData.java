/*
 * Rewrites the rows of the TCUENTAINVERSIONES table in a query Detail so they show display values
 * instead of codes. For each row it reads the CCUENTA account and the origin branch's accounting
 * date. When the account exists, it swaps person codes for legal names, swaps the classification
 * code for its description, and writes a book value built from the account's balances at that
 * date. Every lookup uses Helper.getSession().get with the default expiry timestamp, and every
 * helper writes its result straight into the Field it is given.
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
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.gene.Taccountingclassification;
import com.torravio.hb.persistence.gene.TaccountingclassificationKey;
import com.torravio.hb.persistence.invest.Tinvestmentaccount;
import com.torravio.hb.persistence.invest.TinvestmentaccountKey;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;
import com.torravio.hb.persistence.loc.TaccountingdatebranchKey;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.person.TpersonKey;
import com.torravio.hb.persistence.safe.Tuser;
import com.torravio.hb.persistence.safe.TuserKey;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * execute receives the query Detail and returns that same object, with field values rewritten in
 * place.
 */
public class FixedIncomeAccountsData extends QueryCommand {
	private static final long serialVersionUID = 1L;
	
	public Detail execute(Detail detail) throws Exception {
		
		String language = detail.getLanguage();
		String subsystem = detail.getSubsystem();
		
		// Only the TCUENTAINVERSIONES table is processed; when the detail has no such table, it is
		// returned unchanged.
		Table table = detail.findTableByName("TCUENTAINVERSIONES");

		if (table != null) {
			for (Record record : table.getRecords()) {

				// The branch key is the same on every pass: company, origin branch and the default
				// expiry timestamp, which every lookup here uses to pick the current row.
				TaccountingdatebranchKey accountingdatebranchKey = new TaccountingdatebranchKey(
						detail.getCompany(), detail.getOriginbranch(),
						ApplicationDates.getDefaultExpiryTimestamp());
				TinvestmentaccountKey investmentaccountKey = new TinvestmentaccountKey(
						record.findFieldByName("CCUENTA").getStringValue(),
						ApplicationDates.getDefaultExpiryTimestamp(),
						detail.getCompany());

				Taccountingdatebranch accountingdatebranch = Helper.getSession().get(Taccountingdatebranch.class,
						accountingdatebranchKey);

				Tinvestmentaccount investmentaccount = Helper.getSession().get(Tinvestmentaccount.class,
						investmentaccountKey);
				
				// A record whose CCUENTA has no current account row is left exactly as loaded.
				if (investmentaccount != null) {

					/* NOMBRE EMISOR */
					setPersonName(record.findFieldByName("CPERSONA_EMISOR"));
					/* NOMBRE VENDEDOR */
					setPersonName(record.findFieldByName("CPERSONA_VENDEDOR"));
					/* NOMBRE CUSTODIO */
					setPersonName(record.findFieldByName("CPERSONA_CUSTODIO"));
					/* NOMBRE CALIFICADOR */
					setPersonName(record.findFieldByName("TCUENTAINVERSIONESCALIFICACION+CPERSONA_CALIFICADORA1"));
					/* CLASIFICACION CONTABLE */
					setAccountingClassification(language,subsystem, record.findFieldByName("TCUENTA+CCLASIFICACIONCONTABLE"));
					/* VALOR EN LIBROS */
					setValorLibros(investmentaccount,accountingdatebranch.getFcontable(), record.findFieldByName("PORCENTAJEPRECIOVALUACION"));
				}
			}
		}

		return detail;
	}
	
	/* NOMBRE DE PERSONA */
	public void setPersonName(Field field) throws Exception {
		if (field != null) {
			// The field's integer value is taken as the person code; afterwards the field holds
			// the legal name instead, or null when no current person matches.
			TpersonKey personKey = new TpersonKey(field.getIntegerValue(),ApplicationDates.getDefaultExpiryTimestamp());

			Tperson person = Helper.getSession().get(Tperson.class,
					personKey);
			if (person != null) {
				field.setValue(person.getNombrelegal());
			} else {
				field.setValue(null);
			}
		}
	}

	/* CLASIFICACION CONTABLE */
	public void setAccountingClassification(String language, String subsystem, Field field)
			throws Exception {
		if (field != null) {
			TaccountingclassificationKey accountingclassificationKey = new TaccountingclassificationKey(
					subsystem,language,
					field.getStringValue(),
					ApplicationDates.getDefaultExpiryTimestamp());

			Taccountingclassification accountingclassification = Helper
					.getSession().get(Taccountingclassification.class,
							accountingclassificationKey);

			if (accountingclassification != null) {
				field.setValue(accountingclassification.getDescripcion());
			} else {
				field.setValue(null);
			}
		}
	}

	/*USUARIOS*/
	public void setOfficialAccount(Field field) throws Exception {
		if (field != null) {
			String value = field.getStringValue();
			
			// The field's string value is the user code; the field becomes the legal name of the
			// user's linked person, or null when that person is missing. When no user matches, the
			// field keeps its code.
			TuserKey userKey = new TuserKey(value,ApplicationDates.getDefaultExpiryTimestamp());
			
			Tuser user = Helper.getSession().get(Tuser.class,userKey);
			if (user != null) {

				TpersonKey personKey = new TpersonKey(user.getCpersona(),ApplicationDates.getDefaultExpiryTimestamp());
	
				Tperson person = Helper.getSession().get(Tperson.class,personKey);
				if (person != null) {
					field.setValue(person.getNombrelegal());
				} else {
					field.setValue(null);
				}
			}
		}
	}
	
	/*FECHA ULTIMA VALUACION*/
	public void setLastValuationDate(Tinvestmentaccount investmentaccount, Field field) throws Exception{
		if (field != null) {
			if (investmentaccount != null) {
				// Without a valuation date, the account's start date is shown instead.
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
	/* CAPITAL PAGADO*/
	public void setCapitalPagado(Tinvestmentaccount investmentaccount, Field field) throws Exception{
		BigDecimal capital_pagado = Constant.BD_ZERO;
		if (field != null) {
			if (investmentaccount != null) {
				// Null nominal and discount values are set to zero on the account object itself,
				// so later readers of that object see zero too. Example: nominal 1000 and discount
				// 30 give 970.
				if (investmentaccount.getValornominal() == null) {
					investmentaccount.setValornominal(Constant.BD_ZERO);
				}
				if (investmentaccount.getValordescuento() == null) {
					investmentaccount.setValordescuento(Constant.BD_ZERO);
				}
				capital_pagado = (investmentaccount.getValornominal().subtract(investmentaccount.getValordescuento()));
				field.setValue(capital_pagado);
			} else {
				field.setValue(null);
			}
		}		
	}
	/*TOTAL PAGADO*/
	public void setTotalPagado(Tinvestmentaccount investmentaccount, Field field) throws Exception{
		BigDecimal total_pagado = Constant.BD_ZERO;
		if (field != null) {			
			if (investmentaccount != null) {
				// Uses the same zero defaulting as setCapitalPagado, here for nominal and accrued
				// interest. Example: nominal 1000 plus interest 15 gives 1015.
				if (investmentaccount.getValornominal() == null) {
					investmentaccount.setValornominal(Constant.BD_ZERO);
				}
				if (investmentaccount.getInteresacumulado() == null) {
					investmentaccount.setInteresacumulado(Constant.BD_ZERO);
				}
				total_pagado = (investmentaccount.getValornominal().add(investmentaccount.getInteresacumulado()));
				field.setValue(total_pagado);
			} else {
				field.setValue(null);
			}
		}		
	}
	/* Saldo en Prima */
	public BigDecimal setPrimaAmortizada(Tinvestmentaccount investmentaccount, 
			Date fcontable, Field field) throws Exception {
		BigDecimal prima = Constant.BD_ZERO;
		BalanceHelper balanceHelper = new BalanceHelper();
		// Balances are read for the account's company and account number as of fcontable.
		BalanceList<Tbalance> balanceList = balanceHelper.getBalance(investmentaccount.getPk().getCpersona_compania(),
				investmentaccount.getPk().getCcuenta(), fcontable);
		
		if (balanceList != null) {
			// When several rows match, each one overwrites prima, so the last complete matching
			// row in list order decides the result.
			for (Tbalance balance : balanceList) {
				if((balance.getPk().getCgrupobalance().compareTo("1")==0) 
						&&(balance.getPk().getCategoria().compareTo("PRMINV")==0)) {
					Dates fdesde = new Dates(fcontable);
					Dates fcalculo = new Dates(balance.getFdesde());
					// n is the difference Dates.substract returns between the accounting date and
					// the balance start date, plus one. Example: adjustment 2, balance 100, daily
					// provision 0.5 and n 10 give 102 minus 5, which is 97.
					int n = fdesde.substract(fcalculo) + 1;
					// A row missing any of the three amounts is passed over, which leaves the
					// earlier result or zero.
					if (balance.getAjusteinteres()!=null && 
							balance.getSaldomonedacuenta()!=null && 
							balance.getProvisiondia()!=null) {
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
	public BigDecimal setDescuentoAmortizado(Tinvestmentaccount investmentaccount, 
			Date fcontable, Field field) throws Exception {
		BigDecimal descuento = Constant.BD_ZERO;
		BalanceHelper balanceHelper = new BalanceHelper();
		BalanceList<Tbalance> balanceList = balanceHelper.getBalance(investmentaccount.getPk().getCpersona_compania(),
				investmentaccount.getPk().getCcuenta(), fcontable);
		
		if (balanceList != null) {
			for (Tbalance balance : balanceList) {
				// Applies the same formula as setPrimaAmortizada to group "2" DESINV rows; the
				// last complete matching row wins.
				if((balance.getPk().getCgrupobalance().compareTo("2")==0)
					&&(balance.getPk().getCategoria().compareTo("DESINV")==0)) {
					Dates fdesde = new Dates(fcontable);
					Dates fcalculo = new Dates(balance.getFdesde());
					int n = fdesde.substract(fcalculo) + 1;
					if (balance.getAjusteinteres()!=null && 
							balance.getSaldomonedacuenta()!=null && 
							balance.getProvisiondia()!=null) {
						descuento = (balance.getAjusteinteres().add(balance.getSaldomonedacuenta()))
								.subtract(balance.getProvisiondia().multiply(new BigDecimal(n)));
					}
				}
			}
		}

		if (field != null) {
			field.setValue(descuento);
		}
		return descuento;
	}
	
	/* SALDO ACTUAL DE LA INVERSION */
	public void setSaldoActual(BigDecimal prima, BigDecimal descuento,
			Field field) throws Exception {
		BigDecimal saldo_actual = Constant.BD_ZERO;

		// If either amount is null, the result is zero. Example: prima 20 and discount 30 give
		// minus 10.
		if (prima != null && descuento != null) {
			saldo_actual = prima.subtract(descuento);
		}

		if (field != null) {
			field.setValue(saldo_actual);
		}

	}
	
	/* VALOR EN LIBROS */
	public void setValorLibros(Tinvestmentaccount investmentaccount, 
			Date fcontable, Field field) throws Exception {
		// The total starts at zero, so an account with no balance rows shows zero.
		BigDecimal valor_libros = Constant.BD_ZERO;
		BalanceHelper balanceHelper = new BalanceHelper();
		BalanceList<Tbalance> balanceList = balanceHelper.getBalance(investmentaccount.getPk().getCpersona_compania(),
				investmentaccount.getPk().getCcuenta(), fcontable);
		
		if (balanceList != null) {
			// Adds group "1" rows accepted by isBalanceGroup and subtracts group "2" DESINV rows.
			// A row can take at most one branch because the groups differ. Example: INVRSN 1000,
			// PRMINV 20, GNPRIN 5 and DESINV 30 give 995. Rows with no balance are skipped.
			for (Tbalance balance : balanceList) {
				if(balance.getSaldomonedacuenta()==null) {
					continue;
				}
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
	
	public boolean isBalanceGroup(Tbalance balance) throws Exception {
		// Returns true only for group "1" rows in category INVRSN, PRMINV or GNPRIN; any other
		// group or category, including group "1" INTINV, returns false.
		if(balance.getPk().getCgrupobalance().compareTo("1")==0) {
			if((balance.getPk().getCategoria().compareTo("INVRSN")==0)
				|| (balance.getPk().getCategoria().compareTo("PRMINV")==0)
				|| (balance.getPk().getCategoria().compareTo("GNPRIN")==0)) {
				return true;
			}
		}
		return false;
	}
	/* INTERES ACUMULADO A LA FECHA */
	public void setInteresAcumulado(Tinvestmentaccount investmentaccount, 
			Date fcontable, Field field) throws Exception {
		BigDecimal interes_acumulado = Constant.BD_ZERO;
		BalanceHelper balanceHelper = new BalanceHelper();
		BalanceList<Tbalance> balanceList = balanceHelper.getBalance(investmentaccount.getPk().getCpersona_compania(),
				investmentaccount.getPk().getCcuenta(), fcontable);
		
		if (balanceList != null) {
			for (Tbalance balance : balanceList) {
				// Accrued interest applies the same amortization formula to group "1" INTINV rows.
				// Example: adjustment 0, balance 50, daily provision 1 and n 5 give 45.
				if((balance.getPk().getCgrupobalance().compareTo("1")==0) && 
						(balance.getPk().getCategoria().compareTo("INTINV")==0)) {
					Dates fdesde = new Dates(fcontable);
					Dates fcalculo = new Dates(balance.getFdesde());
					int n = fdesde.substract(fcalculo) + 1;
					if (balance.getAjusteinteres()!=null && 
							balance.getSaldomonedacuenta()!=null && 
							balance.getProvisiondia()!=null) {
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
