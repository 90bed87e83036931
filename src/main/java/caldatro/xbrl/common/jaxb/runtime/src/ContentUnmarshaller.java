package caldatro.xbrl.common.jaxb.runtime.src;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.sun.xml.bind.RIElement;

/**
 * Unmarshaller of the content of one element, for the hand-written Impl classes
 * (their generated classes were not kept): reads the listed attributes, then the
 * listed child elements in any order, or the text.
 * 
 * <p>
 * A child class that implements {@link RIElement} reads its own start and end tags;
 * for any other child class this handler reads the tags and spawns the child on the
 * first event after the start tag, as the generated parents do.
 * An element or attribute event it does not know ends the content: the event goes
 * back to the parent, which reports it if it does not expect it either.
 * 
 * <p>
 * States: 0 start, 1 content, 2 after the start tag of a child, 3 after the content
 * of that child.
 */
public abstract class ContentUnmarshaller extends AbstractUnmarshallingEventHandlerImpl
{
    private final Object owner;
    /** names of the attributes read */
    private final String[] attributes;
    /** pairs of child element name and Impl class */
    private final Object[] children;
    /** handler of the base type's content, read first; may be null */
    private final UnmarshallingEventHandler base;
    /** the attribute whose value comes next as text, from an attribute event */
    private String attribute;
    /** the child element whose start tag was read here */
    private String child;
    private Class childClass;
    
    public ContentUnmarshaller( UnmarshallingContext context, Object owner, String[] attributes, Object[] children,
                                UnmarshallingEventHandler base ) {
        super(context, "");
        this.owner = owner;
        this.attributes = attributes;
        this.children = children;
        this.base = base;
    }
    
    /** Sets the attribute of the given name. */
    protected void onAttribute( String name, String value ) throws Exception {
    }
    
    /** Adds the object read from the child element of the given name. */
    protected void onChild( String name, Object child ) {
    }
    
    /** Sets the text content. */
    protected void onText( String value ) throws Exception {
        super.handleText(value);
    }
    
    /** Tells whether the text of the child element of the given name is to be read. */
    protected boolean hasText( String name ) {
        return false;
    }
    
    public Object owner() {
        return owner;
    }
    
    private Class childClass( String local ) {
        for( int i=0; i<children.length; i+=2 )
            if( children[i]==local )
                return (Class)children[i+1];
        return null;
    }
    
    /**
     * Runs the base handler first if there is one, then reads the attributes left.
     * @return true if the event went to the base handler.
     */
    private boolean start() throws SAXException {
        if( state==0 && base!=null ) {
            context.pushContentHandler(base,1);
            return true;
        }
        state = 1;
        for( int i=0; i<attributes.length; i++ ) {
            int idx = context.getAttribute("",attributes[i]);
            if( idx>=0 )
                attribute(attributes[i],context.eatAttribute(idx));
        }
        return false;
    }
    
    private void attribute( String name, String value ) throws SAXException {
        try {
            onAttribute(name,value);
        } catch( Exception e ) {
            handleParseConversionException(e);
        }
    }
    
    public void enterElement( String uri, String local, String qname, Attributes atts ) throws SAXException {
        if( state==2 ) {
            onChild(child,spawnChildFromEnterElement(childClass,3,uri,local,qname,atts));
            return;
        }
        if( state<=1 ) {
            if( start() ) {
                base.enterElement(uri,local,qname,atts);
                return;
            }
            Class c = ("" == uri) ? childClass(local) : null;
            if( c==null ) {
                revertToParentFromEnterElement(uri,local,qname,atts);
            } else
            if( RIElement.class.isAssignableFrom(c) ) {
                onChild(local,spawnChildFromEnterElement(c,1,uri,local,qname,atts));
            } else {
                context.pushAttributes(atts,hasText(local));
                child = local;
                childClass = c;
                state = 2;
            }
            return;
        }
        super.enterElement(uri,local,qname,atts);
    }
    
    public void leaveElement( String uri, String local, String qname ) throws SAXException {
        if( state==2 ) {
            onChild(child,spawnChildFromLeaveElement(childClass,3,uri,local,qname));
            return;
        }
        if( state==3 && child==local && "" == uri ) {
            context.popAttributes();
            state = 1;
            return;
        }
        if( state<=1 ) {
            if( start() )
                base.leaveElement(uri,local,qname);
            else
                revertToParentFromLeaveElement(uri,local,qname);
            return;
        }
        super.leaveElement(uri,local,qname);
    }
    
    public void enterAttribute( String uri, String local, String qname ) throws SAXException {
        if( state==2 ) {
            onChild(child,spawnChildFromEnterAttribute(childClass,3,uri,local,qname));
            return;
        }
        if( state<=1 ) {
            if( start() ) {
                base.enterAttribute(uri,local,qname);
                return;
            }
            for( int i=0; i<attributes.length; i++ )
                if( attributes[i]==local && "" == uri ) {
                    attribute = local;
                    return;
                }
            revertToParentFromEnterAttribute(uri,local,qname);
            return;
        }
        super.enterAttribute(uri,local,qname);
    }
    
    public void leaveAttribute( String uri, String local, String qname ) throws SAXException {
        if( state==2 ) {
            onChild(child,spawnChildFromLeaveAttribute(childClass,3,uri,local,qname));
            return;
        }
        if( state==1 && attribute==local ) {
            attribute = null;
            return;
        }
        super.leaveAttribute(uri,local,qname);
    }
    
    public void handleText( String value ) throws SAXException {
        if( state==2 ) {
            onChild(child,spawnChildFromText(childClass,3,value));
            return;
        }
        if( state<=1 ) {
            if( start() ) {
                base.text(value);
                return;
            }
            if( attribute!=null ) {
                attribute(attribute,value);
                return;
            }
            try {
                onText(value);
            } catch( Exception e ) {
                handleParseConversionException(e);
            }
            return;
        }
        super.handleText(value);
    }
}
