/*
 * Posts a fixed-income sale as one financial transaction. It loads the sale's account, reads eight
 * sale amounts from the detail, and pairs them by position with the transaction's item definitions
 * to build one item each. Fresh transaction and balance data are installed on TransactionHelper
 * and TransactionBalance before anything else, and they are read back when the
 * FinancialTransaction is created. Reversal leaves the detail unchanged.
 */
package com.torravio.invest.maintenance;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialFixedIncomeSale extends MaintenanceCommand {

    @Override
    public Detail executeNormal(Detail pDetail) throws Exception {
        // Both data holders must be set before FinancialTransaction is built, because it receives
        // them through the static getters further down.
        TransactionData tdata = new TransactionData();
        TransactionHelper.setTransactionData(tdata);
        BalanceData bdata = new BalanceData();
        TransactionBalance.setBalanceData(bdata);
        String ccuenta = pDetail.findFieldByNameCreate("CCUENTA").getStringValue();
        // The account is read for the detail's company. Its company, account number and currency
        // fill every item built below.
        Taccount account = this.getAccount(ccuenta, pDetail.getCompany());
        FinancialRequest financialRequest = pDetail.toFinancialRequest();
        // Items already on the request are removed, so only the items built in the loop below are
        // posted.
        financialRequest.cleanItems();
        Transaction transaction = new Transaction(pDetail.getSubsystem(), pDetail.getTransaction(), pDetail.getVersion());
        List<Titemdefinition> itemdefinitions = transaction.getTitemsdefinition();
        // Keys run from 1 to 8 in the order getAmounts reads the fields.
        Map values = this.getAmounts(pDetail);
        for (int i = 0; i < itemdefinitions.size(); i++) {
            Integer rubro = itemdefinitions.get(i).getPk().getRubro();
            // The zero-based definition i takes key i+1. The first definition gets TOTALVENTA and
            // the eighth gets PERDIDAVENTA. A ninth or later definition finds no key and gets
            // null.
            BigDecimal amount = (BigDecimal) values.get(i + 1);
            ItemRequest itemRequest = new ItemRequest(rubro, account.getPk().getCpersona_compania(), account.getPk().getCcuenta(),
                    0, amount, account.getCmoneda());
            financialRequest.addItem(itemRequest);
        }
        // With no item definitions the request stays empty, and no financial transaction is
        // created.
        if (!financialRequest.getItems().isEmpty()) {
            new FinancialTransaction(financialRequest, TransactionHelper.getTransactionData(),
                    TransactionBalance.getBalanceData());
        }

        return pDetail;
    }

    private Taccount getAccount(String account, Integer company) throws Exception {
        // The default expiry timestamp in the key selects the account's current row. Session.get
        // returns null when no row matches.
        TaccountKey taccountKey = new TaccountKey(account, ApplicationDates.getDefaultExpiryTimestamp(), company);
        return Helper.getSession().get(Taccount.class, taccountKey);
    }

    /**
     * Each amount is read as a string and converted to BigDecimal by BeanManager, then stored
     * under a fixed position key from 1 to 8. The order of these puts is what ties each field to
     * an item definition.
     */
    private Map getAmounts(Detail pDetail) throws Exception {
        Map values = new HashMap();
        String value = pDetail.findFieldByNameCreate("TOTALVENTA").getStringValue();
        BigDecimal amount = (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
        values.put(1, amount);
        value = pDetail.findFieldByNameCreate("NOMINALVENTA").getStringValue();
        amount = (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
        values.put(2, amount);
        value = pDetail.findFieldByNameCreate("PRIMAVENTA").getStringValue();
        amount = (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
        values.put(3, amount);
        value = pDetail.findFieldByNameCreate("VALUACIONVENTA").getStringValue();
        amount = (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
        values.put(4, amount);
        value = pDetail.findFieldByNameCreate("INTERESESVENTA").getStringValue();
        amount = (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
        values.put(5, amount);
        value = pDetail.findFieldByNameCreate("DESCUENTOVENTA").getStringValue();
        amount = (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
        values.put(6, amount);
        value = pDetail.findFieldByNameCreate("UTILIDADVENTA").getStringValue();
        amount = (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
        values.put(7, amount);
        value = pDetail.findFieldByNameCreate("PERDIDAVENTA").getStringValue();
        amount = (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
        values.put(8, amount);
        return values;
    }

    @Override
    public Detail executeReverse(Detail pDetail) throws Exception {
        // Reversal makes no changes, and the detail is returned as received.
        return pDetail;
    }

}
