// Stand-in for the host platform: key of the investment account entity (TCUENTAINVERSIONES).
package com.torravio.hb.persistence.invest;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TinvestmentaccountKey extends AbstractKey {

	private String ccuenta;
	private Timestamp fhasta;
	private Integer cpersona_compania;

	protected TinvestmentaccountKey() {
	}

	public TinvestmentaccountKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania) {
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
