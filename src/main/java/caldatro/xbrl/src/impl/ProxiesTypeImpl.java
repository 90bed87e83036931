/*
 * Binds one XML proxies element to Java: four child-element lists (NodeWrapper,
 * ExtensionFunctionModule, javaToDotNetProxy, dotNetToJavaProxy) and four optional attributes
 * (caching, dynamicTypeAnalysis, execute, jvm), where each boolean is paired with a has_ flag
 * recording whether it was ever set. Output goes through serializeURIs, serializeAttributes and
 * serializeBody, which write the attributes that are present and then each list's elements in a
 * fixed order. Input goes through the inner Unmarshaller, a numbered state machine that the
 * UnmarshallingContext drives with element, attribute and text events. States 0-11 pick up the
 * four attributes, 12-23 collect children in the same order serialization writes them, and 24
 * hands control back to the parent handler. Lists are created lazily, so a never-touched list and
 * an empty list serialize identically, and the validation grammar is built once and shared by all
 * instances.
 */
package caldatro.xbrl.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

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
import caldatro.xbrl.src.ProxiesType;

/**
 * Implements the generated ProxiesType interface together with the runtime contracts for
 * unmarshalling, serialization and validation, so one object serves as both the data holder and
 * the source of its own reader and writer.
 */
public class ProxiesTypeImpl implements ProxiesType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject  {

    /**
     * Stays null until first requested through _getJavaToDotNetProxy; the serialize methods treat
     * null as zero elements, so they never force the list into existence.
     */
    protected ListImpl _JavaToDotNetProxy;
    /**
     * Becomes true whenever dynamicTypeAnalysis is assigned, by the setter or by parsing;
     * serializeAttributes writes the attribute only when this is true, so it distinguishes
     * "absent" from an explicit false.
     */
    protected boolean has_DynamicTypeAnalysis;
    protected boolean _DynamicTypeAnalysis;
    protected ListImpl _NodeWrapper;
    protected boolean has_Caching;
    protected boolean _Caching;
    protected ListImpl _ExtensionFunctionModule;
    /**
     * Null means the jvm attribute is absent; unlike the booleans it needs no separate presence
     * flag, because any non-null value is written.
     */
    protected String _Jvm;
    /**
     * While false, isExecute ignores _Execute and reports the default true instead.
     */
    protected boolean has_Execute;
    protected boolean _Execute;
    protected ListImpl _DotNetToJavaProxy;
    public final static Class version = JAXBVersion.class;
    /**
     * Shared by every instance and filled on the first createRawValidator call; later calls reuse
     * it.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ProxiesType.class;
    }

    /**
     * Creates the backing list on first use. Both the public getter and the Unmarshaller add
     * through this method, so items read from XML appear in the same list that
     * getJavaToDotNetProxy returns.
     */
    protected ListImpl _getJavaToDotNetProxy() {
        if (_JavaToDotNetProxy == null) {
            _JavaToDotNetProxy = new ListImpl(new ArrayList());
        }
        return _JavaToDotNetProxy;
    }

    /**
     * Returns the live list object held in the field, so items the caller adds or removes are
     * exactly what serializeBody later writes.
     */
    public List getJavaToDotNetProxy() {
        return _getJavaToDotNetProxy();
    }

    /**
     * Reports false both when the attribute was set to false and when it was never set; only
     * has_DynamicTypeAnalysis tells the two apart.
     */
    public boolean isDynamicTypeAnalysis() {
        return _DynamicTypeAnalysis;
    }

    /**
     * Setting any value, including false, marks the attribute present, so it will be written out
     * from then on.
     */
    public void setDynamicTypeAnalysis(boolean value) {
        _DynamicTypeAnalysis = value;
        has_DynamicTypeAnalysis = true;
    }

    protected ListImpl _getNodeWrapper() {
        if (_NodeWrapper == null) {
            _NodeWrapper = new ListImpl(new ArrayList());
        }
        return _NodeWrapper;
    }

    public List getNodeWrapper() {
        return _getNodeWrapper();
    }

    public boolean isCaching() {
        return _Caching;
    }

    /**
     * Follows the same rule as setDynamicTypeAnalysis: after this call caching is always
     * serialized.
     */
    public void setCaching(boolean value) {
        _Caching = value;
        has_Caching = true;
    }

    protected ListImpl _getExtensionFunctionModule() {
        if (_ExtensionFunctionModule == null) {
            _ExtensionFunctionModule = new ListImpl(new ArrayList());
        }
        return _ExtensionFunctionModule;
    }

