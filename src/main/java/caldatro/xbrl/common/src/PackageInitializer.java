/*
 * Tracks package initialization in one static flag. initialize sets the flag and returns true,
 * shutdown clears it, and a repeated call to either one does nothing. If initialization throws,
 * the flag stays false, and the error is wrapped in a CoreException and added to the supplied memo
 * registry instead of being rethrown.
 */
package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;

public class PackageInitializer
{

    /**
     * The working directory, with each backslash turned into a forward slash.
     */
    private static String s_currentDir = System.getProperty("user.dir")
        .replace('\\', '/');
    private static boolean m_initialized = false;

    private PackageInitializer()
    {
    }

    /**
     * Does nothing unless initialization has happened; otherwise it only clears the initialized
     * flag.
     */
    public static void shutdown(IMemoRegistry memoRegistry)
        throws FormatterException
    {
        if(!m_initialized)
            return;
        m_initialized = false;
    }

    public static boolean initialize(IMemoRegistry memoRegistry)
        throws FormatterException
    {
        // The package is already initialized, so report success without doing the work again.
        if(m_initialized)
            return true;
        m_initialized = false;
        try
        {
            m_initialized = true;
        }
        catch(Exception e)
        {
            m_initialized = false;
            Object particleArray[] = {
                e.getMessage()
            };
            CoreException coreException = new CoreException("memo://caldatro.com/Xbrl#SystemException", particleArray);
            coreException.setInnerException(e);
            memoRegistry.add(coreException);
        }
        return m_initialized;
    }

    
}
