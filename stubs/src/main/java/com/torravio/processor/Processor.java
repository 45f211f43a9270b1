// Stand-in for the host platform: the runner, running seed scripts and request files on H2.
package com.torravio.processor;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.batch.helper.AbstractBatchProcessorCommand;
import com.torravio.batch.helper.ProcessorAccountBatchCommand;
import com.torravio.batch.helper.TemporalBatchCommand;
import com.torravio.common.BatchActionBean;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.RequestData;
import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Criterion;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.processor.query.QueryCommand;
import com.torravio.solicitude.common.AbstractProductApproval;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.persistence.Persistence;

import org.h2.tools.RunScript;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class Processor {

	private static final String SQL_JOURNAL = "select id, csubsistema, ctransaccion, versiontransaccion, rubro, "
			+ "cpersona_compania, ccuenta, subcuenta, monto, cmoneda, fcontable from tmovimientos where id > :id order by id";

	private final SessionFactory factory;

	/**
	 * Opens the database of the setting in persistence.xml, or pUrl when given, and creates the
	 * schema where it is missing.
	 */
	public Processor(String pUrl) throws Exception {
		java.util.logging.Logger.getLogger("org.hibernate").setLevel(java.util.logging.Level.SEVERE);
		Map<String, String> settings = new HashMap<String, String>();
		if (pUrl != null) {
			settings.put("javax.persistence.jdbc.url", pUrl);
		}
		this.factory = Persistence.createEntityManagerFactory("invest", settings).unwrap(SessionFactory.class);
		try (Reader schema = new InputStreamReader(Processor.class.getResourceAsStream("/schema.sql"))) {
			script(schema);
		}
	}

	public static void main(String[] args) throws Exception {
		Processor processor = new Processor(System.getProperty("db.url"));
		try {
			for (String file : args) {
				if (file.endsWith(".sql")) {
					try (Reader reader = new FileReader(file)) {
						processor.script(reader);
					}
				} else {
					Properties request = new Properties();
					try (Reader reader = new FileReader(file)) {
						request.load(reader);
					}
					processor.print(file, request);
				}
			}
		} catch (TorravioException e) {
			System.out.println("ERROR " + e.getCode() + ": " + e.getMessage());
			System.exit(1);
		} catch (Exception e) {
			System.out.println("ERROR " + e);
			System.exit(1);
		}
		System.exit(0);
	}

	public void script(Reader pScript) throws Exception {
		try (Session session = factory.openSession()) {
			session.doWork(connection -> RunScript.execute(connection, pScript));
		}
	}

	/**
	 * The rows of a query, each as an array of its columns.
	 */
	public List<Object[]> rows(String pSql, Object... pParameters) {
		try (Session session = factory.openSession()) {
			org.hibernate.query.NativeQuery<?> query = session.createSQLQuery(pSql);
			for (int i = 0; i < pParameters.length; i += 2) {
				query.setParameter((String) pParameters[i], pParameters[i + 1]);
			}
			List<Object[]> rows = new ArrayList<Object[]>();
			for (Object row : query.list()) {
				rows.add(row instanceof Object[] ? (Object[]) row : new Object[] { row });
			}
			return rows;
		}
	}

	private void print(String pName, Properties pRequest) throws Exception {
		Number last = (Number) rows("select coalesce(max(id), 0) from tmovimientos").get(0)[0];
		Detail detail = run(pRequest);
		System.out.println("== " + pName + ": " + pRequest.getProperty("command"));
		System.out.println("company=" + detail.getCompany() + " subsystem=" + detail.getSubsystem() + " transaction="
				+ detail.getTransaction() + " version=" + detail.getVersion() + " accountingdate=" + detail.getAccountingdate());
		for (Field field : detail.getFields()) {
			System.out.println("field " + field.getName() + " = " + field.getValue());
		}
		for (Map.Entry<String, Object> value : detail.getValues().entrySet()) {
			System.out.println("value " + value.getKey() + " = " + value.getValue());
		}
		for (Table table : detail.getTables()) {
			for (Record record : table.getRecords()) {
				for (Field field : record.getFields()) {
					System.out.println("table " + table.getName() + "[" + record.getNumber() + "] " + field.getName() + " = "
							+ field.getValue());
				}
			}
		}
		for (Object[] row : rows(SQL_JOURNAL, "id", BigInteger.valueOf(last.longValue()))) {
			System.out.println("journal " + java.util.Arrays.toString(row));
		}
	}

	/**
	 * Runs the request's commands in order on one Detail, in one database transaction, committed
	 * when all of them succeed and rolled back otherwise.
	 */
	public Detail run(Properties pRequest) throws Exception {
		Detail detail = toDetail(pRequest);
		Map<String, BatchActionBean> processes = new HashMap<String, BatchActionBean>();
		for (String process : list(pRequest.getProperty("processes"))) {
			processes.put(process, new BatchActionBean());
		}
		List<ProcessorAccountBatchCommand> accountcommands = new ArrayList<ProcessorAccountBatchCommand>();
		for (String name : list(pRequest.getProperty("accountcommands"))) {
			accountcommands.add((ProcessorAccountBatchCommand) Class.forName(name).getDeclaredConstructor().newInstance());
		}
		try (Session session = factory.openSession()) {
			Helper.setSession(session);
			RequestData.setDetail(detail);
			TransactionHelper.setTransactionData(new TransactionData());
			TransactionBalance.setBalanceData(new BalanceData());
			org.hibernate.Transaction transaction = session.beginTransaction();
			try {
				for (String name : list(pRequest.getProperty("command"))) {
					dispatch(Class.forName(name).getDeclaredConstructor().newInstance(), detail, processes, accountcommands);
				}
				session.flush();
				transaction.commit();
			} catch (Exception e) {
				transaction.rollback();
				throw e;
			}
		}
		return detail;
	}

	private void dispatch(Object pCommand, Detail pDetail, Map<String, BatchActionBean> pProcesses,
			List<ProcessorAccountBatchCommand> pAccountcommands) throws Exception {
		if (pCommand instanceof MaintenanceCommand) {
			((MaintenanceCommand) pCommand).executeNormal(pDetail);
		} else if (pCommand instanceof QueryCommand) {
			((QueryCommand) pCommand).execute(pDetail);
		} else if (pCommand instanceof TemporalBatchCommand) {
			((TemporalBatchCommand) pCommand).execute(pDetail.getBatchrequest());
		} else if (pCommand instanceof ProcessorAccountBatchCommand) {
			((ProcessorAccountBatchCommand) pCommand).execute(pDetail, pProcesses);
		} else if (pCommand instanceof AbstractBatchProcessorCommand) {
			((AbstractBatchProcessorCommand) pCommand).process(pDetail, pProcesses, pAccountcommands);
		} else if (pCommand instanceof AbstractProductApproval) {
			((AbstractProductApproval) pCommand).processAcount(
					TransactionHelper.getTransactionData().getAccount(pDetail.getCompany(), pDetail.getBatchrequest().getAccount()),
					pDetail);
		} else {
			throw new IllegalArgumentException("Not a command: " + pCommand.getClass().getName());
		}
	}

	private static List<String> list(String pValue) {
		List<String> values = new ArrayList<String>();
		if (pValue != null) {
			for (String value : pValue.split(",")) {
				if (!value.isBlank()) {
					values.add(value.trim());
				}
			}
		}
		return values;
	}

	/**
	 * A value written int:123 is an Integer; any other is text.
	 */
	private static Object value(String pValue) {
		return pValue.startsWith("int:") ? Integer.valueOf(pValue.substring(4)) : pValue;
	}

	private static Detail toDetail(Properties pRequest) {
		Detail detail = new Detail();
		detail.setCompany((Integer) BeanManager.convertObject(pRequest.getProperty("company"), Integer.class));
		detail.setLanguage(pRequest.getProperty("language"));
		detail.setSubsystem(pRequest.getProperty("subsystem"));
		detail.setTransaction(pRequest.getProperty("transaction"));
		detail.setVersion(pRequest.getProperty("version"));
		detail.setUser(pRequest.getProperty("user"));
		detail.setOriginBranch((Integer) BeanManager.convertObject(pRequest.getProperty("branch"), Integer.class));
		detail.setOriginOffice((Integer) BeanManager.convertObject(pRequest.getProperty("office"), Integer.class));
		detail.setSecuritylevel((Integer) BeanManager.convertObject(pRequest.getProperty("securitylevel"), Integer.class));
		detail.setMessageid(pRequest.getProperty("messageid"));
		detail.setAccountingdate((Date) BeanManager.convertObject(pRequest.getProperty("accountingdate"), Date.class));
		detail.setNextaccountingdate((Date) BeanManager.convertObject(pRequest.getProperty("nextaccountingdate"), Date.class));
		detail.getBatchrequest().setAccount(pRequest.getProperty("account"));
		for (Map.Entry<String, String> entry : new TreeMap<String, String>((Map) pRequest).entrySet()) {
			String[] key = entry.getKey().split("\\.", 4);
			if (key[0].equals("field")) {
				detail.findFieldByNameCreate(key[1]).setValue(value(entry.getValue()));
			} else if (key[0].equals("table")) {
				Table table = detail.findTableByName(key[1]);
				if (table == null) {
					table = new Table(key[1]);
					detail.addTable(table);
				}
				if (key[2].equals("criterion")) {
					table.getCriteria().add(new Criterion(key[3], value(entry.getValue())));
				} else if (key[2].equals("page")) {
					table.setPageNumber(Integer.valueOf(entry.getValue()));
				} else if (key[2].equals("requested")) {
					table.setRequestedRecords(Integer.valueOf(entry.getValue()));
				} else if (key[2].equals("financial")) {
					table.setFinancial(Boolean.parseBoolean(entry.getValue()));
				} else {
					Record record = table.findRecordByNumber(Integer.parseInt(key[2]));
					if (record == null) {
						record = new Record(Integer.parseInt(key[2]));
						table.addRecord(record);
					}
					record.findFieldByNameCreate(key[3]).setValue(value(entry.getValue()));
				}
			}
		}
		return detail;
	}
}
