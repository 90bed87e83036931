package caldatro.xbrl.locationController.Compression.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * The CompressionEngineException represents error information that can 
 * occur in the methods of the CompressionEngine class
 * 
 */
public class CompressionEngineException  extends CoreException {
	
	/**
	 * CompressionEngine global error
	 */
	public static final String c_InvalidNullDTS = "memo://caldatro.com/Xbrl/LocationController/Compression#InvalidNullDTS";
	
	/**
	 * Constructor creates an CompressionEngineException with a code
	 * @param code for the exception
	 */
	public CompressionEngineException(String code) {
		// The code is a memo URI such as c_InvalidNullDTS.
		super(code);
	}	
	
	/**
	 * Constructor creates an CompressionEngineException with a code and Particles.
	 * @param code for the exception
	 * @param particles array
	 */
	public CompressionEngineException(String code, Object[] particles) {
		// The particles are handed to CoreException together with the code.
		super(code, particles);
	}	
}
