/*
 * Keeps a map from query URI to compiled DTS query objects, filled from and written back to an XML
 * query file through JAXB. load reads the file, strips CDATA markers from each query string, and
 * hands it to the injected IDTSQueryFactory through add. It also attaches any declared parameters.
 * save walks the map and rebuilds the same XML shape. The factory must be set before load or save,
 * and the memo registry before any invalid query or failed write is reported. Queries that fail to
 * build are kept as UnknownQuery placeholders so they survive a later save.
 */
package caldatro.xbrl.domain.query.queryRegistry.src;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.QueriesImpl;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.QueryTypeImpl;
import caldatro.xbrl.domain.query.src.AbstractDTSQuery;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.query.src.IQueryParameter;
import caldatro.xbrl.domain.query.src.QueryParameter;
import caldatro.xbrl.domain.query.src.UnknownQuery;

public class XmlQueryRegistry implements IXmlQueryRegistry
{
    /**
     * Pattern.matches tests the whole string, so this matches only the exact three-character
     * expression "{.}", not text that merely contains it.
     */
    private final String c_parameterPattern = "\\{\\.\\}";
    /**
     * Keyed by query URI; values are IDTSQuery objects, including UnknownQuery placeholders.
     * Adding under an existing URI replaces the old entry.
     */
    private HashMap m_instances;
    /**
     * Set only by a load that reaches the end of its query loop; save() with no argument writes
     * back here.
     */
    private String m_fileUri;
    private IMemoRegistry m_memoRegistry;
    private IDTSQueryFactory m_dtsQueryFactory;
    
    public XmlQueryRegistry()
    {
        m_instances = new HashMap();
    }
    
    private static XmlQueryRegistry m_instance = null;
    
    /**
     * Creates the shared instance lazily on the first call. The constructor is public, so other
     * instances with their own maps can also exist.
     */
    public static XmlQueryRegistry getInstance()
    {
        if (m_instance == null)
            m_instance = new XmlQueryRegistry();
        return m_instance;
    }
    
    public void setDTSQueryFactory(IDTSQueryFactory queryFactory)
    {
        m_dtsQueryFactory = queryFactory;
    }
    
    /**
     * Returns null when no query is registered under the URI.
     */
    public IDTSQuery lookup(String uri)
    {
        return (IDTSQuery) m_instances.get(uri);
    }

    public boolean contains(String uri)
    {
        return m_instances.containsKey(uri);
    }

    public int getCount()
    {
        return m_instances.size();
    }

    public void clear()
    {
        m_instances.clear();
    }

    public void remove(String uri)
    {
        m_instances.remove(uri);
    }

    public void setMemoRegistry(IMemoRegistry registry)
    {
        m_memoRegistry = registry;
    }

