package caldatro.xbrl.common.jaxb.runtime.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.sun.xml.bind.util.AttributesImpl;

/**
 * Implementation of {@link UnmarshallerHandler}.
 * 
 * This object converts SAX events into unmarshaller events and
 * coordinates the {@link UnmarshallingEventHandler}s of the generated code:
 * it keeps the stack of handlers, the stack of attributes of the open
 * elements, the ID table and the patchers.
 * 
 * The names it receives must be interned (see {@link InterningUnmarshallerHandler}).
 */
public class SAXUnmarshallerHandlerImpl implements SAXUnmarshallerHandler, UnmarshallingContext
{
    /**
     * This flag is set to true at the startDocument event
     * and false at the endDocument event.
     * 
     * Until the first document is unmarshalled, we don't
     * want to return an object. So this variable is initialized
     * to true.
     */
    private boolean isUnmarshalInProgress = true;
    
    public SAXUnmarshallerHandlerImpl( UnmarshallerImpl _parent, GrammarInfo _gi ) {
        this.parent = _parent;
        grammarInfo = _gi;
    }
    
    private final GrammarInfo grammarInfo;
    
    /** The unmarshaller that created this handler; gives the event handler. */
    private final UnmarshallerImpl parent;
    
    /** The object read from the root element. */
    private Object result;
    
    /** True if an error stopped the unmarshalling. */
    private boolean aborted = false;

    public void startDocument() throws SAXException {
        // reset the object
        result = null;
        handlerLen = 0;
        patchers = null;
        idmap = null;
        aborted = false;
        isUnmarshalInProgress = true;
        attStackSize = 0;
        buffer.setLength(0);
    }
    
    public void endDocument() throws SAXException {
        runPatchers();
        isUnmarshalInProgress = false;
    }
    
    public void startElement( String uri, String local, String qname, Attributes atts )
            throws SAXException {
        
        // work gracefully with misconfigured parsers that don't support namespaces
        if( uri==null )
            uri="";
        if( local==null || local.length()==0 )
            local=qname;
        if( qname==null || qname.length()==0 )
            qname=local;
        
        if(result==null) {
            // this is the root element.
            // create a root object and start unmarshalling
            UnmarshallingEventHandler unmarshaller =
                grammarInfo.createUnmarshaller(uri,local,this);
            if(unmarshaller==null) {
                // the registry doesn't know about this element.
                throw new SAXParseException(
                    "unexpected root element {"+uri+"}"+local, getLocator() );
            }
            result = unmarshaller.owner();

            pushContentHandler(unmarshaller,0);
        }
        
        processText(true);
        
        getCurrentHandler().enterElement(uri,local,qname,atts);
    }

    public final void endElement( String uri, String local, String qname )
            throws SAXException {
        
        // work gracefully with misconfigured parsers that don't support namespaces
        if( uri==null )
            uri="";
        if( local==null || local.length()==0 )
            local=qname;
        if( qname==null || qname.length()==0 )
            qname=local;
        
        processText(false);
        getCurrentHandler().leaveElement(uri,local,qname);
    }
    
    
    
    
    
    /** Buffer to store text; collected only while the current element asks for it. */
    private final StringBuffer buffer = new StringBuffer();
    
    public void characters( char[] buf, int start, int len ) {
        if( collectText[attStackSize] )
            buffer.append(buf,start,len);
    }

    public void ignorableWhitespace( char[] buf, int start, int len ) {
        characters(buf,start,len);
    }
    
    /**
     * Fires a text event to the current handler if text is being collected.
     * Whitespace before a start tag is ignorable; the text before an end tag
     * is always sent, even if empty.
     */
    private void processText( boolean ignorable ) throws SAXException {
        if( collectText[attStackSize] && (!ignorable || buffer.toString().trim().length()!=0) )
            getCurrentHandler().text(buffer.toString());
        buffer.setLength(0);
    }
    
    
//
//
// namespace bindings: the generated code does not ask for them
//
//
    public void startPrefixMapping( String prefix, String uri ) {
    }
    public void endPrefixMapping( String prefix ) {
    }
    
    
//
//
// attribute handling
//
//
    /**
     * Attributes stack.
     */
    private AttributesImpl[] attStack = new AttributesImpl[16];
    /**
     * Element depth. Index of the top of the attributes stack is attStackSize-1.
     */
    private int attStackSize = 0;
    /**
     * collectText[i] is true if text inside the element whose attributes are
     * attStack[i-1] is to be collected; collectText[0] is for the document.
     */
    private boolean[] collectText = new boolean[17];
    
