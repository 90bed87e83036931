/*
 * Holds an XPath query string and a settable compiled form typed as Object.
 */
package caldatro.xbrl.common.xml.xPath.src;

public interface IXPathClient {
  public String getXPathQuery();

  public void setCompiledXPathQuery(Object compiledQuery);

  public Object getCompiledXPathQuery();
} //public interface IXPathClient{
