/*
 * Finds the investment accounts that mature after the current accounting date and up to the next
 * one, and hands each one to ProcessAccountHelper under the CLOSE_PROVISION process for the
 * current accounting date. execute opens a forward-only cursor through getAccounts and reads one
 * account/company pair per row. It closes the cursor in finally, whether the loop ends normally or
 * fails. Both the query and the helper calls use the request's accounting date and transaction
 * identifiers.
 */
package com.torravio.invest.batch.auxiliar;

import com.torravio.batch.helper.ProcessAccountHelper;
import com.torravio.batch.helper.TemporalBatchCommand;
import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.dto.batch.BatchRequest;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.invest.batch.helper.ProcessTypes;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;

public class CloseProvisionCommand implements TemporalBatchCommand {
    /**
     * Cursor kept on the instance so the finally block in execute can close it; concurrent execute
     * calls on one instance would share this field.
     */
    private ScrollableResults rSet;
    
    /**
     * Selects each investment account (subsystem '11') with a positive balance or daily provision,
     * status '002', maturing after the accounting date and by the next one. The group by keeps one
     * row per account and company when an account has several balance rows.
     */
    private static final String SQL_CLOSE_PROVISION = "select sal.ccuenta,sal.cpersona_compania from tsaldos sal\n"+
                                            "where sal.fhasta = :v_timestamp   and sal.particion =:vParticion \n"+
                                            "  and (sal.saldomonedacuenta > 0 or sal.provisiondia > 0) \n"+
                                            "  and sal.cestatuscuenta = '002'\n"+
                                            "  and sal.csubsistema = '11'\n"+
                                            "  and sal.fvencimiento <= :dateto\n"+
                                            "  and sal.fvencimiento > :datefrom\n"+
                                            "  and sal.cgrupobalance in ('1','2')"+
                                            "  and sal.principal = '1' "+
                                            " group by sal.ccuenta,sal.cpersona_compania";

    public void execute(BatchRequest pBatchRequest) throws Exception {
        try {
            this.rSet = this.getAccounts(pBatchRequest);

            while (this.rSet.next()) {
                // Columns follow the select order: index 0 is ccuenta and index 1 is
                // cpersona_compania. The company is converted to Integer because a native query
                // returns whatever numeric type the driver maps the column to.
                Object[] obj = this.rSet.get();
                Integer company = (Integer) BeanManager.convertObject(obj[1],
                        Integer.class);
                ProcessAccountHelper pah = new ProcessAccountHelper(company,(String)obj[0]);
                // Passes the request's accounting date, the CLOSE_PROVISION label, null as the
                // fourth argument, and the request's transaction subsystem, code and version, the
                // same identifiers Account filters its queries on.
                pah.saveTprocessviewaccount(pBatchRequest.getAccountingdate(),
                        ProcessTypes.CLOSE_PROVISION.getProcess(), null,
                        SubsystemTypes.INVEST,
                        pBatchRequest.getTransactionSubsystem(),
                        pBatchRequest.getTransactionCode(),
                        pBatchRequest.getTransactionversion());
            }
        } finally {
            if (this.rSet != null) {
                this.rSet.close();
            }
        }
    }

    private ScrollableResults getAccounts(BatchRequest pBatchRequest)
            throws Exception {
        SQLQuery sql =Helper.getSession().createSQLQuery(SQL_CLOSE_PROVISION);
        // Maturities on the accounting date are not selected; those on the next accounting date are.
        sql.setDate("dateto", pBatchRequest.getNextaccountingdate());
        // Example: with the accounting date on the 10th and the next accounting date on the 13th,
        // maturities on the 11th, 12th and 13th are selected, so the days between the two dates
        // are covered in one run.
        sql.setDate("datefrom", pBatchRequest.getAccountingdate());
        // The query is limited to the fixed partition value and to rows whose fhasta equals the
        // default expiry timestamp from ApplicationDates.
        sql.setString("vParticion", "299912");
        sql.setTimestamp("v_timestamp", ApplicationDates.getDefaultExpiryTimestamp());
        return sql.scroll(ScrollMode.FORWARD_ONLY);
    }

}
