// Stand-in for the host platform: person entity (TPERSONA).
package com.torravio.hb.persistence.person;

import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPERSONA")
public class Tperson {

	@EmbeddedId
	private TpersonKey pk;
	private Timestamp fdesde;
	private String ctipopersona;
	private String nombrelegal;
	private String cidioma;
	private String ctipoidentificacion;
	private String identificacion;
	private String cestatuspersona;
	private String ccategoriatrato;

	protected Tperson() {
	}

	public Tperson(TpersonKey pk, Timestamp fdesde, String ctipopersona, String nombrelegal, String cidioma, String ctipoidentificacion, String identificacion) {
		this.pk = pk;
		this.fdesde = fdesde;
		this.ctipopersona = ctipopersona;
		this.nombrelegal = nombrelegal;
		this.cidioma = cidioma;
		this.ctipoidentificacion = ctipoidentificacion;
		this.identificacion = identificacion;
	}

	public String getNombrelegal() {
		return nombrelegal;
	}

	public void setCtipopersona(String ctipopersona) {
		this.ctipopersona = ctipopersona;
	}

	public void setCestatuspersona(String cestatuspersona) {
		this.cestatuspersona = cestatuspersona;
	}

	public void setCcategoriatrato(String ccategoriatrato) {
		this.ccategoriatrato = ccategoriatrato;
	}
}
