/*
 * A group of extension functions under the namespace that getNamespace reports. The functions can
 * be listed through getFunctionCount and getFunctionName(index), and found by name or by name and
 * argument count.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.math.src.MathException;
import caldatro.xbrl.common.src.IPrefixResolver;

public interface IExtensionFunctionModule {
  public int getFunctionCount();

  public String getFunctionName(int index);

  /**
   * Declares MathException and CoreException, which the library-level invoke does not.
   */
  public Object invoke(IExtensionFunctionArgs arg) throws MathException, CoreException;

  public String getNamespace();

  public boolean isAvailable(String functionName);

  /**
   * Adds the argument count, so overloads of one name can be told apart.
   */
  public boolean isAvailable(String functionName, int argumentCount);

  public Object[] call(String requestedName, String namespace, ExtensionFunctionParameter[] parameters, ExtensionFunctionType returnType, String functionName, String message, IPrefixResolver resolver);

  public IExtensionFunctionMethodInfo getMethodInfo(String functionName);

  /**
   * Returns every description that matches both the name and the argument count.
   */
  public IExtensionFunctionMethodInfo[] getMethodInfo(String functionName, int argumentCount);

  public Iterator getDocumentation();

  public String getPreferredPrefix();
} //public interface IExtensionFunctionModule {
