// Stand-in for the host platform: key of the branch accounting date entity (TSUCURSALFECHACONTABLE).
package com.torravio.hb.persistence.loc;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TaccountingdatebranchKey extends AbstractKey {

	private Integer cpersona_compania;
	private Integer csucursal;
	private Timestamp fhasta;

	protected TaccountingdatebranchKey() {
	}

	public TaccountingdatebranchKey(Integer cpersona_compania, Integer csucursal, Timestamp fhasta) {
		this.cpersona_compania = cpersona_compania;
		this.csucursal = csucursal;
		this.fhasta = fhasta;
	}
}
