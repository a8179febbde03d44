package reindeer.web.tag;

import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 标签基类
 */
public interface IReindeerTag extends DynamicAttributes, Tag {

	/**
	 * 此方法是标签用来生成相应的xml代码
	 * 
	 * @param root
	 *            所属的根节点（或者说是文档），一般标签都相对独立可不处理此参数
	 * @return xml的节点，标签生成的xml代码都基于此节点，本节点会在输出时添加进最终的xml中，此xml仅用来生成前段的页面元素
	 */
	public Node genNode(Document root);

	/**
	 * 此方法类似于genNode,是genNode的包装方法。
	 * 
	 * @return 代表此元素的xml串,根据genNode生成
	 */
	public String genString(Node root);
}
