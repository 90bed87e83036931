/*
 * Loads sample files through the configuration, pattern set, validation pattern set, query
 * registry, template dictionary and method readers, and compares a few fields of each result with
 * the sample. The configuration goes through a StAX reader with external entities and DTDs turned
 * off. Proxies, which has no root binding, is read through a hand-built context whose grammar maps
 * that name to a local element class. One test checks how each reader reports an unknown element.
 */
package caldatro.xbrl.common.jaxb.runtime.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

import caldatro.xbrl.common.pattern.src.IPattern;
import caldatro.xbrl.common.pattern.src.PatternException;
import caldatro.xbrl.common.pattern.src.ValueObjectPatternSet;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.domain.method.src.MethodRegistry;
import caldatro.xbrl.domain.query.queryRegistry.src.XmlQueryRegistry;
import caldatro.xbrl.domain.template.src.AbstractRelationshipTemplate;
import caldatro.xbrl.domain.template.src.AbstractTemplate;
import caldatro.xbrl.domain.template.src.GenericTemplateDictionaryBuilder;
import caldatro.xbrl.domain.template.src.MethodsReader;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.Xbrl21DTSQueryFactory;
import caldatro.xbrl.domain.xbrl21Domain.factory.src.ImplementationDictionary;
import caldatro.xbrl.src.DefaultSchemaLocationResolutionListType;
import caldatro.xbrl.src.DotNetToJavaProxyType;
import caldatro.xbrl.src.JavaToDotNetProxyType;
import caldatro.xbrl.src.LoadSchemaType;
import caldatro.xbrl.src.OptionType;
import caldatro.xbrl.src.PreloadType;
import caldatro.xbrl.src.ProxiesType;
import caldatro.xbrl.src.SchemaLocationResolutionType;
import caldatro.xbrl.src.TraceType;
import caldatro.xbrl.src.ValidationType;
import caldatro.xbrl.src.ValidatorType;
import caldatro.xbrl.src.XbrlConfigurationType;
import caldatro.xbrl.src.XbrlLocationControllerPatternPathType;
import caldatro.xbrl.src.impl.ProxiesTypeImpl;
import caldatro.xbrl.validation.pattern.src.IValidationPattern;
import caldatro.xbrl.validation.pattern.src.ValidationPatternSet;

/**
 * Reads a small document of each of the six JAXB vocabularies through the program's own reader for it.
 */
public class JaxbVocabulariesTest
{
    /**
     * The path resolves against the working directory, so the tests must run from the project
     * folder.
     */
    private static String sample(String name) {
        return new File("src/test/resources/samples/jaxb/" + name).getAbsolutePath();
    }

    /** The configuration file, read as Xbrl.processConfigurationFile reads it: through an XMLStreamReader. */
    private static XbrlConfigurationType readConfiguration(String file) throws Exception {
        // The context path names the caldatro.xbrl.src package, whose bindings must know the
        // configuration root element.
        JAXBContext jaxbcontext = JAXBContext.newInstance("caldatro.xbrl.src");
        XMLInputFactory inputFactory = XMLInputFactory.newFactory();
        // With external entities and DTDs off, the reader loads nothing beyond the sample file
        // itself.
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        return (XbrlConfigurationType) jaxbcontext.createUnmarshaller().unmarshal(
            inputFactory.createXMLStreamReader(new FileInputStream(file)));
    }

