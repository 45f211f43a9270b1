// Stand-in for the host platform: key of the user entity (TUSUARIOS).
package com.torravio.hb.persistence.safe;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TuserKey extends AbstractKey {

	private String cusuario;
	private Timestamp fhasta;

	protected TuserKey() {
	}

	public TuserKey(String cusuario, Timestamp fhasta) {
		this.cusuario = cusuario;
		this.fhasta = fhasta;
	}
}
