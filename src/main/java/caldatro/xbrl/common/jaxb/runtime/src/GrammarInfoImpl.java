package caldatro.xbrl.common.jaxb.runtime.src;

import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import com.sun.msv.grammar.Grammar;

/**
 * Keeps the information about the grammar of one package,
 * as given by the two maps of its ObjectFactory.
 * 
 * The maps are kept by reference: the ObjectFactory fills them
 * after this object is created.
 */
public class GrammarInfoImpl implements GrammarInfo
{
    /**
     * Map from {@link QName}s (root tag names) to content interfaces.
     */
    private final Map rootTagMap;
    
    /**
     * The ObjectFactory class of the package.
     */
    private final Class objectFactoryClass;
    
    /**
     * Map from content interfaces to the names of their implementation classes
     * (nested classes written with a dot), replaced by the loaded
     * {@link Class} on first use.
     */
    private final Map defaultImplementationMap;
    
    public GrammarInfoImpl( Map _rootTagMap, Map _defaultImplementationMap, Class _objectFactoryClass ) {
        this.rootTagMap = _rootTagMap;
        this.defaultImplementationMap = _defaultImplementationMap;
        this.objectFactoryClass = _objectFactoryClass;
    }
    
    /**
     * @return the interface registered for the root tag, or null.
     */
    private final Class lookupRootMap( String nsUri, String localName ) {
        return (Class)rootTagMap.get(new QName(nsUri,localName));
    }
    
    public final Class getRootElement(String namespaceUri, String localName) {
        Class intfCls = lookupRootMap(namespaceUri,localName);
        if(intfCls==null)   return null;
        else                return getDefaultImplementation(intfCls);
    }
    
    public final UnmarshallingEventHandler createUnmarshaller(
            String namespaceUri, String localName, UnmarshallingContext context ) {
        
        Class impl = getRootElement(namespaceUri,localName);
        if(impl==null)      return null;
        
        try {
            return ((UnmarshallableObject)impl.newInstance()).createUnmarshaller(context);
        } catch (InstantiationException e) {
            throw new InstantiationError(e.toString());
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.toString());
        }
    }
    
    public final String[] getProbePoints() {
        String[] r = new String[rootTagMap.size()*2];
        int idx=0;
        for( java.util.Iterator itr = rootTagMap.keySet().iterator(); itr.hasNext(); ) {
            QName qn = (QName)itr.next();
            r[idx++] = qn.getNamespaceURI();
            r[idx++] = qn.getLocalPart();
        }
        return r;
    }
    
    public final boolean recognize( String nsUri, String localName ) {
        return lookupRootMap(nsUri,localName)!=null;
    }
    
    public final Class getDefaultImplementation( Class javaContentInterface ) {
        synchronized(defaultImplementationMap) {
            Object o = defaultImplementationMap.get(javaContentInterface);
            if(o==null || o instanceof Class)
                return (Class)o;
            
            // load the class lazily; a nested class "Outer.InnerImpl" is "Outer$InnerImpl"
            String name = (String)o;
            ClassLoader cl = objectFactoryClass.getClassLoader();
            while(true) {
                try {
                    Class cls = cl.loadClass(name);
                    defaultImplementationMap.put(javaContentInterface,cls);
                    return cls;
                } catch( ClassNotFoundException e ) {
                    int idx = name.lastIndexOf('.');
                    if(idx<0)   throw new NoClassDefFoundError(e.toString());
                    name = name.substring(0,idx)+'$'+name.substring(idx+1);
                }
            }
        }
    }
    
    /**
     * The schema fragments of the bound packages were not kept, so no
     * grammar can be built and validation is not available.
     */
    public Grammar getGrammar() throws JAXBException {
        throw new JAXBException("no grammar is available for validation");
    }
    
    public XMLSerializable castToXMLSerializable( Object o ) {
        if( o instanceof XMLSerializable )
            return (XMLSerializable)o;
        else
            return null;
    }
    
    public ValidatableObject castToValidatableObject( Object o ) {
        if( o instanceof ValidatableObject )
            return (ValidatableObject)o;
        else
            return null;
    }
}
