// Stand-in for the host platform: balance constants.
package com.torravio.balance.common;

public class BalanceConstant {

	public static final String ACCRUAL_UP_MATURITY = "MATURITY";

	public static final String ACCRUAL_UP_PAYMENT = "PAYMENT";
}
