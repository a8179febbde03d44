/*
 * Joins child conditions with the branch's connector, the string form of its BranchType such as
 * AND, and gathers their parameter values in the same order. toQL renders each child and wraps it
 * in parentheses when it carries more than one value. getValueList is usable only after that.
 * getNodeValue looks for the value of a direct equality node on a named column.
 */
package reindeer.driver.hibernate.where;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import reindeer.base.where.BranchType;
import reindeer.base.where.IValue;
import reindeer.base.where.IWhereBranch;
import reindeer.base.where.IWhereCondition;
import reindeer.base.where.QueryType;
import reindeer.config.DatasetDef;
import reindeer.exception.ReinDeerCommonException;

public class WhereBranch implements IWhereBranch
{
   
   /**
    * Package-private so that WhereContainer can inspect the root's first child directly.
    */
   List<IWhereCondition> conditionList = new Vector<IWhereCondition>();
   private BranchType type;
   private boolean valueListGened = false;
   private List<IValue> list = new Vector<IValue>(5);

   public List<IValue> getValueList() throws ReinDeerCommonException
   {
      if(!valueListGened)
         throw new ReinDeerCommonException(-7);
      return this.list;
   }
   public void addCondition(IWhereCondition condition)
   {
      this.conditionList.add(condition);
   }
   
   public WhereBranch(BranchType type)
   {
      this.type = type;
   }

   public String toQL() throws ReinDeerCommonException
   {   
      StringBuffer ql = new StringBuffer();
      // Reset on each rendering so values are not duplicated.
      this.list.clear();

      Iterator<IWhereCondition> conditionIt = this.conditionList.iterator();
      while (conditionIt.hasNext())
      {         
         IWhereCondition condition = conditionIt.next();
         String conditionQl = condition.toQL();
         
         List<IValue> list = null;
         try
         {
            // The child's toQL ran just above, so its list is normally ready. Any error other than
            // code -7 is rethrown.
            list = condition.getValueList();
         }
         catch (ReinDeerCommonException e)
         {
            if(e.getErrorCode() != -7)
               throw e;
         }
         
         // Parentheses depend on the value count, not on the child's type. A nested branch with
         // two values becomes "(a = :a0 AND b = :b1)", while a single node is appended bare.
         if(list.size() > 1)
         {
            ql.append("(").append(conditionQl).append(")");
         }
         else
         {
            ql.append(conditionQl);
         }
         
         if(conditionIt.hasNext())
         {
            // The connector goes only between children, for example "x AND y".
            ql.append(" ").append(type).append(" ");
         }
         // Collect values
         this.list.addAll(list);
      }
      this.valueListGened = true;
      return ql.toString();
   }
   
   public IValue getNodeValue(String nodeName, DatasetDef datasetDef)
   {
      for(IWhereCondition whereCondition : this.conditionList)
      {
         // Because of the argument order, this is true only when the child's class is exactly
         // WhereNode, so subclasses are skipped.
         if(whereCondition.getClass().isAssignableFrom(WhereNode.class))
         {
            WhereNode node = (WhereNode)whereCondition;
            if(node.type == QueryType.EQ)
            {
               // The column name is mapped to its database field through the dataset definition,
               // and the first equality node on that field wins.
               if(datasetDef.getColumnDef(nodeName).getDatabaseField().equals(node.databaseField))
               {
                  return node.value;
               }
            }
         }
      }
      return null;
   }
}
