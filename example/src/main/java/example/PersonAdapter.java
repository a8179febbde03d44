/*
 * Answers one page of the "persons" rows for each request. A request without PageNo builds an HQL
 * select from the dataset's columns. It adds an equality filter for each non-empty parameter named
 * by a column and the configured constant where, orders by the key columns, and runs the query on
 * an in-memory H2 database through Hibernate. A request with PageNo reuses the rows cached in the
 * session under the action id instead. Either way the rows may be resorted by OrderNode, are
 * cached again and are cut into a page of five; setAttribute and setConfig must run before
 * execute.
 */
package example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

import reindeer.base.DataRow;
import reindeer.base.IBaseAdapter;
import reindeer.base.Result;
import reindeer.base.cache.CacheResult;
import reindeer.base.order.IOrderContainer;
import reindeer.base.order.OrderDirection;
import reindeer.base.where.BranchType;
import reindeer.base.where.IValue;
import reindeer.base.where.IWhereBranch;
import reindeer.base.where.IWhereContainer;
import reindeer.config.ColumnDef;
import reindeer.config.Config;
import reindeer.config.DatasetDef;
import reindeer.config.IDriver;
import reindeer.driver.hibernate.util.Util;
import reindeer.driver.hibernate.where.Value;
import reindeer.exception.ReinDeerCommonException;
import reindeer.web.datafilter.OrderFilter;
import reindeer.web.datafilter.QueryFilter;

/**
 * The adapter of the dataset "persons": queries the table through Hibernate with the where and
 * order that the configured driver builds, keeps the rows in the session's CacheResult and answers
 * one page of them.
 */
public class PersonAdapter implements IBaseAdapter {
	/**
	 * Rows per page; with 8 rows the ceiling division in execute gives (8 + 4) / 5 = 2 pages.
	 */
	private static final int PAGE_SIZE = 5;

