// Stand-in for the host platform: key of the accounting classification entity (TCLASIFICACIONCONTABLE).
package com.torravio.hb.persistence.gene;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TaccountingclassificationKey extends AbstractKey {

	private String csubsistema;
	private String cidioma;
	private String cclasificacioncontable;
	private Timestamp fhasta;

	protected TaccountingclassificationKey() {
	}

	public TaccountingclassificationKey(String csubsistema, String cidioma, String cclasificacioncontable, Timestamp fhasta) {
		this.csubsistema = csubsistema;
		this.cidioma = cidioma;
		this.cclasificacioncontable = cclasificacioncontable;
		this.fhasta = fhasta;
	}
}
