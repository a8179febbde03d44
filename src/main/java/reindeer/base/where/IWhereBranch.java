package reindeer.base.where;

/**
 * A group of conditions joined by one branch type.
 */
public interface IWhereBranch extends IWhereCondition {
	/**
	 * Added conditions are joined by the branch type given when the branch was made.
	 */
	public void addCondition(IWhereCondition condition);
}
