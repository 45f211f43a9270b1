// Stand-in for the host platform: subsystem codes.
package com.torravio.fin.helper;

public enum SubsystemTypes {

	INVEST("11");

	private final String code;

	SubsystemTypes(String pCode) {
		this.code = pCode;
	}

	public String getCode() {
		return code;
	}
}
