package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;

/**
 * This class is used to throw and catch exceptions based on the parent axis obstacles.
 */
public class UnableToLocateParentAxisXPathException extends XPathException implements Serializable {
  /**
   * This memo URI is the only data the exception carries, passed as its XPathException message.
   */
  public static final String c_UnableToLocateParentAxis = "memo://caldatro.com/Xbrl/Domain/Xml/XPath#UnableToLocateParentAxis";

  public UnableToLocateParentAxisXPathException() {
    super(c_UnableToLocateParentAxis);
  }
} //public class UnableToLocateParentAxisXPathException extends XPathException implements Serializable {
