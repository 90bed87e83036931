/*
 * Core exception thrown when a method is registered under a behavior URI that is already taken. It
 * carries a fixed memo URI naming the error and the duplicate URI as its only parameter.
 */
package caldatro.xbrl.domain.method.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class RegistryEntryAlreadyExistsException extends CoreException {
  public static final String c_RegistryEntryAlreadyExistsMemoUri =
      "memo://caldatro.com/Xbrl/Domain/Method#RegistryEntryAlreadyExists";

  public RegistryEntryAlreadyExistsException(String methodUri) {

    super(RegistryEntryAlreadyExistsException.c_RegistryEntryAlreadyExistsMemoUri, new String[] { methodUri });
  }
}
