/*
 * This searches current investment accounts by account code, ISIN, issuer name and client name.
 * Each filter is a SQL LIKE pattern taken from the table's criteria, and a missing or empty
 * criterion becomes "%". The TCUENTAINVERSIONES table is rebuilt from the results, with issuer and
 * client names placed in the CPERSONA_EMISOR and CPERSONA_VENDEDOR fields.
 */
package com.torravio.invest.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollableResults;

public class FixedIncomeAccounts extends QueryCommand
{
	/**
	 * The name filters sit inside scalar subqueries, so an issuer or client that fails the pattern
	 * yields a null column rather than excluding the account. The client is reached through
	 * TCUENTA.CPERSONA_CLIENTE.
	 */
	public static final String SQL_ACCOUNTS = "SELECT a.CCUENTA, a.ISINDOCUMENT, " +
			"(SELECT NOMBRELEGAL FROM TPERSONA WHERE CPERSONA = a.CPERSONA_EMISOR AND FHASTA = :fhasta AND NOMBRELEGAL LIKE :emisor) EMISOR, " +
			"(SELECT NOMBRELEGAL FROM TPERSONA WHERE CPERSONA = ( SELECT CPERSONA_CLIENTE FROM TCUENTA WHERE " +
			"TCUENTA.CCUENTA = a.CCUENTA AND FHASTA = :fhasta) AND FHASTA = :fhasta AND NOMBRELEGAL LIKE :cliente) CLIENTE " +
			"FROM TCUENTAINVERSIONES a " +
			"WHERE a.FHASTA = :fhasta " +
			"AND a.CCUENTA LIKE :cuenta " +
			"AND a.ISINDOCUMENT LIKE :isin ";
	
	public Detail execute(Detail detail) throws Exception
	{
		Table table = detail.findTableByName("TCUENTAINVERSIONES");
		// Earlier records are dropped so that the table holds only this search, numbered from 0.
		table.clearRecords();
		int r = 0;
		ScrollableResults rs = null;
		Record rec = null;
		String cuenta="%";
		String isin="%";
		String emisor="%";
		String cliente="%";
		// A criterion's text is used as given, so it matches exactly unless it contains its own
		// wildcards.
		if(table.findCriterionByName("CCUENTA")!=null){//por cuenta
			cuenta = (String) table.findCriterionByName("CCUENTA").getValue();
			cuenta=cuenta.compareTo("")==0?"%":cuenta;
		}
		if(table.findCriterionByName("ISINDOCUMENT")!=null){//por isin
			isin = (String) table.findCriterionByName("ISINDOCUMENT").getValue();
			isin=isin.compareTo("")==0?"%":isin;
		}
		if(table.findCriterionByName("CPERSONA_EMISOR")!=null){//por nombre del emisor
			emisor = (String) table.findCriterionByName("CPERSONA_EMISOR").getValue();
			emisor=emisor.compareTo("")==0?"%":emisor;
		}
		// The client-name filter is taken from the CPERSONA_VENDEDOR criterion.
		if(table.findCriterionByName("CPERSONA_VENDEDOR")!=null){//por cliente
			cliente = (String) table.findCriterionByName("CPERSONA_VENDEDOR").getValue();
			cliente=cliente.compareTo("")==0?"%":cliente;
		}
		
		rs = getCuentas(cuenta, isin, emisor, cliente);
		// Every matching row is read, with no paging, and column positions follow the SELECT list.
		while (rs.next()){
			rec = new Record(r++);
			rec.findFieldByNameCreate("CCUENTA").setValue(rs.get(0));
			rec.findFieldByNameCreate("ISINDOCUMENT").setValue(rs.get(1));
			rec.findFieldByNameCreate("CPERSONA_EMISOR").setValue(rs.get(2));
			rec.findFieldByNameCreate("CPERSONA_VENDEDOR").setValue(rs.get(3));
			
			table.addRecord(rec);
		}
		rs.close();
		return detail;
	}

	/**
	 * Binds the four patterns and the current-row expiry timestamp, then returns an open cursor
	 * that the caller must close.
	 */
	public ScrollableResults getCuentas(String cuenta, String isin, String emisor, String cliente) throws Exception {
		SQLQuery sqlQuery = Helper.getSession().
				createSQLQuery(SQL_ACCOUNTS);
		sqlQuery.setString("cuenta", cuenta);
		sqlQuery.setString("isin", isin);
		sqlQuery.setString("emisor", emisor);
		sqlQuery.setString("cliente", cliente);
		sqlQuery.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		return sqlQuery.scroll();
	}

}
