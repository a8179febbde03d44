/*
 * Implements IDriver for the Hibernate driver package, so that each generator returns a new where
 * container, order container or order condition from this package's classes.
 */
package reindeer.driver.hibernate.driver;

import reindeer.base.order.IOrderCondition;
import reindeer.base.order.IOrderContainer;
import reindeer.base.order.OrderDirection;
import reindeer.base.where.IWhereContainer;
import reindeer.config.IDriver;
import reindeer.driver.hibernate.order.OrderCondition;
import reindeer.driver.hibernate.order.OrderContainer;
import reindeer.driver.hibernate.where.WhereContainer;

public class Driver implements IDriver {
	
	public IOrderCondition genOrderCondition(String databaseField,OrderDirection direction){
		// The field name and direction go straight to the new condition.
		return new OrderCondition(databaseField, direction);
	}
	public IOrderContainer genOrderContainer(){
		return new OrderContainer();
	}
	public IWhereContainer genWhereContainer(){
		return new WhereContainer();
	}
	
}
