package reindeer.base;

import reindeer.config.Config;

/**
 * The application's adapter of one dataset; AdapterHandleServlet makes one per request, sets its
 * attributes ("request", "actionId") and the Config, then executes it.
 */
public interface IBaseAdapter {
	/**
	 * Values arrive untyped; each implementation casts the names it uses.
	 */
	public void setAttribute(String name, Object value);

	public void setConfig(Config cfg);

	public Result execute() throws Exception;
}
