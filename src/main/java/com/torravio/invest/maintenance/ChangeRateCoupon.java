/*
 * Applies a new coupon rate to an investment account and recomputes interest from the pending
 * installment onward. executeNormal writes NUEVATASA to the account's current INTINV rate row, if
 * one exists, and sets fresh thread-held transaction and balance data. process then reruns
 * provisioning on each outstanding provision balance and rewrites the interest of the matching
 * installments. The account and the installment and installment-category lists are fields set by
 * process and read by updateQuotaValueBySubaccount, so the update methods depend on process having
 * loaded them first. Reversal returns the detail unchanged.
 */
package com.torravio.invest.maintenance;

import com.torravio.balance.common.BalanceConstant;
import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.BalanceHelper;
import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.FormatDates;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.common.provision.GeneralProvision;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.acco.loan.Tquotascategoriesaccount;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.helper.InstallmentHelper;
import com.torravio.invest.balance.AccountBalances;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

public class ChangeRateCoupon extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;
	
	private Taccount taccount;
	private List<Tquotasaccount> lquota;
	private List<Tquotascategoriesaccount> lquotadetail;
	/**
	 * Category whose rate is changed and whose balances drive the installment updates.
	 */
	private static final String CATEGORIA = "INTINV";
	
	/**
	 * Selects the current rate row: the one whose fhasta equals the default expiry timestamp.
	 */
	public static final String HQL_CATEGORIA_CUENTA =" FROM Tcategoriesratesaccount t "
		+ "WHERE t.pk.cpersona_compania = :cpersona_compania  "+
		  " AND t.pk.ccuenta = :ccuenta  "+
		  " AND t.pk.categoria = :categoria  "+
		  " AND t.pk.fhasta = :fhasta ";
	
	private Integer company;
	private String cuenta;
	private java.sql.Date accountingdate;

	@Override
	public Detail executeNormal(Detail detail) throws Exception {
		this.company = detail.getCompany();
		this.cuenta = detail.findFieldByNameCreate("CCUENTA").getStringValue();
		// The company's current accounting date; it dates the first provision run and the request.
		this.accountingdate = FinancialHelper.getInstance().getAccountingdate(company, 0).getFcontable();

		BigDecimal nuevatasa = detail.findFieldByNameCreate("NUEVATASA").getBigDecimalValue();
		
		Tcategoriesratesaccount categoriesratesaccount= getCategoriesRatesAccount(this.company, this.cuenta);
		// When no rate row exists, nothing is stored, but process still runs.
		if (categoriesratesaccount != null)
		{
			categoriesratesaccount.setTasa(nuevatasa);
			Helper.saveOrUpdate(categoriesratesaccount);
		}
		
		// GeneralProvision and saveProvisionBalances reach this data through TransactionHelper, so
		// it must be set before process.
		BalanceData bdata = new BalanceData();
		TransactionData tdata = new TransactionData();
		TransactionHelper.setTransactionData(tdata);
		TransactionBalance.setBalanceData(bdata);
		
		process(detail.toFinancialRequest());
		
		return detail;
	}

	
	 private void process(FinancialRequest pFinancialRequest) throws Exception {
	        // The date is set before cloning, so both the clone and the final restore use it.
	        pFinancialRequest.setAccountingDate(this.accountingdate);

	        TaccountKey taccountKey = new TaccountKey(this.cuenta,
	                ApplicationDates.getDefaultExpiryTimestamp(), this.company);
	        
	        this.taccount = Helper.getSession().get(Taccount.class, taccountKey);
	        this.lquota=InstallmentHelper.getInstance().getListQuotas(this.taccount);
	        this.lquotadetail=InstallmentHelper.getInstance().getListQuotasCategory(this.taccount);
	        
	        AccountBalances ab = new AccountBalances(this.taccount, FormatDates.getDefaultExpiryDate());
	        
	        Tquotasaccount quota = InstallmentHelper.getInstance().getQuotaPendiente(this.taccount);
	        Integer pinitquota = quota.getPk().getSubcuenta();
	        FinancialRequest freq = pFinancialRequest.cloneMe();

	        // The decrement inside the argument makes pinitquota one less than the pending
	        // installment's subaccount before the call, e.g. pending installment 5 asks for
	        // balances from subaccount 4.
	        BalanceList<Tbalance> lbalancessubaccount = ab.getTbalances().getProvisionBalance().getOutstandingBalance(pinitquota=pinitquota - 1);

	         
	        boolean first= true;
	          
	        for (Tbalance tbalance : lbalancessubaccount) {

	            BalanceList<Tbalance> lprovision = new BalanceList<Tbalance>();
	            lprovision.add(tbalance);

	            // The first balance is provisioned at the current accounting date; each later one
	            // is provisioned at its own start date finicio for the request and the shared
	            // transaction data.
	            if (first)
	            {
	          	  freq.setAccountingDate(this.accountingdate);
	          	  freq.setProcessdate(this.accountingdate);
	          	  TransactionHelper.getTransactionData().setAccountingdate(this.accountingdate);
	          	  freq.setValuedate(this.accountingdate);
	            }
	            else
	            {
	          	  freq.setAccountingDate(tbalance.getFinicio());
	          	  freq.setProcessdate(tbalance.getFinicio());
	          	  TransactionHelper.getTransactionData().setAccountingdate(tbalance.getFinicio());
	          	  freq.setValuedate(tbalance.getFinicio());
	            }
	            
	            first=false;
	              
	            // Each balance is provisioned alone with the cloned request, and its provision
	            // balances are saved and flushed before rereading, so updateQuotaValue sees the
	            // recomputed rows.
	            new GeneralProvision(lprovision, freq, true);
	            TransactionHelper.getTransactionData().getFinancialTransaction().saveProvisionBalances();
	            Helper.flushTransaction();
	            
	            BalanceList<Tbalance> lData = ab.getTbalances().getBalanceBySubAccount(tbalance.getPk().getSubcuenta());
	            updateQuotaValue(lData);
	        }

	         
	        // The loop left the shared accounting date at the last balance's start date; this puts
	        // back the date set at the start.
	        TransactionHelper.getTransactionData().setAccountingdate(pFinancialRequest.getAccountingDate());
	    }
	
	/**
	 * Binds company, account, INTINV and the default expiry timestamp to the query and casts the
	 * single result to the rate row.
	 */
	public Tcategoriesratesaccount getCategoriesRatesAccount(Integer cpersona_compania, String ccuenta)throws Exception{
		UtilHB utilHB=new UtilHB();
		utilHB.setSentence(HQL_CATEGORIA_CUENTA);
		utilHB.setInteger("cpersona_compania", cpersona_compania);
		utilHB.setString("ccuenta", ccuenta);
		utilHB.setString("categoria", CATEGORIA);
		utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		return (Tcategoriesratesaccount)utilHB.getObject();
	} 
	
	private void updateQuotaValue(BalanceList<Tbalance> lData) throws Exception
	{
		for (Tbalance obj:lData)
		{
			// Only INTINV balances whose principal flag is "1" update installments.
			if (obj.getPk().getCategoria().compareTo(CATEGORIA)==0)
			{
				if (obj.getPrincipal().compareTo("1")==0)
				{
					updateQuotaValueBySubaccount(obj);
				}
			}
		}
	}
	
	private void updateQuotaValueBySubaccount(Tbalance pTbalance) throws Exception
	{
		// Interest is recomputed up to the balance's maturity date.
		BigDecimal value = BalanceHelper.getInterest(pTbalance,pTbalance.getFvencimiento(), false, BalanceConstant.ACCRUAL_UP_PAYMENT);
		
		Tquotasaccount quota = InstallmentHelper.getInstance().findQuotaByQuotaNumber(this.lquota, pTbalance.getPk().getSubcuenta(),pTbalance.getPk().getSsubcuenta());
		Tquotascategoriesaccount quotacat = InstallmentHelper.getInstance().findQuotaCategoryByCategory(lquotadetail, pTbalance.getPk().getSubcuenta(), pTbalance.getPk().getSsubcuenta(), pTbalance.getPk().getCategoria(), pTbalance.getPk().getCgrupobalance());
		
		// Swaps the old category share for the new one, e.g. installment interest 100, old share
		// 40, new value 45 gives 105.
		quota.setInteres(quota.getInteres().subtract(quotacat.getValorcategoria()).add(value));
		quotacat.setValorcategoria(value);
		
		// Both rows are saved so the installment total and its category share stay in step.
		Helper.saveOrUpdate(quota);
		Helper.saveOrUpdate(quotacat);
	  TorravioLogger.getLogger().error(value);
	}	
	
	/**
	 * Reversal has no effect here and returns the detail as received.
	 */
	@Override
	public Detail executeReverse(Detail detail) throws Exception {
		return detail;
	}

}
