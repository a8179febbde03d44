package reindeer.base.order;

/**
 * The order clause of a query, its sort keys in the order pushed.
 */
public interface IOrderContainer {
	public void push(IOrderCondition order);

	/**
	 * Text of all keys, in push order, for the order by clause.
	 */
	public String toQL();
}
