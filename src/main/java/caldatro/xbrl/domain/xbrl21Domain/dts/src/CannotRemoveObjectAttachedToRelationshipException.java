package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import caldatro.xbrl.common.src.IIndexable;

/** 
	<p>Description: Exception for an object that cannot be removed because 
	a relationship is attached to it.</p>
*/
public class CannotRemoveObjectAttachedToRelationshipException extends DTSException
{
	/** Constructor parameter object code is used as key in memo registry lookup. */
	private static final String c_ExceptionMemo = "memo://caldatro.com/Xbrl/Domain/Xbrl21Domain#CannotRemoveObjectAttachedToRelationship";
	
	/**
		Constructor.
		
		@param indexable	Indexable object passed as argument to compose exception message.
	*/
	public CannotRemoveObjectAttachedToRelationshipException(IIndexable indexable)
	{
		// The indexable becomes the single particle used to fill in the message looked up by the
		// memo key.
		super( c_ExceptionMemo, new Object[]{indexable} );
	}
}
