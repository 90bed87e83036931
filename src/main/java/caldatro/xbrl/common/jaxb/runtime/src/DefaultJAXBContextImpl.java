package caldatro.xbrl.common.jaxb.runtime.src;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;

/**
 * This class provides the implementation of JAXBContext.
 * 
 * Each bound package's ObjectFactory extends it with that package's
 * {@link GrammarInfo}. The jaxb.properties of each package names this
 * class as the context factory (see {@link #createContext(String, ClassLoader)}).
 * 
 * Only unmarshalling is supported: nothing marshals or validates these documents.
 */
public class DefaultJAXBContextImpl extends JAXBContext {
    
    /**
     * This object keeps information about the grammar.
     */
    private GrammarInfo gi = null;

    /**
     * Called by the JAXB API (JAXBContext.newInstance) for the context
     * path given in jaxb.properties. The context path is one package name;
     * the context is that package's ObjectFactory.
     */
    public static JAXBContext createContext( String contextPath, ClassLoader classLoader ) throws JAXBException {
        try {
            return (JAXBContext)classLoader.loadClass(contextPath.trim()+".ObjectFactory").newInstance();
        } catch( Exception e ) {
            throw new JAXBException("no ObjectFactory in the context path " + contextPath, e);
        }
    }
    
    /**
     * This constructor is used by the ObjectFactory of each package.
     */
    public DefaultJAXBContextImpl( GrammarInfo gi ) {
        this.gi = gi;
    }
    
    /**
     * Create a <CODE>Marshaller</CODE> object: not available.
     */
    public Marshaller createMarshaller() throws JAXBException {
        throw new UnsupportedOperationException("marshalling is not supported");
    }
    
    /**
     * Create an <CODE>Unmarshaller</CODE> object that can be used to convert XML
     * data into a java content tree.
     */
    public Unmarshaller createUnmarshaller() throws JAXBException {
        return new UnmarshallerImpl( gi );
    }    
        
    /**
     * Create a <CODE>Validator</CODE> object: not available.
     */
    public Validator createValidator() throws JAXBException {
        throw new UnsupportedOperationException("validation is not supported");
    }
    
    /**
     * Create an instance of the specified Java content interface.
     */
    public Object newInstance( Class javaContentInterface ) 
        throws JAXBException {

        if( javaContentInterface == null ) {
            throw new JAXBException( "the content interface must not be null" );
        }

        try {
            Class c = gi.getDefaultImplementation( javaContentInterface );
            if(c==null)
                throw new JAXBException( "no implementation for " + javaContentInterface );
            
            return c.newInstance();
        } catch( JAXBException e ) {
            throw e;
        } catch( Exception e ) {
            throw new JAXBException( e );
        }
    }
    
    /**
     * There are no properties to be set.
     */
    public void setProperty( String name, Object value )
        throws PropertyException {
        
        throw new PropertyException(name, value);
    }
    
    /**
     * There are no properties to be retrieved.
     */
    public Object getProperty( String name )
        throws PropertyException {
            
        throw new PropertyException(name);
    }
}
