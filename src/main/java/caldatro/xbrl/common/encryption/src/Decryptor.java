package caldatro.xbrl.common.encryption.src;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * Decrypts the incoming cipher text that is filled in by the
 * caller.
 */
public class Decryptor
{

    //creating a decrypt transform object for doing decryption
    private DecryptTransformer transformer;

    //containing the byts of an IV so that later on
    //initVec can be passed to transformer
    private byte[] initVec;  

    /**
     * Decryptor constructor
     *
     */
    public Decryptor(int algId){
        transformer = new DecryptTransformer(algId);
    }

    /**
     * Method will decrypt the cipher text recieved 
     * and will return decrypted text as ByteArrayOutputStream
     *
     */
    public ByteArrayOutputStream decrypt(byte[] bytesData, byte[] bytesKey) throws CryptoException

    {
        //creating the ByteArrayOutputStream which will be used for adding the plain txt to output stream
        ByteArrayOutputStream memStreamDecryptedData = new ByteArrayOutputStream();

        transformer.setIV(initVec);

        //creating ciper instance for classes like decrypt and encrypt
        Cipher transform = null ;
        //createing the decrypter service provider connection 
        transform = transformer.getCryptoServiceProvider(bytesKey);

        //creating Cypheroutput stream for decrypting the data
        CipherOutputStream decStream = new CipherOutputStream(memStreamDecryptedData, transform);
        try
        {
            //initializing the decrypt process
            decStream.write(bytesData, 0, bytesData.length);
			decStream.flush();
			decStream.close();
        }
        catch(IOException e1)
        {
            throw new IllegalStateException("Decryption failed", e1);
        }
        return memStreamDecryptedData;
    }


    public void setIV (byte[] IV)
    {

        initVec = IV; 
    }
}
