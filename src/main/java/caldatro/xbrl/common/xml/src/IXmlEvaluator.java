/*
 * Contract for evaluating XPath against a node under a prefix-to-namespace mapping built with
 * associate. A raw XPath string yields an iterator. A compiled expression is evaluated to a single
 * object, a node set, a string, a number or a boolean, and every evaluation also takes a reference
 * string.
 */
package caldatro.xbrl.common.xml.src;

import java.util.Iterator;

import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IPrefixResolver;

public interface IXmlEvaluator
{
    void associate(String prefix, String namespaceUri);
    
    boolean containsPrefix(String prefix);
    
    IPrefixResolver getResolver();
    
    Iterator evaluate(Object node, String xPath, String reference);
    
    Object evaluateSingle(Object node, ICompiledExpression xPath, String reference);
    
    Iterator evaluateNodeSet(Object node, ICompiledExpression xPath, String reference);
    
    String evaluateString(Object node, ICompiledExpression xPath, String reference);
    
    double evaluateNumber(Object node, ICompiledExpression xPath, String reference);
    
    boolean evaluateBoolean(Object node, ICompiledExpression xPath, String reference);
}
