/*
 * Posts mock requests to AdapterHandleServlet and compares the XML result body. The servlet is
 * initialised once, from /reindeer.xml, and shared by all tests. Code 0 carries the adapter's rows
 * with paging attributes, -1 marks an unknown ActionId, and adapter failures become a result with
 * the error code and message.
 */
package reindeer.web.servlet;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

public class AdapterHandleServletTest {

	private static AdapterHandleServlet servlet = new AdapterHandleServlet();

	@BeforeClass
	public static void init() throws Exception {
		MockServletConfig config = new MockServletConfig();
		config.addInitParameter("config", "/reindeer.xml");
		servlet.init(config);
	}

	private String post(String actionId, String name) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/reindeer");
		request.addParameter("ActionId", actionId);
		request.addParameter("name", name);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.doPost(request, response);
		// Every response, including error results, must be UTF-8.
		assertEquals("UTF-8", response.getCharacterEncoding());
		return response.getContentAsString();
	}

	@Test
	public void answersWithTheAdapterResult() throws Exception {
		// The name value is echoed back in the row, with the ampersand escaped as &amp; in the
		// XML.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<result code=\"0\" message=\"\" pageCount=\"1\" pageNo=\"1\"><row><name>Ann &amp; Bo</name></row></result>",
				post("persons", "Ann & Bo"));
	}

	@Test
	public void unknownActionIdIsCodeMinusOne() throws Exception {
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<result code=\"-1\" message=\"没有找到指定的dataset\"/>", post("nobody", "Ann"));
	}

	@Test
	public void adapterErrorsBecomeErrorResults() throws Exception {
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<result code=\"-10\" message=\"The column can't be queried\"/>", post("persons", "fail"));
		// The name "fail" yields the -10 message, while "crash" turns into the generic -200 System
		// Error.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<result code=\"-200\" message=\"System Error\"/>", post("persons", "crash"));
	}
}
