/*
 * Acts as the factory and root of a where clause. It creates nodes, branches and constant
 * conditions, and holds an AND branch as the root. Nodes and constant conditions call genParamName
 * while rendering, so names are a field plus an index in rendering order. toQL resets the counter,
 * and the values from getValueList line up with those names only after toQL.
 */
package reindeer.driver.hibernate.where;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import reindeer.base.where.BranchType;
import reindeer.base.where.DatabaseType;
import reindeer.base.where.IConstWhere;
import reindeer.base.where.IValue;
import reindeer.base.where.IWhereBranch;
import reindeer.base.where.IWhereCondition;
import reindeer.base.where.IWhereContainer;
import reindeer.base.where.IWhereNode;
import reindeer.base.where.QueryType;
import reindeer.config.ColumnDef;
import reindeer.config.Config;
import reindeer.config.ConstWhereDef;
import reindeer.config.DatasetDef;
import reindeer.exception.ReinDeerCommonException;

public class WhereContainer implements IWhereContainer
{
   private WhereBranch root = new WhereBranch(BranchType.AND);
   private int paramIdx = 0;

   public List<IValue> getValueList() throws ReinDeerCommonException
   {
      return this.root.getValueList();
   }
   
   public void addCondition(IWhereCondition condition)
   {
      // True only when the class is exactly ConstWhere. Such conditions receive this container
      // here so they can name parameters, while nodes receive it when created.
      if(condition.getClass().isAssignableFrom(ConstWhere.class))
      {
         ((ConstWhere)condition).container = this;
      }
      this.root.addCondition(condition);
   }

   public String toQL() throws ReinDeerCommonException
   {
      // Restarting at 0 makes each rendering produce the same names.
      this.paramIdx = 0;
      return this.root.toQL();
   }

   String genParamName(String databaseField)
   {
      // Dots, parentheses, spaces, double quotes and pipes become underscores before the counter
      // is appended. For example, "t.price" at counter 2 gives "t_price2", and the counter moves
      // to 3.
      StringBuilder builder = new StringBuilder(databaseField.replace('.','_')
            .replace('(', '_').replace(')', '_').replace(' ', '_').replace('"', '_').replace('|', '_'));
      return builder.append(this.paramIdx++).toString();
   }
   
   public IWhereBranch genWhereBranch(BranchType branchType)
   {
      return new WhereBranch(branchType);
   }

   public IWhereNode genWhereNode(ColumnDef columnDef, QueryType type,
         String input) throws ReinDeerCommonException
   {
      // Only queryable columns can be filtered; others fail with code -10. Integer and Decimal
      // input must parse, or a NumberFormatException propagates.
      if(columnDef.isQueryable())
      {
         Value value = new Value();
         DatabaseType dbType = columnDef.getDatabaseType();
         switch(dbType)
         {
            case Integer:
               value.Init(Integer.valueOf(input),dbType);
               break;
            case String:
               value.Init(input,dbType);
               break;
            case Decimal:
               value.Init(new BigDecimal(input),dbType);
               break;
         }
         WhereNode whereNode = new WhereNode(columnDef.getDatabaseField(), type, value);
         whereNode.container = this;
         return whereNode;
      }
      throw new ReinDeerCommonException(-10);
   }

   public IConstWhere genConstWhere(ConstWhereDef constWhereDef, Config cfg, HttpServletRequest request)
   {
      return new ConstWhere(constWhereDef,cfg,request);
   }
   
   /**
    * Works like genWhereNode but takes the field and type directly and skips the queryable check.
    */
   public IWhereNode genCustomerWhereNode(String databaseField,
         DatabaseType dbType, QueryType type, String input)
         throws ReinDeerCommonException
   {
      Value value = new Value();
      switch (dbType)
      {
      case Integer:
         value.Init(Integer.valueOf(input), dbType);
         break;
      case String:
         value.Init(input, dbType);
         break;
      case Decimal:
         value.Init(new BigDecimal(input), dbType);
         break;
      }
      WhereNode whereNode = new WhereNode(databaseField, type, value);
      whereNode.container = this;
      return whereNode;
   }
   public IValue getNodeValue(String nodeName, DatasetDef datasetDef)
   {
      // Only the root's first child is searched, and only when its class is exactly WhereBranch.
      // Conditions added straight to the root are not examined.
      if(root.conditionList.size() > 0 && root.conditionList.get(0).getClass().isAssignableFrom(WhereBranch.class))
         return ((WhereBranch)root.conditionList.get(0)).getNodeValue(nodeName, datasetDef);
      return null;
   }
}
