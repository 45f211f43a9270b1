// Stand-in for the host platform: a batch command run once for the whole batch request.
package com.torravio.batch.helper;

import com.torravio.dto.batch.BatchRequest;

public interface TemporalBatchCommand {

	void execute(BatchRequest pBatchRequest) throws Exception;
}
