/*
 * Collects, for one dataset on a page, its query id and the page element ids bound to it, then
 * renders JavaScript from them. genInitScript builds a "new Dataset(...)" expression with one
 * column object per node of the configured dataset definition, and genBindScript emits a bind or
 * bindSelect call for each whole-dataset, per-field and select binding. The bind methods must run
 * before genBindScript, since its output reflects only what has been added so far. The sets drop
 * duplicate element ids.
 */
package reindeer.web.tag.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import reindeer.config.ColumnDef;
import reindeer.config.DatasetDef;
import reindeer.web.tag.ReindeerTagAdapter;

public class DatasetContainer {
	private Set<String> bindElement = new HashSet<String>(3);
	/**
	 * Node name to the element ids bound to that field; each node's set is created on first use.
	 */
	private Map<String,Set<String>> fieldElement = new HashMap<String,Set<String>>();
	private Map<String,Set<String>> selectElement = new HashMap<String,Set<String>>();
	private String queryID = null;
	private boolean initAtFirstLoad = false;
	DatasetContainer(String queryID ,boolean initAtFirstLoad){
		this.queryID = queryID;
		this.initAtFirstLoad = initAtFirstLoad;
	}
	
	void bind(String elementId){
		this.bindElement.add(elementId);
	}
	
	void bindField(String node,String elementId){
		if(!this.fieldElement.containsKey(node))
			this.fieldElement.put(node, new HashSet<String>());
		this.fieldElement.get(node).add(elementId);
	}
	
	String genInitScript(){
		// The output is a constructor call whose second argument is an array literal of column
		// objects.
		StringBuffer out = new StringBuffer("new Dataset(\""+this.queryID+"\",[");
		// The definition comes from the global config by query id, so every node of the configured
		// dataset appears in the script.
		DatasetDef datasetdef = ReindeerTagAdapter.getConfig().getDatasetDef(queryID);
		Iterator<String> nodeNameIt = datasetdef.getNodeNameIterator();
		while(nodeNameIt.hasNext()){
			String nodeName = nodeNameIt.next();
			ColumnDef columnDef  = datasetdef.getColumnDef(nodeName);
			out.append("{columnName:\"").append(columnDef.getName()).append("\",")
			   .append("columnAlign:\"").append(columnDef.getAlign()).append("\",")
			   .append("cellAlign:\"").append(columnDef.getCellAlign()).append("\",")
			   .append("columnNodeName:\"").append(nodeName).append("\",")
			   .append("width:\"").append(columnDef.getWidth()).append("\",")
			   .append("show:").append(columnDef.isShow()).append(",")
			   .append("columnType:new Type(").append(columnDef.getColumnDefType().getInitScriptString()).append("),")
			   .append("isKey:").append(columnDef.isKey()).append("}");
			// A comma is added only between entries, so there is no trailing comma and a
			// definition with no nodes gives "[]".
			if(nodeNameIt.hasNext())
				out.append(",");
		}
		out.append("]);\n");
		return out.toString();
		
	}
	boolean isInitAtFirstLoad() {
		return initAtFirstLoad;
	}

	public String genBindScript(String datasetId) {
		StringBuffer out = new StringBuffer();
		// Whole-dataset bindings come first, then field bindings, then select bindings; order
		// inside each set is not fixed.
		for(String elementId:this.bindElement){
			// For datasetId "ds1" and element "grid" this writes a tab, then ds1.bind("grid"); and
			// a newline.
			out.append("\t").append(datasetId).append(".bind(\"").append(elementId).append("\");\n");
		}
		for(String field:this.fieldElement.keySet()){
			for(String elementId:this.fieldElement.get(field)){
				// The two-argument form adds the field node name, e.g.
				// ds1.bind("name_input","NAME").
				out.append("\t").append(datasetId).append(".bind(\"").append(elementId)
				.append("\",\"").append(field).append("\");\n");
			}
		}
		for(String field:this.selectElement.keySet()){
			for(String elementId:this.selectElement.get(field)){
				out.append("\t").append(datasetId).append(".bindSelect(\"").append(elementId)
				.append("\",\"").append(field).append("\");\n");
			}
		}
		return out.toString();
	}

	public void bindSelect(String node, String elementId) {
		if(!this.selectElement.containsKey(node))
			this.selectElement.put(node, new HashSet<String>());
		this.selectElement.get(node).add(elementId);
	}
	
	
	
	
	
	
}
