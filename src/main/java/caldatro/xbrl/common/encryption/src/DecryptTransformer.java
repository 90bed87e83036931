package caldatro.xbrl.common.encryption.src;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides the Transformer information for decrypting the incoming data that is filled in by
 * the caller.
 */
class DecryptTransformer
{
    //variables for maintaining id of the algorithm being used foe encrytion
    private int algorithmID;

    //variable of init vector
    private byte[] initVec;

    //variable for initialaizing the init vector specs 
    private IvParameterSpec ivSpecs; 

    //creting an secretkey variable for the key being used for encryption or decryption
    private SecretKey key;

    //Creating a cipher variable for the transform class
    private Cipher decrypter;

    /**
     * Decrypt Constructor
     *
     */
    protected DecryptTransformer(int deCryptId){
        algorithmID = deCryptId;
    }

    //Available cryptographic transformations
    private final String DES_TRANS = "DES/CBC/NoPadding";
    private final String TRIPLEDES_TRANS = "DEsede/CBC/NoPadding";
    private final String RC2_TRANS = "RC2/CBC/NoPadding";
    private final String RIJNDAEL_TRANS = "AES/CBC/NoPadding";

    //Available key generation algorithms
    private final String DES_KEY_GEN_TRANS = "DES";
    private final String TRIPLEDES_KEY_GEN_TRANS  = "DESede";
    private final String RC2_KEY_GEN_TRANS = "RC2";
    private final String RIJNDAEL_KEY_GEN_TRANS = "AES";


    /**
     * Method provides the instance of the decrypting service provider
     * that will be used to decrypt the incoming cipher text
     *
     */
    protected Cipher getCryptoServiceProvider(byte[] bytesKey) throws CryptoException{

        try
        {
            switch (algorithmID) {

                case EncryptionAlgorithm.c_Des : 
                    decrypter = Cipher.getInstance(DES_TRANS);
                    key = gererateSecretKey(new DESKeySpec(bytesKey), DES_KEY_GEN_TRANS);
                    break;

                case EncryptionAlgorithm.c_TripleDes : 
                    decrypter = Cipher.getInstance(TRIPLEDES_TRANS);
                    key = gererateSecretKey(new DESedeKeySpec(bytesKey),
                                            TRIPLEDES_KEY_GEN_TRANS);
                    break;

                case EncryptionAlgorithm.c_Rc2 : 
                    decrypter = Cipher.getInstance(RC2_TRANS);
                    key = new SecretKeySpec(bytesKey, RC2_KEY_GEN_TRANS);
                    break;

                case EncryptionAlgorithm.c_Rijndael : 
                    decrypter = Cipher.getInstance(RIJNDAEL_TRANS);
                    key = new SecretKeySpec(bytesKey, RIJNDAEL_KEY_GEN_TRANS);
                    break;

                default :
                    throw new CryptoException("Algorithm ID '"+algorithmID+"' not supported."); 
            }
        }
        catch(InvalidKeyException e)
        {
            throw new CryptoException("Invalid key: " + e.getMessage());
        }
        catch(NoSuchAlgorithmException nsae)
        {
            throw new CryptoException("Algorithm not available: " + nsae.getMessage());
        }
        catch(NoSuchPaddingException nsae)
        {
            throw new CryptoException("Padding not available: " + nsae.getMessage());
        }
        try 
        {
            decrypter.init(Cipher.DECRYPT_MODE, key, ivSpecs);
        } 
        catch(InvalidKeyException e)
        {    
            throw new CryptoException("Invalid key: " + e.getMessage());
        } 
        catch(InvalidAlgorithmParameterException e)
        {
            throw new CryptoException("Invalid algorithm parameter: " + e.getMessage());
        } 

        return decrypter;
    }

    /**
     * Method generates secret key.
     *
     */
    private SecretKey gererateSecretKey(KeySpec keyspec, String keyGenTrans) throws CryptoException
    {
        SecretKeyFactory keyfactory = null;
        SecretKey key = null;
        try 
        {
            keyfactory = SecretKeyFactory.getInstance(keyGenTrans);
            key = keyfactory.generateSecret(keyspec);
        } 
        catch(NoSuchAlgorithmException nsae)
        {    
            throw new CryptoException("Algorithm not available: " + nsae.getMessage());
        } 
        catch (InvalidKeySpecException ivkse)
        {
            throw new CryptoException("Invalid key: " + ivkse.getMessage());
        } 
        return key;
    }

    /**
     * Method sets the Init Vector
     *
     */
    protected void setIV(byte[] IV)
    {
        initVec = IV;
        ivSpecs = new IvParameterSpec(initVec);
    }   
}
