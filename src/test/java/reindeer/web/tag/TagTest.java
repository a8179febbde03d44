/*
 * Renders JSP tag handlers into a mock page and checks their HTML and the init script they
 * register on the request. Each test gets a fresh request, response and page context. draw runs
 * one tag and returns only the output added since the previous draw. openDataset opens a dataset
 * tag whose body stays open, so field tags drawn with it as parent bind to it.
 * TagUtil.genElementInitScript then turns the request's registrations into script that declares
 * datasets and binds elements.
 */
package reindeer.web.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import reindeer.TestSupport;
import reindeer.base.DataRow;
import reindeer.base.cache.CacheResult;
import reindeer.web.tag.impl.BillTableTagImpl;
import reindeer.web.tag.impl.ButtonTagImpl;
import reindeer.web.tag.impl.CheckTagImpl;
import reindeer.web.tag.impl.DatasetTagImpl;
import reindeer.web.tag.impl.InputSelectTagImpl;
import reindeer.web.tag.impl.LabelTagImpl;
import reindeer.web.tag.impl.ShowModalDialogTagImpl;
import reindeer.web.tag.impl.TabCardTagImpl;
import reindeer.web.tag.impl.TextInputTagImpl;
import reindeer.web.tag.impl.TextareaTagImpl;
import reindeer.web.tag.util.TagUtil;

public class TagTest {
	private MockHttpServletRequest request;
	private MockHttpServletResponse response;
	private MockPageContext pc;
	/**
	 * Count of response characters already returned. The response keeps accumulating, so this
	 * offset separates one tag's output from the next.
	 */
	private int drawn = 0;

	@Before
	public void setUp() throws Exception {
		ReindeerTagAdapter.setConfig(TestSupport.config());
		MockServletContext context = new MockServletContext();
		request = new MockHttpServletRequest(context);
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		pc = new MockPageContext(context, request, response);
	}

	private String draw(Tag tag, Tag parent) throws Exception {
		tag.setPageContext(pc);
		tag.setParent(parent);
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		// The page writer buffers, so it is flushed before the response content is read.
		pc.getOut().flush();
		// If earlier draws produced 120 characters, only the text from offset 120 onward belongs
		// to this tag.
		String out = response.getContentAsString().substring(drawn);
		drawn += out.length();
		return out;
	}

	private DatasetTagImpl openDataset() throws Exception {
		DatasetTagImpl dataset = new DatasetTagImpl();
		dataset.setDatasetID("ds");
		dataset.setDatasetQueryID("persons");
		dataset.setPageContext(pc);
		// The dataset renders its body, so tags drawn afterwards with it as parent are registered
		// against ds.
		assertEquals(Tag.EVAL_BODY_INCLUDE, dataset.doStartTag());
		return dataset;
	}

	@Test
	public void datasetTagsDrawAndBind() throws Exception {
		DatasetTagImpl dataset = openDataset();
		BillTableTagImpl table = new BillTableTagImpl();
		table.setId("grid");
		table.setPageStyle("simple");
		table.setDivId("gridPages");
		String html = draw(table, dataset);
		assertTrue(html, html.startsWith("<div><div style=\"overflow-x:auto;overflow-y:scroll;border:2px inset;\">"
				+ "<table bgcolor=\"black\" border=\"0\" cellspacing=\"1\" id=\"grid\" style=\"table-layout: fixed;width:0px\"></table></div>"));
		assertTrue(html, html.contains("<button onclick=\"ds.queryLastPage()\">上一页</button></div>"
				+ "<div id=\"gridPages\" style=\"height:18px;\"></div>"));
		assertTrue(html, html.contains("<button onclick=\"ds.queryNextPage()\">下一页</button>"));

		TextInputTagImpl input = new TextInputTagImpl();
		input.setId("name");
		input.setNodeName("name");
		input.setLabel("Name");
		// Dynamic attributes such as size are passed through to the input element.
		input.setDynamicAttribute(null, "size", "10");
		assertEquals("<label for=\"name\">Name</label><input id=\"name\" name=\"name\" size=\"10\" type=\"text\">",
				draw(input, dataset));

		InputSelectTagImpl select = new InputSelectTagImpl();
		select.setId("sex");
		select.setNodeName("sex");
		assertEquals("<input id=\"sex\" type=\"text\">", draw(select, dataset));
		dataset.doEndTag();

		// The script declares ds over the persons columns and then binds grid, name and sex in the
		// order they were drawn, ending with fireInitView.
		String script = TagUtil.genElementInitScript(request);
		// The id column is hidden and marked as the key.
		assertTrue(script, script.startsWith("\nvar ds = new Dataset(\"persons\",[{columnName:\"ID\",columnAlign:\"\","
				+ "cellAlign:\"\",columnNodeName:\"id\",width:\"\",show:false,columnType:new Type({type:\"Text\",min:0,max:-1}),isKey:true},"));
		assertTrue(script, script.contains("{columnName:\"Sex\",columnAlign:\"\",cellAlign:\"\",columnNodeName:\"sex\",width:\"\",show:true,"
				+ "columnType:new Type({type:\"Enum\",data:["));
		assertTrue(script, script.contains("\tds.bind(\"grid\");\n\tds.bind(\"name\",\"name\");\n\tds.bindSelect(\"sex\",\"sex\");\n\tds.fireInitView();\n"));
	}

