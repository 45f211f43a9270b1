// Stand-in for the host platform: key of the person entity (TPERSONA).
package com.torravio.hb.persistence.person;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TpersonKey extends AbstractKey {

	private Integer cpersona;
	private Timestamp fhasta;

	protected TpersonKey() {
	}

	public TpersonKey(Integer cpersona, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.fhasta = fhasta;
	}
}
