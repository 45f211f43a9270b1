// Stand-in for the host platform: key of the classification range entity (TRANGOSCLASIFICACION).
package com.torravio.hb.persistence.gene;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

@Embeddable
public class TclassificationrangeKey extends AbstractKey {

	private String csubsistema;
	private String cclasificacioncontable;
	private String cestatuscuenta;
	private String cestadooperacion;
	private String codigoplazo;

	protected TclassificationrangeKey() {
	}

	public String getCodigoplazo() {
		return codigoplazo;
	}
}
