// Stand-in for the host platform: balance reads and provision arithmetic.
package com.torravio.balance.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.helper.Dates;
import com.torravio.hb.persistence.fin.Tbalance;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.Date;

import org.hibernate.query.Query;

public class BalanceHelper {

	private static final String HQL_BALANCES = "from Tbalance t where t.pk.cpersona_compania = :company "
			+ "and t.pk.ccuenta = :account and ";

	private static final String HQL_ORDER = " order by t.pk.subcuenta, t.pk.ssubcuenta, t.pk.categoria";

	/**
	 * The rows valid at the date; the default expiry date gives the current rows.
	 */
	public BalanceList<Tbalance> getBalance(Integer pCompany, String pAccount, Date pDate) throws Exception {
		Query<Tbalance> query;
		if (pDate.compareTo(ApplicationDates.getDefaultExpiryDate()) >= 0) {
			query = Helper.getSession().createQuery(HQL_BALANCES + "t.pk.fhasta = :fhasta" + HQL_ORDER, Tbalance.class);
			query.setParameter("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		} else {
			query = Helper.getSession().createQuery(HQL_BALANCES + "t.fdesde <= :day and t.pk.fhasta > :day" + HQL_ORDER,
					Tbalance.class);
			query.setParameter("day", pDate);
		}
		query.setParameter("company", pCompany);
		query.setParameter("account", pAccount);
		BalanceList<Tbalance> balances = new BalanceList<Tbalance>();
		balances.addAll(query.list());
		return balances;
	}

	/**
	 * Balance plus adjustment plus the daily provision of each day from the row's start to the
	 * date.
	 */
	public static BigDecimal getProvisionBalance(Tbalance pBalance, Date pDate, boolean pRound) throws Exception {
		int days = new Dates(pDate).substract(new Dates(pBalance.getFdesde()));
		return zero(pBalance.getSaldomonedacuenta()).add(zero(pBalance.getAjusteinteres()))
				.add(zero(pBalance.getProvisiondia()).multiply(new BigDecimal(days)));
	}

	/**
	 * The daily provision of each day from the balance's start (finicio) to the date.
	 */
	public static BigDecimal getInterest(Tbalance pBalance, Date pDate, boolean pRound, String pAccrualTo)
			throws Exception {
		int days = new Dates(pDate).substract(new Dates(pBalance.getFinicio()));
		return zero(pBalance.getProvisiondia()).multiply(new BigDecimal(days));
	}

	/**
	 * The daily interest of each of the days, each day's compounded at the daily rate up to the
	 * last: interest x ((1 + rate)^days - 1) / rate.
	 */
	public static BigDecimal capitalizedInterest(BigDecimal pDailyRate, int pDays, BigDecimal pInterest) {
		if (pDays <= 0) {
			return BigDecimal.ZERO;
		}
		BigDecimal rate = zero(pDailyRate);
		if (rate.signum() == 0) {
			return pInterest.multiply(new BigDecimal(pDays));
		}
		BigDecimal factor = BigDecimal.ONE.add(rate).pow(pDays, MathContext.DECIMAL64).subtract(BigDecimal.ONE);
		return pInterest.multiply(factor).divide(rate, 6, RoundingMode.HALF_UP);
	}

	private static BigDecimal zero(BigDecimal pValue) {
		return pValue == null ? BigDecimal.ZERO : pValue;
	}
}
