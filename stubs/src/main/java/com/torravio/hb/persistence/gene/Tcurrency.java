// Stand-in for the host platform: currency entity (TMONEDAS).
package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TMONEDAS")
public class Tcurrency {

	@EmbeddedId
	private TcurrencyKey pk;
	private String descripcion;

	protected Tcurrency() {
	}

	public String getDescripcion() {
		return descripcion;
	}
}
