/*
 * Axis step that answers each node with the navigator's child axis, using the stored name test.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public
class		ChildAxisDirective
extends		AbstractAxisDirective
implements	Serializable
	{
	public	ChildAxisDirective	(	String		requestedName	,
									String		requestedValue	)
		{
		super (requestedName, requestedValue);
		}

	/**
	 * Receives one node. Node sets go through the inherited iterator form.
	 */
	public	Iterator 			evaluate	(	IXPathNavigator	navigator	,
												IPrefixResolver	resolver	,
												Object			xmlNodes	)
		{
		return navigator.childAxis (xmlNodes, this.getRequestedName (), resolver);
		}
	}
