package caldatro.xbrl.validation.pattern.src;

import caldatro.xbrl.common.pattern.src.IPattern;

/**
 * Pattern that adds an id and an override-processing flag, both filled in by ValidationPatternSet
 * from the pattern file.
 */
public interface IValidationPattern extends IPattern 
{
	/**
	 * Gets an id for the pattern element.
	 *
	 * @return java.lang.String id
	 *			id value
	 */
	String getID ();


	/**
	 * Gets a boolean flag to indicate if processing of overrides is suppressed
	 *
	 * @return boolean processOverride
	 *			the flag value
	 */
	boolean getProcessOverride ();
}
