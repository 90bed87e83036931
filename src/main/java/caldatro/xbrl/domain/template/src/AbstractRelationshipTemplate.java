package caldatro.xbrl.domain.template.src;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IReIndexerSet;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlRoot;

/**
 * Adds to the base template the from/to classification sets and URIs, cardinality bounds, memo
 * URIs and restricted-attribute settings. All values are stored as given, without range checks.
 */
public abstract class AbstractRelationshipTemplate extends AbstractTemplate implements IRelationshipTemplate, Serializable {
    /**
     * collection of classification URIs from.
     */
    private String [] m_fromClassificationSet;
    /**
     * min number of From
     */
    private int m_minFrom;
    /**
     * max number of From
     */
    private int m_maxFrom;
    /**
     * collection of classification URIs to
     */
    private String [] m_toClassificationSet;


    /**
     * from classification uri.
     */
    private String m_fromClassificationUri;
    /**
     * to classification uri.
     */
    private String m_toClassificationUri;


    /**
     * min number of To.
     */
    private int m_minTo;
    /**
     * max number of To.
     */
    private int m_maxTo;
    /**
     * classification memo URI from.
     */
    private String m_classificationMemoUriFrom;
    /**
     * cardinality memo URI from.
     */
    private String m_cardinalityMemoUriFrom;
    /**
     * classification memo URI to.
     */
    private String m_classificationMemoUriTo;
    /**
     * cardinality memo URI to.
     */
    private String m_cardinalityMemoUriTo;
    /**
     * restricted attribute constraint, declared from attribute name = value constraint.
     */
    private String m_fromRestrictedAttributeFullName;
    private String m_fromRestrictedAttributeResolution;
    private String m_toRestrictedAttributeFullName;
    private String m_toRestrictedAttributeResolution;

    /**
     * Basic constructor
     * @param classificationUri represents unique classification identifier
     * @param indexSet array of classification identifiers
     * @param dynamicIndexSet dynamic index set
     * @param implementationType identifies implementation type to be used for treating instances of this
     * classification of template
     * @param implementationUri URI that identifies the implementation
     * @param fromClassificationSet collection of classification URIs from
     * @param fromClassificationUri from classification uri
     * @param minFrom min number of From
     * @param maxFrom max number of From
     * @param toClassificationSet collection of classification URIs to
     * @param toClassificationUri to classification uri
     * @param minTo min number of To
     * @param maxTo max number of To
     * @param classificationMemoUriFrom classification memo URI from
     * @param classificationMemoUriTo classification memo URI to
     * @param cardinalityMemoUriFrom cardinality memo URI from
     * @param cardinalityMemoUriTo cardinality memo URI to
     * @param behaviors behaviors
     * @param reIndexerSet re indexer set
     * @param fromRestrictedAttributeFullName from restricted attribute full name
     * @param fromRestrictedAttributeResolution from restricted attribute resolution
     * @param toRestrictedAttributeFullName to restricted attribute full name
     * @param toRestrictedAttributeResolution to restricted attribute resolution
     * @throws TemplateException template exception if implementation type has not been assigned.
     */
    public AbstractRelationshipTemplate(String classificationUri, 
                                        String[] indexSet, 
                                        String [] dynamicIndexSet, 
                                        Class implementationType, 
                                        String implementationUri,
                                        String [] fromClassificationSet,
                                        String fromClassificationUri,
                                        int minFrom,
                                        int maxFrom,
                                        String [] toClassificationSet,
                                        String toClassificationUri,
                                        int minTo, 
                                        int maxTo,
                                        String classificationMemoUriFrom,
                                        String classificationMemoUriTo,
                                        String cardinalityMemoUriFrom,
                                        String cardinalityMemoUriTo,
                                        HashMap behaviors, 
                                        IReIndexerSet reIndexerSet,                                        
                                        String fromRestrictedAttributeFullName,
                                        String fromRestrictedAttributeResolution, 
                                        String toRestrictedAttributeFullName, 
                                        String toRestrictedAttributeResolution) throws TemplateException {
        // The base constructor runs first and throws TemplateException when implementationType is
        // null, so in that case no field below is set.
        super(classificationUri, indexSet, dynamicIndexSet, implementationType, implementationUri, behaviors, reIndexerSet);
        m_fromClassificationSet = fromClassificationSet;
        m_fromClassificationUri = fromClassificationUri;
        m_minFrom = minFrom;
        m_maxFrom = maxFrom;
        m_toClassificationSet = toClassificationSet;
        m_toClassificationUri = toClassificationUri;
        m_minTo = minTo;
        m_maxTo = maxTo;
        m_classificationMemoUriFrom = classificationMemoUriFrom;
        m_classificationMemoUriTo = classificationMemoUriTo;
        m_cardinalityMemoUriFrom = cardinalityMemoUriFrom;
        m_cardinalityMemoUriTo = cardinalityMemoUriTo;
        m_fromRestrictedAttributeFullName = fromRestrictedAttributeFullName;
        m_fromRestrictedAttributeResolution = fromRestrictedAttributeResolution;
        m_toRestrictedAttributeFullName = toRestrictedAttributeFullName;
        m_toRestrictedAttributeResolution = toRestrictedAttributeResolution;
    }

