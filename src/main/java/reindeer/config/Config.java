/*
 * Parses a reindeer XML stream once in the constructor and keeps the results for lookup. It makes
 * the driver instance, finds the where function by reflection, reads the enums, and reads each
 * dataset with its columns and constant where. Only after every dataset is read does it configure
 * each one against this whole Config, so enum references resolve whatever their order in the file.
 * Failures are ReinDeerCommonException with negative codes, some raised here and some by the
 * definition classes.
 */
package reindeer.config;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import reindeer.base.IBaseAdapter;
import reindeer.exception.ReinDeerCommonException;

/**
 * The configuration read from a reindeer file: the driver, the where function, the enums and the
 * datasets with their columns and constant where.
 */
public class Config {
	private IDriver driver = null;
	private Method whereFunctionMethod = null;
	private Map<String, EnumDef> enums = new HashMap<String, EnumDef>();
	private Map<String, DatasetDef> datasets = new HashMap<String, DatasetDef>();

	public Config(InputStream in) throws ReinDeerCommonException {
		Document doc;
		try {
			// Any failure to parse the stream is error -31 with the exception's text.
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new ReinDeerCommonException(-31, e.toString());
		}
		Element root = doc.getDocumentElement();
		// first searches all descendants, not only direct children, and takes the first in
		// document order.
		Element driverElement = first(root, "driver");
		if (driverElement != null) {
			String clazz = driverElement.getAttribute("class");
			try {
				// The driver class needs a no-argument constructor; any failure to load or create
				// it is error -32.
				driver = (IDriver) Class.forName(clazz).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new ReinDeerCommonException(-32, clazz);
			}
		}
		Element function = first(root, "whereFunction");
		if (function != null) {
			String clazz = function.getAttribute("class");
			String method = function.getAttribute("method");
			try {
				// The where function must be a public method taking (HttpServletRequest, String),
				// like Functions.parameter; otherwise it is error -33 with the class and method
				// names.
				whereFunctionMethod = Class.forName(clazz).getMethod(method, HttpServletRequest.class, String.class);
			} catch (Exception e) {
				throw new ReinDeerCommonException(-33, clazz, method);
			}
		}
		// Enum elements are found at any depth; a repeated id replaces the earlier EnumDef.
		NodeList enumList = root.getElementsByTagName("enum");
		for (int i = 0; i < enumList.getLength(); i++) {
			Element enumElement = (Element) enumList.item(i);
			EnumDef enumDef = new EnumDef();
			NodeList items = enumElement.getElementsByTagName("item");
			for (int j = 0; j < items.getLength(); j++) {
				Element item = (Element) items.item(j);
				// A repeated item key within one enum is error -27, as ConfigTest shows.
				enumDef.setKeyValue(item.getAttribute("key"), item.getAttribute("value"));
			}
			enums.put(enumElement.getAttribute("id"), enumDef);
		}
		NodeList datasetList = root.getElementsByTagName("dataset");
		for (int i = 0; i < datasetList.getLength(); i++) {
			Element datasetElement = (Element) datasetList.item(i);
			// An unknown class is error -1 and a class that is not an IBaseAdapter is error -2, as
			// ConfigTest shows.
			DatasetDef datasetDef = new DatasetDef(datasetElement.getAttribute("class"),
					datasetElement.getAttribute("refBean"), datasetElement.getAttribute("filterable"));
			NodeList columns = datasetElement.getElementsByTagName("column");
			for (int j = 0; j < columns.getLength(); j++) {
				Element column = (Element) columns.item(j);
				// A node name repeated within one dataset is error -5.
				datasetDef.insert(column.getAttribute("nodeName"), new ColumnDef(column));
			}
			// Only the first where element of a dataset is read.
			Element where = first(datasetElement, "where");
			if (where != null) {
				ConstWhereDef constWhereDef = new ConstWhereDef(where.getAttribute("condition"));
				NodeList params = where.getElementsByTagName("param");
				for (int j = 0; j < params.getLength(); j++) {
					Element param = (Element) params.item(j);
					// A param type outside DatabaseType is error -29, the same code as a bad
					// column databaseType.
					constWhereDef.putParam(param.getAttribute("name"), param.getAttribute("value"),
							param.getAttribute("type"));
				}
				datasetDef.setWhereCondition(constWhereDef);
			}
			// A repeated dataset id replaces the earlier definition.
			datasets.put(datasetElement.getAttribute("id"), datasetDef);
		}
		for (DatasetDef datasetDef : datasets.values()) {
			// Configure runs only here, after all enums are read.
			datasetDef.configure(this);
		}
	}

	private static Element first(Element parent, String tagName) {
		NodeList list = parent.getElementsByTagName(tagName);
		return list.getLength() == 0 ? null : (Element) list.item(0);
	}

	/**
	 * A new adapter of the dataset's class, or null for an unknown id.
	 */
	public IBaseAdapter getAdapter(String actionId) throws ReinDeerCommonException {
		// An unknown action id answers null rather than throwing.
		DatasetDef datasetDef = datasets.get(actionId);
		if (datasetDef == null) {
			return null;
		}
		try {
			// Makes a new adapter on each call, so no state carries from one request to the next.
			return datasetDef.getClazz().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new ReinDeerCommonException(-34, datasetDef.getClazz().getName());
		}
	}

	public DatasetDef getDatasetDef(String actionId) {
		return datasets.get(actionId);
	}

	public Method getWhereFunctionMethod() {
		return whereFunctionMethod;
	}

	public EnumDef getEnumDef(String enumId) {
		return enums.get(enumId);
	}

	public IDriver getDriver() {
		return driver;
	}
}
