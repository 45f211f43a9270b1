// Stand-in for the host platform: key of the subsystem transaction event entity (TEVENTOSSUBSISTEMATRANSACCION).
package com.torravio.hb.persistence.trans;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

@Embeddable
public class TsubsystemtransactioneventKey extends AbstractKey {

	private String csubsistema;
	private String cevento;
	private Integer cpersona_compania;

	protected TsubsystemtransactioneventKey() {
	}

	public TsubsystemtransactioneventKey(String csubsistema, String cevento, Integer cpersona_compania) {
		this.csubsistema = csubsistema;
		this.cevento = cevento;
		this.cpersona_compania = cpersona_compania;
	}
}
