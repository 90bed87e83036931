package caldatro.xbrl.common.jaxb.runtime.src;

import com.sun.xml.bind.JAXBObject;

import org.xml.sax.SAXException;

/**
 * JAXB objects that represents a schema component
 * that has marshalling capability should implement this interface.
 * 
 * 
 */
public interface XMLSerializable extends JAXBObject {
	
	/**
	 * The implementation of this method needs to write
	 * the content of the body. The implementation should
	 * not just write out the attributes.
	 */
	public void serializeBody( XMLSerializer target ) throws SAXException;
	
	/**
	 * Writes only this object's attributes, kept apart from serializeBody so they can be emitted
	 * separately.
	 */
	public void serializeAttributes( XMLSerializer target )	throws SAXException;
	/**
	 * Declares the namespace URIs this object uses.
	 */
	public void serializeURIs( XMLSerializer target ) throws SAXException;
}
