// Stand-in for the host platform: the batch engine running the per-account commands.
package com.torravio.batch.helper;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.BatchActionBean;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.GeneralRequest;
import com.torravio.dto.batch.BatchRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;

import java.math.BigDecimal;
import java.sql.Savepoint;
import java.util.List;
import java.util.Map;

import org.hibernate.ScrollableResults;

public abstract class AbstractBatchProcessorCommand {

	private static final String SQL_RESULT = "merge into tcuentafechacontable (ccuenta, cpersona_compania, fultimocierre, "
			+ "csubsistema_transaccion, ctransaccion, versiontransaccion, cresultado) key (ccuenta, cpersona_compania, "
			+ "fultimocierre, csubsistema_transaccion, ctransaccion, versiontransaccion) "
			+ "values (:account, :company, :day, :subsystem, :transaction, :version, :result)";

	protected final TorravioLogger LOG = TorravioLogger.getLogger();

	protected ScrollableResults rSet;

	public abstract void prepare(GeneralRequest pGeneralRequest) throws Exception;

	public abstract void finish() throws Exception;

	protected void registerlog(BatchRequest pBatchRequest, BigDecimal pCount, GeneralRequest pGeneralRequest) {
		LOG.error("Lote " + pGeneralRequest.getSubsystem() + "-" + pGeneralRequest.getTransaction() + " del "
				+ pBatchRequest.getAccountingdate() + ": " + pCount + " cuentas");
	}

	/**
	 * Runs the commands for each account that prepare opened, with the account put on the
	 * request's BatchRequest, and records each account's result ('0' when it succeeded; '1' when it
	 * failed, its work undone so that it can be run again).
	 */
	public void process(Detail pDetail, Map<String, BatchActionBean> pProcess, List<ProcessorAccountBatchCommand> pCommands)
			throws Exception {
		prepare(pDetail);
		BatchRequest batchrequest = pDetail.getBatchrequest();
		try {
			while (rSet.next()) {
				Object[] row = rSet.get();
				batchrequest.setAccount((String) row[0]);
				batchrequest.setCompany((Integer) BeanManager.convertObject(row[1], Integer.class));
				TransactionHelper.setTransactionData(new TransactionData());
				TransactionBalance.setBalanceData(new BalanceData());
				String result = "0";
				Savepoint savepoint = Helper.getSession().doReturningWork(connection -> connection.setSavepoint());
				try {
					for (ProcessorAccountBatchCommand command : pCommands) {
						command.execute(pDetail, pProcess);
					}
					Helper.flushTransaction();
				} catch (Exception e) {
					LOG.error(batchrequest.getAccount() + ": " + e.getMessage());
					result = "1";
					Helper.getSession().clear();
					Helper.getSession().doWork(connection -> connection.rollback(savepoint));
				}
				Helper.createSQLQuery(SQL_RESULT).setParameter("account", batchrequest.getAccount())
						.setParameter("company", batchrequest.getCompany())
						.setParameter("day", batchrequest.getAccountingdate())
						.setParameter("subsystem", pDetail.getSubsystem()).setParameter("transaction", pDetail.getTransaction())
						.setParameter("version", pDetail.getVersion()).setParameter("result", result).executeUpdate();
			}
		} finally {
			rSet.close();
		}
		finish();
	}
}
