/*
 * Covers two maintenance commands. The fixed-income sale posts its amounts to the items defined
 * for transaction 4020. Issuer creation adds or updates a person with its legal-entity data, and
 * adds an issuer id only for client type EMI.
 */
package com.torravio.invest.maintenance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torravio.invest.RunnerTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class SaleAndIssuerTest extends RunnerTest {

	/**
	 * Base issuer request; each test appends the client type, and one adds a criterion naming an
	 * existing person.
	 */
	private static final String ISSUER = "command=com.torravio.invest.maintenance.CreateIssuerQualificator\ncompany=2\n"
			+ "language=ES\ntable.TPERSONA.0.CTIPOPERSONA=J\ntable.TPERSONA.0.CESTATUSPERSONA=ACT\n"
			+ "table.TPERSONA.0.NOMBRELEGAL=EMISORA DEL PACIFICO SA\ntable.TPERSONA.0.IDENTIFICACION=1790000001001\n";

	private static final String PERSONS = "select p.cpersona, p.nombrelegal, p.ctipopersona, p.cestatuspersona, "
			+ "j.ctipocliente, e.cpersona emisor from tpersona p left join tjuridicoinformacionbasica j on j.cpersona = p.cpersona "
			+ "left join temisorid e on e.cpersona = p.cpersona order by p.cpersona";

	@Test
	void saleTakesTheSaleAmountsInTheOrderOfTheItemDefinitions() throws Exception {
		// Items 7, 8 and 9 map BANCOS, INVRSN and PRMINV, in that order.
		seed("insert into tcuenta (ccuenta, cpersona_compania, fhasta, cmoneda) values ('11010000011', 2, '2999-12-31 00:00:00', 'USD');"
				+ "insert into tdefinicionrubros (csubsistema, ctransaccion, versiontransaccion, rubro, categoria, cgrupobalance) values"
				+ " ('11', '4020', '01', 7, 'BANCOS', '1'), ('11', '4020', '01', 8, 'INVRSN', '1'), ('11', '4020', '01', 9, 'PRMINV', '1');");

		run("command=com.torravio.invest.maintenance.FinancialFixedIncomeSale\ncompany=2\nsubsystem=11\ntransaction=4020\n"
				+ "version=01\naccountingdate=2026-12-17\nfield.CCUENTA=11010000011\nfield.TOTALVENTA=10100\n"
				+ "field.NOMINALVENTA=10000\nfield.PRIMAVENTA=100\nfield.VALUACIONVENTA=5");

		// TOTALVENTA 10100, NOMINALVENTA 10000 and PRIMAVENTA 100 take items 7, 8 and 9 in turn;
		// VALUACIONVENTA 5 has no fourth item and posts nothing.
		assertEquals(List.of("[4020, 7, 11010000011, 0, 10100.000000, 2026-12-17]", "[4020, 8, 11010000011, 0, 10000.000000, 2026-12-17]",
				"[4020, 9, 11010000011, 0, 100.000000, 2026-12-17]"),
				text("select ctransaccion, rubro, ccuenta, subcuenta, monto, fcontable from tmovimientos order by id"));
	}

	@Test
	void aNewIssuerTakesTheNextPersonCodeAndATransmitterId() throws Exception {
		// The highest existing code is 120, so the new person gets 121.
		seed("insert into tpersona (cpersona, fhasta, nombrelegal) values (120, '2999-12-31 00:00:00', 'BANCO UNO');");

		run(ISSUER + "table.TJURIDICOINFORMACIONBASICA.0.CTIPOCLIENTE=EMI");

		// Person 120 is untouched; 121 gets a temisorid row with its own code because its client
		// type is EMI.
		assertEquals(List.of("[120, BANCO UNO, null, null, null, null]", "[121, EMISORA DEL PACIFICO SA, J, ACT, EMI, 121]"),
				text(PERSONS));
	}

	@Test
	void anExistingPersonKeepsItsNameAndOnlyAnIssuerGetsATransmitterId() throws Exception {
		seed("insert into tpersona (cpersona, fhasta, nombrelegal, ctipopersona) values (120, '2999-12-31 00:00:00', 'BANCO UNO', 'N');");

		// The criterion selects person 120, so no new code is taken.
		run(ISSUER + "table.TPERSONA.criterion.CPERSONA=int:120\ntable.TJURIDICOINFORMACIONBASICA.0.CTIPOCLIENTE=CAL");

		// The name stays BANCO UNO even though the request sends another one. The type changes
		// from N to J, status ACT and client type CAL are set, and CAL gets no issuer row.
		assertEquals(List.of("[120, BANCO UNO, J, ACT, CAL, null]"), text(PERSONS));
	}
}
