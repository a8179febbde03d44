package reindeer.util;

import java.math.BigDecimal;

import reindeer.base.where.DatabaseType;

public class MagicObject {

	/**
	 * Integer, the type left, is parsed as an Integer.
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
		return Integer.valueOf(src);
	}

}
