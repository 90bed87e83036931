package caldatro.xbrl.common.pattern.src;

import java.util.List;

/**
 * Only a getter for the action list is declared; there is no setter.
 */
public interface FailureType {

    /**
     * Optional This element represents failure. The action element in this element represents the Action to be performed when corresponding <code> bugrule </code> fails at Action level
     * 
     */
    List getAction();

}
