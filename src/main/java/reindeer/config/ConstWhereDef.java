/*
 * Holds a fixed where-condition string together with named parameters, each pairing a string value
 * with a DatabaseType parsed from its type name. Parameters are added through putParam, then read
 * back by iterating their names and looking up each one's value and type. Name order follows the
 * Hashtable, not insertion order.
 */
package reindeer.config;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import reindeer.base.where.DatabaseType;
import reindeer.exception.ReinDeerCommonException;

public class ConstWhereDef {
	private String whereCondition=null;
	
	private Map<String,TypeValue>paramMap=new Hashtable<String,TypeValue>();
	
	private class TypeValue{
		String value;
		DatabaseType type;
		public TypeValue(DatabaseType type, String value) {
			super();
			this.type=type;
			this.value = value;
		}
		public DatabaseType getType() {
			return type;
		}
		public String getValue() {
			return value;
		}
	}
	
	public ConstWhereDef(String whereCondition) {
		super();
		this.whereCondition = whereCondition;
	}
	
	public void putParam(String paramName,String paramValue,String type)throws ReinDeerCommonException{
		try{
			// An unknown type name makes valueOf throw IllegalArgumentException, which is reported
			// as error -29 with that name; a repeated parameter name replaces the earlier entry.
			paramMap.put(paramName, new TypeValue(DatabaseType.valueOf(type),paramValue));
		}catch(IllegalArgumentException e){
			throw new ReinDeerCommonException(-29,type);
		}
	}
	
	public String getWhereCondition() {
		return whereCondition;
	}
	
	public Iterator<String> getParamNameIterator(){
		return paramMap.keySet().iterator();
	}
	
	public String getParamValue(String param){
		return paramMap.get(param).getValue();
	}
	
	public DatabaseType getDatabaseType(String param){
		return paramMap.get(param).getType();
	}
	
}
