/*
 * Checks that TableGenerator builds an account's coupon table from its terms and posts it once as
 * financial movements; later requests, one with an already recorded message id, add nothing.
 */
package com.torravio.invest.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torravio.invest.RunnerTest;

import org.junit.jupiter.api.Test;

class TableGeneratorTest extends RunnerTest {

	private static final String REQUEST = "command=com.torravio.invest.helper.TableGenerator\ncompany=2\nsubsystem=11\n"
			+ "transaction=4100\nversion=01\naccountingdate=2027-01-01\naccount=T\n";

	@Test
	void couponTableIsSentOnceAsAFinancialDetail() throws Exception {
		String key = "'2999-12-31 00:00:00'";
		// A term of 180 days in 2 coupons gives two periods of 90 days, each paying 1000 × 6% × 90
		// / 365 = 14.794521. ttransaccionesdia already holds message M1.
		seed("insert into tcuenta (ccuenta, cpersona_compania, fhasta, cmoneda, fapertura) values ('T', 2, " + key + ", 'USD', '2027-01-01');"
				+ "insert into tcuentainversiones (ccuenta, cpersona_compania, fhasta, valornominal, plazo, cbasecalculo, numerocupones,"
				+ " cfrecuencia_cupones) values ('T', 2, " + key + ", 1000, 180, 'B365365', 2, 3);"
				+ "insert into tcuentacategoriastasas (ccuenta, cpersona_compania, fhasta, categoria, cgrupobalance, categoria_capital,"
				+ " cgrupobalance_capital, ctasareferencial, cmoneda, tasa) values ('T', 2, " + key
				+ ", 'INTINV', '1', 'INVRSN', '1', 'INV', 'USD', 6);"
				+ "insert into tdefinicionrubros (csubsistema, ctransaccion, versiontransaccion, rubro, categoria, cgrupobalance)"
				+ " values ('11', '4100', '01', 1, 'INVRSN', '1'), ('11', '4100', '01', 2, 'INTINV', '1');"
				+ "insert into ttransaccionesdia (pk) values ('M1');");
		String journal = "select rubro, ccuenta, subcuenta, monto from tmovimientos order by id";

		run(REQUEST + "messageid=M2");
		// Two coupons of 90 days at 6% on 1000 (14.794521 each), the capital with the last.
		assertEquals("[[2, T, 1, 14.794521], [1, T, 2, 1000.000000], [2, T, 2, 14.794521]]", text(journal).toString());
		// From opening date 2027-01-01, 90 days later is 2027-04-01 and 180 days later is
		// 2027-06-30.
		assertEquals("[[1, 2027-04-01], [2, 2027-06-30]]",
				text("select subcuenta, fvencimiento from tcuentacuotas order by subcuenta").toString());

		run(REQUEST + "messageid=M1");
		// Neither M1, already in ttransaccionesdia, nor M3 with the quota table flagged as
		// financial adds rows, so the journal stays at three.
		run(REQUEST + "messageid=M3\ntable.CUOTAS.financial=true");
		assertEquals(3, rows(journal).size());
	}
}
