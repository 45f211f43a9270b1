// Stand-in for the host platform: maturation category entity (TCATEGORIASVENCIMIENTO).
package com.torravio.hb.persistence.fin;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCATEGORIASVENCIMIENTO")
public class Tcategorymaturation {

	@EmbeddedId
	private TcategorymaturationKey pk;
	private String csubsistema;
	private String ctransaccion;
	private String versiontransaccion;
	private Integer rubro_credito;
	private Integer rubro_debito;

	protected Tcategorymaturation() {
	}

	public TcategorymaturationKey getPk() {
		return pk;
	}

	public String getCsubsistema() {
		return csubsistema;
	}

	public String getCtransaccion() {
		return ctransaccion;
	}

	public String getVersiontransaccion() {
		return versiontransaccion;
	}

	public Integer getRubro_credito() {
		return rubro_credito;
	}

	public Integer getRubro_debito() {
		return rubro_debito;
	}
}
