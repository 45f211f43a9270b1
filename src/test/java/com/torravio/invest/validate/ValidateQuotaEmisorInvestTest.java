/*
 * Tests the quota check of ValidateQuotaEmisorInvest against seeded rows. Emisor 500 has a USD
 * cupo of 1000 and one account with an INVRSN balance of 700. Each request adds EMISOR and
 * VALORNOMINAL to the shared REQUEST text.
 */
package com.torravio.invest.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torravio.invest.RunnerTest;

import org.junit.jupiter.api.Test;

class ValidateQuotaEmisorInvestTest extends RunnerTest {

	private static final String REQUEST = "command=com.torravio.invest.validate.ValidateQuotaEmisorInvest\n"
			+ "company=2\nfield.MONEDA=USD\n";

	@Test
	void limitHoldsExistingBalancesPlusTheNewNominalValue() throws Exception {
		seed("insert into temisorcuposinversion (cpersona_emisor, cmoneda, fhasta, cupo) values (500, 'USD', '2999-12-31 00:00:00', 1000);"
				+ "insert into tcuentainversiones (ccuenta, cpersona_compania, fhasta, cpersona_emisor) "
				+ "values ('1100000011', 2, '2999-12-31 00:00:00', 500);"
				+ "insert into tsaldos (particion, ccuenta, cpersona_compania, subcuenta, ssubcuenta, categoria, cgrupobalance,"
				+ " csucursal, coficina, cmoneda_cuenta, fhasta, saldomonedacuenta) values ('299912', '1100000011', 2, 1, 0,"
				+ " 'INVRSN', '1', 1, 1, 'USD', '2999-12-31 00:00:00', 700);");

		// The 700 already held plus 300 meets the cupo of 1000 exactly, so this request is
		// expected to run.
		run(REQUEST + "field.EMISOR=int:500\nfield.VALORNOMINAL=300");
		// One more unit makes 1001 in all, which is one over the cupo and gives INV002.
		assertEquals("INV002", failure(REQUEST + "field.EMISOR=int:500\nfield.VALORNOMINAL=301"));
		// Emisor 501 has no seeded cupo row, so even a nominal value of 1 gives INV001.
		assertEquals("INV001", failure(REQUEST + "field.EMISOR=int:501\nfield.VALORNOMINAL=1"));
	}
}
