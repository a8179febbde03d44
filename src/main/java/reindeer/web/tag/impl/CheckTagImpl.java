/*
 * Tag that renders a checkbox input and, when a label is set, a label element pointing at it. The
 * id is registered through TagUtil in doStartTag, before genNode reads it, so the label's for
 * attribute matches the registered id.
 */
package reindeer.web.tag.impl;

import javax.servlet.jsp.JspException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import reindeer.web.tag.ReindeerTagAdapter;
import reindeer.web.tag.util.ElementType;
import reindeer.web.tag.util.TagUtil;

public class CheckTagImpl extends ReindeerTagAdapter {

	private String id;

	private String name;

	private String value;

	private String label;

	@Override
	public int doStartTag() throws JspException {
		id = TagUtil.registerElement(pc.getRequest(), ElementType.Check, id);
		return super.doStartTag();
	}

	@Override
	public int doEndTag() throws JspException {
		// name and value are not cleared here and keep their last values on a reused handler.
		id = null;
		label = null;
		return super.doEndTag();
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

		// This is a document fragment rather than an element: when it is appended, its children
		// become siblings inside the parent, so the input and the label land there directly.
		Node span = doc.createDocumentFragment();

		Element checkBoxInput = doc.createElement("input");
		checkBoxInput.setAttribute("type", "checkbox");
		checkBoxInput.setAttribute("id", id);
		checkBoxInput.setAttribute("name", name);
		checkBoxInput.setAttribute("value", value);

		span.appendChild(checkBoxInput);

		if (this.label != null) {
			Element label = doc.createElement("label");
			label.setTextContent(this.label);
			label.setAttribute("for", id);
			span.appendChild(label);
		}

		return span;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
