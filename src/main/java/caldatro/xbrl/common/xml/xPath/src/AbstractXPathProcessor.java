/*
 * Abstract base for running an XPath query on XML named by a location handle, with extra
 * parameters and a key mapping passed as maps. One form returns the result as a BufferedReader.
 * The other writes the result to a target location. Both may fail with formatter or Saxon XML
 * exceptions.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.BufferedReader;
import java.util.HashMap;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.saxon.src.SaxonXmlException;
import caldatro.xbrl.common.xml.src.AbstractXmlProvider;

public
abstract
class 		AbstractXPathProcessor
extends		AbstractXmlProvider
implements	IXPathProcessor
	{

	public abstract	BufferedReader process	(	ILocationHandle lh							,
													String  		xPathQuery					,
													HashMap			additionalParameters		,
													HashMap			keyMapping					)
		throws		FormatterException															,
					SaxonXmlException															;
	
    public abstract void process            ( 	ILocationHandle	sourceXmlHandle				,
    												ILocationHandle	targetXmlHandle				,
    												String	  		xPathQuery					,
													HashMap			additionalParameters		,
													HashMap			keyMapping					)                       
    	throws		FormatterException															,
    				SaxonXmlException															;
    }
