// Stand-in for the host platform: a date under a calculation base.
package com.torravio.common.helper;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class Dates {

	private final LocalDate date;

	private CalculationBase base = CalculationBase.B365365;

	public Dates(Date pDate) {
		this.date = new java.sql.Date(pDate.getTime()).toLocalDate();
	}

	public Dates(Date pDate, CalculationBase pBase) {
		this(pDate);
		this.base = pBase;
	}

	public void setBase(CalculationBase pBase) {
		this.base = pBase;
	}

	/**
	 * Actual days from pDates to this date (365/365).
	 */
	public int substract(Dates pDates) {
		return (int) ChronoUnit.DAYS.between(pDates.date, date);
	}
}
