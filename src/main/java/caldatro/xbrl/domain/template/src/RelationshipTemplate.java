/*
 * A concrete relationship template that adds nothing to its abstract base. Its constructor
 * forwards every argument to the base in the same order.
 */
package caldatro.xbrl.domain.template.src;

import java.io.Serializable;
import java.util.HashMap;

import caldatro.xbrl.common.src.IReIndexerSet;

public class RelationshipTemplate extends
	AbstractRelationshipTemplate
	implements Serializable
{
	/**
	 * Each side of the relationship gets a classification set and URI, min and max counts, a
	 * classification memo URI, a cardinality memo URI, and a restricted attribute name and
	 * resolution. Behaviors and the re-indexer set apply to the whole template.
	 */
	public RelationshipTemplate(
		String classificationUri,
		String[] indexSet,
		String[] dynamicIndexSet,
		Class implementationType,
		String implementationUri,
		String[] fromClassificationSet,
		String fromClassificationUri,
		int minFrom,
		int maxFrom,
		String[] toClassificationSet,
		String toClassificationUri,
		int minTo,
		int maxTo,
		String classificationMemoUriFrom,
		String classificationMemoUriTo,
		String cardinalityMemoUriFrom,
		String cardinalityMemoUriTo,
		HashMap behaviors,
		IReIndexerSet reIndexerSet,
		String fromRestrictedAttributeFullName,
		String fromRestrictedAttributeResolution,
		String toRestrictedAttributeFullName,
		String toRestrictedAttributeResolution)
		throws TemplateException
	{
		// A TemplateException from the base constructor passes straight to the caller.
		super(classificationUri, indexSet, dynamicIndexSet, implementationType,
			implementationUri, fromClassificationSet, fromClassificationUri, minFrom, maxFrom,
			toClassificationSet, toClassificationUri, minTo, maxTo,
			classificationMemoUriFrom, classificationMemoUriTo, cardinalityMemoUriFrom,
			cardinalityMemoUriTo, behaviors, reIndexerSet, fromRestrictedAttributeFullName,
			fromRestrictedAttributeResolution, toRestrictedAttributeFullName,
			toRestrictedAttributeResolution);
	}
}
