package caldatro.xbrl.domain.template.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.src.IReIndexerSet;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.method.src.NoSuchRegistryEntryException;
import caldatro.xbrl.domain.src.DomainState;

/**
 * Base of all templates. Behaviors, restricted attributes and reindexers are resolved through the
 * base templates listed in the classification set, looked up by URI in the DomainState template
 * dictionary.
 */
public abstract class AbstractTemplate  implements ITemplate, Serializable {
    /**
     * Unique classification identifier for this template.
     */
    private String m_classificationUri;

    /**
     * Array of unique template classification identifiers
     */
    private String [] m_classificationSet;

    /**
     * Implementation type identifies relationship or domain implementation type for this template.
     */
    private Class m_implementationType;

    /**
     * Implementation URI identifies the implementation of this template.
     */
    private String m_implementationUri;
    
    /**
     * Behavior template dictionary using behavior name as key.
     */
    private HashMap m_behaviors;

    /**
     * Dynamic index set controls how to index this instance in runtime.
     */
    private String[] m_dynamicIndexSet;



    /**
     * Index set is the classification URI followed by the classification set; built lazily.
     */
    private String [] m_indexSet = null;


    /**
     * This field is a marker indicating if the variable m_restrictedAttributeDictionary has been initialized
     * with inheritance.
     */
    private boolean m_isInheritanceForRestrictedAttributesDetermined = false;

    /**
     * This collection contains the restricted attribute full names as keys; the values are null.
     */
    private HashMap m_restrictedAttributeDictionary = null;

    /**
     * This field is a marker indicating if the variable m_reIndexerSet has been initialized
     * with inheritance.
     */
    private boolean m_isInheritanceForReIndexersDetermined = false;
    
 
    
    /**
     * IReIndexerSet class encapsulates the logic necessary to handle the reindexing.
     * {@link caldatro.xbrl.common.src.IReIndexerSet}
     */
    private IReIndexerSet m_reIndexerSet;


    /**
     * Basic constructor
     * @param classificationUri represents unique classification identifier
     * @param classificationSet Array of unique template classification identifiers
     * @param dynamicIndexSet Dynamic index set controls how to index this instance
     * @param implementationType identifies implementation type to be used for treating instances of this
     * classification of template
     * @param implementationUri URI that identifies the implementation
     * @param behaviors behavior template dictionary.
     * @param reIndexerSet reindexer collection in this template.
     * @throws TemplateException template exception if implementation type has not been assigned.
     */
    public AbstractTemplate(String classificationUri,
                            String [] classificationSet,
                            String [] dynamicIndexSet,
                            Class implementationType,
                            String implementationUri,
                            HashMap behaviors,
                            IReIndexerSet reIndexerSet) throws TemplateException
    {
         String[] arrStrClassificationUri = { classificationUri};
         // The check comes before any assignment. On failure the exception carries
         // classificationUri as its single argument.
         if (implementationType == null) 
          throw new TemplateException("memo://caldatro.com/Xbrl/Domain/Template#UnableToLocateTemplateTypeForLogicalUri",
                                         arrStrClassificationUri);
         m_classificationUri    = classificationUri;
         m_classificationSet    = classificationSet;
         m_dynamicIndexSet      = dynamicIndexSet; 
         m_implementationType   = implementationType;
         m_implementationUri    = implementationUri;
         m_behaviors            = behaviors;
	     m_reIndexerSet         = reIndexerSet;
    }

    @Override
    public String getClassificationUri() {
        return m_classificationUri;
    }

    @Override
    public String[] getClassificationSet() {
        return m_classificationSet;
    }

    @Override
    public String[] getIndexSet()
    {
        int csIdx = 0;
        int addIdx = 0;
        
        // Built once and cached. Later calls return the same array, so changes a caller makes to
        // it persist.
        if (m_indexSet != null ) return m_indexSet;
        
        // For example, uri "A" with classification set {"B","C"} gives {"A","B","C"}, and a null
        // set gives {"A"}.
        int size = 1;
        if ( m_classificationSet != null ) 
            size = size + m_classificationSet.length;
        m_indexSet = new String[size];
        
        m_indexSet[addIdx++] = m_classificationUri;
        
        if ( m_classificationSet != null ) {
         csIdx = 0;
         while ( csIdx < m_classificationSet.length )  
            m_indexSet[addIdx++] = m_classificationSet[csIdx++];
        }
        return m_indexSet;
    }

