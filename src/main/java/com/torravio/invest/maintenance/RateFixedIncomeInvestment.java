/*
 * Records rate rows for an investment account in Tcategoriesratesaccount, each keyed under capital
 * category INVRSN and balance group 1. When PROVISION is "1", it adds a premium or a discount row,
 * depending on which value in record 0 of TCUENTAINVERSIONES is positive. The interest row,
 * carrying that record's TASA, is always written. Every row takes its base rate from getTasaBase,
 * a "+" relation and a zero margin.
 */
package com.torravio.invest.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.TcategoriesratesaccountKey;
import com.torravio.hb.persistence.tariff.Treferentialrates;
import com.torravio.hb.persistence.tariff.TreferentialratesKey;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;

public class RateFixedIncomeInvestment extends MaintenanceCommand {

    private static final long serialVersionUID = 1L;

    public static final String HQL_SCUENTA = "SELECT count(t.pk.ccuenta) FROM Tinvestmentaccount t";

    private static final String CATEGORIA_CAPITAL = "INVRSN";

    private static final String GRUPO_BALANCE_CAPITAL = "1";

    private static final String CTASA_REFERENCIAL = "INV";

    private static final String CATEGORIA_INTERES = "INTINV";

    private static final String CATEGORIA_PRIMA = "PRMINV";

    private static final String GRUPO_BALANCE_PRIMA = "1";

    private static final String CATEGORIA_DESCUENTO = "DESINV";

    private static final String GRUPO_BALANCE_DESCUENTO = "2";

    /**
     * This instance field is overwritten from the PROVISION field on each executeNormal call
     * before it is read, so the initial "0" is never used.
     */
    private String PROVISION_PRIME = "0";

    public Detail executeNormal(Detail detail) throws Exception {
        Table table = detail.findTableByName("TCUENTAINVERSIONES");
        BigDecimal valorPrima = table.findRecordByNumber(0).findFieldByName("VALORPRIMA").getBigDecimalValue();
        BigDecimal valorDescuento = table.findRecordByNumber(0).findFieldByName("VALORDESCUENTO").getBigDecimalValue();
        // All inputs come from record 0 of TCUENTAINVERSIONES. Premium and discount may be null,
        // and the checks below treat null as not positive.
        String ccuenta = table.findRecordByNumber(0).findFieldByName("CCUENTA").getStringValue();
        String categoria_capital = RateFixedIncomeInvestment.CATEGORIA_CAPITAL;
        String grupobalance_capital = RateFixedIncomeInvestment.GRUPO_BALANCE_CAPITAL;
        /*
         * Primer caso: Se registra la PRIMA (valor mayor a cero) en el grupo de
         * balance 1, de lo contrario si existe DESCUENTO (valor mayor a cero) se
         * registra en el grupo de balance 2
         */
        String categoria = null;
        String grupobalance = null;
        Integer cpersona = detail.getCompany();
        String ctasareferencial = RateFixedIncomeInvestment.CTASA_REFERENCIAL;
        String moneda = detail.findFieldByName("MONEDA").getStringValue();
        // The base rate is looked up once, for the company, reference rate INV and the detail's
        // currency, and both rows share it.
        BigDecimal tasabase = this.getTasaBase(cpersona, ctasareferencial, moneda);
        String relacionmatematica = "+";
        BigDecimal margen = Constant.BD_ZERO;
        BigDecimal tasa = Constant.BD_ZERO;
        // The cast expects PROVISION to hold a String, and compareTo("1") == 0 then means an exact
        // match with "1".
        PROVISION_PRIME = (String) detail.findFieldByName("PROVISION").getValue();
        // Si provision prima es cobrada
        if (PROVISION_PRIME.compareTo("1") == 0) {

            // Premium wins over discount. With VALORPRIMA 5 and VALORDESCUENTO 3, only a PRMINV
            // row in group 1 is written. With VALORPRIMA 0 and VALORDESCUENTO 3, a DESINV row in
            // group 2 is written. If neither value is positive, categoria stays null and no row is
            // written.
            if (valorPrima != null && valorPrima.compareTo(Constant.BD_ZERO) > 0) {

                categoria = RateFixedIncomeInvestment.CATEGORIA_PRIMA;
                grupobalance = RateFixedIncomeInvestment.GRUPO_BALANCE_PRIMA;

            } else if (valorDescuento != null && valorDescuento.compareTo(Constant.BD_ZERO) > 0) {

                categoria = RateFixedIncomeInvestment.CATEGORIA_DESCUENTO;
                grupobalance = RateFixedIncomeInvestment.GRUPO_BALANCE_DESCUENTO;
            }
            if (categoria != null && grupobalance != null) {
                TcategoriesratesaccountKey categoriesratesaccountKey = new TcategoriesratesaccountKey(ccuenta, categoria_capital,
                        grupobalance_capital, categoria, grupobalance, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
                        cpersona, ctasareferencial, moneda);

                // This row carries a rate of zero, because tasa still holds BD_ZERO at this point.
                Tcategoriesratesaccount categoriesratesaccount = new Tcategoriesratesaccount(categoriesratesaccountKey,
                        ApplicationDates.getDBTimestamp(), tasabase, relacionmatematica, margen, tasa);
                Helper.saveOrUpdate(categoriesratesaccount);
            }
        }
        /*
         * Segundo Caso: Se registra la tasa de interes de la inversion.
         */
        categoria = RateFixedIncomeInvestment.CATEGORIA_INTERES;

        // Unlike the premium or discount row, this row carries the investment's own rate, TASA
        // from record 0.
        tasa = table.findRecordByNumber(0).findFieldByName("TASA").getBigDecimalValue();
        TcategoriesratesaccountKey key = new TcategoriesratesaccountKey(ccuenta, categoria_capital,
                grupobalance_capital, categoria, "1", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, cpersona,
                ctasareferencial, moneda);
        Tcategoriesratesaccount rateacco = new Tcategoriesratesaccount(key, ApplicationDates.getDBTimestamp(),
                tasabase, relacionmatematica, margen, tasa);
        // The two rows pass through Helper.saveOrUpdate with keys that differ only in category and
        // balance group.
        Helper.saveOrUpdate(rateacco);
        return detail;
    }

    public BigDecimal getTasaBase(Integer cpersona, String tasareferencial, String moneda) throws Exception {

        // The lookup reads the current rate, the one with the default expiry timestamp. Without a
        // matching row the method returns zero and does not fail.
        TreferentialratesKey referentialratesKey = new TreferentialratesKey(cpersona, tasareferencial, moneda,
                ApplicationDates.getDefaultExpiryTimestamp());
        Treferentialrates referentialrates = Helper.getSession()
                .get(Treferentialrates.class, referentialratesKey);
        if (referentialrates != null) {
            return referentialrates.getTasa();
        } else {
            return Constant.BD_ZERO;
        }
    }

    @Override
    public Detail executeReverse(Detail detail) throws Exception {
        // Reversal makes no changes and returns the detail as received.
        return detail;
    }

}
