package caldatro.xbrl.common.pattern.src;

/**
 * Value and method pair used on the failure side. It is shaped like SelectorType but has no Type
 * attribute.
 */
public interface FailureSelectorType {

    /**
     * A call back value to be used in the method to retrieve values from XBRL instance. Left it String, since this value may differ based on implementation that implements ERDLLookup 
     * 
     */
    String getValue();

    /**
     * A call back value to be used in the method to retrieve values from XBRL instance. Left it String, since this value may differ based on implementation that implements ERDLLookup 
     * 
     */
    void setValue(String value);

    /**
     * The method used to get values from XBRL instance. Has to be an implementation that implements ERDLLookup
     * 
     */
    String getMethod();

    /**
     * The method used to get values from XBRL instance. Has to be an implementation that implements ERDLLookup
     * 
     */
    void setMethod(String value);

}
