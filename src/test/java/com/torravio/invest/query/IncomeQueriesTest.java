/*
 * Checks the investment query commands that enrich account records with names and descriptions or
 * list accounts by maturity, pattern and page. All tests share one seed: persons, four investment
 * accounts (one expired on 2024-01-10), three general accounts, ES descriptions, a USD quote,
 * branch 1's accounting date 2024-01-31, and the balances and quotas of 1100000011. Requests are
 * built from HEADER plus the command's class name, and results are read from the first table of
 * the returned Detail.
 */
package com.torravio.invest.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.invest.RunnerTest;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IncomeQueriesTest extends RunnerTest {

	/**
	 * Open-ended fhasta that marks a row as current.
	 */
	private static final String NOW = "'2999-12-31 00:00:00'";

	/**
	 * Ends in the query package, so each test appends only the simple class name.
	 */
	private static final String HEADER = "company=2\nlanguage=ES\nsubsystem=11\nbranch=1\ncommand=com.torravio.invest.query.";

	@BeforeEach
	void seedData() throws Exception {
		// 1100000011 has PRMINV from 2024-01-22, DESINV from 01-27 and INTINV from 01-28,
		// provisioning 0.5, 1 and 0.25 a day. Its quotas fall due 2024-02-15 and 03-15; 0029's
		// single quota falls due 04-10.
		seed("insert into tpersona (cpersona, fhasta, nombrelegal) values (500, " + NOW + ", 'Banco Emisor SA'), (501, " + NOW
				+ ", 'Casa Vendedora SA'), (502, " + NOW + ", 'Custodio Central'), (503, " + NOW + ", 'Calificadora Uno'), (600, " + NOW
				+ ", 'Cliente Perez');"
				+ "insert into ttipostitulovalor (ctipotitulovalor, cidioma, descripcion, fhasta) values ('BON', 'ES', 'Bono', " + NOW + ");"
				+ "insert into tcuentainversiones (ccuenta, cpersona_compania, fhasta, fdesde, ctipotitulovalor, cpersona_emisor,"
				+ " isindocument, valornominal, fvencimiento, porcentajepreciovaluacion) values"
				+ " ('1100000011', 2, " + NOW + ", '2024-01-02 00:00:00', 'BON', 500, 'US0001', 1000, '2024-03-15', 98.5),"
				+ " ('1100000029', 2, " + NOW + ", null, 'BON', 501, 'US0002', 2000, '2024-04-10', null),"
				+ " ('1100000037', 2, " + NOW + ", null, 'BON', 500, 'US0001', 3000, '2024-06-30', null),"
				+ " ('1100000045', 2, '2024-01-10 00:00:00', null, 'BON', 500, 'US0001', 9000, '2024-03-20', null);"
				+ "insert into tcuenta (ccuenta, cpersona_compania, fhasta, cmoneda, cagrupacioncontable, cclasificacioncontable,"
				+ " nombrecuenta, cpersona_cliente) values ('1100000011', 2, " + NOW + ", 'USD', 'INV', '110', 'Inversion', 600),"
				+ " ('2100000015', 2, " + NOW + ", 'EUR', 'CTE', '210', 'Cuenta Pago', 600),"
				+ " ('2100000023', 2, " + NOW + ", 'USD', 'CTE', '210', 'Cuenta Cobro', 600);"
				+ "insert into tmonedas (cidioma, cmoneda, fhasta, descripcion) values ('ES', 'USD', " + NOW + ", 'Dolar'), ('ES', 'EUR', "
				+ NOW + ", 'Euro');"
				+ "insert into tagrupacioncontable (cagrupacioncontable, cidioma, fhasta, descripcion) values ('INV', 'ES', " + NOW
				+ ", 'Inversiones');"
				+ "insert into tclasificacioncontable (csubsistema, cidioma, cclasificacioncontable, fhasta, descripcion)"
				+ " values ('11', 'ES', '110', " + NOW + ", 'Renta fija');"
				+ "insert into tmonedatiposcambio (cmoneda, ctipocotizacion, cpersona_compania, secuencia, fhasta, cotizacionaplicar)"
				+ " values ('USD', 'O', 2, 1, " + NOW + ", 3.75);"
				+ "insert into tsucursalfechacontable (cpersona_compania, csucursal, fhasta, fcontable) values (2, 1, " + NOW
				+ ", '2024-01-31');"
				+ "insert into tsaldos (particion, ccuenta, cpersona_compania, subcuenta, ssubcuenta, categoria, cgrupobalance, csucursal,"
				+ " coficina, cmoneda_cuenta, fhasta, fdesde, saldomonedacuenta, ajusteinteres, provisiondia) values"
				+ " ('299912', '1100000011', 2, 0, 0, 'INVRSN', '1', 1, 1, 'USD', " + NOW + ", '2024-01-02', 1000, 0, 0),"
				+ " ('299912', '1100000011', 2, 0, 1, 'PRMINV', '1', 1, 1, 'USD', " + NOW + ", '2024-01-22', 20, 2, 0.5),"
				+ " ('299912', '1100000011', 2, 0, 0, 'GNPRIN', '1', 1, 1, 'USD', " + NOW + ", '2024-01-02', 5, 0, 0),"
				+ " ('299912', '1100000011', 2, 0, 1, 'DESINV', '2', 1, 1, 'USD', " + NOW + ", '2024-01-27', 30, 0, 1),"
				+ " ('299912', '1100000011', 2, 1, 1, 'INTINV', '1', 1, 1, 'USD', " + NOW + ", '2024-01-28', 8, 1, 0.25);"
				+ "insert into tcuentacuotas (ccuenta, cpersona_compania, fhasta, subcuenta, ssubcuenta, capital, interes, fvencimiento)"
				+ " values ('1100000011', 2, " + NOW + ", 1, 0, 0, 25, '2024-02-15'), ('1100000011', 2, " + NOW
				+ ", 2, 0, 1000, 25, '2024-03-15'), ('1100000029', 2, " + NOW + ", 1, 0, 2000, 60, '2024-04-10');");
	}

	/**
	 * Value of field pField in record pRecord of the first table; a missing field ends in a
	 * NullPointerException, because getValue is called on the lookup result.
	 */
	private static Object value(Detail pDetail, int pRecord, String pField) {
		return pDetail.getTables().get(0).getRecords().get(pRecord).findFieldByName(pField).getValue();
	}

	/**
	 * First record of the first table whose CCUENTA equals pAccount, or null, so checks do not
	 * depend on result order.
	 */
	private static Record record(Detail pDetail, String pAccount) {
		for (Record record : pDetail.getTables().get(0).getRecords()) {
			if (pAccount.equals(record.findFieldByName("CCUENTA").getValue())) {
				return record;
			}
		}
		return null;
	}

	@Test
	void completeIncomeDataDescribesTheAccountAndNamesPaymentAndCollectionAccounts() throws Exception {
		// Payment account 2100000015 is in EUR, so MONEDAPAGO is Euro while MONEDA comes from the
		// investment's USD.
		Detail detail = run(HEADER + "CompleteIncomeData\ntable.TCUENTAINVERSIONES.0.CCUENTA=1100000011\n"
				+ "table.TCUENTAINVERSIONES.0.CCUENTA_PAGO=2100000015\ntable.TCUENTAINVERSIONES.0.CCUENTA_COBRO=2100000023");
		assertEquals("Dolar", detail.findFieldByName("MONEDA").getValue());
		assertEquals("Inversiones", detail.findFieldByName("AGRUPCONTABLE").getValue());
		assertEquals("Euro", detail.findFieldByName("MONEDAPAGO").getValue());
		assertEquals("Renta fija", value(detail, 0, "TCLASIFICACIONCONTABLE+DESCRIPCION"));
		assertEquals("3.750000", value(detail, 0, "TMONEDATIPOSCAMBIO+COTIZACIONAPLICAR").toString());
		// The payment and collection account codes are replaced by their tcuenta names.
		assertEquals("Cuenta Pago", value(detail, 0, "CCUENTA_PAGO"));
		assertEquals("Cuenta Cobro", value(detail, 0, "CCUENTA_COBRO"));
	}

	@Test
	void completeIncomeDataSkipsWhatIsMissing() throws Exception {
		seed("insert into tagrupacioncontable (cagrupacioncontable, cidioma, fhasta, descripcion) values ('CTE', 'ES', " + NOW
				+ ", 'Corrientes');");
		// Record 0 is 1100000029, which has no tcuenta row; record 1 is 2100000015 with an empty
		// collection account.
		Detail detail = run(HEADER + "CompleteIncomeData\ntable.TCUENTAINVERSIONES.0.CCUENTA=1100000029\n"
				+ "table.TCUENTAINVERSIONES.0.CCUENTA_COBRO=2100000023\ntable.TCUENTAINVERSIONES.1.CCUENTA=2100000015\n"
				+ "table.TCUENTAINVERSIONES.1.CCUENTA_COBRO=");
		// Record 0 has no account row; record 1's account has no classification or exchange rate.
		assertEquals("Cuenta Cobro", value(detail, 0, "CCUENTA_COBRO"));
		// The header currency and grouping come from record 1's account (EUR, CTE), the only
		// record with a tcuenta row.
		assertEquals("Euro", detail.findFieldByName("MONEDA").getValue());
		assertEquals("Corrientes", detail.findFieldByName("AGRUPCONTABLE").getValue());
		// Classification 210 has no description in subsystem 11, so the field is not added at all.
		assertEquals(null, detail.getTables().get(0).getRecords().get(1).findFieldByName("TCLASIFICACIONCONTABLE+DESCRIPCION"));
	}

	@Test
	void completeIncomePersonNamesReplacesKnownCodesOnly() throws Exception {
		String record = "table.TCUENTAINVERSIONESCALIFICACION.0.CPERSONA_CALIFICADORA";
		Detail detail = run(HEADER + "CompleteIncomePersonNames\ntable.TCUENTAINVERSIONES.0.CPERSONA_EMISOR=int:500\n"
				+ "table.TCUENTAINVERSIONES.0.CPERSONA_VENDEDOR=int:501\ntable.TCUENTAINVERSIONES.0.CPERSONA_CUSTODIO=int:502\n"
				+ record + "1=int:503\n" + record + "2=int:600\n" + record + "3=int:999");
		assertEquals("Banco Emisor SA", value(detail, 0, "CPERSONA_EMISOR"));
		assertEquals("Casa Vendedora SA", value(detail, 0, "CPERSONA_VENDEDOR"));
		assertEquals("Custodio Central", value(detail, 0, "CPERSONA_CUSTODIO"));
		Record rating = detail.findTableByName("TCUENTAINVERSIONESCALIFICACION").getRecords().get(0);
		assertEquals("Calificadora Uno", rating.findFieldByName("CPERSONA_CALIFICADORA1").getValue());
		assertEquals("Cliente Perez", rating.findFieldByName("CPERSONA_CALIFICADORA2").getValue());
		// Code 999 matches no person and stays as the integer.
		assertEquals(999, rating.findFieldByName("CPERSONA_CALIFICADORA3").getValue());
	}

	@Test
	void expiredFixedIncomeListsCurrentInvestmentsAndQuotasMaturingInTheRangeByPage() throws Exception {
		// Transaction 4006 lists investments maturing from 2024-03-01 to 2024-04-10: 0011 (03-15)
		// and 0029 (04-10, end date included). 0045 matures 03-20 but is expired, and 0037 matures
		// in June.
		Detail detail = run(HEADER + "ExpiredFixedIncome\ntransaction=4006\nfield.FDESDE=2024-03-01\nfield.FHASTA=2024-04-10\n"
				+ "table.TCUENTAINVERSIONES.page=1");
		assertEquals(2, detail.getTables().get(0).getRecords().size());
		assertEquals("Banco Emisor SA", record(detail, "1100000011").findFieldByName("TPERSONA+NOMBRELEGAL_EMISOR").getValue());
		assertEquals("2000.000000", record(detail, "1100000029").findFieldByName("VALORNOMINAL").getValue().toString());

		// With transaction 4005 the rows carry quota fields. 0011's quotas 1 (02-15) and 2 (03-15)
		// fall between 02-01 and 03-31, and at one row per page, page 2 holds quota 2.
		detail = run(HEADER + "ExpiredFixedIncome\ntransaction=4005\nfield.FDESDE=2024-02-01\nfield.FHASTA=2024-03-31\n"
				+ "table.TCUENTAINVERSIONES.page=2\ntable.TCUENTAINVERSIONES.requested=1");
		assertEquals(1, detail.getTables().get(0).getRecords().size());
		assertEquals(2, value(detail, 0, "TCUENTACUOTAS+SUBCUENTA"));
		assertEquals("1000.000000", value(detail, 0, "TCUENTACUOTAS+CAPITAL").toString());
		assertEquals("Bono", value(detail, 0, "TTIPOSTITULOVALOR+DESCRIPCION"));
	}

	@Test
	void fixedIncomeAccountsFiltersCurrentAccountsByPatterns() throws Exception {
		String criterion = "table.TCUENTAINVERSIONES.criterion.";
		// The criteria match 0011 and 0037: 0045 is expired, and 0029 has ISIN US0002 and issuer
		// 501. The empty CPERSONA_VENDEDOR criterion does not filter, since 0037 has no seller
		// name yet still matches. The incoming 'earlier' record is replaced by the results.
		Detail detail = run(HEADER + "FixedIncomeAccounts\ntable.TCUENTAINVERSIONES.0.CCUENTA=earlier\n" + criterion
				+ "CCUENTA=11%\n" + criterion + "ISINDOCUMENT=US0001\n" + criterion + "CPERSONA_EMISOR=Banco%\n" + criterion
				+ "CPERSONA_VENDEDOR=");
		List<Record> records = detail.getTables().get(0).getRecords();
		assertEquals(2, records.size());
		// Result records are numbered from 0, so the second has number 1.
		assertEquals(1, records.get(1).getNumber());
		assertEquals("Banco Emisor SA", record(detail, "1100000011").findFieldByName("CPERSONA_EMISOR").getValue());
		// 0011's seller column shows Cliente Perez, client 600 of its tcuenta row; 0037 has no
		// tcuenta row and gets null.
		assertEquals("Cliente Perez", record(detail, "1100000011").findFieldByName("CPERSONA_VENDEDOR").getValue());
		assertEquals(null, record(detail, "1100000037").findFieldByName("CPERSONA_VENDEDOR").getValue());
	}

	@Test
	void fixedIncomeAccountsDataNamesAndBookValueAtTheBranchDate() throws Exception {
		String record = "table.TCUENTAINVERSIONES.0.";
		Detail detail = run(HEADER + "FixedIncomeAccountsData\n" + record + "CCUENTA=1100000011\n" + record + "CPERSONA_EMISOR=int:500\n"
				+ record + "CPERSONA_CUSTODIO=int:502\n" + record + "TCUENTAINVERSIONESCALIFICACION+CPERSONA_CALIFICADORA1=int:503\n"
				+ record + "TCUENTA+CCLASIFICACIONCONTABLE=110\n" + record + "PORCENTAJEPRECIOVALUACION=");
		assertEquals("Banco Emisor SA", value(detail, 0, "CPERSONA_EMISOR"));
		assertEquals("Custodio Central", value(detail, 0, "CPERSONA_CUSTODIO"));
		assertEquals("Calificadora Uno", value(detail, 0, "TCUENTAINVERSIONESCALIFICACION+CPERSONA_CALIFICADORA1"));
		assertEquals("Renta fija", value(detail, 0, "TCUENTA+CCLASIFICACIONCONTABLE"));
		// The empty price percentage is filled with 995, the same figure QueryIncomeAccount
		// returns as TOTALLIBROS.
		assertEquals("995.000000", value(detail, 0, "PORCENTAJEPRECIOVALUACION").toString());
	}

	@Test
	void queryIncomeAccountComputesBalancesAtTheBranchDate() throws Exception {
		// The output fields are sent empty and filled by the query.
		Detail detail = run(HEADER + "QueryIncomeAccount\nfield.CCUENTA=1100000011\nfield.SALDOPRIMA=\nfield.SALDODESCUENTO=\n"
				+ "field.FULTVALUACION=\nfield.PRECIOVALUACION=\nfield.VALUACION=\nfield.TOTALLIBROS=\nfield.INTACUMULADO=");
		// 31 Jan: prima 2 + 20 - 0.5 x 10 days, descuento 30 - 1 x 5, interest 1 + 8 - 0.25 x 4.
		assertEquals("17.000000", detail.findFieldByName("SALDOPRIMA").getValue().toString());
		// Day counts run from each row's fdesde to the branch date 2024-01-31, counting both ends:
		// 10 days from 01-22, 5 from 01-27 and 4 from 01-28.
		assertEquals("25.000000", detail.findFieldByName("SALDODESCUENTO").getValue().toString());
		assertEquals("8.000000", detail.findFieldByName("INTACUMULADO").getValue().toString());
		assertEquals("2024-01-02 00:00:00.0", detail.findFieldByName("FULTVALUACION").getValue().toString());
		// The price is the account's porcentajepreciovaluacion of 98.5.
		assertEquals("98.500000", detail.findFieldByName("PRECIOVALUACION").getValue().toString());
		// The valuation 5 is the GNPRIN balance.
		assertEquals("5.000000", detail.findFieldByName("VALUACION").getValue().toString());
		assertEquals("995.000000", detail.findFieldByName("TOTALLIBROS").getValue().toString());
	}
}
