// Stand-in for the host platform: account status codes.
package com.torravio.view.acco;

public enum AccountStatusTypes {

	ACTIVE("002"), CANCELED("003");

	private final String status;

	AccountStatusTypes(String pStatus) {
		this.status = pStatus;
	}

	public String getStatus() {
		return status;
	}
}