    @Override
    public String getFromRestrictedAttributeFullName() {
        return m_fromRestrictedAttributeFullName;
    }

    @Override
    public String getFromRestrictedAttributeResolution() {
        return m_fromRestrictedAttributeResolution;
    }

    @Override
    public String getToRestrictedAttributeFullName() {
        return m_toRestrictedAttributeFullName;
    }

    @Override
    public String getToRestrictedAttributeResolution() {
        return m_toRestrictedAttributeResolution;
    }

    /**
     * Returns the array passed to the constructor itself, so changes made through it are seen by
     * every caller. The same holds for the to-set.
     */
    @Override
    public String [] getFromClassificationSet() {
        return this.m_fromClassificationSet;
    }

    @Override
    public String getToClassificationUri() {
        return this.m_toClassificationUri;
    }

    @Override
    public int getMinFrom() {
        return this.m_minFrom;
    }

    @Override
    public int getMaxFrom() {
        return this.m_maxFrom;
    }

    @Override
    public String [] getToClassificationSet() {
        return this.m_toClassificationSet;
    }

    @Override
    public String getFromClassificationUri() {
        return this.m_fromClassificationUri;
    }

    @Override
    public int getMinTo() {
        return this.m_minTo;
    }

    @Override
    public int getMaxTo() {
        return this.m_maxTo;
    }

    @Override
    public String getClassificationMemoUriTo() {
        return this.m_classificationMemoUriTo;
    }

    @Override
    public String getClassificationMemoUriFrom() {
        return this.m_classificationMemoUriFrom;
    }

    @Override
    public String getCardinalityMemoUriTo() {
        return this.m_cardinalityMemoUriTo;
    }

    @Override
    public String getCardinalityMemoUriFrom() {
        return this.m_cardinalityMemoUriFrom;
    }

    /**
     * Constructs an implementation of a Relationship using the first public constructor
     * of the implementation type that takes five parameters matching: this template,
     * Object valueObject, IValueObjectAdapter adapter, IIndexable from, IIndexable to.
     * Null arguments match any parameter type.
     * @param valueObject value object
     * @param adapter value object adapter
     * @param from left side
     * @param to right side
     * @return IRelationship, or null if no matching constructor could be used
     * @see caldatro.xbrl.common.src.IRelationship
     */
    @Override
    public IRelationship createRelationship(Object valueObject, IValueObjectAdapter adapter,
    		IIndexable from, IIndexable to) {
         Class fromClass = null;
         Class toClass = null;
         
         // IXbrlRoot is tested before IIndexable so a root object gets the narrower type. A null
         // from or to leaves its type null.
         if (from instanceof IXbrlRoot) 
         	fromClass = IXbrlRoot.class;
         else if (from instanceof IIndexable ) 
         	fromClass = IIndexable.class;
         
         if (to instanceof IXbrlRoot) 
          	toClass = IXbrlRoot.class;
          else if (to instanceof IIndexable ) 
          	toClass = IIndexable.class;
         
         // The order here must match the parameter order of the implementation's constructor:
         // template, value object, adapter, from, to.
         Object [] constructorArgs = {this, valueObject, adapter, from, to};
         Class implType = getImplementationType();
         
         Class [] paramTypes = {IRelationshipTemplate.class, Object.class, IValueObjectAdapter.class, fromClass, toClass};
         IRelationship relationshipObj = null;

         try {
             // getConstructors lists only public constructors, in no fixed order, so when several
             // match, which one is chosen is not defined.
             Constructor[] constructors = implType.getConstructors();
             int findIndex = -1;
             for (int i=0; i < constructors.length; i++) { // loop through constructors

            	 Class [] paramClasses = constructors[i].getParameterTypes();
            	 
                 // Only constructors taking exactly five parameters are considered.
                 if (paramClasses.length == constructorArgs.length) {
                	 int k=0;
                     for (k=0; k < paramClasses.length; k++) { // iterate through parameter types
                         // A null argument matches any parameter type. Otherwise the argument must
                         // be an instance of the declared type, so subtypes match. A primitive
                         // parameter never matches a non-null argument, because isInstance is
                         // false for primitive classes.
                         if (constructorArgs[k]==null || paramClasses[k].isInstance(constructorArgs[k])) {
                         } else {
                           break; // no match
                         }
                     }
                     // k reaches the length only when no parameter broke the inner loop, that is,
                     // all five matched.
                     if (k == paramClasses.length) {//Matched.
                         findIndex = i;
                         break;
                     }
                 }
             }
             if (findIndex != -1) {
            	 // An exception thrown inside the chosen constructor arrives here wrapped in
            	 // InvocationTargetException.
            	 relationshipObj = (IRelationship)constructors[findIndex].newInstance(constructorArgs);
                 return relationshipObj;
             }
             // Sends the no-match case into the same handling as the reflective failures below.
             throw new NoSuchMethodException();
          } catch ( NoSuchMethodException nsme) {
        	  nsme.printStackTrace();
          } catch ( InvocationTargetException ite) {
              ite.printStackTrace();
          } catch ( IllegalAccessException iae) {
              iae.printStackTrace();
          } catch ( InstantiationException ie) {
              ie.printStackTrace();
          }
          // Reached only after a failure. Every failure prints its stack trace and returns null,
          // so callers must check for null.
          return relationshipObj;
    }
    

    
    
}
