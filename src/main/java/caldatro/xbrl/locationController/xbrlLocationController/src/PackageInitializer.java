package caldatro.xbrl.locationController.xbrlLocationController.src;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src.FileLocationHandleResolver;
import caldatro.xbrl.locationController.xbrlLocationController.uriResolver.src.FileLogicalUriResolver;

public class PackageInitializer {
    //	The initialization state flag
    private static boolean m_initialized = false;

    /**
     * Private constructor
     */
    private PackageInitializer() {
    }

    /**
     * The shutdown method is called before the package is shutdown.
     * 
     * 	@param   memoRegistry The memo registry where any memos are added
     * 	@exception	caldatro.xbrl.common.formatter.src.FormatterException thrown when an error occurs
     * 
     */
    public static void shutdown(IMemoRegistry memoRegistry) throws FormatterException {
        //	Return immediately if we are not initialized
        if (!m_initialized) {
            return;
        }

        try {
            /*
            * Reset all static variables and static objects of
            * this package here
            */
            m_initialized = false;
        } catch (Exception e) {
            IMemo memo = new FlyweightErrorMemo(e.getMessage());
            memoRegistry.add(memo);
        }
    }

    /**
     * The initialize method is called when the package is initialized.
     * 
     * 	@param   memoRegistry The memo registry where any memos are added
     * 	@return	Returns true if initialization is successful else returns false
     * 
     */
    public static boolean initialize(IMemoRegistry memoRegistry) {
        //	If we have already initialized, return immediately
        if (m_initialized) {
            return true;
        }

        //	Set the state flag to false by default
        m_initialized = false;

        try {
			//	Register our LocationHandleResolver for use
			LocationHandleFactory.registerResolver(new FileLocationHandleResolver());			
			
			//	Register our logical uri resolver implementation for use
			//	We need to add the file scheme to the aggregate uri resolver
			AggregateUriResolver.registerResolver(new FileLogicalUriResolver());
			m_initialized = true;
        } catch (Exception ex) {
            //	Catch exception
            m_initialized = false;
            IMemo memo = new FlyweightErrorMemo(ex.getMessage());
            try {
				memoRegistry.add(memo);
            } catch (FormatterException ignore) {}
        }

        return m_initialized;
    }
}
