package caldatro.xbrl.domain.template.src;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import caldatro.xbrl.common.jaxb.runtime.src.DefaultJAXBContextImpl;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfo;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfoImpl;
import caldatro.xbrl.domain.template.src.impl.AttributeIndexTypeImpl;
import caldatro.xbrl.domain.template.src.impl.BehaviorTypeImpl;
import caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl;
import caldatro.xbrl.domain.template.src.impl.CascadeReIndexerTypeImpl;
import caldatro.xbrl.domain.template.src.impl.CodeBehaviorTypeImpl;
import caldatro.xbrl.domain.template.src.impl.DescendantReIndexerTypeImpl;
import caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl;
import caldatro.xbrl.domain.template.src.impl.FullNameIndexTypeImpl;
import caldatro.xbrl.domain.template.src.impl.IndexTypeImpl;
import caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl;
import caldatro.xbrl.domain.template.src.impl.JAXBVersion;
import caldatro.xbrl.domain.template.src.impl.LocalNameIndexTypeImpl;
import caldatro.xbrl.domain.template.src.impl.NodeValueIndexTypeImpl;
import caldatro.xbrl.domain.template.src.impl.QueryBehaviorTypeImpl;
import caldatro.xbrl.domain.template.src.impl.ReIndexerTypeImpl;
import caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl;
import caldatro.xbrl.domain.template.src.impl.RelationshipConstraintTypeImpl;
import caldatro.xbrl.domain.template.src.impl.RelationshipTemplateTypeImpl;
import caldatro.xbrl.domain.template.src.impl.SelfReIndexerTypeImpl;
import caldatro.xbrl.domain.template.src.impl.TemplateDictionaryImpl;
import caldatro.xbrl.domain.template.src.impl.TemplateDictionaryTypeImpl;
import caldatro.xbrl.domain.template.src.impl.XmlBehaviorTypeImpl;

/**
 * JAXB context for the domain template schema that also serves as the factory for its content
 * objects. Every instance shares the static grammar maps below.
 */
