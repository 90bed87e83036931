package caldatro.xbrl.validation.pattern.src;

import java.io.Serializable;

import caldatro.xbrl.common.pattern.src.AbstractPattern;
import caldatro.xbrl.common.pattern.src.PatternException;

/**
 * Pattern built by ValidationPatternSet, carrying an id and an override flag on top of
 * AbstractPattern.
 */
public class ValidationPattern extends AbstractPattern implements IValidationPattern, Serializable 
{
	/**
	 * These defaults, an empty id and overrides off, are what the getters return when the pattern
	 * file omits id or processOverrides. setID can still store null.
	 */
	protected String m_ID = "";
	protected boolean m_processOverride = false;


	/**
	 * Set property id value
	 * 
	 * @param id id value
	 * 
	 */
	public void setID(String id)
	{
		this.m_ID = id;
	}

	/**
	 * Gets an id for the pattern element.
	 *
	 * @return java.lang.String id
	 *			id value
	 */
	public String getID ()
	{
		return m_ID; 
	}

	/**
	 * Set property pattern vlaue
	 * 
	 * @param patternValue String value
	 * @throws PatternException
	 */
	public void setPatternValue(String patternValue) throws PatternException
	{
		// Null is rejected with PatternException and never stored, so every value set through here
		// is non-null.
		if (patternValue != null)
		{
			super.m_patternValue = patternValue;
		}
		else
		{
			throw new PatternException("memo://caldatro.com/Xbrl/Common/Pattern#AttributeNull");
		}
	}

	/**
	 * Set process override property
	 * 
	 * @param processOverride process override flag
	 */
	public void setProcessOverride(boolean processOverride)
	{
		m_processOverride = processOverride;
	}


	/**
	 * Gets a boolean flag to indicate if processing of overrides is suppressed
	 *
	 * @return boolean processOverride
	 *			the flag value
	 */
	public boolean getProcessOverride ()
	{
		return m_processOverride;
	}

}
