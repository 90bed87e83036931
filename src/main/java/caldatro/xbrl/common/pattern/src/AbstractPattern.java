/*
 * Holds one node of a pattern tree: a name, method, value and detection type, plus child actions
 * and child patterns. Children are kept twice, once in a list per kind and once in a combined list
 * in insertion order, so callers can walk either kind alone or both interleaved. The value doubles
 * as the XPath query, and a compiled form of it can be cached on the object. The name, method and
 * value setters share one null and length rule and report violations as PatternException.
 */
package caldatro.xbrl.common.pattern.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.action.src.IAction;
import caldatro.xbrl.common.failure.src.IFailure;

public abstract class AbstractPattern implements IPattern, Serializable {

	protected ArrayList m_actions; //aggregations
	protected ArrayList m_items; // compositions(aggragation) - pattern's collections of actions and collections of patterns 
	protected String m_patternName;
	protected String m_paternMethod;
	protected String m_patternValue;
	protected ArrayList m_patterns;
	protected IFailure m_failure;
	
    /**
     * Opaque cache for the compiled form of getXPathQuery(). It is null until
     * setCompiledXPathQuery is called, and setPatternValue does not reset it.
     */
    private   Object compiledXPathQuery=null;
    
    /**
     * Exclusive bound: strings must be shorter than this, so 254 characters pass and 255 fail.
     */
    private final int c_maximumAttributeSize = 255;

    private String m_detectionType;
    
	public AbstractPattern() {
		m_actions = new ArrayList();
		m_patterns = new ArrayList();
		m_patternName = "";   
		m_paternMethod = "";
		m_patternValue = "";
		m_detectionType = "";
		m_items = new ArrayList();
	}

    /**
     * Null raises the null-attribute error and 255 or more characters raise the size error; either
     * way the previous name stays. An empty string is accepted.
     */
    public void setPatternName(String patternName)throws PatternException {
        if (patternName != null) {
            if (patternName.length() < c_maximumAttributeSize) {
            	m_patternName = patternName;
            } else {
                throw new PatternException(PatternException.c_attributeExceedsMaximumSize);
            }
        } else {
            throw new PatternException(PatternException.c_attributeNull);
        }
    }

    public String getPatternName() {
        return m_patternName;
    }
    
    /**
     * No checks here, unlike the other setters: null or a string of any length is stored.
     */
    public void setDetectionType(String detectionType) {
    	m_detectionType = detectionType;
    }
    
    public String getDetectionType() {
    	return m_detectionType;
    }    

    /**
     * Same null and length rule as setPatternName.
     */
    public void setPatternMethod(String patternMethod)throws PatternException {
    	if (patternMethod != null) {
    		if (patternMethod.length() < c_maximumAttributeSize) {
    			m_paternMethod = patternMethod;
    		} else {
    			throw new PatternException(PatternException.c_attributeExceedsMaximumSize);
    		}    		
    	} else {
    		throw new PatternException(PatternException.c_attributeNull);
    	}
    }
    
    public String getPatternMethod() {
    	return m_paternMethod;
    }
    
    public void setPatternValue(String patternValue)throws PatternException {
    	if (patternValue != null) {
    		if (patternValue.length() < c_maximumAttributeSize) {
    			m_patternValue = patternValue;
    		} else {
    			throw new PatternException(PatternException.c_attributeExceedsMaximumSize);
    		}    		
    	} else {
    		throw new PatternException(PatternException.c_attributeNull);
    	}    	
    }

    public String getPatternValue() {
        return m_patternValue;
    }
    
    /**
     * Null actions are dropped silently. Other actions go into both m_actions and m_items, so
     * getActionList and getChildren both see them.
     */
    public void addAction(IAction action){
    	if(action != null) {
    		m_actions.add(action);
    		m_items.add(action);
    	}
    }
    
    /**
     * Appends to both m_patterns and m_items, with no null check.
     */
    public void addPattern(IPattern pattern) {
    	m_patterns.add(pattern);
    	m_items.add(pattern);
    }
    
    /**
     * Yields actions and patterns mixed, in the order they were added.
     */
    public Iterator getChildren() {
    	return m_items.iterator();
    }
    
    public Iterator getPatternList() {
    	return m_patterns.iterator();
    }

    public void removeAction(int index)throws PatternException {
        // Any failure, such as an index outside 0 to getSize()-1, is rethrown as a generic system
        // PatternException.
        try {
        	m_actions.remove(index);
        } catch (Exception e) {
            throw(new PatternException("memo://caldatro.com/Xbrl#SystemException"));
        }
    }

    public IAction getAction(int index)throws PatternException {
        try {
            return((IAction)m_actions.get(index));
        } catch (Exception e) {
            throw(new PatternException("memo://caldatro.com/Xbrl#SystemException"));
        }
    }

    /**
     * Counts actions only; child patterns are not included.
     */
    public int getSize() {
        return(m_actions.size());
    }

    public Iterator getActionList() {
        return(m_actions.iterator());
    }
    
    /**
     * Null is ignored, so a failure, once set, cannot be cleared through this method.
     */
    public void setFailure(IFailure failure){
    	if(failure != null) {
    		m_failure = failure;
    	}
    }
    
    public IFailure getFailure() {
    	return m_failure;
    }
    
    /**
     * The pattern value serves as the XPath query for the IXPathClient contract.
     */
    public String getXPathQuery() {
    	return getPatternValue();
    }
    
    public void setCompiledXPathQuery(Object compiledQuery) {
    	this.compiledXPathQuery = compiledQuery;
    }
    
    public Object getCompiledXPathQuery() {
    	return compiledXPathQuery;
    }

}
