package reindeer.base.cache;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import reindeer.base.DataRow;

/**
 * The session's cache of dataset rows by query id, kept under the session attribute "cacheResult".
 */
public class CacheResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hashtable throws on a null query id or null rows, and its methods are synchronized for
	 * concurrent requests of one session.
	 */
	private Map<String, List<DataRow>> results = new Hashtable<String, List<DataRow>>();

	public void putResult(String queryID, List<DataRow> rows) {
		results.put(queryID, rows);
	}

	/**
	 * Null when nothing is cached for the query id.
	 */
	public List<DataRow> getResult(String queryID) {
		return results.get(queryID);
	}

	public void removeResult(String queryID) {
		results.remove(queryID);
	}
}
