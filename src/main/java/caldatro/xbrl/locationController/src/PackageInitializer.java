/*
 * Registers an HTTP URI resolver and a cluster-file location-handle resolver once, guarded by a
 * static flag. Repeated initialize calls return true without registering again, and shutdown
 * clears the flag. Failures go to the memo registry rather than out as exceptions, and initialize
 * reports them by returning false.
 */
package caldatro.xbrl.locationController.src;

import caldatro.xbrl.common.exception.src.InitializationException;
import caldatro.xbrl.common.exception.src.ShutdownException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.locationHandle.cluster.src.ClusterFileLocationHandleResolver;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.uriResolver.src.HttpUriResolver;

/* Complete the initialization process.
 * 
 * 
 */
public class PackageInitializer
{
	private static boolean m_initialized = false;
	
	private PackageInitializer()
	{
	}
	
	public static void shutdown(IMemoRegistry memoRegistry) throws FormatterException
	{
		if (m_initialized == false)
		{
			return;
		}

		try 	
		{
			m_initialized = false;
		}
		catch (Exception ex) 
		{
			ShutdownException se = new ShutdownException();
			se.setInnerException(ex);
	
			memoRegistry.add(se);
		}
	}	
	
	public static boolean initialize(IMemoRegistry memoRegistry) throws FormatterException
	{
		if (m_initialized == true)
		{
			return true;
		}

		try 	
		{
			// Set before registering, and reset to false in the catch block if either registration
			// throws.
			m_initialized = true;
			AggregateUriResolver.registerResolver(new HttpUriResolver());
			LocationHandleFactory.registerResolver(new ClusterFileLocationHandleResolver());
		}
		catch (Exception ex) 
		{
			m_initialized = false;

			InitializationException ie = new InitializationException();
			ie.setInnerException(ex);
	
			// The caller sees the failure only through this memo and the false return value.
			memoRegistry.add(ie);
		}
	
		return m_initialized;
	}
}
