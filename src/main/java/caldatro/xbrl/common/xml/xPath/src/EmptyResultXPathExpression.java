/*
 * Exception declared by the evaluate methods of AbstractXPathEvaluator. Both constructors hand a
 * memo URI, with or without an object array, to XPathException.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;

public
class		EmptyResultXPathExpression
extends		XPathException
implements	Serializable
	{
	public				EmptyResultXPathExpression	(	String				memoUri	)
		{
		super (memoUri);
		}

	public				EmptyResultXPathExpression	(	String				memoUri	,
														Object[]			objects	)
		{
		super (memoUri, objects);
		}
	}
