package reindeer.config.columnType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import reindeer.exception.ReinDeerCommonException;

/**
 * 
 * Description of extra information of all column type.
 */
public abstract class ColumnDefType {
	
	/**
	 * Text takes optional "(min,max)"; Decimal and Money take "(int.dec)" with a dot, not a comma.
	 */
	private static Pattern textPattern=Pattern.compile("^Text(?:\\((\\d+),(\\d+)\\))?$",Pattern.DOTALL);
	private static Pattern decimalPattern=Pattern.compile("^Decimal(?:\\((\\d+)\\.(\\d+)\\))?$",Pattern.DOTALL);
	private static Pattern datePattern=Pattern.compile("^Date$",Pattern.DOTALL);
	private static Pattern enumPattern=Pattern.compile("^Enum\\(\\s*(.+?)\\s*\\)$",Pattern.DOTALL);
	private static Pattern moneyPattern=Pattern.compile("^Money(?:\\((\\d+)\\.(\\d+)\\))?$",Pattern.DOTALL);
	/** Column data type. Defined by child classes. **/
	protected ColumnTypeEnum columnType;
	
	/**
	 * Getter of ColumnTypeEnum
	 * @return
	 */
	public ColumnTypeEnum getColumnType() {
		return columnType;
	}

	/**
	 * Get column type from string.
	 * @param type
	 * @return
	 * @throws ReinDeerCommonException
	 */
	public static ColumnDefType valueOf(String type)throws ReinDeerCommonException{
		Matcher m=null;
		
		m=textPattern.matcher(type);
		// groupCount is always 2 for this pattern; when the bounds are absent the groups are null,
		// parsing fails, and min 0 and max -1 are kept.
		if(m.find()&&m.groupCount()==2){
			int min=0;
			try{
				min=Integer.parseInt(m.group(1));
			}catch(Exception e){
			}
			int max=-1;
			try{
				max=Integer.parseInt(m.group(2));
			}catch(Exception e){
			}
			return new Text(min,max);
		}
		
		m=decimalPattern.matcher(type);
		if(m.find()){
			// the optional precision part was not given
			if(m.group(1)==null){
				return new Decimal(9,0);
			}else if(m.groupCount()==2){
				// Digit strings too long for int throw NumberFormatException here.
				return new Decimal(Integer.parseInt(m.group(1)),Integer.parseInt(m.group(2)));
			}
		}
		
		m=datePattern.matcher(type);
		if(m.find()){
			return new Date();
		}
		
		m=enumPattern.matcher(type);
		if(m.find()){
			// The reluctant group drops surrounding spaces, so "Enum( x )" yields "x" as the id.
			return new Enum(m.group(1));
		}
		
		m=moneyPattern.matcher(type);
		if(m.find()){
			// the optional precision part was not given
			if(m.group(1)==null){
				// Plain "Money" defaults to 10 integer and 2 decimal digits.
				return new Money(10,2);
			}else if(m.groupCount()==2){
				return new Money(Integer.parseInt(m.group(1)),Integer.parseInt(m.group(2)));
			}
		}
		// Unlike other config errors this is not a ReinDeerCommonException.
		throw new IllegalArgumentException();
	}
	
	/**
	 * Get extra information in JSON string format.
	 * @return
	 */
	public abstract String getInitScriptString();
	public abstract int isAGreaterThanB(String A,String B);
	
}