	/** Built when the configuration loads this class; the table is created and seeded then. */
	private static final SessionFactory FACTORY = new Configuration()
			.setProperty("hibernate.connection.url", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1")
			.setProperty("hibernate.hbm2ddl.auto", "create").addAnnotatedClass(Person.class)
			.buildSessionFactory();

	/**
	 * Set through setAttribute and setConfig before execute, which dereferences request, actionId
	 * and cfg without checks.
	 */
	private HttpServletRequest request;
	private String actionId;
	private Config cfg;

	/**
	 * Names other than "request" and "actionId" are ignored.
	 */
	public void setAttribute(String name, Object value) {
		if ("request".equals(name)) {
			request = (HttpServletRequest) value;
		} else if ("actionId".equals(name)) {
			actionId = (String) value;
		}
	}

	public void setConfig(Config cfg) {
		this.cfg = cfg;
	}

	public Result execute() throws Exception {
		HttpSession session = request.getSession();
		// One CacheResult per HTTP session, shared by every adapter run in that session and keyed
		// by action id.
		CacheResult cache = (CacheResult) session.getAttribute("cacheResult");
		if (cache == null) {
			cache = new CacheResult();
			session.setAttribute("cacheResult", cache);
		}
		DatasetDef datasetDef = cfg.getDatasetDef(actionId);
		String pageNo = request.getParameter("PageNo");
		List<DataRow> rows;
		if (pageNo == null) {
			rows = query(datasetDef);
		} else {
			// a page turn answers from the rows of the last query
			rows = cache.getResult(actionId);
			if (rows == null) {
				// Turning a page before any query in this session is error 100, which
				// PersonAdapterTest expects as a result with that code.
				throw new ReinDeerCommonException(100, actionId);
			}
		}
		String orderNode = request.getParameter("OrderNode");
		// Applies to fresh and cached rows alike; Collections.sort reorders the list in place, and
		// storing it back keeps that order for later page turns.
		if (orderNode != null && orderNode.length() != 0) {
			OrderFilter order = new OrderFilter(orderNode, request.getParameter("OrderDes"));
			Collections.sort(rows, datasetDef.getComparator(order.getOrderNode(), order.isAsc()));
		}
		cache.putResult(actionId, rows);
		// Ceiling division with a floor of one page: 0 rows gives max(1, 4 / 5) = 1, and 11 rows
		// give 15 / 5 = 3.
		int pageCount = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		// The requested page is clamped into 1..pageCount, so "9" with 2 pages gives 2 and "0"
		// gives 1; a non-numeric PageNo makes parseInt throw NumberFormatException.
		int page = pageNo == null ? 1 : Math.min(Math.max(Integer.parseInt(pageNo), 1), pageCount);
		int from = (page - 1) * PAGE_SIZE;
		// For page 2 of 8 rows, from is 5 and the page is rows 5 to 7; subList is a view of the
		// cached list, not a copy.
		return new Result(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)), page, pageCount);
	}

	/**
	 * Builds the select, where and order by from the dataset's columns, binds the where values and
	 * turns each result row into a DataRow.
	 */
	@SuppressWarnings("unchecked")
	private List<DataRow> query(DatasetDef datasetDef) throws ReinDeerCommonException {
		IDriver driver = cfg.getDriver();
		IWhereContainer where = driver.genWhereContainer();
		// Equality filters are collected in an AND branch, which joins the where only when at
		// least one filter was added.
		IWhereBranch filters = where.genWhereBranch(BranchType.AND);
		boolean filtered = false;
		IOrderContainer order = driver.genOrderContainer();
		List<String> nodeNames = new ArrayList<String>();
		StringBuilder hql = new StringBuilder();
		Iterator<String> nodeNameIt = datasetDef.getNodeNameIterator();
		while (nodeNameIt.hasNext()) {
			String nodeName = nodeNameIt.next();
			ColumnDef columnDef = datasetDef.getColumnDef(nodeName);
			nodeNames.add(nodeName);
			// Select fields follow the same iteration order as nodeNames, so field i of a result
			// row belongs to nodeNames.get(i).
			hql.append(hql.length() == 0 ? "select " : ", ").append(columnDef.getDatabaseField());
			// a parameter named by a column filters the rows by equality
			String input = request.getParameter(nodeName);
			// Filtering needs a filterable dataset and a non-empty parameter; a missing or empty
			// parameter leaves that column unfiltered.
			if (datasetDef.isFilterable() && input != null && input.length() != 0) {
				QueryFilter filter = new QueryFilter(nodeName, input, "EQ");
				filters.addCondition(where.genWhereNode(columnDef, filter.getQueryType(), filter.getQueryValue()));
				filtered = true;
			}
			// Key columns become ascending sort keys, in column order.
			if (columnDef.isKey()) {
				order.push(driver.genOrderCondition(columnDef.getDatabaseField(), OrderDirection.ASC));
			}
		}
		if (filtered) {
			where.addCondition(filters);
		}
		// The constant where's values come from the request through the driver's genConstWhere.
		if (datasetDef.getWhereCondition() != null) {
			where.addCondition(where.genConstWhere(datasetDef.getWhereCondition(), cfg, request));
		}
		hql.append(" from Person p");
		String whereQL = where.toQL();
		// An empty where text means no conditions, so the where keyword is left out.
		if (whereQL.length() != 0) {
			hql.append(" where ").append(whereQL);
		}
		hql.append(" order by ").append(order.toQL());

		// Opens one Hibernate session per query; the finally block closes it even when the query
		// or the binding throws.
		Session session = FACTORY.openSession();
		try {
			Query query = session.createQuery(hql.toString());
			// Each value collected by the where conditions is bound to its named parameter before
			// the query runs.
			for (IValue value : where.getValueList()) {
				Util.fillHql(query, (Value) value);
			}
			List<DataRow> rows = new ArrayList<DataRow>();
			for (Object[] fields : (List<Object[]>) query.list()) {
				DataRow row = new DataRow();
				for (int i = 0; i < fields.length; i++) {
					// A null field becomes an empty string, and other fields become their toString
					// text.
					row.setValue(nodeNames.get(i), fields[i] == null ? "" : fields[i].toString());
				}
				rows.add(row);
			}
			return rows;
		} finally {
			session.close();
		}
	}
}
