// Stand-in for the host platform: key of the item definition entity (TDEFINICIONRUBROS).
package com.torravio.hb.persistence.trans;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

@Embeddable
public class TitemdefinitionKey extends AbstractKey {

	private String csubsistema;
	private String ctransaccion;
	private String versiontransaccion;
	private Integer rubro;

	protected TitemdefinitionKey() {
	}

	public Integer getRubro() {
		return rubro;
	}
}
