/*
 * Runs the example purchase in example/purchase.properties, on the database seeded from
 * example/seed.sql, with a few keys overridden per test. Each test checks the account created, its
 * rates and the journal. The overrides are loaded after the file, so a changed key replaces the
 * file's value, and a key with nothing after "=" is set to empty.
 */
package com.torravio.invest.maintenance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torravio.dto.management.Detail;
import com.torravio.invest.RunnerTest;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The purchase of a new investment as the host runs it: ValidateQuotaEmisorInvest,
 * FixedIncomeInvestment, RateFixedIncomeInvestment and AccountingInvest on one Detail.
 */
class PurchaseTest extends RunnerTest {

	private static final String RATES = "select categoria, cgrupobalance, tasabase, tasa from tcuentacategoriastasas "
			+ "where ccuenta = :account order by categoria";

	private static final String JOURNAL = "select ctransaccion, rubro, ccuenta, monto from tmovimientos order by id";

	@BeforeEach
	void seedExample() throws Exception {
		seedFile("example/seed.sql");
	}

	/**
	 * Runs the purchase with pChanges applied and returns the generated account number from the
	 * CCUENTA field.
	 */
	private String purchase(String pChanges) throws Exception {
		Detail detail = runFile("example/purchase.properties", pChanges);
		return detail.findFieldByName("CCUENTA").getStringValue();
	}

	@Test
	void opensTheAccountRecordsItsRatesAndPostsThePremiumInterestAndCommission() throws Exception {
		Detail detail = runFile("example/purchase.properties", "");
		String account = detail.findFieldByName("CCUENTA").getStringValue();

		// The generated code (subsystem, branch, sequence) and one check figure.
		assertEquals(11, account.length());
		// The generated number is also written into the first record of both TCUENTAINVERSIONES
		// and TCUENTAINVERSIONESCALIFICACION.
		assertEquals(account, detail.findTableByName("TCUENTAINVERSIONES").findRecordByNumber(0).findFieldByName("CCUENTA").getValue());
		assertEquals(account,
				detail.findTableByName("TCUENTAINVERSIONESCALIFICACION").findRecordByNumber(0).findFieldByName("CCUENTA").getValue());
		// The interbank account field holds the account number itself.
		assertEquals(List.of("[002, 1, 01, 001, USD, 2026-12-17, " + account + "]"), text("select cestatuscuenta, csucursal, "
				+ "cgrupoproducto, cproducto, cmoneda, fapertura, cuentainterbancaria from tcuenta where ccuenta = :account",
				"account", account));
		assertEquals(List.of("[CPR]"), text("select ctipocuenta from tcuentaid where ccuenta = :account", "account", account));
		assertEquals(List.of("[0]"), text("select subcuenta from tsubcuentaid where ccuenta = :account", "account", account));
		// INTINV gets base 4.5 and rate 5.25; PRMINV is recorded with the same base and rate 0.
		assertEquals(List.of("[INTINV, 1, 4.500000, 5.250000]", "[PRMINV, 1, 4.500000, 0.000000]"),
				text(RATES, "account", account));
		// The 4002 credit is a base of 10000 plus the 150 premium, 40 and 25: 10215.
		assertEquals(List.of("[4001, 1, " + account + ", 150.000000]", "[4001, 4, " + account + ", 40.000000]",
				"[4001, 3, " + account + ", 25.000000]", "[4002, 1, 0100000001, 10215.000000]"), text(JOURNAL));
	}

	@Test
	void aDiscountIsRecordedInGroupTwoAndLowersTheCredit() throws Exception {
		String account = purchase("table.TCUENTAINVERSIONES.0.VALORPRIMA=0\ntable.TCUENTAINVERSIONES.0.VALORDESCUENTO=30");

		// A discount replaces the premium rate row with DESINV in balance group 2.
		assertEquals(List.of("[DESINV, 2, 4.500000, 0.000000]", "[INTINV, 1, 4.500000, 5.250000]"), text(RATES, "account", account));
		// The discount is posted under item 2 and subtracted from the credit: 10000 − 30 + 40 + 25
		// = 10035.
		assertEquals(List.of("[4001, 2, " + account + ", 30.000000]", "[4001, 4, " + account + ", 40.000000]",
				"[4001, 3, " + account + ", 25.000000]", "[4002, 1, 0100000001, 10035.000000]"), text(JOURNAL));
	}

	@Test
	void withoutProvisionOnlyTheInterestRateIsRecordedAndThePremiumIsPostedAsIncome() throws Exception {
		// With PROVISION 0 the premium moves from item 1 to item 5; with COMISION 0 the 25 of item
		// 3 is not posted, so the credit is 10000 + 150 + 40 = 10190.
		String account = purchase("field.PROVISION=0\nfield.COMISION=0");

		assertEquals(List.of("[INTINV, 1, 4.500000, 5.250000]"), text(RATES, "account", account));
		assertEquals(List.of("[4001, 4, " + account + ", 40.000000]", "[4001, 5, " + account + ", 150.000000]",
				"[4002, 1, 0100000001, 10190.000000]"), text(JOURNAL));
	}

	@Test
	void anEmptyDiscountIsPostedAsNone() throws Exception {
		// An empty discount gives the same postings as the unchanged example.
		String account = purchase("table.TCUENTAINVERSIONES.0.VALORDESCUENTO=");

		assertEquals(List.of("[4001, 1, " + account + ", 150.000000]", "[4001, 4, " + account + ", 40.000000]",
				"[4001, 3, " + account + ", 25.000000]", "[4002, 1, 0100000001, 10215.000000]"), text(JOURNAL));
	}
}
