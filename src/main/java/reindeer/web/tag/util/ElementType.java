/*
 * Kinds of page element; each kind keeps its own id namespace.
 */
package reindeer.web.tag.util;

/**
 * 页面元素的类型
 *
 */
public enum ElementType {
	
	
	Button,Check,Dataset,InputSelect,Label,TabCard,Table,TextArea,TextInput,Div;
	

}
