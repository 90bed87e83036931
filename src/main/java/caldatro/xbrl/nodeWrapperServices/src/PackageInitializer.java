package caldatro.xbrl.nodeWrapperServices.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IVONodeWrapperFactory;
import caldatro.xbrl.common.xml.src.INodeWrapperFactoryProvider;

///
/// PackageInitializer installs the node wrapper factory provider and factory in the Configuration.
public class PackageInitializer
{

	/**
	 * Shared by initialize and shutdown for the whole JVM.
	 */
	private static boolean m_initialized = false;

	private PackageInitializer()
	{

	}

	/**
	 * Returns at once while the flag is false. Otherwise a fresh generic provider is installed.
	 * Errors are recorded in memoRegistry as SystemException rather than thrown.
	 */
	public static void shutdown(IMemoRegistry memoRegistry) throws FormatterException
	{
		// exit now if cannot terminate package...
		if (!m_initialized)
		{
			return;
		}

		// tear packager down...
		m_initialized = false;
		try
		{
			INodeWrapperFactoryProvider provider = new GenericNodeWrapperFactoryProvider();
			Configuration configuration = Configuration.getInstance();
			configuration.setNodeWrapperFactoryProvider(provider);
		}
		catch (Exception e)
		{
			Object[] particle = { e.getMessage() };
			CoreException ex = new CoreException("memo://caldatro.com/Xbrl#SystemException", particle);
			ex.setInnerException(e);
			memoRegistry.add(ex);
		}
	}

	/**
	 * Calling again after a success does nothing. On failure, errors go to memoRegistry and false
	 * is returned instead of an exception being thrown.
	 */
	public static boolean initialize(IMemoRegistry memoRegistry) throws FormatterException
	{

		// exit if already initialized...
		if (m_initialized)
		{
			return true;
		}

		// initialize the package
		try
		{
			// temporarily mark as *NOT* initialized
			m_initialized = false;

			// create new factory for use...
			INodeWrapperFactoryProvider provider = new GenericNodeWrapperFactoryProvider();
			IVONodeWrapperFactory factory = new VONodeWrapperFactory();

			// install on VM...
			Configuration configuration = Configuration.getInstance();
			// The provider is installed before the factory. If installing the factory fails, the
			// provider stays installed while the flag remains false.
			configuration.setNodeWrapperFactoryProvider(provider);
			configuration.setNodeWrapperFactory(factory);

			// package is initialized, return okay...
			m_initialized = true;
		}
		catch (Exception ex)
		{
			// report that package could not initialize...
			m_initialized = false;

			// log error
			if (ex instanceof IMemo)
			{
				// An exception that is also an IMemo is recorded twice: once itself and once
				// wrapped in a SystemException.
				memoRegistry.add((IMemo)ex);
			}
			Object[] particle = { ex.getMessage() };
			CoreException cex = new CoreException("memo://caldatro.com/Xbrl#SystemException", particle);
			cex.setInnerException(ex);
			memoRegistry.add(cex);
		}

		// package initialized, return success...
		return m_initialized;
	}
}
