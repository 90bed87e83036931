/*
 * Sets up the shared validation state once. It installs an XBRL 2.1 validation factory, sets the
 * memo relationship uri, and registers four function uri resolvers, each under the logical uri it
 * reports through IClassInfo. A static flag turns later initialize calls into no-ops after a
 * success. Shutdown only clears that flag, so a later initialize repeats the whole registration. A
 * failure during setup is recorded as an error memo in the caller's registry and shows up as a
 * false return.
 */
package caldatro.xbrl.validation.xbrl21Validation.src;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.validation.resolver.src.XmlFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolver;
import caldatro.xbrl.validation.src.IValidationFactory;
import caldatro.xbrl.validation.src.ValidationState;
import caldatro.xbrl.validation.xbrl21Validation.resolvers.src.DimensionFunctionUriResolver;
import caldatro.xbrl.validation.xbrl21Validation.resolvers.src.FRTAFunctionUriResolver;
import caldatro.xbrl.validation.xbrl21Validation.resolvers.src.Xbrl21FunctionUriResolver;

/**
 * Registers the XBRL 2.1 validation factory and function uri resolvers with
 * the validation state.
 */
public class PackageInitializer {
	/**
	 * True only after every step in initialize has completed; being static, it is shared by all
	 * callers.
	 */
	private static boolean m_initialized = false;

	private PackageInitializer() {
	}

	public static boolean initialize(IMemoRegistry memoRegistry)
			throws FormatterException {

		if (m_initialized)
			return true;

		m_initialized = false;

		try {
			ValidationState validationState = ValidationState.getInstance();

			IValidationFactory factory = new Xbrl21ValidationFactory();
			validationState.setFactory(factory);

			validationState
					.setDomainObjectToMemoUri("relationship://caldatro.com/Memo#MemoCausedByDomainObject");

			IFunctionUriResolver resolver = new Xbrl21FunctionUriResolver();
			// Each resolver must also implement IClassInfo, because its registry logical uri is
			// the key it is stored under; if it does not, the cast throws and initialize returns
			// false.
			IClassInfo classInfo = (IClassInfo) resolver;
			validationState.addFunctionUriResolver(classInfo
					.getRegistryLogicalUri(), resolver);

			resolver = new XmlFunctionUriResolver();
			classInfo = (IClassInfo) resolver;
			validationState.addFunctionUriResolver(classInfo
					.getRegistryLogicalUri(), resolver);

			resolver = new FRTAFunctionUriResolver();
			classInfo = (IClassInfo) resolver;
			validationState.addFunctionUriResolver(classInfo
					.getRegistryLogicalUri(), resolver);

			resolver = new DimensionFunctionUriResolver();
			classInfo = (IClassInfo) resolver;
			validationState.addFunctionUriResolver(classInfo
					.getRegistryLogicalUri(), resolver);

			// Set last, so a failure partway through leaves the flag false and the next call runs
			// every step again.
			m_initialized = true;

		} catch (Exception ex) {
			m_initialized = false;
			IMemo memo = new FlyweightErrorMemo(ex.getMessage());
			memoRegistry.add(memo);
			ex.printStackTrace();
		}

		return m_initialized;
	}

	public static void shutdown(IMemoRegistry memoRegistry)
			throws FormatterException {

		if (!m_initialized)
			return;

		try {
			// Only the flag is cleared; the factory and resolvers stay in the validation state
			// until the next initialize replaces or re-adds them.
			m_initialized = false;

		} catch (Exception ex) {
			IMemo memo = new FlyweightErrorMemo(ex.getMessage());
			memoRegistry.add(memo);
		}
	}
}
