package caldatro.xbrl.common.xml.xPath.xerces.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.transform.TransformerException;

import org.apache.xml.utils.PrefixResolver;
import org.apache.xpath.XPathAPI;
import org.apache.xpath.objects.XNodeSet;
import org.apache.xpath.objects.XObject;
import org.apache.xpath.objects.XString;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.src.AbstractXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathClient;
import caldatro.xbrl.common.xml.xPath.src.XPathException;

/**
 * XercesXPathEvaluator
 * 
 * <p>
 */
public class XercesXPathEvaluator extends AbstractXPathEvaluator implements
		Serializable {

	
	/**
	 * XercesXPathEvaluator
	 */
	public XercesXPathEvaluator() {
		  this.m_prefixResolver = new XercesPrefixResolverImpl();
		 
	}
   
 
	 /**
	  * createExpression
	  * 
	  * @param prefixResolver
	  *            PrefixResolver
	  * @param expression
	  *            String
	  * @param variableMap
	  *            HashMap
	  * @return ICompiledExpression
	  */
	 public ICompiledExpression createExpression(IPrefixResolver prefixResolver,

	 String expression, HashMap variableMap) {
		 // This evaluator never builds compiled expressions.
		 return null;
	 }
	 
	 public Iterator evaluate(Object xmlNode, IXPathClient client) throws XPathException{
		  return  this.evaluate(xmlNode, client.getXPathQuery());
	   }

	/**
	 * evaluate
	 * 
	 * @param xmlNode
	 *            Object
	 * @param xPathQuery
	 *            String
	 * @return Iterator
	 */
	 
	public Iterator evaluate(Object xmlNode, String xPathQuery) throws XPathException {
		
		// A Document is replaced by its root element, so "." on a Document returns the root
		// element. Any other non-Node input is rejected.
		if (xmlNode instanceof Document){
			xmlNode = ((Document)xmlNode).getDocumentElement();
		}else if ((xmlNode instanceof Node) == false){
			throw new XPathException("memo://caldatro.com/Xbrl/XPath/#ErrorInXPath");
		}
		
		ArrayList arrList = new ArrayList();

		// Special case for current XPath (".") directive
		if (xPathQuery.equals(".")) {
			arrList.add(xmlNode);
			return arrList.iterator();
		}

		try {

			// Use the simplified XPath API to do the selection.
			Date start = new Date();
			
			
			// The query text is parsed anew on each call. m_prefixResolver must also implement
			// Xalan's PrefixResolver or this cast fails.
			XObject result = XPathAPI.eval((Node) xmlNode, xPathQuery,
					(PrefixResolver) m_prefixResolver);

			// Timing is logged only when evaluation returns normally.
			Utility.logXPathEvaluation(CommonUtilities.diffDates(new Date(), start));

			// Did the XPath query do anything?
			if (result instanceof XNodeSet) {
				// Wrap the Xalan result in a standard list
				NodeList nl = result.nodelist();

				int count = nl.getLength();
				// An empty node set throws instead of returning an empty iterator. The typed
				// evaluate methods below turn it into their own default.
				if (count <= 0){
					throw new EmptyResultXPathExpression(
							"memo://caldatro.com/Xbrl/XPath/#EmptyResultXPathExpression");
				}
				
				for (int i = 0; i < count; i++) {
					Node nd = nl.item(i);
					if (nd != null) {
						arrList.add(nd);
					}
				}

			} else if (result != null) {
				arrList.add(result.str());
			}
			
		} catch (EmptyResultXPathExpression xpathe){
			throw xpathe;
		}  catch (TransformerException e) {
			e.printStackTrace();
			throw new XPathException("memo://caldatro.com/Xbrl/XPath/#ErrorInXPath");
		}

		// Return the result
		return arrList.iterator();
	}

	/**
	 * Evaluate and return the first result of the XPath query.
	 * 
	 * @param xmlNode
	 *            The parse tree to search.
	 * @param compiledExpression
	 *            The XPath query.
	 * @return The first result, or null if there is none.
	 * 
	 */
	public Object evaluateSingle(Object xmlNode, ICompiledExpression  compiledExpression)
			throws XPathException {

		// Fetch the list of selected nodes
		Iterator nodes = null;
		try{
			nodes = evaluate(xmlNode, compiledExpression.getExpression());
			
		}catch (EmptyResultXPathExpression erxpe){
			erxpe.printStackTrace();		
			return null;
		}
		
		// Null is returned for an empty node set.
		if (nodes.hasNext()) {

			// Return the value of the first node in the collection.
			return nodes.next();
		}

		return null;
	}
	
	public Iterator evaluateNodeSet(Object xmlNode, ICompiledExpression  compiledExpression)
			throws XPathException {

		// Fetch the list of selected nodes
		Iterator nodes = null;
		try{
			nodes = evaluate(xmlNode, compiledExpression.getExpression());
			return nodes;
		}catch (EmptyResultXPathExpression erxpe){
			erxpe.printStackTrace();		
		}
		
		// Reached only for an empty node set, so callers receive null rather than an empty
		// iterator.
		return null;

	}

	/**
	 * Evaluate and return the first result of the XPath query as a string.
	 * 
	 * @param xmlNode
	 *            The parse tree to search.
	 * @param compiledExpression
	 *            The XPath query.
	 * @return The first result, an empty string if there is none, or null if
	 *         the query selected no nodes.
	 */
	public String evaluateString(Object xmlNode, ICompiledExpression compiledExpression)
			throws XPathException {

		// Fetch the list of selected nodes
		Iterator nodes = null;
		
		try{
			
			nodes =  evaluate(xmlNode, compiledExpression.getExpression());
			
		}catch (EmptyResultXPathExpression erxpe){
			erxpe.printStackTrace();	
			return null;
		}
		
		
		if (nodes.hasNext()) {
			// Only a string-valued result passes this cast. A node result throws
			// ClassCastException.
			return (String) nodes.next();
		}

		return "";
	}

	public double evaluateNumber(Object xmlNode, ICompiledExpression compiledExpression)
			throws XPathException {
		
		Iterator nodes = null;
		try{
			
			nodes =  evaluate(xmlNode, compiledExpression.getExpression());
			
		}catch (EmptyResultXPathExpression erxpe){
			erxpe.printStackTrace();		
			return 0.0;
		}
		
		
		double ret = 0.0;
		// If the XPath query returned something, parse it.
		if (nodes.hasNext()) {
			// Gives 0.0 when the node set is empty or nothing comes back. Text that does not parse
			// throws NumberFormatException.
			ret = Double.parseDouble(nodes.next().toString());
		}
		return ret;
	}

	public boolean evaluateBoolean(Object xmlNode, ICompiledExpression compiledExpression)
			throws XPathException {
		
		Iterator nodes = null;
		try{
			nodes =  evaluate(xmlNode, compiledExpression.getExpression());
			
		}catch (EmptyResultXPathExpression erxpe){
			erxpe.printStackTrace();	
			return false;
		}
		
		boolean ret = false;
		// If the XPath query returned something, parse it.
		if (nodes.hasNext()) {
			ret = Utility.parseBoolean(nodes.next().toString(), true);
		}

		return ret;
	}
	
	 
}
