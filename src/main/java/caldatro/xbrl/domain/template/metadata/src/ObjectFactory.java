package caldatro.xbrl.domain.template.metadata.src;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import caldatro.xbrl.common.jaxb.runtime.src.DefaultJAXBContextImpl;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfo;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfoImpl;
import caldatro.xbrl.domain.template.metadata.src.impl.JAXBVersion;

/**
 * <p>
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in the caldatro.xbrl.domain.template.metadata.src package.
 * <p>
 * An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Holds the 44 interface-to-implementation entries put below. HashMap rounds the capacity of
     * 60 up to 64, so with the 0.75 load factor it first resizes past 48 entries. Registering more
     * than four further types therefore triggers a rehash during class initialization.
     */
    private static HashMap defaultImplementations = new HashMap(60,0.75F);
    /**
     * Maps the qualified name of each tag accepted as a document root to its content interface.
     * The static block registers only MethodSet.
     */
    private static HashMap rootTagMap = new HashMap();
    /**
     * Static initializers run top to bottom, so both maps must be declared above this line. They
     * are still empty when handed over here and are filled by the static block that follows. Every
     * ObjectFactory instance shares this one grammarInfo.
     */
    public final static GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, caldatro.xbrl.domain.template.metadata.src.ObjectFactory.class);
    /**
     * Exposes the JAXBVersion class from the impl package as a public constant.
     */
    public final static Class version = (JAXBVersion.class);

    static {
        // Keys are content interfaces and values are implementation class names held as strings.
        // Each entry pairs with a create method below that constructs the same class directly.
        // When a type is added, renamed or replaced, change both places together, or lookups by
        // interface and the create methods will produce different classes.
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl");
        // Nested interfaces map to the nested implementation inside the matching outer Impl class.
        // Simple names such as DtsQuerySelector recur under several outer types, so only the outer
        // type tells these keys apart.
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodType.DtsQuerySelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.DtsQuerySelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.RemoveDomainObject.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.RemoveDomainObjectImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.InstructionType.DomainObjectSelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.DomainObjectSelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.DomainObjectSelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.DomainObjectSelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodType.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodType.ConditionSet.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.ConditionSetImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.InstructionType.RunMethod.class), "caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.RunMethodImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodType.CreateRelationship.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.CreateRelationshipImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.ConstantSelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.ConstantSelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.FailureType.CreateDomainObject.class), "caldatro.xbrl.domain.template.metadata.src.impl.FailureTypeImpl.CreateDomainObjectImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.CreateDomainObject.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.CreateDomainObjectImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodType.DTSAddReferencedLocation.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.DTSAddReferencedLocationImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.RemoveDomainObject.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.RemoveDomainObjectImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodType.RunMethod.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.RunMethodImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.FailureType.class), "caldatro.xbrl.domain.template.metadata.src.impl.FailureTypeImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.FailureType.CreateMemo.class), "caldatro.xbrl.domain.template.metadata.src.impl.FailureTypeImpl.CreateMemoImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodType.RemoveRelationship.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.RemoveRelationshipImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.DTSQueryType.DomainObjectSelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.DTSQueryTypeImpl.DomainObjectSelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.CreateRelationship.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.CreateRelationshipImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.CreateMemo.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.CreateMemoImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.DtsQuerySelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.DtsQuerySelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.SelectorType.class), "caldatro.xbrl.domain.template.metadata.src.impl.SelectorTypeImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodType.CreateDomainObject.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.CreateDomainObjectImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.DtsQuerySelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.DtsQuerySelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.RunMethod.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.RunMethodImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodType.RemoveDomainObject.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.RemoveDomainObjectImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.InstructionType.DtsQuerySelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.DtsQuerySelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodSetType.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodSetTypeImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ReturnType.class), "caldatro.xbrl.domain.template.metadata.src.impl.ReturnTypeImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.InstructionType.ConstantSelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.ConstantSelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ReturnType.DtsQuerySelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.ReturnTypeImpl.DtsQuerySelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.DTSQueryType.ConstantSelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.DTSQueryTypeImpl.ConstantSelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.DTSQueryType.class), "caldatro.xbrl.domain.template.metadata.src.impl.DTSQueryTypeImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.ConditionSet.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.ConditionSetImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.InstructionType.DTSAddReferencedLocation.class), "caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.DTSAddReferencedLocationImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.RunMethod.class), "caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.RunMethodImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.MethodSet.class), "caldatro.xbrl.domain.template.metadata.src.impl.MethodSetImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ArgumentSelectorType.class), "caldatro.xbrl.domain.template.metadata.src.impl.ArgumentSelectorTypeImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.InstructionType.class), "caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.SelectorType.ConstantSelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.SelectorTypeImpl.ConstantSelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.SelectorType.DomainObjectSelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.SelectorTypeImpl.DomainObjectSelectorImpl");
        defaultImplementations.put((caldatro.xbrl.domain.template.metadata.src.ReturnType.DomainObjectSelector.class), "caldatro.xbrl.domain.template.metadata.src.impl.ReturnTypeImpl.DomainObjectSelectorImpl");
        // The namespace URI is empty, so MethodSet is recognised as root only as an unqualified
        // tag. No other type is registered as a root.
        rootTagMap.put(new QName("", "MethodSet"), caldatro.xbrl.domain.template.metadata.src.MethodSet.class);
    }

    /**
     * Passes the shared static grammarInfo, so every instance sees the same two maps.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Delegates unchanged to the superclass with the interface Class. The create methods below do
     * not go through this path; they call the implementation constructors directly.
     */
    @Override
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    /**
     * Property names and their values are handled entirely by the superclass. This override adds
     * no names of its own.
     */
    @Override
    public Object getProperty(String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    /**
     * Any property the superclass accepts or rejects is accepted or rejected here unchanged.
     */
    @Override
    public void setProperty(String name, Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ConditionSetInstructionType createConditionSetInstructionType()
        throws JAXBException
    {
        // Returns a new instance on every call. Nothing is cached or shared between callers.
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodType.DtsQuerySelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public caldatro.xbrl.domain.template.metadata.src.MethodType.DtsQuerySelector createMethodTypeDtsQuerySelector()
        throws JAXBException
    {
        // Belongs to MethodType. The DtsQuerySelector interfaces under InstructionType,
        // ConditionSetInstructionType, ConditionSetSuccessAndFailureType and ReturnType are
        // separate types, so an object from here cannot stand in for any of them.
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.DtsQuerySelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.RemoveDomainObject
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.RemoveDomainObject createConditionSetSuccessAndFailureTypeRemoveDomainObject()
        throws JAXBException
    {
        // RemoveDomainObject also exists under ConditionSetInstructionType and MethodType. Each
        // create method is tied to its own outer type, so pick the one matching the parent the
        // object will be added to.
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.RemoveDomainObjectImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.InstructionType.DomainObjectSelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public InstructionType.DomainObjectSelector createInstructionTypeDomainObjectSelector()
        throws JAXBException
    {
        // DomainObjectSelector exists under InstructionType, ConditionSetInstructionType,
        // DTSQueryType, SelectorType and ReturnType. These are five distinct interfaces, which is
        // why each method name carries the outer type as a prefix.
        return new caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.DomainObjectSelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.DomainObjectSelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ConditionSetInstructionType.DomainObjectSelector createConditionSetInstructionTypeDomainObjectSelector()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.DomainObjectSelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodType createMethodType()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodType.ConditionSet
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodType.ConditionSet createMethodTypeConditionSet()
        throws JAXBException
    {
        // MethodType.ConditionSet and ConditionSetSuccessAndFailureType.ConditionSet are distinct
        // interfaces. Choose by the parent that will hold the object.
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.ConditionSetImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.InstructionType.RunMethod
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public InstructionType.RunMethod createInstructionTypeRunMethod()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.RunMethodImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodType.CreateRelationship
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodType.CreateRelationship createMethodTypeCreateRelationship()
        throws JAXBException
    {
        // CreateRelationship is defined under MethodType and ConditionSetSuccessAndFailureType
        // only. FailureType has no such nested type in this factory.
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.CreateRelationshipImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.ConstantSelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ConditionSetInstructionType.ConstantSelector createConditionSetInstructionTypeConstantSelector()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.ConstantSelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.FailureType.CreateDomainObject
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public caldatro.xbrl.domain.template.metadata.src.FailureType.CreateDomainObject createFailureTypeCreateDomainObject()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.FailureTypeImpl.CreateDomainObjectImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.CreateDomainObject
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.CreateDomainObject createConditionSetSuccessAndFailureTypeCreateDomainObject()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.CreateDomainObjectImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodType.DTSAddReferencedLocation
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodType.DTSAddReferencedLocation createMethodTypeDTSAddReferencedLocation()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.DTSAddReferencedLocationImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.RemoveDomainObject
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ConditionSetInstructionType.RemoveDomainObject createConditionSetInstructionTypeRemoveDomainObject()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.RemoveDomainObjectImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodType.RunMethod
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodType.RunMethod createMethodTypeRunMethod()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.RunMethodImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.FailureType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public FailureType createFailureType()
        throws JAXBException
    {
        // The only nested types this factory creates for FailureType are CreateDomainObject and
        // CreateMemo.
        return new caldatro.xbrl.domain.template.metadata.src.impl.FailureTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.FailureType.CreateMemo
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public FailureType.CreateMemo createFailureTypeCreateMemo()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.FailureTypeImpl.CreateMemoImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ConditionSetSuccessAndFailureType createConditionSetSuccessAndFailureType()
        throws JAXBException
    {
        // This factory creates RemoveDomainObject, CreateDomainObject, CreateRelationship,
        // CreateMemo, DtsQuerySelector, ConditionSet and RunMethod as nested types of
        // ConditionSetSuccessAndFailureType.
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodType.RemoveRelationship
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodType.RemoveRelationship createMethodTypeRemoveRelationship()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.RemoveRelationshipImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.DTSQueryType.DomainObjectSelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public DTSQueryType.DomainObjectSelector createDTSQueryTypeDomainObjectSelector()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.DTSQueryTypeImpl.DomainObjectSelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.CreateRelationship
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.CreateRelationship createConditionSetSuccessAndFailureTypeCreateRelationship()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.CreateRelationshipImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.CreateMemo
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.CreateMemo createConditionSetSuccessAndFailureTypeCreateMemo()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.CreateMemoImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.DtsQuerySelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ConditionSetInstructionType.DtsQuerySelector createConditionSetInstructionTypeDtsQuerySelector()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.DtsQuerySelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.SelectorType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public SelectorType createSelectorType()
        throws JAXBException
    {
        // SelectorType is also the base of the nested selectors in ReturnType and SelectorType.
        // Those objects therefore carry value, name, saveDO and their own selector list as well.
        return new caldatro.xbrl.domain.template.metadata.src.impl.SelectorTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodType.CreateDomainObject
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodType.CreateDomainObject createMethodTypeCreateDomainObject()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.CreateDomainObjectImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.DtsQuerySelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.DtsQuerySelector createConditionSetSuccessAndFailureTypeDtsQuerySelector()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.DtsQuerySelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType.RunMethod
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ConditionSetInstructionType.RunMethod createConditionSetInstructionTypeRunMethod()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetInstructionTypeImpl.RunMethodImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodType.RemoveDomainObject
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodType.RemoveDomainObject createMethodTypeRemoveDomainObject()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.RemoveDomainObjectImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.InstructionType.DtsQuerySelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public InstructionType.DtsQuerySelector createInstructionTypeDtsQuerySelector()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.DtsQuerySelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodSetType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodSetType createMethodSetType()
        throws JAXBException
    {
        // MethodSetType and MethodSet are registered separately, and only MethodSet appears in
        // rootTagMap. Use createMethodSet for an object meant as a document root.
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodSetTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ReturnType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ReturnType createReturnType()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ReturnTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.InstructionType.ConstantSelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public InstructionType.ConstantSelector createInstructionTypeConstantSelector()
        throws JAXBException
    {
        // InstructionType and ConditionSetInstructionType each allow ConstantSelector alongside
        // DomainObjectSelector and DtsQuerySelector. DTSQueryType allows only ConstantSelector and
        // DomainObjectSelector, and ReturnType allows no ConstantSelector at all.
        return new caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.ConstantSelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ReturnType.DtsQuerySelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ReturnType.DtsQuerySelector createReturnTypeDtsQuerySelector()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ReturnTypeImpl.DtsQuerySelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.DTSQueryType.ConstantSelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public DTSQueryType.ConstantSelector createDTSQueryTypeConstantSelector()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.DTSQueryTypeImpl.ConstantSelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.DTSQueryType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public DTSQueryType createDTSQueryType()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.DTSQueryTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.ConditionSet
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.ConditionSet createConditionSetSuccessAndFailureTypeConditionSet()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.ConditionSetImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.InstructionType.DTSAddReferencedLocation
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public InstructionType.DTSAddReferencedLocation createInstructionTypeDTSAddReferencedLocation()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl.DTSAddReferencedLocationImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.RunMethod
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType.RunMethod createConditionSetSuccessAndFailureTypeRunMethod()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ConditionSetSuccessAndFailureTypeImpl.RunMethodImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.MethodSet
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public MethodSet createMethodSet()
        throws JAXBException
    {
        // This is the only type whose objects match the registered root tag MethodSet.
        return new caldatro.xbrl.domain.template.metadata.src.impl.MethodSetImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ArgumentSelectorType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ArgumentSelectorType createArgumentSelectorType()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.ArgumentSelectorTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.InstructionType
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public InstructionType createInstructionType()
        throws JAXBException
    {
        return new caldatro.xbrl.domain.template.metadata.src.impl.InstructionTypeImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.SelectorType.ConstantSelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public SelectorType.ConstantSelector createSelectorTypeConstantSelector()
        throws JAXBException
    {
        // A ConstantSelector goes into the getDomainObjectSelectorOrConstantSelector list of a
        // parent SelectorType. Because it is itself a SelectorType, it can hold further selectors.
        return new caldatro.xbrl.domain.template.metadata.src.impl.SelectorTypeImpl.ConstantSelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.SelectorType.DomainObjectSelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public SelectorType.DomainObjectSelector createSelectorTypeDomainObjectSelector()
        throws JAXBException
    {
        // Same list as ConstantSelector. Nesting these objects builds selector trees of any depth.
        return new caldatro.xbrl.domain.template.metadata.src.impl.SelectorTypeImpl.DomainObjectSelectorImpl();
    }

    /**
     * Create an instance of caldatro.xbrl.domain.template.metadata.src.ReturnType.DomainObjectSelector
     * 
     * @throws JAXBException
     *     if an error occurs
     */
    public ReturnType.DomainObjectSelector createReturnTypeDomainObjectSelector()
        throws JAXBException
    {
        // ReturnType's list accepts this type and ReturnType.DtsQuerySelector.
        // SelectorType.DomainObjectSelector is a different interface and does not match.
        return new caldatro.xbrl.domain.template.metadata.src.impl.ReturnTypeImpl.DomainObjectSelectorImpl();
    }

}
