/*
 * Checks two things about an investment account. Changing its coupon rate re-provisions its
 * balances and rewrites the interest of its quotas. Provisioning with a value date ten days back
 * compounds the catch-up adjustment. Each test starts from the account that seedAccount writes
 * into the fresh database RunnerTest opens, runs a request through the processor, and reads
 * tsaldos, tcuentacuotas and the rate table back as text rows. The nested BackdatedProvision
 * command is run by its class name through the same dispatch as the module's own commands.
 */
package com.torravio.invest.acco;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torravio.common.helper.FormatDates;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.common.provision.GeneralProvision;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.invest.RunnerTest;
import com.torravio.invest.balance.AccountBalances;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * ChangeRateCoupon with the module's Provision, called by the host's provisioning for subsystem 11.
 */
class ChangeRateCouponTest extends RunnerTest {

	/**
	 * Header shared by every request here: company 2, subsystem 11, transaction 4010, version 01
	 * and accounting date 2026-12-17, which falls inside quota 2's period from 2026-10-01 to
	 * 2026-12-30.
	 */
	private static final String REQUEST = "company=2\nsubsystem=11\ntransaction=4010\nversion=01\naccountingdate=2026-12-17\n";

	/**
	 * Sets account 11010000011 to a new rate of 7.3, up from the seeded 3.65.
	 */
	private static final String CHANGE = "command=com.torravio.invest.maintenance.ChangeRateCoupon\n" + REQUEST
			+ "field.CCUENTA=11010000011\nfield.NUEVATASA=7.3";

	/**
	 * Ordered by subaccount then category, so index 1 of the result is quota 2's INTINV row.
	 */
	private static final String BALANCES = "select subcuenta, categoria, provisiondia, ajusteinteres from tsaldos order by subcuenta, categoria";

	/**
	 * Account, expiry and company shared by every quota row; each use appends the subaccount and
	 * the remaining values.
	 */
	private static final String KEY = "'11010000011', '2999-12-31 00:00:00', 2, ";

	/**
	 * Leading tsaldos values shared by every balance row: status 002, type ACC, provision 1 a day,
	 * adjustment 0 and reduced capital 10000, the base the new daily interest is computed on.
	 */
	private static final String BALANCE = "('299912', '11010000011', 2, 1, 1, 'USD', '2999-12-31 00:00:00', '11', '002', 'ACC', '1', 0, 1, 0, 10000, ";

	@BeforeEach
	void seedAccount() throws Exception {
		// Quota 1 is already paid (fpago set) and has no category row. Quotas 2 and 3 are pending
		// with interest 95 and 90, each holding 90 in INTINV, and only quota 3 has a PRMINV
		// balance. Items 1 and 2 of transaction 4010 map INTINV and PRMINV with provision flag 1.
		seed("insert into tsucursalfechacontable (cpersona_compania, csucursal, fhasta, fcontable) values (2, 0, '2999-12-31 00:00:00', '2026-12-17');"
				+ "insert into tcuenta (ccuenta, cpersona_compania, fhasta, csubsistema, cmoneda, csucursal, coficina)"
				+ " values ('11010000011', 2, '2999-12-31 00:00:00', '11', 'USD', 1, 1);"
				+ "insert into tcuentainversiones (ccuenta, cpersona_compania, fhasta, cbasecalculo, valorprima, plazo, interesacumulado)"
				+ " values ('11010000011', 2, '2999-12-31 00:00:00', 'B365365', 90, 180, 0);"
				+ "insert into tcuentacategoriastasas (ccuenta, categoria_capital, cgrupobalance_capital, categoria, cgrupobalance, fhasta,"
				+ " cpersona_compania, ctasareferencial, cmoneda, tasa) values ('11010000011', 'INVRSN', '1', 'INTINV', '1',"
				+ " '2999-12-31 00:00:00', 2, 'INV', 'USD', 3.65);"
				+ "insert into tcuentacuotas (ccuenta, fhasta, cpersona_compania, subcuenta, ssubcuenta, interes, fpago) values"
				+ " (" + KEY + "1, 0, 90, '2026-10-01'), (" + KEY + "2, 0, 95, null), (" + KEY + "3, 0, 90, null);"
				+ "insert into tcuentacuotascategorias (ccuenta, fhasta, cpersona_compania, subcuenta, ssubcuenta, categoria, cgrupobalance,"
				+ " valorcategoria) values (" + KEY + "2, 0, 'INTINV', '1', 90), (" + KEY + "3, 0, 'INTINV', '1', 90);"
				+ "insert into tsaldos (particion, ccuenta, cpersona_compania, csucursal, coficina, cmoneda_cuenta, fhasta, csubsistema,"
				+ " cestatuscuenta, ctiposaldocategoria, principal, saldomonedacuenta, provisiondia, ajusteinteres, capitalreducido,"
				+ " subcuenta, ssubcuenta, categoria, cgrupobalance, fdesde, finicio, fvencimiento) values "
				+ BALANCE + "1, 0, 'INTINV', '1', '2026-07-03', '2026-07-03', '2026-10-01'),"
				+ BALANCE + "2, 0, 'INTINV', '1', '2026-10-01', '2026-10-01', '2026-12-30'),"
				+ BALANCE + "3, 0, 'INTINV', '1', '2026-12-30', '2026-12-30', '2027-03-30'),"
				+ BALANCE + "3, 0, 'PRMINV', '1', '2026-12-30', '2026-12-30', '2027-03-30');"
				+ "insert into tdefinicionrubros (csubsistema, ctransaccion, versiontransaccion, rubro, categoria, cgrupobalance,"
				+ " cestatuscuenta, provision) values ('11', '4010', '01', 1, 'INTINV', '1', '002', '1'),"
				+ " ('11', '4010', '01', 2, 'PRMINV', '1', '002', '1');");
	}

