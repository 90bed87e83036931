/*
 * Describes one end of a relationship template. It carries occurrence bounds, memo URIs for
 * cardinality and classification, and a list of restrictions that pair a classification URI with a
 * restricted attribute and its resolution.
 */
package caldatro.xbrl.domain.template.src;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

public interface RelationshipConstraintType
{    
	public String getMemoCardinalityUri();
	public void setMemoCardinalityUri(String memoCardinalityUri);
	/**
	 * Max occurs is typed Serializable rather than BigInteger like min occurs, so it can hold
	 * values that are not numbers.
	 */
	public Serializable getMaxOccurs();
	public void setMaxOccurs(Serializable maxOccurs);
	public BigInteger getMinOccurs();
	public void setMinOccurs(BigInteger minOccurs);
	public String getMemoClassificationUri();
	public void setMemoClassificationUri(String memoClassificationUri);
	public List getRestriction();
    
	public interface RestrictionType
	{
		public String getClassificationUri();
		public void setClassificationUri(String classificationUri);
		public RestrictedAttributeType getRestrictedAttribute();
		public void setRestrictedAttribute(RestrictedAttributeType restrictedAttribute);
	    
		public interface RestrictedAttributeType
		{
			public String getAttribute();
			public void setAttribute(String attribute);
			public String getResolution();
			public void setResolution(String resolution);
		}
	}
}
