/*
 * Serializes an adapter's answer as an XML string. A result element carries the code and message.
 * When rows are set, it also carries pageNo and pageCount and holds one row element per DataRow,
 * with one child element per node name. The DOM is built and then written through a JAXP
 * Transformer in UTF-8.
 */
package reindeer.base;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The answer to an AJAX request: a code and a message, and for code 0 the rows of one page.
 */
public class Result {
	private int code;
	private String message;
	/**
	 * Null marks an error result; toXML writes pageNo, pageCount and rows only when this is set.
	 */
	private List<DataRow> rows = null;
	private int pageNo;
	private int pageCount;

	public Result(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * A successful result holding one page of rows.
	 */
	public Result(List<DataRow> rows, int pageNo, int pageCount) {
		// Success is code 0 with an empty message.
		this(0, "");
		this.rows = rows;
		this.pageNo = pageNo;
		this.pageCount = pageCount;
	}

	public String toXML() {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// Standalone, so the written declaration has no standalone attribute, as the XML that
			// PersonAdapterTest expects shows.
			doc.setXmlStandalone(true);
			Element result = doc.createElement("result");
			doc.appendChild(result);
			result.setAttribute("code", String.valueOf(code));
			result.setAttribute("message", message);
			if (rows != null) {
				result.setAttribute("pageNo", String.valueOf(pageNo));
				result.setAttribute("pageCount", String.valueOf(pageCount));
				for (DataRow row : rows) {
					Element rowElement = doc.createElement("row");
					for (String nodeName : row.getNodeNames()) {
						// Each node name becomes an element name, so a node name that is not a
						// valid XML name makes createElement throw.
						Element node = doc.createElement(nodeName);
						node.setTextContent(row.getValue(nodeName));
						rowElement.appendChild(node);
					}
					result.appendChild(rowElement);
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			// Any DOM or transformer failure surfaces as an unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
