package caldatro.xbrl.common.pattern.src;

/**
 * Type, value and method are plain strings. Nothing here checks them against each other or against
 * a lookup implementation.
 */
public interface SelectorType {

    /**
     * A call back value to be used in the method to retrieve values from XBRL instance. Use this only iff Type="TargetName"
     * 
     */
    String getType();

    /**
     * A call back value to be used in the method to retrieve values from XBRL instance. Use this only iff Type="TargetName"
     * 
     */
    void setType(String value);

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
