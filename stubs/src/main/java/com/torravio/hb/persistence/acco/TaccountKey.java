// Stand-in for the host platform: key of the account entity (TCUENTA).
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TaccountKey extends AbstractKey {

	private String ccuenta;
	private Timestamp fhasta;
	private Integer cpersona_compania;

	protected TaccountKey() {
	}

	public TaccountKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania) {
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
	}

	public String getCcuenta() {
		return ccuenta;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
	}
}
