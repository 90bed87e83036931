/*
 * Holds a method set: an optional name attribute and a list of Method child elements, each read
 * into a MethodTypeImpl. The inner Unmarshaller is a state machine driven by SAX-style element,
 * attribute and text events, and it fills _Name and _Method on the enclosing instance. Writing
 * goes the other way through serializeURIs, serializeAttributes and serializeBody, which read the
 * same two fields. createRawValidator builds a validator over a schema grammar that is cached once
 * for the whole class.
 */
package caldatro.xbrl.domain.template.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.Util;
import caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;
import caldatro.xbrl.domain.template.src.MethodSetType;

public class MethodSetTypeImpl implements MethodSetType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Backing list for the Method children, left null until first needed; the serializers treat
     * null as zero entries, so writing an object with no methods never allocates it.
     */
    protected ListImpl _Method;
    protected String _Name;
    public final static Class version = caldatro.xbrl.domain.template.src.impl.JAXBVersion.class;
    /**
     * Grammar shared by every instance, built on the first createRawValidator call and reused
     * after that.
     */
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return MethodSetType.class;
    }

    /**
     * Creates the list on first use, so getMethod never returns null and callers and the
     * unmarshaller all add to the one list held in _Method.
     */
    protected ListImpl _getMethod() {
        if (_Method == null) {
            _Method = new ListImpl(new ArrayList());
        }
        return _Method;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries changes
     * what serializeBody writes.
     */
    public List getMethod() {
        return _getMethod();
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    /**
     * Each call gives a new reader bound to this instance, so the values it unmarshals land in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MethodSetTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Writes one Method element per list entry, in list order; each child is asked in turn for
        // its namespace URIs, then its attributes, then its body, and the end calls between them
        // must keep this order because declarations and attributes belong to the start tag.
        int idx = 0;
        int len = (_Method == null)?0 :_Method.size();
        while (idx!= len) {
            context.startElement("", "Method");
            // idx_6 and idx_7 are throwaway copies so that all three passes read the same entry
            // while only the childAsBody call advances idx; with two entries the passes use 0,0,0
            // and then 1,1,1, and the loop stops when idx reaches 2.
            int idx_6 = idx;
            context.childAsURIs(((JAXBObject) _Method.get(idx_6 ++)), "Method");
            context.endNamespaceDecls();
            int idx_7 = idx;
            context.childAsAttributes(((JAXBObject) _Method.get(idx_7 ++)), "Method");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Method.get(idx ++)), "Method");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_Method == null)?0 :_Method.size();
        // The name attribute is written only when set; a null name produces no attribute at all.
        if (_Name != null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx!= len) {
            ++idx;
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_Method == null)?0 :_Method.size();
        while (idx!= len) {
            ++idx;
        }
    }

    public Class getPrimaryInterface() {
        return MethodSetType.class;
    }

    /**
     * Returns a new declaration on each call, but every one wraps the single grammar cached in
     * schemaFragment.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }


    /**
     * Event-driven reader for one method set, with these states: 0 start, 1 inside the name
     * attribute, 2 name value read, 3 waiting for a Method element, 4 inside a Method start tag, 5
     * the Method content is being read for a child, 6 after a Method end tag. Names are compared
     * with ==, which only matches when the incoming strings are the same instances as these
     * literals.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume the machine at a given state instead of the default one.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        public Object owner() {
            return MethodSetTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // No name attribute event came first, so the name is taken directly from the
                    // attributes the context holds, if one is there; either way the loop moves to
                    // state 3 and handles this same element again.
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state  = 3;
                            eatText1($value);
                        } else {
                            state  = 3;
                        }
                        continue;
                    // Only an unqualified Method element is accepted here; its attributes are
                    // pushed so that state 4 can find behaviorUri in them, and any other element
                    // falls through to the superclass.
                    case  3 :
                        if (("Method" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        break;
                    // A Method start tag needs a behaviorUri attribute: consuming it creates the
                    // child through enterAttribute, and the same start event is then passed on to
                    // whichever handler is now current. Without behaviorUri the event goes to the
                    // superclass.
                    case  4 :
                        attIdx = context.getAttribute("", "behaviorUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    // After a Method ends, another Method goes back to state 4; any other element
                    // ends this set, and the event returns to the parent handler.
                    case  6 :
                        if (("Method" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores the name with its whitespace collapsed, so "  a   b " becomes "a b"; a conversion
         * failure goes to handleParseConversionException.
         */
        private void eatText1(final String $value)
            throws SAXException
        {
            try {
                _Name = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state  = 3;
                            eatText1($value);
                        } else {
                            state  = 3;
                        }
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "behaviorUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // The Method content is done; the matching end tag pops the attributes pushed
                    // in state 3 or 6 and then waits in state 6 for another Method or the end of
                    // the set.
                    case  5 :
                        if (("Method" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    // The set's own end tag, or any end tag after the last Method, returns control
                    // to the parent.
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // A name attribute event moves to state 1 so that the next text becomes the
                    // name; any other attribute skips to state 3 and is checked again there.
                    case  0 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state  = 3;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        if (("behaviorUri" == ___local)&&("" == ___uri)) {
                            // Spawns a MethodTypeImpl child for the behaviorUri attribute and
                            // appends it to the list right away, so the list follows document
                            // order; 5 is given as the state to continue in, the one where
                            // leaveElement expects the Method end tag.
                            _getMethod().add((MethodTypeImpl) spawnChildFromEnterAttribute((MethodTypeImpl.class), 5, ___uri, ___local, ___qname));
                            return ;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // Closes the name attribute whose text was read in state 1.
                    case  2 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state  = 3;
                            eatText1($value);
                        } else {
                            state  = 3;
                        }
                        continue;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        attIdx = context.getAttribute("", "behaviorUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(final String value)
            throws SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        // Text inside the name attribute becomes the name value, and state 2 then
                        // waits for the attribute to end.
                        case  1 :
                            state  = 2;
                            eatText1(value);
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        // When no behaviorUri is present, the text is ignored here rather than
                        // reported.
                        case  4 :
                            attIdx = context.getAttribute("", "behaviorUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  0 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state  = 3;
                                eatText1($value);
                            } else {
                                state  = 3;
                            }
                            continue;
                    }
                    // Text arriving in a state that has no case here is dropped without error.
                    break;
                }
            } catch (RuntimeException e) {
                // A runtime exception during text handling is reported together with the text that
                // caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
