// Stand-in for the host platform: issuer id entity (TEMISORID).
package com.torravio.hb.persistence.gene;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TEMISORID")
public class Ttransmitterid {

	@Id
	private Integer cpersona;

	protected Ttransmitterid() {
	}

	public Ttransmitterid(Integer cpersona) {
		this.cpersona = cpersona;
	}
}
