// Stand-in for the host platform: referential rate entity (TTASASREFERENCIALES).
package com.torravio.hb.persistence.tariff;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TTASASREFERENCIALES")
public class Treferentialrates {

	@EmbeddedId
	private TreferentialratesKey pk;
	@Column(precision = 19, scale = 6)
	private BigDecimal tasa;

	protected Treferentialrates() {
	}

	public BigDecimal getTasa() {
		return tasa;
	}
}
