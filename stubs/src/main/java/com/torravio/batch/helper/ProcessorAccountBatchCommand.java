// Stand-in for the host platform: a batch command run for each account.
package com.torravio.batch.helper;

import com.torravio.common.BatchActionBean;
import com.torravio.dto.GeneralRequest;

import java.util.Map;

public interface ProcessorAccountBatchCommand {

	void execute(GeneralRequest pGeneralRequest, Map<String, BatchActionBean> mProcess) throws Exception;
}
