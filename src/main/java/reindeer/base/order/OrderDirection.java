package reindeer.base.order;

/**
 * Sort direction of an order condition.
 */
public enum OrderDirection {
	/**
	 * Only ASC is used when key columns order a query.
	 */
	ASC, DESC
}
