/*
 * Carries one bound parameter: the typed value, its database type and its parameter name. The
 * owning condition assigns the name when it renders its query text, and binding later reads the
 * name back.
 */
package reindeer.driver.hibernate.where;

import reindeer.base.where.DatabaseType;
import reindeer.base.where.IValue;

public class Value implements IValue
{
   private String paramName;
   private Object value;
   private DatabaseType type;

   public void Init(Object value, DatabaseType type)
   {
      this.value = value;
      this.type = type;
   }


   public void setParam(String paramName)
   {
      this.paramName = paramName;

   }


   public String getParam()
   {
      return paramName;
   }

   
   public DatabaseType getDatabaseType()
   {
      return this.type;
   }


   public Object getValue()
   {
      return this.value;
   }
  

}
