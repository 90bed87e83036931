/*
 * Holds the name test and the value of one XPath axis step and applies the step through a
 * navigator. Each subclass maps a single node to one navigator axis method. The node-set form runs
 * that mapping for every input node and joins the results.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public
abstract
class		AbstractAxisDirective
implements	IXPathQueryDirective,
			Serializable
	{
	private String	m_requestedName		;
	private String	m_requestedValue	;

	/**
	 * A "*" or blank name is stored as null, and so is a null name. The value is kept as given.
	 */
	public	AbstractAxisDirective	(String requestedName, String requestedValue)
		{
		super	();

		if	(requestedName != null)
			{
			requestedName	= requestedName.trim ();
			if	(requestedName.equals ("*")) m_requestedName = null;
			else m_requestedName = requestedName;

			if	(requestedName.length() == 0)
				{
				m_requestedName	= null;
				}
			}

		m_requestedValue	= requestedValue;
		}

	public	String			getRequestedName	()
		{
		return m_requestedName;
		}

	public	String			getRequestedValue	()
		{
		return m_requestedValue;
		}

	public	abstract Iterator	evaluate		(	IXPathNavigator	navigator	,
																IPrefixResolver	resolver	,
																Object			xmlNode		)	;

	/**
	 * Consumes the input iterator. Results keep the input order and duplicates are not removed.
	 */
	public	Iterator			evaluate		(	IXPathNavigator	navigator	,
																IPrefixResolver	resolver	,
																Iterator		xmlNodeSet	)
		{
		ArrayList		retList		;
		Object			xmlNode		;
		Iterator		result		;
		Object			foundNode	;

		retList		= new ArrayList ();

		while	(xmlNodeSet.hasNext ())
			{
			xmlNode = xmlNodeSet.next ();

			result	= evaluate (navigator, resolver, xmlNode);
			while	(result.hasNext ())
				{
				foundNode	= result.next ();
				retList.add (foundNode);
				}
			}

		return retList.iterator ();
		}
	}
