package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;

/**
 * This class is used to throw and catch exceptions based on the preceding-sibling axis obstacles
 * NYI.
 */
public class PrecedingSiblingAxisNyiXPathException extends XPathException implements Serializable {
  /**
   * This memo URI is the only data the exception carries, passed as its XPathException message.
   */
  public static final String c_precedingSiblingAxisNyi = "memo://caldatro.com/Xbrl/Domain/Xml/XPath#precedingSiblingAxisNyi";

  public PrecedingSiblingAxisNyiXPathException() {
    super(c_precedingSiblingAxisNyi);
  }
} //public class PrecedingSiblingAxisNyiXPathException extends XPathException implements Serializable {
