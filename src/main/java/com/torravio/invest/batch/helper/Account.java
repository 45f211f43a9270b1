/*
 * Lists the investment accounts registered for a given accounting date and transaction, leaving
 * out accounts already recorded with result '0' for that date and transaction. getAccounts returns
 * a forward-only cursor over distinct account/company pairs. getCountaccounts counts the same
 * pairs by wrapping the identical filter in a count. Both bind the same four parameters from the
 * batch and general requests, so a change to the filter applies to both.
 */
package com.torravio.invest.batch.helper;

import com.torravio.common.Helper;
import com.torravio.common.helper.Constant;
import com.torravio.dto.GeneralRequest;
import com.torravio.dto.batch.BatchRequest;

import java.math.BigDecimal;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.type.BigDecimalType;

public class Account {

    private static final String SQL_ACCOUNTS = " select distinct acco.ccuenta,acco.cpersona_compania "+
            " from tcuentasbatchprocesar acco ";
    /**
     * Counts the rows of SQL_ACCOUNTS, which is distinct on account and company; the caller closes
     * the parenthesis after the filter.
     */
    private static final String SQL_COUNT_ACCOUNTS= " select count (*) c from ("+ SQL_ACCOUNTS;
    /**
     * An account is excluded only when tcuentafechacontable has a row for the same date and
     * transaction with cresultado '0'. A null cresultado is treated as '1', so that account stays
     * in. The exclusion matches on ccuenta alone, not on the company.
     */
    private static final String SQL_WHERE_ACCOUNTS=" where acco.fproceso = :processdate "+
                                                " and acco.csubsistema = '11'"+
                                                " and acco.csubsistema_transaccion = :subsystem "+
                                                " and acco.ctransaccion = :transaction"+
                                                " and acco.versiontransaccion = :version "+
                                                " and acco.ccuenta not in (" +
                                                " select d.ccuenta from tcuentafechacontable d "+
                                                " where d.fultimocierre = :processdate"+
                                                " and d.csubsistema_transaccion = :subsystem "+
                                                " and d.ctransaccion = :transaction"+
                                                " and d.versiontransaccion = :version "+
                                                " and coalesce(d.cresultado,'1') = '0' ) ";

    public ScrollableResults getAccounts(BatchRequest pBatchRequest,
            GeneralRequest pGeneralRequest) throws Exception {
        SQLQuery sql = Helper.getSession().createSQLQuery(
                SQL_ACCOUNTS + SQL_WHERE_ACCOUNTS);
        sql.setDate("processdate", pBatchRequest.getAccountingdate());
        sql.setString("subsystem", pGeneralRequest.getSubsystem());
        sql.setString("transaction", pGeneralRequest.getTransaction());
        sql.setString("version", pGeneralRequest.getVersion());
        // The caller receives an open cursor and is responsible for closing it.
        return sql.scroll(ScrollMode.FORWARD_ONLY);
    }
    public BigDecimal getCountaccounts(BatchRequest pBatchRequest,
            GeneralRequest pGeneralRequest) throws Exception {
         
         SQLQuery qry =Helper.getSession().createSQLQuery(
                 SQL_COUNT_ACCOUNTS + SQL_WHERE_ACCOUNTS + ") a");
         // Declaring c as BigDecimal makes uniqueResult return a BigDecimal, whatever numeric type
         // the driver uses for count.
         qry.addScalar("c",new BigDecimalType());
         qry.setDate("processdate", pBatchRequest.getAccountingdate());
         qry.setString("subsystem", pGeneralRequest.getSubsystem());
         qry.setString("transaction", pGeneralRequest.getTransaction());
         qry.setString("version", pGeneralRequest.getVersion());
         BigDecimal  count=(BigDecimal)qry.uniqueResult();
         // A null result is reported as Constant.BD_ZERO, so callers never receive null.
         if (count==null)
            return Constant.BD_ZERO;
         else          
            return count;
    }


}