    @Override
    public String [] getDynamicIndexSet() {
        return m_dynamicIndexSet;
    }

    @Override
    public Class getImplementationType() {
        return m_implementationType;
    }

    @Override
    public String getImplementationUri() {
        return m_implementationUri;
    }


    @Override
    public HashMap getBehaviors() {
        return m_behaviors;
    }

    /**
     * Search template dictionary for matching behavior template by selecting all appliable behaviors
     * and including the behaviors from the base classes that are not overriden.
     * @param name behavior name
     * @return behavior template
     * @see caldatro.xbrl.domain.template.src.IBehaviorTemplate
     */
    protected IBehaviorTemplate findBehaviorTemplate(String name) {
     DomainState domainState = DomainState.getInstance();
        HashMap templateDictionary = domainState.getTemplateDictionary();
        // Own behaviors win; base templates are searched only when the name is absent here.
        // m_behaviors must not be null.
        IBehaviorTemplate behaviorTemplate = (IBehaviorTemplate)m_behaviors.get(name);
        if (behaviorTemplate != null) return behaviorTemplate;        
        String[] baseTypes = getClassificationSet();
        if ( baseTypes == null) return null;
        // Bases are tried in classification-set order, depth first. The first base chain that
        // yields a template ends the search.
        for (int i=0; i < baseTypes.length; i++) {
          String baseType = baseTypes[i];
          // Every dictionary entry must be an AbstractTemplate or the cast fails. Base URIs
          // without an entry are skipped.
          AbstractTemplate template = (AbstractTemplate)templateDictionary.get(baseType);
          if (template != null) {
            HashMap behaviors = template.getBehaviors();
            // A base's own behaviors are checked before its bases. A key mapped to null still
            // stops the search and gives null.
            if (behaviors.containsKey(name) ) {
                behaviorTemplate = (IBehaviorTemplate)behaviors.get(name);
                break;// we have found it.
            }
            // Recurses into the base's bases. Classification chains must not loop, or this
            // recurses until the stack overflows.
            behaviorTemplate = template.findBehaviorTemplate(name);
            if (behaviorTemplate != null) break;
          }
        }
        return behaviorTemplate;
    }

    @Override
    public Object createBehavior(String name) throws NoSuchRegistryEntryException {
        Object behavior = null;
        // Gives null when no template in the chain defines the name.
        IBehaviorTemplate behaviorTemplate = findBehaviorTemplate(name);
        if (behaviorTemplate != null) {
            String uri = behaviorTemplate.getUri();
            // Passes the behavior template's own URI, so create receives the URI it was built
            // with.
            behavior = behaviorTemplate.create(uri);
        }
        return behavior;
    }


    /**
        * This method checks whether restricted attributes have been defined in the current template's
        * base classes. If so, it registers the restricted attribute(s) in the given subclassTemplate.
        * @param subclassTemplate template to receive the restricted attribute(s).
        */
       private void inheritRestrictedAttributes(AbstractTemplate subclassTemplate) {
            //-------------------------------------------------------
           // For each base class/each of the base classes..
            //-------------------------------------------------------
            DomainState domainState = DomainState.getInstance();
           // Baseclass template dictionary.
            HashMap templateDictionary = domainState.getTemplateDictionary();
            // The walk starts at this template's bases and pushes every name found into
            // subclassTemplate. On the first call subclassTemplate is this template itself.
            String [] superClassList = this.getClassificationSet();
           // If no base class is involved, getClassificationSet will return null. return immediately.
            if (superClassList == null) return;
            for (int scIdx=0; scIdx < superClassList.length; scIdx++) {
               // Get superclass URI
               String scName = superClassList[scIdx];
               AbstractTemplate superclassTemplate = (AbstractTemplate)templateDictionary.get(scName);
               // It may be a class with no template. 
               if ( superclassTemplate != null) {
                   // Reads the base's dictionary directly rather than through
                   // isRestrictedAttribute, so the base's own lazy inheritance is not triggered
                   // here.
                   HashMap superRA = superclassTemplate.m_restrictedAttributeDictionary;
                   if (superRA != null) {
                       Iterator raEnumerator = ResetableIterator.getIterator( superRA.keySet() );
                       Utility.resetIterator(raEnumerator);
                       while(raEnumerator.hasNext()) {
                           String raValue = (String) raEnumerator.next();
                           // restrictAttribute ignores names already present, so a name reached
                           // through several bases is stored once.
                           subclassTemplate.restrictAttribute(raValue);
                       }
                   }
                   // Bases above a template are visited whether or not that template has
                   // restricted attributes of its own.
                   superclassTemplate.inheritRestrictedAttributes(subclassTemplate);
               }
            }
            // Set after the walk, and only on the template that started it; the bases visited
            // on its behalf keep their own marker. A template with a null classification set
            // returns earlier and keeps the marker false, so the walk repeats on each query.
            if (subclassTemplate == this)
                m_isInheritanceForRestrictedAttributesDetermined = true;
       }

