/*
 * Concrete pattern that inherits all behaviour from AbstractPattern unchanged.
 */
package caldatro.xbrl.common.pattern.src;

import java.io.Serializable;

public class Pattern extends AbstractPattern implements Serializable{

	public Pattern() {
		
	}
}
