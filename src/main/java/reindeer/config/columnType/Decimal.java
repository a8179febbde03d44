/*
 * Decimal column type that passes integer and fraction digit counts to the client script and
 * compares values as numbers.
 */
package reindeer.config.columnType;

import java.math.BigDecimal;

public class Decimal extends ColumnDefType {
	private int intPart=0;
	private int decPart=0;
	
	Decimal(int intPart,int decPart){
		this.intPart=intPart;
		this.decPart=decPart;
		this.columnType=ColumnTypeEnum.Decimal;
	}
	
	@Override
	public String getInitScriptString() {
		return new StringBuilder("{type:\"Decimal\",int:").append(intPart).append(",dec:").append(decPart).append("}").toString();
	}
	@Override
	public int isAGreaterThanB(String A, String B) {
		BigDecimal Adec=new BigDecimal(A);
		BigDecimal Bdec=new BigDecimal(B);
		// BigDecimal comparison ignores scale, so "1.0" equals "1.00"; text that is not a number
		// throws NumberFormatException.
		return Adec.compareTo(Bdec);
	}
}
