/*
 * Renders a tab strip as a DOM table for a JSP tag. doStartTag registers the tab card and its
 * '|'-separated card names through TagUtil and keeps the id that TagUtil returns. genNode then
 * builds the markup using that id, and doEndTag clears it. The outer table has a first row whose
 * cell holds the tab strip and a second, empty white row below it.
 */
package reindeer.web.tag.impl;

import javax.servlet.jsp.JspException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import reindeer.web.tag.ReindeerTagAdapter;
import reindeer.web.tag.util.TagUtil;

public class TabCardTagImpl extends ReindeerTagAdapter {

    /**
     * Set from the tag attribute, then replaced by the id TagUtil returns in doStartTag; this is
     * the value written to the table's id attribute.
     */
    private String id = null;

    private String tabs = null;

    private String tabCards = null;

    @Override
    public Node genNode(Document doc) {
        // When no document is passed in, a fresh one is built; a parser configuration failure is
        // only printed.
        if (doc == null) {
            try {
                doc = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder().newDocument();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
        }
        Element table = doc.createElement("table");
        table.setAttribute("cellspacing", "1px");
        table.setAttribute("bgcolor", "gray");
        table.setAttribute("border", "0");
        table.setAttribute("cellpadding", "0");
        table.setAttribute("width", "100%");
        table.setAttribute("id", this.id);
        Element tr = doc.createElement("tr");
        table.appendChild(tr);
        Element td = doc.createElement("td");
        td.setAttribute("bgcolor", "#d4d0c8");
        tr.appendChild(td);
        Element tabTable = doc.createElement("table");
        td.appendChild(tabTable);
        Element tabTr = doc.createElement("tr");
        tabTable.setAttribute("cellpadding", "0");
        tabTable.setAttribute("cellspacing", "0");
        tabTable.setAttribute("bgcolor", "#d4d0c8");
        tabTable.setAttribute("border", "0");
        tabTable.appendChild(tabTr);
        // for tabs.
        String[] tabs = this.tabs.split("\\|");
        for (int i = 0; i < tabs.length; i++) {
            // The first tab gets three cells (left edge tab_sl, text tab_sm, right edge tab_sr);
            // every later tab gets two (text, then tab_ur), so three tabs produce 3+2+2 = 7 cells.
            if (i == 0) {
                Element tabTd = doc.createElement("td");
                tabTd.setAttribute("class", "tab_sl");
                tabTd.setAttribute("height", "22px");
                tabTr.appendChild(tabTd);
                tabTd = doc.createElement("td");
                tabTd.setAttribute("class", "tab_sm");
                tabTd.setTextContent(tabs[i]);
                tabTr.appendChild(tabTd);

                tabTd = doc.createElement("td");
                tabTd.setAttribute("class", "tab_sr");
                tabTd.setAttribute("height", "22px");
                tabTr.appendChild(tabTd);
            } else {
                Element tabTd = doc.createElement("td");
                tabTd.setTextContent(tabs[i]);
                tabTr.appendChild(tabTd);

                tabTd = doc.createElement("td");
                tabTd.setAttribute("class", "tab_ur");
                tabTd.setAttribute("height", "22px");
                tabTr.appendChild(tabTd);
            }
        }
        tr = doc.createElement("tr");
        table.appendChild(tr);
        td = doc.createElement("td");
        td.setAttribute("bgcolor", "white");
        tr.appendChild(td);
        return table;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public void setTabCards(String tabCards) {
        this.tabCards = tabCards;
    }

    @Override
    public int doStartTag() throws JspException {
        // register the tab card together with its cards.
        this.id = TagUtil.registerTabCardElement(this.pc.getRequest(), this.id,
                this.tabCards.split("\\|"));
        return super.doStartTag();
    }

    @Override
    public int doEndTag() throws JspException {
        // Cleared so a reused handler registers with a fresh id.
        this.id = null;
        return super.doEndTag();
    }

}
