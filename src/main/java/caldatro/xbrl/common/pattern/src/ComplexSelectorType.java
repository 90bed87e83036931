package caldatro.xbrl.common.pattern.src;

import java.util.List;

/**
 * Selector assembled from parts. Type says what kind of selector it is, and each part names a node
 * or value for the lookup method.
 */
public interface ComplexSelectorType {

    /**
     * Free-form string; this interface enforces no fixed set of types.
     */
    String getType();

    void setType(String value);

    /**
     * Optional The 'Selector' element of type 'SelectorType'. If MethodSelectorName is specified, try to get value for a defined selector. SelectorPart operations are performed onto Selectors.
     * 
     */
    List getSelectorPart();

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

    /**
     * Each part is a value/method pair, shaped like a DTS query part and a failure selector.
     */
    public interface SelectorPartType {

        /**
         * - * @requiredReading(Specification=''=The 'SelectorPart' element of type 'SelectorPartType'. 'As in Selector which is a simple xml element attribute whose value is to be taken from the pattern XML, similarly if the selector's value represents a node in instance document to be evaluated, we specify that via 'SelectorPart' element containing an attribute 'value' whose value is the name of the node. The value filled over here is the one that is stored the normal to the modal analysis filled by user through normal modal analyis window. Considering example 1 in Specification_Addendum. In that example lets say the attribute @Version is not mandated by spec, but user might have required it in normal modal analysis window. In that case, we need to get the value of (//xBRL/@Version)[1].?
         * 
         */
        String getValue();

        /**
         * - * @requiredReading(Specification=''=The 'SelectorPart' element of type 'SelectorPartType'. 'As in Selector which is a simple xml element attribute whose value is to be taken from the pattern XML, similarly if the selector's value represents a node in instance document to be evaluated, we specify that via 'SelectorPart' element containing an attribute 'value' whose value is the name of the node. The value filled over here is the one that is stored the normal to the modal analysis filled by user through normal modal analyis window. Considering example 1 in Specification_Addendum. In that example lets say the attribute @Version is not mandated by spec, but user might have required it in normal modal analysis window. In that case, we need to get the value of (//xBRL/@Version)[1].?
         * 
         */
        void setValue(String value);

        /**
         * The value filled over here is the one that is stored the normal to the modal analysis filled by user through normal modal analyis window. Considering example 1 in Specification_Addendum. In that example, if the user has not entered value in normal modal analysis window for Version field, then @Version does not mandate in spec, so we filter out that query and execute other solid queries.
         * 
         */
        String getMethod();

        /**
         * The value filled over here is the one that is stored the normal to the modal analysis filled by user through normal modal analyis window. Considering example 1 in Specification_Addendum. In that example, if the user has not entered value in normal modal analysis window for Version field, then @Version does not mandate in spec, so we filter out that query and execute other solid queries.
         * 
         */
        void setMethod(String value);

    }

}
