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
	 * Days from pDates to this date: actual days under 365/365, 30-day months under 360/360.
	 */
	public int substract(Dates pDates) {
		if (base == CalculationBase.B360360) {
			LocalDate from = pDates.date;
			return (date.getYear() - from.getYear()) * 360 + (date.getMonthValue() - from.getMonthValue()) * 30
					+ Math.min(date.getDayOfMonth(), 30) - Math.min(from.getDayOfMonth(), 30);
		}
		return (int) ChronoUnit.DAYS.between(pDates.date, date);
	}
}
