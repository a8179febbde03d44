/*
 * Writes a window.showModalDialog(...) JavaScript call into the page for a JSP tag. The setters
 * collect the URL, size, argument expression and quoting mode, doStartTag assembles and prints the
 * call, and doEndTag puts size, argument and mode back to their defaults so a reused handler
 * starts from them. setPageContext must run before setURL, because setURL reads the request's
 * context path through the stored page context.
 */
package reindeer.web.tag.impl;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class ShowModalDialogTagImpl implements Tag {
    private int height = 300;

    private int width = 400;

    private String URL = null;

    private String inputParm = "self";

    private String escapeMode = "none";

    public final String OUTPUT_CODE_ENC = "UTF-8";

    private Tag parentTag = null;

    private PageContext pc = null;

    /**
     * Takes the first run of digits, so "250px" gives 250; input with no digits, or digits too
     * large for an int, leaves the current height unchanged.
     */
    public void setHeight(String height) {
        try {
            Matcher m = Pattern.compile("[\\d]+").matcher(height);
            if (m.find()) {
                this.height = Integer.parseInt(m.group());
            }
        } catch (Exception e) {
            // ignored.
        }
    }

    /**
     * Same digit extraction as setHeight, e.g. "width: 600" sets 600.
     */
    public void setWidth(String width) {
        try {
            Matcher m = Pattern.compile("[\\d]+").matcher(width);
            if (m.find()) {
                this.width = Integer.parseInt(m.group());
            }
        } catch (Exception e) {
            // ignored.
        }
    }

    public void setURL(String url) {
        // an absolute path gets the context path prepended.
        if (url.startsWith("/")) {
            url = ((HttpServletRequest) this.pc.getRequest()).getContextPath()
                    + url;
        }
        URL = url;
    }

    public int doEndTag() throws JspException {
        this.inputParm = "self";
        this.height = 300;
        this.width = 400;
        this.escapeMode = "none";
        return Tag.EVAL_PAGE;
    }

    public Tag getParent() {
        return this.parentTag;
    }

    public void release() {
    }

    public void setPageContext(PageContext pc) {
        this.pc = pc;
    }

    public void setParent(Tag t) {
        this.parentTag = t;
    }

    public void setInputParm(String inputParm) {
        this.inputParm = inputParm;
    }

    public void setEscapeMode(String escapeMode) {
        // only "javascript" and "html" are accepted; anything else keeps the current mode.
        if (escapeMode != null)
            escapeMode = escapeMode.toLowerCase();
        if ("javascript".equals(escapeMode)) {
            this.escapeMode = escapeMode;
            return;
        }
        if ("html".equals(escapeMode)) {
            this.escapeMode = escapeMode;
            return;
        }
    }

    public int doStartTag() throws JspException {

        // The IE 6 extra is added on top of whatever height is set; doEndTag puts height back to
        // 300, so the extra 50 does not pile up when the handler is reused.
        HttpServletRequest request = (HttpServletRequest) this.pc.getRequest();
        String userAgent = request.getHeader("User-Agent");
        if (userAgent != null) {
            Matcher ieMatcher = Pattern.compile("MSIE ([\\d.]+)").matcher(
                    userAgent);
            if (ieMatcher.find()) {
                // Group 1 is the version text after "MSIE ", e.g. "6.0" from "MSIE 6.0; Windows
                // NT".
                String version = ieMatcher.group(1);
                // IE 6 needs extra dialog height.
                if ("6.0".equals(version)) {
                    this.height += 50;
                }
            }
        }
        // The quote around string arguments depends on where the output lands: a bare quote for
        // plain script, \" inside a JavaScript string literal, &quot; inside an HTML attribute.
        String escapeQuot = "\"";

        if ("javascript".equals(this.escapeMode)) {
            escapeQuot = "\\\"";
        }

        if ("html".equals(this.escapeMode)) {
            escapeQuot = "&quot;";
        }
        // With the defaults and URL "/app/pick.jsp" this yields
        // window.showModalDialog("/app/pick.jsp",self,"dialogHeight:300px;dialogWidth:400px;scroll:no;");
        // inputParm is inserted unquoted, so it must be a script expression such as a variable
        // name.
        StringBuffer sb = new StringBuffer();
        sb.append("window.showModalDialog(");
        sb.append(escapeQuot);
        sb.append(this.URL);
        sb.append(escapeQuot);
        sb.append(",");
        sb.append(this.inputParm);
        sb.append(",");
        sb.append(escapeQuot);
        sb.append("dialogHeight:");
        sb.append(this.height);
        sb.append("px;");
        sb.append("dialogWidth:");
        sb.append(this.width);
        sb.append("px;");
        sb.append("scroll:no;");
        sb.append(escapeQuot);
        sb.append(")");
        // A write failure is only printed; SKIP_BODY is returned either way, so the tag body is
        // never evaluated.
        try {
            pc.getOut().print(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Tag.SKIP_BODY;
    }
}
