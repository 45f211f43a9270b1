/*
 * Prepares the investment batch run. prepare counts the accounts to process for the batch log,
 * then keeps the account result set in rSet for the base class to iterate. Start and end are
 * logged at error level.
 */
package com.torravio.invest.batch;

import com.torravio.batch.helper.AbstractBatchProcessorCommand;
import com.torravio.dto.GeneralRequest;
import com.torravio.dto.batch.BatchRequest;
import com.torravio.dto.management.Detail;
import com.torravio.invest.batch.helper.Account;

public class InvestBatchProcessor extends AbstractBatchProcessorCommand {

	@Override
	public void prepare(GeneralRequest pGeneralRequest) throws Exception {
		Account acco = new Account();
		BatchRequest batchreq = ((Detail) pGeneralRequest).getBatchrequest();
		this.registerlog(batchreq, acco.getCountaccounts(batchreq,pGeneralRequest), pGeneralRequest);
		this.rSet = acco.getAccounts(batchreq, pGeneralRequest);
		super.LOG.error("Inicio proceso batch INVERSIONES");
	}
	
	
	public void finish() throws  Exception {
		super.LOG.error("FIN proceso batch INVERSIONES");
	}

}
