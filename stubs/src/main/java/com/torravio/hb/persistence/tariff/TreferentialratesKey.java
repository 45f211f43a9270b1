// Stand-in for the host platform: key of the referential rate entity (TTASASREFERENCIALES).
package com.torravio.hb.persistence.tariff;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TreferentialratesKey extends AbstractKey {

	private Integer cpersona_compania;
	private String ctasareferencial;
	private String cmoneda;
	private Timestamp fhasta;

	protected TreferentialratesKey() {
	}

	public TreferentialratesKey(Integer cpersona_compania, String ctasareferencial, String cmoneda, Timestamp fhasta) {
		this.cpersona_compania = cpersona_compania;
		this.ctasareferencial = ctasareferencial;
		this.cmoneda = cmoneda;
		this.fhasta = fhasta;
	}
}
