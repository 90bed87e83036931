/*
 * Holds a transformation configuration made of three optional boolean flags (caching, dynamic type
 * analysis, execute) and two ordered lists of child objects (NodeWrapper and
 * ExtensionFunctionModule entries), and moves it to and from XML. Each flag pairs a value field
 * with a has_ marker, and only flags whose marker is set are written out as attributes.
 * serializeBody writes each list entry as a child element, all NodeWrapper entries before any
 * ExtensionFunctionModule entry. The inner Unmarshaller is a state machine fed by SAX-style
 * callbacks: it reads the three attributes in a fixed order, then accepts NodeWrapper elements
 * followed by ExtensionFunctionModule elements, spawns a child handler for each and appends the
 * result to the lazily created lists, and hands control back to the parent once nothing more can
 * follow.
 */
package caldatro.xbrl.src.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.Util;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;
import caldatro.xbrl.src.TransformationType;

/**
 * Implements the bound interface together with the runtime contracts it needs: unmarshalling
 * through createUnmarshaller, serialization through the three serialize methods, and validation
 * through createRawValidator.
 */
public class TransformationTypeImpl implements caldatro.xbrl.src.TransformationType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
{

    /**
     * Marks whether dynamicTypeAnalysis was given by a setter or by parsing; while false the
     * attribute is not serialized and the getter reports the field's default of false.
     */
    protected boolean has_DynamicTypeAnalysis = false;
    protected boolean _DynamicTypeAnalysis;
    /**
     * Created on first access by _getNodeWrapper; while null the list counts as empty, and the
     * serialize methods read it as size 0 without creating it.
     */
    protected com.sun.xml.bind.util.ListImpl _NodeWrapper = null;
    /**
     * Presence marker for caching, kept apart from the value so an explicit false can still be
     * written out.
     */
    protected boolean has_Caching = false;
    protected boolean _Caching;
    /**
     * Lazily created like _NodeWrapper; null stands for an empty list.
     */
    protected com.sun.xml.bind.util.ListImpl _ExtensionFunctionModule = null;
    /**
     * Presence marker for execute; while false, isExecute ignores _Execute and answers the default
     * instead.
     */
    protected boolean has_Execute = false;
    protected boolean _Execute;
    public final static Class version = JAXBVersion.class;
    /**
     * Grammar shared by every instance, built on the first createRawValidator call and reused
     * after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment = null;

    /**
     * Returns the primary interface's class object.
     * 
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        return TransformationType.class;
    }

    /**
     * <p>
     *                   If dynamic type analysis is enabled, suitable for run-time/dynamic type analysis
     *               
     * @return
     *     possible object is
     *     {@link Boolean}
     */
    public boolean isDynamicTypeAnalysis() {
        // No default is applied here, so an unset property reads as false.
        return _DynamicTypeAnalysis;
    }

    /**
     * Sets the value of the DynamicTypeAnalysis property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean}
     */
    public void setDynamicTypeAnalysis(boolean value) {
        // Setting the marker means serializeAttributes will emit dynamicTypeAnalysis even when the
        // value is false.
        this._DynamicTypeAnalysis = value;
        has_DynamicTypeAnalysis = true;
    }

