/*
 * Rebuilds the installment table of an investment account and sends on the resulting financial
 * request, unless the detail already has a financial table or a transaction was already recorded
 * for its message id.
 */
package com.torravio.invest.helper;

import com.torravio.common.RegenerateInstallment;
import com.torravio.common.RequestData;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.general.common.DetailSenderFinantial;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.invest.Tinvestmentaccount;
import com.torravio.hb.persistence.uci.TTransactionsByDay;
import com.torravio.solicitude.common.AbstractApproval;
import com.torravio.solicitude.common.AbstractProductApproval;

import java.util.List;

import org.hibernate.HibernateException;

public class TableGenerator extends AbstractProductApproval {  
    
    private static final String HQL_REGISTER = "from com.torravio.hb.persistence.uci.TTransactionsByDay T where T.pk=:vMensaje ";
    
    /**
     * Takes the nominal value, quota type, coupon frequency, calculation basis, term, coupon count
     * and payment start from the investment account, and the rate categories from the account.
     * RegenerateInstallment then fills the financial request built from the current request
     * detail; the coupon frequency is passed to it twice.
     */
    public void processAcount(Taccount taccount,Detail pDetail) throws Exception {
        Tinvestmentaccount investaccount = InvestHelper.getInstance().getTinvestmentaccount(taccount.getPk().getCpersona_compania(), taccount.getPk().getCcuenta());
        FinancialRequest financialRequest = RequestData.getDetail().toFinancialRequest();
        String quotaType = investaccount.getCtipocuota();
        Integer frequency = investaccount.getCfrecuencia_cupones();
        List<Tcategoriesratesaccount> lTcategoriesratesaccount = FinancialHelper.getInstance().getListTcategoriesratesaccount(taccount.getPk().getCpersona_compania(), taccount.getPk().getCcuenta());
        RegenerateInstallment regenerateInstallment = new RegenerateInstallment(taccount, investaccount.getValornominal(), lTcategoriesratesaccount, investaccount.getCbasecalculo(), quotaType, "0");
        regenerateInstallment.process(financialRequest, investaccount.getPlazo(), investaccount.getNumerocupones(), frequency, frequency, taccount.getFapertura(), null, 1, investaccount.getFiniciopagos(),null);
        // An empty table leaves nothing to send.
        if (financialRequest.getItems().size() <= 0){
            return;
        }
        // Both checks stop the same table from being sent twice: once when the detail is already
        // financial, and once when a row keyed by this message id already exists.
        if (!isFinantialDetail(pDetail) && !existUciTransaction(pDetail.getMessageid())) {            
            DetailSenderFinantial detailSenderFinantial = new DetailSenderFinantial();
            detailSenderFinantial.process(pDetail, financialRequest,"");
        }
        
    }
    
    
    private boolean existUciTransaction(String vMessaje) throws HibernateException, Exception {
        boolean vExist = false;        
        UtilHB utilHB = new UtilHB();
        utilHB.setSentence(HQL_REGISTER);
        utilHB.setString("vMensaje", vMessaje);
        // The row is looked up by a primary key equal to the message id, so a non-null result
        // means the message was already registered.
        TTransactionsByDay tTransactionsByDay = (TTransactionsByDay) utilHB.getObject();
        if (tTransactionsByDay != null) {
            vExist = true;
        }
        return vExist;
    }
    
    private Boolean isFinantialDetail(Detail pDetail) {
        boolean isFinantial = false;
        // The loop keeps scanning after a match; the result is true when any table is financial
        // and false for a detail with no tables.
        for (Table table : pDetail.getTables())
            if (table.isFinancial())
                isFinantial = true;
        return isFinantial;
        
    }

    @Override
    public void process(AbstractApproval pApproval) throws Exception {

    }
}
