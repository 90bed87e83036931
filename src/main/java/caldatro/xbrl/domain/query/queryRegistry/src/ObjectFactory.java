package caldatro.xbrl.domain.query.queryRegistry.src;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import caldatro.xbrl.common.jaxb.runtime.src.DefaultJAXBContextImpl;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfo;
import caldatro.xbrl.common.jaxb.runtime.src.GrammarInfoImpl;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.JAXBVersion;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.ParametersImpl;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.ParametersTypeImpl;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.QueriesImpl;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.QueriesTypeImpl;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.QueryStringImpl;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.QueryTypeImpl;

/**
 * Factory that defines the implementation classes of the interfaces defined in this
 * package.
 * 
 */
public class ObjectFactory
         extends DefaultJAXBContextImpl
{
    /** Implementation class names keyed by content interface */
    private static HashMap defaultImplementations = new HashMap(16,0.75F);
    /** Root element interfaces keyed by QName */
    private static HashMap rootTagMap = new HashMap();
    /** Grammar Information */
    public static final GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ObjectFactory.class);
    /** JAXB Version Information */
    public final static Class version = JAXBVersion.class;

    static {
        // There are eight implementation names, keyed by content interface. An initial capacity of
        // 16 with load factor 0.75 holds 12 entries before resizing, so no rehash happens. Static
        // initializers run in textual order, so these puts happen after grammarInfo was built from
        // the same map objects.
        defaultImplementations.put(QueryType.ParametersType.ParameterType.class, "caldatro.xbrl.domain.query.queryRegistry.src.impl.QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl");
        defaultImplementations.put(QueryType.class, "caldatro.xbrl.domain.query.queryRegistry.src.impl.QueryTypeImpl");
        defaultImplementations.put(QueryType.ParametersType.class, "caldatro.xbrl.domain.query.queryRegistry.src.impl.QueryTypeImpl.ParametersTypeImpl");
        defaultImplementations.put(Parameters.class, "caldatro.xbrl.domain.query.queryRegistry.src.impl.ParametersImpl");
        defaultImplementations.put(QueryString.class, "caldatro.xbrl.domain.query.queryRegistry.src.impl.QueryStringImpl");
        defaultImplementations.put(ParametersType.class, "caldatro.xbrl.domain.query.queryRegistry.src.impl.ParametersTypeImpl");
        defaultImplementations.put(Queries.class, "caldatro.xbrl.domain.query.queryRegistry.src.impl.QueriesImpl");
        defaultImplementations.put(QueriesType.class, "caldatro.xbrl.domain.query.queryRegistry.src.impl.QueriesTypeImpl");
        // Only these three tags are root elements, all in the empty namespace. A prefixed or
        // namespaced root does not match these keys.
        rootTagMap.put(new QName("", "Parameters"), Parameters.class);
        rootTagMap.put(new QName("", "Queries"), Queries.class);
        rootTagMap.put(new QName("", "QueryString"), QueryString.class);
    }

    /**
     * Every instance shares the single static grammarInfo.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Provides information required by JAXBContext instantiate method.
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        // This only delegates to the superclass and adds no behaviour.
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
        throws PropertyException
    {
        // This only delegates to the superclass.
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws PropertyException
    {
        // This only delegates to the superclass.
        super.setProperty(name, value);
    }

    /**
     * Create an instance of the specified Java content interface.  
     * <p>Java content interface:  QueryType.ParametersType.ParameterType
     * @throws JAXBException if an error was encountered while creating the Java content interface
     */
    public QueryType.ParametersType.ParameterType createQueryTypeParametersTypeParameterType()
        throws JAXBException
    {
        // Each create method returns a new, empty implementation object. None of the bodies shown
        // throws JAXBException.
        return new QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl();
    }

    /**
     * Create an instance of the specified Java content interface.  
     * <p>Java content interface:  QueryType
     * @throws JAXBException if an error was encountered while creating the Java content interface
     */
    public QueryType createQueryType()
        throws JAXBException
    {
        return new QueryTypeImpl();
    }

    /**
     * Create an instance of the specified Java content interface.  
     * <p>Java content interface:  QueryType.ParametersType
     * @throws JAXBException if an error was encountered while creating the Java content interface
     */
    public QueryType.ParametersType createQueryTypeParametersType()
        throws JAXBException
    {
        return new QueryTypeImpl.ParametersTypeImpl();
    }

    /**
     * Create an instance of the specified Java content interface.  
     * <p>Java content interface:  Parameters
     * @throws JAXBException if an error was encountered while creating the Java content interface
     */
    public Parameters createParameters()
        throws JAXBException
    {
        return new ParametersImpl();
    }

    /**
     * Create an instance of the specified Java content interface.  
     * <p>Java content interface:  QueryString
     * @throws JAXBException if an error was encountered while creating the Java content interface
     */
    public QueryString createQueryString()
        throws JAXBException
    {
        return new QueryStringImpl();
    }

    /**
     * Create an instance of the specified Java content interface and initalize.
     * <p>Java content interface:  QueryString
     * @param value The initial value of the content
     * @throws JAXBException if an error was encountered while creating the Java content interface
     */
    public QueryString createQueryString(String value)
        throws JAXBException
    {
        // Same as the no-argument form, but with the value set at construction.
        return new QueryStringImpl(value);
    }

    /**
     * Create an instance of the specified Java content interface.  
     * <p>Java content interface:  ParametersType
     * @throws JAXBException if an error was encountered while creating the Java content interface
     */
    public ParametersType createParametersType()
        throws JAXBException
    {
        return new ParametersTypeImpl();
    }

    /**
     * Create an instance of the specified Java content interface.  
     * <p>Java content interface:  Queries
     * @throws JAXBException if an error was encountered while creating the Java content interface
     */
    public Queries createQueries()
        throws JAXBException
    {
        return new QueriesImpl();
    }

    /**
     * Create an instance of the specified Java content interface.  
     * <p>Java content interface:  QueriesType
     * @throws JAXBException if an error was encountered while creating the Java content interface
     */
    public QueriesType createQueriesType()
        throws JAXBException
    {
        return new QueriesTypeImpl();
    }

}
