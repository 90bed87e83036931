/*
 * Concrete failure that adds nothing to AbstractFailure's action list and severity.
 */
package caldatro.xbrl.common.failure.src;

import java.io.Serializable;

public class Failure extends AbstractFailure implements IFailure, Serializable {

}
