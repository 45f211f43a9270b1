// Stand-in for the host platform: branch accounting date entity (TSUCURSALFECHACONTABLE).
package com.torravio.hb.persistence.loc;

import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSUCURSALFECHACONTABLE")
public class Taccountingdatebranch {

	@EmbeddedId
	private TaccountingdatebranchKey pk;
	private Date fcontable;

	protected Taccountingdatebranch() {
	}

	public Date getFcontable() {
		return fcontable;
	}
}
