/*
 * Tag that renders a text input bound to a field of a dataset. At start it takes the dataset from
 * its dataSet attribute or from the nearest enclosing dataset tag. It then registers the input as
 * a select on nodeName through TagUtil, which returns the id that genNode puts on the input.
 * genNode also copies all dynamic attributes onto the input.
 */
package reindeer.web.tag.impl;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import reindeer.web.tag.ReindeerTagAdapter;
import reindeer.web.tag.util.TagUtil;

public class InputSelectTagImpl extends ReindeerTagAdapter {

	private String inputId;

	private String dataSet = null;

	private String nodeName = null;

	public void setId(String id) {
		this.inputId = id;
	}

	public void setDataSet(String dataSet) {
		this.dataSet = dataSet;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	@Override
	public int doStartTag() throws JspException {
		if (dataSet == null) {
			// The search starts at this tag; because it is not a DatasetTagImpl, the first step
			// moves to its parent. If no dataset tag encloses it, dataSet stays null and is passed
			// on as null.
			dataSet = getDatasetTagId(this);
		}
		inputId = TagUtil.registerSelectInDatasetField(pc.getRequest(), dataSet, nodeName, inputId);
		return super.doStartTag();
	}

	@Override
	public int doEndTag() throws JspException {
		// Cleared so a reused handler looks up its dataset again and registers with a fresh id.
		dataSet = null;
		inputId = null;
		return super.doEndTag();
	}

	private String getDatasetTagId(Tag t) {
		if (t == null) {
			return null;
		} else if (t instanceof DatasetTagImpl) {
			return ((DatasetTagImpl) t).getDatasetID();
		} else {
			return getDatasetTagId(t.getParent());
		}
	}

	@Override
	public Node genNode(Document doc) {
		if (doc == null) {
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		}
		Element input = doc.createElement("input");
		input.setAttribute("type", "text");
		input.setAttribute("id", inputId);

		// These are applied after type and id, so a dynamic attribute with either name replaces
		// the value set above.
		Iterator<String> it = attributeMap.keySet().iterator();
		while (it.hasNext()) {
			String attributeName = it.next();
			input.setAttribute(attributeName, attributeMap.get(attributeName).toString());
		}
		return input;
	}
}
