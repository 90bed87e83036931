/*
 * Evaluates XPath against XML nodes and extends IXmlProvider. createExpression builds the
 * ICompiledExpression that the typed evaluate methods accept, so a caller compiles an expression
 * first and then evaluates it on a source. The evaluate overloads instead take an IXPathClient or
 * a string name. setLocationHandle and close complete the lifecycle.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.xml.src.IXmlProvider;

/**
 * Interface that defines evaluation actions based on XML nodes against a specified
 * expression or query file.
 */
public interface IXPathEvaluator extends IXmlProvider {
  /**
   * Both evaluate overloads may throw EmptyResultXPathExpression besides CoreException.
   */
  public Iterator evaluate(Object xmlNode, IXPathClient requestedName) throws EmptyResultXPathExpression, CoreException;

  public Iterator evaluate(Object xmlNode, String requestedName) throws CoreException, EmptyResultXPathExpression;

  public Object evaluateSingle(Object source, ICompiledExpression compiledExpression) throws CoreException;

  public Iterator evaluateNodeSet(Object source, ICompiledExpression compiledExpression) throws CoreException;

  public String evaluateString(Object source, ICompiledExpression compiledExpression) throws CoreException;

  /**
   * Also lists NumberFormatException, for a result that cannot become a double.
   */
  public double evaluateNumber(Object source, ICompiledExpression compiledExpression) throws CoreException, NumberFormatException;

  public boolean evaluateBoolean(Object source, ICompiledExpression compiledExpression) throws CoreException;

  /**
   * Takes a prefix resolver, a string named message and a map, and returns the compiled form used
   * above.
   */
  public ICompiledExpression createExpression(IPrefixResolver source, String message, HashMap hashMap) throws CoreException;

  public void setLocationHandle(ILocationHandle schemaLocation);

  public void close();
} //public interface IXPathEvaluator extends IXmlProvider{
