package reindeer.base.where;

/**
 * Database types a bound value can have.
 */
public enum DatabaseType {
	/**
	 * Names must match the databaseType attribute exactly; any other value is error -29.
	 */
	Integer, String, Decimal
}
