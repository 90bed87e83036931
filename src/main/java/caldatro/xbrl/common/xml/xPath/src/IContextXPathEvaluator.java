/*
 * Extends IXPathEvaluator with overloads that add a trailing namespaceUri to each typed evaluation
 * over a compiled expression, plus a three-string evaluate over a node.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ICompiledExpression;

public interface IContextXPathEvaluator extends IXPathEvaluator {
  /**
   * Unlike the two-argument evaluate in IXPathEvaluator, this overload declares only CoreException
   * and not EmptyResultXPathExpression.
   */
  public Iterator evaluate(Object xmlNode, String requestedName, String expression) throws CoreException;

  public Object evaluateSingle(Object xmlNode, ICompiledExpression compiledExpression,String namespaceUri ) throws CoreException;

  public Iterator evaluateNodeSet(Object xmlNode, ICompiledExpression compiledExpression,String namespaceUri) throws CoreException;

  public String evaluateString(Object xmlNode, ICompiledExpression compiledExpression,String namespaceUri) throws CoreException;

  public double evaluateNumber(Object xmlNode, ICompiledExpression compiledExpression,String namespaceUri) throws CoreException;

  public boolean evaluateBoolean(Object xmlNode, ICompiledExpression compiledExpression,String namespaceUri) throws CoreException;
} //public interface IContextXPathEvaluator extends IXPathEvaluator{
