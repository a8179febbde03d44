package reindeer.base;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One row of a dataset: node name to value, in the order set.
 */
public class DataRow implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A linked map keeps insertion order, which fixes the element order in Result.toXML.
	 */
	private Map<String, String> values = new LinkedHashMap<String, String>();

	public String getValue(String nodeName) {
		return values.get(nodeName);
	}

	public void setValue(String nodeName, String value) {
		// Setting a node again replaces its value but keeps its first position.
		values.put(nodeName, value);
	}

	public Set<String> getNodeNames() {
		return values.keySet();
	}
}
