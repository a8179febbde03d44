package reindeer.base.order;

/**
 * One sort key of an order clause.
 */
public interface IOrderCondition {
	/**
	 * Text of this key for the order by clause.
	 */
	public String toQL();
}
