/*
 * Tag that renders a button whose text is the value attribute. Its id is registered through
 * TagUtil while genNode runs, and every dynamic attribute is then copied onto the element as a
 * string.
 */
package reindeer.web.tag.impl;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import reindeer.web.tag.ReindeerTagAdapter;
import reindeer.web.tag.util.ElementType;
import reindeer.web.tag.util.TagUtil;

public class ButtonTagImpl extends ReindeerTagAdapter {

	private String id = null;

	private String value = null;

	public void setId(String id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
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
		Element button = doc.createElement("button");
		id = TagUtil.registerElement(pc.getRequest(), ElementType.Button, id);
		button.setAttribute("id", id);
		button.setTextContent(value);

		// These are copied after id and text, so a dynamic attribute with the same name replaces
		// the one set above.
		Iterator<String> it = attributeMap.keySet().iterator();
		while (it.hasNext()) {
			String attributeName = it.next();
			button.setAttribute(attributeName, attributeMap.get(attributeName).toString());
		}

		return button;
	}

	@Override
	public int doEndTag() throws JspException {
		id = null;
		value = null;
		return super.doEndTag();
	}
}
