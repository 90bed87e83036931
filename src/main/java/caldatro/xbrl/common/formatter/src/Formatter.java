/*
 * Concrete formatter that adds nothing to the inherited substitution behaviour.
 */
package caldatro.xbrl.common.formatter.src;

import java.io.Serializable;

public class Formatter extends AbstractFormatter implements Serializable
{

}
