package caldatro.xbrl.common.encryption.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Exception raised by the crypto operations on the incoming data.
 */
public class CryptoException extends CoreException implements Serializable{
	
	
	/**
	 * Crypto Exception Constructor
	 * 
	 * @param 	maidID	MAID stands for Memo ID
	 */
	public CryptoException(String maidID){
		
		super(maidID);
	}
	
	/**
	 * Crypto Exception Constructor
	 * 
	 * @param 	maidID		MAID stands for Memo ID
	 * @param	particles	The particles used to parameterize the memo
	 */
	public CryptoException(String maidID, Object[] particles){
		
		super(maidID, particles);
	}
	

	
}
