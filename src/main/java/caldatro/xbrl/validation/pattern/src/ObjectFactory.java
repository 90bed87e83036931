/*
 * Supplies the JAXB-style context and object factory for the validation pattern schema. A static
 * block fills two maps: one links each content interface to the class name of its implementation,
 * and the other links the unqualified root element PatternSet to its interface. Both maps go into
 * a single GrammarInfoImpl, and every constructor call hands that to DefaultJAXBContextImpl. The
 * property and newInstance methods only delegate to the superclass. The typed create methods build
 * their implementation classes directly.
 */
package caldatro.xbrl.validation.pattern.src;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import caldatro.xbrl.common.jaxb.runtime.src.DefaultJAXBContextImpl;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfo;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfoImpl;
import caldatro.xbrl.validation.pattern.src.impl.ActionTypeImpl;
import caldatro.xbrl.validation.pattern.src.impl.ComplexSelectorTypeImpl;
import caldatro.xbrl.validation.pattern.src.impl.FailureSelectorTypeImpl;
import caldatro.xbrl.validation.pattern.src.impl.FailureTypeImpl;
import caldatro.xbrl.validation.pattern.src.impl.JAXBVersion;
import caldatro.xbrl.validation.pattern.src.impl.PatternSetImpl;
import caldatro.xbrl.validation.pattern.src.impl.PatternSetTypeImpl;
import caldatro.xbrl.validation.pattern.src.impl.PatternTypeImpl;
import caldatro.xbrl.validation.pattern.src.impl.SelectorTypeImpl;

public class ObjectFactory extends DefaultJAXBContextImpl {


    /**
     * Interface-to-implementation-name table with 13 entries; capacity 19 at load factor 0.75
     * allows more than 13 entries before any resize.
     */
    private static HashMap defaultImplementations = new HashMap(19, 0.75F);
    /**
     * Root element name to interface table; it holds only the PatternSet entry.
     */
    private static HashMap rootTagMap = new HashMap();
    
    /**
     * Value object GrammarInfo implementation for this context.
     */
    public final static GrammarInfo grammarInfo; 
    
    /**
     * JAXB runtime version that this context is implemented for.
     */
    public final static Class version; 
    
    static {
        // The maps are still empty when they are passed here, but the rest of this static block
        // fills them before any ObjectFactory can be constructed.
        grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, caldatro.xbrl.validation.pattern.src.ObjectFactory.class);
        version = JAXBVersion.class;
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.FailureSelectorType.class, "caldatro.xbrl.validation.pattern.src.impl.FailureSelectorTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.ComplexSelectorType.SelectorPartType.class, "caldatro.xbrl.validation.pattern.src.impl.ComplexSelectorTypeImpl.SelectorPartTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.ActionType.DtsQueryPredicateType.class, "caldatro.xbrl.validation.pattern.src.impl.ActionTypeImpl.DtsQueryPredicateTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.ActionType.DtsQueryPredicateType.QueryPartType.class, "caldatro.xbrl.validation.pattern.src.impl.ActionTypeImpl.DtsQueryPredicateTypeImpl.QueryPartTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.ActionType.class, "caldatro.xbrl.validation.pattern.src.impl.ActionTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.PatternSetType.class, "caldatro.xbrl.validation.pattern.src.impl.PatternSetTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.PatternType.class, "caldatro.xbrl.validation.pattern.src.impl.PatternTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.FailureType.class, "caldatro.xbrl.validation.pattern.src.impl.FailureTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.ComplexSelectorType.class, "caldatro.xbrl.validation.pattern.src.impl.ComplexSelectorTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.SelectorType.class, "caldatro.xbrl.validation.pattern.src.impl.SelectorTypeImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.PatternType.Pattern.class, "caldatro.xbrl.validation.pattern.src.impl.PatternTypeImpl.PatternImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.PatternSet.class, "caldatro.xbrl.validation.pattern.src.impl.PatternSetImpl");
        defaultImplementations.put(caldatro.xbrl.validation.pattern.src.PatternType.Action.class, "caldatro.xbrl.validation.pattern.src.impl.PatternTypeImpl.ActionImpl");
        // An empty namespace URI means the root element PatternSet is matched without a namespace.
        rootTagMap.put(new QName("", "PatternSet"), caldatro.xbrl.validation.pattern.src.PatternSet.class);
    }

    /**
     * All instances share the one static grammarInfo and therefore the same two maps.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }


    /**
     * Lookup and instantiation are left entirely to DefaultJAXBContextImpl, so the overrides keep
     * the same behaviour.
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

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
     * Each create method returns a new, independent implementation object on every call and does
     * not consult defaultImplementations; JAXBException is declared, but these bodies only call
     * constructors.
     */
    public FailureSelectorType createFailureSelectorType()
        throws JAXBException
    {
        return new FailureSelectorTypeImpl();
    }

    /**
     * Nested interfaces pair with nested implementation classes of the same outer implementation,
     * here SelectorPartType with ComplexSelectorTypeImpl.SelectorPartTypeImpl.
     */
    public ComplexSelectorType.SelectorPartType createComplexSelectorTypeSelectorPartType()
        throws JAXBException
    {
        return new ComplexSelectorTypeImpl.SelectorPartTypeImpl();
    }

    public ActionType.DtsQueryPredicateType createActionTypeDtsQueryPredicateType()
        throws JAXBException
    {
        return new ActionTypeImpl.DtsQueryPredicateTypeImpl();
    }

    /**
     * Nesting goes two levels deep: QueryPartType sits in DtsQueryPredicateType, which sits in
     * ActionType, and the implementation follows the same path.
     */
    public ActionType.DtsQueryPredicateType.QueryPartType createActionTypeDtsQueryPredicateTypeQueryPartType()
        throws JAXBException
    {
        return new ActionTypeImpl.DtsQueryPredicateTypeImpl.QueryPartTypeImpl();
    }

    public ActionType createActionType()
        throws JAXBException
    {
        return new ActionTypeImpl();
    }

    public PatternSetType createPatternSetType()
        throws JAXBException
    {
        return new PatternSetTypeImpl();
    }

    public PatternType createPatternType()
        throws JAXBException
    {
        return new PatternTypeImpl();
    }

    public FailureType createFailureType()
        throws JAXBException
    {
        return new FailureTypeImpl();
    }

    public ComplexSelectorType createComplexSelectorType()
        throws JAXBException
    {
        return new ComplexSelectorTypeImpl();
    }

    public SelectorType createSelectorType()
        throws JAXBException
    {
        return new SelectorTypeImpl();
    }

    /**
     * Pattern combines the Element marker with PatternType, giving a pattern element object rather
     * than a bare type.
     */
    public PatternType.Pattern createPatternTypePattern()
        throws JAXBException
    {
        return new PatternTypeImpl.PatternImpl();
    }

    /**
     * This is the same interface that the root tag map assigns to the PatternSet element.
     */
    public PatternSet createPatternSet()
        throws JAXBException
    {
        return new PatternSetImpl();
    }

    /**
     * Action likewise combines Element with ActionType for action elements inside a pattern.
     */
    public PatternType.Action createPatternTypeAction()
        throws JAXBException
    {
        return new PatternTypeImpl.ActionImpl();
    }

}
