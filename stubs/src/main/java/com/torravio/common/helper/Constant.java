// Stand-in for the host platform: common constants.
package com.torravio.common.helper;

import java.math.BigDecimal;

public class Constant {

	public static final BigDecimal BD_ZERO = BigDecimal.ZERO;

	public static final BigDecimal BD_ONE_HUNDRED = new BigDecimal(100);
}
