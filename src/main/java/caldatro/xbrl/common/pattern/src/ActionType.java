package caldatro.xbrl.common.pattern.src;

import java.util.List;

/**
 * Content interface bound to the action element. Its implementation is registered and created in
 * ObjectFactory.
 */
@SuppressWarnings("all")
public interface ActionType {

    
    /**
     * Failure of this action
     * 
     */
    FailureType getFailure();

    /**
     * Failure of this action
     * 
     */
    void setFailure(FailureType value);

    /**
     * Only a getter is declared for this list property, so selectors are reached through the
     * returned List alone.
     */
    List getSelector();

    /**
     * Indicates whether this action is invoked by other actions (true) or not (false). Set this to true only for the actions that are used as referenced class in Action element.
     * 
     */
    boolean isIndexByValueObject();

    /**
     * Indicates whether this action is invoked by other actions (true) or not (false). Set this to true only for the actions that are used as referenced class in Action element.
     * 
     */
    void setIndexByValueObject(boolean value);

    /**
     * @computerEffect(Specification=''='In this extended link role, try only instances specified which are specified in the taxonomy (DTS) specified in parameters (taxonomy instances or linkbases should be discovered recursively by including others). If recursion="false", 'In this extended link role, try one instances specified which are specified in the taxonomy (DTS) specified in parameters.?
     * 
     */
    DtsQueryPredicateType getDtsQueryPredicate();

    /**
     * @computerEffect(Specification=''='In this extended link role, try only instances specified which are specified in the taxonomy (DTS) specified in parameters (taxonomy instances or linkbases should be discovered recursively by including others). If recursion="false", 'In this extended link role, try one instances specified which are specified in the taxonomy (DTS) specified in parameters.?
     * 
     */
    void setDtsQueryPredicate(DtsQueryPredicateType value);

    /**
     * Uset to specify the value of the element that the user is specifying. This element is of type AnyType. This is optional. The user has not specified a value for the element that is specified in TargetQName. If the Type attribute is specified as CoveredUnit, it assumes that the value is AnyUnit.
     * 
     */
    List getComplexSelector();

    /**
     * Optional (Default value-Set Member) The method used to get values from XBRL instance. The Method attribute value is filled base on Detection type attribute value in the pattern xml node. The method attribute value has to be in implements interface ERDLLookup. We  can also treat this method as a controller-delegator method which tells on what basis implementer should retreive values from xbrl instance for the query   
     * 
     */
    String getMethod();

    /**
     * Optional (Default value-Set Member) The method used to get values from XBRL instance. The Method attribute value is filled base on Detection type attribute value in the pattern xml node. The method attribute value has to be in implements interface ERDLLookup. We  can also treat this method as a controller-delegator method which tells on what basis implementer should retreive values from xbrl instance for the query   
     * 
     */
    void setMethod(String value);

    /**
     * The name of the of the action Name is optional
     * 
     */
    String getName();

    /**
     * The name of the of the action Name is optional
     * 
     */
    void setName(String value);

    /**
     * Uri is optional
     * <ol>
     * @requiredReading(Specification=''='The taxonomy in which Uri attribute value node is constraint node.?
     * </ol>
     * 
     */
    String getUri();

    /**
     * Uri is optional
     * <ol>
     * @requiredReading(Specification=''='The taxonomy in which Uri attribute value node is constraint node.?
     * </ol>
     * 
     */
    void setUri(String value);

    /**
     * A boolean flag (String) used to process this implicit required object further? if value="true" is handed over to the controller and added into result list.
     * 
     */
    String getSaveDO();

    /**
     * A boolean flag (String) used to process this implicit required object further? if value="true" is handed over to the controller and added into result list.
     * 
     */
    void setSaveDO(String value);

    /**
     * Nested binding for the DTS query predicate. Its implementation is registered in
     * ObjectFactory under the nested dotted name.
     */
    public interface DtsQueryPredicateType {

        /**
         * The recursion switch that the predicate description above refers to.
         */
        boolean isDtsRecursion();

        void setDtsRecursion(boolean value);

        /**
         * Getter-only list of query parts, each a value and method pair.
         */
        List getQueryPart();

        /**
         * Same value/method shape as a complex selector part; the method names the lookup that
         * interprets the value.
         */
        public interface QueryPartType {

            /**
             * @objectModelEffect(TargetXsiType=LinkbaseEBObjectOrTaxonomyDBDO,TargetEffect=[[<ol>  <li>take the value as 'value' while building the taxonomy DBDO.</li>  </ol>
             * 
             */
            String getValue();

            /**
             * @objectModelEffect(TargetXsiType=LinkbaseEBObjectOrTaxonomyDBDO,TargetEffect=[[<ol>  <li>take the value as 'value' while building the taxonomy DBDO.</li>  </ol>
             * 
             */
            void setValue(String value);

            /**
             * Plain string, with no check here against any lookup implementation.
             */
            String getMethod();

            void setMethod(String value);

        }

    }

}
