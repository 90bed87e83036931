/*
 * Application-level variant of CoreException whose two constructors pass the memo URI, and
 * optional particles, straight to it.
 */
package caldatro.xbrl.common.exception.src;

import java.io.Serializable;

public class ApplicationException extends CoreException implements Serializable{

   public ApplicationException(String strSourceMacro) {
       super(strSourceMacro);
   }

  public ApplicationException(String strSourceMacro, Object[] particles) {
      super(strSourceMacro, particles);
  }

}