    public List getExtensionFunctionModule() {
        return _getExtensionFunctionModule();
    }

    public String getJvm() {
        return _Jvm;
    }

    /**
     * Passing null removes the jvm attribute from serialized output.
     */
    public void setJvm(String value) {
        _Jvm = value;
    }

    /**
     * An unset execute reads as true.
     */
    public boolean isExecute() {
        if (!has_Execute) {
            // installHook makes sure the runtime's converter is installed before parseBoolean
            // turns the literal "true" into the default value.
            return DatatypeConverter.parseBoolean(DatatypeConverterImpl.installHook("true"));
        } else {
            return _Execute;
        }
    }

    /**
     * Once set, execute is written explicitly, even when the value equals the default true.
     */
    public void setExecute(boolean value) {
        _Execute = value;
        has_Execute = true;
    }

    protected ListImpl _getDotNetToJavaProxy() {
        if (_DotNetToJavaProxy == null) {
            _DotNetToJavaProxy = new ListImpl(new ArrayList());
        }
        return _DotNetToJavaProxy;
    }

    public List getDotNetToJavaProxy() {
        return _getDotNetToJavaProxy();
    }

    /**
     * Each call returns a fresh handler bound to this instance, so everything it parses lands in
     * this object's fields and lists.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ProxiesTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes children in the order NodeWrapper, ExtensionFunctionModule, javaToDotNetProxy,
     * dotNetToJavaProxy, which is the only order the Unmarshaller accepts; reordering these loops
     * would produce documents this class cannot read back.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each list's length is captured once before any output, and a null list counts as zero
        // elements.
        int idx_JavaToDotNetProxy = 0;
        int len_JavaToDotNetProxy = (_JavaToDotNetProxy == null)?0 :_JavaToDotNetProxy.size();
        int idx_NodeWrapper = 0;
        int len_NodeWrapper = (_NodeWrapper == null)?0 :_NodeWrapper.size();
        int idx_ExtensionFunctionModule = 0;
        int len_ExtensionFunctionModule = (_ExtensionFunctionModule == null)?0 :_ExtensionFunctionModule.size();
        int idx_DotNetToJavaProxy = 0;
        int len_DotNetToJavaProxy = (_DotNetToJavaProxy == null)?0 :_DotNetToJavaProxy.size();
        // Every element needs three passes over the same child object: namespace URIs, then
        // attributes, then body, each closed with endNamespaceDecls, endAttributes or endElement
        // before the next pass. Each item is cast to JAXBObject, so a foreign object in the list
        // throws ClassCastException here.
        while (idx_NodeWrapper!= len_NodeWrapper) {
            context.startElement("", "NodeWrapper");
            // idx_4 and idx_5 are copies, so the URI and attribute passes read the current item
            // without moving on; only the childAsBody call advances idx_NodeWrapper. With two
            // wrappers, the first iteration reads index 0 three times and leaves the index at 1.
            int idx_4 = idx_NodeWrapper;
            context.childAsURIs(((JAXBObject) _NodeWrapper.get(idx_4++)), "NodeWrapper");
            context.endNamespaceDecls();
            int idx_5 = idx_NodeWrapper;
            context.childAsAttributes(((JAXBObject) _NodeWrapper.get(idx_5++)), "NodeWrapper");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _NodeWrapper.get(idx_NodeWrapper++)), "NodeWrapper");
            context.endElement();
        }
        while (idx_ExtensionFunctionModule!= len_ExtensionFunctionModule) {
            context.startElement("", "ExtensionFunctionModule");
            int idx_6 = idx_ExtensionFunctionModule;
            context.childAsURIs(((JAXBObject) _ExtensionFunctionModule.get(idx_6++)), "ExtensionFunctionModule");
            context.endNamespaceDecls();
            int idx_7 = idx_ExtensionFunctionModule;
            context.childAsAttributes(((JAXBObject) _ExtensionFunctionModule.get(idx_7++)), "ExtensionFunctionModule");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ExtensionFunctionModule.get(idx_ExtensionFunctionModule++)), "ExtensionFunctionModule");
            context.endElement();
        }
        while (idx_JavaToDotNetProxy!= len_JavaToDotNetProxy) {
            // The element name is lower-case javaToDotNetProxy, matching the Unmarshaller's check,
            // while the second argument is a separate label string passed to the serializer.
            context.startElement("", "javaToDotNetProxy");
            int idx_8 = idx_JavaToDotNetProxy;
            context.childAsURIs(((JAXBObject) _JavaToDotNetProxy.get(idx_8++)), "JavaToDotNetProxy");
            context.endNamespaceDecls();
            int idx_9 = idx_JavaToDotNetProxy;
            context.childAsAttributes(((JAXBObject) _JavaToDotNetProxy.get(idx_9++)), "JavaToDotNetProxy");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _JavaToDotNetProxy.get(idx_JavaToDotNetProxy++)), "JavaToDotNetProxy");
            context.endElement();
        }
        while (idx_DotNetToJavaProxy!= len_DotNetToJavaProxy) {
            // The element name is dotNetToJavaProxy, matching the Unmarshaller's check; the
            // per-item index handling is the same as in the loops above.
            context.startElement("", "dotNetToJavaProxy");
            int idx_10 = idx_DotNetToJavaProxy;
            context.childAsURIs(((JAXBObject) _DotNetToJavaProxy.get(idx_10++)), "DotNetToJavaProxy");
            context.endNamespaceDecls();
            int idx_11 = idx_DotNetToJavaProxy;
            context.childAsAttributes(((JAXBObject) _DotNetToJavaProxy.get(idx_11++)), "DotNetToJavaProxy");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DotNetToJavaProxy.get(idx_DotNetToJavaProxy++)), "DotNetToJavaProxy");
            context.endElement();
        }
    }

    /**
     * Writes caching, dynamicTypeAnalysis, execute and jvm in that order, each only when present:
     * the booleans depend on their has_ flags and jvm on being non-null. An execute that was never
     * set is therefore left out, and readers fall back to its default.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_JavaToDotNetProxy = 0;
        int len_JavaToDotNetProxy = (_JavaToDotNetProxy == null)?0 :_JavaToDotNetProxy.size();
        int idx_NodeWrapper = 0;
        int len_NodeWrapper = (_NodeWrapper == null)?0 :_NodeWrapper.size();
        int idx_ExtensionFunctionModule = 0;
        int len_ExtensionFunctionModule = (_ExtensionFunctionModule == null)?0 :_ExtensionFunctionModule.size();
        int idx_DotNetToJavaProxy = 0;
        int len_DotNetToJavaProxy = (_DotNetToJavaProxy == null)?0 :_DotNetToJavaProxy.size();
        if (has_Caching) {
            context.startAttribute("", "caching");
            try {
                // printBoolean gives the lexical form of the value. A conversion failure goes to
                // Util.handlePrintConversionException instead of propagating here, and if that
                // handler returns, endAttribute still closes the attribute.
                context.text(DatatypeConverter.printBoolean(_Caching), "Caching");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_DynamicTypeAnalysis) {
            context.startAttribute("", "dynamicTypeAnalysis");
            try {
                context.text(DatatypeConverter.printBoolean(_DynamicTypeAnalysis), "DynamicTypeAnalysis");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_Execute) {
            context.startAttribute("", "execute");
            try {
                context.text(DatatypeConverter.printBoolean(_Execute), "Execute");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // A null jvm skips the attribute entirely; any other string is written as-is, with no
        // conversion.
        if (_Jvm!= null) {
            context.startAttribute("", "jvm");
            try {
                context.text(_Jvm, "Jvm");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The child lists add no attributes to this element; these loops only step each index up
        // to its length.
        while (idx_NodeWrapper!= len_NodeWrapper) {
            idx_NodeWrapper += 1;
        }
        while (idx_ExtensionFunctionModule!= len_ExtensionFunctionModule) {
            idx_ExtensionFunctionModule += 1;
        }
        while (idx_JavaToDotNetProxy!= len_JavaToDotNetProxy) {
            idx_JavaToDotNetProxy += 1;
        }
        while (idx_DotNetToJavaProxy!= len_DotNetToJavaProxy) {
            idx_DotNetToJavaProxy += 1;
        }
    }

    /**
     * Declares no namespace URIs of its own, since every name this class writes uses the empty
     * namespace; the loops only step over the list indices.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_JavaToDotNetProxy = 0;
        int len_JavaToDotNetProxy = (_JavaToDotNetProxy == null)?0 :_JavaToDotNetProxy.size();
        int idx_NodeWrapper = 0;
        int len_NodeWrapper = (_NodeWrapper == null)?0 :_NodeWrapper.size();
        int idx_ExtensionFunctionModule = 0;
        int len_ExtensionFunctionModule = (_ExtensionFunctionModule == null)?0 :_ExtensionFunctionModule.size();
        int idx_DotNetToJavaProxy = 0;
        int len_DotNetToJavaProxy = (_DotNetToJavaProxy == null)?0 :_DotNetToJavaProxy.size();
        while (idx_NodeWrapper!= len_NodeWrapper) {
            idx_NodeWrapper += 1;
        }
        while (idx_ExtensionFunctionModule!= len_ExtensionFunctionModule) {
            idx_ExtensionFunctionModule += 1;
        }
        while (idx_JavaToDotNetProxy!= len_JavaToDotNetProxy) {
            idx_JavaToDotNetProxy += 1;
        }
        while (idx_DotNetToJavaProxy!= len_DotNetToJavaProxy) {
            idx_DotNetToJavaProxy += 1;
        }
    }

    public Class getPrimaryInterface() {
        return ProxiesType.class;
    }

    /**
     * Deserializes the grammar once into the static field, then wraps it in a new
     * REDocumentDeclaration on every call, so all instances validate against the same Grammar
     * object.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Walks a fixed sequence of states. States 0, 3, 6 and 9 look for the caching,
     * dynamicTypeAnalysis, execute and jvm attributes in turn. The pairs 1-2, 4-5, 7-8 and 10-11
     * handle an attribute delivered as separate events. States 12-23 accept child elements, and 24
     * returns control to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Lets a handler resume at a given state instead of the initial one set by the public
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the outer object that this handler fills in.
         */
        public Object owner() {
            return ProxiesTypeImpl.this;
        }

