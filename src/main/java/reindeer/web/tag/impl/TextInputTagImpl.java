/*
 * Emits a text input, optionally preceded by a label, for a JSP tag and registers it with TagUtil.
 * The input is bound to a dataset field when both a dataset id and a nodeName are known.
 * doStartTag resolves the dataset, either set explicitly or taken from the nearest enclosing
 * DatasetTagImpl, and stores the id TagUtil returns. genNode then uses that id for the input's id
 * and name and for the label's for attribute.
 */
package reindeer.web.tag.impl;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import reindeer.web.tag.ReindeerTagAdapter;
import reindeer.web.tag.util.ElementType;
import reindeer.web.tag.util.TagUtil;

public class TextInputTagImpl extends ReindeerTagAdapter {

    private String id = null;

    private String value = null;

    private String dataSet = null;

    private String nodeName = null;

    @Override
    public int doStartTag() throws JspException {
        // without an explicit dataset, take the id of the nearest enclosing dataset tag.
        if (this.dataSet == null) {
            this.dataSet = getDatasetTagId(this.parentTag);
        }
        // Both are needed for binding; e.g. inside a dataset tag but without nodeName, the input
        // is registered as a plain TextInput.
        if (this.dataSet != null && this.nodeName != null) {
            // register as element which will be bound to dataset.
            this.id = TagUtil.registerElementInDatasetField(
                    this.pc.getRequest(), this.dataSet, this.nodeName,
                    ElementType.TextInput, this.id);
        } else {
            this.id = TagUtil.registerElement(this.pc.getRequest(),
                    ElementType.TextInput, this.id);
        }
        return super.doStartTag();
    }

    @Override
    public int doEndTag() throws JspException {
        // dataSet is cleared along with id, so a reused handler looks up its enclosing dataset
        // again instead of keeping one inherited from an earlier position.
        this.dataSet = null;
        this.id = null;
        return super.doEndTag();
    }

    public void setId(String id) {
        this.id = id;
    }

    private String label = null;

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Walks up the parent chain recursively and returns the id of the first DatasetTagImpl found,
     * or null when the top is reached without one.
     */
    private String getDatasetTagId(Tag t) {
        if (t == null) {
            return null;
        } else if (t instanceof DatasetTagImpl) {
            return ((DatasetTagImpl) t).getDatasetID();
        }
        return getDatasetTagId(t.getParent());
    }

    @Override
    public Node genNode(Document doc) {
        if (doc == null) {
            try {
                doc = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder().newDocument();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
        }
        DocumentFragment fragment = doc.createDocumentFragment();
        Element textInput = doc.createElement("input");
        textInput.setAttribute("type", "text");
        textInput.setAttribute("id", this.id);
        if (this.value != null) {
            textInput.setAttribute("value", this.value);
        }
        textInput.setAttribute("name", this.id);
        // Extra attributes are applied after id, value and name, and setAttribute replaces
        // existing values, so an entry with one of those names overrides it.
        Iterator<String> it = attributeMap.keySet().iterator();
        while (it.hasNext()) {
            String attributeName = it.next();
            textInput.setAttribute(attributeName, attributeMap.get(
                    attributeName).toString());
        }
        // The label is appended first so that it comes before the input in the fragment.
        if (this.label != null) {
            Element label = doc.createElement("label");
            label.setTextContent(this.label);
            label.setAttribute("for", this.id);
            fragment.appendChild(label);
        }
        fragment.appendChild(textInput);
        return fragment;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDataSet(String dataSet) {
        this.dataSet = dataSet;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