    /** A Proxies element, made as XbrlConfigurationTypeImpl makes its element classes: the configuration binds ProxiesType to none. */
    public static class ProxiesImpl extends ProxiesTypeImpl {
        /**
         * The element handler wraps the type's handler under the name Proxies, as the generated
         * root classes do, so a Proxies document can be read as a root.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "Proxies", false, super.createUnmarshaller(context));
        }
    }

    private static ProxiesType readProxies(String xml) throws Exception {
        // roots maps the unnamespaced name Proxies to the interface, and impls maps that interface
        // to the local class that the context will create.
        HashMap roots = new HashMap();
        roots.put(new QName("", "Proxies"), ProxiesType.class);
        HashMap impls = new HashMap();
        impls.put(ProxiesType.class, ProxiesImpl.class);
        return (ProxiesType) new DefaultJAXBContextImpl(new GrammarInfoImpl(roots, impls, ProxiesImpl.class))
            .createUnmarshaller().unmarshal(new InputSource(new StringReader(xml)));
    }

    @Test
    public void readsConfiguration() throws Exception {
        // The top-level choices come back as one list in document order, ten here, and the checks
        // below index it by position, so reordering the sample breaks them.
        List choices = readConfiguration(sample("XbrlConfiguration.xml")).getDefaultSchemaLocationResolutionListOrPreloadOrTransformation();
        assertEquals(10, choices.size());
        // Each checked item is cast to the type expected at its position, so a different type
        // fails with ClassCastException, and index 3 is not checked.
        assertTrue(((TraceType) choices.get(0)).isValue());
        assertEquals("abc", ((XbrlConfigurationType.CoreRootSource) choices.get(1)).getValue());
        SchemaLocationResolutionType resolution = (SchemaLocationResolutionType)
            ((DefaultSchemaLocationResolutionListType) choices.get(2)).getSchemaLocationResolution().get(0);
        assertEquals("ns1", resolution.getNamespace());
        // The physical URI keeps the literal $COREROOT text, since plain JAXB reading does no
        // substitution.
        assertEquals("$COREROOT/p1", resolution.getPhysicalUri());
        assertEquals("Peek", ((XbrlLocationControllerPatternPathType) choices.get(4)).getName());
        LoadSchemaType loadSchema = (LoadSchemaType) ((PreloadType) choices.get(5)).getLoadSchema().get(0);
        assertTrue(loadSchema.isDefaultIgnoreDuringFind());
        assertEquals(2, loadSchema.getAddReference().size());
        ValidatorType validator = (ValidatorType) ((ValidationType) choices.get(6)).getValidator().get(0);
        assertEquals("ps", validator.getPatternSetUri());
        assertEquals("v1", ((OptionType) validator.getOption().get(0)).getValue());
        // An option given without a value reads back as an empty string rather than null.
        assertEquals("", ((OptionType) validator.getOption().get(1)).getValue());
    }

    @Test
    public void readsValueObjectPatternSet() throws Exception {
        ValueObjectPatternSet patternSet = new ValueObjectPatternSet();
        // loadPattern takes the absolute path, and only the first pattern from the iterator is
        // checked.
        patternSet.loadPattern(sample("PatternSet.xml"));
        assertEquals("S", patternSet.getPatternSetName());
        IPattern pattern = (IPattern) patternSet.getPatternList().next();
        assertEquals("Discovery", pattern.getDetectionType());
        assertNotNull(pattern.getFailure());
        assertTrue(pattern.getPatternList().hasNext());
    }

    @Test
    public void readsValidationPatternSet() throws Exception {
        ValidationPatternSet patternSet = new ValidationPatternSet();
        patternSet.loadPattern(sample("ValidationPatternSet.xml"));
        IValidationPattern pattern = (IValidationPattern) patternSet.getPatternList().next();
        assertEquals("ID1", pattern.getID());
        assertTrue(pattern.getProcessOverride());
        assertNotNull(pattern.getFailure());
    }

    @Test
    public void readsQueryRegistry() throws Exception {
        XmlQueryRegistry registry = new XmlQueryRegistry();
        // The DTS query factory is in place before load, and the count of 2 and the contained URI
        // both come from the sample.
        registry.setDTSQueryFactory(new Xbrl21DTSQueryFactory());
        registry.load(sample("QueryRegistry.xml"));
        assertEquals(2, registry.getCount());
        assertTrue(registry.contains("query://test#Children"));
    }

    @Test
    public void readsTemplateDictionary() throws Exception {
        HashMap dictionary = new GenericTemplateDictionaryBuilder(ImplementationDictionary.getInstance().create())
            .buildTemplateDictionary(sample("TemplateDictionary.xml"));
        // the abstract template [AbstractXbrlDomain] only hands its behaviours to AbstractXbrlDomain
        assertEquals(2, dictionary.size());
        // Each entry is cast to its expected template class: the Namespace URI to
        // AbstractTemplate, the DtsEdge URI to AbstractRelationshipTemplate.
        AbstractTemplate namespace = (AbstractTemplate) dictionary.get("domain://caldatro.com/Xbrl/Namespace#Namespace");
        assertEquals("implementation://caldatro.com/Xbrl/Namespace#Namespace", namespace.getImplementationUri());
        AbstractRelationshipTemplate edge = (AbstractRelationshipTemplate) dictionary.get("relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge");
        assertEquals(1, edge.getMaxTo());
    }

    @Test
    public void readsMethodSet() throws Exception {
        // Loading returns nothing; the method is found afterwards through the MethodRegistry
        // singleton under the id b1, and it stays registered for the rest of the JVM run.
        new MethodsReader().loadPattern(sample("MethodSet.xml"));
        caldatro.xbrl.common.src.IMethod method = (caldatro.xbrl.common.src.IMethod) MethodRegistry.getInstance().lookup("b1");
        assertEquals("m1", method.getMethodName());
        assertTrue(method.getInstructions().hasNext());
        assertNotNull(method.getReturnSelector());
    }

    @Test
    public void unknownElementIsAnError() throws Exception {
        // The same file goes to three readers, each reporting the unknown element its own way: the
        // generic XML helper returns null, the pattern set reader throws PatternException, the
        // configuration reader throws UnmarshalException.
        assertNull(XMLUtils.getObjectFromXml(sample("UnknownElement.xml"), "caldatro.xbrl.common.pattern.src"));
        try {
            new ValueObjectPatternSet().loadPattern(sample("UnknownElement.xml"));
            fail();
        } catch (PatternException e) {
            // the unreadable pattern file is reported to the caller
        }
        try {
            readConfiguration(sample("UnknownElement.xml"));
            fail();
        } catch (UnmarshalException e) {
            // PatternSet is no root element of the configuration vocabulary
        }
    }

    @Test
    public void readsDotNetToJavaProxy() throws Exception {
        // The fragment is parsed from a string; the nested ClassPath only has to parse, while the
        // first proxy's two attributes are compared.
        DotNetToJavaProxyType proxy = (DotNetToJavaProxyType) readProxies("<Proxies><dotNetToJavaProxy logicalUri=\"l\" name=\"n\">"
            + "<ClassPath><JarFile physicalUri=\"a.jar\"/></ClassPath></dotNetToJavaProxy></Proxies>").getDotNetToJavaProxy().get(0);
        assertEquals("l", proxy.getLogicalUri());
        assertEquals("n", proxy.getName());
    }

    @Test
    public void readsJavaToDotNetProxy() throws Exception {
        // The reverse direction is read the same way, with an AssemblyList in place of the
        // ClassPath.
        JavaToDotNetProxyType proxy = (JavaToDotNetProxyType) readProxies("<Proxies><javaToDotNetProxy logicalUri=\"l\" name=\"n\">"
            + "<AssemblyList><AssemblyFile physicalUri=\"a.dll\"/></AssemblyList></javaToDotNetProxy></Proxies>").getJavaToDotNetProxy().get(0);
        assertEquals("l", proxy.getLogicalUri());
        assertEquals("n", proxy.getName());
    }
}
