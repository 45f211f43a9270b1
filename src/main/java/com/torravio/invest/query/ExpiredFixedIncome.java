/*
 * This lists investment instruments maturing between the FDESDE and FHASTA fields. It picks one of
 * two native SQL queries by transaction code: 4005 returns per-instalment rows and 4006 returns
 * whole instruments with nominal value. Both queries join the security-type description in the
 * request language and the issuer's legal name, restricted to current rows. Results are paged into
 * TCUENTAINVERSIONES through ScrollToPage, and the column array is matched by position to the
 * SELECT list.
 */
package com.torravio.invest.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.dtoutils.ScrollToPage;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import java.sql.Date;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollableResults;

/**
 * Transacciones 4005 y 4006
 *
 */
public class ExpiredFixedIncome extends QueryCommand
{
	/**
	 * The LEFT OUTER JOINs keep an account even when it has no type description or issuer row,
	 * leaving those columns null.
	 */
	public static final String SQL_FIXEDINCOME = "SELECT a.CCUENTA,a.CTIPOTITULOVALOR,b.DESCRIPCION,a.CPERSONA_EMISOR," +
			"c.NOMBRELEGAL,a.VALORNOMINAL,a.FVENCIMIENTO " +
			"FROM TCUENTAINVERSIONES a " +
			" LEFT OUTER JOIN TTIPOSTITULOVALOR b ON b.CIDIOMA = :cidioma AND a.CTIPOTITULOVALOR = b.CTIPOTITULOVALOR AND b.FHASTA = :fhasta " +
			"LEFT OUTER JOIN TPERSONA c ON a.CPERSONA_EMISOR = c.CPERSONA AND c.FHASTA = :fhasta " +
			"WHERE a.FVENCIMIENTO BETWEEN :fecha1 AND :fecha2 AND a.FHASTA = :fhasta ";
	
	/**
	 * Because the WHERE clause filters on c.FVENCIMIENTO, only accounts with an instalment
	 * maturing in the range appear, once per such instalment.
	 */
	public static final String SQL_FIXEDINCOMEQUOTA = "SELECT a.CCUENTA,a.CTIPOTITULOVALOR," +
			"b.DESCRIPCION,a.CPERSONA_EMISOR,d.NOMBRELEGAL,c.SUBCUENTA,c.CAPITAL,c.INTERES,c.FVENCIMIENTO " +
			"FROM TCUENTAINVERSIONES a " +
			" LEFT OUTER JOIN TTIPOSTITULOVALOR b ON b.CIDIOMA = :cidioma " +
			" and a.CTIPOTITULOVALOR= b.CTIPOTITULOVALOR and b.FHASTA = :fhasta " +
			" LEFT OUTER JOIN TCUENTACUOTAS c ON " +
			" a.CCUENTA = c.CCUENTA " +
			" and c.FHASTA = :fhasta " +
			" and a.CPERSONA_COMPANIA= c.CPERSONA_COMPANIA " +
			"LEFT OUTER JOIN TPERSONA d ON " +
			" a.CPERSONA_EMISOR= d.CPERSONA and d.FHASTA = :fhasta " +
			" WHERE c.FVENCIMIENTO BETWEEN :fecha1 and :fecha2 and a.FHASTA = :fhasta";

	public Detail execute(Detail detail) throws Exception
	{
		SQLQuery sql = null;
		String col[] = null;
		// The dates arrive as strings and are converted to java.sql.Date by BeanManager before
		// binding.
		String fecha1= detail.findFieldByNameCreate("FDESDE").getStringValue();
		String fecha2= detail.findFieldByNameCreate("FHASTA").getStringValue();
		Date date1= (Date)BeanManager.convertObject(fecha1, Date.class);
		Date date2=(Date)BeanManager.convertObject(fecha2, Date.class);
		if (detail.getTransaction().compareTo("4005")==0){
			sql = Helper.createSQLQuery(SQL_FIXEDINCOMEQUOTA);
			// Each name here corresponds by position to a column of SQL_FIXEDINCOMEQUOTA, so the
			// two must change together.
			col = new String[]{"CCUENTA", "CTIPOTITULOVALOR", "TTIPOSTITULOVALOR+DESCRIPCION",
					"CPERSONA_EMISOR","TPERSONA+NOMBRELEGAL_EMISOR","TCUENTACUOTAS+SUBCUENTA","TCUENTACUOTAS+CAPITAL",
					"TCUENTACUOTAS+INTERES","TCUENTACUOTAS+FVENCIMIENTO"};
		} else {
			if (detail.getTransaction().compareTo("4006")==0){
				sql = Helper.createSQLQuery(SQL_FIXEDINCOME);
				col = new String[]{"CCUENTA", "CTIPOTITULOVALOR", "TTIPOSTITULOVALOR+DESCRIPCION",
						"CPERSONA_EMISOR","TPERSONA+NOMBRELEGAL_EMISOR","VALORNOMINAL","FVENCIMIENTO"};
			}
		}
		sql.setString("cidioma", detail.getLanguage());
		sql.setDate("fecha1", date1);
		sql.setDate("fecha2", date2);
		// The same expiry value is bound as a timestamp to every FHASTA comparison in either
		// query.
		sql.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryDate());

		Table table = detail.findTableByName("TCUENTAINVERSIONES");
		// Rows are skipped for earlier pages. For example, page 3 with 10 requested records starts
		// at row (3-1)*10 = 20.
		if (table.getPageNumber().intValue()>1) {
			sql.setFirstResult((table.getPageNumber().intValue()-1)*table.getRequestedRecords().intValue());
		}
		// The limit is one row beyond the page size, for example 11 rows when 10 are requested.
		sql.setMaxResults(table.getRequestedRecords().intValue()+1);
		ScrollableResults sr = sql.scroll();
		if (table != null){
			// ScrollToPage fills the table with the current page of results
			new ScrollToPage(sr, table, col);
		}							
		return detail;
	}
}
