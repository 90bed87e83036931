package caldatro.xbrl.common.jaxb.runtime.src;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Extension to the SAX2 ContentHandler, so that a delegation
 * happens more easily.
 * 
 * Due to the method provided here, there is an explicit
 * part of the contract between the {@link UnmarshallingEventHandler}
 * that does the delegation and the handler that receives the delegation.
 * See the comments to each of the methods for details.
 * 
 */
public interface UnmarshallingEventHandler {
	/**
     * This method may return non-null value if this handler is
     * controlling the unmrashalling of a Java object (such
     * as a class that implements an interface).
     * 
     * <p>
     * This is a mechanism in which the parent handler can
     * get hold of the Java object controled by this handler.
     * 
     * <p>
     * An {@link UnmarshallingEventHandler} needs to ensure the following property:
     * 
     * <p>
     * <code><pre>
     * (uh.owner()==null) == (the event that created this event handler is a leave-element event)
     * </pre></code>
     * 
     * <p>
     * The above property is helpful for a parent
     * handler to recognize and handle situations correctly
     * when the child handler does and doesn't control
     * the unmarshalling of a Java object.
     */
	public Object owner();
	
	/**
	 * Receives the start of an element.
	 */
	public void enterElement(String nsUri, String localName,String qName, Attributes attributes)
		throws SAXException;
	// Receives the end of an element.
	public void leaveElement(String nsUri, String localName, String qName)
		throws SAXException;
	// Receives character data.
	public void text(String s)
		throws SAXException;
	/**
	 * Opens an attribute scope, mirroring enterElement for attributes. Each call pairs with
	 * leaveAttribute for the same names.
	 */
	public void enterAttribute(String nsUri,String localName, String qName)
		throws SAXException;
	/**
	 * Closes the attribute scope that enterAttribute opened. Unpaired calls leave the handler's
	 * element and attribute tracking out of step, so delegating handlers must forward both calls
	 * together.
	 */
	public void leaveAttribute(String nsUri,String localName, String qName)
		throws SAXException;

   /**
     * Called by a child to notify a parent that the parent
     * is no longer being delegated with the responsibility
     * of forwarding the events from the child.
     */
	public void leaveChild( int nextState )
		throws SAXException;
}
