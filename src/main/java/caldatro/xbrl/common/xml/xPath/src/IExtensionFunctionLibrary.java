/*
 * Gathers IExtensionFunctionModule instances and finds them by namespace plus index, by function
 * name, or by function name with a method count. Functions can be run in two ways: invoke takes an
 * IExtensionFunctionArgs bundle, and call takes an ExtensionFunctionParameter array with an
 * ExtensionFunctionType return tag.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public interface IExtensionFunctionLibrary {
  public Iterator getDocumentation();

  public int add(IExtensionFunctionModule extensionFunctionModule);

  public int getModuleCount();

  public IExtensionFunctionModule getModule(String namespace, int index);

  public IExtensionFunctionModule createModule(String namespace);

  public IExtensionFunctionModule getModule(String namespace, String functionName);

  public IExtensionFunctionModule getModule(String namespace, String functionName, int methodCount);

  /**
   * Declares no checked exceptions, whereas IExtensionFunctionModule.invoke declares MathException
   * and CoreException.
   */
  public Object invoke(IExtensionFunctionArgs args);

  public Object[] call(String requestedName, String namespace, ExtensionFunctionParameter[] parameters, ExtensionFunctionType returnType, String functionName, String message, IPrefixResolver prefixResolver);

  public boolean isAvailable(String requestedName, String functionName);

  public boolean isAvailable(String namespace, String functionName, int methodCount);

  /**
   * Returns a single method description, while the three-argument overload returns an array for a
   * name and a count.
   */
  public IExtensionFunctionMethodInfo getMethodInfo(String requestedName, String namespace);

  public IExtensionFunctionMethodInfo[] getMethodInfo(String namespace, String functionName, int methodCount);

  public String[] getMessages();

  public String[] getNamespaces();
} //public interface IExtensionFunctionLibrary {
