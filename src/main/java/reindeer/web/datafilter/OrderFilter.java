/*
 * Holds a sort field and direction; only exact lowercase "desc" means descending, anything else,
 * null included, ascending.
 */
package reindeer.web.datafilter;

public class OrderFilter {
	private String orderNode = null;

	private String orderDes = null;

	public OrderFilter(String orderNode, String orderDes) {
		this.orderNode = orderNode;
		this.orderDes = orderDes;
	}

	public String getOrderNode() {
		return orderNode;
	}

	public boolean isAsc() {
		if ("desc".equals(orderDes)) {
			return false;
		} else {
			return true;
		}
	}
}