        /**
         * Runs as a loop. States that only move the machine forward use continue to re-dispatch
         * the same element start under the new state, and the loop ends with a return once a state
         * consumes the event or passes it on.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // Whatever event arrives first, every handler runs states 0, 3, 6 and 9
                        // the same way, so the four attributes are read from the context's
                        // attribute set before any child element is matched. eatAttribute yields
                        // the raw value, which eatText2 parses into _Caching.
                        attIdx = context.getAttribute("", "caching");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 3;
                        } else {
                            state = 3;
                        }
                        continue;
                    // After at least one NodeWrapper, either another NodeWrapper or the first
                    // ExtensionFunctionModule may start; anything else advances to 18 and is
                    // tested there.
                    case  15 :
                        // The == comparisons rely on the parser supplying interned name strings;
                        // an equal but non-interned string would not match.
                        if (("NodeWrapper" == ___local)&&("" == ___uri)) {
                            // The element's attributes are pushed so the next state can look up
                            // its key attribute among them; the matching popAttributes happens in
                            // leaveElement state 14.
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        if (("ExtensionFunctionModule" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "dynamicTypeAnalysis");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 6;
                        } else {
                            state = 6;
                        }
                        continue;
                    // After at least one ExtensionFunctionModule, another one or the first
                    // javaToDotNetProxy may start; any other name advances to 21.
                    case  18 :
                        if (("ExtensionFunctionModule" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        if (("javaToDotNetProxy" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "execute");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 9;
                        } else {
                            state = 9;
                        }
                        continue;
                    // After at least one javaToDotNetProxy, another one or the first
                    // dotNetToJavaProxy may start; any other name advances to 24.
                    case  21 :
                        if (("javaToDotNetProxy" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        if (("dotNetToJavaProxy" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue;
                    case  9 :
                        attIdx = context.getAttribute("", "jvm");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 12;
                        } else {
                            state = 12;
                        }
                        continue;
                    // No child name matched, so this element is finished and the start tag belongs
                    // to the parent, which revertToParentFromEnterElement hands it to.
                    case  24 :
                        if (("dotNetToJavaProxy" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // Every child list may be empty, so a missing NodeWrapper falls through 15, 18
                    // and 21. For example, a first child named dotNetToJavaProxy goes 12 to 15 to
                    // 18 to 21, matches there and moves to 22.
                    case  12 :
                        if (("NodeWrapper" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue;
                    // Inside an ExtensionFunctionModule start tag, the child object is created
                    // only when the assembly attribute reaches enterAttribute in this state. After
                    // consumeAttribute, the element start is forwarded to
                    // context.getCurrentHandler().
                    case  16 :
                        attIdx = context.getAttribute("", "assembly");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // Without an assembly attribute the event goes to the base class's
                        // enterElement.
                        break;
                    // Same pattern as state 16, for a NodeWrapper keyed on its assembly attribute.
                    case  13 :
                        attIdx = context.getAttribute("", "assembly");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    // javaToDotNetProxy children, and dotNetToJavaProxy in state 22, are keyed on
                    // logicalUri instead of assembly.
                    case  19 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  22 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                }
                // Reached only through break. This covers states whose check failed and states
                // with no case here (1, 2, 4, 5, 7, 8, 10, 11, 14, 17, 20, 23), all of which defer
                // to the base class.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Collapses whitespace before parsing. has_DynamicTypeAnalysis is set only after
         * parseBoolean returns, so a conversion exception leaves both fields untouched and goes to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                ProxiesTypeImpl.this._DynamicTypeAnalysis = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                ProxiesTypeImpl.this.has_DynamicTypeAnalysis = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Parses caching the same way; it is called from state 0 when the value comes from the
         * attribute set and from state 1 when it arrives as attribute text.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                ProxiesTypeImpl.this._Caching = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                ProxiesTypeImpl.this.has_Caching = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Only collapses whitespace: jvm stays a string, and the non-null assignment alone marks
         * it present.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                ProxiesTypeImpl.this._Jvm = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Parses execute the same way; after it succeeds, isExecute returns the parsed value
         * instead of the default.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                ProxiesTypeImpl.this._Execute = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                ProxiesTypeImpl.this.has_Execute = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Repeats the attribute walk of states 0, 3, 6 and 9. End tags are matched in states 14,
         * 17, 20 and 23, each of which pops the attributes pushed at the matching start and moves
         * to a state that allows another element of the same kind or the next kind.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "caching");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 3;
                        } else {
                            state = 3;
                        }
                        continue;
                    // Reached after an ExtensionFunctionModule child finishes, since 17 was the
                    // resume state given when it was spawned; its end tag returns the machine to
                    // 18.
                    case  17 :
                        if (("ExtensionFunctionModule" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    // States 12, 15, 18 and 21 match no end tag: an end tag here means the
                    // remaining lists are empty, so the walk runs on to 24.
                    case  18 :
                        state = 21;
                        continue;
                    // Reached after a NodeWrapper child finishes, since 14 was the resume state
                    // given to spawnChildFromEnterAttribute; the wrapper's end tag sends the
                    // machine back to 15, where another NodeWrapper may follow.
                    case  14 :
                        if (("NodeWrapper" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "dynamicTypeAnalysis");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 6;
                        } else {
                            state = 6;
                        }
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "execute");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 9;
                        } else {
                            state = 9;
                        }
                        continue;
                    case  9 :
                        attIdx = context.getAttribute("", "jvm");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 12;
                        } else {
                            state = 12;
                        }
                        continue;
                    case  20 :
                        if (("javaToDotNetProxy" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue;
                    case  23 :
                        if (("dotNetToJavaProxy" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    // The end tag belongs to the parent element, so control goes back to it.
                    case  24 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // An empty ExtensionFunctionModule still has its assembly attribute consumed
                    // here, so its child object is created and immediately receives the end tag.
                    case  16 :
                        attIdx = context.getAttribute("", "assembly");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "assembly");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  19 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  22 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                }
                // States with no case and states whose test failed defer to the base class.
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles attributes delivered as separate events rather than through the attribute set.
         * In states 0, 3, 6 and 9 a matching name moves to the text state (1, 4, 7 or 10), and a
         * non-matching one skips ahead to the next attribute's state.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // continue inside do-while(true) jumps to the always-true condition, so it
            // re-dispatches the event just like the while loops elsewhere.
            do {
                switch (state) {
                    case  22 :
                        if (("logicalUri" == ___local)&&("" == ___uri)) {
                            // spawnChildFromEnterAttribute is given the child class, the resume
                            // state 23 and this attribute event. The result is added to the list
                            // at once, so the child is in the list before its content has been
                            // read.
                            ProxiesTypeImpl.this._getDotNetToJavaProxy().add(((DotNetToJavaProxyTypeImpl) spawnChildFromEnterAttribute((DotNetToJavaProxyTypeImpl.class), 23, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue;
                    case  19 :
                        if (("logicalUri" == ___local)&&("" == ___uri)) {
                            ProxiesTypeImpl.this._getJavaToDotNetProxy().add(((JavaToDotNetProxyTypeImpl) spawnChildFromEnterAttribute((JavaToDotNetProxyTypeImpl.class), 20, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  13 :
                        if (("assembly" == ___local)&&("" == ___uri)) {
                            // Same as above for a NodeWrapper, resuming in 14 when the child
                            // finishes.
                            ProxiesTypeImpl.this._getNodeWrapper().add(((NodeWrapperTypeImpl) spawnChildFromEnterAttribute((NodeWrapperTypeImpl.class), 14, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  16 :
                        if (("assembly" == ___local)&&("" == ___uri)) {
                            // Same pattern for an ExtensionFunctionModule, resuming in 17.
                            ProxiesTypeImpl.this._getExtensionFunctionModule().add(((ExtensionFunctionModuleTypeImpl) spawnChildFromEnterAttribute((ExtensionFunctionModuleTypeImpl.class), 17, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  24 :
                        // An attribute arriving in state 24 belongs to the parent element.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        if (("dynamicTypeAnalysis" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  0 :
                        if (("caching" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  9 :
                        if (("jvm" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    // Worked case: enterAttribute for execute in state 0 skips to 3, then 6,
                    // matches and stops at 7. handleText("true") then sets _Execute and
                    // has_Execute and moves to 8, and leaveAttribute for execute moves to 9.
                    case  6 :
                        if (("execute" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                }
                // States with no case (1, 2, 4, 5, 7, 8, 10, 11, 14, 17, 20, 23) and states whose
                // name check failed go to the base class.
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Closes attributes delivered as events. States 2, 5, 8 and 11 finish caching,
         * dynamicTypeAnalysis, execute and jvm and move to the next attribute state, while states
         * 13, 16, 19 and 22 forward to the child created by consuming its key attribute.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  9 :
                        attIdx = context.getAttribute("", "jvm");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 12;
                            continue;
                        } else {
                            state = 12;
                            continue;
                        }
                    // Closes the jvm attribute and moves on to the child-element states.
                    case  11 :
                        if (("jvm" == ___local)&&("" == ___uri)) {
                            state = 12;
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue;
                    case  18 :
                        state = 21;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "assembly");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  24 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        attIdx = context.getAttribute("", "caching");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 3;
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                    case  15 :
                        state = 18;
                        continue;
                    case  13 :
                        attIdx = context.getAttribute("", "assembly");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "dynamicTypeAnalysis");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 6;
                            continue;
                        } else {
                            state = 6;
                            continue;
                        }
                    case  5 :
                        if (("dynamicTypeAnalysis" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue;
                    case  2 :
                        if (("caching" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "execute");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 9;
                            continue;
                        } else {
                            state = 9;
                            continue;
                        }
                    case  8 :
                        if (("execute" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  22 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  19 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                }
                // States with no case and states whose check failed defer to the base class.
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Text states 1, 4, 7 and 10 parse the attribute text that enterAttribute opened, then
         * move to 2, 5, 8 and 11 to wait for leaveAttribute.
         */
        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            do {
                // A RuntimeException from any state, including one thrown by a child handler
                // reached through getCurrentHandler, goes to handleUnexpectedTextException along
                // with the text.
                try {
                    switch (state) {
                        case  18 :
                            state = 21;
                            continue;
                        case  24 :
                            revertToParentFromText(value);
                            return ;
                        case  4 :
                            eatText1(value);
                            state = 5;
                            return ;
                        case  9 :
                            attIdx = context.getAttribute("", "jvm");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 12;
                                continue;
                            } else {
                                state = 12;
                                continue;
                            }
                        // Without an assembly attribute the text is dropped and the state stays at
                        // 13; states 16, 19 and 22 behave the same way.
                        case  13 :
                            attIdx = context.getAttribute("", "assembly");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "execute");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 9;
                                continue;
                            } else {
                                state = 9;
                                continue;
                            }
                        case  0 :
                            attIdx = context.getAttribute("", "caching");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 3;
                                continue;
                            } else {
                                state = 3;
                                continue;
                            }
                        case  19 :
                            attIdx = context.getAttribute("", "logicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  16 :
                            attIdx = context.getAttribute("", "assembly");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  21 :
                            state = 24;
                            continue;
                        case  3 :
                            attIdx = context.getAttribute("", "dynamicTypeAnalysis");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 6;
                                continue;
                            } else {
                                state = 6;
                                continue;
                            }
                        case  22 :
                            attIdx = context.getAttribute("", "logicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  15 :
                            state = 18;
                            continue;
                        case  12 :
                            state = 15;
                            continue;
                        case  1 :
                            eatText2(value);
                            state = 2;
                            return ;
                        case  10 :
                            eatText3(value);
                            state = 11;
                            return ;
                        case  7 :
                            eatText4(value);
                            state = 8;
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
                // States with no case here (2, 5, 8, 11, 14, 17, 20, 23) end up at this return and
                // ignore the text, as does any call after an exception has been handled.
                return ;
            } while (true);
        }

    }

}
