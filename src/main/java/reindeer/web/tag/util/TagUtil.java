/*
 * Static entry points that tags call to register page elements and produce the init script. Each
 * looks up, or creates on first use, one PageElementContainer kept as a request attribute, so
 * every tag in a request shares the same id namespace. ReinDeerCommonException from the
 * dataset-binding methods is rethrown wrapped in a JspException. Registering a dataset also clears
 * that query's entry in the session's CacheResult.
 */
package reindeer.web.tag.util;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import reindeer.base.cache.CacheResult;
import reindeer.exception.ReinDeerCommonException;

public class TagUtil {
	/**
	 * Request attribute key; the container therefore lives only for one request.
	 */
	private static final String PAGE_ELEMENT_CONTAINER = "_$_$_PAGE_ELEMENT_CONTAINER";

	public static String registerElement(ServletRequest request,
			ElementType type, String Id) {
		PageElementContainer pec = getPec(request);
		return pec.registerElementID(type, Id);
	}

	/**
	 * 登记 dataset的列必须放在dataset的范围内指定
	 */
	public static String registerElementInDataset(ServletRequest request,
			String datasetId, ElementType type, String Id) throws JspException {
		PageElementContainer pec = getPec(request);
		try {
			return pec.registerElementInDataset(datasetId, type, Id);
		} catch (ReinDeerCommonException e) {
			throw new JspException(e);
		}
	}

	public static String registerElementInDatasetField(ServletRequest request,
			String datasetId, String nodeName, ElementType type, String Id)
			throws JspException {
		PageElementContainer pec = getPec(request);
		try {
			return pec.registerElementInDatasetField(datasetId, nodeName,
					type, Id);
		} catch (ReinDeerCommonException e) {
			throw new JspException(e);
		}
	}

	public static String registerDataset(ServletRequest request,
			String datasetId, String queryID, boolean initAtFirstLoad) {
		PageElementContainer pec = getPec(request);
		// The cast means this method needs an HTTP request.
		CacheResult cacheResult = getCacheResult((HttpServletRequest) request);
		// The session cache entry for this query is cleared before the dataset is registered.
		cacheResult.removeResult(queryID);
		return pec.registerDataset(datasetId, queryID, initAtFirstLoad);
	}

	private static PageElementContainer getPec(ServletRequest request) {
		PageElementContainer pec = (PageElementContainer) request
				.getAttribute(PAGE_ELEMENT_CONTAINER);
		// The first call in a request creates and stores the container; later calls reuse it.
		if (pec == null) {
			pec = new PageElementContainer();
			request.setAttribute(PAGE_ELEMENT_CONTAINER, pec);
		}
		return pec;
	}

	public static String genElementInitScript(ServletRequest request) {
		PageElementContainer pec = getPec(request);
		return pec.genElementInitScript();
	}

	public static String registerTabCardElement(ServletRequest request,
			String id, String[] tabCards) {
		PageElementContainer pec = getPec(request);
		return pec.registerTabCardElement(id, tabCards);
	}

	private static CacheResult getCacheResult(HttpServletRequest request) {
		CacheResult cacheResult = (CacheResult) request.getSession()
				.getAttribute("cacheResult");
		// The cache is kept in the session under "cacheResult" and created on first use;
		// getSession() also creates a session if none exists.
		if (cacheResult == null) {
			cacheResult = new CacheResult();
			request.getSession().setAttribute("cacheResult", cacheResult);
		}
		return cacheResult;
	}

	public static String registerSelectInDatasetField(ServletRequest request,
			String datasetId, String nodeName, String Id) throws JspException {
		PageElementContainer pec = getPec(request);
		try {
			return pec.registerSelectInDatasetField(datasetId, nodeName, Id);
		} catch (ReinDeerCommonException e) {
			throw new JspException(e);
		}
	}
}
