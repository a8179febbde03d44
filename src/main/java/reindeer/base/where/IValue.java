package reindeer.base.where;

/**
 * A value bound to a named query parameter.
 */
public interface IValue {
	/**
	 * Name of the query parameter this value is bound to.
	 */
	public String getParam();

	public DatabaseType getDatabaseType();

	public Object getValue();
}
