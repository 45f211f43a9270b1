/*
 * Checks that a new investment's nominal value fits within the issuer's quota for its currency.
 * executeNormal reads EMISOR, MONEDA and VALORNOMINAL from the detail and loads the issuer's limit
 * row. It then adds the value to the balance sum from getTotalInvestbyEmisor and throws a
 * TorravioException when the quota is missing or too small. Reversal performs no check.
 */
package com.torravio.invest.validate;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.FormatDates;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.invest.Temisorinvestlimit;
import com.torravio.hb.persistence.invest.TemisorinvestlimitKey;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollableResults;

public class ValidateQuotaEmisorInvest extends MaintenanceCommand {

    private static final String CATEGORIA = "INVRSN";
    private static final String GRUPOBALANCE = "1";

    /**
     * Sums account-currency balances for the company at the default expiry date and partition,
     * limited to accounts tied to the issuer in TCUENTAINVERSIONES; with no matching rows SUM
     * yields one NULL row.
     */
    private static final String SQL_BALANCEEMISOR = "SELECT sum(t.saldomonedacuenta) "+
    "  FROM TSALDOS t " + 
    " WHERE t.cpersona_compania = :compania " + 
    "    AND t.fhasta = :fhasta " +  
    "    AND t.particion = :particion "+
    "   AND t.categoria = :categoria "+
    "   AND t.cgrupobalance = :grupobalance "+
    "   AND t.cmoneda_cuenta = :moneda "+
    "   AND t.ccuenta in (select ccuenta from TCUENTAINVERSIONES where CPERSONA_EMISOR = :emisor) ";

    @Override
    public Detail executeNormal(Detail detail) throws Exception {
        Integer emisor = detail.findFieldByNameCreate("EMISOR").getIntegerValue();
        String moneda = detail.findFieldByNameCreate("MONEDA").getStringValue();
        BigDecimal valor = (BigDecimal)BeanManager.convertObject
            (detail.findFieldByNameCreate("VALORNOMINAL").getValue(),BigDecimal.class);

            
        // The limit is looked up under the same default expiry timestamp that the balance query
        // uses for fhasta.
        TemisorinvestlimitKey emisorinvestlimitKey = new TemisorinvestlimitKey(emisor, moneda, ApplicationDates.getDefaultExpiryTimestamp());
        Temisorinvestlimit emisorinvestlimit = Helper.getSession().get(Temisorinvestlimit.class, emisorinvestlimitKey);
        if (emisorinvestlimit!= null ){
            BigDecimal cupo = emisorinvestlimit.getCupo();
            BigDecimal total = this.getTotalInvestbyEmisor(detail.getCompany(), emisor, moneda);
            total = total.add(valor);
            // A total equal to the quota passes. Example: cupo 1000, existing 800, valor 150 gives
            // 950 and passes; valor 250 gives 1050 and throws INV002.
            if(cupo.compareTo(total)<0){
                throw new TorravioException("INV002", "NO PUEDE REALIZAR LA TRANSACCION, CUPO DEL EMISOR NO ES SUFICIENTE", new Object[]{});
            }
            return detail;
        }else{
            throw new TorravioException("INV001", "EL EMISOR NO SE ENCUENTRA EN LA DEFINICION DE CUPOS", new Object[]{});
        }
        
    }
    
    public BigDecimal getTotalInvestbyEmisor(Integer compania, Integer emisor, String moneda)throws Exception{
        BigDecimal total = Constant.BD_ZERO;
        SQLQuery sqlQuery = Helper.getSession().createSQLQuery(ValidateQuotaEmisorInvest.SQL_BALANCEEMISOR);
        sqlQuery.setInteger("compania", compania);
        sqlQuery.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
        sqlQuery.setString("particion", FormatDates.formatFPartition(ApplicationDates.getDefaultExpiryDate()));
        sqlQuery.setString("categoria",ValidateQuotaEmisorInvest.CATEGORIA );
        sqlQuery.setString("grupobalance", ValidateQuotaEmisorInvest.GRUPOBALANCE);
        sqlQuery.setString("moneda", moneda);
        sqlQuery.setInteger("emisor", emisor);
        ScrollableResults rs = sqlQuery.scroll();
        // The aggregate returns a single row, so the loop keeps its value, turning a NULL sum into
        // zero.
        while (rs.next()){
            total = (BigDecimal)rs.get(0);
            if (total == null){
                total = Constant.BD_ZERO;
            }
        }
        rs.close();
        return total;
    }

    @Override
    public Detail executeReverse(Detail detail) throws Exception {
        // Reversing frees quota rather than using it, so the detail is returned unchanged.
        return detail;
    }

}
