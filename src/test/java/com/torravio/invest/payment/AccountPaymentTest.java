/*
 * Pays the last quota of investment account C through PaymentCommand and checks the postings, the
 * quota payment date and the account status. Categories are paid in the order given by
 * tordencategoriascuota type 1, each to its item of transaction 9001. The total is debited under
 * 9002 to payment account N, named in tcuentainversiones.
 */
package com.torravio.invest.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torravio.invest.RunnerTest;

import org.junit.jupiter.api.Test;

class AccountPaymentTest extends RunnerTest {

	private static final String KEY = "'2999-12-31 00:00:00'";

	@Test
	void lastQuotaIsPaidInCategoryOrderAndCancelsTheAccount() throws Exception {
		// Balances run from 2027-03-01 and mature on the accounting date 2027-03-31. INTINV
		// accrues 1.3333 a day, DESINV holds −3 in group 2, and USD has two decimals. Type-1 order
		// is INTINV 1, INVRSN 2, DESINV 3; PRMINV appears only under type 2.
		seed("insert into tcuenta (ccuenta, cpersona_compania, fhasta, cmoneda, csucursal, coficina, csubsistema, cestatuscuenta)"
				+ " values ('C', 2, " + KEY + ", 'USD', 1, 1, '11', '002');"
				+ "insert into tcuentainversiones (ccuenta, cpersona_compania, fhasta, fvencimiento, ccuenta_pago)"
				+ " values ('C', 2, " + KEY + ", '2027-03-31', 'N');"
				+ "insert into tcuentacuotas (ccuenta, cpersona_compania, fhasta, subcuenta, ssubcuenta) values ('C', 2, " + KEY + ", 1, 0);"
				+ "insert into tsaldos (particion, ccuenta, cpersona_compania, subcuenta, ssubcuenta, categoria, cgrupobalance, csucursal,"
				+ " coficina, cmoneda_cuenta, fhasta, fdesde, cestatuscuenta, ctiposaldocategoria, saldomonedacuenta, provisiondia,"
				+ " fvencimiento) values ('299912', 'C', 2, 1, 0, 'INVRSN', '1', 1, 1, 'USD', " + KEY
				+ ", '2027-03-01', '002', 'SAL', 1000, 0, '2027-03-31'), ('299912', 'C', 2, 1, 0, 'INTINV', '1', 1, 1, 'USD', " + KEY
				+ ", '2027-03-01', '002', 'ACC', 0, 1.3333, '2027-03-31'), ('299912', 'C', 2, 1, 0, 'PRMINV', '1', 1, 1, 'USD', " + KEY
				+ ", '2027-03-01', '002', 'SAL', 30, 0, '2027-03-31'), ('299912', 'C', 2, 1, 0, 'DESINV', '2', 1, 1, 'USD', " + KEY
				+ ", '2027-03-01', '002', 'SAL', -3, 0, '2027-03-31');"
				+ "insert into tordencategoriascuota (cpersona_compania, csubsistema, ctipoorden, categoria, cgrupobalance, orden)"
				+ " values (2, '11', 1, 'INVRSN', '1', 2), (2, '11', 1, 'INTINV', '1', 1), (2, '11', 2, 'PRMINV', '1', 0),"
				+ " (2, '11', 1, 'DESINV', '2', 3);"
				+ "insert into teventossubsistematransaccion (csubsistema, cevento, cpersona_compania, csubsistema_transaccion,"
				+ " ctransaccion, versiontransaccion) values ('11', 'PAYMENT', 2, '11', '9001', '01'),"
				+ " ('11', 'DEBITO_PAGO_CUENTA_NOSTRO', 2, '11', '9002', '01');"
				+ "insert into tdefinicionrubros (csubsistema, ctransaccion, versiontransaccion, rubro, categoria, cgrupobalance,"
				+ " cestatuscuenta) values ('11', '9001', '01', 1, 'INVRSN', '1', '002'), ('11', '9001', '01', 2, 'INTINV', '1', '002'),"
				+ " ('11', '9001', '01', 3, 'PRMINV', '1', '002');"
				+ "insert into tmonedasid (cmoneda, numerodecimales) values ('USD', 2);");

		// Runs the account command directly for process PAYMENT on account C. The debit is 40 +
		// 1000 = 1040.
		run("command=com.torravio.invest.batch.process.acco.PaymentCommand\nprocesses=PAYMENT\ncompany=2\nsubsystem=11\n"
				+ "transaction=9000\nversion=01\naccountingdate=2027-03-31\naccount=C");

		// Interest 1.3333 x 30 days rounded to 40.00, then the capital; the premium is not in order type 1,
		// and the negative discount posts no item and stays out of the debit.
		assertEquals("[[9001, 2, C, 1, 40.000000], [9001, 1, C, 1, 1000.000000], [9002, 1, N, 0, 1040.000000]]",
				text("select ctransaccion, rubro, ccuenta, subcuenta, monto from tmovimientos order by id").toString());
		// Quota 1 is marked paid on the accounting date.
		assertEquals("2027-03-31", rows("select fpago from tcuentacuotas").get(0)[0].toString());
		// Paying the last quota moves the account status from 002 to 003.
		assertEquals("003", rows("select cestatuscuenta from tcuenta").get(0)[0]);
	}
}
