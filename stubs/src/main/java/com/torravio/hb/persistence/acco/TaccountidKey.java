// Stand-in for the host platform: key of the account id entity (TCUENTAID).
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

@Embeddable
public class TaccountidKey extends AbstractKey {

	private String ccuenta;
	private Integer cpersona_compania;

	protected TaccountidKey() {
	}

	public TaccountidKey(String ccuenta, Integer cpersona_compania) {
		this.ccuenta = ccuenta;
		this.cpersona_compania = cpersona_compania;
	}
}
