package caldatro.xbrl.common.jaxb.runtime.src;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

/**
 * Extended interface.
 * 
 *
 */
public interface SAXUnmarshallerHandler extends UnmarshallerHandler {
	/**
	 * Handles the validation event.
	 * 
	 * This method helps the unmarshaller to terminate validation
	 * prematurely when client's validation event handler returns false.
	 */
	public void handleEvent(ValidationEvent event, boolean adviseRecover) throws SAXException;
}
