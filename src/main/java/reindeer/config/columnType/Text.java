/*
 * Text column type whose length limits go to the client script and whose values compare as plain
 * strings.
 */
package reindeer.config.columnType;

public class Text extends ColumnDefType {
	private int minLength=0;
	private int maxLength=-1;
	/**
	 * ColumnDefType.valueOf passes 0 and -1 when plain "Text" gives no bounds.
	 */
	Text(int minLength,int maxLength){
		this.minLength=minLength;
		this.maxLength=maxLength;
		this.columnType=ColumnTypeEnum.Text;
	}
	@Override
	public String getInitScriptString() {
		return new StringBuilder("{type:\"Text\",min:").append(minLength).append(",max:").append(maxLength).append("}").toString();
	}
	@Override
	public int isAGreaterThanB(String A, String B) {
		return A.compareTo(B);
	}
}
