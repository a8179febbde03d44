package reindeer.web.datafilter;

import reindeer.base.where.QueryType;

public class QueryFilter {
	private String queryNode = null;

	private String queryValue = null;

	private QueryType queryType = null;

	/**
	 * 获得查询的节点名称
	 * 
	 * @return 节点名称
	 */
	public String getQueryNode() {
		return queryNode;
	}

	/**
	 * 获得查询的字段的值
	 * 
	 * @return 字段的值
	 */
	public String getQueryValue() {
		return queryValue;
	}

	/**
	 * 获得查询类型
	 * 
	 * @return 查询类型
	 */
	public QueryType getQueryType() {
		return queryType;
	}

	/**
	 * 构造一个查询过滤字段
	 * 
	 * @param queryNode
	 *            字段名称
	 * @param queryValue
	 *            字段值
	 * @param queryType
	 *            查询类型
	 */
	public QueryFilter(String queryNode, String queryValue, String queryType) {
		this.queryNode = queryNode;
		this.queryValue = queryValue;
		// QueryType.valueOf needs an exact constant name; an unknown name throws
		// IllegalArgumentException and null throws NullPointerException.
		this.queryType = QueryType.valueOf(queryType);
	}
}
