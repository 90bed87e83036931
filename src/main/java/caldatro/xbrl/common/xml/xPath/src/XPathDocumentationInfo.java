/*
 * Groups documentation for one extension function: a name for each variable, a documentation type
 * for each parameter, and one for the return.
 */
package caldatro.xbrl.common.xml.xPath.src;

public class XPathDocumentationInfo {
  private XPathDocumentationType[] m_parameterTypeDocumentation;
  private XPathDocumentationType m_returnTypeDocumentation;
  private String[] m_variableNameDocumentation;

  /**
   * The constructor takes the arguments in the order names, parameter types, return type, which
   * differs from the order the fields are declared.
   */
  public XPathDocumentationInfo(String[] variableNameDocumentation, XPathDocumentationType[] parameterTypeDocumentation, XPathDocumentationType returnTypeDocumentation) {
    // Arrays are kept by reference, so the caller and this object share them.
    this.m_parameterTypeDocumentation = parameterTypeDocumentation;
    this.m_returnTypeDocumentation = returnTypeDocumentation;
    this.m_variableNameDocumentation = variableNameDocumentation;
  } //public XPathDocumentationInfo(String[] variableNameDocumentation, XPathDocumentationType[] parameterTypeDocumentation, XPathDocumentationType returnTypeDocumentation) {

  /**
   * Returns the stored array itself, so changes made through it show up in this object.
   */
  public String[] getVariableNameDocumentation() {
    return this.m_variableNameDocumentation;
  }

  public XPathDocumentationType[] getParameterTypeDocumentation() {
    return this.m_parameterTypeDocumentation;
  }

  public XPathDocumentationType getReturnTypeDocumentation() {
    return this.m_returnTypeDocumentation;
  }
} //public class XPathDocumentationInfo {
