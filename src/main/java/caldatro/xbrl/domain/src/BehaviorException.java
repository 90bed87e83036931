package caldatro.xbrl.domain.src;

import java.io.Serializable;

/**
 * Exception thrown when a behavior of a domain object cannot be found or
 * invoked: unknown name, wrong argument count or unsupported behavior type.
 */
public class BehaviorException extends DomainException implements Serializable
{
	/**
	 * Particles: the behavior name, followed for InvalidBehaviorArgumentCount by the
	 * given and the expected argument counts.
	 */
	public BehaviorException(String memoUri, Object[] particles)
	{
		super(memoUri, particles);
	}
}
