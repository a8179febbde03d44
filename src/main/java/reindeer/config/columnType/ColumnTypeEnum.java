package reindeer.config.columnType;

/**
 * 
 * Supported column data types.
 * 
 *
 */
public enum ColumnTypeEnum {
	/**
	 * Each ColumnDefType subclass sets exactly one of these in its constructor.
	 */
	Text, Decimal,Date,Enum,Money
}
