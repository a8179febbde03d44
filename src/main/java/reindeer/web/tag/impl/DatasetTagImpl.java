/*
 * Tag that declares a dataset and renders no markup, since genNode returns null. doStartTag
 * registers the dataset through TagUtil, stores the resulting id and includes its body, so nested
 * tags can read that id through getDatasetID. doEndTag clears the id without calling the parent's
 * version.
 */
package reindeer.web.tag.impl;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import reindeer.web.tag.ReindeerTagAdapter;
import reindeer.web.tag.util.TagUtil;

public class DatasetTagImpl extends ReindeerTagAdapter {
	/**
	 * These shadow the adapter's fields of the same names, so the container's setParent and
	 * setPageContext calls land only here.
	 */
	private Tag parentTag = null;

	private PageContext pc = null;

	private String datasetID = null;

	private String datasetQueryID = null;

	private boolean initAtFirstLoad = false;

	@Override
	public int doEndTag() throws JspException {
		datasetID = null;
		return Tag.EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		datasetID = TagUtil.registerDataset(pc.getRequest(), datasetID, datasetQueryID, initAtFirstLoad);
		return Tag.EVAL_BODY_INCLUDE;
	}

	@Override
	public Tag getParent() {
		return parentTag;
	}

	@Override
	public void release() {
	}

	@Override
	public void setPageContext(PageContext pc) {
		this.pc = pc;
	}

	@Override
	public void setParent(Tag t) {
		parentTag = t;
	}

	public void setDatasetID(String datasetID) {
		this.datasetID = datasetID;
	}

	public void setDatasetQueryID(String datasetQueryID) {
		this.datasetQueryID = datasetQueryID;
	}

	public void setInitAtFirstLoad(String initAtFirstLoad) {
		// parseBoolean gives true only for "true" in any letter case; null or any other text gives
		// false.
		this.initAtFirstLoad = Boolean.parseBoolean(initAtFirstLoad);
	}

	@Override
	public Node genNode(Document doc) {
		return null;
	}

	public String getDatasetID() {
		return this.datasetID;
	}

}
