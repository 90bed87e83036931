package caldatro.xbrl.common.utility.src;

import java.io.ByteArrayInputStream;

import caldatro.xbrl.common.encryption.src.EncryptionException;

/**
 * Callers hand over every file that does not begin with "<?xml" as an encrypted one. No key
 * ships with the project and every data file it ships is plain XML, so such a file is refused.
 */
public class EncryptionUtils {

	public static final String c_unableToReadEncryptedFile = "memo://caldatro.com/Xbrl/Common/Encryption#UnableToReadEncryptedFile";

	private EncryptionUtils() {
	}

	/**
	 * Always throws: an encrypted file can't be read, since no key is available. Only plain XML
	 * files beginning with "<?xml" can be read.
	 */
	public static ByteArrayInputStream getStreamFromEncryptedFile(String fileUri) throws EncryptionException {
		throw new EncryptionException(c_unableToReadEncryptedFile, new Object[] { fileUri });
	}
}
