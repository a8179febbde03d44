/*
 * Holds the where clause of one query and creates the conditions that go into it. PersonAdapter
 * gets branches and nodes from it, adds them, and then reads toQL for the query text and
 * getValueList for the values to bind. Conditions are made for a configured column, a constant
 * where or a custom database field.
 */
package reindeer.base.where;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import reindeer.config.ColumnDef;
import reindeer.config.Config;
import reindeer.config.ConstWhereDef;
import reindeer.config.DatasetDef;
import reindeer.exception.ReinDeerCommonException;

/**
 * The whole where clause of a query, and the factory of its conditions.
 */
public interface IWhereContainer {
	/**
	 * The values bound in the query text, which PersonAdapter binds after creating the query.
	 */
	public List<IValue> getValueList() throws ReinDeerCommonException;

	public void addCondition(IWhereCondition condition);

	/**
	 * PersonAdapter treats empty text as no where clause at all.
	 */
	public String toQL() throws ReinDeerCommonException;

	public IWhereBranch genWhereBranch(BranchType branchType);

	public IWhereNode genWhereNode(ColumnDef columnDef, QueryType type, String input)
			throws ReinDeerCommonException;

	public IConstWhere genConstWhere(ConstWhereDef constWhereDef, Config cfg, HttpServletRequest request);

	public IWhereNode genCustomerWhereNode(String databaseField, DatabaseType dbType, QueryType type,
			String input) throws ReinDeerCommonException;

	public IValue getNodeValue(String nodeName, DatasetDef datasetDef);
}
