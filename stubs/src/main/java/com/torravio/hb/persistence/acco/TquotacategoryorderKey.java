// Stand-in for the host platform: key of the quota category order entity (TORDENCATEGORIASCUOTA).
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

@Embeddable
public class TquotacategoryorderKey extends AbstractKey {

	private Integer cpersona_compania;
	private String csubsistema;
	private Integer ctipoorden;
	private String categoria;
	private String cgrupobalance;

	protected TquotacategoryorderKey() {
	}

	public String getCategoria() {
		return categoria;
	}

	public String getCgrupobalance() {
		return cgrupobalance;
	}
}