        /**
         * Returns true if the attribute indicated in the arguments is restricted in this template
         * or in one of its base templates.
         * @param attributeNamespace namespace of the attribute
         * @param attributeName name of the attribute
         * @return true if the attribute is restricted
         */
       @Override
       public boolean isRestrictedAttribute(String attributeNamespace, String attributeName) {
            // Inheritance is resolved on the first query, so base templates must be in the
            // dictionary by then. Names a base adds after that are not picked up.
            if ( !m_isInheritanceForRestrictedAttributesDetermined )
                inheritRestrictedAttributes(this);
            // If there are no restricted attributes, do nothing.
            if (m_restrictedAttributeDictionary == null) return false;
            // Keys have the form "namespace#name", so "ns" and "x" give "ns#x", while a null
            // namespace gives just "x". Stored names must use the same form.
            String fullname = (attributeNamespace==null)?attributeName:(attributeNamespace+"#"+attributeName);
           // Check if this one is restricted.
            return m_restrictedAttributeDictionary.containsKey(fullname);
       }
       /**
        * Registers a full name as restricted on this template only. The dictionary is created on
        * first use and duplicates are ignored.
        */
       public void restrictAttribute(String attributeFullName) {
           if (m_restrictedAttributeDictionary == null) 
              m_restrictedAttributeDictionary = new HashMap();
           if (!m_restrictedAttributeDictionary.containsKey(attributeFullName)) 
               m_restrictedAttributeDictionary.put( attributeFullName, null);
       }


        
        /**
         * Copies each base's reindexers into subclassTemplate, then walks further up. Every base
         * found in the dictionary must have a non-null reindexer set.
         */
        private void inheritReIndexers(AbstractTemplate subclassTemplate) {
            //-------------------------------------------------------
            // For each base class/each of the base classes..
            //-------------------------------------------------------
            DomainState domainState = DomainState.getInstance();
            // Baseclass template dictionary.
            HashMap templateDictionary = domainState.getTemplateDictionary();
            String [] superClassList = this.getClassificationSet();

            // If no base class is involved, getClassificationSet will return null. return immediately.
            if (superClassList == null) return;

            for (int scIdx=0; scIdx < superClassList.length; scIdx++) {
                // Get superclass URI
                String scName = superClassList[scIdx];
                AbstractTemplate superclassTemplate = (AbstractTemplate)templateDictionary.get(scName);

                // It may be a class with no template. 
                if ( superclassTemplate != null) {
                    // Come from each superclass template

                	IReIndexerSet riSet = superclassTemplate.m_reIndexerSet;

                	HashMap reIndexers = riSet.getReIndexers();
    
                	// Goes into subclassTemplate's own reindexer set, the one given to its
                	// constructor.
                	subclassTemplate.addReIndexers( reIndexers );

                    // explore further higher, if we have it.
                	superclassTemplate.inheritReIndexers(subclassTemplate);
                }
            }

            if (subclassTemplate == this)
                m_isInheritanceForReIndexersDetermined = true;
        }

        @Override
        public IReIndexerSet getReIndexerSet() {
            // Resolved once, on first access, so base templates must be in the dictionary before
            // then. m_reIndexerSet must not be null when any base is found.
            if ( !m_isInheritanceForReIndexersDetermined )
                inheritReIndexers(this);

            return m_reIndexerSet;
        }

        private void addReIndexers(HashMap reIndexers) {
            m_reIndexerSet.addReIndexers( reIndexers );
        }

}
