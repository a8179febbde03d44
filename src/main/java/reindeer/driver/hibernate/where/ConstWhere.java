/*
 * Builds a fixed where fragment from a configured template. Each $name placeholder becomes a
 * uniquely named query parameter, and its value comes from calling a configured static method with
 * the request and the configured argument. A WhereContainer must first adopt the instance through
 * addCondition, which sets container. toQL then fills paramList, and getValueList works only after
 * toQL has run.
 */
package reindeer.driver.hibernate.where;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import reindeer.base.where.DatabaseType;
import reindeer.base.where.IConstWhere;
import reindeer.base.where.IValue;
import reindeer.config.Config;
import reindeer.config.ConstWhereDef;
import reindeer.exception.ReinDeerCommonException;

public class ConstWhere implements IConstWhere
{
   private HttpServletRequest request = null;
   private ConstWhereDef constWhereDef = null;
   private Method whereFunctionMethod = null;

   /**
    * Set by WhereContainer.addCondition and used for unique parameter names; toQL fails with code
    * -8 while it is null.
    */
   WhereContainer container = null;
   boolean valueListGened = false;
   List<IValue> paramList = new Vector<IValue>();

   public void init(HttpServletRequest request)
   {
      this.request = request;
   }

   public List<IValue> getValueList() throws ReinDeerCommonException
   {
      if (!valueListGened)
         throw new ReinDeerCommonException(-7);
      return paramList;
   }

   public String toQL() throws ReinDeerCommonException
   {
      if (container == null)
         throw new ReinDeerCommonException(-8);

      String condition = constWhereDef.getWhereCondition();

      // Cleared on every call so that rendering again does not keep values from an earlier
      // rendering.
      paramList.clear();

      Iterator<String> paramIt = constWhereDef.getParamNameIterator();
      while (paramIt.hasNext())
      {
         String param = paramIt.next();
         String gennedParam = container.genParamName(param);
         // Pattern.quote makes the dollar sign literal, and only the first occurrence is replaced.
         // With template "a = $id" and generated name id0, the result is "a = :id0".
         condition = condition.replaceFirst(Pattern.quote("$" + param),
               ":" + gennedParam);

         // Generate Value
         Value value = new Value();
         try
         {
            // The method is invoked statically, with a null target, passing the request and the
            // configured argument string. For Integer and Decimal the result is cast to String and
            // parsed, so it must be a numeric string.
            Object returnValue = whereFunctionMethod.invoke(null, request, constWhereDef
                  .getParamValue(param));
            DatabaseType type = constWhereDef.getDatabaseType(param);
            // String results keep the raw return value unchanged.
            switch (type)
            {
            case Integer:
               returnValue = new Integer((String) returnValue);
               break;
            case Decimal:
               returnValue = new BigDecimal((String) returnValue);
               break;
            }
            value.Init(returnValue, type);
            value.setParam(gennedParam);
         }
         catch (IllegalArgumentException e)
         {
            // All three reflection failures become the same error, carrying the method name and
            // the placeholder name.
            e.printStackTrace();
            throw new ReinDeerCommonException(-35, whereFunctionMethod.getName(), param);
         }
         catch (IllegalAccessException e)
         {
            e.printStackTrace();
            throw new ReinDeerCommonException(-35, whereFunctionMethod.getName(), param);
         }
         catch (InvocationTargetException e)
         {
            e.printStackTrace();
            throw new ReinDeerCommonException(-35, whereFunctionMethod.getName(), param);
         }

         paramList.add(value);
      }

      // Marks the value list as ready, which getValueList checks.
      valueListGened = true;
      return condition;
   }

   /**
    * Package-private, so instances come from WhereContainer.genConstWhere. The reflective method
    * is read from the configuration once, here.
    */
   ConstWhere(ConstWhereDef constWhereDef, Config cfg,
         HttpServletRequest request)
   {
      this.constWhereDef = constWhereDef;
      this.request = request;
      this.whereFunctionMethod = cfg.getWhereFunctionMethod();
   }

}
