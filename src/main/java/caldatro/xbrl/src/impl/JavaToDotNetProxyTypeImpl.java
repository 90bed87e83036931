/*
 * Maps a proxy element to Java objects and back: the superclass part, then an AssemblyList child
 * element with optional assemblyListRef and ID attributes, holding repeated AssemblyFile elements
 * that each carry a physicalUri attribute. Three nested classes each pair their fields with
 * serialize methods, which write through XMLSerializer, and with an inner Unmarshaller, a state
 * machine driven by element, attribute and text events from UnmarshallingContext. During parsing
 * the outer handler first hands the logicalUri part to ProxyTypeImpl's handler. It then spawns an
 * AssemblyListTypeImpl handler inside AssemblyList, which spawns one AssemblyFileTypeImpl handler
 * per file and appends the result to its list. Each handler reverts to its parent once it reaches
 * its final state, and the assemblyListRef value is resolved later through a patcher rather than
 * during the event that reads it.
 */
package caldatro.xbrl.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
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
import caldatro.xbrl.src.JavaToDotNetProxyType;

/**
 * Extends ProxyTypeImpl with one AssemblyList child object; the superclass's serialize calls run
 * first, so its output always precedes the AssemblyList element.
 */
public class JavaToDotNetProxyTypeImpl extends caldatro.xbrl.src.impl.ProxyTypeImpl implements JavaToDotNetProxyType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Set by the outer Unmarshaller when it spawns the AssemblyList handler, or by
     * setAssemblyList; serializeBody writes it as the content of the AssemblyList element.
     */
    protected caldatro.xbrl.src.JavaToDotNetProxyType.AssemblyListType _AssemblyList;
    public final static Class version = JAXBVersion.class;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (JavaToDotNetProxyType.class);
    }

    public caldatro.xbrl.src.JavaToDotNetProxyType.AssemblyListType getAssemblyList() {
        return _AssemblyList;
    }

    public void setAssemblyList(caldatro.xbrl.src.JavaToDotNetProxyType.AssemblyListType value) {
        _AssemblyList = ((caldatro.xbrl.src.JavaToDotNetProxyType.AssemblyListType) value);
    }

    /**
     * Each call returns a new handler whose owner is this instance, so unmarshalled values land in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new caldatro.xbrl.src.impl.JavaToDotNetProxyTypeImpl.Unmarshaller(context);
    }

    /**
     * The superclass body goes first, then a single AssemblyList element that wraps the child
     * object.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        super.serializeBody(context);
// The element uses the empty namespace URI, the same one the Unmarshaller checks for on
// "AssemblyList".
context.startElement("", "AssemblyList");
// XMLSerializer takes three phases per element: namespace URIs, then endNamespaceDecls, then
// attributes, then endAttributes, then body. Moving a call across those boundaries would put its
// output in the wrong phase.
context.childAsURIs(((JAXBObject) _AssemblyList), "AssemblyList");
context.endNamespaceDecls();
context.childAsAttributes(((JAXBObject) _AssemblyList), "AssemblyList");
context.endAttributes();
context.childAsBody(((JAXBObject) _AssemblyList), "AssemblyList");
context.endElement();
    }

    /**
     * This type adds no attributes to the outer element; AssemblyList's own attributes are written
     * inside the element opened in serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        super.serializeAttributes(context);
    }

    /**
     * No namespace declarations of its own; only the superclass's are emitted.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        super.serializeURIs(context);
    }

    public Class getPrimaryInterface() {
        return (JavaToDotNetProxyType.class);
    }

    /**
     * The grammar is deserialized on the first call and kept in the static field. Later calls
     * reuse it, and each call wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((
 "")
);
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Shared by every instance of this class and filled lazily by createRawValidator; the nested
     * classes hold separate fields of the same name.
     */
    private static Grammar schemaFragment;

    /**
     * Holds the AssemblyFile entries, an optional object reference written as an IDREF, and an
     * optional ID under which other objects can refer to this list.
     */
    public static class AssemblyListTypeImpl implements JavaToDotNetProxyType.AssemblyListType, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

        /**
         * Null until _getAssemblyFile first runs; the serialize methods treat null as an empty
         * list and do not create it.
         */
        protected ListImpl _AssemblyFile;
        /**
         * Holds the referenced object itself, not its ID string. The unmarshaller fills it through
         * a patcher, and serializeAttributes needs it to be an IdentifiableObject.
         */
        protected Object _AssemblyListRef;
        /**
         * Filled during unmarshalling with the value returned by the context's ID table; written
         * back through onID when serialized.
         */
        protected String _Id;
        public final static Class version = JAXBVersion.class;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return (JavaToDotNetProxyType.AssemblyListType.class);
        }

        /**
         * Creates the backing list on first access. Both getAssemblyFile and the unmarshaller add
         * through this method, so neither sees a null list.
         */
        protected ListImpl _getAssemblyFile() {
            if (_AssemblyFile == null) {
                _AssemblyFile = new ListImpl(new ArrayList());
            }
            return _AssemblyFile;
        }

        /**
         * Returns the live list, not a copy, so items added or removed through it are what
         * serializeBody later writes.
         */
        public List getAssemblyFile() {
            return _getAssemblyFile();
        }

        public Object getAssemblyListRef() {
            return _AssemblyListRef;
        }

        /**
         * Accepts any Object. serializeAttributes casts it to IdentifiableObject, and a value of
         * another type fails there; the resulting ClassCastException is passed to
         * Util.handlePrintConversionException.
         */
        public void setAssemblyListRef(Object value) {
            _AssemblyListRef = value;
        }

        public String getId() {
            return _Id;
        }

        /**
         * Setting the ID here does not register it in any ID table; only unmarshalling calls
         * addToIdTable.
         */
        public void setId(String value) {
            _Id = ((String) value);
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new caldatro.xbrl.src.impl.JavaToDotNetProxyTypeImpl.AssemblyListTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one AssemblyFile element per list entry, in list order. A null or empty list
         * produces no elements.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
int idx = 0;
// Reads the size once, so the loop runs exactly len times even though each pass reads the list
// three times.
int len = (_AssemblyFile == null)?0 :_AssemblyFile.size();
while (idx!= len) {
context.startElement((""), "AssemblyFile");
// idx_2 and idx_3 are copies, so the URIs, attributes and body calls all read the same entry. With
// two entries, the first pass uses entry 0 three times and only the body call moves idx to 1.
int idx_2 = idx;
context.childAsURIs(((JAXBObject) _AssemblyFile.get(idx_2 ++)), "AssemblyFile");
context.endNamespaceDecls();
int idx_3 = idx;
context.childAsAttributes(((JAXBObject) _AssemblyFile.get(idx_3 ++)), "AssemblyFile");
context.endAttributes();
// The only increment of idx per pass, which is what ends the loop when idx reaches len.
context.childAsBody(((JAXBObject) _AssemblyFile.get(idx ++)), "AssemblyFile");
context.endElement();
}
        }

        /**
         * Writes assemblyListRef and then the ID attribute, each only when its field is non-null;
         * an empty list writes neither.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
int idx_0 = 0;
int len_0 = (_AssemblyFile == null)?0 :_AssemblyFile.size();
if (_AssemblyListRef!= null) {
context.startAttribute((""), "assemblyListRef");
try {
// onIDREF turns the referenced object into its ID text for the attribute value.
context.text(context.onIDREF(((IdentifiableObject) _AssemblyListRef)), "AssemblyListRef");
} catch (Exception e) {
// Any conversion failure, including a failed cast, goes to the shared handler instead of leaving
// the method directly.
Util.handlePrintConversionException(this, e, context);
}
context.endAttribute();
}
if (_Id!= null) {
context.startAttribute((""), "");
try {
// onID gets both this object and its ID, so the serializer can link the written ID to this object.
context.text(context.onID(this, ((String) _Id)), "");
} catch (Exception e) {
Util.handlePrintConversionException(this, e, context);
}
context.endAttribute();
}
while (idx_0!= len_0) {
idx_0 += 1;
}
        }

        /**
         * Emits no namespace declarations; the loop only counts the entries.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
int idx_0 = 0;
int len_0 = (_AssemblyFile == null)?0 :_AssemblyFile.size();
while (idx_0!= len_0) {
idx_0 += 1;
}
        }

        /**
         * IdentifiableObject's accessor; it returns the same field as getId.
         */
        public String ____jaxb____getId() {
            return _Id;
        }

        public Class getPrimaryInterface() {
            return (JavaToDotNetProxyType.AssemblyListType.class);
        }

        /**
         * Same lazy, cached pattern as the outer createRawValidator, but with this class's own
         * static grammar.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize((
 "")
);
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        private static Grammar schemaFragment;

        /**
         * States map the AssemblyList content. 0 reads assemblyListRef from the pushed attributes,
         * with 1 and 2 taking it from attribute events. 3 reads the ID attribute in the same way,
         * with 4 and 5 for its attribute events. 6 expects the first AssemblyFile, 7 is inside an
         * AssemblyFile element, 8 is after its child handler ends, and 9 allows another
         * AssemblyFile or returns to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------");
            }

            /**
             * Lets a caller resume at a chosen state instead of the initial one.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Points the context at the enclosing AssemblyListTypeImpl, the object this handler
             * fills.
             */
            public Object owner() {
                return caldatro.xbrl.src.impl.JavaToDotNetProxyTypeImpl.AssemblyListTypeImpl.this;
            }

            /**
             * Each case either consumes the event and returns, or moves to a new state and loops
             * with continue LOOP until some state accepts it. Unmatched events fall through to
             * super.enterElement.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
 
LOOP:
                do {
                    switch (state) {
                        // After a finished file, another AssemblyFile starts a new entry; any
                        // other element means the list is done, and the event goes back to the
                        // parent.
                        case 9:
                            if ((("AssemblyFile" == ___local)&&("" == ___uri))) {
                                // Makes the AssemblyFile attributes readable through getAttribute
                                // in state 7. leaveElement pops them in state 8.
                                context.pushAttributes(__atts, false);
                                state = 7;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        // When an element event arrives in state 0, assemblyListRef is taken
                        // straight from the pushed attribute set instead of through attribute
                        // events.
                        case 0:
                            attIdx = context.getAttribute("", "assemblyListRef");
                            if (attIdx >= 0) {
                                final String value = context.eatAttribute(attIdx);
                                eatText1(value);
                                // Both branches reach state 3, so a missing assemblyListRef is not
                                // an error.
                                state = 3;
                                continue LOOP;
                            } else {
                                state = 3;
                                continue LOOP;
                            }
                        // Inside an AssemblyFile element, physicalUri is handed to
                        // consumeAttribute. The original event is then re-sent to whichever
                        // handler the context reports as current.
                        case 7:
                            attIdx = context.getAttribute("", "physicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname,__atts);
                                return ;
                            } else {
                                break;
                            }
                        // Same pattern for the ID attribute; whether it is present or not, parsing
                        // moves on to state 6.
                        case 3:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String value = context.eatAttribute(attIdx);
                                eatText2(value);
                                state = 6;
                                continue LOOP;
                            } else {
                                state = 6;
                                continue LOOP;
                            }
                        // If the first element is not AssemblyFile, state 9 hands it to the
                        // parent, so a list with zero files is accepted.
                        case 6:
                            if ((("AssemblyFile" == ___local)&&("" == ___uri))) {
                                context.pushAttributes(__atts, false);
                                state = 7;
                                return ;
                            }
                            state = 9;
                            continue LOOP;
                        default:
                            break;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break LOOP;
                } while (true);
            }

            /**
             * The IDREF is not resolved here. A patcher is registered, so lookup by ID runs later,
             * when the target may already have been read even if it appears after this element.
             */
            private void eatText1(final String value)
                throws SAXException
            {
                try {
                    context.addPatcher(new Runnable() {


                        public void run() {
                            // The value is whitespace-collapsed before lookup. For example, "
                            // ref1  " becomes "ref1", so padded references still find their
                            // target.
                            _AssemblyListRef = context.getObjectFromId(WhiteSpaceProcessor.collapse(value));
                        }

                    }
);
                } catch (Exception e) {
                    // Errors from registering the patcher are reported as parse conversion errors
                    // instead of escaping.
                    handleParseConversionException(e);
                }
            }

            /**
             * The collapsed value is registered in the context's ID table, and _Id keeps whatever
             * addToIdTable returns.
             */
            private void eatText2(final String value)
                throws SAXException
            {
                try {
                    _Id = ((String) context.addToIdTable(WhiteSpaceProcessor.collapse(value)));
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * For an AssemblyList that ends with no files, the loop walks 0, 3, 6 and 9 and then
             * returns control to the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
 
LOOP:
                do {
                    switch (state) {
                        case 0:
                            attIdx = context.getAttribute("", "assemblyListRef");
                            if (attIdx >= 0) {
                                final String value = context.eatAttribute(attIdx);
                                eatText1(value);
                                state = 3;
                                continue LOOP;
                            } else {
                                state = 3;
                                continue LOOP;
                            }
                        // Ending an AssemblyFile element after its child handler finished discards
                        // its pushed attributes. State 9 then waits for another file or the end of
                        // the list.
                        case 8:
                            if ((("AssemblyFile" == ___local)&&("" == ___uri))) {
                                context.popAttributes();
                                state = 9;
                                return ;
                            }
                            break;
                        case 3:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String value = context.eatAttribute(attIdx);
                                eatText2(value);
                                state = 6;
                                continue LOOP;
                            } else {
                                state = 6;
                                continue LOOP;
                            }
                        case 7:
                            attIdx = context.getAttribute("", "physicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            } else {
                                break;
                            }
                        // The list is complete, so the end tag goes to the parent handler.
                        case 9:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        // No AssemblyFile was seen; state 9 makes the parent handle the end tag.
                        case 6:
                            state = 9;
                            continue LOOP;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break LOOP;
                } while (true);
            }

            /**
             * Attribute events are the other route for assemblyListRef and the ID: state 0 moves
             * to 1 and state 3 moves to 4, and handleText then reads the value.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
 
LOOP:
                do {
                    switch (state) {
                        // A different attribute means there is no ID here, so parsing skips on to
                        // the content states.
                        case 3:
                            if ((("" == ___local)&&("" == ___uri))) {
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue LOOP;
                        // If this is not assemblyListRef, it is treated as absent and the ID check
                        // in state 3 runs next.
                        case 0:
                            if ((("assemblyListRef" == ___local)&&("" == ___uri))) {
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue LOOP;
                        case 6:
                            state = 9;
                            continue LOOP;
                        case 9:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        // A physicalUri attribute event starts a new AssemblyFileTypeImpl child,
                        // which is appended to the list. The child returns control here in state
                        // 8.
                        case 7:
                            if ((("physicalUri" == ___local)&&("" == ___uri))) {
                                _getAssemblyFile().add(((AssemblyFileTypeImpl) spawnChildFromEnterAttribute((AssemblyFileTypeImpl.class), 8, ___uri, ___local, ___qname)));
                                return ;
                            } else {
                                break;
                            }
                        default:
                            break;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break LOOP;
                } while (true);
            }

            /**
             * Closes the attribute routes: state 2 goes to 3 after assemblyListRef, and state 5
             * goes to 6 after the ID attribute.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
 
LOOP:
                do {
                    switch (state) {
                        case 6:
                            state = 9;
                            continue LOOP;
                        case 0:
                            attIdx = context.getAttribute("", "assemblyListRef");
                            if (attIdx >= 0) {
                                final String value = context.eatAttribute(attIdx);
                                eatText1(value);
                                state = 3;
                                continue LOOP;
                            } else {
                                state = 3;
                                continue LOOP;
                            }
                        case 5:
                            if ((("" == ___local)&&("" == ___uri))) {
                                state = 6;
                                return ;
                            }
                            break;
                        case 2:
                            if ((("assemblyListRef" == ___local)&&("" == ___uri))) {
                                state = 3;
                                return ;
                            }
                            break;
                        case 3:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String value = context.eatAttribute(attIdx);
                                eatText2(value);
                                state = 6;
                                continue LOOP;
                            } else {
                                state = 6;
                                continue LOOP;
                            }
                        case 7:
                            attIdx = context.getAttribute("", "physicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            } else {
                                break;
                            }
                        case 9:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        default:
                            break;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break LOOP;
                } while (true);
            }

            /**
             * Text is attribute values in states 1 and 4. In the other states it moves through the
             * same transitions as the element events.
             */
            public void handleText(final String value)
                throws SAXException
            {
                int attIdx;
                try {
 
LOOP:
                    do {
                        switch (state) {
                            case 3:
                                attIdx = context.getAttribute("", "");
                                if (attIdx >= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    eatText2(v);
                                    state = 6;
                                    continue LOOP;
                                } else {
                                    state = 6;
                                    continue LOOP;
                                }
                            case 6:
                                state = 9;
                                continue LOOP;
                            case 9:
                                revertToParentFromText(value);
                                break LOOP;
                            // Text for the assemblyListRef attribute event; state 2 then waits for
                            // the matching leaveAttribute.
                            case 1:
                                eatText1(value);
                                state = 2;
                                break LOOP;
                            // Text for the ID attribute event; state 5 waits for its
                            // leaveAttribute.
                            case 4:
                                eatText2(value);
                                state = 5;
                                break LOOP;
                            case 0:
                                attIdx = context.getAttribute("", "assemblyListRef");
                                if (attIdx >= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 3;
                                    continue LOOP;
                                } else {
                                    state = 3;
                                    continue LOOP;
                                }
                            // Inside an AssemblyFile, text is passed to the current handler after
                            // physicalUri has been consumed.
                            case 7:
                                attIdx = context.getAttribute("", "physicalUri");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    break LOOP;
                                } else {
                                    break LOOP;
                                }
                            default:
                                break LOOP;
                        }
                    } while (true);
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

        /**
         * One AssemblyFile entry. It has only the physicalUri attribute and no element content.
         */
        public static class AssemblyFileTypeImpl implements JavaToDotNetProxyType.AssemblyListType.AssemblyFileType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

            /**
             * Set from the physicalUri attribute with whitespace collapsed; written back unchanged
             * as that attribute.
             */
            protected String _PhysicalUri;
            public final static Class version = JAXBVersion.class;

            private static final Class PRIMARY_INTERFACE_CLASS() {
                return (JavaToDotNetProxyType.AssemblyListType.AssemblyFileType.class);
            }

            public String getPhysicalUri() {
                return _PhysicalUri;
            }

            public void setPhysicalUri(String value) {
                _PhysicalUri = ((String) value);
            }

            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new caldatro.xbrl.src.impl.JavaToDotNetProxyTypeImpl.AssemblyListTypeImpl.AssemblyFileTypeImpl.Unmarshaller(context);
            }

            /**
             * No content is written, since all of this type's data is in its attribute.
             */
            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
            }

            /**
             * physicalUri is written even when the field is null. Conversion errors go to
             * Util.handlePrintConversionException.
             */
            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
            context.startAttribute("", "physicalUri");
            try {
            context.text(_PhysicalUri, "PhysicalUri");
            } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
            }

            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
            }

            public Class getPrimaryInterface() {
                return (JavaToDotNetProxyType.AssemblyListType.AssemblyFileType.class);
            }

            /**
             * Lazy, cached grammar, as in the other classes, but held in this class's own static
             * field.
             */
            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize((
 "")
);
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            private static Grammar schemaFragment;

            /**
             * States are 0 (expects physicalUri), 1 (inside the attribute, waiting for its text),
             * 2 (text read, waiting for leaveAttribute) and 3 (done, returns to the parent).
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    // The one-argument form used by createUnmarshaller.
                    super(context, "----");
                }

                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                public Object owner() {
                    // Points the context at the enclosing AssemblyFileTypeImpl being filled.
                    return caldatro.xbrl.src.impl.JavaToDotNetProxyTypeImpl.AssemblyListTypeImpl.AssemblyFileTypeImpl.this;
                }

                /**
                 * An element event in state 0 takes physicalUri from the pushed attributes;
                 * without it, the event goes to super.enterElement.
                 */
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    int attIdx;
 
