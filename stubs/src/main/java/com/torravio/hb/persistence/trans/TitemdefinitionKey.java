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

	public TitemdefinitionKey(String csubsistema, String ctransaccion, String versiontransaccion, Integer rubro) {
		this.csubsistema = csubsistema;
		this.ctransaccion = ctransaccion;
		this.versiontransaccion = versiontransaccion;
		this.rubro = rubro;
	}

	public Integer getRubro() {
		return rubro;
	}
}
