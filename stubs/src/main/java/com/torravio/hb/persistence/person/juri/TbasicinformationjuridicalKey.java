// Stand-in for the host platform: key of the juridical person basic information entity (TJURIDICOINFORMACIONBASICA).
package com.torravio.hb.persistence.person.juri;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TbasicinformationjuridicalKey extends AbstractKey {

	private Integer cpersona;
	private Timestamp fhasta;

	protected TbasicinformationjuridicalKey() {
	}

	public TbasicinformationjuridicalKey(Integer cpersona, Timestamp fhasta) {
		this.cpersona = cpersona;
		this.fhasta = fhasta;
	}
}
