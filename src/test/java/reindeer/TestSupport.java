package reindeer;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import reindeer.base.DataRow;
import reindeer.base.IBaseAdapter;
import reindeer.base.Result;
import reindeer.config.Config;
import reindeer.exception.ReinDeerCommonException;

/**
 * The tests' adapter of the dataset "persons" and their where function, with the Config loader.
 */
public class TestSupport implements IBaseAdapter {
	private HttpServletRequest request;

	public static Config config() throws ReinDeerCommonException {
		return new Config(TestSupport.class.getResourceAsStream("/reindeer.xml"));
	}

	/** The where function: the request parameter named by the configured value. */
	public static String param(HttpServletRequest request, String name) {
		// Null when the parameter is absent, since no default applies.
		return request.getParameter(name);
	}

	public void setAttribute(String name, Object value) {
		if ("request".equals(name)) {
			request = (HttpServletRequest) value;
		}
	}

	/**
	 * This adapter does not need the Config.
	 */
	public void setConfig(Config cfg) {
	}

	/** Answers one row named by the parameter "name"; "fail" and "crash" throw. */
	public Result execute() throws Exception {
		String name = request.getParameter("name");
		if ("fail".equals(name)) {
			// "fail" tests the error path with a ReinDeerCommonException; "crash" tests it with an
			// unchecked exception.
			throw new ReinDeerCommonException(-10);
		}
		if ("crash".equals(name)) {
			throw new IllegalStateException();
		}
		DataRow row = new DataRow();
		row.setValue("name", name);
		List<DataRow> rows = new ArrayList<DataRow>();
		rows.add(row);
		// One page holding one row.
		return new Result(rows, 1, 1);
	}
}
