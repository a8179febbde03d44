/*
 * Tracks every element id registered while one page renders, grouped by element type, and builds
 * the page's JavaScript init code from them. registerElementID keeps ids unique within a type;
 * dataset and tab-card registration also store a DatasetContainer or card id list under the
 * returned id, and the dataset-binding methods require that dataset to be registered first.
 * genElementInitScript then walks every type, writing dataset variable declarations ahead of a
 * function initRegisterElement that binds elements, starts datasets, sets up tabs and buttons, and
 * finally calls page_Init if the page defines it.
 */
package reindeer.web.tag.util;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import reindeer.exception.ReinDeerCommonException;

public class PageElementContainer {

	/**
	 * The constructor puts one set per type here, so get never returns null.
	 */
	private EnumMap<ElementType, Set<String>> ElementIdmap = new EnumMap<ElementType, Set<String>>(
			ElementType.class);

	private Map<String, DatasetContainer> datasetMap = new HashMap<String, DatasetContainer>(
			3);
	private Map<String, List<String>> tabCardMap = new Hashtable<String, List<String>>(
			2);
	/**
	 * One counter shared by all types and base ids, so suffixes for a given id need not be
	 * consecutive.
	 */
	private int elementGenIdx = 0;

	public PageElementContainer() {
		super();
		for (ElementType type : ElementType.values()) {
			this.ElementIdmap.put(type, new HashSet(5));
		}
	}

	public String registerElementID(ElementType type, String elementId) {
		Set<String> elementIdset = this.ElementIdmap.get(type);
		// A missing id becomes "$$var_" plus the upper-cased type name, e.g. "$$var_BUTTON".
		if (elementId == null)
			elementId = "$$var_" + type.toString().toUpperCase();

		String outElementId = elementId;
		// If "btn" is taken, "btn_0" is tried next, then "btn_1", and so on. Ids are unique only
		// within a type: a Button and a Label may share one.
		while (elementIdset.contains(outElementId)) {
			outElementId = elementId + "_" + this.elementGenIdx++;
		}
		elementIdset.add(outElementId);
		return outElementId;
	}

	public String registerDataset(String datasetId, String queryID,
			boolean initAtFirstLoad) {
		// The caller's id may come back suffixed; the container is stored under the returned id,
		// which later calls must use.
		datasetId = this.registerElementID(ElementType.Dataset, datasetId);
		this.datasetMap.put(datasetId, new DatasetContainer(queryID,
				initAtFirstLoad));
		return datasetId;
	}

	public String registerTabCardElement(String id, String[] tabCards) {
		id = this.registerElementID(ElementType.TabCard, id);
		// The card ids are copied into a new list, kept in array order for the initTab call.
		this.tabCardMap.put(id, new Vector(Arrays.asList(tabCards)));
		return id;
	}

	public String registerElementInDataset(String datasetId, ElementType type,
			String elementId) throws ReinDeerCommonException {
		// Datasets cannot be bound to another dataset; the check runs before any id is registered.
		if (type == ElementType.Dataset)
			throw new ReinDeerCommonException(-14, datasetId);
		Set<String> datasetIdSet = this.ElementIdmap.get(ElementType.Dataset);
		// The id must be one returned by registerDataset, or this throws before anything is
		// registered.
		if (!datasetIdSet.contains(datasetId))
			throw new ReinDeerCommonException(-11, datasetId);

		String outElementId = this.registerElementID(type, elementId);
		DatasetContainer datasetContainer = this.datasetMap.get(datasetId);
		datasetContainer.bind(outElementId);
		return outElementId;

	}

	public String registerElementInDatasetField(String datasetId,
			String nodeName, ElementType type, String elementId)
			throws ReinDeerCommonException {
		if (type == ElementType.Dataset)
			throw new ReinDeerCommonException(-14, datasetId);
		Set<String> datasetIdSet = this.ElementIdmap.get(ElementType.Dataset);
		if (!datasetIdSet.contains(datasetId))
			throw new ReinDeerCommonException(-11, datasetId);

		String outElementId = this.registerElementID(type, elementId);
		DatasetContainer datasetContainer = this.datasetMap.get(datasetId);
		datasetContainer.bindField(nodeName, outElementId);
		return outElementId;
	}

	/**
	 * No type check is needed here because the type is always InputSelect.
	 */
	public String registerSelectInDatasetField(String datasetId,
			String nodeName, String elementId) throws ReinDeerCommonException {
		Set<String> datasetIdSet = this.ElementIdmap.get(ElementType.Dataset);
		if (!datasetIdSet.contains(datasetId))
			throw new ReinDeerCommonException(-11, datasetId);

		String outElementId = this.registerElementID(ElementType.InputSelect,
				elementId);
		DatasetContainer datasetContainer = this.datasetMap.get(datasetId);
		datasetContainer.bindSelect(nodeName, outElementId);
		return outElementId;
	}

	public String genElementInitScript() {
		StringBuffer initRegisterElement = new StringBuffer(
				"function initRegisterElement()\n{\n");
		StringBuffer datasetDef = new StringBuffer("\n");
		// EnumMap iterates in declaration order, so button setup lines come before dataset lines,
		// and tab setup comes after.
		for (ElementType type : this.ElementIdmap.keySet()) {
			for (String elementId : this.ElementIdmap.get(type)) {
				switch (type) {
				case Dataset:
					// Declarations go to a separate buffer that is placed before the function, so
					// each dataset is a top-level var.
					datasetDef.append("var " + elementId + " = ").append(
							datasetMap.get(elementId).genInitScript()).append(
							'\n');
					initRegisterElement.append(datasetMap.get(elementId)
							.genBindScript(elementId));
					// initAtFirstLoad chooses between fetching data at once with queryData(null)
					// and only firing fireInitView.
					if (this.datasetMap.get(elementId).isInitAtFirstLoad()) {
						initRegisterElement.append("\t").append(elementId)
								.append(".queryData(null);\n");
					} else
						initRegisterElement.append("\t").append(elementId)
								.append(".fireInitView();\n");
					break;
				case TabCard:
					initRegisterElement.append("\tinitTab(\"").append(elementId)
							.append("\"");
					Iterator<String> cardIdIt = this.tabCardMap.get(elementId).iterator();
					while (cardIdIt.hasNext()) {
						initRegisterElement.append(",\"")
								.append(cardIdIt.next()).append("\"");
					}
					initRegisterElement.append(");\n");
					break;
				case Button:
					initRegisterElement.append("\tinitButton(\"").append(
							elementId).append("\");\n");
					break;
				// Other types need no init call.
				default:
					break;
				}
			}
		}
		// page_Init runs last, after every element has been set up.
		initRegisterElement
				.append("\tif(typeof(page_Init)==\"function\"){\n")
				.append("\t\tpage_Init();\n")
				.append("\t}\n}");
		return datasetDef.append(initRegisterElement).toString();
	}
}
