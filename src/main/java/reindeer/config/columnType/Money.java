/*
 * Money column type that passes integer and fraction digit counts to the client script and
 * compares values as numbers.
 */
package reindeer.config.columnType;

import java.math.BigDecimal;

public class Money extends ColumnDefType {
	private int intPart=0;
	/**
	 * The constructor always replaces this initial 4.
	 */
	private int decPart=4;
	
	Money(int intPart,int decPart){
		this.intPart=intPart;
		this.decPart=decPart;
		this.columnType=ColumnTypeEnum.Money;
	}
	
	@Override
	public String getInitScriptString() {
		return new StringBuilder("{type:\"Money\",int:").append(intPart).append(",dec:").append(decPart).append("}").toString();
	}
	@Override
	public int isAGreaterThanB(String A, String B) {
		BigDecimal Adec=new BigDecimal(A);
		BigDecimal Bdec=new BigDecimal(B);
		// Numeric comparison puts "10" above "9", where text comparison would not.
		return Adec.compareTo(Bdec);
	}
}
