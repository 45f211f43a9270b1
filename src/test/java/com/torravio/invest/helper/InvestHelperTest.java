/*
 * Checks InvestHelper's lookups of investment accounts against an H2 database built from the
 * invest persistence unit. Four rows are inserted through a plain Hibernate session and committed
 * before any lookup.
 */
package com.torravio.invest.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torravio.common.Helper;

import java.util.Map;

import javax.persistence.Persistence;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.jupiter.api.Test;

class InvestHelperTest {

	@Test
	void findsCurrentAccountsByNumberAndByIsin() throws Exception {
		try (SessionFactory factory = Persistence.createEntityManagerFactory("invest",
				Map.of("javax.persistence.jdbc.url", "jdbc:h2:mem:investhelper")).unwrap(SessionFactory.class);
				Session session = factory.openSession()) {
			Helper.setSession(session);
			session.beginTransaction();
			session.createSQLQuery("insert into tcuentainversiones (ccuenta, cpersona_compania, fhasta, isindocument, valornominal)"
					+ " values ('1100000011', 2, '2999-12-31 00:00:00', 'US0001', 1000), ('1100000029', 2, '2999-12-31 00:00:00', 'US0001', 2000),"
					+ " ('1100000037', 2, '2024-01-10 00:00:00', 'US0001', 3000), ('1100000037', 2, '2999-12-31 00:00:00', 'US0002', 4000)")
					.executeUpdate();
			session.getTransaction().commit();
			InvestHelper helper = InvestHelper.getInstance();

			// Account 1100000037 has an expired row (fhasta 2024-01-10, 3000) and a current one
			// (4000); only the current one is returned.
			assertEquals("4000.000000", helper.getTinvestmentaccount(2, "1100000037").getValornominal().toString());
			assertNull(helper.getTinvestmentaccount(3, "1100000037"));
			// ISIN US0001 has three rows, but one is expired, so two come back; an unknown ISIN
			// gives an empty list rather than null.
			assertEquals(2, helper.getTinvestmentaccount("US0001").size());
			assertEquals(0, helper.getTinvestmentaccount("US0003").size());
		}
	}
}
