package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import caldatro.xbrl.common.exception.src.CoreException;

/** 
	<p>Description: Base class for DTS exceptions.</p>
*/
public class DTSException extends CoreException
{
	/**
		Constructor.
	*/
	protected DTSException(String memoUri)
	{
		super( memoUri );
	}
	
	/**
		Constructor.
	*/
	protected DTSException(String memoUri, Object[] particles)
	{
		// memoUri selects the message from the memo registry; particles fill in its placeholders.
		super( memoUri, particles );
	}
}
