package caldatro.xbrl.common.encryption.src;

/**
 * This class helps in identifying the algoritm to be used
 * in enc Transformer
 */


public class EncryptionAlgorithm
{  
    //Available encryption algorithms.
    public static final int c_Des = 1;
    public static final int c_Rc2 = 2;
    public static final int c_Rijndael = 3;
    public static final int c_TripleDes = 4;
}
