/*
 * Holds one sort term, made of a database field and a direction, and renders it as a query
 * fragment: the field, one space, then the direction's string form.
 */
package reindeer.driver.hibernate.order;

import reindeer.base.order.IOrderCondition;
import reindeer.base.order.OrderDirection;

public class OrderCondition implements IOrderCondition
{
   private OrderDirection direction = null;
   private String databaseField = "";
   
   public OrderCondition(String databaseField,OrderDirection direction)
   {
      this.databaseField = databaseField;
      this.direction = direction;
   }

   public String toQL()
   {
      return this.databaseField + " " + this.direction;
   }
}