    public void pushAttributes( Attributes atts, boolean collectTextFlag ) {
        if( attStack.length==attStackSize ) {
            // reallocate the buffer
            AttributesImpl[] buf1 = new AttributesImpl[attStackSize*2];
            boolean[] buf2 = new boolean[attStackSize*2+1];
            System.arraycopy(attStack,0,buf1,0,attStackSize);
            System.arraycopy(collectText,0,buf2,0,attStackSize+1);
            attStack = buf1;
            collectText = buf2;
        }
        if( attStack[attStackSize]==null )
            attStack[attStackSize] = new AttributesImpl();
        attStack[attStackSize].setAttributes(atts);
        attStackSize++;
        collectText[attStackSize] = collectTextFlag;
    }
    
    public void popAttributes() {
        attStackSize--;
    }
    
    public int getAttribute( String uri, String local ) {
        return attStack[attStackSize-1].getIndexFast(uri,local);
    }
    
    public void consumeAttribute( int idx ) throws SAXException {
        AttributesImpl a = attStack[attStackSize-1];
        
        String uri = a.getURI(idx);
        String local = a.getLocalName(idx);
        String qname = a.getQName(idx);
        String value = a.getValue(idx);

        // mark the attribute as consumed
        // we need to remove the attribute before we process it
        // because the event handler might access attributes.
        a.removeAttribute(idx);
        
        getCurrentHandler().enterAttribute(uri,local,qname);
        getCurrentHandler().text(value);
        getCurrentHandler().leaveAttribute(uri,local,qname);
    }
    
    public String eatAttribute( int idx ) throws SAXException {
        AttributesImpl a = attStack[attStackSize-1];
        
        String value = a.getValue(idx);

        // mark the attribute as consumed
        a.removeAttribute(idx);
        
        return value;
    }

    
//
//
// handler stack maintainance
//
//
    private UnmarshallingEventHandler[] handlers = new UnmarshallingEventHandler[16];
    private int[] mementos = new int[16];
    private int handlerLen=0;
    
    public void pushContentHandler( UnmarshallingEventHandler handler, int memento ) {
        if(handlerLen==handlers.length) {
            // expand buffer
            UnmarshallingEventHandler[] h = new UnmarshallingEventHandler[handlerLen*2];
            int[] m = new int[handlerLen*2];
            System.arraycopy(handlers,0,h,0,handlerLen);
            System.arraycopy(mementos,0,m,0,handlerLen);
            handlers = h;
            mementos = m;
        }
        handlers[handlerLen] = handler;
        mementos[handlerLen] = memento;
        handlerLen++;
    }
    
    public void popContentHandler() throws SAXException {
        handlerLen--;
        handlers[handlerLen]=null;  // this handler is removed
        getCurrentHandler().leaveChild(mementos[handlerLen]);
    }

    public UnmarshallingEventHandler getCurrentHandler() {
        return handlers[handlerLen-1];
    }


//
//
// ID/IDREF related code
//
//
    /**
     * Submitted patchers in the order they've submitted.
     * Null if no patcher is submitted.
     */
    private List patchers = null;
    
    public void addPatcher( Runnable job ) {
        // re-use the previously allocated list if possible
        if( patchers==null )
            patchers = new ArrayList();
        patchers.add(job);
    }
    
    /** Executes all the patchers. */
    private void runPatchers() {
        if( patchers!=null ) {
            for( int i=0; i<patchers.size(); i++ )
                ((Runnable)patchers.get(i)).run();
            patchers = null;
        }
    }
    
    /** Records ID->Object map. */
    private HashMap idmap = null;

    public String addToIdTable( String id ) {
        if(idmap==null)     idmap = new HashMap();
        idmap.put( id, getCurrentHandler().owner() );
        return id;
    }
    
    public Object getObjectFromId( String id ) {
        if(idmap==null)     return null;
        return idmap.get(id);
    }
    


//
//
// error handling
//
//
    public void handleEvent(ValidationEvent event, boolean canRecover ) throws SAXException {
        ValidationEventHandler eventHandler;
        try {
            eventHandler = parent.getEventHandler();
        } catch( JAXBException e ) {
            // impossible.
            throw new IllegalStateException(e.toString());
        }

        boolean recover = eventHandler.handleEvent(event);
        
        // if the handler says "abort", we will not return the object
        // from the unmarshaller.getResult()
        if(!recover)    aborted = true;
        
        if( !canRecover || !recover )
            throw new SAXException( new UnmarshalException(
                event.getMessage(),
                event.getLinkedException() ) );
    }
    
    public Object getResult() throws UnmarshalException {
        if(isUnmarshalInProgress)
            throw new IllegalStateException();
        
        if(!aborted)       return result;
        
        // there was an error.
        throw new UnmarshalException((String)null);
    }
    

//
//
// locator support
//
//
    private Locator locator;
    
    public void setDocumentLocator( Locator loc ) {
        locator = loc;
    }
    
    public Locator getLocator() { return locator; }

    public void processingInstruction( String target, String data ) {
        // just ignore
    }

    public void skippedEntity( String name ) {
    }
}
