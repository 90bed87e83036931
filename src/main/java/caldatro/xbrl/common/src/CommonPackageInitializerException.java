package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Raised while initialising the common package. Each constant is a memo URI naming one failure.
 */
public class CommonPackageInitializerException extends CoreException {
	/**
	 * The constructors pass these memo URIs unchanged to CoreException; the array form also
	 * supplies particles to be inserted into the message.
	 */
	public static final String c_InvalidJVMPath="memo://caldatro.com/Xbrl/Common#InvalidJVMPath";
	public static final String c_FailedToEstablishBridgeWithJava="memo://caldatro.com/Xbrl/Common#FailedToEstablishBridgeWithJava";
	public static final String c_FailedToInitializeExtensionFunctionLibrary="memo://caldatro.com/Xbrl/Common#FailedToInitializeExtensionFunctionLibrary";
	
	/**
	 * Constructor for CommonPackageInitializerException.
	 * @param memoUri the uri memo that identifies the particular exception
	 */
	public CommonPackageInitializerException(String memoUri) {
		super(memoUri);
	}

	 /**
     * Constructor for CommonPackageInitializerException.
     * @param memoUri the uri memo that identifies the particular exception
     * @param particles an array of particles that are to be inserted into the
     * message
     */
public CommonPackageInitializerException(String memoUri, java.lang.Object[] particles){
super(memoUri,particles);    
}
}
