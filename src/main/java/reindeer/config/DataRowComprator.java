/*
 * Orders DataRow objects by the value stored under one node name, either ascending or descending.
 */
package reindeer.config;

import java.util.Comparator;

import reindeer.base.DataRow;

public class DataRowComprator implements Comparator<DataRow>{
	
	private String nodeName;
	
	private boolean isAsc;
			
	public DataRowComprator(String nodeName, boolean isAsc) {
		super();
		this.nodeName = nodeName;
		this.isAsc = isAsc;
	}

	public int compare(DataRow o1, DataRow o2) {
		if(isAsc){
			return o1.getValue(nodeName).compareTo(o2.getValue(nodeName));
		}else{
			// Descending order swaps the two rows instead of negating the ascending result.
			return o2.getValue(nodeName).compareTo(o1.getValue(nodeName));
		}
	}

}