    /**
     * Both the public getter and the unmarshaller add entries through this method, so the list
     * exists before the first add.
     */
    protected com.sun.xml.bind.util.ListImpl _getNodeWrapper() {
        if (_NodeWrapper == null) {
            _NodeWrapper = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _NodeWrapper;
    }

    /**
     * Gets the value of the NodeWrapper property.
     * 
     * <p>
     * This is an accessor method for a List property.
     * 
     * <p>
     * For example, to add a new item,
     * do as follows:
     * <pre>
     *    getNodeWrapper().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NodeWrapperType }
     * 
     * 
     */
    public List getNodeWrapper() {
        // Returns the live list, not a copy: entries added or removed here are exactly the ones
        // serializeBody writes.
        return _getNodeWrapper();
    }

    /**
     * <p>
     *                   If caching is enabled, suitable for interpreted XPath expressions
     *               
     * @return
     *     possible object is
     *     {@link Boolean}
     */
    public boolean isCaching() {
        // Like isDynamicTypeAnalysis, an unset caching flag reads as false.
        return _Caching;
    }

    /**
     * Sets the value of the Caching property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean}
     */
    public void setCaching(boolean value) {
        // After this call, caching is always serialized, whatever the value.
        this._Caching = value;
        has_Caching = true;
    }

    /**
     * Lazily creates the ExtensionFunctionModule list so callers and the unmarshaller never see
     * null.
     */
    protected com.sun.xml.bind.util.ListImpl _getExtensionFunctionModule() {
        if (_ExtensionFunctionModule == null) {
            _ExtensionFunctionModule = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _ExtensionFunctionModule;
    }

    /**
     * Gets the value of the ExtensionFunctionModule property.
     * 
     * <p>
     * This is an accessor method for a List property.
     * 
     * <p>
     * For example, to add a new item,
     * do as follows:
     * <pre>
     *    getExtensionFunctionModule().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExtensionFunctionModuleType }
     * 
     * 
     */
    public List getExtensionFunctionModule() {
        // The returned list is the backing list; its order is the order of the
        // ExtensionFunctionModule elements on output.
        return _getExtensionFunctionModule();
    }

    /**
     * <p>
     *                   Execute/do not execute, specify if the module (when applicable) should be executed or not in this particular environment, default is true
     *               
     * @return
     *     possible object is
     *     {@link Boolean}
     */
    public boolean isExecute() {
        // When execute was never set, the default text "true" is passed through installHook and
        // parsed, so the result is true; an explicit false is honoured only once has_Execute is
        // set.
        if (!has_Execute) {
            return DatatypeConverter.parseBoolean(DatatypeConverterImpl.installHook("true"));
        } else {
            return _Execute;
        }
    }

    /**
     * Sets the value of the Execute property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean}
     */
    public void setExecute(boolean value) {
        // setExecute(true) returns the same value as the unset default, but it also sets the
        // marker, so the execute attribute is then serialized.
        this._Execute = value;
        has_Execute = true;
    }

    /**
     * Creates a new unmarshaller
     * 
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call builds a fresh handler bound to this instance; everything it parses is written
        // into this object's fields and lists.
        return new TransformationTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx and len walk the ExtensionFunctionModule list, idx1 and len1 the NodeWrapper list;
        // both lengths are taken once before the loops, and a null list gives a length of 0 and no
        // iterations.
        int idx;
        int len;
        int idx1;
        int len1;
        idx1 = 0;
        len1 = ((this._NodeWrapper == null)?0 :this._NodeWrapper.size());
        idx = 0;
        len = ((this._ExtensionFunctionModule == null)?0 :this._ExtensionFunctionModule.size());
        // Each pass writes one NodeWrapper element in the order the serializer requires: start
        // tag, namespace URIs, end of namespace declarations, attributes, end of attributes, body,
        // end tag.
        while (idx1 != len1) {
            {
                context.startElement("", "NodeWrapper");
            }
            {
                // The index steps +1, -1, +1 across the three child calls, so all three use the
                // same entry and each pass advances by exactly one; for idx1 = 0 the calls read
                // get(0) three times and leave idx1 at 1.
                idx1 = idx1+1;
                // Entries are cast to JAXBObject, so any list item that is not one fails here with
                // a ClassCastException.
                context.childAsURIs(((JAXBObject) this._NodeWrapper.get(idx1- 1)), "NodeWrapper");
            }
            context.endNamespaceDecls();
            {
                idx1 = idx1 - 1;
                context.childAsAttributes(((JAXBObject) this._NodeWrapper.get(idx1)), "NodeWrapper");
            }
            context.endAttributes();
            {
                idx1 = idx1+1;
                context.childAsBody(((JAXBObject) this._NodeWrapper.get(idx1- 1)), "NodeWrapper");
            }
            context.endElement();
        }
        // ExtensionFunctionModule elements follow every NodeWrapper element, the order in which
        // the unmarshaller accepts them.
        while (idx!= len) {
            {
                context.startElement("", "ExtensionFunctionModule");
            }
            {
                // Same +1, -1, +1 step as the loop above, so childAsURIs, childAsAttributes and
                // childAsBody all see the same entry.
                idx = idx+1;
                context.childAsURIs(((JAXBObject) this._ExtensionFunctionModule.get(idx- 1)), "ExtensionFunctionModule");
            }
            context.endNamespaceDecls();
            {
                idx = idx - 1;
                context.childAsAttributes(((JAXBObject) this._ExtensionFunctionModule.get(idx)), "ExtensionFunctionModule");
            }
            context.endAttributes();
            {
                idx = idx+1;
                context.childAsBody(((JAXBObject) this._ExtensionFunctionModule.get(idx- 1)), "ExtensionFunctionModule");
            }
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx;
        int len;
        int idx1;
        int len1;
        idx1 = 0;
        len1 = ((this._NodeWrapper == null)?0 :this._NodeWrapper.size());
        idx = 0;
        len = ((this._ExtensionFunctionModule == null)?0 :this._ExtensionFunctionModule.size());
        // Attributes are written in the order caching, dynamicTypeAnalysis, execute, and only when
        // their marker is set; for example, after only setExecute(false) the output carries
        // execute="false" and nothing else.
        if (has_Caching) {
            context.startAttribute("", "caching");
            try {
                // printBoolean turns the value into its lexical form ("true" or "false") before it
                // is handed to the serializer as attribute text.
                context.text(DatatypeConverter.printBoolean(this._Caching), "Caching");
            } catch (Exception e) {
                // A conversion failure is handed to Util with this object and the serializer
                // rather than thrown from here, and the attribute is still closed below.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_DynamicTypeAnalysis) {
            context.startAttribute("", "dynamicTypeAnalysis");
            try {
                context.text(DatatypeConverter.printBoolean(this._DynamicTypeAnalysis), "DynamicTypeAnalysis");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_Execute) {
            context.startAttribute("", "execute");
            try {
                context.text(DatatypeConverter.printBoolean(this._Execute), "Execute");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (; idx1 != len1 ; idx1 += 1) {
        }
        for (; idx!= len ; idx += 1) {
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx;
        int len;
        int idx1;
        int len1;
        idx1 = 0;
        len1 = ((this._NodeWrapper == null)?0 :this._NodeWrapper.size());
        idx = 0;
        len = ((this._ExtensionFunctionModule == null)?0 :this._ExtensionFunctionModule.size());
        for (; idx1 != len1; idx1 = (idx1 + 1)) {
        }
        for (; idx!= len; idx = (idx+ 1)) {
        }
    }

    /**
     * Gives the same class as PRIMARY_INTERFACE_CLASS: the bound interface, not this
     * implementation.
     */
    public Class getPrimaryInterface() {
        return TransformationType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call; later calls and other instances
        // reuse the static copy.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        // Each call wraps the shared grammar in a new document declaration, so every validator
        // gets its own verifier state.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State map: 0, 3 and 6 look for the caching, dynamicTypeAnalysis and execute attributes in
     * turn; 1/2, 4/5 and 7/8 handle those attributes when they arrive as separate attribute
     * events; 9 and 12 accept NodeWrapper; 10 and 11 are inside a NodeWrapper; 12 and 15 accept
     * ExtensionFunctionModule, with 13 and 14 inside one; 15 also means this object is complete.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }

        /**
         * Lets a handler resume at a given state instead of the base class's starting state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the enclosing instance as the object under construction, which is where the
         * eatText methods store their results.
         */
        public Object owner() {
            return TransformationTypeImpl.this;
        }

        /**
         * A child start tag first drains any pending attributes: states 0, 3 and 6 each take their
         * attribute from the context if present and move on, so the tag is matched only once state
         * 9 or later is reached.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            // A negative index means the attribute is absent; the flag then stays
                            // unset and its has_ marker stays false.
                            attIdx = context.getAttribute("", "caching");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    // The next state is set before parsing, so the loop resumes at
                                    // the dynamicTypeAnalysis check after eatText1 returns.
                                    state = 3;
                                    eatText1(v);
                                    continue;
                                }
                            }
                        }
                        state = 3;
                        continue;
                    case  3 :
                        {
                            attIdx = context.getAttribute("", "dynamicTypeAnalysis");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    state = 6;
                                    // eatText3 handles dynamicTypeAnalysis and eatText2 handles
                                    // execute; the numbers do not follow attribute order.
                                    eatText3(v);
                                    continue;
                                }
                            }
                        }
                        state = 6;
                        continue;
                    case  6 :
                        {
                            attIdx = context.getAttribute("", "execute");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    state = 9;
                                    eatText2(v);
                                    continue;
                                }
                            }
                        }
                        state = 9;
                        continue;
                    case  9 :
                        // In state 9 only a NodeWrapper start tag is accepted; its attributes are
                        // pushed so state 10 can look for the assembly attribute, and the method
                        // returns to wait for the next event.
                        if (("NodeWrapper" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        // With no NodeWrapper here, control falls through to 12 and then 15, so a
                        // document may contain no NodeWrapper or no ExtensionFunctionModule at
                        // all.
                        state = 12;
                        continue;
                    case  10 :
                        {
                            // Consuming the assembly attribute replays it through enterAttribute,
                            // where state 10 spawns the NodeWrapper child; the start tag is then
                            // re-sent to whichever handler is now current.
                            attIdx = context.getAttribute("", "assembly");
                            if (attIdx >= 0) {
                                {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                    return ;
                                }
                            }
                        }
                        // Without an assembly attribute the loop exits and the base class receives
                        // the element.
                        break;
                    case  12 :
                        // State 12 accepts further NodeWrapper elements, so any number may repeat,
                        // or the first ExtensionFunctionModule, after which state 15 accepts only
                        // more ExtensionFunctionModule elements.
                        if (("NodeWrapper" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        if (("ExtensionFunctionModule" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue;
                    case  13 :
                        {
                            // Same assembly hand-off as state 10, here spawning an
                            // ExtensionFunctionModule child through enterAttribute state 13.
                            attIdx = context.getAttribute("", "assembly");
                            if (attIdx >= 0) {
                                {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                    return ;
                                }
                            }
                        }
                        break;
                    case  15 :
                        if (("ExtensionFunctionModule" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        // Any other element means this object has ended; the parent handler takes
                        // over and receives the same start tag.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Reached only through a break, so the base class deals with elements no state
            // accepts.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Collapses whitespace before parsing, so " true " reads as true; has_Caching is set only
         * if parseBoolean returns without throwing, and otherwise the exception goes to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Caching = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_Caching = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Parses the execute attribute; a value that fails to convert leaves has_Execute
         * unchanged, so isExecute keeps reporting its previous result.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Execute = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_Execute = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Parses dynamicTypeAnalysis with the same collapse-then-parse steps as the other two
         * flags.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _DynamicTypeAnalysis = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_DynamicTypeAnalysis = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag also drains pending attributes first; for an empty element with
         * caching="true", states 0, 3, 6, 9 and 12 run in turn and state 15 hands the end tag to
         * the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            attIdx = context.getAttribute("", "caching");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText1(v);
                                    continue;
                                }
                            }
                        }
                        state = 3;
                        continue;
                    case  3 :
                        {
                            attIdx = context.getAttribute("", "dynamicTypeAnalysis");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText3(v);
                                    continue;
                                }
                            }
                        }
                        state = 6;
                        continue;
                    case  6 :
                        {
                            attIdx = context.getAttribute("", "execute");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    state = 9;
                                    eatText2(v);
                                    continue;
                                }
                            }
                        }
                        state = 9;
                        continue;
                    case  9 :
                        // No child element can start on an end tag, so states 9 and 12 just pass
                        // on toward 15.
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  10 :
                        {
                            attIdx = context.getAttribute("", "assembly");
                            if (attIdx >= 0) {
                                {
                                    context.consumeAttribute(attIdx);
                                    // With an assembly attribute pending, consuming it spawns the
                                    // child, and the end tag is forwarded to that new current
                                    // handler.
                                    context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                    return ;
                                }
                            }
                        }
                        break;
                    // State 11 is the return point after a NodeWrapper child finishes; on the
                    // NodeWrapper end tag its pushed attributes are popped and state 12 allows
                    // another NodeWrapper or an ExtensionFunctionModule.
                    case  11 :
                        if (("NodeWrapper" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  13 :
                        {
                            attIdx = context.getAttribute("", "assembly");
                            if (attIdx >= 0) {
                                {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                    return ;
                                }
                            }
                        }
                        break;
                    // After an ExtensionFunctionModule child finishes, its end tag pops the
                    // attributes and state 15 allows only more ExtensionFunctionModule elements or
                    // the end of this object.
                    case  14 :
                        if (("ExtensionFunctionModule" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        // This object's own end tag; the parent handler resumes with it.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events move 0, 3 and 6 to 1, 4 and 7, where handleText expects the value; a
         * non-matching name skips ahead to the next expected attribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        if (("caching" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if (("dynamicTypeAnalysis" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if (("execute" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  10 :
                        if (("assembly" == ___local)&&("" == ___uri)) {
                            // Spawns a NodeWrapperTypeImpl handler that returns to state 11 and
                            // appends the resulting child at once, so list order follows document
                            // order.
                            _getNodeWrapper().add(((NodeWrapperTypeImpl) spawnChildFromEnterAttribute((NodeWrapperTypeImpl.class), 11, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  13 :
                        if (("assembly" == ___local)&&("" == ___uri)) {
                            // Same as state 10, but the child is an
                            // ExtensionFunctionModuleTypeImpl that returns to state 14.
                            _getExtensionFunctionModule().add(((ExtensionFunctionModuleTypeImpl) spawnChildFromEnterAttribute((ExtensionFunctionModuleTypeImpl.class), 14, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  15 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closing an attribute in state 2, 5 or 8 moves to the next attribute check (3, 6 or 9);
         * states 0, 3 and 6 still drain attributes held in the context first.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            attIdx = context.getAttribute("", "caching");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText1(v);
                                    continue;
                                }
                            }
                        }
                        state = 3;
                        continue;
                    case  2 :
                        if (("caching" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        {
                            attIdx = context.getAttribute("", "dynamicTypeAnalysis");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText3(v);
                                    continue;
                                }
                            }
                        }
                        state = 6;
                        continue;
                    case  5 :
                        if (("dynamicTypeAnalysis" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        {
                            attIdx = context.getAttribute("", "execute");
                            if (attIdx >= 0) {
                                {
                                    String v = context.eatAttribute(attIdx);
                                    state = 9;
                                    eatText2(v);
                                    continue;
                                }
                            }
                        }
                        state = 9;
                        continue;
                    case  8 :
                        if (("execute" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  10 :
                        {
                            attIdx = context.getAttribute("", "assembly");
                            if (attIdx >= 0) {
                                {
                                    context.consumeAttribute(attIdx);
                                    // The attribute end event goes to the child handler created by
                                    // consuming the assembly attribute.
                                    context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                    return ;
                                }
                            }
                        }
                        break;
                    case  13 :
                        {
                            attIdx = context.getAttribute("", "assembly");
                            if (attIdx >= 0) {
                                {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                    return ;
                                }
                            }
                        }
                        break;
                    case  15 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In states 1, 4 and 7 the text is the value of the attribute just entered; it is parsed
         * at once and the state moves to 2, 5 or 8 to wait for leaveAttribute.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0 :
                            {
                                attIdx = context.getAttribute("", "caching");
                                if (attIdx >= 0) {
                                    {
                                        String v = context.eatAttribute(attIdx);
                                        state = 3;
                                        eatText1(v);
                                        continue;
                                    }
                                }
                            }
                            state = 3;
                            continue;
                        case  1 :
                            state = 2;
                            // caching text goes to eatText1; states 4 and 7 send their text to
                            // eatText3 (dynamicTypeAnalysis) and eatText2 (execute).
                            eatText1(value);
                            return ;
                        case  3 :
                            {
                                attIdx = context.getAttribute("", "dynamicTypeAnalysis");
                                if (attIdx >= 0) {
                                    {
                                        String v = context.eatAttribute(attIdx);
                                        state = 6;
                                        eatText3(v);
                                        continue;
                                    }
                                }
                            }
                            state = 6;
                            continue;
                        case  4 :
                            state = 5;
                            eatText3(value);
                            return ;
                        case  6 :
                            {
                                attIdx = context.getAttribute("", "execute");
                                if (attIdx >= 0) {
                                    {
                                        String v = context.eatAttribute(attIdx);
                                        state = 9;
                                        eatText2(v);
                                        continue;
                                    }
                                }
                            }
                            state = 9;
                            continue;
                        case  7 :
                            state = 8;
                            eatText2(value);
                            return ;
                        case  9 :
                            state = 12;
                            continue;
                        case  12 :
                            state = 15;
                            continue;
                        case  10 :
                            {
                                attIdx = context.getAttribute("", "assembly");
                                if (attIdx >= 0) {
                                    {
                                        context.consumeAttribute(attIdx);
                                        // Text met while a NodeWrapper start is pending goes to
                                        // the child created by consuming its assembly attribute.
                                        context.getCurrentHandler().text(value);
                                        return ;
                                    }
                                }
                                // With no assembly attribute, text in state 10 is dropped instead
                                // of reaching the base class.
                                return ;
                            }
                        case  13 :
                            {
                                attIdx = context.getAttribute("", "assembly");
                                if (attIdx >= 0) {
                                    {
                                        context.consumeAttribute(attIdx);
                                        context.getCurrentHandler().text(value);
                                        return ;
                                    }
                                }
                                return ;
                            }
                        case  15 :
                            // Text after this object is complete belongs to the parent handler.
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Runtime exceptions raised while handling text are passed on together with the
                // text that caused them.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
