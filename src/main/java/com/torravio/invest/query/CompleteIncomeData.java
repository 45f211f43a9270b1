/*
 * For each record of the TCUENTAINVERSIONES table, this looks up three accounts through the
 * Hibernate session: the record's own account, its payment account and its collection account. It
 * then replaces codes with readable values. The main account supplies currency and
 * accounting-group descriptions, written to detail-level fields, plus a classification description
 * and a quote, written to the record. The payment account supplies a currency description and its
 * name, and the collection account supplies only its name. Detail-level fields are rewritten for
 * each record, so with several records the last one that matches wins.
 */
package com.torravio.invest.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.gene.Taccountingclassification;
import com.torravio.hb.persistence.gene.TaccountingclassificationKey;
import com.torravio.hb.persistence.gene.Taccountinggroup;
import com.torravio.hb.persistence.gene.TaccountinggroupKey;
import com.torravio.hb.persistence.gene.Tcurrency;
import com.torravio.hb.persistence.gene.TcurrencyKey;
import com.torravio.hb.persistence.gene.Texchangecurrency;
import com.torravio.hb.persistence.gene.TexchangecurrencyKey;
import com.torravio.processor.query.QueryCommand;

public class CompleteIncomeData extends  QueryCommand
{
	
	public Detail execute(Detail detail) throws Exception 
	{
		Table table= detail.findTableByName("TCUENTAINVERSIONES");
		if(table!=null)
		{
			for (Record rec : table.getRecords())
			{
				String cuenta = rec.findFieldByNameCreate("CCUENTA").getStringValue();				
				String cuentaPago = rec.findFieldByNameCreate("CCUENTA_PAGO").getStringValue();
				String cuentaCobro = rec.findFieldByName("CCUENTA_COBRO").getStringValue();				
				// Every lookup uses the default expiry timestamp as its key, so only the current
				// version of each row is found. Without an account the account's lookups are skipped.
				Taccount account=getAccount(cuenta,detail);				
				Tcurrency currency=getCurrency(cuenta,detail);
				// The group is keyed on the account's accounting-grouping code and the request
				// language. The classification is keyed on the subsystem, the language and the
				// account's classification code.
				Taccountinggroup group =account==null?null:Helper.getSession().get(Taccountinggroup.class, new TaccountinggroupKey(account.getCagrupacioncontable(),detail.getLanguage(),ApplicationDates.getDefaultExpiryTimestamp()));
				Taccountingclassification classification =account==null?null:Helper.getSession().get(Taccountingclassification.class, new TaccountingclassificationKey(detail.getSubsystem(),detail.getLanguage(),account.getCclasificacioncontable(),ApplicationDates.getDefaultExpiryTimestamp()));
				// The exchange row is keyed on the account's currency code, the company and fixed
				// literal values.
				Texchangecurrency exchangeCurrency=account==null?null:Helper.getSession().get(Texchangecurrency.class,new TexchangecurrencyKey(account.getCmoneda(),"O",detail.getCompany(),1,ApplicationDates.getDefaultExpiryTimestamp()));
				// A missing currency or group suppresses all output for the main account, while
				// classification and quote are each optional.
				if(account!=null && currency!=null && group!=null)
				{
					detail.findFieldByNameCreate("MONEDA").setValue(currency.getDescripcion());
					detail.findFieldByNameCreate("AGRUPCONTABLE").setValue(group.getDescripcion());
					if(classification!=null)
					{
						rec.findFieldByNameCreate("TCLASIFICACIONCONTABLE+DESCRIPCION").setValue(classification.getDescripcion());
					}
					if(exchangeCurrency!=null)
					{
						rec.findFieldByNameCreate("TMONEDATIPOSCAMBIO+COTIZACIONAPLICAR").setValue(exchangeCurrency.getCotizacionaplicar());
					}
				}
				// The variables are reused for the payment account, so results from the main
				// account no longer matter at this point.
				account=getAccount(cuentaPago,detail);				 
				currency=getCurrency(cuentaPago,detail);
				if(account!=null && currency!=null)
				{
					detail.findFieldByNameCreate("MONEDAPAGO").setValue(currency.getDescripcion());
					rec.findFieldByNameCreate("CCUENTA_PAGO").setValue(account.getNombrecuenta());
				}
				account=getAccount(cuentaCobro,detail);
				if (account!=null)
				{
					rec.findFieldByNameCreate("CCUENTA_COBRO").setValue(account.getNombrecuenta());
				}
				
			}
		}
		return detail;
	}	
	/**
	 * A null code yields null without querying. Otherwise the account is read by code, expiry
	 * timestamp and company from the request.
	 */
	public Taccount getAccount(String cuenta,Detail detail)
	{
		if(cuenta!=null)
		{
			TaccountKey key = new TaccountKey(cuenta,ApplicationDates.getDefaultExpiryTimestamp(),detail.getCompany());
			return Helper.getSession().get(Taccount.class,key);
		}
		return null;
	}
	/**
	 * Resolves the account first and then reads the currency by language and the account's
	 * currency code. The result is null if the code, the account or the currency is missing.
	 */
	public Tcurrency getCurrency(String cuenta,Detail detail)
	{
		if(cuenta!= null)
		{
			Taccount account=getAccount(cuenta,detail);
			if(account==null)
			{
				return null;
			}
			TcurrencyKey key= new TcurrencyKey(detail.getLanguage(),account.getCmoneda(),ApplicationDates.getDefaultExpiryTimestamp());
			return Helper.getSession().get(Tcurrency.class, key);
		}
		return null;
	}

}
