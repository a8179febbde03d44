/*
 * JSP tag that renders a scrollable div holding an empty table, optionally wrapped with a pager
 * row. At start it binds the table to a dataset, named explicitly or taken from the nearest
 * enclosing dataset tag, and registers the table id through TagUtil, which returns the id the
 * table then uses. genNode builds the DOM: the div's style gets the width and a px height. When
 * pageStyle is set, previous and next buttons call the dataset's queryLastPage and queryNextPage
 * scripts around a center div whose id is divId. doEndTag clears the per-use attributes.
 */
package reindeer.web.tag.impl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import reindeer.web.tag.ReindeerTagAdapter;
import reindeer.web.tag.util.ElementType;
import reindeer.web.tag.util.TagUtil;

public class BillTableTagImpl extends ReindeerTagAdapter {

	private String width = null;
	private String height = null;
	private String dataSet = null;
	private String id = null;
	private String divId = null;
	private String pageStyle = null;

	public String getDivId() {
		return divId;
	}

	public void setDivId(String divId) {
		this.divId = divId;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setPageStyle(String pageStyle) {
		this.pageStyle = pageStyle;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public int doStartTag() throws JspException {
		// An explicit dataSet takes priority; otherwise the nearest DatasetTagImpl ancestor
		// supplies it. With neither, the table is not registered and keeps the id it was given.
		if (dataSet != null) {
			id = TagUtil.registerElementInDataset(pc.getRequest(), dataSet, ElementType.Table, id);
		} else if (parentTag != null) {
			dataSet = getDatasetTagId(parentTag);
			if (dataSet != null) {
				id = TagUtil.registerElementInDataset(pc.getRequest(), dataSet, ElementType.Table, id);
			}
		}
		return super.doStartTag();
	}

	@Override
	public int doEndTag() throws JspException {
		// Tag instances may be reused, so attributes are reset here; divId is not reset and
		// carries over to the next use.
		dataSet = null;
		id = null;
		height = null;
		width = null;
		pageStyle = null;
		return super.doEndTag();
	}

	/**
	 * Walks up the parent chain until a DatasetTagImpl is found and returns its current id, or
	 * null at the top. The dataset tag sets that id in its own doStartTag and clears it in
	 * doEndTag, so the lookup finds it only while this tag is nested inside the dataset's body.
	 */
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
		// Without a given document, a new empty one is created just to own the nodes.
		if (doc == null) {
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		}

		Element div = doc.createElement("div");
		String divStyle = "overflow-x:auto;overflow-y:scroll;border:2px inset;";
		if (width != null) {
			divStyle += "width:" + width + ";";
		}
		if (height != null) {
			// Keeps the first run of digits followed by px, e.g. "300px;" becomes "300px"; a value
			// with no px match, such as "50%", is used unchanged. The height field itself is
			// overwritten.
			Pattern p = Pattern.compile("\\d*+px");
			Matcher m = p.matcher(height);
			if (m.find()) {
				height = m.group();
			}
			divStyle += "height:" + height + ";";
		}
		div.setAttribute("style", divStyle);

		Element table = doc.createElement("table");
		table.setAttribute("id", id);
		table.setAttribute("border", "0");
		table.setAttribute("cellspacing", "1");
		table.setAttribute("bgcolor", "black");
		table.setAttribute("style", "table-layout: fixed;width:0px");

		div.appendChild(table);

		// Any non-null pageStyle adds the pager; its value is not otherwise used.
		if (pageStyle != null) {
			Element bigDiv = doc.createElement("div");
			bigDiv.appendChild(div);

			Element pageDiv = doc.createElement("div");
			bigDiv.appendChild(pageDiv);
			pageDiv.setAttribute("style", "position:relative;");
			pageDiv.setAttribute("align", "center");

			Element lastPageDiv = doc.createElement("div");
			lastPageDiv.setAttribute("style", "position:absolute;left:0;");
			Element lastPageButton = doc.createElement("button");
			// The dataset id is used as a script object name, so the buttons page whichever
			// dataset the table is bound to.
			lastPageButton.setAttribute("onclick", dataSet + ".queryLastPage()");
			lastPageButton.setTextContent("上一页");
			lastPageDiv.appendChild(lastPageButton);

			Element nextPageDiv = doc.createElement("div");
			nextPageDiv.setAttribute("style", "position:absolute;right:0;top:0;");
			Element nextPageButton = doc.createElement("button");
			nextPageButton.setAttribute("onclick", dataSet + ".queryNextPage()");
			nextPageButton.setTextContent("下一页");
			nextPageDiv.appendChild(nextPageButton);

			Element centerDiv = doc.createElement("div");
			centerDiv.setAttribute("id", divId);
			centerDiv.setAttribute("style", "height:18px;");

			pageDiv.appendChild(lastPageDiv);
			pageDiv.appendChild(centerDiv);
			pageDiv.appendChild(nextPageDiv);

			return bigDiv;
		} else {
			return div;
		}
	}

	public void setDataSet(String dataSet) {
		this.dataSet = dataSet;
	}
}
