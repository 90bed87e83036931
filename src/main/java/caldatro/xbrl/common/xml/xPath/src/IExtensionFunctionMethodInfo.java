/*
 * Describes one extension function's signature by name, namespace, return and argument tags, and
 * documentation.
 */
package caldatro.xbrl.common.xml.xPath.src;

public interface IExtensionFunctionMethodInfo {
  public String getName();

  public ExtensionFunctionType getReturnType();

  /**
   * Gives the tag for one argument position.
   */
  public ExtensionFunctionType getArgumentType(int index);

  public ExtensionFunctionType[] getArgumentTypes();

  public int getArgumentCount();

  public XPathDocumentationInfo getDocumentation();

  /**
   * Takes a language code and returns text.
   */
  public String document(String languageCode);

  public String getNamespace();
} //public interface IExtensionFunctionMethodInfo {
