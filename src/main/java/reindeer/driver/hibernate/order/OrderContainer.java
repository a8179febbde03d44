/*
 * Collects sort terms in the order they are pushed and joins their rendered fragments with commas
 * into an order-by list. toQL does not change the list, so it can be called any number of times.
 */
package reindeer.driver.hibernate.order;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import reindeer.base.order.IOrderCondition;
import reindeer.base.order.IOrderContainer;

public class OrderContainer implements IOrderContainer
{
   private List<IOrderCondition> conditionList = new Vector<IOrderCondition>(5);
   
   public void push(IOrderCondition order)
   {
      conditionList.add(order);
   }
   
   public String toQL()
   {
      StringBuffer ql = new StringBuffer();
      Iterator<IOrderCondition> orderIt = conditionList.iterator();
      while(orderIt.hasNext())
      {
         IOrderCondition order = orderIt.next();
         ql.append(order.toQL());
         // A comma goes only between terms. Two terms rendering as x and y give "x,y", and an
         // empty container gives an empty string.
         if(orderIt.hasNext())
         {
            ql.append(',');
         }
      }
      return ql.toString();
   }

}