public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Maps each content interface to the name of its implementation class, given as a string. The
     * capacity of 52 at load factor 0.75 allows 39 entries before a resize, which covers the 38
     * added below.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap(52, 0.75F);
    /**
     * Maps a root element QName to the content interface it unmarshals to. Only one entry is ever
     * added.
     */
    private static java.util.HashMap rootTagMap = new java.util.HashMap();
    /**
     * this object contains the grammar information.
     * 
     */
    public final static GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ObjectFactory.class);
    /**
     * Class literal of JAXBVersion. Referencing it this way loads the class but does not run its
     * static initializer.
     */
    public final static Class version = (JAXBVersion.class);

    static {
        // Static initializers run in source order, so grammarInfo is built while both maps are
        // still empty. This block fills them afterwards. Each entry names the same class that the
        // matching create method instantiates directly, so a renamed implementation must be
        // changed in both places.
        defaultImplementations.put(RelationshipConstraintType.RestrictionType.class, "caldatro.xbrl.domain.template.src.impl.RelationshipConstraintTypeImpl.RestrictionTypeImpl");
        defaultImplementations.put(IndicesType.FullNameIndex.class, "caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.FullNameIndexImpl");
        defaultImplementations.put(TemplateDictionaryType.RelationshipTemplate.class, "caldatro.xbrl.domain.template.src.impl.TemplateDictionaryTypeImpl.RelationshipTemplateImpl");
        defaultImplementations.put(DomainTemplateType.UponMismatchType.class, "caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.UponMismatchTypeImpl");
        defaultImplementations.put(ReIndexerType.class, "caldatro.xbrl.domain.template.src.impl.ReIndexerTypeImpl");
        defaultImplementations.put(BehaviorType.class, "caldatro.xbrl.domain.template.src.impl.BehaviorTypeImpl");
        defaultImplementations.put(CodeBehaviorType.class, "caldatro.xbrl.domain.template.src.impl.CodeBehaviorTypeImpl");
        defaultImplementations.put(DescendantReIndexerType.class, "caldatro.xbrl.domain.template.src.impl.DescendantReIndexerTypeImpl");
        defaultImplementations.put(XmlBehaviorType.class, "caldatro.xbrl.domain.template.src.impl.XmlBehaviorTypeImpl");
        defaultImplementations.put(SelfReIndexerType.ReClassificationType.class, "caldatro.xbrl.domain.template.src.impl.SelfReIndexerTypeImpl.ReClassificationTypeImpl");
        defaultImplementations.put(BehaviorsType.QueryBehavior.class, "caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.QueryBehaviorImpl");
        defaultImplementations.put(TemplateDictionaryType.DomainTemplate.class, "caldatro.xbrl.domain.template.src.impl.TemplateDictionaryTypeImpl.DomainTemplateImpl");
        defaultImplementations.put(BehaviorsType.CodeBehavior.class, "caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.CodeBehaviorImpl");
        defaultImplementations.put(DomainTemplateType.class, "caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl");
        defaultImplementations.put(ReIndexingType.SelfReIndexer.class, "caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.SelfReIndexerImpl");
        defaultImplementations.put(RelationshipConstraintType.class, "caldatro.xbrl.domain.template.src.impl.RelationshipConstraintTypeImpl");
        defaultImplementations.put(IndicesType.NodeValueIndex.class, "caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.NodeValueIndexImpl");
        defaultImplementations.put(IndicesType.LocalNameIndex.class, "caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.LocalNameIndexImpl");
        defaultImplementations.put(QueryBehaviorType.class, "caldatro.xbrl.domain.template.src.impl.QueryBehaviorTypeImpl");
        defaultImplementations.put(BehaviorsType.XmlBehavior.class, "caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.XmlBehaviorImpl");
        defaultImplementations.put(LocalNameIndexType.class, "caldatro.xbrl.domain.template.src.impl.LocalNameIndexTypeImpl");
        defaultImplementations.put(TemplateDictionary.class, "caldatro.xbrl.domain.template.src.impl.TemplateDictionaryImpl");
        defaultImplementations.put(FullNameIndexType.class, "caldatro.xbrl.domain.template.src.impl.FullNameIndexTypeImpl");
        defaultImplementations.put(ReIndexingType.CascadeReIndexer.class, "caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.CascadeReIndexerImpl");
        defaultImplementations.put(DomainTemplateType.InheritanceType.class, "caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.InheritanceTypeImpl");
        defaultImplementations.put(IndicesType.AttributeIndex.class, "caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.AttributeIndexImpl");
        defaultImplementations.put(NodeValueIndexType.class, "caldatro.xbrl.domain.template.src.impl.NodeValueIndexTypeImpl");
        defaultImplementations.put(ReIndexingType.DescendantReIndexer.class, "caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.DescendantReIndexerImpl");
        defaultImplementations.put(CascadeReIndexerType.class, "caldatro.xbrl.domain.template.src.impl.CascadeReIndexerTypeImpl");
        defaultImplementations.put(IndexType.class, "caldatro.xbrl.domain.template.src.impl.IndexTypeImpl");
        defaultImplementations.put(BehaviorsType.class, "caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl");
        defaultImplementations.put(IndicesType.class, "caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl");
        defaultImplementations.put(AttributeIndexType.class, "caldatro.xbrl.domain.template.src.impl.AttributeIndexTypeImpl");
        // Three levels of nesting. The string separates outer and inner class names with dots.
        defaultImplementations.put(RelationshipConstraintType.RestrictionType.RestrictedAttributeType.class, "caldatro.xbrl.domain.template.src.impl.RelationshipConstraintTypeImpl.RestrictionTypeImpl.RestrictedAttributeTypeImpl");
        defaultImplementations.put(SelfReIndexerType.class, "caldatro.xbrl.domain.template.src.impl.SelfReIndexerTypeImpl");
        defaultImplementations.put(RelationshipTemplateType.class, "caldatro.xbrl.domain.template.src.impl.RelationshipTemplateTypeImpl");
        defaultImplementations.put(ReIndexingType.class, "caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl");
        defaultImplementations.put(TemplateDictionaryType.class, "caldatro.xbrl.domain.template.src.impl.TemplateDictionaryTypeImpl");
        // The namespace URI is empty, so only an unqualified TemplateDictionary element matches.
        // QName equality compares both namespace URI and local part, so a TemplateDictionary in
        // any namespace does not match.
        rootTagMap.put(new QName("", "TemplateDictionary"), TemplateDictionary.class);
    }

    /**
     * Every instance receives the same static grammarInfo, so all contexts created here share one
     * pair of maps.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Create an instance of the given content interface.
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        // Only delegates. Which interfaces are accepted, and what is thrown for others, is decided
        // by DefaultJAXBContextImpl.
        return super.newInstance(javaContentInterface);
    }

    /**
     * Get the specified property. This method can only be
     * used to get provider specific properties.
     * Attempting to get an undefined property will result
     * in a PropertyException being thrown.
     * 
     */
    public Object getProperty(String name)
        throws PropertyException
    {
        // Only delegates. The names that are recognised are decided by the superclass.
        return super.getProperty(name);
    }

    /**
     * Set the specified property. This method can only be
     * used to set provider specific properties.
     * Attempting to set an undefined property will result
     * in a PropertyException being thrown.
     * 
     */
    public void setProperty(String name, Object value)
        throws PropertyException
    {
        // Only delegates. Values are validated by the superclass, not here.
        super.setProperty(name, value);
    }

    /**
     * Create an instance of RelationshipConstraintType.RestrictionType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public RelationshipConstraintType.RestrictionType createRelationshipConstraintTypeRestrictionType()
        throws JAXBException
    {
        // Returns a new, unattached object on each call. The body itself never throws the declared
        // JAXBException, and neither do the other create methods.
        return new RelationshipConstraintTypeImpl.RestrictionTypeImpl();
    }

    /**
     * Create an instance of IndicesType.FullNameIndex
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public IndicesType.FullNameIndex createIndicesTypeFullNameIndex()
        throws JAXBException
    {
        return new IndicesTypeImpl.FullNameIndexImpl();
    }

    /**
     * Create an instance of TemplateDictionaryType.RelationshipTemplate
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public TemplateDictionaryType.RelationshipTemplate createTemplateDictionaryTypeRelationshipTemplate()
        throws JAXBException
    {
        return new TemplateDictionaryTypeImpl.RelationshipTemplateImpl();
    }

    /**
     * Create an instance of DomainTemplateType.UponMismatchType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public DomainTemplateType.UponMismatchType createDomainTemplateTypeUponMismatchType()
        throws JAXBException
    {
        return new DomainTemplateTypeImpl.UponMismatchTypeImpl();
    }

    /**
     * Create an instance of ReIndexerType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ReIndexerType createReIndexerType()
        throws JAXBException
    {
        return new ReIndexerTypeImpl();
    }

    /**
     * Create an instance of BehaviorType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public BehaviorType createBehaviorType()
        throws JAXBException
    {
        return new BehaviorTypeImpl();
    }

    /**
     * Create an instance of CodeBehaviorType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public CodeBehaviorType createCodeBehaviorType()
        throws JAXBException
    {
        return new CodeBehaviorTypeImpl();
    }

    /**
     * Create an instance of DescendantReIndexerType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public DescendantReIndexerType createDescendantReIndexerType()
        throws JAXBException
    {
        // Returns the bare type. It is not the element form that ReIndexingType lists hold; that
        // form comes from createReIndexingTypeDescendantReIndexer.
        return new DescendantReIndexerTypeImpl();
    }

    /**
     * Create an instance of XmlBehaviorType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public XmlBehaviorType createXmlBehaviorType()
        throws JAXBException
    {
        return new XmlBehaviorTypeImpl();
    }

    /**
     * Create an instance of SelfReIndexerType.ReClassificationType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public SelfReIndexerType.ReClassificationType createSelfReIndexerTypeReClassificationType()
        throws JAXBException
    {
        // Nested reclassification entry of a SelfReIndexerType. The reindexer factory reads
        // classification, hint, target, targetHint and targetValue from it.
        return new SelfReIndexerTypeImpl.ReClassificationTypeImpl();
    }

    /**
     * Create an instance of BehaviorsType.QueryBehavior
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public BehaviorsType.QueryBehavior createBehaviorsTypeQueryBehavior()
        throws JAXBException
    {
        return new BehaviorsTypeImpl.QueryBehaviorImpl();
    }

    /**
     * Create an instance of TemplateDictionaryType.DomainTemplate
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public TemplateDictionaryType.DomainTemplate createTemplateDictionaryTypeDomainTemplate()
        throws JAXBException
    {
        return new TemplateDictionaryTypeImpl.DomainTemplateImpl();
    }

    /**
     * Create an instance of BehaviorsType.CodeBehavior
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public BehaviorsType.CodeBehavior createBehaviorsTypeCodeBehavior()
        throws JAXBException
    {
        return new BehaviorsTypeImpl.CodeBehaviorImpl();
    }

    /**
     * Create an instance of DomainTemplateType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public DomainTemplateType createDomainTemplateType()
        throws JAXBException
    {
        return new DomainTemplateTypeImpl();
    }

    /**
     * Create an instance of ReIndexingType.SelfReIndexer
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ReIndexingType.SelfReIndexer createReIndexingTypeSelfReIndexer()
        throws JAXBException
    {
        // Returns the element form, which extends both Element and SelfReIndexerType. This is what
        // belongs in getSelfReIndexerOrDescendantReIndexerOrCascadeReIndexer.
        return new ReIndexingTypeImpl.SelfReIndexerImpl();
    }

    /**
     * Create an instance of RelationshipConstraintType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public RelationshipConstraintType createRelationshipConstraintType()
        throws JAXBException
    {
        return new RelationshipConstraintTypeImpl();
    }

    /**
     * Create an instance of IndicesType.NodeValueIndex
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public IndicesType.NodeValueIndex createIndicesTypeNodeValueIndex()
        throws JAXBException
    {
        return new IndicesTypeImpl.NodeValueIndexImpl();
    }

    /**
     * Create an instance of IndicesType.LocalNameIndex
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public IndicesType.LocalNameIndex createIndicesTypeLocalNameIndex()
        throws JAXBException
    {
        return new IndicesTypeImpl.LocalNameIndexImpl();
    }

    /**
     * Create an instance of QueryBehaviorType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public QueryBehaviorType createQueryBehaviorType()
        throws JAXBException
    {
        return new QueryBehaviorTypeImpl();
    }

    /**
     * Create an instance of BehaviorsType.XmlBehavior
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public BehaviorsType.XmlBehavior createBehaviorsTypeXmlBehavior()
        throws JAXBException
    {
        return new BehaviorsTypeImpl.XmlBehaviorImpl();
    }

    /**
     * Create an instance of LocalNameIndexType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public LocalNameIndexType createLocalNameIndexType()
        throws JAXBException
    {
        return new LocalNameIndexTypeImpl();
    }

    /**
     * Create an instance of TemplateDictionary
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public TemplateDictionary createTemplateDictionary()
        throws JAXBException
    {
        // Root object, matching the only entry in rootTagMap.
        return new TemplateDictionaryImpl();
    }

    /**
     * Create an instance of FullNameIndexType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public FullNameIndexType createFullNameIndexType()
        throws JAXBException
    {
        return new FullNameIndexTypeImpl();
    }

    /**
     * Create an instance of ReIndexingType.CascadeReIndexer
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ReIndexingType.CascadeReIndexer createReIndexingTypeCascadeReIndexer()
        throws JAXBException
    {
        // Element form of a cascade reindexer, suitable for the ReIndexingType list.
        // createCascadeReIndexerType returns the bare type instead.
        return new ReIndexingTypeImpl.CascadeReIndexerImpl();
    }

    /**
     * Create an instance of DomainTemplateType.InheritanceType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public DomainTemplateType.InheritanceType createDomainTemplateTypeInheritanceType()
        throws JAXBException
    {
        return new DomainTemplateTypeImpl.InheritanceTypeImpl();
    }

    /**
     * Create an instance of IndicesType.AttributeIndex
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public IndicesType.AttributeIndex createIndicesTypeAttributeIndex()
        throws JAXBException
    {
        return new IndicesTypeImpl.AttributeIndexImpl();
    }

    /**
     * Create an instance of NodeValueIndexType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public NodeValueIndexType createNodeValueIndexType()
        throws JAXBException
    {
        return new NodeValueIndexTypeImpl();
    }

    /**
     * Create an instance of ReIndexingType.DescendantReIndexer
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ReIndexingType.DescendantReIndexer createReIndexingTypeDescendantReIndexer()
        throws JAXBException
    {
        // Element form of a descendant reindexer, extending both Element and
        // DescendantReIndexerType.
        return new ReIndexingTypeImpl.DescendantReIndexerImpl();
    }

    /**
     * Create an instance of CascadeReIndexerType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public CascadeReIndexerType createCascadeReIndexerType()
        throws JAXBException
    {
        // Bare cascade type without the Element interface. Its relationshipToTarget, target,
        // targetHint and targetValue drive how many reindexers are built.
        return new CascadeReIndexerTypeImpl();
    }

    /**
     * Create an instance of IndexType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public IndexType createIndexType()
        throws JAXBException
    {
        return new IndexTypeImpl();
    }

    /**
     * Create an instance of BehaviorsType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public BehaviorsType createBehaviorsType()
        throws JAXBException
    {
        return new BehaviorsTypeImpl();
    }

    /**
     * Create an instance of IndicesType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public IndicesType createIndicesType()
        throws JAXBException
    {
        return new IndicesTypeImpl();
    }

    /**
     * Create an instance of AttributeIndexType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public AttributeIndexType createAttributeIndexType()
        throws JAXBException
    {
        return new AttributeIndexTypeImpl();
    }

    /**
     * Create an instance of RelationshipConstraintType.RestrictionType.RestrictedAttributeType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public RelationshipConstraintType.RestrictionType.RestrictedAttributeType createRelationshipConstraintTypeRestrictionTypeRestrictedAttributeType()
        throws JAXBException
    {
        // Innermost nested implementation, two levels below RelationshipConstraintTypeImpl.
        return new RelationshipConstraintTypeImpl.RestrictionTypeImpl.RestrictedAttributeTypeImpl();
    }

    /**
     * Create an instance of SelfReIndexerType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public SelfReIndexerType createSelfReIndexerType()
        throws JAXBException
    {
        // Bare self reindexer type. Use createReIndexingTypeSelfReIndexer when the object must go
        // into a ReIndexingType list.
        return new SelfReIndexerTypeImpl();
    }

    /**
     * Create an instance of RelationshipTemplateType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public RelationshipTemplateType createRelationshipTemplateType()
        throws JAXBException
    {
        return new RelationshipTemplateTypeImpl();
    }

    /**
     * Create an instance of ReIndexingType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ReIndexingType createReIndexingType()
        throws JAXBException
    {
        return new ReIndexingTypeImpl();
    }

    /**
     * Create an instance of TemplateDictionaryType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public TemplateDictionaryType createTemplateDictionaryType()
        throws JAXBException
    {
        return new TemplateDictionaryTypeImpl();
    }

}
