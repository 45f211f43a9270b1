package com.torravio.invest.batch.process.acco;

import com.torravio.batch.helper.ProcessorAccountBatchCommand;
import com.torravio.common.BatchActionBean;
import com.torravio.dto.GeneralRequest;
import com.torravio.dto.management.Detail;
import com.torravio.invest.batch.helper.ProcessTypes;
import com.torravio.invest.payment.AccountPayment;

import java.util.Map;

/**
 * Comando que se encarga de procesar el pago de la cuenta, en el tipo de proceso Pago
 */
public class PaymentCommand implements ProcessorAccountBatchCommand {


	/**
	 * <p>Method that executes the command</p>
	 *
	 * @param pGeneralRequest The object that contains the data used in the command 
	* @param mProcess Map with the process to execute
	 */
	public void execute(GeneralRequest pGeneralRequest,Map<String,BatchActionBean> mProcess)  throws Exception{
		
		// Does nothing when the payment action is not in the process map.
		BatchActionBean action = mProcess.get(ProcessTypes.PAYMENT.getProcess());
		if(action == null) return;
		((Detail) pGeneralRequest).findFieldByNameCreate("_BATCHACTION").setValue(ProcessTypes.PAYMENT.getProcess());
		AccountPayment payment = new AccountPayment();
		payment.process(pGeneralRequest, mProcess);
	}



}
