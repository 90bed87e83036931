package caldatro.xbrl.common.jaxb.runtime.src;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Unmarshaller of an element class (an Impl that implements
 * {@link com.sun.xml.bind.RIElement}), written by hand: reads the start and end tags
 * of the element and hands the events in between to the handler of its type.
 * 
 * <p>
 * States: 0 before the start tag, 1 after it, 2 after the content, 3 after the end tag.
 */
public class ElementUnmarshaller extends AbstractUnmarshallingEventHandlerImpl
{
    private final String name;
    private final boolean collectText;
    private final UnmarshallingEventHandler content;
    
    /**
     * @param collectText
     *      true if the type has text content.
     * @param content
     *      the handler of the type, for the same object.
     */
    public ElementUnmarshaller( UnmarshallingContext context, String name, boolean collectText,
                                UnmarshallingEventHandler content ) {
        super(context, "");
        this.name = name;
        this.collectText = collectText;
        this.content = content;
    }
    
    public Object owner() {
        return content.owner();
    }
    
    public void enterElement( String uri, String local, String qname, Attributes atts ) throws SAXException {
        switch(state) {
        case 0:
            if( name==local && "" == uri ) {
                context.pushAttributes(atts,collectText);
                state = 1;
                return;
            }
            break;
        case 1:
            spawnHandlerFromEnterElement(content,2,uri,local,qname,atts);
            return;
        case 3:
            revertToParentFromEnterElement(uri,local,qname,atts);
            return;
        }
        super.enterElement(uri,local,qname,atts);
    }
    
    public void leaveElement( String uri, String local, String qname ) throws SAXException {
        switch(state) {
        case 1:
            spawnHandlerFromLeaveElement(content,2,uri,local,qname);
            return;
        case 2:
            if( name==local && "" == uri ) {
                context.popAttributes();
                state = 3;
                return;
            }
            break;
        case 3:
            revertToParentFromLeaveElement(uri,local,qname);
            return;
        }
        super.leaveElement(uri,local,qname);
    }
    
    public void enterAttribute( String uri, String local, String qname ) throws SAXException {
        switch(state) {
        case 1:
            spawnHandlerFromEnterAttribute(content,2,uri,local,qname);
            return;
        case 3:
            revertToParentFromEnterAttribute(uri,local,qname);
            return;
        }
        super.enterAttribute(uri,local,qname);
    }
    
    public void leaveAttribute( String uri, String local, String qname ) throws SAXException {
        switch(state) {
        case 1:
            spawnHandlerFromLeaveAttribute(content,2,uri,local,qname);
            return;
        case 3:
            revertToParentFromLeaveAttribute(uri,local,qname);
            return;
        }
        super.leaveAttribute(uri,local,qname);
    }
    
    public void handleText( String value ) throws SAXException {
        switch(state) {
        case 1:
            spawnHandlerFromText(content,2,value);
            return;
        case 3:
            revertToParentFromText(value);
            return;
        }
        super.handleText(value);
    }
}
