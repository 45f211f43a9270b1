// Stand-in for the host platform: posts the financial request of a detail.
package com.torravio.general.common;

import com.torravio.balance.helper.TransactionBalance;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.TransactionHelper;

public class DetailSenderFinantial {

	public void process(Detail pDetail, FinancialRequest pRequest, String pOrigin) throws Exception {
		new FinancialTransaction(pRequest, TransactionHelper.getTransactionData(), TransactionBalance.getBalanceData());
	}
}
