/*
 * Checks how ColumnDefType parses type text, what init scripts the types give and how they compare
 * values by kind. It also checks that MagicObject converts text by database type.
 */
package reindeer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;

import reindeer.base.where.DatabaseType;
import reindeer.config.columnType.ColumnDefType;
import reindeer.config.columnType.Enum;
import reindeer.util.MagicObject;

public class ColumnTypeTest {

	private String script(String type) throws Exception {
		return ColumnDefType.valueOf(type).getInitScriptString();
	}

	@Test
	public void typesGiveTheirInitScripts() throws Exception {
		// Without bounds, Text gives min 0 and max -1, Decimal gives 9 integer and 0 decimal
		// digits, and Money gives 10 and 2.
		assertEquals("{type:\"Text\",min:0,max:-1}", script("Text"));
		assertEquals("{type:\"Text\",min:2,max:8}", script("Text(2,8)"));
		assertEquals("{type:\"Decimal\",int:9,dec:0}", script("Decimal"));
		assertEquals("{type:\"Decimal\",int:5,dec:2}", script("Decimal(5.2)"));
		assertEquals("{type:\"Money\",int:10,dec:2}", script("Money"));
		assertEquals("{type:\"Date\"}", script("Date"));
		// Spaces around the enum id are dropped.
		assertEquals("sex", ((Enum) ColumnDefType.valueOf("Enum( sex )")).getEnumId());
		try {
			// Decimal precision is written with a dot, so a comma is rejected with
			// IllegalArgumentException.
			ColumnDefType.valueOf("Decimal(5,2)");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void typesCompareByTheirKind() throws Exception {
		// Decimal and Money compare as numbers (10 above 9.5, 1.0 equal to 1.00), while Text
		// compares as text, so "10" sorts below "9".
		assertEquals(1, ColumnDefType.valueOf("Decimal").isAGreaterThanB("10", "9.5"));
		assertEquals(0, ColumnDefType.valueOf("Money").isAGreaterThanB("1.0", "1.00"));
		assertEquals(true, ColumnDefType.valueOf("Text").isAGreaterThanB("10", "9") < 0);
		assertEquals(-1, ColumnDefType.valueOf("Enum(e)").isAGreaterThanB("M", "F"));
		assertEquals(0, ColumnDefType.valueOf("Enum(e)").isAGreaterThanB("F", "F"));
	}

	@Test
	public void magicObjectConvertsByDatabaseType() {
		// Each database type yields its Java type: Integer, BigDecimal or the text itself.
		assertEquals(Integer.valueOf(12), MagicObject.trans("12", DatabaseType.Integer));
		assertEquals(new BigDecimal("1.5"), MagicObject.trans("1.5", DatabaseType.Decimal));
		assertEquals("x", MagicObject.trans("x", DatabaseType.String));
	}
}
