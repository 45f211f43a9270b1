// Stand-in for the host platform: classification range entity (TRANGOSCLASIFICACION).
package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TRANGOSCLASIFICACION")
public class Tclassificationrange {

	@EmbeddedId
	private TclassificationrangeKey pk;
	private Integer diasdesde;
	private Integer diashasta;

	protected Tclassificationrange() {
	}

	public TclassificationrangeKey getPk() {
		return pk;
	}

	public Integer getDiasdesde() {
		return diasdesde;
	}

	public Integer getDiashasta() {
		return diashasta;
	}
}
