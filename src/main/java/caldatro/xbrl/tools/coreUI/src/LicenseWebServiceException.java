/*
 * Signals licensing failures as a CoreException whose memo resource name is one of the constants
 * below. A constructor takes that name, plus particles when the memo needs values filled in.
 */
package caldatro.xbrl.tools.coreUI.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class LicenseWebServiceException extends CoreException{

	/**
	 * All constants share one prefix and differ only in the fragment after '#', which names the
	 * licensing case.
	 */
	public static final String c_NoLicensesFound = "memo://caldatro.com/Xbrl/Licensing#NoLicensesFound";
	public static final String c_InvalidUserNameOrPassword = "memo://caldatro.com/Xbrl/Licensing#InvalidUserNameOrPassword";
	public static final String c_AccessDenied = "memo://caldatro.com/Xbrl/Licensing#AccessDenied";
	public static final String c_FailedToCreateLicense = "memo://caldatro.com/Xbrl/Licensing#FailedToCreateLicense";
	public static final String c_InvalidMachineID = "memo://caldatro.com/Xbrl/Licensing#InvalidMachineID";
	public static final String c_InvalidLicenseType = "memo://caldatro.com/Xbrl/Licensing#InvalidLicenseType";
	public static final String c_InvalidProduct = "memo://caldatro.com/Xbrl/Licensing#InvalidProduct";
	public static final String c_InvalidUser = "memo://caldatro.com/Xbrl/Licensing#InvalidUser";
	public static final String c_InvalidProductVersion = "memo://caldatro.com/Xbrl/Licensing#InvalidProductVersion";
	
	public LicenseWebServiceException(String memoResourceName) {
		super(memoResourceName);
	}
	/**
	 * The particles are handed unchanged to CoreException along with the resource name.
	 */
	public LicenseWebServiceException(String memoResourceName, Object[] particles) {
		super(memoResourceName, particles);
	}

}
