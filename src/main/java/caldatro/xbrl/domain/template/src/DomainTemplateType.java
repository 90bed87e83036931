package caldatro.xbrl.domain.template.src;

import java.util.List;

/**
 * Property holder for a domain template. getInheritance returns a raw List whose entries are
 * InheritanceType objects, each naming a base classification by URI.
 */
public interface DomainTemplateType {
    /**
     * Entry of the getInheritance list, holding a single classification URI.
     */
    static public interface InheritanceType {
        String getClassificationUri();
        void setClassificationUri(String classificationUri);
    }

    /**
     * Holds only a memo URI for the uponMismatch property.
     */
    static public interface UponMismatchType {
        String getMemoUri();
        void setMemoUri(String memoUri);
    }
    /**
     * Returns the value of the reIndexing property.
     * @see #setReIndexing
     */
    public ReIndexingType getReIndexing();

    /**
     * Sets the value of the reIndexing property.
     * @param value allowed object is {@link ReIndexingType }
     * @see #getReIndexing
     */
    public void setReIndexing(ReIndexingType value);

    /**
     * Returns the value of the behaviors property.
     * @see #setBehaviors
     */
    public BehaviorsType getBehaviors();

    /**
     * Sets the value of the behaviors property.
     *
     * @param value allowed object is
     *              {@link BehaviorsType }
     * @see #getBehaviors
     */
    public void setBehaviors(BehaviorsType value);

    /**
     * Gets the value of the classificationUri property.
     *
     * @see #setClassificationUri
     */
    public String getClassificationUri();

    /**
     * Sets the value of the classificationUri property.
     *
     * @param value allowed object is {@link String }
     * @see #getClassificationUri
     */
    public void setClassificationUri(String value);

    /**
     * Returns the value of the indices property.
     * 
     * @see #setIndices
     */
    public IndicesType getIndices();

    /**
     * Sets the value of the indices property.
     *
     * @param value allowed object is {@link IndicesType }
     * @see #getIndices
     */
    public void setIndices(IndicesType value);

    /**
     * Returns the value of the uponMismatch property.
     * @see #setUponMismatch
     */
    public UponMismatchType getUponMismatch();

    /**
     * Sets the value of the uponMismatch property.
     * @param value allowed object is {@link UponMismatchType }
     * @see #getUponMismatch
     */
    public void setUponMismatch(UponMismatchType value);

    /**
     * Gets the value of the implementationUri property.
     *
     * @see #setImplementationUri(java.lang.String)
     */
    public String getImplementationUri();

    /**
     * Sets the value of the implementationUri property.
     *
     * @param value allowed object is {@link String }
     * @see #getImplementationUri()
     */
    public void setImplementationUri(String value);

    /**
     * Gets the value of the inheritance property.
     * Objects of the following type(s) are allowed in the list
     * {@link InheritanceType }
     */
    public List getInheritance();
}
