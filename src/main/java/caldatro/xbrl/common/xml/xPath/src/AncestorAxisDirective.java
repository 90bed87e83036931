/*
 * Axis step that answers each node with the navigator's ancestor axis, using the stored name test.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public
class		AncestorAxisDirective
extends		AbstractAxisDirective
implements	Serializable
	{
	public	AncestorAxisDirective	(	String		requestedName	,
										String		requestedValue	)
		{
		super (requestedName, requestedValue);
		}

	/**
	 * The requested value is not passed to the navigator.
	 */
	public	Iterator				evaluate	(	IXPathNavigator	navigator	,
												IPrefixResolver	resolver	,
												Object			xmlNode		)
		{
		return navigator.ancestorAxis (xmlNode, this.getRequestedName (), resolver);
		}
	}
