package com.torravio.invest.helper;

/**
 * Constantes de categorias
 */
public enum CategoryTypes {
	
	/**
	 * Each constant holds the category code, balance group, base field name and devenga flag;
	 * INTERESACUMULADO has a null flag, so comparisons should start from the constant value.
	 */
	VALORPRIMA("PRMINV","1","VALORPRIMA","1"),
	VALORDESCUENTO("DESINV","2","VALORDESCUENTO","1"),
	INTERESACUMULADO("INTINV","1","INTERESACUMULADO",null),
	PRIMA("IPRIMA","5","VALORPRIMA","0"),
	DESCUENTO("IDESCT","4","VALORDESCUENTO","0");

	/**
	 * These fields are not final and have setters; a change made through a setter affects every
	 * user of that constant in the JVM.
	 */
	private String category;
	private String bgroup;
	private String campobase;
	private String devenga;
	

	CategoryTypes(String pCategory, String pBgroup, String pCampobase, String pDevenga) {
		this.category = pCategory;
		this.bgroup = pBgroup;
		this.campobase = pCampobase;
		this.devenga = pDevenga;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}
	/**
	 * @param pCategory the category to set
	 */
	public void setCategory(String pCategory) {
		this.category = pCategory;
	}
	/**
	 * @return the bgroup
	 */
	public String getBgroup() {
		return bgroup;
	}
	/**
	 * @param pBgroup the bgroup to set
	 */
	public void setBgroup(String pBgroup) {
		this.bgroup = pBgroup;
	}
	/**
	 * @return the campobase
	 */
	public String getCampobase() {
		return campobase;
	}
	/**
	 * @return the devenga
	 */
	public String getDevenga() {
		return devenga;
	}
	/**
	 * @param pDevenga the devenga to set
	 */
	public void setDevenga(String pDevenga) {
		this.devenga = pDevenga;
	}
	
	/**
	 * <p>Method that set the base field</p>
	 *
	 * @param pCampobase String that contains the base field to set
	 */
	public void setCampobase(String pCampobase) {
		this.campobase = pCampobase;
	}
}
