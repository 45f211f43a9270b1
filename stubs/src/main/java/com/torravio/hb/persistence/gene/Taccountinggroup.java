// Stand-in for the host platform: accounting group entity (TAGRUPACIONCONTABLE).
package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TAGRUPACIONCONTABLE")
public class Taccountinggroup {

	@EmbeddedId
	private TaccountinggroupKey pk;
	private String descripcion;

	protected Taccountinggroup() {
	}

	public String getDescripcion() {
		return descripcion;
	}
}
