/*
 * This replaces person codes with legal names in place. It covers the issuer, seller and custodian
 * fields of TCUENTAINVERSIONES records and three rating-agency fields of
 * TCUENTAINVERSIONESCALIFICACION records, sending each field through setName. Either table may be
 * absent.
 */
package com.torravio.invest.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.person.TpersonKey;
import com.torravio.processor.query.QueryCommand;

public class CompleteIncomePersonNames extends QueryCommand
{
	public Detail execute(Detail detail) throws Exception 
	{
		Table table= detail.findTableByName("TCUENTAINVERSIONES");
		if(table!=null)
		{
			for (Record rec : table.getRecords())
			{
				setName(rec.findFieldByName("CPERSONA_EMISOR"));
				setName(rec.findFieldByName("CPERSONA_VENDEDOR"));
				setName(rec.findFieldByName("CPERSONA_CUSTODIO"));
			}
		}
		table= detail.findTableByName("TCUENTAINVERSIONESCALIFICACION");
		if(table!=null)
		{
			for (Record rec : table.getRecords())
			{
				setName(rec.findFieldByName("CPERSONA_CALIFICADORA1"));
				setName(rec.findFieldByName("CPERSONA_CALIFICADORA2"));
				setName(rec.findFieldByName("CPERSONA_CALIFICADORA3"));
				
			}
		}
		
		return detail;
	}
	
	/**
	 * Absent fields are skipped. The field's integer value is used as the person code, and if no
	 * current person row exists the code is left unchanged.
	 */
	public void setName(Field field) throws Exception
	{
		if (field!=null)
		{
			TpersonKey key= new TpersonKey(field.getIntegerValue(),ApplicationDates.getDefaultExpiryTimestamp());
			Tperson person = Helper.getSession().get(Tperson.class, key);
			if (person!=null)
			{
				field.setValue(person.getNombrelegal());
			}
		}
		
	}

}
