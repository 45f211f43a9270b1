/*
 * Finds investment accounts that still hold balance or daily provision and mature before the next
 * accounting date, overdue ones included. Each one is handed to ProcessAccountHelper under the
 * PAYMENT process for the current accounting date. execute drives a forward-only cursor from
 * getAccounts and closes it in finally. It follows the close-provision command except for the date
 * filter and the process label.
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

public class PaymentCommand implements TemporalBatchCommand {

    private ScrollableResults rSet;
    
    /**
     * Same filter as the close-provision query but with no lower date bound and a strict upper
     * one. Any account still holding balance or provision whose maturity is before the next
     * accounting date is selected, including earlier overdue maturities.
     */
    private static final String SQL_PAYMENT = "select sal.ccuenta,sal.cpersona_compania from tsaldos sal\n"+
                                            "where sal.fhasta = :v_timestamp   and sal.particion =:vParticion \n"+
                                            "  and (sal.saldomonedacuenta > 0 or sal.provisiondia > 0) \n"+
                                            "  and sal.cestatuscuenta = '002'\n"+
                                            "  and sal.csubsistema = '11'\n"+
                                            "  and sal.fvencimiento < :dateto\n"+
                                            "  and sal.cgrupobalance in ('1','2')"+
                                            "  and sal.principal = '1' "+
                                            " group by sal.ccuenta,sal.cpersona_compania";

    public void execute(BatchRequest pBatchRequest) throws Exception {
        try {
            this.rSet = this.getAccounts(pBatchRequest);

            while (this.rSet.next()) {
                // obj[0] is ccuenta and obj[1] is cpersona_compania, in the select and group by
                // order; the company is converted to Integer from whatever numeric type the driver
                // returns.
                Object[] obj = this.rSet.get();
                Integer company = (Integer) BeanManager.convertObject(obj[1],
                        Integer.class);
                ProcessAccountHelper pah = new ProcessAccountHelper(company,(String)obj[0]);
                pah.saveTprocessviewaccount(pBatchRequest.getAccountingdate(),
                        ProcessTypes.PAYMENT.getProcess(), null,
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
        SQLQuery sql =Helper.getSession().createSQLQuery(SQL_PAYMENT);
        // Example: with the accounting date on the 10th and the next accounting date on the 13th,
        // maturities up to the 12th, and any older ones still holding balance, are selected. The
        // 13th is excluded here, whereas the close-provision query includes it.
        sql.setDate("dateto", pBatchRequest.getNextaccountingdate());
        sql.setTimestamp("v_timestamp", ApplicationDates.getDefaultExpiryTimestamp());
        // Parameters are bound by name, so their order does not matter; the partition is the same
        // fixed value the other commands use.
        sql.setString("vParticion", "299912");
        return sql.scroll(ScrollMode.FORWARD_ONLY);
    }
}
