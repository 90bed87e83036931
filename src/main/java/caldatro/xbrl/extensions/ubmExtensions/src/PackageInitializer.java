/*
 * Registers the extension function module classes in the function dictionary, each under the
 * namespace URI its functions answer to. A static flag makes repeated initialize calls do the work
 * only once. Failures are not thrown; they are recorded as a CoreException in the caller's memo
 * registry, and initialize reports them by returning false. shutdown only clears the flag, so a
 * later initialize runs all the registrations again.
 */
package caldatro.xbrl.extensions.ubmExtensions.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionModuleImplementationDictionary;
import caldatro.xbrl.extensions.ubmExtensions.dimensions.src.UBMExtensions_dimensions_dts;
import caldatro.xbrl.extensions.ubmExtensions.dimensions.src.UBMExtensions_dimensions_instance;
import caldatro.xbrl.extensions.ubmExtensions.dimensions.src.UBMExtensions_dimensions_linkbase;
import caldatro.xbrl.extensions.ubmExtensions.dimensions.src.UBMExtensions_dimensions_taxonomy;

/**
 * Static class that initializes the xbrl extensions package.
 */
public class PackageInitializer {

	/**
	* Instance constructor.
	*/
	private PackageInitializer() {
		return;
	}

	/**
	 * Shared by initialize and shutdown; it is true only after every registration has returned
	 * without an exception.
	 */
	private static boolean m_initialized = false;

	/**
	* Shutdown the extensions package.
	* 
	* @param memoRegistry
	*            a memo registry to use
	* 
	*/
	public static void shutdown (IMemoRegistry memoRegistry) throws FormatterException {
		if (m_initialized == false) {
			return;
		}

		try {

			m_initialized = false;

		} catch (Exception e) {
			IMemo memo = new FlyweightErrorMemo(e.getMessage());
			memoRegistry.add(memo);
		}
	}

	/**
	* Initialize the extensions package.
	* 
	* @param memoRegistry
	*            a memo registry to use
	* @return true if the initialization was successful
	*/
	public static boolean initialize (IMemoRegistry memoRegistry) throws FormatterException {

		if (m_initialized == true) {
			return true;
		}

		m_initialized = false;

		try {
			//Register Extension Function Modules
			ExtensionFunctionModuleImplementationDictionary library =
				ExtensionFunctionModuleImplementationDictionary.getInstance();
			// Keys are namespace URIs mapped to module classes, not instances; the dimension
			// linkbase key matches that class's own namespace constant.
			library.register("http://www.caldatro.com/2005/function/psvi", UBMExtensions_PSVI.class);
			library.register("http://www.caldatro.com/2005/function/edit", UBMExtensions_edit.class);
			library.register("http://www.caldatro.com/2005/function/instance", UBMExtensions_Instance.class);
			library.register("http://www.caldatro.com/2005/function/Taxonomy", UBMExtensions_Taxonomy.class);
			library.register("http://www.caldatro.com/2005/function/Linkbase", UBMExtensions_Linkbase.class);
			library.register("http://www.caldatro.com/2005/function/dts", UBMExtensions_DTS.class);

			library.register("http://www.caldatro.com/2005/function/dimension/instance", UBMExtensions_dimensions_instance.class);
			library.register("http://www.caldatro.com/2005/function/dimension/taxonomy", UBMExtensions_dimensions_taxonomy.class);
			library.register("http://www.caldatro.com/2005/function/dimension/linkbase", UBMExtensions_dimensions_linkbase.class);
			library.register("http://www.caldatro.com/2005/function/dimension/dts", UBMExtensions_dimensions_dts.class);

			// Set only after all ten register calls return, so an exception from any of them
			// leaves the flag false and the method returns false.
			m_initialized = true;
		} catch(Exception e){
			m_initialized = false;
			Object[] particle = {e.getMessage()};
			CoreException ex =
				new CoreException(
				"memo://caldatro.com/Xbrl#SystemException", 
				particle);
			// The caught exception is kept as the inner exception, so its details stay with the
			// memo, and its message becomes the memo's single particle.
			ex.setInnerException(e);
			memoRegistry.add(ex);
		}

		return m_initialized;
	}
}
