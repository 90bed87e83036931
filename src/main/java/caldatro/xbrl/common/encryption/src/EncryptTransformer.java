/*
 * Builds a javax.crypto Cipher in encrypt mode for the algorithm id given at construction, and is
 * driven by Encryptor. getCryptoServiceProvider picks the CBC transformation, either turns caller
 * key bytes into a SecretKey or generates a fresh key, generates an IV when none was set, and then
 * initialises the cipher. The key bytes and IV are kept in fields so getKey and getIV can hand
 * them back for later decryption; those getters only hold values after getCryptoServiceProvider
 * has run. Failures are printed and turned into a null return rather than thrown.
 */
package caldatro.xbrl.common.encryption.src;

import java.io.IOException;
import java.security.AlgorithmParameterGenerator;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides the Transformer for encrypting the incoming data that is filled in by
 * the caller.
 */
class EncryptTransformer
{
    /**
     * Holds one of the EncryptionAlgorithm constants; only the values 1 to 4 reach a working
     * branch of the switch in getCryptoServiceProvider.
     */
    private int algorithmID;

    //byte variable for initVec
    private byte[] initVec;
    /**
     * Raw key bytes returned by getKey: the caller's own array when one was passed in, otherwise
     * the encoding of the generated key.
     */
    private byte[] encKey;

    //creting the IvParameterSpec for the key being generated for encryption or decryption process
    private IvParameterSpec ivSpecs; 

    //creting secretkey variable for the key being used for encryption or decryption
    private SecretKey key;

    //Creating a cipher variable for the transform class
    private Cipher encrypter;

    //Available cryptographic transformations
    private final String DES_TRANS = "DES/CBC/NoPadding";
    /**
     * All transformations use CBC without padding, so plaintext length must be a whole number of
     * cipher blocks, for example 16 or 24 bytes for the 8-byte blocks of DES, DESede and RC2, or
     * 32 bytes for the 16-byte blocks of AES.
     */
    private final String TRIPLEDES_TRANS = "DEsede/CBC/NoPadding";
    private final String RC2_TRANS = "RC2/CBC/NoPadding";
    private final String RIJNDAEL_TRANS = "AES/CBC/NoPadding";

    //Available key generation algorithms
    private final String DES_KEY_GEN_TRANS = "DES";
    /**
     * These names feed SecretKeyFactory, KeyGenerator and AlgorithmParameterGenerator; RC2 and AES
     * keys are built straight from bytes with SecretKeySpec instead of going through a factory.
     */
    private final String TRIPLEDES_KEY_GEN_TRANS  = "DESede";
    private final String RC2_KEY_GEN_TRANS = "RC2";
    private final String RIJNDAEL_KEY_GEN_TRANS = "AES";

    /**
     * EncryptTransformer constructor
     *
     */
    protected EncryptTransformer(int algId)
    {
        algorithmID = algId;
    }

