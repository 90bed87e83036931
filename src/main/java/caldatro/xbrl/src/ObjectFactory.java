/*
 * Serves as the binding context and object factory for the configuration schema. Static maps
 * record, for each content interface, the name of its implementation class, and map the
 * unqualified root element XbrlConfiguration to its interface. Both maps are wrapped in one
 * GrammarInfoImpl, which every instance hands to DefaultJAXBContextImpl. The generic newInstance
 * and property methods forward to that superclass, while each create method builds its
 * implementation directly with new.
 */
package caldatro.xbrl.src;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import caldatro.xbrl.common.jaxb.runtime.src.DefaultJAXBContextImpl;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfo;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfoImpl;
import caldatro.xbrl.src.impl.DefaultSchemaLocationResolutionListTypeImpl;
import caldatro.xbrl.src.impl.ExtensionFunctionModuleTypeImpl;
import caldatro.xbrl.src.impl.FakeTypeImpl;
import caldatro.xbrl.src.impl.JAXBVersion;
import caldatro.xbrl.src.impl.LanguageTypeImpl;
import caldatro.xbrl.src.impl.LoadSchemaTypeImpl;
import caldatro.xbrl.src.impl.NodeWrapperTypeImpl;
import caldatro.xbrl.src.impl.OptionTypeImpl;
import caldatro.xbrl.src.impl.PreloadTypeImpl;
import caldatro.xbrl.src.impl.SchemaLocationResolutionTypeImpl;
import caldatro.xbrl.src.impl.TopViewTypeImpl;
import caldatro.xbrl.src.impl.TraceTypeImpl;
import caldatro.xbrl.src.impl.TransformationTypeImpl;
import caldatro.xbrl.src.impl.ValidationTypeImpl;
import caldatro.xbrl.src.impl.ValidatorTypeImpl;
import caldatro.xbrl.src.impl.XbrlConfigurationImpl;
import caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl;
import caldatro.xbrl.src.impl.XbrlLocationControllerPatternPathTypeImpl;
import caldatro.xbrl.src.impl.XmlBehaviorMethodsPathTypeImpl;

