// Stand-in for the host platform: accounting classification entity (TCLASIFICACIONCONTABLE).
package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCLASIFICACIONCONTABLE")
public class Taccountingclassification {

	@EmbeddedId
	private TaccountingclassificationKey pk;
	private String descripcion;

	protected Taccountingclassification() {
	}

	public String getDescripcion() {
		return descripcion;
	}
}
