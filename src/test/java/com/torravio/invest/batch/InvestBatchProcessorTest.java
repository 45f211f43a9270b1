/*
 * Drives the investment batch for subsystem 11 over two accounts. A first request queues accounts
 * per process into tcuentasbatchprocesar. Then the batch processor runs payment, provision closing
 * and maturation, and records a result per account in tcuentafechacontable. The tests check the
 * journal in tmovimientos, quota payment dates and result codes; that a second run on the same day
 * posts nothing more; and that a failing account is rolled back on its own and completed by a
 * later run. Each test that runs BATCH first queues with QUEUE.
 */
package com.torravio.invest.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torravio.invest.RunnerTest;

import org.junit.jupiter.api.Test;

class InvestBatchProcessorTest extends RunnerTest {

	/**
	 * Open-ended expiry used as fhasta on every current row.
	 */
	private static final String KEY = "'2999-12-31 00:00:00'";

	/**
	 * Column list shared by the tsaldos rows; the values follow in SEED.
	 */
	private static final String BALANCE = "insert into tsaldos (particion, ccuenta, cpersona_compania, subcuenta, ssubcuenta, categoria,"
			+ " cgrupobalance, csucursal, coficina, cmoneda_cuenta, fhasta, fdesde, csubsistema, cestatuscuenta, cclasificacioncontable,"
			+ " cestadooperacion, ctiposaldocategoria, codigoplazo, principal, saldomonedacuenta, provisiondia, fvencimiento) values ";

	/**
	 * A pays its quota 1 (interest 10 + 1.5 x 30 days) and its capital and premium are 91 days from
	 * maturity, range C instead of L; B's interest matures on the next accounting date.
	 */
	private static final String SEED = "insert into tcuenta (ccuenta, cpersona_compania, fhasta, cmoneda, csucursal, coficina,"
			+ " csubsistema, cestatuscuenta) values ('A', 2, " + KEY + ", 'USD', 1, 1, '11', '002'), ('B', 2, " + KEY
			+ ", 'USD', 1, 1, '11', '002');"
			+ "insert into tcuentainversiones (ccuenta, cpersona_compania, fhasta, fvencimiento, ccuenta_pago) values"
			+ " ('A', 2, " + KEY + ", '2027-06-30', 'N'), ('B', 2, " + KEY + ", '2027-06-30', 'N');"
			+ "insert into tcuentacuotas (ccuenta, cpersona_compania, fhasta, subcuenta, ssubcuenta) values ('A', 2, " + KEY
			+ ", 1, 0), ('A', 2, " + KEY + ", 2, 0);" + BALANCE
			+ "('299912', 'A', 2, 1, 0, 'INTINV', '1', 1, 1, 'USD', " + KEY + ", '2027-03-01', '11', '002', 'C1', 'N', 'ACC', 'C', '1', 10, 1.5, '2027-03-31'),"
			+ "('299912', 'A', 2, 2, 0, 'INVRSN', '1', 1, 1, 'USD', " + KEY + ", '2027-03-01', '11', '002', 'C1', 'N', 'SAL', 'L', '1', 1000, 0, '2027-06-30'),"
			+ "('299912', 'A', 2, 2, 0, 'PRMINV', '1', 1, 1, 'USD', " + KEY + ", '2027-03-01', '11', '002', 'C1', 'N', 'SAL', 'L', '0', 30, 0, '2027-06-30'),"
			+ "('299912', 'B', 2, 1, 0, 'INTINV', '1', 1, 1, 'USD', " + KEY + ", '2027-03-01', '11', '002', 'C1', 'N', 'ACC', 'C', '1', 0, 2, '2027-04-01');"
			+ "insert into tordencategoriascuota (cpersona_compania, csubsistema, ctipoorden, categoria, cgrupobalance, orden)"
			+ " values (2, '11', 1, 'INTINV', '1', 1);"
			+ "insert into teventossubsistematransaccion (csubsistema, cevento, cpersona_compania, csubsistema_transaccion, ctransaccion,"
			+ " versiontransaccion) values ('11', 'PAYMENT', 2, '11', '9001', '01'), ('11', 'DEBITO_PAGO_CUENTA_NOSTRO', 2, '11', '9002', '01'),"
			+ " ('11', 'CLOSE_PROVISION', 2, '11', '9003', '01');"
			+ "insert into tdefinicionrubros (csubsistema, ctransaccion, versiontransaccion, rubro, categoria, cgrupobalance, cestatuscuenta)"
			+ " values ('11', '9001', '01', 2, 'INTINV', '1', '002'), ('11', '9003', '01', 7, 'INTINV', '1', '002');"
			+ "insert into tcategoriasvencimiento (csubsistema_cuenta, categoria, cgrupobalance, cestatuscuenta, csubsistema, ctransaccion,"
			+ " versiontransaccion, rubro_credito, rubro_debito) values ('11', 'INVRSN', '1', '002', '11', '9004', '01', 1, 2),"
			+ " ('11', 'PRMINV', '1', '002', '11', '9004', '01', 3, 4);"
			+ "insert into trangosclasificacion (csubsistema, cclasificacioncontable, cestatuscuenta, cestadooperacion, codigoplazo,"
			+ " diasdesde, diashasta) values ('11', 'C1', '002', 'N', 'C', 0, 91), ('11', 'C1', '002', 'N', 'L', 92, 99999);"
			+ "insert into tmonedasid (cmoneda, numerodecimales) values ('USD', 2);";

