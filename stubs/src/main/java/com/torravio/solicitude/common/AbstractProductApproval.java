// Stand-in for the host platform: the product step of an approval.
package com.torravio.solicitude.common;

import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.acco.Taccount;

public abstract class AbstractProductApproval {

	public abstract void processAcount(Taccount pTaccount, Detail pDetail) throws Exception;

	public abstract void process(AbstractApproval pApproval) throws Exception;
}
