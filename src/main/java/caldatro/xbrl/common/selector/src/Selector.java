/*
 * Instantiable form of AbstractSelector with no added behaviour.
 */
package caldatro.xbrl.common.selector.src;

import java.io.Serializable;

public class Selector extends AbstractSelector implements Serializable {

	/**
	 * Constructor for Selector.
	 */
	public Selector() {
		super();
	}

}
