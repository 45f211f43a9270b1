package com.torravio.invest.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.FormatDates;
import com.torravio.hb.persistence.invest.Tinvestmentaccount;
import com.torravio.hb.persistence.invest.TinvestmentaccountKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que contiene consultas comunes para la inversiones
 */
public class InvestHelper {
	
	private static InvestHelper cache = null;
	
	/**
	 * Returns only current rows, where fhasta is the default expiry timestamp, of every account
	 * sharing the ISIN.
	 */
	private static final String HQL_ACCOUNTS_ISIN =
            "from Tinvestmentaccount tai " +
            " where tai.isindocument = :isin "+
            " and tai.pk.fhasta = :dateto"; 
	
	/**
	 * Lazy singleton; creation is guarded by the class lock so concurrent callers get the same
	 * instance.
	 */
	public static InvestHelper getInstance() throws Exception {
		synchronized (InvestHelper.class ) {
			if (cache == null ) {
				cache = new InvestHelper();
			}
		}
		return cache;
		
	}
	  
	/**
	 * Retorna la cuenta de inversion
	 * @param pCompany Integer con el codigo de compania
	 * @param pAccount String con el codigo de cuenta
	 * @return Objeto que contiene Tinvestmentaccount
	 * @throws Exception
	 */
	public  Tinvestmentaccount getTinvestmentaccount(Integer pCompany, String pAccount) throws Exception {
		// The key uses the default expiry timestamp, so only the current version is fetched;
		// Hibernate's get returns null when there is none.
		TinvestmentaccountKey k = new TinvestmentaccountKey(pAccount, ApplicationDates.getDefaultExpiryTimestamp(), pCompany);
		return Helper.getSession().get(Tinvestmentaccount.class, k);
	}
	
	/**
	 * Retona las cuentas de inversion de una definicion financiera
	 * @param pIsin Valor identificador
	 * @return Obtiene las cuentas de inversion
	 */
	public List<Tinvestmentaccount> getTinvestmentaccount (String pIsin) throws Exception {
		List<Tinvestmentaccount> laccounts = new ArrayList<Tinvestmentaccount>();
        UtilHB hb = new UtilHB(HQL_ACCOUNTS_ISIN);
        hb.setString("isin", pIsin);
        hb.setTimestamp("dateto", FormatDates.getDefaultExpiryTimestamp());
        // Error code HB004 is swallowed and the empty list is returned; any other code is
        // rethrown.
        try {
          laccounts = hb.getList();
        } catch (TorravioException e) {
        	if (e.getCode().compareTo("HB004") != 0) {
        		throw e;
        	}
		}
        return laccounts;
	}

}
