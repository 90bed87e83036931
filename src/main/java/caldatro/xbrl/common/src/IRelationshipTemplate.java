/*
 * Extends the generic template with what a relationship needs for each of its two ends: restricted
 * attributes, classification sets and URIs, minimum and maximum counts, and memo URIs for
 * classification and cardinality, plus a factory method that builds a relationship instance.
 */
package caldatro.xbrl.common.src;

/**
 * Interface defining generic methods for a Relationship template
 */
public interface IRelationshipTemplate extends ITemplate
{
	String getFromRestrictedAttributeFullName();

	String getFromRestrictedAttributeResolution();

	String getToRestrictedAttributeFullName();
	
	String getToRestrictedAttributeResolution();
	
	String[] getFromClassificationSet();
	
	int getMinFrom();

	int getMaxFrom();

	String[] getToClassificationSet() ;

	String getToClassificationUri();
	
	String getFromClassificationUri();
	
	int getMinTo();
	
	int getMaxTo();
	
	String getClassificationMemoUriTo();
	
	String getClassificationMemoUriFrom();
	
	String getCardinalityMemoUriTo();
	
	String getCardinalityMemoUriFrom();
	
	IRelationship createRelationship(Object defaultNode, IValueObjectAdapter  valueObjectAdapter, IIndexable from, IIndexable to);
}
