// Stand-in for the host platform: modulo-11 check digit of an account number.
package com.torravio.common.financial.acco;

public class NumberCheck {

	private final String number;

	public NumberCheck(String pNumber) {
		this.number = pNumber;
	}

	/**
	 * Weights 2 to 7 from the rightmost figure; the digit is 11 less the remainder (11 gives 0),
	 * so it can be 10.
	 */
	public int getVerifierDigit() {
		int sum = 0;
		int weight = 2;
		for (int i = number.length() - 1; i >= 0; i--) {
			sum += Character.digit(number.charAt(i), 10) * weight;
			weight = weight == 7 ? 2 : weight + 1;
		}
		int digit = 11 - sum % 11;
		return digit == 11 ? 0 : digit;
	}
}
