// Stand-in for the host platform: user entity (TUSUARIOS).
package com.torravio.hb.persistence.safe;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TUSUARIOS")
public class Tuser {

	@EmbeddedId
	private TuserKey pk;
	private Integer cpersona;

	protected Tuser() {
	}

	public Integer getCpersona() {
		return cpersona;
	}
}
