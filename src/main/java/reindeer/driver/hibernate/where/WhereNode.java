/*
 * Renders one comparison as field, operator and named parameter, such as "t.price >= :t_price0".
 * The parameter name comes from the owning container during toQL and is stored on the value. Only
 * after rendering does the name in the text match the name on the bound value.
 */
package reindeer.driver.hibernate.where;

import java.util.List;
import java.util.Vector;

import reindeer.base.where.IValue;
import reindeer.base.where.IWhereNode;
import reindeer.base.where.QueryType;
import reindeer.exception.ReinDeerCommonException;

public class WhereNode implements IWhereNode
{

   String databaseField;
   QueryType type = null;
   Value value;
   WhereContainer container = null;

   /**
    * Always a one-element list with this node's value. It is available before toQL, but the
    * value's parameter name is set only by toQL.
    */
   public List<IValue> getValueList()
   {
      List<IValue> list = new Vector<IValue>(1);
      list.add(value);
      return list;
   }

   public String toQL() throws ReinDeerCommonException
   {
      if (container == null)
         throw new ReinDeerCommonException(-8);

      StringBuffer ql = new StringBuffer();
      ql.append(this.databaseField);

      // Each operator is padded with spaces. IN and like, like the others, take a single named
      // parameter.
      switch (type)
      {
      case GT:
         ql.append(" > ");
         break;
      case LT:
         ql.append(" < ");
         break;
      case GE:
         ql.append(" >= ");
         break;
      case LE:
         ql.append(" <= ");
         break;
      case EQ:
         ql.append(" = ");
         break;
      case NE:
         ql.append(" <> ");
         break;
      case IN:
         ql.append(" IN ");
         break;
      case LK:
         ql.append(" like ");
         break;
      }

      String param = container.genParamName(this.databaseField);
      this.value.setParam(param);
      ql.append(":").append(param);

      return ql.toString();
   }

   public WhereNode(String databaseField, QueryType type, Value value)
   {
      this.databaseField = databaseField;
      this.type = type;
      this.value = value;
   }

}
