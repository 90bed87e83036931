/*
 * Binds a proxy element that extends the base proxy type with a ClassPath child; that child holds
 * an optional reference to another class path, an optional id and zero or more JarFile entries,
 * each with a physicalUri. Each class writes itself to an XMLSerializer in the fixed order of
 * start tag, namespace URIs, attributes, body and end tag. Each class also supplies a nested
 * Unmarshaller, a numbered state machine driven by enter/leave/text events. The outer unmarshaller
 * first lets the base proxy unmarshaller fill logicalUri into this same object, then spawns a
 * ClassPathTypeImpl child, which in turn spawns one JarFileTypeImpl per JarFile element and
 * appends it to its list.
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
import caldatro.xbrl.src.DotNetToJavaProxyType;

/**
 * Adds a single ClassPath child to everything ProxyTypeImpl already carries; serialization and
 * unmarshalling both handle the inherited part first and then the ClassPath element.
 */
public class DotNetToJavaProxyTypeImpl extends caldatro.xbrl.src.impl.ProxyTypeImpl
    implements DotNetToJavaProxyType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Set by setClassPath or by the unmarshaller when it spawns the ClassPath child; serializeBody
     * casts it to JAXBObject without a null check.
     */
    protected caldatro.xbrl.src.DotNetToJavaProxyType.ClassPathType _ClassPath;
    public final static Class version = (JAXBVersion.class);
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return DotNetToJavaProxyType.class;
    }

    public caldatro.xbrl.src.DotNetToJavaProxyType.ClassPathType getClassPath() {
        return _ClassPath;
    }

    public void setClassPath(caldatro.xbrl.src.DotNetToJavaProxyType.ClassPathType value) {
        _ClassPath = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DotNetToJavaProxyTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the inherited content first, so the ClassPath element always follows the base proxy's
     * body in the output.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        super.serializeBody(context);
        // The element is opened before any of the child's output, and the three child calls below
        // must run in this order: namespace URIs, then attributes, then body; the
        // end-of-declarations and end-of-attributes markers separate them.
        context.startElement("", "ClassPath");
        context.childAsURIs(((JAXBObject)_ClassPath), "ClassPath");
        // Closes the namespace declaration phase for the ClassPath tag, so the attributes that
        // follow belong to that same start tag.
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject)_ClassPath), "ClassPath");
        context.endAttributes();
        // The child's body holds its JarFile elements; endElement then closes ClassPath.
        context.childAsBody(((JAXBObject)_ClassPath), "ClassPath");
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        super.serializeAttributes(context);
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        super.serializeURIs(context);
    }

    public Class getPrimaryInterface() {
        return DotNetToJavaProxyType.class;
    }

    /**
     * The schema grammar is deserialized once per class and cached in the static field; each call
     * still wraps it in a new REDocumentDeclaration, so callers never share validator state.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Holds one class path: an IDREF-style link to another identifiable object, its own id, and a
     * lazily created list of JarFile entries, all read and written through the nested Unmarshaller
     * and the serialize methods below.
     */
    public static class ClassPathTypeImpl implements ClassPathType, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
    {

        /**
         * Holds the referenced object, not its id string; it is filled after parsing by the
         * patcher in eatText1 and is turned back into an id by onIDREF when serialized.
         */
        protected Object _ClassPathRef;
        /**
         * Stays null until _getJarFile is first called, so an object that never touches its list
         * carries no list at all.
         */
        protected ListImpl _JarFile;
        /**
         * Stored as returned by addToIdTable during unmarshalling, and handed to onID when
         * serialized, so other objects can refer to this one.
         */
        protected String _Id;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ClassPathType.class;
        }

        public Object getClassPathRef() {
            return _ClassPathRef;
        }

        public void setClassPathRef(Object value) {
            _ClassPathRef = value;
        }

        /**
         * Creates the backing list on first use; getJarFile and the unmarshaller both go through
         * here, so adding entries never meets a null list.
         */
        protected ListImpl _getJarFile() {
            if (_JarFile == null) {
                _JarFile = new ListImpl(new ArrayList());
            }
            return _JarFile;
        }

        /**
         * Returns the live list rather than a copy made here, so callers add or remove JarFile
         * entries directly in this object.
         */
        public List getJarFile() {
            return this._getJarFile();
        }

        public String getId() {
            return _Id;
        }

        public void setId(String value) {
            _Id = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ClassPathTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one JarFile element per list entry, in list order; for an empty or never-created
         * list the count is 0 and nothing is written.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int idx_1 = 0;
            // Reads the field directly rather than through _getJarFile, so serializing does not
            // create an empty list as a side effect.
            int len_1 = (_JarFile == null)?0 :_JarFile.size();
            while (idx_1!= len_1) {
                context.startElement("", "JarFile");
                // idx_3 and idx_4 are copies, so the URI and attribute passes read the same entry
                // as the body pass; only the body pass advances idx_1. With two entries, the first
                // iteration uses index 0 three times and leaves idx_1 at 1, and the second uses
                // index 1 and leaves it at 2, which equals len_1.
                int idx_3 = idx_1;
                context.childAsURIs(((JAXBObject) _JarFile.get(idx_3 ++)), "JarFile");
                context.endNamespaceDecls();
                int idx_4 = idx_1;
                context.childAsAttributes(((JAXBObject) _JarFile.get(idx_4 ++)), "JarFile");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _JarFile.get(idx_1 ++)), "JarFile");
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx_1 = 0;
            int len_1 = (_JarFile == null)?0 :_JarFile.size();
            // The reference attribute is written only when a referenced object is set.
            if (_ClassPathRef!= null) {
                {
                    context.startAttribute("", "classPathRef");
                    try {
                        // onIDREF asks the serializer for the referenced object's id; the cast to
                        // IdentifiableObject sits inside the try, so a referenced object of
                        // another type ends in handlePrintConversionException instead of escaping.
                        context.text(context.onIDREF(((IdentifiableObject) _ClassPathRef)), "ClassPathRef");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endAttribute();
                }
            }
            // The id attribute is written only when an id is set; onID reports this object and its
            // id to the serializer before the text is written.
            if (_Id!= null) {
                {
                    context.startAttribute("", "");
                    try {
                        context.text(context.onID(this, _Id), "");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endAttribute();
                }
            }
            while (idx_1 != len_1) {
                idx_1 += 1;
            }
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx_1 = 0;
            int len_1 = (_JarFile == null)?0 :_JarFile.size();
            while (idx_1!= len_1) {
                idx_1 += 1;
            }
        }

        /**
         * Gives the marshaller this object's id, the same value that getId returns.
         */
        public String ____jaxb____getId() {
            return _Id;
        }

        public Class getPrimaryInterface() {
            return ClassPathType.class;
        }

        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * One JarFile entry, whose only content is the physicalUri attribute; it has no body and
         * no namespace URIs of its own.
         */
        public static class JarFileTypeImpl implements JarFileType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
        {

            /**
             * Filled by the unmarshaller with the whitespace-collapsed attribute value.
             */
            protected String _PhysicalUri;
            public final static Class version = (JAXBVersion.class);
            private static Grammar schemaFragment;

            private final static Class PRIMARY_INTERFACE_CLASS() {
                return JarFileType.class;
            }

            public String getPhysicalUri() {
                return _PhysicalUri;
            }

            public void setPhysicalUri(String value) {
                _PhysicalUri = value;
            }

            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new JarFileTypeImpl.Unmarshaller(context);
            }

            /**
             * Left empty because a JarFile element has no child content; all of its data travels
             * as an attribute.
             */
            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
            }

            /**
             * The physicalUri attribute is started without a null check, unlike the optional
             * attributes of ClassPathTypeImpl; any exception from writing the text goes to
             * handlePrintConversionException.
             */
            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
                {
                    context.startAttribute("", "physicalUri");
                    try {
                        context.text(_PhysicalUri, "PhysicalUri");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endAttribute();
                }
            }

            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
            }

            public Class getPrimaryInterface() {
                return JarFileType.class;
            }

            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            /**
             * States: 0 waits for physicalUri, 1 has entered that attribute, 2 has stored its
             * text, and 3 is done, so the next event returns control to the parent handler. Events
             * that fit no state go to the base class handler.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "----");
                }

                /**
                 * Lets a parent start this handler partway through, for example at the state
                 * reached after an attribute the parent has already seen.
                 */
                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                /**
                 * The object being filled is the enclosing JarFileTypeImpl instance.
                 */
                public Object owner() {
                    return JarFileTypeImpl.this;
                }

                /**
                 * In state 0 an element event may arrive while the attribute is still pending in
                 * the context; it is eaten and stored there, and the loop then runs state 3, which
                 * passes the same event on to the parent.
                 */
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch(state) {
                            case  0 :
                                attIdx = context.getAttribute("", "physicalUri");
                                if (attIdx >= 0) {
                                    final String $value = context.eatAttribute(attIdx);
                                    eatText1($value);
                                    state = 3;
                                    continue;
                                }
                                // With no physicalUri available, the break leads to the base class
                                // handler, so this element's only attribute is treated as
                                // required.
                                break;
                            case  3 :
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return;
                        }
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                }

                /**
                 * Collapses whitespace as XML Schema does before storing, so a value of "
                 * lib/a.jar  " is kept as "lib/a.jar"; conversion failures go to
                 * handleParseConversionException.
                 */
                private void eatText1(final String value) throws SAXException {
                    try {
                        JarFileTypeImpl.this._PhysicalUri = WhiteSpaceProcessor.collapse((String) value);
                    } catch (Exception e) {
                        this.handleParseConversionException(e);
                    }
                }

                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch(state) {
                            case  0 :
                                attIdx = context.getAttribute("", "physicalUri");
                                if (attIdx >= 0) {
                                    final String $value = context.eatAttribute(attIdx);
                                    eatText1($value);
                                    state = 3;
                                    continue;
                                }
                                break;
                            case  3 :
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return;
                        }
                        super.leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                }

                /**
                 * Only physicalUri in the empty namespace is accepted in state 0, and it moves to
                 * state 1 so that the next text event supplies its value.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    switch(state) {
                        case  0 :
                            // The names are compared with ==, so this match relies on the context
                            // supplying identical String instances for these names.
                            if (("physicalUri" == ___local)&&("" == ___uri)) {
                                state = 1;
                                return ;
                            }
                            break;
                        case  3 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                }

                /**
                 * State 2 ends the attribute after its text has been stored and moves to the
                 * finished state 3; any other attribute end in state 2 goes to the base class
                 * handler.
                 */
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch(state) {
                            case  0 :
                                attIdx = context.getAttribute("", "physicalUri");
                                if (attIdx >= 0) {
                                    final String $value = context.eatAttribute(attIdx);
                                    eatText1($value);
                                    state = 3;
                                    continue;
                                }
                                break;
                            case  2 :
                                if (("physicalUri" == ___local)&&("" == ___uri)) {
                                    state = 3;
                                    return ;
                                }
                                break;
                            case  3 :
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return;
                        }
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                }

                /**
                 * Runtime exceptions from any branch, including conversion, are handed to
                 * handleUnexpectedTextException together with the text that caused them.
                 */
                public void handleText(final String value)
                    throws SAXException
                {
                    try {
                        int attIdx;
                        while (true) {
                            switch(state) {
                                case  0 :
                                    attIdx = context.getAttribute("", "physicalUri");
                                    if (attIdx >= 0) {
                                        final String $value = context.eatAttribute(attIdx);
                                        eatText1($value);
                                        state = 3;
                                        continue;
                                    }
                                    break;
                                // State 1 means the physicalUri attribute is open, so this text is
                                // its value.
                                case  1 :
                                    eatText1(value);
                                    state = 2;
                                    return;
                                case  3 :
                                    revertToParentFromText(value);
                                    return;
                            }
                            // Text in a state that expects none, such as state 2, is dropped
                            // without error.
                            return;
                        }
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

            }

        }

        /**
         * States: 0 optional reference attribute (1 and 2 while it is open), 3 optional id
         * attribute (4 and 5 while it is open), 6 before the list, 7 inside a JarFile start tag, 8
         * after a JarFile child finished, and 9 between or after JarFile elements, from which any
         * non-JarFile event returns control to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return ClassPathTypeImpl.this;
            }

            /**
             * Attributes still pending in the context are read here in order, first the reference
             * and then the id, before the JarFile elements are considered. States 0 and 3 move on
             * even when their attribute is absent, because both attributes are optional.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch(state) {
                        case  0 :
                            attIdx = context.getAttribute("", "classPathRef");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        case  3 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText2($value);
                                state = 6;
                                continue;
                            }
                            state = 6;
                            continue;
                        // The JarFile attributes are pushed so that state 7 can find physicalUri
                        // among them; state 8 pops them when the element ends.
                        case  6 :
                            if (("JarFile" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 7;
                                return ;
                            }
                            // A non-JarFile element here means the list is empty; state 9 then
                            // passes the element on to the parent.
                            state = 9;
                            continue;
                        // Consuming physicalUri lets the attribute callbacks run, which spawn the
                        // JarFile child; the same element event is then sent to whichever handler
                        // is now current.
                        case  7 :
                            attIdx = context.getAttribute("", "physicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            break;
                        // From state 9 another JarFile element restarts at state 7, which lets the
                        // element repeat any number of times.
                        case  9 :
                            if (("JarFile" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 7;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
            }

            /**
             * The reference is recorded as a patcher rather than being looked up now, so
             * _ClassPathRef stays unset until the context runs its patchers; a lookup failure
             * raised while registering goes to handleParseConversionException.
             */
            private void eatText1(final String value)
                throws SAXException
            {
                try {
                    // the referenced id may appear later in the document, so resolve it afterwards
                    context.addPatcher(new Runnable() {

                        public void run () {
                            // The id text is collapsed before lookup, so " cp1 " and "cp1" resolve
                            // to the same object.
                            ClassPathTypeImpl.this._ClassPathRef = context.getObjectFromId((String) WhiteSpaceProcessor.collapse( value));
                        }

                    }
                    );
                } catch (Exception e) {
                    this.handleParseConversionException(e);
                }
            }

            /**
             * Registers the collapsed id in the context's id table, which lets patchers elsewhere
             * resolve references to this object; the returned string is what gets stored.
             */
            private void eatText2(final String value)
                throws SAXException
            {
                try {
                    ClassPathTypeImpl.this._Id = context.addToIdTable((String) WhiteSpaceProcessor.collapse(value));
                } catch (Exception e) {
                    this.handleParseConversionException(e);
                }
            }

            /**
             * An element end in states 0, 3 or 6 first eats any pending optional attributes and
             * then reaches state 9, so a ClassPath with no JarFile children still ends cleanly
             * through the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch(state) {
                        case  0 :
                            attIdx = context.getAttribute("", "classPathRef");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        case  3 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText2($value);
                                state = 6;
                                continue;
                            }
                            state = 6;
                            continue;
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            attIdx = context.getAttribute("", "physicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return;
                            }
                            break;
                        // State 8 is where the spawned JarFile child hands control back; its end
                        // tag pops the attributes pushed in state 6 or 9 and returns to state 9 to
                        // look for more entries.
                        case  8 :
                            if (("JarFile" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return ;
                            }
                            break;
                        case  9 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return;
                }
            }

            /**
             * The optional attributes are tried in order: a non-matching attribute in state 0
             * falls through to state 3 and then to state 6, which jumps to state 9, where control
             * returns to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch(state) {
                        case  0 :
                            if (("classPathRef" == ___local)&&("" == ___uri)) {
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue;
                        case  3 :
                            if (("" == ___local)&&("" == ___uri)) {
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue;
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            if (("physicalUri" == ___local)&&("" == ___uri)) {
                                // The child JarFileTypeImpl handler starts on this same attribute
                                // event and resumes this handler in state 8 when it finishes; the
                                // new object is appended to the list at once, before its
                                // physicalUri is filled.
                                ClassPathTypeImpl.this._getJarFile().add(((JarFileTypeImpl) spawnChildFromEnterAttribute((JarFileTypeImpl.class), 8, ___uri, ___local, ___qname)));
                                return;
                            }
                            break;
                        case  9 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
                }
            }

            /**
             * States 2 and 5 close the reference and id attributes after their text has been read
             * in states 1 and 4; pending attributes are still eaten in states 0 and 3.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch(state) {
                        case  0 :
                            attIdx = context.getAttribute("", "classPathRef");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        case  2 :
                            if (("classPathRef" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return ;
                            }
                            break;
                        case  3 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText2($value);
                                state = 6;
                                continue;
                            }
                            state = 6;
                            continue;
                        case  5 :
                            if (("" == ___local)&&("" == ___uri)) {
                                state = 6;
                                return ;
                            }
                            break;
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            attIdx = context.getAttribute("", "physicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return;
                            }
                            break;
                        case  9 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;
                }
            }

            /**
             * Text in state 1 is the reference value and in state 4 the id value; in state 7 it is
             * forwarded to the current handler after physicalUri is consumed, and in state 9 it
             * goes to the parent.
             */
            public void handleText(final String value)
                throws SAXException
            {
                try {
                    int attIdx;
                    while (true) {
                        switch(state) {
                            case  0 :
                                attIdx = context.getAttribute("", "classPathRef");
                                if (attIdx >= 0) {
                                    final String $value = context.eatAttribute(attIdx);
                                    eatText1($value);
                                    state = 3;
                                    continue;
                                }
                                state = 3;
                                continue;
                            case  1 :
                                eatText1(value);
                                state = 2;
                                return;
                            case  3 :
                                attIdx = context.getAttribute("", "");
                                if (attIdx >= 0) {
                                    final String $value = context.eatAttribute(attIdx);
                                    eatText2($value);
                                    state = 6;
                                    continue;
                                }
                                state = 6;
                                continue;
                            case  4 :
                                eatText2(value);
                                state = 5;
                                return;
                            case  6 :
                                state = 9;
                                continue;
                            case  7 :
                                attIdx = context.getAttribute("", "physicalUri");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                break;
                            case  9 :
                                revertToParentFromText(value);
                                return;
                        }
                        // Text in a state that expects none, such as 2, 5 or 8, is dropped without
                        // error.
                        return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    /**
     * States: 0 waits for logicalUri, which the base proxy handler reads; 1 expects the ClassPath
     * start tag; 2 is inside that tag, where any event spawns the ClassPath child; 3 waits for the
     * ClassPath end tag; 4 is done.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return DotNetToJavaProxyTypeImpl.this;
        }

        /**
         * When logicalUri is still pending in state 0, consuming it runs the attribute callbacks,
         * which start the base proxy handler; the element event is then sent to whichever handler
         * is current.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch(state) {
                    case  0 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    // The ClassPath attributes are pushed so that the child handler spawned in
                    // state 2 can read the reference and id from the context.
                    case  1 :
                        if (("ClassPath" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 2;
                            return ;
                        }
                        break;
                    // Pending reference or id attributes are consumed first so that their
                    // callbacks spawn the child; if neither is present, the child is spawned
                    // directly from this element event. In every case control comes back in state
                    // 3.
                    case  2 :
                        attIdx = context.getAttribute("", "classPathRef");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        if (("JarFile" == ___local)&&("" == ___uri)) {
                            DotNetToJavaProxyTypeImpl.this._ClassPath = ((ClassPathTypeImpl) spawnChildFromEnterElement((ClassPathTypeImpl.class), 3, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        DotNetToJavaProxyTypeImpl.this._ClassPath = ((ClassPathTypeImpl) spawnChildFromEnterElement((ClassPathTypeImpl.class), 3, ___uri, ___local, ___qname, __atts));
                        return;
                    case  4 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * State 3 is where the ClassPath child hands control back; its end tag pops the attributes
         * pushed in state 1.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch(state) {
                    case  0 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case  2 :
                        attIdx = context.getAttribute("", "classPathRef");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        DotNetToJavaProxyTypeImpl.this._ClassPath = ((ClassPathTypeImpl) spawnChildFromLeaveElement((ClassPathTypeImpl.class), 3, ___uri, ___local, ___qname));
                        return;
                    case  3 :
                        if (("ClassPath" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * logicalUri is handled by ProxyTypeImpl's own Unmarshaller, created on this same object
         * so that the inherited fields are filled here; this handler resumes in state 1
         * afterwards.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch(state) {
                    case  0 :
                        if (("logicalUri" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute(((ProxyTypeImpl) DotNetToJavaProxyTypeImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    // Every attribute that starts inside the ClassPath tag spawns the ClassPath
                    // child on that event, which then reads the attribute itself; this handler
                    // resumes in state 3.
                    case  2 :
                        if (("classPathRef" == ___local)&&("" == ___uri)) {
                            DotNetToJavaProxyTypeImpl.this._ClassPath = ((ClassPathTypeImpl) spawnChildFromEnterAttribute((ClassPathTypeImpl.class), 3, ___uri, ___local, ___qname));
                            return;
                        }
                        if (("" == ___local)&&("" == ___uri)) {
                            DotNetToJavaProxyTypeImpl.this._ClassPath = ((ClassPathTypeImpl) spawnChildFromEnterAttribute((ClassPathTypeImpl.class), 3, ___uri, ___local, ___qname));
                            return;
                        }
                        DotNetToJavaProxyTypeImpl.this._ClassPath = ((ClassPathTypeImpl) spawnChildFromEnterAttribute((ClassPathTypeImpl.class), 3, ___uri, ___local, ___qname));
                        return;
                    case  4 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * This follows the same order as leaveElement: logicalUri is consumed in state 0, pending
         * reference or id attributes are consumed in state 2, and otherwise the ClassPath child is
         * spawned from this attribute end.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch(state) {
                    case  0 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case  2 :
                        attIdx = context.getAttribute("", "classPathRef");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        DotNetToJavaProxyTypeImpl.this._ClassPath = ((ClassPathTypeImpl) spawnChildFromLeaveAttribute((ClassPathTypeImpl.class), 3, ___uri, ___local, ___qname));
                        return;
                    case  4 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch(state) {
                        // If logicalUri is pending, it is consumed and the text is passed to the
                        // current handler; without it, text in state 0 is ignored.
                        case  0 :
                            attIdx = context.getAttribute("", "logicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                break;
                            }
                            return;
                        case  2 :
                            attIdx = context.getAttribute("", "classPathRef");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            // Text inside the ClassPath tag with no pending attribute still spawns
                            // the child handler, which resumes this handler in state 3.
                            DotNetToJavaProxyTypeImpl.this._ClassPath = ((ClassPathTypeImpl) spawnChildFromText((ClassPathTypeImpl.class), 3, value));
                            return;
                        case  4 :
                            revertToParentFromText(value);
                            return;
                    }
                    return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