LOOP:
                    do {
                        switch (state) {
                            case 0:
                                attIdx = context.getAttribute("", "physicalUri");
                                if (attIdx >= 0) {
                                    final String value = context.eatAttribute(attIdx);
                                    eatText1(value);
                                    state = 3;
                                    continue LOOP;
                                } else {
                                    break;
                                }
                            // The entry is complete, so any further element belongs to the parent.
                            case 3:
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            default:
                                break;
                        }
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        break LOOP;
                    } while (true);
                }

                /**
                 * Collapses whitespace, so " a.dll " is stored as "a.dll".
                 */
                private void eatText1(final String value)
                    throws SAXException
                {
                    try {
                        _PhysicalUri = ((String) WhiteSpaceProcessor.collapse(value));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Same as enterElement: state 0 eats physicalUri if present; state 3 hands the end
                 * tag to the parent.
                 */
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
 
LOOP:
                    do {
                        switch (state) {
                            case 3:
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return ;
                            case 0:
                                attIdx = context.getAttribute("", "physicalUri");
                                if (attIdx >= 0) {
                                    final String value = context.eatAttribute(attIdx);
                                    eatText1(value);
                                    state = 3;
                                    continue LOOP;
                                } else {
                                    break;
                                }
                            default:
                                break;
                        }
                        super.leaveElement(___uri, ___local, ___qname);
                        break LOOP;
                    } while (true);
                }

                /**
                 * Only a physicalUri attribute is accepted, and only in state 0.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
 
LOOP:
                    do {
                        switch (state) {
                            case 0:
                                if ((("physicalUri" == ___local)&&("" == ___uri))) {
                                    state = 1;
                                    return ;
                                }
                                break;
                            case 3:
                                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                return ;
                            default:
                                break;
                        }
                        super.enterAttribute(___uri, ___local, ___qname);
                        break LOOP;
                    } while (true);
                }

                /**
                 * Leaving physicalUri completes the entry; in state 3 the event belongs to the
                 * parent.
                 */
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
 
LOOP:
                    do {
                        switch (state) {
                            case 2:
                                if ((("physicalUri" == ___local)&&("" == ___uri))) {
                                    state = 3;
                                    return ;
                                }
                                break;
                            case 3:
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return ;
                            case 0:
                                attIdx = context.getAttribute("", "physicalUri");
                                if (attIdx >= 0) {
                                    final String value = context.eatAttribute(attIdx);
                                    eatText1(value);
                                    state = 3;
                                    continue LOOP;
                                } else {
                                    break;
                                }
                            default:
                                break;
                        }
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break LOOP;
                    } while (true);
                }

                /**
                 * State 1 stores the attribute text and moves to 2. State 0 can also read the
                 * value from the pushed attributes if the text comes first.
                 */
                public void handleText(final String value)
                    throws SAXException
                {
                    int attIdx;
                    try {
 
LOOP:
                        do {
                            switch (state) {
                                case 3:
                                    revertToParentFromText(value);
                                    break LOOP;
                                case 0:
                                    attIdx = context.getAttribute("", "physicalUri");
                                    if (attIdx >= 0) {
                                        final String v = context.eatAttribute(attIdx);
                                        eatText1(v);
                                        state = 3;
                                        continue LOOP;
                                    } else {
                                        // When physicalUri is missing, the text is ignored in
                                        // state 0.
                                        break LOOP;
                                    }
                                case 1:
                                    eatText1(value);
                                    state = 2;
                                    break LOOP;
                                default:
                                    break LOOP;
                            }
                        } while (true);
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

            }

        }

    }

    /**
     * States: 0 waits for the logicalUri part, handed to the superclass handler, which returns at
     * 1. State 1 expects AssemblyList, 2 is inside it before the child handler starts, 3 follows
     * the child handler, and 4 is done and returns to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            // Lets a caller resume at a chosen state instead of the initial one.
            this(context);
            state = startState;
        }

        public Object owner() {
            // Points the context at this outer object, whose superclass and AssemblyList fields
            // this handler fills.
            return caldatro.xbrl.src.impl.JavaToDotNetProxyTypeImpl.this;
        }

        /**
         * Element events route through the same state table, looping until a case returns or falls
         * through to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
 
LOOP:
            do {
                switch (state) {
                    // If logicalUri is still among the pushed attributes, it is consumed and the
                    // event is re-sent to the context's current handler.
                    case 0:
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname,__atts);
                            return ;
                        } else {
                            break;
                        }
                    // The proxy content is complete, so the element belongs to the parent handler.
                    case 4:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // Inside AssemblyList, pending assemblyListRef or ID attributes are consumed
                    // before any child element is handled, so the list handler reads them first.
                    case 2:
                        attIdx = context.getAttribute("", "assemblyListRef");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname,__atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname,__atts);
                            return ;
                        }
                        if ((("AssemblyFile" == ___local)&&("" == ___uri))) {
                            // Spawns the AssemblyList handler for the first content event. It
                            // stores the new object in _AssemblyList and resumes this handler at
                            // state 3.
                            _AssemblyList = ((AssemblyListTypeImpl) spawnChildFromEnterElement((AssemblyListTypeImpl.class), 3, ___uri, ___local, ___qname, __atts));
                            return ;
                        } else {
                            _AssemblyList = ((AssemblyListTypeImpl) spawnChildFromEnterElement((AssemblyListTypeImpl.class), 3, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                    case 1:
                        // The AssemblyList attributes are pushed so states 2 and 3 can read them;
                        // state 3 pops them at the end tag.
                        if ((("AssemblyList" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 2;
                            return ;
                        }
                        break;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break LOOP;
            } while (true);
        }

        /**
         * An AssemblyList with no attributes and no files still gets a child object: the end tag
         * itself spawns it.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
 
LOOP:
            do {
                switch (state) {
                    case 2:
                        attIdx = context.getAttribute("", "assemblyListRef");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        _AssemblyList = ((AssemblyListTypeImpl) spawnChildFromLeaveElement((AssemblyListTypeImpl.class), 3, ___uri, ___local, ___qname));
                        return ;
                    // Popping here matches the push in state 1, keeping the context's attribute
                    // stack balanced.
                    case 3:
                        if ((("AssemblyList" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 4;
                            return ;
                        }
                        break;
                    case 0:
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // Done; the end tag goes to the parent.
                    case 4:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break LOOP;
            } while (true);
        }

        /**
         * In state 2, every attribute event spawns the AssemblyList handler, which then reads the
         * attribute itself.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
 
LOOP:
            do {
                switch (state) {
                    case 2:
                        if ((("assemblyListRef" == ___local)&&("" == ___uri))) {
                            _AssemblyList = ((AssemblyListTypeImpl) spawnChildFromEnterAttribute((AssemblyListTypeImpl.class), 3, ___uri, ___local, ___qname));
                            return ;
                        }
                        if ((("" == ___local)&&("" == ___uri))) {
                            _AssemblyList = ((AssemblyListTypeImpl) spawnChildFromEnterAttribute((AssemblyListTypeImpl.class), 3, ___uri, ___local, ___qname));
                            return ;
                        }
                        _AssemblyList = ((AssemblyListTypeImpl) spawnChildFromEnterAttribute((AssemblyListTypeImpl.class), 3, ___uri, ___local, ___qname));
                        return ;
                    case 4:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case 0:
                        if ((("logicalUri" == ___local)&&("" == ___uri))) {
                            // The logicalUri part is handled by ProxyTypeImpl's own Unmarshaller,
                            // created on this same object so it fills the inherited fields.
                            // Control comes back here in state 1.
                            spawnHandlerFromEnterAttribute(((ProxyTypeImpl) JavaToDotNetProxyTypeImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname);
                            return ;
                        } else {
                            break;
                        }
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break LOOP;
            } while (true);
        }

        /**
         * Mirrors leaveElement: pending attributes are consumed first, otherwise the event spawns
         * the AssemblyList child.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
 
LOOP:
            do {
                switch (state) {
                    case 2:
                        attIdx = context.getAttribute("", "assemblyListRef");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        _AssemblyList = ((AssemblyListTypeImpl) spawnChildFromLeaveAttribute((AssemblyListTypeImpl.class), 3, ___uri, ___local, ___qname));
                        return ;
                    case 4:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case 0:
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break LOOP;
            } while (true);
        }

        /**
         * Text in state 2 spawns the AssemblyList child unless a pending attribute takes it first.
         * Text in state 4 goes back to the parent.
         */
        public void handleText(final String value)
            throws SAXException
        {
            int attIdx;
            try {
 
LOOP:
                do {
                    switch (state) {
                        case 4:
                            revertToParentFromText(value);
                            break LOOP;
                        case 2:
                            attIdx = context.getAttribute("", "assemblyListRef");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            // Text arriving before any AssemblyFile still creates the list object,
                            // resuming at state 3.
                            _AssemblyList = ((AssemblyListTypeImpl) spawnChildFromText((AssemblyListTypeImpl.class), 3, value));
                            return ;
                        // Text in state 0 is passed on only after logicalUri has been consumed;
                        // otherwise it is dropped.
                        case 0:
                            attIdx = context.getAttribute("", "logicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                            } else {
                                return ;
                            }
                            break LOOP;
                        default:
                            break LOOP;
                    }
                } while (true);
            } catch (RuntimeException e) {
                // Runtime failures are routed to handleUnexpectedTextException with the offending
                // text.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
