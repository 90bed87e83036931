/*
 * Formatter failure built from a memo URI and optional particles, both passed to CoreException.
 * The two constants are the memo URIs for a particle-brace mismatch and for an invalid format.
 */
package caldatro.xbrl.common.formatter.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class FormatterException extends CoreException implements Serializable
{
	
	public FormatterException(String memoUri)
	{
		super(memoUri);
	}

	public FormatterException(String memoUri, Object[] particles)
	{
		super(memoUri, particles);
	}

	
	public static final String c_particleMismatchWithBraces = 
		"memo://caldatro.com/Xbrl/Common/Formatter#ParticleMismatchWithBraces";	
	
	public static final String c_invalidFormat = 
		"memo://caldatro.com/Xbrl/Common/Formatter#InvalidFormat";	
}
