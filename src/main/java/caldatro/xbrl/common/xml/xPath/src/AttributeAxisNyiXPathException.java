/*
 * Exception thrown by AbstractIndexedXPathNavigator.attributeAxis on every call. It hands its
 * fixed memo URI to XPathException.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;

public
class		AttributeAxisNyiXPathException
extends		XPathException
implements	Serializable
	{
	public	static final	String		c_attributeAxisNyi	= "memo://caldatro.com/Xbrl/Domain/Xml/XPath#attributeAxisNyi";

	public				AttributeAxisNyiXPathException	()
		{
		super (c_attributeAxisNyi);
		}
	}
