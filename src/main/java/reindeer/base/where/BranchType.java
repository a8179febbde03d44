package reindeer.base.where;

/**
 * How a branch joins its conditions.
 */
public enum BranchType {
	/**
	 * PersonAdapter joins the request filters in one AND branch.
	 */
	AND, OR
}
