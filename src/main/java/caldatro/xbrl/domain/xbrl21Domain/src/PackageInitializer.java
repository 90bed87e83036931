/*
 * Sets up the package's shared services in one pass. It loads the query registry file under the
 * configured core root and gives one Xbrl21DTSQueryFactory to both the domain state and the
 * registry. It then installs a SaxonDOContextXPathEvaluatorResolver as the primary XPath evaluator
 * resolver and builds the template dictionary. A static flag makes initialize return early after a
 * success and makes shutdown do nothing before one. Failures are recorded in the caller's memo
 * registry and reported through initialize's boolean result.
 */
package caldatro.xbrl.domain.xbrl21Domain.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.InitializationException;
import caldatro.xbrl.common.exception.src.ShutdownException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluatorResolver;
import caldatro.xbrl.common.xml.xPath.src.XPathEvaluatorFactory;
import caldatro.xbrl.domain.query.queryRegistry.src.IDTSQueryFactory;
import caldatro.xbrl.domain.query.queryRegistry.src.XmlQueryRegistry;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.template.src.GenericTemplateDictionaryBuilder;
import caldatro.xbrl.domain.template.src.ITemplateDictionaryBuilder;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.SaxonDOContextXPathEvaluatorResolver;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.Xbrl21DTSQueryFactory;
import caldatro.xbrl.domain.xbrl21Domain.factory.src.ImplementationDictionary;

public class PackageInitializer
{
    private static boolean m_initialized = false;

    private static final String c_templatePath = "\\resources\\System\\Xbrl21Templates.xml";

    private PackageInitializer()
    {
    }

    /**
     * If DTSDiscoverer.shutdown throws, the flag stays true, so a later initialize returns true at
     * once without reloading, and shutdown can be called again; the error is wrapped in a
     * ShutdownException and recorded instead of thrown.
     */
    public static void shutdown(IMemoRegistry memoRegistry) throws FormatterException
    {
        if (!m_initialized) return;
        try
        {
            DTSDiscoverer.shutdown();
            m_initialized = false;
        }
    	catch (Exception e)
        {
    	    ShutdownException se = new ShutdownException();
    	    se.setInnerException(e);
            memoRegistry.add(se);
        }
    }
    
    public static boolean initialize(IMemoRegistry memoRegistry) throws FormatterException
    {
        if (m_initialized) return true;
        m_initialized = false;

        try
        {
            Configuration configuration = Configuration.getInstance();
            DomainState domainState = DomainState.getInstance();

            String fileUri =
                CommonUtilities.getFullPath(configuration.getCoreRoot() + "resources/System/QueryRegistry.xml");

            // The memo registry and the shared factory are both handed to the registry before load
            // is called on the query registry file.
            XmlQueryRegistry registry = XmlQueryRegistry.getInstance();
            registry.setMemoRegistry(memoRegistry);

            IDTSQueryFactory factory = new Xbrl21DTSQueryFactory();
            domainState.setDTSQueryFactory(factory);
            registry.setDTSQueryFactory(factory);
            registry.load(fileUri);

            IContextXPathEvaluatorResolver resolver = new SaxonDOContextXPathEvaluatorResolver();
            XPathEvaluatorFactory.getInstance().setPrimaryXPathEvaluatorResolver(resolver);

            //Initialize the template dictionary.
            String templatePath = CommonUtilities.getFullPath(configuration.getCoreRoot() + PackageInitializer.c_templatePath);
            // The builder is constructed with the type dictionary from ImplementationDictionary,
            // reads the template file, and the map it returns is stored on the domain state.
            java.util.HashMap typeDictionary = ImplementationDictionary.getInstance().create();
            ITemplateDictionaryBuilder templateDictionaryBuilder = new GenericTemplateDictionaryBuilder(typeDictionary);
            HashMap templateDictionary = templateDictionaryBuilder.buildTemplateDictionary(templatePath);
            domainState.setTemplateDictionary(templateDictionary);

            // Reached only if every step above returned normally; after an exception the settings
            // already made stay in place, and the next initialize call repeats the whole sequence.
            m_initialized = true;
        }
        catch (CoreException cex)
        {
            m_initialized = false;
            memoRegistry.add(cex);
            cex.printStackTrace();
        }
        catch (Exception inner)
        {
            // Unlike a CoreException, which is recorded as it is, any other failure is wrapped in
            // an InitializationException that carries the original as its inner exception.
            m_initialized = false;
            InitializationException ie = new InitializationException();
            ie.setInnerException(inner);
            memoRegistry.add(ie);
            inner.printStackTrace();
        }
        return m_initialized;
    }
}
