package caldatro.xbrl.common.pattern.src;

import java.util.List;

import javax.xml.bind.Element;

/**
 * Content type of a pattern element. Its actions and nested patterns share a single list.
 */
public interface PatternType {

    
    /**
     * Optional This element represents failure. The action element in this element represents the Action to be performed when Pattern check-rule fails at Pattern level
     * 
     */
    FailureType getFailure();

    /**
     * Optional This element represents failure. The action element in this element represents the Action to be performed when Pattern check-rule fails at Pattern level
     * 
     */
    void setFailure(FailureType value);

    String getValue();

    void setValue(String value);

    /**
     * One mixed list of Action and Pattern elements. Callers must check the type of each entry.
     */
    List getActionOrPattern();

    /**
     * Optional The method used to get values from XBRL instance. The Method attribute value has to be implements interface ERDLLookup
     * 
     */
    String getMethod();

    /**
     * Optional The method used to get values from XBRL instance. The Method attribute value has to be implements interface ERDLLookup
     * 
     */
    void setMethod(String value);

    String getDetectionType();

    void setDetectionType(String value);

    /**
     * The Name attribute by which the action to be presenting in other place holder in the pattern set...
     * 
     */
    String getName();

    /**
     * The Name attribute by which the action to be presenting in other place holder in the pattern set...
     * 
     */
    void setName(String value);

    /**
     * Element wrapper for an action child, so it can sit in getActionOrPattern. It is registered
     * in ObjectFactory.
     */
    public interface Action
        extends Element, ActionType
    {


    }

    /**
     * Element wrapper for a nested pattern, which allows patterns to nest to any depth through
     * getActionOrPattern.
     */
    public interface Pattern
        extends Element, PatternType
    {


    }

}
