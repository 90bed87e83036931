package caldatro.xbrl.domain.template.src;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import caldatro.xbrl.common.src.IReIndexerSet;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;

/**
 * Domain template that builds domain objects by reflection from its implementation type.
 */
public abstract class AbstractXbrlDomainTemplate extends AbstractTemplate implements IXbrlDomainTemplate, Serializable {
    /**
     * Basic constructor
     *
     * @param classificationUri represents unique classification identifier
     * @param indexSet array of classification identifiers
     * @param dynamicIndexSet dynamic index set
     * @param implementationType identifies implementation type to be used for treating instances of this
     * classification of Domain Template
     * @param implementationUri URI that identifies the implementation
     * @param behaviors behavior template dictionary
     * @param reIndexerSet reindexer collection in this template.
     * @throws TemplateException template exception if implementation type has not been assigned.
     */
    public AbstractXbrlDomainTemplate(String classificationUri,
                                      String[] indexSet,
                                      String [] dynamicIndexSet,
                                      Class implementationType,
                                      String implementationUri,
                                      HashMap behaviors,
                                      IReIndexerSet reIndexerSet) throws TemplateException {
       super(classificationUri, indexSet, dynamicIndexSet, implementationType, implementationUri, behaviors,reIndexerSet);
    }

    /**
     * Uses the first public three-parameter constructor that accepts this template, the value
     * object and the adapter, in that order. Null arguments match any type, and getConstructors
     * order is not fixed.
     */
    @Override
    public IXbrlDomain createDomainObject(Object valueObject, IValueObjectAdapter adapter) {
    	 Object [] constructorArgs = {this, valueObject, adapter};
         Class implType = getImplementationType();
		 IXbrlDomain xbrlDomainObj = null;
		 // A null value object gives null before any constructor is looked up.
		 if ( valueObject == null )
		 	return null;
		 
		 
         try {
             Constructor[] constructors = implType.getConstructors();
             int findIndex = -1;
             for (int i=0; i < constructors.length; i++) { // loop through constructors
            	 
            	 Class [] paramClasses = constructors[i].getParameterTypes();
            	 
                 if (paramClasses.length == constructorArgs.length) {
                	 int k=0;
                     for (k=0; k < paramClasses.length; k++) { // iterate through parameter types
                         if (constructorArgs[k]==null || paramClasses[k].isInstance(constructorArgs[k])) {
                         } else {
                           break; // no match
                         }
                     }
                     if (k == paramClasses.length) {//Matched.
                         findIndex = i;
                         break;
                     }
                 }
             }
             if (findIndex != -1) {
                 // Exceptions thrown by the constructor arrive wrapped in
                 // InvocationTargetException.
                 xbrlDomainObj = (IXbrlDomain)constructors[findIndex].newInstance(constructorArgs);
                 return xbrlDomainObj;
             }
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

         // Reached only on failure: the stack trace is printed and null is returned.
         return xbrlDomainObj;
    }
}
