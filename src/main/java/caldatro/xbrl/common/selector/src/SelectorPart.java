/*
 * Instantiable form of AbstractSelectorPart, adding no behaviour of its own.
 */
package caldatro.xbrl.common.selector.src;

import java.io.Serializable;

public class SelectorPart extends AbstractSelectorPart implements Serializable {

	/**
	 * Constructor for SelectorPart.
	 */
	public SelectorPart() {
		super();
	}

}
