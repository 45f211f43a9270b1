// Stand-in for the host platform: key of the maturation category entity (TCATEGORIASVENCIMIENTO).
package com.torravio.hb.persistence.fin;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

@Embeddable
public class TcategorymaturationKey extends AbstractKey {

	private String csubsistema_cuenta;
	private String categoria;
	private String cgrupobalance;
	private String cestatuscuenta;

	protected TcategorymaturationKey() {
	}

	public String getCategoria() {
		return categoria;
	}

	public String getCgrupobalance() {
		return cgrupobalance;
	}

	public String getCestatuscuenta() {
		return cestatuscuenta;
	}
}
