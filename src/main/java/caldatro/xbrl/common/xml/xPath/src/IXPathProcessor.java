/*
 * Processes a source handle as directed by requestedName, with attribute and namespace maps, and
 * may throw formatter or Saxon exceptions.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.BufferedReader;
import java.util.HashMap;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.saxon.src.SaxonXmlException;
import caldatro.xbrl.common.xml.src.IXmlProvider;

public interface IXPathProcessor extends IXmlProvider {

  /**
   * Returns the result as a BufferedReader.
   */
  public BufferedReader process(ILocationHandle source, String requestedName, HashMap attributes, HashMap namespaceMap) throws FormatterException, SaxonXmlException;

  /**
   * Writes the result to the destination handle instead.
   */
  public void process(ILocationHandle source, ILocationHandle destination, String requestedName, HashMap attributes, HashMap namespaceMap) throws FormatterException, SaxonXmlException;
} //public interface IXPathProcessor extends IXmlProvider{
