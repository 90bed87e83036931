/*
 * Passes parse events through the interning reader to the wrapped handler, and forwards validation
 * events and result requests to that same handler.
 */
package caldatro.xbrl.common.jaxb.runtime.src;

import com.sun.xml.bind.unmarshaller.InterningXMLReader;

import javax.xml.bind.JAXBException;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

/**
 * {@link SAXUnmarshallerHandler} wrapper that performs string interning through {@link InterningXMLReader}.
 * 
 */
final class InterningUnmarshallerHandler extends InterningXMLReader
		implements SAXUnmarshallerHandler {
	
	private final SAXUnmarshallerHandler core;

	/**
	 * Setting core as the content handler lets parse events reach it after their strings are
	 * interned.
	 */
	InterningUnmarshallerHandler( SAXUnmarshallerHandler core ) {
		setContentHandler(core);
		this.core = core;
	}
	
	public void handleEvent(ValidationEvent event, boolean canRecover) throws SAXException {
		core.handleEvent(event,canRecover);
	}

	public Object getResult() throws JAXBException, IllegalStateException {
		return core.getResult();
	}
}
