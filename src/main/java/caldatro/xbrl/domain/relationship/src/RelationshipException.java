/*
 * Carries relationship errors as a memo URI with optional particles, passing both straight to
 * CoreException.
 */
package caldatro.xbrl.domain.relationship.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class RelationshipException extends CoreException implements Serializable {
	public final String s_InvalidRelationshipMemo = "memo://caldatro.com/Xbrl/Domain/Xbrl21Domain/Relationship#InvalidRelationship";
    public static final String s_NoValueObjectPermittedMemo = "memo://caldatro.com/Xbrl/Domain/Xbrl21Domain/Relationship#NoValueObjectPermitted";

	public RelationshipException(String memoUri) {
		super(memoUri);		
	}

	/**
	 * The particles fill the memo; FlyweightRelationship passes from, to, the classification URI
	 * and the value object.
	 */
	public RelationshipException(String memoUri, Object[] particles) {
		super(memoUri, particles);		
	}

}
