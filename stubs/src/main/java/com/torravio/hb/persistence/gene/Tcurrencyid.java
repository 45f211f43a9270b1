// Stand-in for the host platform: currency id entity (TMONEDASID).
package com.torravio.hb.persistence.gene;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TMONEDASID")
public class Tcurrencyid {

	@Id
	private String cmoneda;
	private Integer numerodecimales;

	protected Tcurrencyid() {
	}

	public Integer getNumerodecimales() {
		return numerodecimales;
	}
}
