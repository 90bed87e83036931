/*
 * Maps a selector XML element type to Java objects and back. SelectorTypeImpl holds the name,
 * saveDO and value attributes and an ordered list of nested DomainObjectSelector and
 * ConstantSelector children. Two static subclasses wrap that content in an element tag of each
 * name. Reading is driven by SAX events through handler state machines: an element handler matches
 * its own start tag, then passes attributes and content to a SelectorTypeImpl.Unmarshaller, which
 * fills the inherited fields of the same object and spawns child element objects into the list.
 * Writing goes the other way: each element class opens its tag and calls the base serializeURIs,
 * serializeAttributes and serializeBody in that order. Validation builds a grammar on first use
 * and caches it per class.
 */
package caldatro.xbrl.domain.template.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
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
import caldatro.xbrl.domain.template.src.SelectorType;

/**
 * Base object for selector content. The three attribute fields and the child list are read and
 * written by the serialize methods and by the inner Unmarshaller. Both element subclasses inherit
 * all of them, so a selector element instance keeps its data in these fields.
 */
public class SelectorTypeImpl implements SelectorType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Set from the value attribute during unmarshalling, after whitespace collapse. Null means the
     * attribute was absent, and serializeAttributes then leaves it out.
     */
    protected String _Value;
    /**
     * Holds child selector objects in document order. It stays null until first accessed through
     * _getDomainObjectSelectorOrConstantSelector. The serialize methods read the field directly
     * and treat null as an empty list.
     */
    protected ListImpl _DomainObjectSelectorOrConstantSelector;
    /**
     * Stored exactly as read, without the whitespace collapse that saveDO and value get. Null
     * omits the name attribute on output.
     */
    protected String _Name;
    /**
     * Collapsed on read in the same way as _Value. Null omits the saveDO attribute on output.
     */
    protected String _SaveDO;
    public final static Class version = JAXBVersion.class;
    /**
     * Grammar cached by createRawValidator after its first call and shared by every instance of
     * this exact class. Each nested element subclass declares its own field of the same name,
     * which hides this one.
     */
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return SelectorType.class;
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    /**
     * Creates the backing list on first use by wrapping a new ArrayList in ListImpl, so callers
     * and the unmarshaller never receive null. Calling it allocates the list even when the element
     * has no children.
     */
    protected ListImpl _getDomainObjectSelectorOrConstantSelector() {
        if (_DomainObjectSelectorOrConstantSelector == null) {
            _DomainObjectSelectorOrConstantSelector = new ListImpl(new ArrayList());
        }
        return _DomainObjectSelectorOrConstantSelector;
    }

    /**
     * Returns the list object held in the field itself, so items a caller adds are the ones
     * serializeBody later writes. Every item must be a JAXBObject, because the serialize methods
     * cast each one.
     */
    public List getDomainObjectSelectorOrConstantSelector() {
        return _getDomainObjectSelectorOrConstantSelector();
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getSaveDO() {
        return _SaveDO;
    }

    public void setSaveDO(String value) {
        _SaveDO = value;
    }

    /**
     * Supplies the handler that fills this object's fields from SAX events. It starts inside the
     * content, at the state where attributes are looked up first.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SelectorTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes each child as a full element through childAsBody, in list order. The base class opens
     * no tag of its own, so an enclosing element must start its tag before calling this. For
     * example, a list of two items gives len 2 and childAsBody calls for indices 0 and 1; a null
     * list gives len 0 and writes nothing.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _DomainObjectSelectorOrConstantSelector == null?0 :_DomainObjectSelectorOrConstantSelector.size();
        while (idx!= len) {
            while (idx!= len) {
                context.childAsBody(((JAXBObject) _DomainObjectSelectorOrConstantSelector.get(idx++)), "DomainObjectSelectorOrConstantSelector");
            }
        }
    }

    /**
     * Emits name, saveDO and value in that fixed order, each only when non-null. It then passes
     * the serializer to every child. The element subclasses define serializeAttributes as empty,
     * so children of those kinds add nothing to this tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _DomainObjectSelectorOrConstantSelector == null?0 :_DomainObjectSelectorOrConstantSelector.size();
        if (_Name!= null) {
            // A conversion failure is passed to Util.handlePrintConversionException. When that
            // call returns normally, endAttribute still runs and closes the attribute that
            // startAttribute opened.
            context.startAttribute("", "name");
            try {
                context.text(_Name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Same pattern as for name. If saveDO is null, no saveDO attribute is started at all.
        if (_SaveDO!= null) {
            context.startAttribute("", "saveDO");
            try {
                context.text(_SaveDO, "SaveDO");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Written last of the three attributes. The order here is fixed and does not depend on the
        // order the attributes had in the input document.
        if (_Value!= null) {
            context.startAttribute("", "value");
            try {
                context.text(_Value, "Value");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // idx keeps counting from 0 because the attribute steps above never advanced it. Every
        // child therefore gets one childAsAttributes call.
        while (idx!= len) {
            while (idx!= len) {
                context.childAsAttributes(((JAXBObject) _DomainObjectSelectorOrConstantSelector.get(idx++)), "DomainObjectSelectorOrConstantSelector");
            }
        }
    }

    /**
     * Lets each child declare namespace URIs before the enclosing element calls endNamespaceDecls.
     * The attribute fields themselves add no URIs.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _DomainObjectSelectorOrConstantSelector == null?0 :_DomainObjectSelectorOrConstantSelector.size();
        while (idx!= len) {
            while (idx!= len) {
                context.childAsURIs(((JAXBObject) _DomainObjectSelectorOrConstantSelector.get(idx++)), "DomainObjectSelectorOrConstantSelector");
            }
        }
    }

    /**
     * Names SelectorType as the bound interface for this class. Each element subclass overrides it
     * with its own element interface.
     */
    public Class getPrimaryInterface() {
        return SelectorType.class;
    }

    /**
     * Deserializes the grammar only while the cached field is still null. Each call then wraps the
     * shared grammar in a new REDocumentDeclaration, so every validator gets its own declaration
     * object.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Element form of the selector type under the local name ConstantSelector. It adds only the
     * surrounding tag and reuses the fields and the body, attribute and URI writers of
     * SelectorTypeImpl.
     */
    public static class ConstantSelectorImpl
        extends SelectorTypeImpl
        implements SelectorType.ConstantSelector, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        public final static Class version = JAXBVersion.class;
        private static Grammar schemaFragment;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return SelectorType.ConstantSelector.class;
        }

        /**
         * Namespace URI reported for this element; it is the same empty string used in
         * startElement and in the handler's name checks.
         */
        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        /**
         * Must agree with the name written by serializeBody and matched by the Unmarshaller, or
         * the element would be identified differently from how it is read and written.
         */
        public String ____jaxb_ri____getLocalName() {
            return "ConstantSelector";
        }

        /**
         * Unlike the base handler, this one expects the ConstantSelector start tag before anything
         * else, so the parent spawns it at the element boundary.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new SelectorTypeImpl.ConstantSelectorImpl.Unmarshaller(context);
        }

        /**
         * The call order follows the serializer protocol: open the tag, declare URIs, end the
         * declarations, write attributes, end the attributes, write children, close the tag. The
         * super calls are needed because this class's own serializeURIs and serializeAttributes
         * are empty.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            context.startElement("", "ConstantSelector");
            super.serializeURIs(context);
            context.endNamespaceDecls();
            super.serializeAttributes(context);
            context.endAttributes();
            super.serializeBody(context);
            context.endElement();
        }

        /**
         * Empty so the element contributes nothing when asked for attributes from outside. Its
         * attributes are written inside its own tag by super.serializeAttributes, called from
         * serializeBody.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        /**
         * Empty for the same reason. URI declarations for this tag come from super.serializeURIs
         * inside serializeBody.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        /**
         * Reports the ConstantSelector element interface instead of the plain SelectorType.
         */
        public Class getPrimaryInterface() {
            return SelectorType.ConstantSelector.class;
        }

        /**
         * Reads and fills this class's own static schemaFragment, not the base one, so the grammar
         * is cached once per element class.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Handles one whole ConstantSelector element. State 0 waits for the start tag. State 1 is
         * inside the tag and hands every event to a base SelectorTypeImpl handler with return
         * state 2. State 2 waits for the matching end tag. State 3 gives control back to the
         * parent handler.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Lets the runtime resume a handler at a chosen state. The state is assigned after the
             * public constructor runs, so it replaces whatever state that constructor set.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * The object this handler fills is this element instance itself. It is the same object
             * the parent adds to its child list.
             */
            public Object owner() {
                return (ConstantSelectorImpl.this);
            }

            public void enterElement(final String ___uri, final String ___local, final String ___qname, final Attributes __atts)
                throws SAXException
            {
                // States 0, 1 and 3 are handled here; state 2 expects only the end tag, so an
                // element start there falls through to the inherited enterElement.
                switch (state) {
                    case  1 :
                        {
                            // In state 1, an attribute still present in the pushed set has not
                            // been consumed yet. The handler consumes it through the context and
                            // then re-sends this same element event to the current handler. The
                            // checks run name, saveDO, value, the same order the base handler
                            // reads them.
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "saveDO");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "value");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                        // All three branches spawn the same base handler with return state 2, so
                        // the base handler decides whether the element is a DomainObjectSelector
                        // child, a ConstantSelector child, or belongs to the parent. The cast
                        // makes the new expression pick SelectorTypeImpl.Unmarshaller, so the
                        // spawned handler fills this same object's inherited fields.
                        if (("DomainObjectSelector" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            if (("ConstantSelector" == ___local)&&("" == ___uri)) {
                                spawnHandlerFromEnterElement(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                                return ;
                            } else {
                                spawnHandlerFromEnterElement(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                    // Entry point is the element's own start tag. Its attributes are pushed so
                    // later states can look them up by name, and the state moves to 1. Any other
                    // name leaves the switch and goes to the inherited enterElement.
                    case  0 :
                        if (("ConstantSelector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Once the end tag has been seen, any further start tag belongs to the
                    // enclosing content and is handed back to the parent.
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(final String ___uri, final String ___local, final String ___qname)
                throws SAXException
            {
                // Mirrors enterElement. State 1 may receive the end tag directly when the element
                // has no children, state 2 matches the end tag, and state 3 returns to the parent.
                switch (state) {
                    case  1 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "saveDO");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "value");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        // The end tag is passed to a spawned base handler with return state 2.
                        // That handler can finish its own walk through the optional attributes
                        // before the end tag is matched in state 2.
                        spawnHandlerFromLeaveElement(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        // popAttributes balances the pushAttributes done at the start tag, so the
                        // attribute stack stays aligned across nested selectors.
                        if (("ConstantSelector" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        // Every attribute, named or not, is passed to a spawned base handler. That
                        // handler's states accept only name, saveDO and value, in that order.
                        if (("name" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                            return ;
                        } else {
                            if (("saveDO" == ___local)&&("" == ___uri)) {
                                spawnHandlerFromEnterAttribute(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                                return ;
                            } else {
                                if (("value" == ___local)&&("" == ___uri)) {
                                    spawnHandlerFromEnterAttribute(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                                    return ;
                                } else {
                                    spawnHandlerFromEnterAttribute(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                                    return ;
                                }
                            }
                        }
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                // A pending pushed attribute is consumed and the leaveAttribute event is re-sent
                // to the current handler. Otherwise a base handler is spawned with return state 2.
                switch (state) {
                    case  1 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "saveDO");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "value");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        spawnHandlerFromLeaveAttribute(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            public void handleText(final String value)
                throws SAXException
            {
                // Text has no own case for states 0 and 2, so the switch simply ends there and the
                // text is dropped without any call.
                try {
                    switch (state) {
                        case  1 :
                            {
                                // Same drain of pending attributes as in the element events, so
                                // the name, saveDO and value attributes are handled before any
                                // text.
                                int idx = context.getAttribute("", "name");
                                if (idx >= 0) {
                                    context.consumeAttribute(idx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                            }
                            {
                                int idx = context.getAttribute("", "saveDO");
                                if (idx >= 0) {
                                    context.consumeAttribute(idx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                            }
                            {
                                int idx = context.getAttribute("", "value");
                                if (idx >= 0) {
                                    context.consumeAttribute(idx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                            }
                            spawnHandlerFromText(((SelectorTypeImpl) ConstantSelectorImpl.this).new Unmarshaller(context), 2, value);
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    /**
     * Element form under the local name DomainObjectSelector. Apart from the tag name and the
     * interfaces it reports, its reading and writing are built the same way as
     * ConstantSelectorImpl.
     */
    public static class DomainObjectSelectorImpl
        extends SelectorTypeImpl
        implements SelectorType.DomainObjectSelector, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        public final static Class version = JAXBVersion.class;
        private static Grammar schemaFragment;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return SelectorType.DomainObjectSelector.class;
        }

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        /**
         * Kept equal to the literal in serializeBody and in the handler's start and end tag
         * checks; changing one without the others breaks round trips.
         */
        public String ____jaxb_ri____getLocalName() {
            return "DomainObjectSelector";
        }

        /**
         * Returns a handler that must see the DomainObjectSelector start tag first. The parent's
         * state 9 and 10 spawn it through spawnChildFromEnterElement with this class.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new SelectorTypeImpl.DomainObjectSelectorImpl.Unmarshaller(context);
        }

        /**
         * For example, an object with name set and one ConstantSelector child produces a
         * DomainObjectSelector tag carrying the name attribute and enclosing one ConstantSelector
         * element.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            context.startElement("", "DomainObjectSelector");
            super.serializeURIs(context);
            context.endNamespaceDecls();
            super.serializeAttributes(context);
            context.endAttributes();
            super.serializeBody(context);
            context.endElement();
        }

        /**
         * No output here. This element's own attributes are emitted only through the super call
         * inside serializeBody.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        /**
         * No output here. URI declarations are emitted only through super.serializeURIs while this
         * element's tag is open.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return SelectorType.DomainObjectSelector.class;
        }

        /**
         * Lazily fills the static field declared in this subclass, independent of the caches in
         * SelectorTypeImpl and ConstantSelectorImpl.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Four-state handler for the DomainObjectSelector element: start tag in 0, delegated
         * content in 1, end tag in 2, and hand-back to the parent in 3.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Used when the runtime resumes this handler at a known state rather than at the
             * start.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Points at the outer DomainObjectSelectorImpl, whose inherited fields the delegated
             * base handler fills.
             */
            public Object owner() {
                return (DomainObjectSelectorImpl.this);
            }

            public void enterElement(final String ___uri, final String ___local, final String ___qname, final Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        {
                            // For example, if the pushed set still holds saveDO, the name check
                            // finds nothing, saveDO is consumed, and the element event is replayed
                            // to the current handler before any child is processed.
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "saveDO");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "value");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                        // Every branch spawns the base handler with return state 2, whatever the
                        // element's name. The base handler either adds a child or returns the
                        // event to this handler in state 2.
                        if (("DomainObjectSelector" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            if (("ConstantSelector" == ___local)&&("" == ___uri)) {
                                spawnHandlerFromEnterElement(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                                return ;
                            } else {
                                spawnHandlerFromEnterElement(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                    // Only the DomainObjectSelector start tag opens this element. Its attributes
                    // become available to name lookups until the matching popAttributes.
                    case  0 :
                        if (("DomainObjectSelector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // State 3 means this element is complete, so a start tag here belongs to the
                    // parent.
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(final String ___uri, final String ___local, final String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        {
                            // A pending attribute is consumed first, so a DomainObjectSelector
                            // with only attributes and no children still gets them stored before
                            // its end tag is processed.
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "saveDO");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "value");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        // Spawning with return state 2 means the end tag reaches the check below
                        // only after the base handler has given control back.
                        spawnHandlerFromLeaveElement(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        // Pairs with the push at the start tag. The state then moves to 3 so later
                        // events go to the parent.
                        if (("DomainObjectSelector" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        // Known and unknown attribute names alike go to a spawned base handler.
                        // Rejecting unexpected names is left to that handler and the runtime.
                        if (("name" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                            return ;
                        } else {
                            if (("saveDO" == ___local)&&("" == ___uri)) {
                                spawnHandlerFromEnterAttribute(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                                return ;
                            } else {
                                if (("value" == ___local)&&("" == ___uri)) {
                                    spawnHandlerFromEnterAttribute(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                                    return ;
                                } else {
                                    spawnHandlerFromEnterAttribute(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                                    return ;
                                }
                            }
                        }
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        {
                            // The pending-attribute checks run in the same name, saveDO, value
                            // order as the base handler's states 0, 3 and 6.
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "saveDO");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        {
                            int idx = context.getAttribute("", "value");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        // With no pending attribute left, the leaveAttribute event goes to a new
                        // base handler that returns here in state 2.
                        spawnHandlerFromLeaveAttribute(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            public void handleText(final String value)
                throws SAXException
            {
                // Only states 1 and 3 react to text. Text in state 0 or 2 leaves the switch with
                // no effect.
                try {
                    switch (state) {
                        case  1 :
                            {
                                int idx = context.getAttribute("", "name");
                                if (idx >= 0) {
                                    context.consumeAttribute(idx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                            }
                            {
                                int idx = context.getAttribute("", "saveDO");
                                if (idx >= 0) {
                                    context.consumeAttribute(idx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                            }
                            {
                                int idx = context.getAttribute("", "value");
                                if (idx >= 0) {
                                    context.consumeAttribute(idx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                            }
                            // Text inside the element is handed to the base handler. In its states
                            // 1, 4 and 7 that handler stores the text as an attribute value.
                            spawnHandlerFromText(((SelectorTypeImpl) DomainObjectSelectorImpl.this).new Unmarshaller(context), 2, value);
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    /**
     * Reads selector content into the outer object's fields. States 0, 3 and 6 each look up one
     * attribute in the pushed set (name, saveDO, value) and always move on. States 1–2, 4–5 and
     * 7–8 take the same attributes when they arrive as separate attribute events. States 9 and 10
     * accept child elements, and state 10 hands anything else back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }

        /**
         * Starting at a given state lets the runtime resume this handler partway, for example at
         * 10 after a spawned child has finished.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The outer SelectorTypeImpl, which may be a ConstantSelectorImpl or
         * DomainObjectSelectorImpl instance when the handler was spawned from an element handler.
         */
        public Object owner() {
            return (SelectorTypeImpl.this);
        }

        public void enterElement(final String ___uri, final String ___local, final String ___qname, final Attributes __atts)
            throws SAXException
        {
            // The do/continue loop lets one event fall through several states. For example, a
            // DomainObjectSelector start tag with only value pending goes 0→3 (no name), then 3→6
            // (no saveDO); state 6 stores value and moves to 9, and state 9 spawns the child.
            do {
                switch (state) {
                    case  0 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                // The value is taken from the pushed attributes at idx. A missing
                                // name still moves to state 3, so each optional attribute is tried
                                // once before children.
                                final String v = context.eatAttribute(idx);
                                state = 3;
                                eatText3(v);
                                continue ;
                            } else {
                                state = 3;
                                continue ;
                            }
                        }
                    case  3 :
                        {
                            int idx = context.getAttribute("", "saveDO");
                            if (idx >= 0) {
                                // Same step for saveDO. It moves to 6 whether or not the attribute
                                // is present.
                                final String v = context.eatAttribute(idx);
                                state = 6;
                                eatText2(v);
                                continue ;
                            } else {
                                state = 6;
                                continue ;
                            }
                        }
                    case  6 :
                        {
                            int idx = context.getAttribute("", "value");
                            if (idx >= 0) {
                                // Last attribute lookup. After it, state 9 treats the event as
                                // possible child content.
                                final String v = context.eatAttribute(idx);
                                state = 9;
                                eatText1(v);
                                continue ;
                            } else {
                                state = 9;
                                continue ;
                            }
                        }
                    case  9 :
                        if (("DomainObjectSelector" == ___local)&&("" == ___uri)) {
                            // spawnChildFromEnterElement creates the child and its handler with
                            // return state 10, and the returned child is added at once. List order
                            // therefore follows document order.
                            _getDomainObjectSelectorOrConstantSelector().add(((SelectorTypeImpl.DomainObjectSelectorImpl) spawnChildFromEnterElement((SelectorTypeImpl.DomainObjectSelectorImpl.class), 10, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            if (("ConstantSelector" == ___local)&&("" == ___uri)) {
                                _getDomainObjectSelectorOrConstantSelector().add(((SelectorTypeImpl.ConstantSelectorImpl) spawnChildFromEnterElement((SelectorTypeImpl.ConstantSelectorImpl.class), 10, ___uri, ___local, ___qname, __atts)));
                                return ;
                            } else {
                                // A start tag of neither child kind moves to state 10 and is
                                // checked again there. It then goes back to the parent, so zero
                                // children is allowed.
                                state = 10;
                                continue ;
                            }
                        }
                    // State 10 repeats the child test, allowing any number and mix of the two
                    // kinds. For example, Constant, Domain, Constant yields a three-item list in
                    // that order.
                    case  10 :
                        if (("DomainObjectSelector" == ___local)&&("" == ___uri)) {
                            _getDomainObjectSelectorOrConstantSelector().add(((SelectorTypeImpl.DomainObjectSelectorImpl) spawnChildFromEnterElement((SelectorTypeImpl.DomainObjectSelectorImpl.class), 10, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            if (("ConstantSelector" == ___local)&&("" == ___uri)) {
                                _getDomainObjectSelectorOrConstantSelector().add(((SelectorTypeImpl.ConstantSelectorImpl) spawnChildFromEnterElement((SelectorTypeImpl.ConstantSelectorImpl.class), 10, ___uri, ___local, ___qname, __atts)));
                                return ;
                            } else {
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                }
                // Reached only from states 1, 2, 4, 5, 7 and 8, which lie inside an attribute. An
                // element start there leaves the loop and goes to the inherited enterElement.
                break;
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores value after WhiteSpaceProcessor.collapse, which trims the ends and folds internal
         * whitespace runs to one space, so "  a   b " becomes "a b". A failure goes to
         * handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Value = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse rule as eatText1, applied to saveDO.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _SaveDO = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Unlike the other two, keeps name exactly as received, so leading or trailing spaces
         * survive a read and write round trip.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(final String ___uri, final String ___local, final String ___qname)
            throws SAXException
        {
            // An end tag means no more content. Pending attributes are drained in order, state 9
            // moves straight to 10, and 10 hands the end tag to the parent. For example, an empty
            // element with only name="x" goes 0→3 storing x, then 3→6, 6→9, 9→10, then back to the
            // parent.
            do {
                switch (state) {
                    case  0 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                final String v = context.eatAttribute(idx);
                                state = 3;
                                eatText3(v);
                                continue ;
                            } else {
                                state = 3;
                                continue ;
                            }
                        }
                    case  3 :
                        {
                            int idx = context.getAttribute("", "saveDO");
                            if (idx >= 0) {
                                final String v = context.eatAttribute(idx);
                                state = 6;
                                eatText2(v);
                                continue ;
                            } else {
                                state = 6;
                                continue ;
                            }
                        }
                    case  6 :
                        {
                            int idx = context.getAttribute("", "value");
                            if (idx >= 0) {
                                final String v = context.eatAttribute(idx);
                                state = 9;
                                eatText1(v);
                                continue ;
                            } else {
                                state = 9;
                                continue ;
                            }
                        }
                    case  9 :
                        state = 10;
                        continue ;
                    case  10 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attribute events are accepted only in the fixed order name, saveDO, value; a
            // non-matching name skips forward. For example, value arriving in state 0 passes 0→3→6
            // and enters 7; a name attribute that arrives afterwards reaches 10 and goes to the
            // parent.
            do {
                switch (state) {
                    case  0 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        } else {
                            state = 3;
                            continue ;
                        }
                    case  3 :
                        if (("saveDO" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        } else {
                            state = 6;
                            continue ;
                        }
                    case  6 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        } else {
                            state = 9;
                            continue ;
                        }
                    // After the three attribute slots, no further attribute belongs to this
                    // content, so state 9 moves to 10, which reverts to the parent.
                    case  9 :
                        state = 10;
                        continue ;
                    case  10 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // States 2, 5 and 8 close the attribute whose text was just stored and move to the
            // next group. A different name there breaks out to the inherited leaveAttribute.
            do {
                switch (state) {
                    case  0 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                final String v = context.eatAttribute(idx);
                                state = 3;
                                eatText3(v);
                                continue ;
                            } else {
                                state = 3;
                                continue ;
                            }
                        }
                    // Only the end of the name attribute completes this group. Returning here
                    // skips the saveDO lookup until the next event.
                    case  2 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        {
                            int idx = context.getAttribute("", "saveDO");
                            if (idx >= 0) {
                                final String v = context.eatAttribute(idx);
                                state = 6;
                                eatText2(v);
                                continue ;
                            } else {
                                state = 6;
                                continue ;
                            }
                        }
                    case  5 :
                        if (("saveDO" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        {
                            int idx = context.getAttribute("", "value");
                            if (idx >= 0) {
                                final String v = context.eatAttribute(idx);
                                state = 9;
                                eatText1(v);
                                continue ;
                            } else {
                                state = 9;
                                continue ;
                            }
                        }
                    case  8 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 10;
                        continue ;
                    case  10 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final String value)
            throws SAXException
        {
            try {
                // Text in states 1, 4 and 7 is the value of the attribute just entered and is
                // stored by the matching eatText method. In the lookup states, text first drains
                // pending attributes, and in state 10 it goes to the parent.
                do {
                    switch (state) {
                        case  0 :
                            {
                                int idx = context.getAttribute("", "name");
                                if (idx >= 0) {
                                    final String v = context.eatAttribute(idx);
                                    state = 3;
                                    eatText3(v);
                                    continue ;
                                } else {
                                    state = 3;
                                    continue ;
                                }
                            }
                        // Moving to 2 before storing means the next leaveAttribute for name is
                        // matched in state 2.
                        case  1 :
                            state = 2;
                            eatText3(value);
                            return ;
                        case  3 :
                            {
                                int idx = context.getAttribute("", "saveDO");
                                if (idx >= 0) {
                                    final String v = context.eatAttribute(idx);
                                    state = 6;
                                    eatText2(v);
                                    continue ;
                                } else {
                                    state = 6;
                                    continue ;
                                }
                            }
                        // saveDO text is collapsed by eatText2, and state 5 then waits for its
                        // leaveAttribute.
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                        case  6 :
                            {
                                int idx = context.getAttribute("", "value");
                                if (idx >= 0) {
                                    final String v = context.eatAttribute(idx);
                                    state = 9;
                                    eatText1(v);
                                    continue ;
                                } else {
                                    state = 9;
                                    continue ;
                                }
                            }
                        // value text goes through eatText1. State 8 then expects the value
                        // attribute to close.
                        case  7 :
                            state = 8;
                            eatText1(value);
                            return ;
                        // Text after the attributes is not stored by this handler; it moves to 10
                        // and the text is reverted to the parent.
                        case  9 :
                            state = 10;
                            continue ;
                        case  10 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
