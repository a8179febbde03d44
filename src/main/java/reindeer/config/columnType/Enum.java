package reindeer.config.columnType;

import java.util.Iterator;

import reindeer.config.EnumDef;

public class Enum extends ColumnDefType {
	Enum(String enumId){
		this.enumId=enumId;
		this.columnType=ColumnTypeEnum.Enum;
	}
	private String enumId=null;
	public String getEnumId() {
		return enumId;
	}

	private EnumDef def=null;
	
	/**
	 * Must be called before getInitScriptString, which dereferences def.
	 */
	public void setEnumDef(EnumDef enumDef){
		this.def=enumDef;
	}
	
	
	/**
	 * Emits {type:"Enum",data:[{k:"a",v:"b"},...]} with a comma only between entries; keys and
	 * values are not escaped, so a quote in them breaks the output.
	 */
	@Override
	public String getInitScriptString() {
		StringBuffer sb=new StringBuffer();
		sb.append("{type:\"Enum\",data:[");
		Iterator<String>keyIt=def.getKeySet().iterator();
		while(keyIt.hasNext()){
			String key=keyIt.next();
			sb.append("{k:\"").append(key).append("\",");
			sb.append("v:\"").append(def.getValue(key)).append("\"}");
			if(keyIt.hasNext()){
				sb.append(",");
			}
		}
		sb.append("]}");
		return sb.toString();
	}

	/**
	 * Get result of comparison between two string according to column type.<br>
	 * Return 0 only when A and B are equal.
	 */
	@Override
	public int isAGreaterThanB(String A, String B) {
		if(A.equals(B)){
			return 0;
		}else{
			//Enum values have no order, unequal values always compare as less.
			return -1;
		}
	}
	
}
