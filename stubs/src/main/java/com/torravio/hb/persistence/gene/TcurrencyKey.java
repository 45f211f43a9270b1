// Stand-in for the host platform: key of the currency entity (TMONEDAS).
package com.torravio.hb.persistence.gene;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TcurrencyKey extends AbstractKey {

	private String cidioma;
	private String cmoneda;
	private Timestamp fhasta;

	protected TcurrencyKey() {
	}

	public TcurrencyKey(String cidioma, String cmoneda, Timestamp fhasta) {
		this.cidioma = cidioma;
		this.cmoneda = cmoneda;
		this.fhasta = fhasta;
	}
}
