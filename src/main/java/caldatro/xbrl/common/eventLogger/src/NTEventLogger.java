/*
 * Empty serializable class, declaring no fields or methods.
 */
package caldatro.xbrl.common.eventLogger.src;

import java.io.Serializable;

public class NTEventLogger implements Serializable
{

}
