package caldatro.xbrl.domain.xbrl21Domain.factory.src;

import java.io.Serializable;
import java.util.HashMap;

import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.domain.template.src.IXbrlDomainTemplate;

/**
 * a class which uses the Xbrl Template hierarchy to instantiate an XBRL 2.1 domain
 *
 */
public class DomainObjectFactory implements IDomainObjectFactory, Serializable
{
    private HashMap            m_templateDictionary;
    private IValueObjectAdapter m_adapter;
    

    /**
     * Both arguments are kept by reference, so entries later put into this map are visible to
     * lookups here.
     */
    public DomainObjectFactory(HashMap templateDictionary, IValueObjectAdapter adapter)
    {
        m_templateDictionary = templateDictionary;
        m_adapter            = adapter;
    }

    /**
     * creates a domain object using the template registered for the given classification
     * @param classificationUri a string representing the class id of a template resource 
     * @param valueObject       a value object with attributes corresponding to a template's constructor method.
     */        
    @Override
    public IXbrlDomain createDomainObject(String classificationUri, Object valueObject)
    {
        // An unregistered classificationUri gives a null template and the next line throws
        // NullPointerException. A registered value that is not an IXbrlDomainTemplate throws
        // ClassCastException.
        IXbrlDomainTemplate template = (IXbrlDomainTemplate) m_templateDictionary.get(classificationUri);
        return template.createDomainObject(valueObject, m_adapter);
    }

    /**
     * an interface which creates a Relationship Object and adds it to the given from and to objects
     * @param classificationUri a string representing the class id of a template object 
     * @param valueObject       a value object with attributes corresponding to a template's constructor method.
     */   
    @Override
    public IRelationship createRelationship(String classificationUri, Object valueObject, IIndexable from, IIndexable to) 
    {
        // The entry must implement IRelationshipTemplate; the same null and cast failures as
        // createDomainObject apply here.
        IRelationshipTemplate template = (IRelationshipTemplate) m_templateDictionary.get(classificationUri);
        return template.createRelationship(valueObject, m_adapter, from, to);
    }

}
