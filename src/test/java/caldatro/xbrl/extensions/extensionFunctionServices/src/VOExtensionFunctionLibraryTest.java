/*
 * Checks that processMessage passes a message to the error listener of the library's
 * configuration, and that a listener set not to recover stops processing with an XPathException.
 */
package caldatro.xbrl.extensions.extensionFunctionServices.src;

import org.junit.Test;

import net.sf.saxon.Configuration;
import net.sf.saxon.StandardErrorListener;
import net.sf.saxon.trans.XPathException;

import caldatro.xbrl.common.src.VOConfiguration;

/**
 * A listener message reaches the configured error listener, which may stop processing by throwing.
 */
public class VOExtensionFunctionLibraryTest
{
	@Test(expected = XPathException.class)
	public void errorListenerCanStopProcessing() throws Exception
	{
		StandardErrorListener errorListener = new StandardErrorListener();
		// Without DO_NOT_RECOVER the listener could report the error and let processing go on, and
		// the expected exception would never come.
		errorListener.setRecoveryPolicy(Configuration.DO_NOT_RECOVER);
		VOConfiguration conf = new VOConfiguration();
		conf.setErrorListener(errorListener);
		VOExtensionFunctionLibrary library = new VOExtensionFunctionLibrary();
		library.setConfiguration(conf);
		library.processMessage("Error*Unable to get method info");
	}
}
