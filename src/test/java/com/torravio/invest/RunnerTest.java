package com.torravio.invest;

import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;
import com.torravio.processor.Processor;

import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the tests: a new in-memory database each test, seeded by SQL, and requests run through
 * the runner's own dispatch.
 */
public abstract class RunnerTest {

	private static final AtomicInteger DATABASES = new AtomicInteger();

	protected Processor processor;

	@BeforeEach
	void openDatabase() throws Exception {
		processor = new Processor("jdbc:h2:mem:test" + DATABASES.incrementAndGet() + ";DB_CLOSE_DELAY=-1");
	}

	protected void seed(String pSql) throws Exception {
		processor.script(new StringReader(pSql));
	}

	/**
	 * Runs a request given as key=value lines, as in a request file.
	 */
	protected Detail run(String pRequest) throws Exception {
		Properties request = new Properties();
		request.load(new StringReader(pRequest));
		return processor.run(request);
	}

	protected String failure(String pRequest) {
		return Assertions.assertThrows(TorravioException.class, () -> run(pRequest)).getCode();
	}

	protected List<Object[]> rows(String pSql) {
		return processor.rows(pSql);
	}

	protected void seedFile(String pPath) throws Exception {
		try (FileReader reader = new FileReader(pPath)) {
			processor.script(reader);
		}
	}

	/**
	 * Runs a request file with some of its keys replaced.
	 */
	protected Detail runFile(String pPath, String pChanges) throws Exception {
		Properties request = new Properties();
		try (FileReader reader = new FileReader(pPath)) {
			request.load(reader);
		}
		request.load(new StringReader(pChanges));
		return processor.run(request);
	}

	/**
	 * The rows of a query, each written as [column, column, ...].
	 */
	protected List<String> text(String pSql, Object... pParameters) {
		List<String> rows = new ArrayList<String>();
		for (Object[] row : processor.rows(pSql, pParameters)) {
			rows.add(Arrays.toString(row));
		}
		return rows;
	}
}
