/*
 * Core exception thrown when a registry lookup finds no method for a URI. It carries a fixed memo
 * URI naming the error and the requested URI as its only parameter.
 */
package caldatro.xbrl.domain.method.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class NoSuchRegistryEntryException extends CoreException {
  public static final String c_NoSuchRegistryEntryMemoUri =
      "memo://caldatro.com/Xbrl/Domain/Method#NoSuchRegistryEntry";

  public NoSuchRegistryEntryException(String methodUri) {

    super(NoSuchRegistryEntryException.c_NoSuchRegistryEntryMemoUri, new String[] { methodUri });
  }
}
