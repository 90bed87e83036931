package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Interface implemented by all relationship objects of a DTS.
 */
public interface IRelationship extends IXbrlDomain 
{
    /**
     * get the from object 
     * @return the from object
     */
    IIndexable getFrom();

	IIndexable getTo();
	
	String getToIndexKey();
	
	String getFromIndexKey();

    /**
     * Takes its template, source, adapter and both endpoints together, so a relationship is set up
     * in a single call.
     */
    void initialize(IRelationshipTemplate template, Object source, IValueObjectAdapter valueObjectAdapter, IIndexable from, IIndexable to) throws CoreException;
    
}
