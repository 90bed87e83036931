package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;

/**
 * This class is used to throw and catch exceptions based on the following-sibling axis obstacles
 * NYI.
 */
public class FollowingSiblingAxisNyiXPathException extends XPathException implements Serializable {
  /**
   * This memo URI is the only data the exception carries, passed as its XPathException message.
   */
  public static final String c_followingSiblingAxisNyi = "memo://caldatro.com/Xbrl/Domain/Xml/XPath#followingSiblingAxisNyi";

  public FollowingSiblingAxisNyiXPathException() {
    super(c_followingSiblingAxisNyi);
  }
} //public class FollowingSiblingAxisNyiXPathException extends XPathException implements Serializable {
