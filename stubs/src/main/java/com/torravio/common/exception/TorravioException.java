// Stand-in for the host platform: a coded business error.
package com.torravio.common.exception;

import java.text.MessageFormat;

public class TorravioException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String code;

	public TorravioException(String pCode, String pMessage, Object[] pParameters) {
		super(MessageFormat.format(pMessage, pParameters));
		this.code = pCode;
	}

	public String getCode() {
		return code;
	}
}