	@Test
	void theNewRateIsProvisionedFromThePendingQuotaOnAndRewritesItsInterest() throws Exception {
		// Quota 2's interest becomes 95 − 90 + 180 = 185, so the 5 outside its INTINV share is
		// kept, while quota 3 goes from 90 to 180.
		run(CHANGE);

		assertEquals(List.of("[7.300000]"), text("select tasa from tcuentacategoriastasas"));
		// 10000 at 7.3% a year is 2 a day; the premium of 90 over a term of 180 days is 0.5 a day.
		// The paid quota 1 keeps its provision.
		assertEquals(List.of("[1, INTINV, 1.000000, 0.000000]", "[2, INTINV, 2.000000, 0.000000]", "[3, INTINV, 2.000000, 0.000000]",
				"[3, PRMINV, 0.500000, 0.000000]"), text(BALANCES));
		// 90 days at 2 a day take the place of the old 90 in each quota's interest.
		assertEquals(List.of("[1, 90.000000, null]", "[2, 185.000000, 180.000000]", "[3, 180.000000, 180.000000]"),
				text("select q.subcuenta, q.interes, c.valorcategoria from tcuentacuotas q left join tcuentacuotascategorias c"
						+ " on c.subcuenta = q.subcuenta order by q.subcuenta"));
	}

	@Test
	void anAccountWithoutARateOrACalculationBaseIsNotProvisioned() throws Exception {
		// With no rate row the change fails with code COL011.
		seed("delete from tcuentacategoriastasas");
		assertEquals("COL011", failure(CHANGE));

		// The rates stay deleted here, so with both the rate and the calculation base missing the
		// expected code is DVI047.
		seed("update tcuentainversiones set cbasecalculo = null");
		assertEquals("DVI047", failure(CHANGE));
	}

	/**
	 * Provisioning with a value date ten days before the accounting date, so that an adjustment
	 * for those days arises.
	 */
	public static class BackdatedProvision extends MaintenanceCommand {

		private static final long serialVersionUID = 1L;

		@Override
		public Detail executeNormal(Detail pDetail) throws Exception {
			// The converted request keeps the runner's company, subsystem, transaction and
			// accounting date; only the value date is moved ten days back to 2026-12-07.
			FinancialRequest request = pDetail.toFinancialRequest();
			request.setValuedate(Date.valueOf("2026-12-07"));
			// Provisions only the balances of subaccount 2 at the default expiry date, which is
			// quota 2's INTINV row.
			new GeneralProvision(new AccountBalances(TransactionHelper.getTransactionData().getAccount(2, "11010000011"),
					FormatDates.getDefaultExpiryDate()).getTbalances().getBalanceBySubAccount(2), request, true);
			// Writes the provision balances held by the current financial transaction, which the
			// test then reads back from tsaldos.
			TransactionHelper.getTransactionData().getFinancialTransaction().saveProvisionBalances();
			return pDetail;
		}

		@Override
		public Detail executeReverse(Detail pDetail) throws Exception {
			// Reversal leaves the detail untouched.
			return pDetail;
		}
	}

	@Test
	void theAdjustmentOfBackdatedDaysCompoundsWhenTheRateIsNotNominal() throws Exception {
		// The daily provision 10000 × 3.65% / 365 = 1 is unchanged. 3.65% a year is 0.01% a day,
		// and the sum of 1.0001^k for k from 0 to 9 is 10.004501, against a plain 10 without
		// compounding.
		run("command=" + BackdatedProvision.class.getName() + "\n" + REQUEST);
		// 1 a day over 10 days, each day compounded at 0.01% a day.
		assertEquals("[2, INTINV, 1.000000, 10.004501]", text(BALANCES).get(1));
	}
}
