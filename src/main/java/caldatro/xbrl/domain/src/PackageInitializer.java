package caldatro.xbrl.domain.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.InitializationException;
import caldatro.xbrl.common.exception.src.ShutdownException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;

/**
 * Static-only entry point that sets up the domain package once; the private constructor blocks
 * instances. It runs before the xbrl21Domain initializer, which fills the template dictionary and
 * query factory of the DomainState made here.
 */
public class PackageInitializer
{
    private static boolean m_initialized = false;

    /**
     * Names of the location-controller pattern sets (XbrlLocationControllerPatternPath entries of
     * the configuration file).
     */
    private static final String[] c_xbrlLocationControllerPatterns = { "Peek", "Taxonomy", "Linkbase", "Instance" };

    private PackageInitializer()
    {
    }

    /**
     * Does nothing unless initialize succeeded. The domain state and the method registry (filled
     * again from the configuration at the next start) are cleared; a failure goes to
     * memoRegistry instead of being thrown.
     */
    public static void shutdown(IMemoRegistry memoRegistry) throws FormatterException
    {
        if (!m_initialized) return;
        try
        {
            DomainState.getInstance().clean();
            caldatro.xbrl.domain.method.src.MethodRegistry.getInstance().clean();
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
        // Repeat calls return at once and nothing is reloaded.
        if (m_initialized) return true;
        m_initialized = false;

        try
        {
            DomainState domainState = DomainState.getInstance();

            // Load the location-controller pattern sets named in the configuration now, so that
            // a bad pattern file is reported at start-up rather than on the first load.
            for (int i = 0; i < c_xbrlLocationControllerPatterns.length; i++)
            {
                domainState.getXbrlLocationControllerPattern(c_xbrlLocationControllerPatterns[i]);
            }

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
            m_initialized = false;
            InitializationException ie = new InitializationException();
            ie.setInnerException(inner);
            memoRegistry.add(ie);
            inner.printStackTrace();
        }
        return m_initialized;
    }
}
