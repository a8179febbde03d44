/*
 * Servlet that answers AJAX POST requests with XML. The ActionId parameter picks an adapter from a
 * Config that is held statically and shared by all instances and by ReindeerTagAdapter. The
 * adapter is given the request, the action id and the config, runs, and its Result is written as
 * XML. Errors are also written as Result XML: -1 when no adapter is found, the exception's code
 * and message for ReinDeerCommonException, and -200 after logging for any other exception.
 */
package reindeer.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import reindeer.base.IBaseAdapter;
import reindeer.base.Result;
import reindeer.config.Config;
import reindeer.exception.ReinDeerCommonException;
import reindeer.web.tag.ReindeerTagAdapter;

/**
 * AJAX服务入口 所有AJAX请求统一执行该Servlet
 * 
 */
public class AdapterHandleServlet extends HttpServlet {

	private static final long serialVersionUID = -4601109064408130546L;

	private static Config cfg = null;

	/**
	 * Loads the Config from the web application file that the init parameter "config" names.
	 */
	@Override
	public void init() throws ServletException {
		try {
			setConfig(new Config(getServletContext().getResourceAsStream(getInitParameter("config"))));
		} catch (ReinDeerCommonException e) {
			throw new ServletException(e.getMessage());
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		// These headers mark the response as not cacheable; an Expires of 0 is the epoch, already
		// in the past.
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/xml");
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "no-cache, must-revalidate");
		response.setDateHeader("Expires", 0);
		// 获取ActionId
		String actionId = request.getParameter("ActionId");
		// 获取相应的适配器
		IBaseAdapter adapter = null;
		try {
			adapter = cfg.getAdapter(actionId);
			if (adapter == null) {
				response.getWriter().print(new Result(-1, "没有找到指定的dataset").toXML());
				return;
			}
		} catch (ReinDeerCommonException e) {
			response.getWriter().print(new Result(e.getErrorCode(), e.getMessage()).toXML());
			return;
		}
		// 设置适配器参数
		adapter.setAttribute("request", request);
		adapter.setAttribute("actionId", actionId);
		adapter.setConfig(cfg);
		try {
			// 执行并返回结果
			Result result = adapter.execute();
			response.getWriter().print(result.toXML());
		} catch (ReinDeerCommonException e) {
			response.getWriter().print(new Result(e.getErrorCode(), e.getMessage()).toXML());
		} catch (Exception e) {
			Logger logger = LoggerFactory.getLogger(getClass());
			logger.error("System Error", e);
			response.getWriter().print(new Result(-200, "System Error").toXML());
		}
	}

	/**
	 * Sets the static config for this servlet class and for the tag adapter together, so pages and
	 * AJAX calls resolve against the same Config.
	 */
	public static void setConfig(Config cfg) {
		AdapterHandleServlet.cfg = cfg;
		ReindeerTagAdapter.setConfig(cfg);
	}

}
