// Stand-in for the host platform: juridical person basic information entity (TJURIDICOINFORMACIONBASICA).
package com.torravio.hb.persistence.person.juri;

import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TJURIDICOINFORMACIONBASICA")
public class Tbasicinformationjuridical {

	@EmbeddedId
	private TbasicinformationjuridicalKey pk;
	private Timestamp fdesde;
	private String ctipocliente;

	protected Tbasicinformationjuridical() {
	}

	public Tbasicinformationjuridical(TbasicinformationjuridicalKey pk, Timestamp fdesde) {
		this.pk = pk;
		this.fdesde = fdesde;
	}

	public void setCtipocliente(String ctipocliente) {
		this.ctipocliente = ctipocliente;
	}
}
