// Stand-in for the host platform: picks a classification range for a day count.
package com.torravio.fin.common;

import com.torravio.hb.persistence.gene.Tclassificationrange;

import java.util.List;

public class Wildcard {

	/**
	 * The first range whose bounds hold the days, of the term code when one is given; null when
	 * none does.
	 */
	public Tclassificationrange getTclassificationrange(List<Tclassificationrange> pRanges, int pDays, String pTermcode) {
		for (Tclassificationrange range : pRanges) {
			if (range.getDiasdesde() <= pDays && pDays <= range.getDiashasta()
					&& (pTermcode == null || pTermcode.equals(range.getPk().getCodigoplazo()))) {
				return range;
			}
		}
		return null;
	}
}
