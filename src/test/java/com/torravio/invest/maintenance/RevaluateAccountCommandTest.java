/*
 * Revalues each investment account listed in the request at its own price percentage. Each account
 * then posts one gain or loss movement, rounded to its currency's decimals: gains on item 1 and
 * losses on item 2, both as positive amounts.
 */
package com.torravio.invest.maintenance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torravio.invest.RunnerTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class RevaluateAccountCommandTest extends RunnerTest {

	private static final String BALANCE = "insert into tsaldos (particion, ccuenta, cpersona_compania, subcuenta, ssubcuenta, "
			+ "categoria, cgrupobalance, csucursal, coficina, cmoneda_cuenta, fhasta, fdesde, ctiposaldocategoria, principal, "
			+ "saldomonedacuenta, provisiondia, ajusteinteres, capitalreducido, finicio, fvencimiento) values ";

	@Test
	void eachAccountPostsItsOwnGainOrLossRoundedToTheCurrency() throws Exception {
		// USD has 2 decimals. Account 0011 has capital 10000 and a premium of 10 accruing 0.5 a
		// day from 2026-12-07. Account 0022 has capital 5000 and an existing GNPRIN revaluation of
		// 4.
		seed("insert into tsucursalfechacontable (cpersona_compania, csucursal, fhasta, fcontable) values (2, 0, '2999-12-31 00:00:00', '2026-12-17');"
				+ "insert into tmonedasid (cmoneda, numerodecimales) values ('USD', 2);"
				+ "insert into tcuenta (ccuenta, cpersona_compania, fhasta, cmoneda) values"
				+ " ('11010000011', 2, '2999-12-31 00:00:00', 'USD'), ('11010000022', 2, '2999-12-31 00:00:00', 'USD');"
				+ BALANCE + "('299912', '11010000011', 2, 1, 0, 'INVRSN', '1', 1, 1, 'USD', '2999-12-31 00:00:00', '2026-10-01', 'SAL', '1', 10000, 0, 0, 10000, '2026-10-01', '2027-03-30'),"
				+ "('299912', '11010000011', 2, 1, 0, 'PRMINV', '1', 1, 1, 'USD', '2999-12-31 00:00:00', '2026-12-07', 'ACC', '1', 10, 0.5, 0, 10000, '2026-10-01', '2027-03-30'),"
				+ "('299912', '11010000022', 2, 1, 0, 'INVRSN', '1', 1, 1, 'USD', '2999-12-31 00:00:00', '2026-10-01', 'SAL', '1', 5000, 0, 0, 5000, '2026-10-01', '2027-03-30'),"
				+ "('299912', '11010000022', 2, 1, 0, 'GNPRIN', '1', 1, 1, 'USD', '2999-12-31 00:00:00', '2026-10-01', 'SAL', '1', 4, 0, 0, 0, '2026-10-01', '2027-03-30');");

		// Two TCUENTAINVERSIONES records, each with its own PORCENTAJE.
		run("command=com.torravio.invest.maintenance.revaluation.RevaluateAccountCommand\ncompany=2\nsubsystem=11\n"
				+ "transaction=4030\nversion=01\naccountingdate=2026-12-17\ntable.TCUENTAINVERSIONES.0.CCUENTA=11010000011\n"
				+ "table.TCUENTAINVERSIONES.0.PORCENTAJE=101.5\ntable.TCUENTAINVERSIONES.1.CCUENTA=11010000022\n"
				+ "table.TCUENTAINVERSIONES.1.PORCENTAJE=99.3333");

		// 10000 at 101.5% less 10000 and a premium accrued to 15 (10 + 0.5 x 10 days) gains 135;
		// 5000 at 99.3333% less 5000 and a revaluation of 4 loses 37.335, rounded to 37.34.
		assertEquals(List.of("[1, 11010000011, 135.000000]", "[2, 11010000022, 37.340000]"),
				text("select rubro, ccuenta, monto from tmovimientos order by id"));
	}
}
