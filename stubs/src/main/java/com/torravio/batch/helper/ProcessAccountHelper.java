// Stand-in for the host platform: queues an account for a batch process.
package com.torravio.batch.helper;

import com.torravio.common.Helper;
import com.torravio.fin.helper.SubsystemTypes;

import java.sql.Date;

public class ProcessAccountHelper {

	private static final String SQL_QUEUE = "insert into tcuentasbatchprocesar (ccuenta, cpersona_compania, fproceso, "
			+ "cproceso, subcuenta, csubsistema, csubsistema_transaccion, ctransaccion, versiontransaccion) "
			+ "values (:account, :company, :day, :process, :subaccount, :subsystem, :tsubsystem, :transaction, :version)";

	private final Integer company;
	private final String account;

	public ProcessAccountHelper(Integer pCompany, String pAccount) {
		this.company = pCompany;
		this.account = pAccount;
	}

	public void saveTprocessviewaccount(Date pProcessdate, String pProcess, Integer pSubaccount, SubsystemTypes pSubsystem,
			String pTransactionSubsystem, String pTransaction, String pVersion) {
		Helper.createSQLQuery(SQL_QUEUE).setParameter("account", account).setParameter("company", company)
				.setParameter("day", pProcessdate).setParameter("process", pProcess)
				.setParameter("subaccount", pSubaccount).setParameter("subsystem", pSubsystem.getCode())
				.setParameter("tsubsystem", pTransactionSubsystem).setParameter("transaction", pTransaction)
				.setParameter("version", pVersion).executeUpdate();
	}
}
