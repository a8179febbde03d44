/*
 * Base of the JSP tag handlers. The container sets the page context and parent, and dynamic
 * attributes collect in the order given. doStartTag prints the subclass's genNode result as HTML
 * and skips the body, and doEndTag clears the attributes before the handler is used again. The
 * Config is a static field shared by every tag.
 */
package reindeer.web.tag;

import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

import reindeer.config.Config;

/**
 * Base of the tag classes: keeps the page context, the parent tag and the dynamic attributes, and
 * writes the tag's node to the page as HTML.
 */
public abstract class ReindeerTagAdapter implements IReindeerTag {

	/**
	 * Static, so one Config serves every tag instance and every thread; it is set once through
	 * setConfig.
	 */
	private static Config config = null;

	protected PageContext pc = null;

	protected Tag parentTag = null;

	/** The dynamic attributes, in the order given. */
	protected Map<String, Object> attributeMap = new LinkedHashMap<String, Object>();

	public static void setConfig(Config cfg) {
		config = cfg;
	}

	public static Config getConfig() {
		return config;
	}

	/**
	 * The namespace uri is ignored, so the same local name given twice keeps only the last value.
	 */
	public void setDynamicAttribute(String uri, String localName, Object value) throws JspException {
		attributeMap.put(localName, value);
	}

	public int doStartTag() throws JspException {
		try {
			// An IOException from the page writer is rethrown as a JspException.
			pc.getOut().print(genString(genNode(null)));
		} catch (IOException e) {
			throw new JspException(e);
		}
		// The tag's body is never evaluated.
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		// Clears the attributes so a reused handler starts its next use with none.
		attributeMap.clear();
		return EVAL_PAGE;
	}

	public String genString(Node root) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The html output method and the omitted declaration print the node as markup, without
			// an XML header.
			transformer.setOutputProperty(OutputKeys.METHOD, "html");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(root), new StreamResult(out));
			return out.toString();
		} catch (TransformerException e) {
			// A transformer failure surfaces as an unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	public Tag getParent() {
		return parentTag;
	}

	public void setPageContext(PageContext pc) {
		this.pc = pc;
	}

	public void setParent(Tag t) {
		parentTag = t;
	}

	/**
	 * Nothing to release; the attributes are cleared in doEndTag.
	 */
	public void release() {
	}
}
