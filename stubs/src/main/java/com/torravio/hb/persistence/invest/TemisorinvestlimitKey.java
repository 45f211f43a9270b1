// Stand-in for the host platform: key of the issuer investment limit entity (TEMISORCUPOSINVERSION).
package com.torravio.hb.persistence.invest;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TemisorinvestlimitKey extends AbstractKey {

	private Integer cpersona_emisor;
	private String cmoneda;
	private Timestamp fhasta;

	protected TemisorinvestlimitKey() {
	}

	public TemisorinvestlimitKey(Integer cpersona_emisor, String cmoneda, Timestamp fhasta) {
		this.cpersona_emisor = cpersona_emisor;
		this.cmoneda = cmoneda;
		this.fhasta = fhasta;
	}
}
