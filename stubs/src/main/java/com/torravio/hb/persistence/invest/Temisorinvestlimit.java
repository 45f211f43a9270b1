// Stand-in for the host platform: issuer investment limit entity (TEMISORCUPOSINVERSION).
package com.torravio.hb.persistence.invest;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TEMISORCUPOSINVERSION")
public class Temisorinvestlimit {

	@EmbeddedId
	private TemisorinvestlimitKey pk;
	@Column(precision = 19, scale = 6)
	private BigDecimal cupo;

	protected Temisorinvestlimit() {
	}

	public BigDecimal getCupo() {
		return cupo;
	}
}
