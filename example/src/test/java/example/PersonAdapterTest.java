/*
 * Drives the example end to end through AdapterHandleServlet with Spring's mock servlet objects.
 * The servlet is initialized once from the webapp's reindeer.xml. Each test posts requests that
 * share one mock session, so a page turn within a test sees the rows its earlier query cached.
 * Responses are compared as XML text with some columns stripped.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import reindeer.web.servlet.AdapterHandleServlet;

public class PersonAdapterTest {
	/**
	 * Static, so the initialization in start is shared by all tests.
	 */
	private static AdapterHandleServlet servlet = new AdapterHandleServlet();
	/**
	 * JUnit makes a new instance for each test method, so each test starts with an empty session
	 * and nothing cached.
	 */
	private MockHttpSession session = new MockHttpSession();

	@BeforeClass
	public static void start() throws Exception {
		MockServletConfig config = new MockServletConfig(
				new MockServletContext("src/main/webapp", new FileSystemResourceLoader()));
		config.addInitParameter("config", "/WEB-INF/reindeer.xml");
		servlet.init(config);
	}

	/**
	 * Takes parameters as name, value pairs, so an odd count makes parameters[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private String post(String... parameters) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/adapter");
		request.setSession(session);
		for (int i = 0; i < parameters.length; i += 2) {
			request.addParameter(parameters[i], parameters[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		// Removes the sex, age, salary and birthday elements, leaving only id and name to compare.
		return response.getContentAsString().replaceAll("<(sex|age|salary|birthday)>[^<]*</\\w+>", "");
	}

	@Test
	public void answersPagesOfTheAdults() throws Exception {
		// The first page holds five of eight rows, so pageCount is 2; ids 3 and 6 are not among
		// the rows answered.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result code=\"0\" message=\"\" pageCount=\"2\" pageNo=\"1\">"
				+ "<row><id>1</id><name>Ann</name></row><row><id>2</id><name>Bob</name></row><row><id>4</id><name>Dee</name></row>"
				+ "<row><id>5</id><name>Eve</name></row><row><id>7</id><name>Gus</name></row></result>", post("ActionId", "persons"));
		// The page turn is answered from the rows cached by the request above it.
		assertTrue(post("ActionId", "persons", "PageNo", "2").endsWith("pageNo=\"2\"><row><id>8</id><name>Hal</name></row>"
				+ "<row><id>9</id><name>Ivy</name></row><row><id>10</id><name>Jon</name></row></result>"));
	}

	@Test
	public void filtersSortsAndLowersTheMinimumAge() throws Exception {
		// Females aged at least 40, sorted by name descending, so Ivy comes before Eve.
		assertTrue(post("ActionId", "persons", "sex", "F", "minAge", "40", "OrderNode", "name", "OrderDes", "desc")
				.endsWith("pageNo=\"1\"><row><id>9</id><name>Ivy</name></row><row><id>5</id><name>Eve</name></row></result>"));
	}

	@Test
	public void pageTurnWithoutAQueryIsAnError() throws Exception {
		// Nothing was queried in this test's new session, so the page turn gets code 100 and its
		// message.
		assertTrue(post("ActionId", "persons", "PageNo", "2").contains(
				"code=\"100\" message=\"Nothing is cached for persons: query it before turning its pages\""));
	}
}
