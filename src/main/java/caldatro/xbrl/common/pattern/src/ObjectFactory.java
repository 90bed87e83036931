/*
 * JAXB object factory for the pattern-set XML binding. A static block builds two tables: one from
 * interface class to implementation class name, one from root XML tag to bound interface. It wraps
 * both in a GrammarInfo, which every instance passes to its DefaultJAXBContextImpl superclass. The
 * create methods build each implementation directly with new, and the property and newInstance
 * methods defer to the superclass.
 */
package caldatro.xbrl.common.pattern.src;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import caldatro.xbrl.common.jaxb.runtime.src.DefaultJAXBContextImpl;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfo;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfoImpl;
import caldatro.xbrl.common.pattern.src.impl.ActionTypeImpl;
import caldatro.xbrl.common.pattern.src.impl.ComplexSelectorTypeImpl;
import caldatro.xbrl.common.pattern.src.impl.FailureSelectorTypeImpl;
import caldatro.xbrl.common.pattern.src.impl.FailureTypeImpl;
import caldatro.xbrl.common.pattern.src.impl.JAXBVersion;
import caldatro.xbrl.common.pattern.src.impl.PatternSetImpl;
import caldatro.xbrl.common.pattern.src.impl.PatternSetTypeImpl;
import caldatro.xbrl.common.pattern.src.impl.PatternTypeImpl;
import caldatro.xbrl.common.pattern.src.impl.SelectorTypeImpl;

@SuppressWarnings("all")
public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Keyed by bound interface class. The values are implementation class names as strings, with
     * nested types written in dotted form.
     */
    private static HashMap defaultImplementations;
    /**
     * Maps qualified root tag names to the interface bound to them.
     */
    private static HashMap rootTagMap;
    /**
     * Shared by all instances and built once in the static block.
     */
    public final static GrammarInfo grammarInfo;
    public final static Class version = JAXBVersion.class;

    static {
        // Capacity 19 with load factor 0.75: HashMap rounds this to 32 buckets with a resize
        // threshold of 24, so the 13 entries below fit without rehashing.
        defaultImplementations = new HashMap(19, 0.75F);
        rootTagMap = new HashMap();
        // GrammarInfoImpl receives both maps here, before the puts below fill them.
        grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ObjectFactory.class);
        // Each of the 13 create methods below has a matching interface entry here, nested
        // interfaces such as QueryPartType included.
        defaultImplementations.put(PatternSet.class, "caldatro.xbrl.common.pattern.src.impl.PatternSetImpl");
        defaultImplementations.put(PatternType.class, "caldatro.xbrl.common.pattern.src.impl.PatternTypeImpl");
        defaultImplementations.put(ActionType.DtsQueryPredicateType.QueryPartType.class, "caldatro.xbrl.common.pattern.src.impl.ActionTypeImpl.DtsQueryPredicateTypeImpl.QueryPartTypeImpl");
        defaultImplementations.put(PatternSetType.class, "caldatro.xbrl.common.pattern.src.impl.PatternSetTypeImpl");
        defaultImplementations.put(PatternType.Pattern.class, "caldatro.xbrl.common.pattern.src.impl.PatternTypeImpl.PatternImpl");
        defaultImplementations.put(ComplexSelectorType.class, "caldatro.xbrl.common.pattern.src.impl.ComplexSelectorTypeImpl");
        defaultImplementations.put(ActionType.DtsQueryPredicateType.class, "caldatro.xbrl.common.pattern.src.impl.ActionTypeImpl.DtsQueryPredicateTypeImpl");
        defaultImplementations.put(PatternType.Action.class, "caldatro.xbrl.common.pattern.src.impl.PatternTypeImpl.ActionImpl");
        defaultImplementations.put(ComplexSelectorType.SelectorPartType.class, "caldatro.xbrl.common.pattern.src.impl.ComplexSelectorTypeImpl.SelectorPartTypeImpl");
        defaultImplementations.put(SelectorType.class, "caldatro.xbrl.common.pattern.src.impl.SelectorTypeImpl");
        defaultImplementations.put(FailureType.class, "caldatro.xbrl.common.pattern.src.impl.FailureTypeImpl");
        defaultImplementations.put(FailureSelectorType.class, "caldatro.xbrl.common.pattern.src.impl.FailureSelectorTypeImpl");
        defaultImplementations.put(ActionType.class, "caldatro.xbrl.common.pattern.src.impl.ActionTypeImpl");
        // Only one root tag is registered: an unqualified PatternSet element, which binds to the
        // PatternSet interface.
        rootTagMap.put(new QName("", "PatternSet"), PatternSet.class);
    }

    /**
     * Every instance is built on the single static grammarInfo.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * This method and the two property methods below only forward to DefaultJAXBContextImpl.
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
     * Each create method returns a fresh implementation object built with new, not looked up
     * through defaultImplementations.
     */
    public PatternSet createPatternSet()
        throws JAXBException
    {
        return new PatternSetImpl();
    }

    public PatternType createPatternType()
        throws JAXBException
    {
        return new PatternTypeImpl();
    }

    /**
     * Nested interface names are flattened into the method name;
     * ActionType.DtsQueryPredicateType.QueryPartType becomes this one.
     */
    public ActionType.DtsQueryPredicateType.QueryPartType createActionTypeDtsQueryPredicateTypeQueryPartType()
        throws JAXBException
    {
        return new ActionTypeImpl.DtsQueryPredicateTypeImpl.QueryPartTypeImpl();
    }

    public PatternSetType createPatternSetType()
        throws JAXBException
    {
        return new PatternSetTypeImpl();
    }

    public PatternType.Pattern createPatternTypePattern()
        throws JAXBException
    {
        return new PatternTypeImpl.PatternImpl();
    }

    public ComplexSelectorType createComplexSelectorType()
        throws JAXBException
    {
        return new ComplexSelectorTypeImpl();
    }

    public ActionType.DtsQueryPredicateType createActionTypeDtsQueryPredicateType()
        throws JAXBException
    {
        return new ActionTypeImpl.DtsQueryPredicateTypeImpl();
    }

    public PatternType.Action createPatternTypeAction()
        throws JAXBException
    {
        return new PatternTypeImpl.ActionImpl();
    }

    public ComplexSelectorType.SelectorPartType createComplexSelectorTypeSelectorPartType()
        throws JAXBException
    {
        return new ComplexSelectorTypeImpl.SelectorPartTypeImpl();
    }

    public SelectorType createSelectorType()
        throws JAXBException
    {
        return new SelectorTypeImpl();
    }

    public FailureType createFailureType()
        throws JAXBException
    {
        return new FailureTypeImpl();
    }

    public FailureSelectorType createFailureSelectorType()
        throws JAXBException
    {
        return new FailureSelectorTypeImpl();
    }

    public ActionType createActionType()
        throws JAXBException
    {
        return new ActionTypeImpl();
    }

}
