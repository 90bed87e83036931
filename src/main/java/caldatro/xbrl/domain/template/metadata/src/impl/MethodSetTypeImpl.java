/*
 * Holds an optional name and a list of method entries, and converts between that state and XML. On
 * output, serializeAttributes writes the name as an unqualified "name" attribute, and
 * serializeBody writes one "Method" element per list entry, handing each entry's URIs, attributes
 * and body to the serializer in that order. On input, the inner Unmarshaller is a state machine
 * that receives parse events from the unmarshalling context. It collapses whitespace in the name,
 * and when a "Method" element's "behaviorUri" attribute arrives it creates a MethodTypeImpl child
 * and appends it to the list. createRawValidator builds a validator over a schema fragment held in
 * a static field that all instances share.
 */
package caldatro.xbrl.domain.template.metadata.src.impl;

public class MethodSetTypeImpl implements caldatro.xbrl.domain.template.metadata.src.MethodSetType
                                    , com.sun.xml.bind.JAXBObject
                                    , caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject
                                    , caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable
                                    , caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
{

    /**
     * Stays null until _getMethod creates it; the serializers treat null as a list of size zero.
     */
    protected com.sun.xml.bind.util.ListImpl _Method;
    /**
     * Null means the name attribute is left out on output.
     */
    protected String _Name;

    public final static java.lang.Class version = (caldatro.xbrl.domain.template.metadata.src.impl.JAXBVersion.class);

    /**
     * Shared by every instance and set on the first createRawValidator call, so later calls reuse
     * the same fragment.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (caldatro.xbrl.domain.template.metadata.src.MethodSetType.class);
    }

    /**
     * Creates the backing list on first access so callers never see null; later calls return that
     * same instance, so changes made through it persist.
     */
    protected com.sun.xml.bind.util.ListImpl _getMethod() {
        if (_Method == null) {
            _Method = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _Method;
    }

    /**
     * Hands out the live list, so entries added through it are the ones serializeBody writes.
     */
    public java.util.List getMethod() {
        return _getMethod();
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
        return new MethodSetTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        // The size is read once before the loop, and a null list gives zero, so no Method element
        // is written.
        int len = ((_Method) == null? 0 :(_Method.size()));
        while (idx!= len) {
            context.startElement("", "Method");
            {
                // idx1 and idx4 are throwaway copies, so the URI and attribute passes read the
                // same entry as the body pass. Only the childAsBody call advances idx, once per
                // iteration. With two entries, the first pass sends entry 0 three times and leaves
                // idx at 1. The second sends entry 1 and leaves idx at 2, which equals len and
                // ends the loop.
                int idx1 = idx;
                context.childAsURIs(((com.sun.xml.bind.JAXBObject)((com.sun.xml.bind.util.ListImpl) _Method).get(idx1++)), "Method");
            }
            // The serializer needs namespace declarations closed before attributes, and attributes
            // closed before body content, so these calls keep that order.
            context.endNamespaceDecls();
            {
                int idx4 = idx;
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject)((com.sun.xml.bind.util.ListImpl) _Method).get(idx4++)), "Method");
            }
            context.endAttributes();
            {
                context.childAsBody(((com.sun.xml.bind.JAXBObject)((com.sun.xml.bind.util.ListImpl) _Method).get(idx++)), "Method");
            }
            context.endElement();
        }
    }

    public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((_Method) == null? 0 :(_Method.size()));
        // The attribute is written only when a name is set.
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(((String) _Name), "Name");
            } catch (java.lang.Exception e) {
                // A failure while printing the name goes to the shared handler with this object
                // and the serializer, instead of leaving this method directly.
                caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx!= len) {
            idx += 1;
        }
    }

    public void serializeURIs(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((_Method) == null? 0 :(_Method.size()));
        while (idx!= len) {
            idx += 1;
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (caldatro.xbrl.domain.template.metadata.src.MethodSetType.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // the schema fragment is deserialized lazily on first use
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        // Returns a new declaration on each call, each wrapping the one cached fragment.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine: 0-2 read the "name" attribute, 3-6 read the repeated "Method" elements.
    public class Unmarshaller
        extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing at a chosen state instead of the state the base constructor
         * leaves.
         */
        protected Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            // Names the enclosing object that these events fill in.
            return (MethodSetTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler h;
            
            // A case that changes state and does "continue OUTER" dispatches the same event again
            // under the new state. A "break" leaves both the switch and the loop, and the event
            // falls to the base-class handler.
            OUTER:
            while (true) {
                switch (state) {
                    case  0 :
                        // In state 0 the name may already be among the pushed attributes. If it is
                        // there, it is consumed and parsed; if not, the name counts as absent.
                        // Either way the machine moves to state 3 and retries the event. For
                        // example, name="  a  b " followed by a Method start sets _Name to "a b",
                        // and state 3 then accepts the Method.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue OUTER;
                        }
                        state = 3;
                        continue OUTER;
                    case  3 :
                        // Only an unqualified "Method" element is accepted here. Its attributes
                        // are pushed so that state 4 can look up behaviorUri.
                        if (("Method" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        // In state 4 the Method element's behaviorUri is looked up among the
                        // pushed attributes. If it is present, it is consumed and the pending
                        // event goes to whatever handler the context reports as current, not to
                        // this one.
                        attIdx = context.getAttribute("", "behaviorUri");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  6 :
                        // After one Method closes, another Method starts a new cycle. Any other
                        // element means the list has ended, and control goes back to the parent
                        // handler with that event.
                        if (("Method" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Collapsing turns each run of whitespace into one space and trims both ends, so "
                // a \n b " is stored as "a b". Any failure goes to the parse-conversion handler.
                MethodSetTypeImpl.this._Name = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler h;
            
            OUTER:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue OUTER;
                        }
                        state = 3;
                        continue OUTER;
                    case  4 :
                        attIdx = context.getAttribute("", "behaviorUri");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  5 :
                        // State 5 is the return state given to the spawned child. Closing the
                        // Method element pops the attributes pushed when it opened and moves to
                        // state 6.
                        if (("Method" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        // In state 6 the end of an element closes this object's content, so the
                        // event goes back to the parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            OUTER:
            while (true) {
                switch (state) {
                    case  0 :
                        // A name attribute moves to state 1 to await its text. Any other attribute
                        // means there is no name, so the machine goes to state 3 and retries the
                        // event.
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue OUTER;
                    case  4 :
                        if (("behaviorUri" == ___local)&&("" == ___uri)) {
                            MethodTypeImpl child;
                            // The child is spawned with 5 as its return state and appended at
                            // once, before its own content is parsed, so the list follows document
                            // order.
                            child = ((MethodTypeImpl) spawnChildFromEnterAttribute(caldatro.xbrl.domain.template.metadata.src.impl.MethodTypeImpl.class, 5, ___uri, ___local, ___qname));
                            _getMethod().add(child);
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler h;
            
            OUTER:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue OUTER;
                        }
                        state = 3;
                        continue OUTER;
                    case  2 :
                        // Closing the name attribute ends name handling; the Method elements come
                        // next.
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "behaviorUri");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler h;
            
            try {
                OUTER:
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue OUTER;
                            }
                            state = 3;
                            continue OUTER;
                        case  1 :
                            // State 1 is the text of the name attribute; state 2 then waits for
                            // that attribute to close.
                            state = 2;
                            eatText1(value);
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "behaviorUri");
                            if (attIdx>= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                                return ;
                            }
                            // In state 4 with no behaviorUri present, the text is dropped.
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any branch, including a forwarded child handler, is
                // reported together with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
