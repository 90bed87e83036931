package caldatro.xbrl.common.xml.xPath.src;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;

/**
 * This interface should be implemented in order to get access to the arguments that are
 * passed into the extension function.
 */
public interface IExtensionFunctionArgs {
  public String getFunctionName();

  /**
   * Argument values in call order, for the function named by getFunctionName in getNamespace.
   */
  public Object[] getArguments();

  public IDTS getDTS();

  public String getNamespace();

  public IPrefixResolver getPrefixResolver();
} //public interface IExtensionFunctionArgs {
