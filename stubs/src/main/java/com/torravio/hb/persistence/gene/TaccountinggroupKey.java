// Stand-in for the host platform: key of the accounting group entity (TAGRUPACIONCONTABLE).
package com.torravio.hb.persistence.gene;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TaccountinggroupKey extends AbstractKey {

	private String cagrupacioncontable;
	private String cidioma;
	private Timestamp fhasta;

	protected TaccountinggroupKey() {
	}

	public TaccountinggroupKey(String cagrupacioncontable, String cidioma, Timestamp fhasta) {
		this.cagrupacioncontable = cagrupacioncontable;
		this.cidioma = cidioma;
		this.fhasta = fhasta;
	}
}