    /**
     * Queries are registered one by one as they are read, so entries added before a failure stay
     * in the map. Entries from earlier loads are never cleared.
     */
    public void load(String fileUri) throws CoreException
    {
        // Validate that all dependencies have been set.
        if (m_dtsQueryFactory == null)
            throw new QueryRegistryException("memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#DTSQueryFactoryUndefined");

        // Stays null if getObjectFromXml throws, which is what lets the finally block skip parsing
        // after the catch has already rethrown.
        QueriesType queries = null;
        try
        {
            queries = (QueriesType) XMLUtils.getObjectFromXml(fileUri,
                            "caldatro.xbrl.domain.query.queryRegistry.src");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            CoreException cex = new CoreException(QueryRegistryException.c_FailedToLoad, new Object[] {fileUri});
            cex.setInnerException(e);
            throw cex;
        }
        finally
        {
           // Parsing runs inside finally; a file that fails to parse makes load throw, registers
           // nothing and keeps the previous m_fileUri.
           if (queries != null)
           {
               // Runs only when the XML was read, so every query below comes from this file.
               for (int i = 0; i < queries.getQuery().size(); i++)
               {
                   QueryType query = (QueryType) queries.getQuery().get(i);
                   //Assign local variables for convenience.
                   String implementationUri = query.getImplementationUri();
                   String queryUri = query.getQueryUri();
                   // Removes literal CDATA open and close markers left in the text. For example,
                   // "<![CDATA[a<b]]>" becomes "a<b".
                   String queryString = query.getQueryString().replaceAll("<!\\[CDATA\\[","").replaceAll("\\]\\]>","");
                   try
                    {
                        // add puts the query into m_instances before its parameters are read, so a
                        // parameter failure still leaves this query registered without parameters.
                        AbstractDTSQuery dtsQuery = (AbstractDTSQuery) add(queryUri, queryString, implementationUri);
                        QueryType.ParametersType parameters = query.getParameters();
                        if (parameters != null)
                        {
                            // Keyed by parameter name; a repeated name keeps only the last one
                            // read.
                            HashMap newParameters = new HashMap();
                            for (int j = 0; j < parameters.getParameter().size(); j++)
                            {
                                QueryType.ParametersType.ParameterType parameter = (QueryType.ParametersType.ParameterType) parameters.getParameter().get(j);
                                //Assign local variable for convenience.
                                String name = parameter.getName();
                                String type = parameter.getType();
                                // pos goes through toString and parseInt. A non-numeric value
                                // throws NumberFormatException, which falls to the generic catch
                                // below and aborts the whole load.
                                int pos = Integer.parseInt(parameter.getPos().toString());
                                QueryParameter queryParameter = new QueryParameter();
                                queryParameter.setName(name);
                                queryParameter.setType(type);
                                queryParameter.setPos(pos);
                                newParameters.put(name, queryParameter);
                            }
                            dtsQuery.setParameters(newParameters);
                        }
                    }
                    catch(CoreException ce)
                    {
                        // A query the factory rejects is downgraded to a warning memo plus an
                        // UnknownQuery holding its raw implementation URI and string. The query
                        // then still appears in lookup and in save output. This needs
                        // setMemoRegistry to have been called.
                        Object[] particles = {implementationUri,
                                              queryString,
                                              queryUri};
                        FlyweightMemo memo = null;
                        memo = new FlyweightWarningMemo("memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#InvalidQueryObject",
                                particles);
                        m_memoRegistry.add(memo, this);
                        IDTSQuery unknownQuery = new UnknownQuery(queryUri, implementationUri, queryString);
                        m_instances.put(queryUri, unknownQuery);                          
                    }
                    catch(Exception e)
                    {
                        // Any other failure, such as a bad pos or a cast error, stops loading. It
                        // rethrows with the original exception attached as the inner exception.
                        Object[] particles = {implementationUri,
                                              queryString,
                                              queryUri};
                        CoreException cex = new CoreException("memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#InvalidQueryObject",
                                        particles);
                        cex.setInnerException(e);
                        throw cex;
                    }
               }
               // Reached only when every query was handled or downgraded, so save() targets the
               // last file loaded in full.
               m_fileUri = fileUri;
           }
        }
        // getObjectFromXml gives null, not an exception, for a file that is missing or fails to parse.
        if (queries == null)
            throw new QueryRegistryException(QueryRegistryException.c_FailedToLoad, new Object[] {fileUri});
    }
    
