// Stand-in for the host platform: draws new account numbers from a database sequence.
package com.torravio.general.secuence;

import com.torravio.common.Helper;

public class AccountCode {

	private final String subsystem;
	private final Integer branch;
	private String moneda;

	public AccountCode(Integer pCompany, String pSubsystem, String pProductGroup, String pProduct, String pBankingType,
			String pSegment, Integer pBranch) {
		this.subsystem = pSubsystem;
		this.branch = pBranch;
	}

	public void setMoneda(String pMoneda) {
		this.moneda = pMoneda;
	}

	/**
	 * Subsystem, branch (two figures) and the next number of the sequence (six figures).
	 */
	public String generateAccountCode() {
		Number next = (Number) Helper.createSQLQuery("select next value for scuenta").uniqueResult();
		return String.format("%s%02d%06d", subsystem, branch % 100, next.longValue());
	}
}
