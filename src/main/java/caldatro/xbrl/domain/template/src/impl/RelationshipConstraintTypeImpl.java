/*
 * Converts a relationship-constraint XML element to Java objects and back, in the style of JAXB
 * 1.0 generated classes. The outer class holds four optional attributes (maxOccurs,
 * memoCardinalityUri, memoClassificationUri, minOccurs) and a list of Restriction children. Each
 * Restriction holds a whitespace-collapsed classificationUri and an optional RestrictedAttribute
 * child, which carries raw attribute and resolution strings. Reading runs through three nested
 * Unmarshaller state machines: each reads its attributes in a fixed order, spawns the next level's
 * object when that level's key attribute appears, and hands control back to its parent when done.
 * Writing goes the other way: each level's serializeAttributes and serializeBody call the
 * serializer's childAs methods for the nested objects.
 */
package caldatro.xbrl.domain.template.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.relaxng.datatype.Datatype;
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
import caldatro.xbrl.domain.template.src.RelationshipConstraintType;

/**
 * Instances are filled in two ways: by callers through the setters and the live list from
 * getRestriction, or by the inner Unmarshaller writing the protected fields directly. The getters
 * return defaults for unset fields without storing them, so those attributes stay omitted on
 * output.
 */
@SuppressWarnings("all")
public class RelationshipConstraintTypeImpl
    implements RelationshipConstraintType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Null means unset. getMemoCardinalityUri then returns a fixed NotSet marker URI, and
     * serializeAttributes leaves the attribute out. Unmarshalling stores the attribute text with
     * its whitespace collapsed.
     */
    protected String _MemoCardinalityUri;
    /**
     * Holds either a BigInteger, when the text is a valid non-negative integer, or a String, for
     * any other text. serializeAttributes handles exactly these two types and reports any other
     * type as a mismatch.
     */
    protected Serializable _MaxOccurs;
    /**
     * Parsed after whitespace collapsing. Null means unset, and the getter then reports zero.
     */
    protected BigInteger _MinOccurs;
    /**
     * Null means unset. The getter then substitutes a fixed NotSet marker URI, and
     * serializeAttributes skips the attribute.
     */
    protected String _MemoClassificationUri;
    /**
     * Stays null until _getRestriction is first called, which also happens when the first
     * Restriction child is unmarshalled. Both serializers treat null as an empty list.
     */
    protected ListImpl _Restriction;
    public final static Class version = JAXBVersion.class;
    // datatypes of the two alternatives accepted for maxOccurs
    private final static Datatype intType = com.sun.msv.datatype.xsd.NonNegativeIntegerType.theInstance;
    private final static Datatype stringType = com.sun.msv.datatype.xsd.StringType.theInstance;

    /**
     * Validation grammar for this class. It is deserialized on the first createRawValidator call
     * and then shared by every instance.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return RelationshipConstraintType.class;
    }

    /**
     * Returns the stored value, or the fixed NotSet marker when nothing is set. The marker is not
     * written back into the field, so a later serialization still omits the attribute.
     */
    public String getMemoCardinalityUri() {
        if (_MemoCardinalityUri == null) {
            return "memo://caldatro.com/Xbrl/Validation/CardinalityEndpoint/#NotSet";
        } else {
            return _MemoCardinalityUri;
        }
    }

    /**
     * Passing null returns the property to its unset state, so the getter reports the marker
     * again.
     */
    public void setMemoCardinalityUri(String value) {
        _MemoCardinalityUri = value;
    }

    /**
     * When unset, installHook hands back "0" after making sure DatatypeConverter has a converter
     * installed, and parseInteger turns that into BigInteger 0. When set, the result may be a
     * BigInteger or a String, so callers must check its type.
     */
    public Serializable getMaxOccurs() {
        if (_MaxOccurs == null) {
            return DatatypeConverter.parseInteger(DatatypeConverterImpl.installHook("0"));
        } else {
            return _MaxOccurs;
        }
    }

    /**
     * Accepts any Serializable, but only a BigInteger or a String can be written back out.
     * serializeAttributes passes any other type to Util.handleTypeMismatchError.
     */
    public void setMaxOccurs(Serializable value) {
        _MaxOccurs = value;
    }

    /**
     * Uses the same default path as getMaxOccurs. An unset value reads as BigInteger 0, while the
     * field stays null and the attribute is not written.
     */
    public BigInteger getMinOccurs() {
        if (_MinOccurs == null) {
            return DatatypeConverter.parseInteger(DatatypeConverterImpl.installHook("0"));
        } else {
            return _MinOccurs;
        }
    }

    public void setMinOccurs(BigInteger value) {
        _MinOccurs = value;
    }

    /**
     * Returns the stored value, or the ClassificationEndpoint NotSet marker when unset. The marker
     * never reaches the field or the output.
     */
    public String getMemoClassificationUri() {
        if (_MemoClassificationUri == null) {
            return "memo://caldatro.com/Xbrl/Validation/ClassificationEndpoint/#NotSet";
        } else {
            return _MemoClassificationUri;
        }
    }

    public void setMemoClassificationUri(String value) {
        _MemoClassificationUri = value;
    }

    /**
     * Creates the list on first use so that every later caller, including the Unmarshaller, shares
     * that same list. serializeBody casts each item to JAXBObject, so items added here must
     * implement it.
     */
    protected ListImpl _getRestriction() {
        if (_Restriction == null) {
            _Restriction = new ListImpl(new ArrayList());
        }
        return _Restriction;
    }

    /**
     * Returns the stored list itself, not a copy. Items added or removed through it appear in the
     * next serialization.
     */
    public List getRestriction() {
        return this._getRestriction();
    }

    /**
     * Each call returns a new state machine that writes straight into this instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RelationshipConstraintTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one Restriction element per list item, in list order, and writes nothing for a null
     * or empty list. For each item the serializer expects this order: namespace URIs,
     * endNamespaceDecls, attributes, endAttributes, body, endElement.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_Restriction == null)?0 :_Restriction.size());
        int idx_0 = idx;
        // Stops when idx_0 reaches len. With two items, the passes run with idx_0 equal to 0 and
        // then 1.
        while (idx_0!= len) {
            context.startElement("", "Restriction");
            // idx_1 and idx_2 start from idx_0 and their increments are discarded, so all three
            // childAs calls see the same item. Only the post-increment of idx_0 in the childAsBody
            // call advances the loop.
            int idx_1 = idx_0;
            context.childAsURIs(((JAXBObject) _Restriction.get(idx_1++)), "Restriction");
            context.endNamespaceDecls();
            int idx_2 = idx_0;
            context.childAsAttributes(((JAXBObject) _Restriction.get(idx_2++)), "Restriction");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Restriction.get(idx_0++)), "Restriction");
            context.endElement();
        }
    }

    /**
     * Writes only the fields that are set, in the order maxOccurs, memoCardinalityUri,
     * memoClassificationUri, minOccurs; getter defaults are never written. Conversion errors go to
     * Util.handlePrintConversionException rather than propagating, and execution then reaches
     * endAttribute unless that handler throws.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_Restriction == null)?0 :_Restriction.size());
        if (_MaxOccurs!= null) {
            context.startAttribute("", "maxOccurs");
            // A BigInteger is printed in decimal, so 5 becomes "5". A String such as "-1" is
            // written exactly as stored.
            if (_MaxOccurs instanceof BigInteger) {
                try {
                    context.text(DatatypeConverter.printInteger(((BigInteger) _MaxOccurs)), "MaxOccurs");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (_MaxOccurs instanceof String) {
                    try {
                        context.text(((String) _MaxOccurs), "MaxOccurs");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    // Reached only when setMaxOccurs was given an object that is neither a
                    // BigInteger nor a String.
                    Util.handleTypeMismatchError(context, this, "MaxOccurs", _MaxOccurs);
                }
            }
            // Closes the maxOccurs attribute on every path, including after a reported conversion
            // or type error, so the serializer's attribute bracketing stays balanced.
            context.endAttribute();
        }
        if (_MemoCardinalityUri!= null) {
            context.startAttribute("", "memoCardinalityUri");
            try {
                context.text(_MemoCardinalityUri, "MemoCardinalityUri");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_MemoClassificationUri!= null) {
            context.startAttribute("", "memoClassificationUri");
            try {
                context.text(_MemoClassificationUri, "MemoClassificationUri");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_MinOccurs!= null) {
            context.startAttribute("", "minOccurs");
            try {
                context.text(DatatypeConverter.printInteger(_MinOccurs), "MinOccurs");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int idx_0 = idx; idx_0 != len; idx_0 ++) {
            ;
        }
    }

    /**
     * Declares no namespace URIs. Every element and attribute this class writes uses the empty
     * namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_Restriction == null)?0 :_Restriction.size());
        for (int idx_0 = idx; idx_0 != len; idx_0 ++) {
            ;
        }
    }

    /**
     * Reports the public interface rather than this implementation class.
     */
    public Class getPrimaryInterface() {
        return RelationshipConstraintType.class;
    }

    /**
     * Builds the grammar only on the first call. Each call then wraps the cached grammar in a new
     * REDocumentDeclaration, so every validator has its own state but all share one grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * One Restriction child. The outer Unmarshaller creates it when a Restriction element carries
     * classificationUri, and appends it to the outer list before it is filled.
     */
    public static class RestrictionTypeImpl
        implements RelationshipConstraintType.RestrictionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * No default: getClassificationUri returns null when the field is unset.
         */
        protected String _ClassificationUri;
        /**
         * Null when the Restriction element had no RestrictedAttribute child; serializeBody then
         * writes an empty body.
         */
        protected RelationshipConstraintType.RestrictionType.RestrictedAttributeType _RestrictedAttribute;
        public final static Class version = JAXBVersion.class;

        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return RelationshipConstraintType.RestrictionType.class;
        }

        public String getClassificationUri() {
            return _ClassificationUri;
        }

        public void setClassificationUri(String value) {
            _ClassificationUri = value;
        }

        public RelationshipConstraintType.RestrictionType.RestrictedAttributeType getRestrictedAttribute() {
            return _RestrictedAttribute;
        }

        public void setRestrictedAttribute(RelationshipConstraintType.RestrictionType.RestrictedAttributeType value) {
            _RestrictedAttribute = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new RelationshipConstraintTypeImpl.RestrictionTypeImpl.Unmarshaller(context);
        }

        /**
         * Emits at most one RestrictedAttribute element. It uses the same URIs, attributes, body
         * call order as the outer serializeBody.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            if (_RestrictedAttribute!= null) {
                context.startElement("", "RestrictedAttribute");
                context.childAsURIs(((JAXBObject) _RestrictedAttribute), "RestrictedAttribute");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _RestrictedAttribute), "RestrictedAttribute");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _RestrictedAttribute), "RestrictedAttribute");
                context.endElement();
            }
        }

        /**
         * Writes classificationUri without a null check, unlike the outer class's optional
         * attributes. This matches the Unmarshaller, which leaves state 0 only after reading that
         * attribute.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            context.startAttribute("", "classificationUri");
            try {
                context.text(_ClassificationUri, "ClassificationUri");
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
            return RelationshipConstraintType.RestrictionType.class;
        }

        /**
         * Same lazy grammar cache as the outer class, but kept in this class's own static field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Leaf object holding two strings read from attributes. It has no child elements, so
         * serializeBody writes nothing and all content goes through serializeAttributes.
         */
        public static class RestrictedAttributeTypeImpl
            implements RelationshipConstraintType.RestrictionType.RestrictedAttributeType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
        {

            /**
             * Stored exactly as read, without the whitespace collapsing applied to
             * classificationUri one level up.
             */
            protected String _Attribute;
            protected String _Resolution;
            public final static Class version = JAXBVersion.class;

            private static Grammar schemaFragment;

            private final static Class PRIMARY_INTERFACE_CLASS() {
                return RelationshipConstraintType.RestrictionType.RestrictedAttributeType.class;
            }

            public String getAttribute() {
                return _Attribute;
            }

            public void setAttribute(String value) {
                _Attribute = value;
            }

            public String getResolution() {
                return _Resolution;
            }

            public void setResolution(String value) {
                _Resolution = value;
            }

            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new RelationshipConstraintTypeImpl.RestrictionTypeImpl.RestrictedAttributeTypeImpl.Unmarshaller(context);
            }

            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
            }

            /**
             * Writes both attributes without null checks, always in the order attribute, then
             * resolution.
             */
            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
                context.startAttribute("", "attribute");
                try {
                    context.text(_Attribute, "Attribute");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
                context.startAttribute("", "resolution");
                try {
                    context.text(_Resolution, "Resolution");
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
                return RelationshipConstraintType.RestrictionType.RestrictedAttributeType.class;
            }

            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            /**
             * States: 0 expects the attribute named attribute, and 1 and 2 are inside it and just
             * after its value. 3 expects resolution, and 4 and 5 are inside it and after it. 6
             * means done, and every further event is handed back to the parent.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "-------");
                }

                /**
                 * Lets a caller resume the machine at a chosen state instead of the initial one.
                 */
                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                /**
                 * Returns the instance this machine fills; the parent's spawnChild call casts this
                 * object and stores it in its field.
                 */
                public Object owner() {
                    return RestrictedAttributeTypeImpl.this;
                }

                /**
                 * Reads attributes eagerly when any event arrives. State 0 eats attribute and
                 * moves to 3, the loop then eats resolution and moves to 6, and state 6 hands the
                 * start tag to the parent. A missing required attribute breaks out to the base
                 * class's handling.
                 */
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    int idx;
                    String ___value;
                    while (true) {
                        switch (state) {
                            case  0:
                                idx = context.getAttribute("", "attribute");
                                if (idx >= 0) {
                                    ___value = context.eatAttribute(idx);
                                    state = 3;
                                    // The state is set before eatText1 runs, so the next pass of
                                    // the loop continues from the state for resolution.
                                    eatText1(___value);
                                    continue ;
                                }
                                break;
                            case  3:
                                idx = context.getAttribute("", "resolution");
                                if (idx >= 0) {
                                    ___value = context.eatAttribute(idx);
                                    state = 6;
                                    eatText2(___value);
                                    continue ;
                                }
                                break;
                            case  6:
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                        }
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }

                /**
                 * Stores the value exactly as given, with no whitespace processing or type
                 * conversion.
                 */
                private void eatText1(String value)
                    throws SAXException
                {
                    try {
                        _Attribute = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText2(String value)
                    throws SAXException
                {
                    try {
                        _Resolution = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Uses the same eager reading as enterElement, so an element with no content still
                 * gets both fields filled before control returns to the parent at state 6.
                 */
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int idx;
                    String ___value;
                    while (true) {
                        switch (state) {
                            case  0:
                                idx = context.getAttribute("", "attribute");
                                if (idx >= 0) {
                                    ___value = context.eatAttribute(idx);
                                    state = 3;
                                    eatText1(___value);
                                    continue ;
                                }
                                break;
                            case  3:
                                idx = context.getAttribute("", "resolution");
                                if (idx >= 0) {
                                    ___value = context.eatAttribute(idx);
                                    state = 6;
                                    eatText2(___value);
                                    continue ;
                                }
                                break;
                            case  6:
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return ;
                        }
                        super.leaveElement(___uri, ___local, ___qname);
                        return ;
                    }
                }

                /**
                 * Handles attributes that arrive as separate events. A matching name moves state 0
                 * to 1, or 3 to 4, so the following handleText knows which field to fill.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    switch (state) {
                        case  6:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        case  0:
                            // Compares names by reference with ==, so they match only when the
                            // runtime passes the same interned String instances as these literals.
                            if (("attribute" == ___local)&&("" == ___uri)) {
                                state = 1;
                                return ;
                            }
                            break;
                        case  3:
                            if (("resolution" == ___local)&&("" == ___uri)) {
                                state = 4;
                                return ;
                            }
                            break;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                }

                /**
                 * States 2 and 5 close the attribute whose text was just handled, moving to 3 and
                 * 6. States 0 and 3 first eat any pending attribute from the current set.
                 */
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int idx;
                    String ___value;
                    while (true) {
                        switch (state) {
                            case  0:
                                idx = context.getAttribute("", "attribute");
                                if (idx >= 0) {
                                    ___value = context.eatAttribute(idx);
                                    state = 3;
                                    eatText1(___value);
                                    continue ;
                                }
                                break;
                            case  2:
                                // Ends the attribute value read in state 1, so the next expected
                                // item is resolution.
                                if (("attribute" == ___local)&&("" == ___uri)) {
                                    state = 3;
                                    return ;
                                }
                                break;
                            case  3:
                                idx = context.getAttribute("", "resolution");
                                if (idx >= 0) {
                                    ___value = context.eatAttribute(idx);
                                    state = 6;
                                    eatText2(___value);
                                    continue ;
                                }
                                break;
                            case  5:
                                if (("resolution" == ___local)&&("" == ___uri)) {
                                    state = 6;
                                    return ;
                                }
                                break;
                            case  6:
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                }

                /**
                 * In states 1 and 4 the text is an attribute value and goes to eatText1 or
                 * eatText2. States 0 and 3 eat pending attributes first and otherwise drop the
                 * text. State 6 passes the text to the parent. A RuntimeException is reported
                 * through handleUnexpectedTextException.
                 */
                public void handleText(String value)
                    throws SAXException
                {
                    try {
                        int idx;
                        String ___value;
                        while (true) {
                            switch (state) {
                                case  6:
                                    revertToParentFromText(value);
                                    return ;
                                // State 2 then waits for leaveAttribute to confirm the end of the
                                // attribute named attribute.
                                case  1:
                                    state = 2;
                                    eatText1(value);
                                    return ;
                                case  4:
                                    state = 5;
                                    eatText2(value);
                                    return ;
                                case  0:
                                    idx = context.getAttribute("", "attribute");
                                    if (idx >= 0) {
                                        ___value = context.eatAttribute(idx);
                                        state = 3;
                                        eatText1(___value);
                                        continue ;
                                    }
                                    return ;
                                case  3:
                                    idx = context.getAttribute("", "resolution");
                                    if (idx >= 0) {
                                        ___value = context.eatAttribute(idx);
                                        state = 6;
                                        eatText2(___value);
                                        continue ;
                                    }
                                    return ;
                            }
                            return ;
                        }
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

            }

        }

        /**
         * States: 0 expects classificationUri, and 1 and 2 are inside it and after its value. 3
         * means an optional RestrictedAttribute element may follow, and 4 is inside its start tag
         * waiting for its attribute. 5 waits for the RestrictedAttribute end tag after the child
         * finishes, and 6 hands every event back to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return RestrictionTypeImpl.this;
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int idx;
                String ___value;
                while (true) {
                    switch (state) {
                        case  0:
                            // classificationUri is required here. Without it the loop breaks to
                            // the base class instead of advancing.
                            idx = context.getAttribute("", "classificationUri");
                            if (idx >= 0) {
                                ___value = context.eatAttribute(idx);
                                state = 3;
                                eatText1(___value);
                                continue ;
                            }
                            break;
                        case  3:
                            // Pushes the RestrictedAttribute tag's attributes so the child created
                            // in state 4 can read them; leaveElement state 5 pops them again.
                            if (("RestrictedAttribute" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return ;
                            }
                            // Any other element means RestrictedAttribute is absent. State 6 sends
                            // the same event to the parent on the next pass.
                            state = 6;
                            continue ;
                        case  4:
                            // consumeAttribute feeds the attribute back through this handler's
                            // callbacks, where enterAttribute state 4 spawns the
                            // RestrictedAttributeTypeImpl. The start tag is then replayed to
                            // whichever handler is now current.
                            idx = context.getAttribute("", "attribute");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                            break;
                        case  6:
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            /**
             * Collapses whitespace before storing, so "  a   b " becomes "a b".
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    _ClassificationUri = WhiteSpaceProcessor.collapse(value);
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * State 3 on an end tag means no RestrictedAttribute came. The Restriction ends with
             * that field still null, and the tag goes to the parent via state 6.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int idx;
                String ___value;
                while (true) {
                    switch (state) {
                        case  0:
                            idx = context.getAttribute("", "classificationUri");
                            if (idx >= 0) {
                                ___value = context.eatAttribute(idx);
                                state = 3;
                                eatText1(___value);
                                continue ;
                            }
                            break;
                        case  3:
                            state = 6;
                            continue ;
                        case  4:
                            idx = context.getAttribute("", "attribute");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                            break;
                        case  5:
                            // Closes RestrictedAttribute. The pop matches the push made in
                            // enterElement state 3, and state 6 marks this Restriction complete.
                            if (("RestrictedAttribute" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        case  6:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Case 3 sets state 6 and falls through into case 6, because any attribute seen after
             * classificationUri belongs to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  3:
                        state = 6;
                    case  6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4:
                        if (("attribute" == ___local)&&("" == ___uri)) {
                            // The spawned child reads attribute and resolution itself. When it
                            // finishes, this machine resumes in state 5 and waits for the
                            // RestrictedAttribute end tag.
                            _RestrictedAttribute = ((RelationshipConstraintTypeImpl.RestrictionTypeImpl.RestrictedAttributeTypeImpl) spawnChildFromEnterAttribute(RelationshipConstraintTypeImpl.RestrictionTypeImpl.RestrictedAttributeTypeImpl.class, 5, ___uri, ___local, ___qname));
                            return ;
                        }
                        break;
                    case  0:
                        if (("classificationUri" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * State 2 closes classificationUri after handleText stored it. State 4 replays the
             * event to the current handler once attribute has been consumed.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int idx;
                String ___value;
                while (true) {
                    switch (state) {
                        case  3:
                            state = 6;
                        case  6:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        case  4:
                            idx = context.getAttribute("", "attribute");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                            break;
                        case  0:
                            idx = context.getAttribute("", "classificationUri");
                            if (idx >= 0) {
                                ___value = context.eatAttribute(idx);
                                state = 3;
                                eatText1(___value);
                                continue ;
                            }
                            break;
                        case  2:
                            // Matches only the end of classificationUri, moving to 3, where
                            // RestrictedAttribute becomes optional.
                            if (("classificationUri" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return ;
                            }
                            break;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * State 1 stores the classificationUri value. States 0 and 4 look for their pending
             * attribute first. State 3 advances to 6, which passes the text to the parent.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    int idx;
                    String ___value;
                    while (true) {
                        switch (state) {
                            case  6:
                                revertToParentFromText(value);
                                return ;
                            // With no classificationUri pending, the text is dropped and the state
                            // stays 0.
                            case  0:
                                idx = context.getAttribute("", "classificationUri");
                                if (idx >= 0) {
                                    ___value = context.eatAttribute(idx);
                                    state = 3;
                                    eatText1(___value);
                                    continue ;
                                }
                                return ;
                            case  3:
                                state = 6;
                                continue ;
                            case  4:
                                idx = context.getAttribute("", "attribute");
                                if (idx >= 0) {
                                    context.consumeAttribute(idx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                                return ;
                            case  1:
                                state = 2;
                                eatText1(value);
                                return ;
                        }
                        return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    /**
     * States come in triples, one per optional attribute: 0 to 2 maxOccurs, 3 to 5
     * memoCardinalityUri, 6 to 8 memoClassificationUri, 9 to 11 minOccurs. In each triple the
     * first looks for the attribute, the second awaits its text and the third its end. 12 starts
     * the Restriction list, 13 is inside a Restriction start tag, 14 waits for its end tag, and 15
     * accepts another Restriction or returns to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return RelationshipConstraintTypeImpl.this;
        }

        /**
         * Cases 0, 3, 6 and 9 fall through into the next case when their attribute is absent, so
         * one call skips every missing optional attribute in order. With only minOccurs present,
         * state goes 0, 3, 6, 9; minOccurs is eaten and the loop resumes at 12.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int idx;
            String ___value;
            while (true) {
                switch (state) {
                    case  0:
                        // maxOccurs is consumed rather than eaten, so its text reaches handleText
                        // state 1, the only place where the integer-or-string choice is made. The
                        // start tag is then replayed to the current handler.
                        idx = context.getAttribute("", "maxOccurs");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 3;
                    case  3:
                        idx = context.getAttribute("", "memoCardinalityUri");
                        if (idx >= 0) {
                            ___value = context.eatAttribute(idx);
                            state = 6;
                            eatText1(___value);
                            continue ;
                        }
                        state = 6;
                    case  6:
                        idx = context.getAttribute("", "memoClassificationUri");
                        if (idx >= 0) {
                            ___value = context.eatAttribute(idx);
                            state = 9;
                            eatText2(___value);
                            continue ;
                        }
                        state = 9;
                    case  9:
                        idx = context.getAttribute("", "minOccurs");
                        if (idx >= 0) {
                            ___value = context.eatAttribute(idx);
                            state = 12;
                            eatText3(___value);
                            continue ;
                        }
                        state = 12;
                    case  12:
                        // The first Restriction element pushes its attributes for the child. Any
                        // other element means the list is empty, and state 15 returns the event to
                        // the parent.
                        if (("Restriction" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue ;
                    case  13:
                        // classificationUri must be present on a Restriction element. Consuming it
                        // drives enterAttribute state 13, which creates and appends a
                        // RestrictionTypeImpl. Without it the loop breaks to the base class.
                        idx = context.getAttribute("", "classificationUri");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  15:
                        // Each further Restriction element goes through 13 and 14 again, adding
                        // one list item. The first other element ends this object and goes to the
                        // parent.
                        if (("Restriction" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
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
         * Stores memoCardinalityUri with leading and trailing whitespace trimmed and inner runs
         * reduced to one space.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _MemoCardinalityUri = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _MemoClassificationUri = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapses whitespace then parses, so " 3 " becomes BigInteger 3. Text such as "abc"
         * makes parseInteger throw before the assignment, so _MinOccurs keeps its old value and
         * the error goes to handleParseConversionException.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _MinOccurs = DatatypeConverter.parseInteger(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Uses the same fall-through walk as enterElement. State 12 on an end tag means there are
         * no Restriction children, so control returns to the parent at 15 with the list still
         * null.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx;
            String ___value;
            while (true) {
                switch (state) {
                    case  0:
                        idx = context.getAttribute("", "maxOccurs");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 3;
                    case  3:
                        idx = context.getAttribute("", "memoCardinalityUri");
                        if (idx >= 0) {
                            ___value = context.eatAttribute(idx);
                            state = 6;
                            eatText1(___value);
                            continue ;
                        }
                        state = 6;
                    case  6:
                        idx = context.getAttribute("", "memoClassificationUri");
                        if (idx >= 0) {
                            ___value = context.eatAttribute(idx);
                            state = 9;
                            eatText2(___value);
                            continue ;
                        }
                        state = 9;
                    case  9:
                        idx = context.getAttribute("", "minOccurs");
                        if (idx >= 0) {
                            ___value = context.eatAttribute(idx);
                            state = 12;
                            eatText3(___value);
                            continue ;
                        }
                        state = 12;
                    case  12:
                        state = 15;
                        continue ;
                    case  13:
                        idx = context.getAttribute("", "classificationUri");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  14:
                        // Pops the attributes pushed at the Restriction start tag, and moves to 15
                        // to check for the next sibling.
                        if (("Restriction" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Mirrors enterElement's fall-through: an attribute that a state does not expect moves
         * past that optional slot, and past 12 every attribute goes to the parent. Receiving
         * minOccurs in state 0 walks 0, 3, 6, 9 and lands in 10.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0:
                    // Only marks that maxOccurs text is coming. The value itself is classified
                    // later in handleText state 1.
                    if (("maxOccurs" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    state = 3;
                case  3:
                    if (("memoCardinalityUri" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    state = 6;
                case  6:
                    if (("memoClassificationUri" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return ;
                    }
                    state = 9;
                case  9:
                    if (("minOccurs" == ___local)&&("" == ___uri)) {
                        state = 10;
                        return ;
                    }
                    state = 12;
                case  12:
                    state = 15;
                case  15:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  13:
                    if (("classificationUri" == ___local)&&("" == ___uri)) {
                        // Each classificationUri here starts a new RestrictionTypeImpl, which is
                        // added to the list before it is filled. This machine resumes in 14 when
                        // the child hands control back.
                        _getRestriction().add(((RelationshipConstraintTypeImpl.RestrictionTypeImpl) spawnChildFromEnterAttribute(RelationshipConstraintTypeImpl.RestrictionTypeImpl.class, 14, ___uri, ___local, ___qname)));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Absent attributes are skipped here with continue instead of fall-through, giving the
         * same walk through 3, 6, 9 and 12. States 2, 5, 8 and 11 close the attribute just read
         * and move to the next slot.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx;
            String ___value;
            while (true) {
                switch (state) {
                    case  0:
                        idx = context.getAttribute("", "maxOccurs");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 3;
                        continue ;
                    case  2:
                        // Ends maxOccurs after its text was classified, moving on to look for
                        // memoCardinalityUri.
                        if (("maxOccurs" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3:
                        idx = context.getAttribute("", "memoCardinalityUri");
                        if (idx >= 0) {
                            ___value = context.eatAttribute(idx);
                            state = 6;
                            eatText1(___value);
                            continue ;
                        }
                        state = 6;
                        continue ;
                    case  5:
                        if (("memoCardinalityUri" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6:
                        idx = context.getAttribute("", "memoClassificationUri");
                        if (idx >= 0) {
                            ___value = context.eatAttribute(idx);
                            state = 9;
                            eatText2(___value);
                            continue ;
                        }
                        state = 9;
                        continue ;
                    case  8:
                        if (("memoClassificationUri" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  9:
                        idx = context.getAttribute("", "minOccurs");
                        if (idx >= 0) {
                            ___value = context.eatAttribute(idx);
                            state = 12;
                            eatText3(___value);
                            continue ;
                        }
                        state = 12;
                        continue ;
                    case  11:
                        if (("minOccurs" == ___local)&&("" == ___uri)) {
                            state = 12;
                            return ;
                        }
                        break;
                    case  12:
                        // Past the attributes, an attribute end event reaches state 15 and is
                        // passed to the parent.
                        state = 15;
                        continue ;
                    case  13:
                        idx = context.getAttribute("", "classificationUri");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  15:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Routes text by state: 1, 4, 7 and 10 take attribute values, the look-up states eat
         * pending attributes first, and 15 passes the text to the parent. A RuntimeException is
         * reported through handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int idx;
                String ___value;
                while (true) {
                    switch (state) {
                        case  0:
                            idx = context.getAttribute("", "maxOccurs");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 3;
                            continue ;
                        case  1:
                            // maxOccurs text is tried as a non-negative integer first: "5" becomes
                            // BigInteger 5 through eatText4, while "-1" fails that check and is
                            // stored as the String "-1" through eatText5. Text that fails both
                            // checks leaves the state at 1.
                            if (intType.isValid(value, null)) {
                                state = 2;
                                eatText4(value);
                                return ;
                            }
                            if (stringType.isValid(value, null)) {
                                state = 2;
                                eatText5(value);
                                return ;
                            }
                            return ;
                        case  3:
                            idx = context.getAttribute("", "memoCardinalityUri");
                            if (idx >= 0) {
                                ___value = context.eatAttribute(idx);
                                state = 6;
                                eatText1(___value);
                                continue ;
                            }
                            state = 6;
                            continue ;
                        case  4:
                            state = 5;
                            eatText1(value);
                            return ;
                        case  6:
                            idx = context.getAttribute("", "memoClassificationUri");
                            if (idx >= 0) {
                                ___value = context.eatAttribute(idx);
                                state = 9;
                                eatText2(___value);
                                continue ;
                            }
                            state = 9;
                            continue ;
                        case  7:
                            state = 8;
                            eatText2(value);
                            return ;
                        case  9:
                            idx = context.getAttribute("", "minOccurs");
                            if (idx >= 0) {
                                ___value = context.eatAttribute(idx);
                                state = 12;
                                eatText3(___value);
                                continue ;
                            }
                            state = 12;
                            continue ;
                        case  10:
                            state = 11;
                            eatText3(value);
                            return ;
                        case  12:
                            state = 15;
                            continue ;
                        case  13:
                            idx = context.getAttribute("", "classificationUri");
                            // Inside a Restriction start tag, the text goes to the current handler
                            // only after classificationUri has been consumed; otherwise the text
                            // is dropped.
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  15:
                            revertToParentFromText(value);
                            return ;
                    }
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Parses the collapsed text into a BigInteger. It is called only after intType accepted
         * the text.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _MaxOccurs = DatatypeConverter.parseInteger(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Keeps the collapsed text as a String, which serializeAttributes later writes back
         * unchanged.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _MaxOccurs = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
