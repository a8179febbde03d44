package reindeer.config;

import reindeer.base.order.IOrderCondition;
import reindeer.base.order.IOrderContainer;
import reindeer.base.order.OrderDirection;
import reindeer.base.where.IWhereContainer;

/**
 * 
 * Drivers which want to be used by Reindeer should implements this interface.
 * 
 *
 */
public interface IDriver {
	/**
	 * Generate a where container.
	 * @return
	 */
	public IWhereContainer genWhereContainer();
	/**
	 * Generate an order container.
	 * @return
	 */
	public IOrderContainer genOrderContainer();
	/**
	 * Generate an order condition.
	 * @param databaseField
	 * @param direction
	 * @return
	 */
	public IOrderCondition genOrderCondition(String databaseField,OrderDirection direction);
}
