/*
 * Maps enum keys to their values, with each key stored once.
 */
package reindeer.config;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import reindeer.exception.ReinDeerCommonException;

public class EnumDef {
	
	private Map<String,String>keyValueMap=new Hashtable<String,String>();
	
	void setKeyValue(String key,String value)throws ReinDeerCommonException{
		// A repeated key fails with error -27 and leaves the stored value unchanged.
		if(keyValueMap.containsKey(key)){
			throw new ReinDeerCommonException(-27,key);
		}
		this.keyValueMap.put(key, value);
	}
	
	/**
	 * Key order follows the Hashtable, not the order keys were set.
	 */
	public Set<String> getKeySet(){
		return this.keyValueMap.keySet();
	}
	
	public String getValue(String key){
		return this.keyValueMap.get(key);
	}
	
}
