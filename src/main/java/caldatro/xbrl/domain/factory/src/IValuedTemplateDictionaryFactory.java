/*
 * Declares a factory whose create method returns a dictionary as a HashMap.
 */
package caldatro.xbrl.domain.factory.src;

import java.util.HashMap;

public interface IValuedTemplateDictionaryFactory
{
  //For Dictionary
  public HashMap create() ;
}
