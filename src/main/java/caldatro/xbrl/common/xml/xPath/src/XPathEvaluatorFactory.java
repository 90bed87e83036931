/*
 * Keeps one process-wide ordered list of evaluator resolvers behind a lazily created singleton.
 * resolve asks each resolver in list order for an evaluator for a location and expression, and the
 * first non-null answer wins; an empty list or no match yields null.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.ArrayList;

import caldatro.xbrl.common.src.ILocationHandle;

public class XPathEvaluatorFactory {
    private static XPathEvaluatorFactory m_singleton = null;
    /**
     * Static, so the list is shared by the singleton and by any instance a subclass creates
     * through the protected constructor.
     */
    private static ArrayList m_resolvers = new ArrayList();

    protected XPathEvaluatorFactory() {
    }
	public static XPathEvaluatorFactory getInstance(){
		if (m_singleton == null)
			m_singleton = new XPathEvaluatorFactory();
		return m_singleton;
	}
    // Moves the resolver to the front so it is consulted first.
    public void setPrimaryXPathEvaluatorResolver(IContextXPathEvaluatorResolver resolver){
		// Removing first keeps the resolver from appearing twice when it was already registered;
		// if it was not, the remove changes nothing.
		m_resolvers.remove(resolver);
    	m_resolvers.add(0, resolver);    	
    }
    public void setXPathEvaluatorResolver(IContextXPathEvaluatorResolver resolver){
    	// Appends to the end without a duplicate check, so registering the same resolver twice
    	// makes resolve ask it twice.
    	m_resolvers.add(resolver);    	
    }
    public IContextXPathEvaluatorResolver getPrimaryXPathEvaluatorResolver(){
    	// Throws IndexOutOfBoundsException when no resolver has been registered.
    	return (IContextXPathEvaluatorResolver)m_resolvers.get(0);    	
    }
    // Returns the evaluator of the first resolver that yields one, or null.
    public IContextXPathEvaluator resolve(ILocationHandle lh, String expression){
    	IContextXPathEvaluator evaluator = null;
		IContextXPathEvaluatorResolver resolver;
    	for (int i = 0; i < m_resolvers.size(); i++){
    		resolver = (IContextXPathEvaluatorResolver)m_resolvers.get(i);    		
    		evaluator = resolver.resolve(lh, expression);
    		if (evaluator != null)
    			break;    		
    	}
    	return evaluator;
    }
}
