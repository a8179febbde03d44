/*
 * Checks that Config loads the test reindeer.xml, with TestSupport as the dataset's adapter and
 * where function, down to each column's attributes and the constant where. It then feeds small
 * malformed configurations and checks each one's error code and message.
 */
package reindeer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.junit.Test;

import reindeer.TestSupport;
import reindeer.base.where.DatabaseType;
import reindeer.config.columnType.ColumnTypeEnum;
import reindeer.driver.hibernate.driver.Driver;
import reindeer.exception.ReinDeerCommonException;

public class ConfigTest {

	@Test
	public void loadsDatasetsColumnsEnumsAndConstantWhere() throws Exception {
		// Loaded from /reindeer.xml on the test classpath.
		Config cfg = TestSupport.config();
		assertTrue(cfg.getDriver() instanceof Driver);
		assertEquals("param", cfg.getWhereFunctionMethod().getName());
		assertEquals("Female", cfg.getEnumDef("sex").getValue("F"));
		assertTrue(cfg.getAdapter("persons") instanceof TestSupport);
		// Each call creates a new adapter.
		assertTrue(cfg.getAdapter("persons") != cfg.getAdapter("persons"));
		// An unknown id answers null, not an error.
		assertNull(cfg.getAdapter("nobody"));

		DatasetDef persons = cfg.getDatasetDef("persons");
		assertTrue(persons.isFilterable());
		Iterator<String> nodes = persons.getNodeNameIterator();
		String types = "";
		while (nodes.hasNext()) {
			types += persons.getColumnDef(nodes.next()).getColumnDefType().getColumnType() + " ";
		}
		// Columns iterate in the order they appear in the dataset element.
		assertEquals("Text Text Enum Decimal Money Date ", types);
		ColumnDef name = persons.getColumnDef("name");
		// Attributes are kept verbatim, with the database field as written.
		assertEquals("Name|center|left|120px|p.name", name.getName() + "|" + name.getAlign() + "|"
				+ name.getCellAlign() + "|" + name.getWidth() + "|" + name.getDatabaseField());
		assertTrue(name.isShow() && name.isQueryable() && !name.isKey());
		assertEquals(DatabaseType.String, name.getDatabaseType());
		ColumnDef id = persons.getColumnDef("id");
		assertTrue(id.isKey() && !id.isShow() && !id.isQueryable());
		assertEquals(ColumnTypeEnum.Enum, persons.getColumnDef("sex").getColumnDefType().getColumnType());
		// After configure, the sex column's init script includes its enum items.
		assertTrue(persons.getColumnDef("sex").getColumnDefType().getInitScriptString().contains("{k:\"M\",v:\"Male\"}"));

		ConstWhereDef where = persons.getWhereCondition();
		// The condition text is kept as written, with its $minAge placeholder, and the param keeps
		// its value text and its Integer type.
		assertEquals("p.age >= $minAge", where.getWhereCondition());
		assertEquals("minAge", where.getParamValue("minAge"));
		assertEquals(DatabaseType.Integer, where.getDatabaseType("minAge"));
	}

	/**
	 * A minimal valid column, repeated in a dataset to trigger error -5.
	 */
	private static final String COLUMN = "<column nodeName='a' type='Text' databaseType='String'/>";

	/**
	 * Each body goes inside a reindeer root holding one valid enum; the test fails unless the
	 * constructor throws, and then both the code and the message must match.
	 */
	private void assertError(int code, String message, String body) {
		String xml = "<reindeer><enum id='e'><item key='k' value='v'/></enum>" + body + "</reindeer>";
		try {
			new Config(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
			fail();
		} catch (ReinDeerCommonException e) {
			assertEquals(code, e.getErrorCode());
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void reportsConfigurationErrors() {
		// Dataset class errors: a class that can't be found is -1, and a class that isn't an
		// adapter is -2.
		assertError(-1, "Class no.Such not found", "<dataset id='d' class='no.Such'/>");
		assertError(-2, "Class java.lang.String does not implement IBaseAdapter",
				"<dataset id='d' class='java.lang.String'/>");
		assertError(-5, "Node name a is repeated in a dataset",
				"<dataset id='d' class='reindeer.TestSupport'>" + COLUMN + COLUMN + "</dataset>");
		// A second item with the same key within one enum is rejected, even though it has no
		// value.
		assertError(-27, "Enum key k is repeated", "<enum id='f'><item key='k'/><item key='k'/></enum>");
		assertError(-29, "Unknown database type Long", "<dataset id='d' class='reindeer.TestSupport'>"
				+ "<where condition='x'><param name='p' value='v' type='Long'/></where></dataset>");
		// A missing databaseType reads as an empty string, so the message ends in a space.
		assertError(-29, "Unknown database type ", "<dataset id='d' class='reindeer.TestSupport'>"
				+ "<column nodeName='a' type='Text'/></dataset>");
		// Enum f is not defined in this configuration, and configure is strict, so the column is
		// error -30.
		assertError(-30, "Unknown enum id f", "<dataset id='d' class='reindeer.TestSupport'>"
				+ "<column nodeName='a' type='Enum(f)' databaseType='String'/></dataset>");
		// The driver class can't be loaded, so the driver step fails with -32.
		assertError(-32, "Driver class no.Such can't be created", "<driver class='no.Such'/>");
		assertError(-33, "Where function reindeer.TestSupport.nothing not found",
				"<whereFunction class='reindeer.TestSupport' method='nothing'/>");
	}
}
