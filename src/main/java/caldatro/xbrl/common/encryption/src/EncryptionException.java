package caldatro.xbrl.common.encryption.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Provides the crypto exceptions exceptions from the Crypto Algorithm in
 * Encrypter/Decrypter
 */
public class EncryptionException extends CoreException implements Serializable
{
    //Constructor with the string key
    public EncryptionException(String resourceKey)
    {
        super(resourceKey);
    }
    /**
     * Constructor for the EncryptionException class.
     * 
     * @param maidID Locating the appropreate bundle of memos for the  
     *			  EncryptionException.
     * @param particles Locating the appropreate particles for the  
     *			  EncryptionException.
     */
    public EncryptionException(String maidID, Object[] particles) 
    { 
	super(maidID, particles);
    }
}