    /**
     * Failures while building or writing the file are reported as a warning memo, not thrown. Only
     * a missing factory or a null fileUri throw.
     */
    public void save(String fileUri) throws FormatterException, QueryRegistryException
    {
        // Validate that all dependencies have been set.
        if (m_dtsQueryFactory == null)
            throw new QueryRegistryException("memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#DTSQueryFactoryUndefined");

        if (fileUri != null)
        {
            try
            {
                JAXBContext jaxbcontext = JAXBContext.newInstance("caldatro.xbrl.domain.query.queryRegistry.src");
                Marshaller mar = jaxbcontext.createMarshaller();
                // Map iteration order decides the order of query elements in the written file, and
                // HashMap gives no fixed order.
                Iterator entryIterator = ResetableIterator.getIterator(m_instances.entrySet());
                Queries queries = new QueriesImpl();
                ArrayList container = new ArrayList();
                for (Utility.resetIterator(entryIterator); entryIterator.hasNext();)
                {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    String queryUri = (String) entry.getKey();
                    IDTSQuery query = (IDTSQuery) entry.getValue();
                    String queryType = "";
                    // Placeholders have no factory type, so their stored implementation URI is
                    // written back unchanged and a failed query keeps its original type on save.
                    if (query instanceof UnknownQuery)
                    {
                        queryType = ((UnknownQuery)query).getImplementationUri();
                    }
                    else
                    {
                        // Live queries rely on the factory to map the object back to the
                        // implementation URI that created it.
                        queryType = m_dtsQueryFactory.getQueryUri(query);
                    }
                    QueryType queryElement = new QueryTypeImpl();
                    queryElement.setImplementationUri(queryType);
                    queryElement.setQueryUri(queryUri);
                    queryElement.setQueryString(query.getExpression());
                    HashMap parameters = query.getParameters();
                    if (parameters != null)
                    {
                        QueryType.ParametersType parametersElement = new QueryTypeImpl.ParametersTypeImpl();
                        // Parameters are written in map order; each element's position comes from
                        // getPosition, not from its place in this list.
                        Iterator parameterIterator = ResetableIterator.getIterator(parameters.entrySet());
                        for (Utility.resetIterator(parameterIterator); parameterIterator.hasNext();)
                        {
                            Map.Entry parameterEntry = (Map.Entry) parameterIterator.next();
                            IQueryParameter queryParameter = (IQueryParameter) parameterEntry.getValue();
                            QueryType.ParametersType.ParameterType parameterElement = new QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl();
                            parameterElement.setName(queryParameter.getName());
                            parameterElement.setPos(String.valueOf(queryParameter.getPosition()));
                            parameterElement.setType(queryParameter.getType());
                            parametersElement.getParameter().add(parameterElement);
                        }

                        queryElement.setParameters(parametersElement);
                    }
                    container.add(queryElement);
                }

                queries.getQuery().addAll(container);
                // try-with-resources closes the stream even when marshal throws; that exception
                // then goes to the memo catch below.
                try (FileOutputStream output = new FileOutputStream(fileUri))
                {
                    mar.marshal(queries, output);
                }
            }
            catch(Exception ex)
            {
                FlyweightWarningMemo memo = null;
                memo = new FlyweightWarningMemo("memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#FailedToWrite",
                        new Object[]{fileUri});
                m_memoRegistry.add(memo, this);
            }
        }
        else
        {
            // A null target, including save() before any load, raises an error rather than a memo.
            throw new QueryRegistryException("memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#FailedToWrite");
        }
    }

    /**
     * Writes back to the file from the last load that completed its query loop.
     */
    public void save() throws FormatterException, QueryRegistryException
    {
        save(m_fileUri);
    }

    public void add(String uri, IDTSQuery query)
    {
        m_instances.put(uri, query);
    }

    /**
     * expression must not be null, because matching and subSequence call into it.
     */
    public IDTSQuery add(String uri, String expression, String type) throws CoreException
    {
        Object queryInstance = null;
        boolean compile = true;
        // Only the exact expression "{.}" is created uncompiled. For example, "{.}" gives compile
        // false, while "x = {.}" gives compile true.
        if (Pattern.matches(c_parameterPattern, expression.subSequence(0, expression.length())))
            compile = false;
        queryInstance = m_dtsQueryFactory.create(expression, type, compile);
            // The factory returns a plain Object, so anything that is not an IDTSQuery is rejected
            // and nothing is stored under the URI.
            if (!(queryInstance instanceof IDTSQuery))            
                throw new QueryRegistryException("memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#InvalidQueryObject",
                        new Object[] {type, expression});
            else
            {
                // Replaces any query already registered under this URI and returns the new
                // instance, so load can attach parameters to it.
                m_instances.put(uri, queryInstance);
                return (IDTSQuery)queryInstance;
            }
    }
}
