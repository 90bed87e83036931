package caldatro.xbrl.common.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Interface defining generic methods for a template
 */
public interface ITemplate
{
	String getClassificationUri();

	String[] getClassificationSet() ;
	
	String[] getIndexSet() ;
	
	String[] getDynamicIndexSet() ;

	Class getImplementationType();

    /**
     * returns the implementation uri of the object
     * @return the implementation uri of the object
     */
	String getImplementationUri();

    /**
     * returns a list of the available behavior objects of this object
     * @return a list of the available behavior objects of this object
     */
	HashMap getBehaviors() ;

	/**
	 * Creates a behavior by URI; getBehaviors lists the behaviors that are available.
	 */
	Object createBehavior(String behaviorUri) throws CoreException ;

	/**
	 * Tells whether the attribute, given by its namespace (null if unqualified) and name, is
	 * restricted in this template or one of its base templates.
	 */
	boolean isRestrictedAttribute(String attributeNamespace, String attributeName);

	IReIndexerSet getReIndexerSet() ;
}
