/*
 * Date column type whose values compare as plain strings, so text order, not calendar order,
 * decides.
 */
package reindeer.config.columnType;

public class Date extends ColumnDefType {
	@Override
	public String getInitScriptString() {
		return "{type:\"Date\"}";
	}
	Date(){
		this.columnType=ColumnTypeEnum.Date;
	}
	@Override
	public int isAGreaterThanB(String A, String B) {
		return A.compareTo(B);
	}
}
