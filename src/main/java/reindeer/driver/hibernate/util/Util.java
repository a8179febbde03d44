/*
 * Binds a Value to its named parameter on a Hibernate query, choosing the typed setter from the
 * value's database type. The stored object must be the matching Java type, or the cast fails. Any
 * other type binds nothing.
 */
package reindeer.driver.hibernate.util;

import java.math.BigDecimal;

import org.hibernate.Query;

import reindeer.base.where.DatabaseType;
import reindeer.driver.hibernate.where.Value;

public class Util
{

   public static void fillHql(Query query, Value value)
   {
      switch(value.getDatabaseType())
      {
         case Integer:
            query.setInteger(value.getParam(),(Integer)value.getValue());
            break;
         case String:
            query.setString(value.getParam(),(String)value.getValue());
            break;
         case Decimal:
            query.setBigDecimal(value.getParam(),(BigDecimal)value.getValue());
            break;
      }
   }

}
