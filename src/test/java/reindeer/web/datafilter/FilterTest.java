/*
 * Covers two request filters. QueryFilter maps a type name to QueryType only on an exact,
 * case-sensitive match. OrderFilter supplies a column and direction that feed a dataset's row
 * comparator.
 */
package reindeer.web.datafilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import reindeer.TestSupport;
import reindeer.base.DataRow;
import reindeer.base.where.QueryType;
import reindeer.config.DatasetDef;

public class FilterTest {

	@Test
	public void queryFilterTakesItsTypeByName() {
		assertEquals(QueryType.LK, new QueryFilter("name", "A%", "LK").getQueryType());
		try {
			// Lower-case "eq" matches no QueryType name, so the constructor throws
			// IllegalArgumentException.
			new QueryFilter("name", "A", "eq");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void orderFilterSortsRowsWithTheDatasetComparator() throws Exception {
		DatasetDef persons = TestSupport.config().getDatasetDef("persons");
		List<DataRow> rows = new ArrayList<DataRow>();
		for (String name : new String[] { "Bob", "Ann", "Cid" }) {
			DataRow row = new DataRow();
			row.setValue("name", name);
			rows.add(row);
		}
		OrderFilter desc = new OrderFilter("name", "desc");
		assertFalse(desc.isAsc());
		// Only the lower-case "desc" counts as descending; "DESC" leaves isAsc true.
		assertTrue(new OrderFilter("name", "DESC").isAsc());
		// A descending comparator on name orders Bob, Ann, Cid as Cid, Bob, Ann.
		Collections.sort(rows, persons.getComparator(desc.getOrderNode(), desc.isAsc()));
		assertEquals("Cid Bob Ann", rows.get(0).getValue("name") + " " + rows.get(1).getValue("name") + " "
				+ rows.get(2).getValue("name"));
		Collections.sort(rows, persons.getComparator("name", true));
		assertEquals("Ann", rows.get(0).getValue("name"));
	}
}
