/*
 * Extends IXPathProcessor with overloads of both process forms that take one extra trailing String
 * named message.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.BufferedReader;
import java.util.HashMap;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.saxon.src.SaxonXmlException;

public interface IContextXPathProcessor extends IXPathProcessor {
  /**
   * One form returns its output as a BufferedReader.
   */
  public BufferedReader process(ILocationHandle source, String requestedName, HashMap attributes, HashMap namespaceMap, String message) throws FormatterException, SaxonXmlException;

  /**
   * The other form writes its output to the destination handle and returns nothing.
   */
  public void process(ILocationHandle source, ILocationHandle destination, String requestedName, HashMap attributes, HashMap namespaceMap, String message) throws FormatterException, SaxonXmlException;
} //public interface IContextXPathProcessor extends IXPathProcessor{
