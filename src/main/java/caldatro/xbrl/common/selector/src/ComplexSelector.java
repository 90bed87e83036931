/*
 * Concrete, instantiable form of AbstractComplexSelector, adding no behaviour of its own.
 */
package caldatro.xbrl.common.selector.src;

import java.io.Serializable;

public class ComplexSelector extends AbstractComplexSelector implements Serializable{
    
    
    /**
     * Constructor for ComplexSelector.
     */
    public ComplexSelector() {
        super();
    }

}