	/**
	 * Common header with accounting date 2027-03-31 and next date 2027-04-01; accountcommands
	 * names the account-level commands in the same order as the queueing commands and the
	 * processes.
	 */
	private static final String REQUEST = "company=2\nsubsystem=11\ntransaction=9000\nversion=01\naccountingdate=2027-03-31\n"
			+ "nextaccountingdate=2027-04-01\naccountcommands=com.torravio.invest.batch.process.acco.PaymentCommand,"
			+ "com.torravio.invest.batch.process.acco.CloseProvisionCommand,com.torravio.invest.batch.acco.MaturationCommand\n";

	/**
	 * command holds three comma-separated queueing commands, one per process, run in a single
	 * request.
	 */
	private static final String QUEUE = REQUEST + "command=com.torravio.invest.batch.auxiliar.PaymentCommand,"
			+ "com.torravio.invest.batch.auxiliar.CloseProvisionCommand,com.torravio.invest.batch.auxiliar.MaturationCommand";

	/**
	 * Runs the batch for the three processes listed in processes.
	 */
	private static final String BATCH = REQUEST + "command=com.torravio.invest.batch.InvestBatchProcessor\n"
			+ "processes=PAYMENT,CLOSE_PROVISION,MATURATION";

	private static final String JOURNAL = "select ctransaccion, rubro, ccuenta, subcuenta, monto from tmovimientos order by ctransaccion, rubro";

	/**
	 * Journal after both accounts are done. A's quota-1 interest 10 + 1.5 × 30 = 55 is posted
	 * under 9001 and debited to payment account N under 9002. B's provision is closed under 9003
	 * with 0, its balance. A's capital 1000 and premium 30 are each moved under 9004 on items 1/2
	 * and 3/4 as they pass from range L to C at 91 days.
	 */
	private static final String PAID = "[[9001, 2, A, 1, 55.000000], [9002, 1, N, 0, 55.000000], [9003, 7, B, 1, 0.000000],"
			+ " [9004, 1, A, 2, 1000.000000], [9004, 2, A, 2, 1000.000000], [9004, 3, A, 2, 30.000000], [9004, 4, A, 2, 30.000000]]";

	private static final String QUOTAS = "select subcuenta, fpago from tcuentacuotas order by subcuenta";

	/**
	 * In these tests cresultado is 0 for a completed account and 1 for a failed one.
	 */
	private static final String RESULTS = "select ccuenta, fultimocierre, ctransaccion, cresultado from tcuentafechacontable order by ccuenta";

	/**
	 * The leading ", " lets SEED.replace drop this event from the seed's value list cleanly, and
	 * substring(2) turns it back into a standalone values tuple.
	 */
	private static final String DEBIT_EVENT = ", ('11', 'DEBITO_PAGO_CUENTA_NOSTRO', 2, '11', '9002', '01')";

	@Test
	void queuedAccountsArePaidClosedAndMaturedOnceADay() throws Exception {
		seed(SEED);
		run(QUEUE);
		// Each account is queued only for the processes its data calls for: B for closing, A for
		// payment and twice for maturation.
		assertEquals("[[B, CLOSE_PROVISION], [A, MATURATION], [A, MATURATION], [A, PAYMENT]]",
				text("select ccuenta, cproceso from tcuentasbatchprocesar where fproceso = '2027-03-31' and csubsistema = '11'"
						+ " and csubsistema_transaccion = '11' and ctransaccion = '9000' and versiontransaccion = '01' order by cproceso, ccuenta")
						.toString());

		run(BATCH);
		assertEquals(PAID, text(JOURNAL).toString());
		assertEquals("[[1, 2027-03-31], [2, null]]", text(QUOTAS).toString());
		// Both accounts record a closing on 2027-03-31 under transaction 9000 with result 0.
		assertEquals("[[A, 2027-03-31, 9000, 0], [B, 2027-03-31, 9000, 0]]", text(RESULTS).toString());

		// A second batch run on the same day leaves the journal at seven rows.
		run(BATCH);
		assertEquals(7, rows(JOURNAL).size());
	}

	@Test
	void aFailedAccountIsUndoneAndPaidOnceOnTheNextRun() throws Exception {
		// Removing the nostro debit event makes A's processing fail.
		seed(SEED.replace(DEBIT_EVENT, ""));
		run(QUEUE);
		run(BATCH);
		// A's 9001 posting is undone with the rest of A's work, so only B's closing remains and
		// A's quota 1 stays unpaid.
		assertEquals("[[9003, 7, B, 1, 0.000000]]", text(JOURNAL).toString());
		assertEquals("[[1, null], [2, null]]", text(QUOTAS).toString());
		assertEquals("[[A, 2027-03-31, 9000, 1], [B, 2027-03-31, 9000, 0]]", text(RESULTS).toString());

		seed("insert into teventossubsistematransaccion (csubsistema, cevento, cpersona_compania, csubsistema_transaccion,"
				+ " ctransaccion, versiontransaccion) values " + DEBIT_EVENT.substring(2) + ";");
		// The rerun after restoring the event completes A without posting B again, so the journal
		// matches PAID exactly, with A's 55 once.
		run(BATCH);
		assertEquals(PAID, text(JOURNAL).toString());
		assertEquals("[[1, 2027-03-31], [2, null]]", text(QUOTAS).toString());
		assertEquals("[[A, 2027-03-31, 9000, 0], [B, 2027-03-31, 9000, 0]]", text(RESULTS).toString());
	}

	@Test
	void accountCommandsOutsideTheProcessMapDoNothing() throws Exception {
		seed(SEED);
		// The request has no processes key. The three account commands run directly on account A,
		// return no _BATCHACTION field, and leave the journal and the quota payment dates
		// untouched.
		assertNull(run(REQUEST.replace("accountcommands", "command") + "account=A").findFieldByName("_BATCHACTION"));
		assertEquals("[]", text("select * from tmovimientos").toString());
		assertEquals("[[null], [null]]", text("select fpago from tcuentacuotas").toString());
	}
}