	@Test
	public void reusedHandlersRegisterAfresh() throws Exception {
		// one handler a tag, used twice on a page and again on the next request, as a container pools them
		InputSelectTagImpl select = new InputSelectTagImpl();
		select.setNodeName("sex");
		BillTableTagImpl table = new BillTableTagImpl();
		TabCardTagImpl tab = new TabCardTagImpl();
		tab.setTabs("One|Two");
		tab.setTabCards("c1|c2");
		LabelTagImpl label = new LabelTagImpl();
		for (int page = 0; page < 2; page++) {
			// A fresh request and response simulate the next page; drawn is reset because the new
			// response starts empty.
			setUp();
			drawn = 0;
			String labels = "";
			for (int i = 0; i < 2; i++) {
				DatasetTagImpl dataset = openDataset();
				draw(select, dataset);
				draw(table, dataset);
				dataset.doEndTag();
				draw(tab, null);
				labels += draw(label, null);
			}
			String script = TagUtil.genElementInitScript(request);
			// Tags without an id get $$var_ plus the tag type, and repeats take one suffix counter
			// shared by all types. The second pass gives select _1 and table _2 (tab would be _3)
			// and label _4, and the second dataset named ds becomes ds_0. The second page yields
			// the same names again, so the numbering is per request.
			assertTrue(script, script.contains("\tds.bind(\"$$var_TABLE\");\n\tds.bindSelect(\"$$var_INPUTSELECT\",\"sex\");\n"));
			assertTrue(script, script.contains("\tds_0.bind(\"$$var_TABLE_2\");\n\tds_0.bindSelect(\"$$var_INPUTSELECT_1\",\"sex\");\n"));
			assertTrue(script, script.contains("\tinitTab(\"$$var_TABCARD\",\"c1\",\"c2\");\n"));
			assertTrue(labels, labels.contains("id=\"$$var_LABEL\"") && labels.contains("id=\"$$var_LABEL_4\""));
		}
	}

	@Test
	public void registeringADatasetDropsItsCachedRows() throws Exception {
		CacheResult cache = new CacheResult();
		cache.putResult("persons", new ArrayList<DataRow>());
		request.getSession().setAttribute("cacheResult", cache);
		openDataset();
		// Opening a dataset over persons removes that query's rows from the session's cacheResult.
		assertNull(cache.getResult("persons"));
	}

	@Test(expected = JspException.class)
	public void aFieldOutsideADatasetIsRefused() throws Exception {
		InputSelectTagImpl select = new InputSelectTagImpl();
		select.setNodeName("sex");
		// A field tag without an enclosing dataset throws JspException.
		draw(select, null);
	}

	@Test
	public void otherTagsDraw() throws Exception {
		ButtonTagImpl button = new ButtonTagImpl();
		button.setValue("Go");
		button.setDynamicAttribute(null, "onclick", "go()");
		// Without an id the button gets $$var_BUTTON; onclick comes from a dynamic attribute.
		assertEquals("<button id=\"$$var_BUTTON\" onclick=\"go()\">Go</button>", draw(button, null));

		CheckTagImpl check = new CheckTagImpl();
		check.setId("c");
		check.setName("c");
		check.setValue("1");
		check.setLabel("Check");
		assertEquals("<input id=\"c\" name=\"c\" type=\"checkbox\" value=\"1\"><label for=\"c\">Check</label>",
				draw(check, null));

		LabelTagImpl label = new LabelTagImpl();
		label.setValue("hello");
		label.setWidth("80px");
		// The label draws as a read-only text input, with the width placed in its style.
		assertEquals("<input class=\"label\" id=\"$$var_LABEL\" readonly style=\"width:80px;\" type=\"text\" value=\"hello\">",
				draw(label, null));

		TabCardTagImpl tab = new TabCardTagImpl();
		tab.setId("tab");
		tab.setTabs("One|Two");
		tab.setTabCards("c1|c2");
		assertTrue(draw(tab, null).contains("<td class=\"tab_sm\">One</td><td class=\"tab_sr\" height=\"22px\"></td><td>Two</td>"));

		TextareaTagImpl area = new TextareaTagImpl();
		area.setRows("2");
		area.setValue("a<b");
		// The textarea takes its generated id as its name too, and escapes < in its value.
		assertEquals("<textarea id=\"$$var_TEXTAREA\" name=\"$$var_TEXTAREA\" rows=\"2\">a&lt;b</textarea>", draw(area, null));

		ShowModalDialogTagImpl dialog = new ShowModalDialogTagImpl();
		dialog.setPageContext(pc);
		dialog.setURL("/d.jsp");
		// With only a URL set, the dialog call uses a 300px by 400px size and no scrolling.
		assertEquals("window.showModalDialog(\"/d.jsp\",self,\"dialogHeight:300px;dialogWidth:400px;scroll:no;\")",
				draw(dialog, null));

		String script = TagUtil.genElementInitScript(request);
		// The button and tab register init calls in drawing order; the tab uses its explicit id.
		assertTrue(script, script.contains("\tinitButton(\"$$var_BUTTON\");\n\tinitTab(\"tab\",\"c1\",\"c2\");\n"));
	}
}
