// Stand-in for the host platform: calculation bases (days of a month / days of a year).
package com.torravio.common.helper;

public enum CalculationBase {

	B365365(365), B360360(360);

	private final int yeardays;

	CalculationBase(int pYeardays) {
		this.yeardays = pYeardays;
	}

	public int getYeardays() {
		return yeardays;
	}
}
