/*
 * The tests cover three paths of the encryption code. The first writes a short non-XML file and
 * calls XMLUtils.getObjectFromXml with System.out captured, checking that the call gives null and
 * prints the refusal message with the file's path. The other two check that
 * Utility.encrypt/decrypt and the Rijndael Encryptor/Decryptor pair each give back their input.
 */
package caldatro.xbrl.common.utility.src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import caldatro.xbrl.common.encryption.src.Decryptor;
import caldatro.xbrl.common.encryption.src.EncryptionAlgorithm;
import caldatro.xbrl.common.encryption.src.Encryptor;

/**
 * A data file that does not begin with "<?xml" is taken for an encrypted one. No key ships, so
 * EncryptionUtils refuses it, and the refusal is the error its caller reports.
 */
public class EncryptedFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void refusalOfAnEncryptedFileReachesTheCaller() throws Exception
	{
		File encrypted = tmp.newFile("PatternSet.xml");
		// The bytes do not begin with "<?xml", which is all that makes the file count as
		// encrypted.
		Files.write(encrypted.toPath(), new byte[] { 0x17, 0x42, 0x7f, 0x01, 0x33, 0x02, 0x55, 0x66, 0x10, 0x20, 0x30 });

		// The refusal is printed, not thrown, so System.out is swapped for a buffer. The finally
		// block restores it even if the call throws.
		PrintStream saved = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		Object result;
		try
		{
			// Autoflush is on, and the charset is UTF-8 to match the decoding below.
			System.setOut(new PrintStream(captured, true, "UTF-8"));
			result = XMLUtils.getObjectFromXml(encrypted.getPath(), "caldatro.xbrl.common.pattern.src");
		}
		finally
		{
			System.setOut(saved);
		}
		String out = new String(captured.toByteArray(), StandardCharsets.UTF_8);

		assertNull(result);
		assertTrue(out, out.contains(EncryptionUtils.c_unableToReadEncryptedFile));
		// The message must also name the file that was refused.
		assertTrue(out, out.contains(encrypted.getPath()));
	}

	@Test
	public void encryptThenDecryptGivesTheInputBack() throws Exception
	{
		// A 24-character key, an 8-character IV and 16 characters of text. The round trip must
		// give the text back unchanged.
		String key = "abcdefghijklmnopqrstuvwx", iv = "12345678", text = "sixteen letters.";
		assertEquals(text, Utility.decrypt(Utility.encrypt(text, key, iv), key, iv));
	}

	@Test
	public void aesWithAGivenKeyEncryptsAndDecrypts() throws Exception
	{
		// Key, IV and text are each 16 ASCII bytes.
		byte[] key = "sixteen byte key".getBytes("US-ASCII"), iv = "sixteen byte iv.".getBytes("US-ASCII");
		byte[] text = "sixteen letters.".getBytes("US-ASCII");
		Encryptor enc = new Encryptor(EncryptionAlgorithm.c_Rijndael);
		enc.setIV(iv);
		Decryptor dec = new Decryptor(EncryptionAlgorithm.c_Rijndael);
		dec.setIV(iv);
		// The encryptor and decryptor share only the algorithm, IV and key, and the decrypted
		// bytes must equal the original.
		assertArrayEquals(text, dec.decrypt(enc.encrypt(text, key), key).toByteArray());
	}
}
