package caldatro.xbrl.domain.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * This class defines a standard exception for use within the domain
 * package.<br>
 */

public class DomainException extends CoreException implements Serializable
{
	public DomainException(String memoUri)
	{
		super(memoUri);
	}

	/**
	 * Particles supply message values, e.g. the physical URI that could not be set.
	 */
	public DomainException(String memoUri, Object[] particles)
	{
		super(memoUri, particles);
	}
}
