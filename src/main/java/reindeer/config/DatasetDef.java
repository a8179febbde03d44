package reindeer.config;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import reindeer.base.DataRow;
import reindeer.base.IBaseAdapter;
import reindeer.exception.ReinDeerCommonException;

/**
 * 
 * This class is the definition of dataset.
 *
 */
public class DatasetDef {
	/** The adapter class of the dataset, it implements <code>IBaseAdapter</code> interface. */
	private Class<IBaseAdapter> clazz;
	
	/** The referenced bean id. **/
	private String refBean = null;
	/** Whether this dataset can be filtered **/
	private boolean filterable=false;
	/** Constant condition **/
	private ConstWhereDef whereCondition;

	public boolean isFilterable() {
		return filterable;
	}

	public ConstWhereDef getWhereCondition() {
		return whereCondition;
	}
	
	//nodeName,Column definition
	/** column define map. key is nodeName, value is ColumnDef **/
	private Map<String,ColumnDef>columns=new LinkedHashMap<String,ColumnDef>();
	
	
	/**
	 * Constructor
	 * @param clazz
	 * @throws ReinDeerCommonException
	 */
	@SuppressWarnings("unchecked")
	DatasetDef(String clazz,String refBean,String filterable)throws ReinDeerCommonException{
		// The class must exist (else error -1) and implement IBaseAdapter (else error -2) before
		// the cast is accepted.
		Class<?>forNameClass=null;
		try {
			forNameClass=Class.forName(clazz);
			if(!IBaseAdapter.class.isAssignableFrom(forNameClass)){
				throw new ReinDeerCommonException(-2,clazz);
			}else{
				this.clazz=(Class<IBaseAdapter>) forNameClass;
			}
		} catch (ClassNotFoundException e) {
			throw new ReinDeerCommonException(-1,clazz);
		}
		this.refBean=refBean;
		// An empty string keeps filterable false; any other text that is not "true", ignoring
		// case, also gives false.
		if(filterable.length()!=0){
			this.filterable=Boolean.valueOf(filterable);
		}
	}
	/**
	 * insert Column definition
	 * @param nodeName
	 * @param columnDef
	 */
	void insert(String nodeName,ColumnDef columnDef)throws ReinDeerCommonException{
		// Node names must be unique within a dataset; a duplicate raises error -5 instead of
		// replacing the column.
		if(columns.containsKey(nodeName)){
			throw new ReinDeerCommonException(-5,nodeName);
		}
		columns.put(nodeName, columnDef);
	}
	
	/**
	 * Configures each column in insertion order, as the LinkedHashMap keeps it, always passing
	 * true as the second argument.
	 */
	void configure(Config cfg)throws ReinDeerCommonException{
		Iterator<ColumnDef>it=columns.values().iterator();
		while(it.hasNext()){
			ColumnDef columnDef=it.next();
			columnDef.configure(cfg,true);
		}
	}
	

	public Class<IBaseAdapter> getClazz() {
		return clazz;
	}

	public Iterator<String> getNodeNameIterator() {
		return columns.keySet().iterator();
	}
	public ColumnDef getColumnDef(String nodeName){
		return columns.get(nodeName);
	}
	
	public void setWhereCondition(ConstWhereDef constWhereDef){
		this.whereCondition=constWhereDef;
	}
	
	/**
	 * Get comparator of dataset data.
	 * 
	 * @param nodeName
	 * @param isAsc
	 */
	public Comparator<DataRow>getComparator(String nodeName,boolean isAsc){
		return new DataRowComprator(nodeName,isAsc);
	}
	
	/**
	 * The referenced bean id.
	 */
	public String getRefBean() {
		return refBean;
	}
	
	
}
