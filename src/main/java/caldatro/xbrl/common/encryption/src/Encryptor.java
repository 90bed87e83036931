package caldatro.xbrl.common.encryption.src;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * Encrypts the incoming data that is filled in by the caller.
 * In general, it takes bytes and returns bytes.
 */
public class Encryptor
{
    //creating a encTransform object for doing encryption
    private EncryptTransformer transformer;

    //containing the byts of an IV so that later on
    //initVec can be passed to transformer
    private byte[] initVec;

    //byte variable for encrytion key
    private byte[] encKey;

    /**
     * Constructor accepts the algorithm identifier
     * as to which algorithm is to be used.
     *
     * @param algId Identifies the algorithm in use.
     */
    public Encryptor(int algId){
        transformer = new EncryptTransformer(algId);
    }

    /**
     * <p>
     * Encrypt is called for encrpting the data.
     * The key can be null or have some user defined
     * values, in the same was Initialization vector
     * can also be poplulated.
     *
     * @param  bytesData plain text that needs to be encrypted.
     * @param  bytesKey  key used for encrypting data , specified by user.
     * @return  cipertext( encryted plain text).
     */

    public byte[] encrypt(byte[] bytesData, byte[] bytesKey)

    {
        //creating the bytearrayoutput class to get the cipher data back
        ByteArrayOutputStream memStreamEncryptedData = new ByteArrayOutputStream();

        //setting up init vecotor that will genrate the encrypted data per block
        transformer.setIV(initVec);   

        //creating ciper instance for classes like decrypt and encrypt
        Cipher transform = null ;
        //createing the encrypter service provider connection 
        transform = transformer.getCryptoServiceProvider(bytesKey);

        //creating Cypheroutput stream for encrypting the data
        CipherOutputStream encStream = new CipherOutputStream(memStreamEncryptedData, transform);
        try
        {

            //initializing the encrypt process
            encStream.write(bytesData, 0, bytesData.length);

            //get the Key 
            encKey = transformer.getKey();

            //get the reference to IV 
            initVec = transformer.getIV();

            encStream.flush(); // flush the remaining bytes in cipherstream
			encStream.close(); //closes the  CipherOutputStream
        }
        catch (IOException ioe) 
         {
            throw new IllegalStateException("Encryption failed", ioe);
         }
        return memStreamEncryptedData.toByteArray();
    }

    //returns the init vector
    public byte[] getIV ()
    {
        return initVec;
    }

    //sets the init vector
    public void setIV (byte[] IV)
    {
        initVec = IV; 
    }

    //returns the encryption key
    public byte[] getKey ()
    {
        return encKey;
    }
}
