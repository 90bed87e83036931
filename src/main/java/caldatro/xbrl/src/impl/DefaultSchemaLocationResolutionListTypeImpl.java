/*
 * Holds a list of SchemaLocationResolution child objects and converts it to and from XML. Reading
 * goes through the inner Unmarshaller. It is a state machine that spawns a
 * SchemaLocationResolutionTypeImpl for each SchemaLocationResolution element carrying a logicalUri
 * attribute. Each child is appended to the lazily created list that the getter also returns.
 * Writing goes through serializeBody, which emits one SchemaLocationResolution element per list
 * entry, in list order. createRawValidator builds a validator from a schema grammar that is
 * deserialized once and cached for the class.
 */
package caldatro.xbrl.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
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
import caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;
import caldatro.xbrl.src.DefaultSchemaLocationResolutionListType;

public class DefaultSchemaLocationResolutionListTypeImpl implements DefaultSchemaLocationResolutionListType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until it is first read through _getSchemaLocationResolution or filled while
     * unmarshalling; the serialize methods treat null as an empty list.
     */
    protected ListImpl _SchemaLocationResolution;
    public static final Class version = JAXBVersion.class;
    /**
     * Shared by all instances; filled on the first createRawValidator call and reused afterwards.
     */
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return DefaultSchemaLocationResolutionListType.class;
    }

    /**
     * Creating the list on first use means callers never see null, and entries they add land in
     * the same field that serializeBody reads.
     */
    protected ListImpl _getSchemaLocationResolution() {
        if (_SchemaLocationResolution == null) {
            _SchemaLocationResolution = new ListImpl(new ArrayList());
        }
        return _SchemaLocationResolution;
    }

    /**
     * Returns the field's own list object, so additions made through it are what serializeBody
     * later writes.
     */
    public List getSchemaLocationResolution() {
        return this._getSchemaLocationResolution();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DefaultSchemaLocationResolutionListTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_SchemaLocationResolution) == null)?0 :_SchemaLocationResolution.size();
        // Each pass writes one element for entry idx. Namespace URIs, attributes and body all come
        // from the same entry, because idx_0 and idx_1 are copies and only the body call advances
        // idx. With two entries the loop runs twice and emits two sibling elements.
        while (idx!= len) {
            context.startElement("", "SchemaLocationResolution");
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) _SchemaLocationResolution.get((idx_0++))), "SchemaLocationResolution");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _SchemaLocationResolution.get((idx_1++))), "SchemaLocationResolution");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _SchemaLocationResolution.get((idx++))), "SchemaLocationResolution");
            context.endElement();
        }
    }

    /**
     * Writes nothing for this type itself; the loop only steps through the list, since each
     * child's attributes are written inside its own element by serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_SchemaLocationResolution) == null)?0 :_SchemaLocationResolution.size();
        while (idx!= len) {
            idx += 1;
        }
    }

    /**
     * Like serializeAttributes, this only steps through the list; child namespace URIs are emitted
     * per element in serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_SchemaLocationResolution) == null)?0 :_SchemaLocationResolution.size();
        while (idx!= len) {
            idx += 1;
        }
    }

    public Class getPrimaryInterface() {
        return DefaultSchemaLocationResolutionListType.class;
    }

    /**
     * The grammar is deserialized only while the cached static is still null; every call still
     * wraps it in a fresh REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine for the repeated SchemaLocationResolution children:
     * 0 = start, 1 = inside an element, 2 = child read, 3 = between elements.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller start the machine in a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The object being filled; every child spawned by this handler is added to its list.
         */
        public Object owner() {
            return DefaultSchemaLocationResolutionListTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            L0:
            while (true) {
                // State 0 falls into state 3 via continue, so the first child and later children
                // are matched by one rule. If the list has no children, the event goes straight
                // back to the parent.
                switch (this.state) {
                    case  0 :
                        if (("SchemaLocationResolution" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            this.state = 1;
                            return ;
                        }
                        this.state = 3;
                        continue L0;
                    case  1 :
                        // Inside a SchemaLocationResolution start tag, the logicalUri attribute is
                        // consumed and the element event is re-sent to the context's current
                        // handler. If logicalUri is absent, the event falls to the base class.
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  3 :
                        if (("SchemaLocationResolution" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            this.state = 1;
                            return ;
                        }
                        // Any other element ends the list, so the event and control return to the
                        // parent handler.
                        this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached when a state has no matching rule, for example state 2 meeting a new
                // element; the base class deals with the unexpected event.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            L0:
            while (true) {
                switch (this.state) {
                    case  0 :
                        this.state = 3;
                        continue L0;
                    case  1 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  2 :
                        // In state 2 the child's content is done. The matching end tag pops the
                        // attributes pushed at entry and moves to state 3, ready for another
                        // sibling or the end of the list.
                        if (("SchemaLocationResolution" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            this.state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        // In state 3 an end tag belongs to the enclosing element, so it is passed
                        // back to the parent.
                        this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            L0:
            while (true) {
                switch (this.state) {
                    case  0 :
                        this.state = 3;
                        continue L0;
                    case  1 :
                        if (("logicalUri" == ___local)&&("" == ___uri)) {
                            // The spawned child is appended to the list at once. 2 is passed as
                            // the state argument, which is the state whose leaveElement branch
                            // closes the SchemaLocationResolution element.
                            DefaultSchemaLocationResolutionListTypeImpl.this._getSchemaLocationResolution().add(((SchemaLocationResolutionTypeImpl) this.spawnChildFromEnterAttribute(SchemaLocationResolutionTypeImpl.class, 2, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  3 :
                        // An attribute seen between children belongs to the parent's context, so
                        // it is handed back.
                        this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            L0:
            while (true) {
                switch (this.state) {
                    case  0 :
                        this.state = 3;
                        continue L0;
                    case  1 :
                        // As in enterElement, a pending logicalUri is consumed first and the event
                        // is then forwarded to the current handler.
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            // Runtime failures while handling text are passed to handleUnexpectedTextException
            // rather than propagating out of the text callback.
            try {
                int attIdx;
                L0:
                while (true) {
                    switch (this.state) {
                        case  0 :
                            this.state = 3;
                            continue L0;
                        case  1 :
                            attIdx = context.getAttribute("", "logicalUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            // Text inside a SchemaLocationResolution start tag without a
                            // logicalUri attribute is dropped.
                            return ;
                        case  3 :
                            this.revertToParentFromText(value);
                            return ;
                        // Text arriving in state 2 is ignored.
                        default :
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                this.handleUnexpectedTextException(value, e);
            }
        }

    }

}