public class ObjectFactory  extends DefaultJAXBContextImpl 
{
    /**
     * Initial capacity 0x28 is 40; with load factor 0.75 the map resizes above 30 entries, and the
     * static block stores 29.
     */
    private static HashMap defaultImplementations = new HashMap(0x28, 0.75F);
    /**
     * Keyed by element QName; its single entry, added in the static block, uses an empty namespace
     * URI.
     */
    private static HashMap rootTagMap = new HashMap();
    /**
     * Static fields initialize in textual order, so both maps already exist here but are still
     * empty; the static block fills them afterwards through these same references. Declaring the
     * maps below this line would pass null instead.
     */
    public static final GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ObjectFactory.class);
    public static final Class version = JAXBVersion.class;
    
    static 
    {
        // Each key is a content interface and each value names its implementation as a string;
        // nested implementations are written with a dot between outer and inner class, as in
        // XbrlConfigurationTypeImpl.TraceImpl.
        defaultImplementations.put(PreloadType.class, "caldatro.xbrl.src.impl.PreloadTypeImpl");
        defaultImplementations.put(XbrlConfigurationType.Trace.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.TraceImpl");
        defaultImplementations.put(XbrlConfigurationType.CoreRootSource.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.CoreRootSourceImpl");
        defaultImplementations.put(ValidatorType.class, "caldatro.xbrl.src.impl.ValidatorTypeImpl");
        defaultImplementations.put(XbrlConfigurationType.DefaultSchemaLocationResolutionList.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.DefaultSchemaLocationResolutionListImpl");
        defaultImplementations.put(TraceType.class, "caldatro.xbrl.src.impl.TraceTypeImpl");
        defaultImplementations.put(FakeType.class, "caldatro.xbrl.src.impl.FakeTypeImpl");
        defaultImplementations.put(XbrlConfigurationType.Transformation.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.TransformationImpl");
        defaultImplementations.put(XbrlConfigurationType.XbrlLocationControllerPatternPath.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.XbrlLocationControllerPatternPathImpl");
        defaultImplementations.put(LoadSchemaType.class, "caldatro.xbrl.src.impl.LoadSchemaTypeImpl");
        defaultImplementations.put(XbrlConfigurationType.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl");
        defaultImplementations.put(TopViewType.class, "caldatro.xbrl.src.impl.TopViewTypeImpl");
        defaultImplementations.put(XbrlConfigurationType.Validation.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.ValidationImpl");
        defaultImplementations.put(NodeWrapperType.class, "caldatro.xbrl.src.impl.NodeWrapperTypeImpl");
        defaultImplementations.put(LoadSchemaType.AddReferenceType.class, "caldatro.xbrl.src.impl.LoadSchemaTypeImpl.AddReferenceTypeImpl");
        defaultImplementations.put(XbrlConfigurationType.Preload.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.PreloadImpl");
        defaultImplementations.put(OptionType.class, "caldatro.xbrl.src.impl.OptionTypeImpl");
        // Both the root element interface XbrlConfiguration and its content type
        // XbrlConfigurationType are registered, each with its own implementation class.
        defaultImplementations.put(XbrlConfiguration.class, "caldatro.xbrl.src.impl.XbrlConfigurationImpl");
        defaultImplementations.put(XmlBehaviorMethodsPathType.class, "caldatro.xbrl.src.impl.XmlBehaviorMethodsPathTypeImpl");
        defaultImplementations.put(ValidationType.class, "caldatro.xbrl.src.impl.ValidationTypeImpl");
        defaultImplementations.put(LanguageType.class, "caldatro.xbrl.src.impl.LanguageTypeImpl");
        defaultImplementations.put(SchemaLocationResolutionType.class, "caldatro.xbrl.src.impl.SchemaLocationResolutionTypeImpl");
        defaultImplementations.put(ExtensionFunctionModuleType.class, "caldatro.xbrl.src.impl.ExtensionFunctionModuleTypeImpl");
        defaultImplementations.put(DefaultSchemaLocationResolutionListType.class, "caldatro.xbrl.src.impl.DefaultSchemaLocationResolutionListTypeImpl");
        defaultImplementations.put(XbrlConfigurationType.Language.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.LanguageImpl");
        defaultImplementations.put(TransformationType.class, "caldatro.xbrl.src.impl.TransformationTypeImpl");
        defaultImplementations.put(XbrlConfigurationType.XmlBehaviorMethodsPath.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.XmlBehaviorMethodsPathImpl");
        defaultImplementations.put(XbrlConfigurationType.TopView.class, "caldatro.xbrl.src.impl.XbrlConfigurationTypeImpl.TopViewImpl");
        defaultImplementations.put(XbrlLocationControllerPatternPathType.class, "caldatro.xbrl.src.impl.XbrlLocationControllerPatternPathTypeImpl");
        // Maps the unqualified XbrlConfiguration element to the XbrlConfiguration interface, which
        // extends both javax.xml.bind.Element and XbrlConfigurationType.
        rootTagMap.put(new QName("", "XbrlConfiguration"), XbrlConfiguration.class);
    }
    
    /**
     * Every instance passes the same static grammarInfo, so all contexts share the two maps filled
     * above.
     */
    public ObjectFactory()
    {
        super(grammarInfo);
    }
    
    /**
     * Forwards to the superclass unchanged; only the superclass, which received grammarInfo,
     * decides how the interface is resolved.
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }
    
    /**
     * Property lookup and update are left entirely to DefaultJAXBContextImpl; these overrides add
     * no checks of their own.
     */
    public Object getProperty(String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }
    
    public void setProperty(String name, Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }
    
    /**
     * The create methods do not consult defaultImplementations; each calls new on its
     * implementation directly, so adding a type means adding both a map entry and a matching
     * create method, with the two class names kept in step.
     */
    public PreloadType createPreloadType()
        throws JAXBException
    {
        return new PreloadTypeImpl();
    }
    
    public XbrlConfigurationType.Trace createXbrlConfigurationTypeTrace()
        throws JAXBException
    {
        // Returns a nested implementation of XbrlConfigurationTypeImpl; the top-level TraceType
        // comes from createTraceType instead.
        return new XbrlConfigurationTypeImpl.TraceImpl();
    }
    
    public XbrlConfigurationType.CoreRootSource createXbrlConfigurationTypeCoreRootSource()
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl.CoreRootSourceImpl();
    }
    
    /**
     * Passes the given string to the CoreRootSourceImpl constructor; it is the only create method
     * here that takes an argument.
     */
    public XbrlConfigurationType.CoreRootSource createXbrlConfigurationTypeCoreRootSource(String value)
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl.CoreRootSourceImpl(value);
    }
    
    public ValidatorType createValidatorType()
        throws JAXBException
    {
        return new ValidatorTypeImpl();
    }
    
    public XbrlConfigurationType.DefaultSchemaLocationResolutionList createXbrlConfigurationTypeDefaultSchemaLocationResolutionList()
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl.DefaultSchemaLocationResolutionListImpl();
    }
    
    public TraceType createTraceType()
        throws JAXBException
    {
        return new TraceTypeImpl();
    }
    
    public FakeType createFakeType()
        throws JAXBException
    {
        return new FakeTypeImpl();
    }
    
    public XbrlConfigurationType.Transformation createXbrlConfigurationTypeTransformation()
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl.TransformationImpl();
    }
    
    public XbrlConfigurationType.XbrlLocationControllerPatternPath createXbrlConfigurationTypeXbrlLocationControllerPatternPath()
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl.XbrlLocationControllerPatternPathImpl();
    }
    
    /**
     * Returns a LoadSchemaTypeImpl; its nested AddReferenceType is built separately by
     * createLoadSchemaTypeAddReferenceType.
     */
    public LoadSchemaType createLoadSchemaType()
        throws JAXBException
    {
        return new LoadSchemaTypeImpl();
    }
    
    /**
     * Creates the content type only; for the root element registered in rootTagMap, use
     * createXbrlConfiguration.
     */
    public XbrlConfigurationType createXbrlConfigurationType()
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl();
    }
    
    public TopViewType createTopViewType()
        throws JAXBException
    {
        return new TopViewTypeImpl();
    }
    
    public XbrlConfigurationType.Validation createXbrlConfigurationTypeValidation()
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl.ValidationImpl();
    }
    
    public NodeWrapperType createNodeWrapperType()
        throws JAXBException
    {
        return new NodeWrapperTypeImpl();
    }
    
    public LoadSchemaType.AddReferenceType createLoadSchemaTypeAddReferenceType()
        throws JAXBException
    {
        return new LoadSchemaTypeImpl.AddReferenceTypeImpl();
    }
    
    public XbrlConfigurationType.Preload createXbrlConfigurationTypePreload()
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl.PreloadImpl();
    }
    
    public OptionType createOptionType()
        throws JAXBException
    {
        return new OptionTypeImpl();
    }
    
    /**
     * Builds the root element object, whose interface is the value stored in rootTagMap.
     */
    public XbrlConfiguration createXbrlConfiguration()
        throws JAXBException
    {
        return new XbrlConfigurationImpl();
    }
    
    public XmlBehaviorMethodsPathType createXmlBehaviorMethodsPathType()
        throws JAXBException
    {
        return new XmlBehaviorMethodsPathTypeImpl();
    }
    
    public ValidationType createValidationType()
        throws JAXBException
    {
        // Builds the top-level ValidationType, while createXbrlConfigurationTypeValidation builds
        // the nested XbrlConfigurationType.Validation; callers must pick the interface they need.
        return new ValidationTypeImpl();
    }
    
    public LanguageType createLanguageType()
        throws JAXBException
    {
        return new LanguageTypeImpl();
    }
    
    public SchemaLocationResolutionType createSchemaLocationResolutionType()
        throws JAXBException
    {
        return new SchemaLocationResolutionTypeImpl();
    }
    
    public ExtensionFunctionModuleType createExtensionFunctionModuleType()
        throws JAXBException
    {
        return new ExtensionFunctionModuleTypeImpl();
    }
    
    public DefaultSchemaLocationResolutionListType createDefaultSchemaLocationResolutionListType()
        throws JAXBException
    {
        // Top-level list type, distinct from the nested list built by
        // createXbrlConfigurationTypeDefaultSchemaLocationResolutionList.
        return new DefaultSchemaLocationResolutionListTypeImpl();
    }
    
    public XbrlConfigurationType.Language createXbrlConfigurationTypeLanguage()
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl.LanguageImpl();
    }
    
    public TransformationType createTransformationType()
        throws JAXBException
    {
        return new TransformationTypeImpl();
    }
    
    public XbrlConfigurationType.XmlBehaviorMethodsPath createXbrlConfigurationTypeXmlBehaviorMethodsPath()
        throws JAXBException
    {
        return new XbrlConfigurationTypeImpl.XmlBehaviorMethodsPathImpl();
    }
    
    public XbrlConfigurationType.TopView createXbrlConfigurationTypeTopView()
        throws JAXBException
    {
        // Builds the nested TopView of XbrlConfigurationType; the top-level TopViewType is built
        // by createTopViewType, and each has its own map entry.
        return new XbrlConfigurationTypeImpl.TopViewImpl();
    }
    
    public XbrlLocationControllerPatternPathType createXbrlLocationControllerPatternPathType()
        throws JAXBException
    {
        // Builds the top-level pattern-path type; the nested form comes from
        // createXbrlConfigurationTypeXbrlLocationControllerPatternPath.
        return new XbrlLocationControllerPatternPathTypeImpl();
    }

}