    /**
     * Method provides the instance of the encrypting service provider
     * that will be used to encrypt the incoming cipher text
     *
     */
    protected Cipher getCryptoServiceProvider(byte[] bytesKey)
    {
        try
        {
            switch (algorithmID) 
            {
                case EncryptionAlgorithm.c_Des : 
                    encrypter = Cipher.getInstance(DES_TRANS);

                    // A null key means the caller wants a new random key, whose bytes are kept in
                    // encKey so they can be read back for decryption.
                    if (bytesKey == null)
                    {
                        key = generateKey(DES_KEY_GEN_TRANS);
                        encKey = key.getEncoded();
                    }
                    else
                    {
                        // DESKeySpec uses the first 8 bytes and throws InvalidKeyException for
                        // shorter arrays, which ends in a null return below.
                        key = gererateSecretKey(new DESKeySpec(bytesKey), DES_KEY_GEN_TRANS);		 
                        encKey = bytesKey;
                    }

                    // An IV already given through setIV is kept; only a missing one is generated
                    // here.
                    if (initVec == null)
                    {
                        setIV(generateIv(DES_KEY_GEN_TRANS));
                    }  
                    break;
                case EncryptionAlgorithm.c_TripleDes : 

                    encrypter = Cipher.getInstance(TRIPLEDES_TRANS);

                    if (bytesKey == null)
                    {
                        key = generateKey(TRIPLEDES_KEY_GEN_TRANS);
                        encKey = key.getEncoded();
                    }
                    else
                    {
                        // DESedeKeySpec needs at least 24 bytes; a 16-byte key fails with
                        // InvalidKeyException and the method returns null.
                        key = gererateSecretKey(new DESedeKeySpec(bytesKey), TRIPLEDES_KEY_GEN_TRANS);
                        encKey = bytesKey;
                    }

                    if (initVec == null)
                    {
                        setIV(generateIv(TRIPLEDES_KEY_GEN_TRANS));
                    }
                    break;

                case EncryptionAlgorithm.c_Rc2 : 
                    encrypter = Cipher.getInstance(RC2_TRANS);

                    if (bytesKey == null)
                    {
                        key = generateKey(RC2_KEY_GEN_TRANS);
                        encKey = key.getEncoded();
                    }
                    else
                    {
                        // The bytes are wrapped as given, so the key length is only checked when
                        // the cipher is initialised.
                        key = new SecretKeySpec(bytesKey, RC2_KEY_GEN_TRANS);
                        encKey = bytesKey;
                    }

                    if (initVec == null)
                    {
                        setIV(generateIv(RC2_KEY_GEN_TRANS));
                    }
                    break;

                case EncryptionAlgorithm.c_Rijndael : 
                    encrypter = Cipher.getInstance(RIJNDAEL_TRANS);                    

                    if (bytesKey == null)
                    {
                        key = generateKey(RIJNDAEL_KEY_GEN_TRANS);
                        encKey = key.getEncoded();
                    }
                    else
                    {
                        key = new SecretKeySpec(bytesKey, RIJNDAEL_KEY_GEN_TRANS);
                        encKey = bytesKey;
                    }

                    if (initVec == null)
                    {
                        setIV(generateIv(RIJNDAEL_KEY_GEN_TRANS));
                    }
                    break;

                // An unknown id, such as 5, is reported by printing a CryptoException and
                // returning null instead of throwing it.
                default :
                    try
                    {
                       throw new CryptoException("Algorithm ID '"+algorithmID+"' not supported."); 
                    }
                    catch (CryptoException ce) 
                    {
                       ce.printStackTrace(); 
                       return null;
                    }
            }
        } 
        catch(InvalidKeyException e)
        {
            e.printStackTrace();
            return null;
        }
        catch(NoSuchAlgorithmException nsae)
        {
            nsae.printStackTrace();
            return null;
        }
        catch(NoSuchPaddingException nsae)
        {
            nsae.printStackTrace();
            return null;
        }
        try 
        {
            // Initialisation combines the chosen key with ivSpecs, set either by the caller or by
            // the generation step above; the decrypting side needs the same key bytes and IV.
            encrypter.init(Cipher.ENCRYPT_MODE, key, ivSpecs);
        } 
        catch(InvalidKeyException e)
        {    
            e.printStackTrace();
            return null;
        } 
        catch(InvalidAlgorithmParameterException e)
        {
            e.printStackTrace();
            return null;
        } 

        return encrypter;
    }

    /**
     * Method will generate the secret key 
     * and will return same as object of secret key.
     *
     */
    private SecretKey generateKey(String keyGenTrans)
    {
        // Returns a fresh random key of the provider's default size for the named algorithm, or
        // null when no generator exists for it.
        KeyGenerator keygen = null;

        try
        {
            keygen = KeyGenerator.getInstance(keyGenTrans);
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return null;
        }

        SecretKey key = keygen.generateKey();
        return key;
    }
    private byte[] generateIv(String keyGenTrans) 
    {
        AlgorithmParameterGenerator algoParamGen = null;     
        try
        {
            KeyGenerator.getInstance(keyGenTrans);
            algoParamGen = AlgorithmParameterGenerator.getInstance(keyGenTrans);
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return null;
        }
        byte[] initVector = null; 
        try 
        {
            // The IV is taken from the encoded form of freshly generated algorithm parameters; if
            // encoding throws, the trace is printed and null is returned.
            initVector = algoParamGen.generateParameters().getEncoded(); 
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return initVector;  
    }

    /**
     * Method will generates secret key.
     * <p>
     *
     */	
    private SecretKey gererateSecretKey(KeySpec keyspec, String keyGenTrans)
    {
        SecretKeyFactory keyfactory = null;
        SecretKey key = null;

        try 
        {
            keyfactory = SecretKeyFactory.getInstance(keyGenTrans);
            // Turns the key spec into a SecretKey through the factory; on either failure the trace
            // is printed and null is returned.
            key = keyfactory.generateSecret(keyspec);
        } 
        catch (NoSuchAlgorithmException nsae)
        {    
            nsae.printStackTrace();
        } 
        catch (InvalidKeySpecException ivkse)
        {
            ivkse.printStackTrace();
        } 

        return key;
    }

    /**
     * Method provides the Init Vector
     * <p>
     *
     */
    public void setIV(byte[] IV)
    {
        initVec = IV;
        // The spec built here is what getCryptoServiceProvider passes to init, so setIV must be
        // called before it for a chosen IV to be used.
        ivSpecs = new IvParameterSpec(initVec);

    }

    /**
     * Method returns the Init Vector
     * <p>
     *
     */
    public byte[] getIV()
    {
        // Holds the IV used by the last getCryptoServiceProvider call, whether set by the caller
        // or generated there.
        return initVec;
    }

    /**
     * Mehtod returns the key(bytes) being used for encrypting.
     * One needs this while decrypting the text.
     * <p>
     *
     */
    public byte[] getKey()
    {
        // Null until getCryptoServiceProvider has run one of its supported branches.
        return encKey;
    }   


}
