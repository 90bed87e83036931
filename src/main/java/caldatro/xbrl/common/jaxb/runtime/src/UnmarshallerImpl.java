package caldatro.xbrl.common.jaxb.runtime.src;

import java.io.IOException;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import com.sun.xml.bind.unmarshaller.DOMScanner;
import com.sun.xml.bind.unmarshaller.InterningXMLReader;

/**
 * Default Unmarshaller implementation: reads a document of one bound package
 * through {@link SAXUnmarshallerHandlerImpl}, from SAX, DOM or StAX.
 */
public class UnmarshallerImpl extends AbstractUnmarshallerImpl
{
    private final GrammarInfo grammarInfo;
    
    public UnmarshallerImpl( GrammarInfo gi ) {
        this.grammarInfo = gi;
    }
    
    public UnmarshallerHandler getUnmarshallerHandler() {
        return new InterningUnmarshallerHandler(createUnmarshallerHandler());
    }
    
    /**
     * Creates and configures a new unmarshalling pipe line.
     * No validation: the schema fragments of the bound packages were not kept.
     */
    private SAXUnmarshallerHandler createUnmarshallerHandler() {
        return new SAXUnmarshallerHandlerImpl( this, grammarInfo );
    }

    protected Object unmarshal( XMLReader reader, InputSource source ) throws JAXBException {
        
        SAXUnmarshallerHandler handler = createUnmarshallerHandler();
        
        reader = InterningXMLReader.adapt(reader);
        
        reader.setContentHandler(handler);
        
        try {
            reader.parse(source);
        } catch( IOException e ) {
            throw new JAXBException(e);
        } catch( SAXException e ) {
            throw createUnmarshalException(e);
        } finally {
            // avoid keeping unnecessary references too long to let the GC
            // reclaim more memory.
            reader.setContentHandler(dummyHandler);
        }
        
        return handler.getResult();
    }
    
    public final Object unmarshal( Node node ) throws JAXBException {
        try {
            DOMScanner scanner = new DOMScanner();
            UnmarshallerHandler handler = getUnmarshallerHandler();
            
            if(node instanceof Element)
                scanner.parse((Element)node,handler);
            else
            if(node instanceof Document)
                scanner.parse(((Document)node).getDocumentElement(),handler);
            else
                throw new IllegalArgumentException();
            
            return handler.getResult();
        } catch( SAXException e ) {
            throw createUnmarshalException(e);
        }
    }
    
    /**
     * Reads the element the reader is on (or the root element, if the reader is at the
     * start of the document) by pumping its StAX events into the SAX pipe line.
     * The reader is left on the end tag of that element.
     */
    public Object unmarshal( final XMLStreamReader reader ) throws JAXBException {
        UnmarshallerHandler handler = getUnmarshallerHandler();
        try {
            handler.setDocumentLocator(new Locator() {
                public String getPublicId() { return reader.getLocation().getPublicId(); }
                public String getSystemId() { return reader.getLocation().getSystemId(); }
                public int getLineNumber() { return reader.getLocation().getLineNumber(); }
                public int getColumnNumber() { return reader.getLocation().getColumnNumber(); }
            });
            handler.startDocument();
            int depth = 0;
            for( int event = reader.getEventType(); ; event = reader.next() ) {
                if( event==XMLStreamConstants.START_ELEMENT ) {
                    depth++;
                    AttributesImpl atts = new AttributesImpl();
                    for( int i=0; i<reader.getAttributeCount(); i++ )
                        atts.addAttribute(fix(reader.getAttributeNamespace(i)), reader.getAttributeLocalName(i),
                            qname(reader.getAttributePrefix(i), reader.getAttributeLocalName(i)),
                            reader.getAttributeType(i), reader.getAttributeValue(i));
                    for( int i=0; i<reader.getNamespaceCount(); i++ )
                        handler.startPrefixMapping(fix(reader.getNamespacePrefix(i)), fix(reader.getNamespaceURI(i)));
                    handler.startElement(fix(reader.getNamespaceURI()), reader.getLocalName(),
                        qname(reader.getPrefix(), reader.getLocalName()), atts);
                } else
                if( event==XMLStreamConstants.END_ELEMENT ) {
                    handler.endElement(fix(reader.getNamespaceURI()), reader.getLocalName(),
                        qname(reader.getPrefix(), reader.getLocalName()));
                    for( int i=0; i<reader.getNamespaceCount(); i++ )
                        handler.endPrefixMapping(fix(reader.getNamespacePrefix(i)));
                    if( --depth==0 )    break;
                } else
                if( depth>0 && (event==XMLStreamConstants.CHARACTERS || event==XMLStreamConstants.CDATA
                             || event==XMLStreamConstants.SPACE) ) {
                    handler.characters(reader.getTextCharacters(), reader.getTextStart(), reader.getTextLength());
                }
                if( !reader.hasNext() )     break;
            }
            handler.endDocument();
        } catch( XMLStreamException e ) {
            throw new UnmarshalException(e);
        } catch( SAXException e ) {
            throw createUnmarshalException(e);
        }
        return handler.getResult();
    }
    
    private static String fix( String s ) {
        return s==null ? "" : s;
    }
    
    private static String qname( String prefix, String local ) {
        return prefix==null || prefix.length()==0 ? local : prefix+':'+local;
    }
    
    /**
     * Creates an UnmarshalException from a SAXException.
     * 
     * This is an utility method provided for the derived classes.
     */
    protected UnmarshalException createUnmarshalException( SAXException e ) {
        // check the nested exception to see if it's an UnmarshalException
        Exception nested = e.getException();
        if(nested instanceof UnmarshalException)
            return (UnmarshalException)nested;
        
        if(nested instanceof RuntimeException)
            // typically this is an unexpected exception,
            // just throw it rather than wrap it, so that the full stack
            // trace can be displayed.
            throw (RuntimeException)nested;
        
        if(nested!=null)
            return new UnmarshalException(nested);
        else
            return new UnmarshalException(e);
    }
    
    private static final DefaultHandler dummyHandler = new DefaultHandler();
}
