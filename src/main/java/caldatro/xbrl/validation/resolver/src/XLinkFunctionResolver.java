/*
 * Declares a serializable class that has no fields or methods of its own.
 */
package caldatro.xbrl.validation.resolver.src;

import java.io.Serializable;

public class XLinkFunctionResolver implements Serializable {

}
