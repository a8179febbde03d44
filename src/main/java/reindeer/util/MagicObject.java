package reindeer.util;

import java.math.BigDecimal;

import reindeer.base.where.DatabaseType;

public class MagicObject {

	/**
	 * Types other than String and Decimal return the type constant itself, not a converted value.
	 */
	public static Object trans(String src, DatabaseType type) {
		switch (type) {
		case String:
			return src;
		case Decimal:
			return new BigDecimal(src);
		default:
			break;
		}
		return type;
	}

}
