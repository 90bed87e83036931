package caldatro.xbrl.common.jaxb.runtime.src;

import org.xml.sax.SAXException;

/**
 * Callback interface invoked for namespace prefix call back
 * during unmarshalling. This interface aims to provide
 * active prefix mapping information to the client.
 *
 */
public interface PrefixCallback
{
	/**
	 * Invoked with each prefix and namespace URI as the mapping becomes active.
	 */
	public void onPrefixMapping( String prefix, String nsUri )
		throws SAXException;
}
