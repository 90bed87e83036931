/*
 * Contract for a cursor-style document editor. A document is loaded from a file or a buffer, and
 * the go methods then move a current node. The is, get, set, add and remove methods act relative
 * to that node. saveXmlDocument writes to a file, and getXmlDocument and getXmlElement return
 * String views of the document and of the current element.
 */
package caldatro.xbrl.common.xml.src;

import org.w3c.dom.DOMException;

import caldatro.xbrl.common.registry.src.RegistryException;

public interface IXmlParser
{
    String getFileName();
    void setFileName(String fileName);
    
    void loadXmlDocument(String fileName) throws XmlParserException;
    void saveXmlDocument(String fileName) throws XmlParserException;
    void loadXmlFromBuffer(String buffer) throws RegistryException, XmlParserException, DOMException;
    void resetXmlDocument();
    String getXmlElement();
    String getXmlDocument();
    
    /**
     * Header access takes a default header alongside the header name and value, and both
     * directions can fail with XmlParserException.
     */
    void setHeader(String header,String value, String defaultHeader) throws XmlParserException;
    String getHeader(String header,String defaultHeader)throws XmlParserException;
    
    /**
     * Like loadXmlFromBuffer, parsing can fail with a registry exception as well as a parser
     * exception.
     */
    void parseXmlDocument()throws RegistryException, XmlParserException;
    
    boolean isTag(String tag);
    boolean isChildOf(String parentTag);
    boolean isRoot();
    boolean isTextNode();
    boolean isCDataSection();
    String getCurrentTag();
    String getCurrentName();
    String getTextValue() throws XmlParserException;
    void setTextValue(String textValue)throws XmlParserException;
    boolean isHavingAttribute(String attributeName);
    String getAttributeValue() throws XmlParserException;
    int getAttributeCount();
    String getAttributeName(int index) throws XmlParserException;
    String getAttributeValue(int index)throws XmlParserException;
    void setAttribute(String attributeName, String attributeValue)throws XmlParserException, DOMException;
    void removeAttribute(String localName)throws XmlParserException; 
    
    /**
     * CData insertions mirror the node insertions below: as last or first child of the current
     * node, or as a sibling before or after it.
     */
    void addLastChildCData(String strXmlAdd) throws XmlParserException;
    void addFirstChildCData(String strXmlAdd) throws XmlParserException;
    void addCDataBefore(String strXmlAdd) throws XmlParserException;
    void addCDataAfter(String strXmlAdd) throws XmlParserException;

    void addLastChildNode(String strXmlAdd) throws XmlParserException;
    void addFirstChildNode(String strXmlAdd) throws XmlParserException;
    
    void addNodeBefore(String strXmlAdd) throws XmlParserException;
    void addNodeAfter(String strXmlAdd) throws XmlParserException;
    
    void remove() throws XmlParserException, DOMException;
    void removeChild(String strTagRemove) throws XmlParserException;
    
    /**
     * The unnamed moves step one level or one sibling, and the overloads below take a tag to move
     * to. goToRoot is the only move declared without an exception, and gotoDescendant reports
     * success as a boolean instead of returning nothing.
     */
    void goToRoot();
    void goToChild() throws XmlParserException;
    void goToParent()throws XmlParserException;
    void goForward() throws XmlParserException;
    void goBackward()throws XmlParserException;
    
    void goToChild(String tag)throws XmlParserException;
    boolean gotoDescendant(String tag)throws XmlParserException;
    void goToParent(String tag)throws XmlParserException;
    void goForward(String tag) throws XmlParserException;
    void goBackward(String tag)throws XmlParserException;
}
