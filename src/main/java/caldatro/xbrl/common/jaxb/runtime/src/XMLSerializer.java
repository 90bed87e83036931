package caldatro.xbrl.common.jaxb.runtime.src;

import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.serializer.AbortSerializationException;

/**
 * Receives XML serialization event from the generated code.
 * 
 * The generated serializeBody/serializeAttributes/serializeURIs methods
 * write an object through this interface: startElement, then the namespace
 * declarations (endNamespaceDecls), then the attributes (endAttributes),
 * then the body, then endElement.
 */
public interface XMLSerializer
{
    /**
     * Errors detected by the XMLSerializable should be either thrown
     * as {@link SAXException} or reported through this method.
     */
    void reportError( ValidationEvent e ) throws AbortSerializationException;

    /**
     * Starts marshalling of an element.
     */
    void startElement( String uri, String local ) throws SAXException;

    /**
     * Switches to the mode to write attributes.
     */
    void endNamespaceDecls() throws SAXException;

    /**
     * Switches to the mode to write the body.
     */
    void endAttributes() throws SAXException;

    /**
     * Ends marshalling of an element.
     */
    void endElement() throws SAXException;

    /**
     * Marshalls text.
     * 
     * @param fieldName
     *      field name of the object being written, for error messages.
     */
    void text( String text, String fieldName ) throws SAXException;

    /**
     * Starts an attribute; its value is written by {@link #text(String, String)}.
     */
    void startAttribute( String uri, String local ) throws SAXException;

    void endAttribute() throws SAXException;

    /**
     * Notifies the serializer that an ID value has just been written.
     * 
     * @return the value to be written.
     */
    String onID( IdentifiableObject owner, String value ) throws SAXException;

    /**
     * Notifies the serializer that an IDREF value has just been written.
     * 
     * @return the ID of the referenced object.
     */
    String onIDREF( IdentifiableObject obj ) throws SAXException;

    /**
     * Writes the body, the attributes or the namespace URIs of a child object.
     */
    void childAsBody( JAXBObject o, String fieldName ) throws SAXException;

    void childAsAttributes( JAXBObject o, String fieldName ) throws SAXException;

    void childAsURIs( JAXBObject o, String fieldName ) throws SAXException;
}
