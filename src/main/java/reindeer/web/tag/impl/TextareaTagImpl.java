/*
 * Emits a textarea with an optional preceding label for a JSP tag. doStartTag registers it with
 * TagUtil as a TextArea element and replaces id with the id TagUtil returns. genNode uses that id
 * for the textarea's id and name and for the label's for attribute. doEndTag clears every field of
 * this class so a reused handler carries no values over.
 */
package reindeer.web.tag.impl;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import reindeer.web.tag.ReindeerTagAdapter;
import reindeer.web.tag.util.ElementType;
import reindeer.web.tag.util.TagUtil;

public class TextareaTagImpl extends ReindeerTagAdapter {

    private String value;

    private String rows;

    private String cols;

    private String id;

    private String label;

    public void setValue(String value) {
        this.value = value;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setCols(String cols) {
        this.cols = cols;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public Node genNode(Document doc) {
        // A missing document is replaced by a new one; a parser configuration failure is only
        // printed.
        if (doc == null) {
            try {
                doc = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder().newDocument();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
        }
        DocumentFragment fragment = doc.createDocumentFragment();
        Element textArea = doc.createElement("textarea");
        // The value goes in as text content, since a textarea holds its value between its tags
        // rather than in an attribute.
        if (value != null) {
            textArea.setTextContent(value);
        }
        // rows and cols are passed through as given, with no number check; each one is left out
        // when unset.
        if (rows != null) {
            textArea.setAttribute("rows", rows);
        }
        if (cols != null) {
            textArea.setAttribute("cols", cols);
        }
        textArea.setAttribute("id", this.id);
        textArea.setAttribute("name", this.id);
        if (this.label != null) {
            Element label = doc.createElement("label");
            label.setTextContent(this.label);
            label.setAttribute("for", this.id);
            fragment.appendChild(label);
        }
        // Applied last, so an extra attribute named id, name, rows or cols replaces the value set
        // above.
        Iterator<String> it = attributeMap.keySet().iterator();
        while (it.hasNext()) {
            String attributeName = it.next();
            textArea.setAttribute(attributeName, attributeMap.get(
                    attributeName).toString());
        }
        fragment.appendChild(textArea);
        return fragment;
    }

    @Override
    public int doStartTag() throws JspException {
        // register as a TextArea type element.
        this.id = TagUtil.registerElement(this.pc.getRequest(),
                ElementType.TextArea, this.id);
        return super.doStartTag();
    }

    @Override
    public int doEndTag() throws JspException {
        this.id = null;
        this.value = null;
        this.cols = null;
        this.rows = null;
        this.label = null;
        return super.doEndTag();
    }

}
