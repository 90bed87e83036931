/*
 * Evaluates an ordered chain of query directives as a pipeline. The first directive runs against
 * the given XML node, each later directive receives the iterator produced by the one before it in
 * place of a node, and the last iterator is returned. Directives run in the order they were added.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public class XPathQueryImpl implements Serializable {

	  
	  private ArrayList m_directiveList;

	public XPathQueryImpl() {
		m_directiveList = new ArrayList();
	}

	                   
	  public Iterator evaluate(IXPathNavigator xpNavigator, IPrefixResolver prefixResolver, Object xmlNode) {
	      
		  Iterator directiveEnumerator =  m_directiveList.iterator();
		  directiveEnumerator.hasNext();
	      
		  // At least one directive must have been added, because with an empty list next() throws
		  // NoSuchElementException.
		  IXPathQueryDirective directive = (IXPathQueryDirective) directiveEnumerator.next();
	      
	      Iterator result = directive.evaluate(xpNavigator, prefixResolver, xmlNode);
	      
	      while (directiveEnumerator.hasNext()){
	      
	    	  directive = (IXPathQueryDirective) directiveEnumerator.next();
	    	  
	    	  // The previous result iterator is passed as the node argument, so every directive
	    	  // after the first must accept an Iterator.
	    	  result = directive.evaluate(xpNavigator, prefixResolver, result);
	      }
	   
	      return  result;
	   
	  }
	  
	 
	 /**
	  * 
	  * @param directive
	  */
	 public void addQueryDirective(IXPathQueryDirective directive) {
		 m_directiveList.add(directive);
	 }

}
