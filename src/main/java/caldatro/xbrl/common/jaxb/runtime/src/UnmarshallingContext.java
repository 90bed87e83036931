package caldatro.xbrl.common.jaxb.runtime.src;

import javax.xml.bind.ValidationEvent;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Methods exposed by the unmarshalling coordinator object
 * to the generated code.
 * 
 * The coordinator keeps a stack of {@link UnmarshallingEventHandler}s
 * and a stack of the attributes of the elements being read.
 */
public interface UnmarshallingContext
{
    /**
     * Pushes the current content handler into the stack
     * and registers the newly specified content handler so
     * that it can receive SAX events.
     * 
     * @param memento
     *      An integer handed back to the parent through
     *      {@link UnmarshallingEventHandler#leaveChild(int)} when this handler is popped.
     */
    void pushContentHandler( UnmarshallingEventHandler handler, int memento );

    /**
     * Pops a content handler from the stack and registers
     * it as the current content handler.
     */
    void popContentHandler() throws SAXException;

    /**
     * Gets the current handler.
     */
    UnmarshallingEventHandler getCurrentHandler();

    /**
     * Stores a new attribute set.
     * This method should be called by the generated code
     * when it "eats" an enterElement event.
     * 
     * @param collectText
     *      false if the context doesn't need to fire text events
     *      for texts inside this element. True otherwise.
     */
    void pushAttributes( Attributes atts, boolean collectText );

    /**
     * Discards the previously stored attribute set.
     */
    void popAttributes();

    /**
     * Gets the index of the attribute with the specified name
     * among the attributes of the current element, or -1 if none.
     * The names must be interned.
     */
    int getAttribute( String uri, String local );

    /**
     * Fires an attribute event (enterAttribute, text, leaveAttribute)
     * for the specified attribute to the current handler, and marks
     * the attribute as consumed.
     */
    void consumeAttribute( int idx ) throws SAXException;

    /**
     * Marks the attribute as consumed and returns the value
     * of the attribute, without firing any event.
     */
    String eatAttribute( int idx ) throws SAXException;

    /**
     * Adds a job that will be executed at the last of the unmarshalling.
     * This method is used to support ID/IDREF feature.
     */
    void addPatcher( Runnable job );

    /**
     * Adds the object which is currently being unmarshalled
     * to the ID table.
     * 
     * @return
     *      Returns the value passed as the parameter.
     */
    String addToIdTable( String id );

    /**
     * Looks up the ID table and gets associated object.
     * 
     * @return
     *      If there is no object associated with the given id,
     *      this method returns null.
     */
    Object getObjectFromId( String id );

    /**
     * Gets the current source location information.
     */
    Locator getLocator();

    /**
     * Reports an error to the user, and asks if s/he wants
     * to recover. If the canRecover flag is false, regardless
     * of the client instruction, an exception will be thrown.
     * 
     * Only if the flag is true and the user wants to recover from an error,
     * the method returns normally.
     */
    void handleEvent( ValidationEvent event, boolean canRecover ) throws SAXException;
}
