// Stand-in for the host platform: quota category order entity (TORDENCATEGORIASCUOTA).
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TORDENCATEGORIASCUOTA")
public class Tquotacategoryorder {

	@EmbeddedId
	private TquotacategoryorderKey pk;
	private Integer orden;

	protected Tquotacategoryorder() {
	}

	public TquotacategoryorderKey getPk() {
		return pk;
	}
}
