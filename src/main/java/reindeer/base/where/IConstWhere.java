package reindeer.base.where;

import javax.servlet.http.HttpServletRequest;

/**
 * A configured where clause whose values come from the request.
 */
public interface IConstWhere extends IWhereCondition {
	/**
	 * Takes the request from which the configured param values are read.
	 */
	public void init(HttpServletRequest request);
}
