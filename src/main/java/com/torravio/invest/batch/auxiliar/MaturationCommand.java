/*
 * Selects investment accounts with a positive 'SAL' balance on a sub-account whose term code
 * differs from the one in the matching classification range, and hands each to
 * ProcessAccountHelper under the MATURATION process for the accounting date. The SQL is built in
 * two parts: the constant stops inside an open subquery, and the rest comes from a batch parameter
 * chosen by the Hibernate dialect. Both parts must be read together when changing the filter.
 * execute scrolls the result forward only and closes the cursor in finally.
 */
package com.torravio.invest.batch.auxiliar;

import com.torravio.batch.helper.BatchParameters;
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
import org.hibernate.internal.SessionFactoryImpl;

public class MaturationCommand implements TemporalBatchCommand {

    private ScrollableResults rSet;

    /**
     * The text ends inside the subquery with no closing parenthesis; the fragment appended in
     * getAccounts has to complete both the subquery and the outer where clause.
     */
    private static final String SQL_MATURATION = "select sal.ccuenta,sal.cpersona_compania from tsaldos sal\n"+
                                                "where sal.fhasta = :v_timestamp \n"+
                                                "  and sal.particion = :partition\n"+
                                                "  and sal.saldomonedacuenta > 0\n"+
                                                "  and sal.ctiposaldocategoria = 'SAL'\n"+
                                                "  and sal.subcuenta > 0 \n"+
                                                "  and sal.csubsistema = '11'\n"+
                                                "  and sal.codigoplazo != (\n"+
                                                "  select r.codigoplazo from trangosclasificacion r\n"+
                                                "   where r.csubsistema = sal.csubsistema\n"+
                                                "     and r.cclasificacioncontable = sal.cclasificacioncontable\n"+
                                                "     and r.cestatuscuenta = sal.cestatuscuenta\n"+
                                                "     and r.cestadooperacion = sal.cestadooperacion ";

    public void execute(BatchRequest pBatchRequest) throws Exception {
        try {
            this.rSet = this.getAccounts(pBatchRequest);

            while (this.rSet.next()) {
                Object[] obj = this.rSet.get();
                // Index 0 is the account code and index 1 is cpersona_compania, converted to
                // Integer whatever numeric type the driver returns.
                Integer company = (Integer) BeanManager.convertObject(obj[1],
                        Integer.class);
                ProcessAccountHelper pah = new ProcessAccountHelper(company,(String)obj[0]);
                // The arguments match those in the other two commands except for the MATURATION
                // label, so the three commands differ here only by the process name they pass.
                pah.saveTprocessviewaccount(pBatchRequest.getAccountingdate(),
                        ProcessTypes.MATURATION.getProcess(), null, SubsystemTypes.INVEST,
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

    /**
     * The remainder of the query depends on the database dialect and is read
     * from the batch parameters.
     */
    private ScrollableResults getAccounts(BatchRequest pBatchRequest)
            throws Exception {
        SessionFactoryImpl imp= (SessionFactoryImpl)Helper.getSession().getSessionFactory();
        // The key is the dialect's fully qualified class name plus '.MaturationInvest', so each
        // database needs its own batch parameter under that exact name.
        String key=imp.getDialect().getClass().getName()+".MaturationInvest";
        String sql=BatchParameters.getInstance().getStringValue(key);
        SQLQuery sqlq =Helper.getSession().createSQLQuery(SQL_MATURATION+sql);
        // Only :dateto, :partition and :v_timestamp are bound, so the appended fragment can refer
        // to :dateto, which here is the accounting date itself rather than the next one.
        sqlq.setDate("dateto", pBatchRequest.getAccountingdate());
        sqlq.setString("partition", "299912");
        sqlq.setTimestamp("v_timestamp", ApplicationDates.getDefaultExpiryTimestamp());
        return sqlq.scroll(ScrollMode.FORWARD_ONLY);
    }
}
