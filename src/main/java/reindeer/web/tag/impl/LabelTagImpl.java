/*
 * Tag that renders a read-only text input with class "label" and registers its id through TagUtil
 * during genNode. The width, height and border attributes feed the style: if a dynamic style
 * attribute exists, they overwrite its matching entries; otherwise they build the style on their
 * own. Other dynamic attributes are copied as given.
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

public class LabelTagImpl extends ReindeerTagAdapter {

	private String id = null;

	private String value = null;

	private String width = null;

	private String height = null;

	private String border = null;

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
		Element label = doc.createElement("input");
		label.setAttribute("type", "text");
		// An attribute created this way has an empty value, which HTML reads as readonly being on.
		label.setAttributeNode(doc.createAttribute("readonly"));
		label.setAttribute("class", "label");
		id = TagUtil.registerElement(pc.getRequest(), ElementType.Label, id);
		label.setAttribute("id", id);
		if (value != null) {
			label.setAttribute("value", value);
		}
		String style;
		boolean initStyle = false;
		Iterator<String> it = attributeMap.keySet().iterator();
		while (it.hasNext()) {
			String attributeName = it.next();
			if ("style".equalsIgnoreCase(attributeName)) {
				style = attributeMap.get(attributeName).toString();
				// The entries split on ";" are rewritten one by one. For example, style
				// "width:10px;color:red" with width "80px" becomes "width:80px;color:red;". An
				// entry is replaced when its trimmed text starts with the name, and a tag value
				// that has no matching entry in the style is not added.
				String[] style_split = style.split(";");
				style = "";
				for (int i = 0; i < style_split.length; i++) {
					if (width != null && style_split[i].trim().startsWith("width")) {
						// Only the text before the first ";" of each tag value is kept, e.g.
						// "80px;x" gives "80px".
						style_split[i] = "width:" + width.split(";")[0];
					}
					if (height != null && style_split[i].trim().startsWith("height")) {
						style_split[i] = "height:" + height.split(";")[0];
					}
					if (border != null && style_split[i].trim().startsWith("border")) {
						style_split[i] = "border:" + border.split(";")[0];
					}
					style += style_split[i] + ";";
				}
				label.setAttribute("style", style);
				initStyle = true;
			} else {
				label.setAttribute(attributeName, attributeMap.get(attributeName).toString());
			}
		}
		// With no style attribute, the style is built from whichever values are set, and it is
		// left off entirely when none is set.
		if (!initStyle) {
			style = "";
			if (width != null) {
				style += "width:" + width.split(";")[0] + ";";
			}
			if (height != null) {
				style += "height:" + height.split(";")[0] + ";";
			}
			if (border != null) {
				style += "border:" + border.split(";")[0] + ";";
			}
			if (style.length() != 0) {
				label.setAttribute("style", style);
			}
		}

		return label;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	@Override
	public int doEndTag() throws JspException {
		// Cleared so a reused handler registers with a fresh id.
		id = null;
		return super.doEndTag();
	}

}
