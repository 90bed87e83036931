/*
 * Reports an XPath parse failure to CoreException under the ParserLossage memo key, with two
 * arguments: the query text and the parse position as a decimal string.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class XPathParserException extends CoreException implements Serializable {
	 
	  
	  
	  public String[] arrInputArgs = { "", "" };
	   
	  // Errors
	  
	  public static final String c_XPathParserLossage = "memo://caldatro.com/Xbrl/Common/Xml/XPath#ParserLossage";
	  
	  public final String c_invalidExpression = "memo://caldatro.com/Xbrl/Common/Xml/XPath#InvalidExpression";
	  
	 
	 /**
	  * XPathParserException
	  * 
	  * @param queryString
	  *            String
	  * @param parsePosition
	  *            int
	  */
	 public XPathParserException(String queryString, int parsePosition) {

		 // For a query "a/b[" that failed at position 4, the arguments passed up are {"a/b[",
		 // "4"}.
		 super(XPathParserException.c_XPathParserLossage, new String[]{
				 (new String(queryString)),
				 (new String(Integer.toString(parsePosition))) });

	 }
 
	 
}
