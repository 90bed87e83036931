/*
 * Exception for localizer failures, built from a target memo URI and optional particles passed to
 * CoreException.
 */
package caldatro.xbrl.common.localizer.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class LocalizerException extends CoreException {

	public LocalizerException(String target) {
		super(target);
	}

	public LocalizerException(String target, Object[] particles) {
		super(target, particles);
	}
}
