/*
 * Holds the instructions of one Success or Failure branch of a condition set as a single ordered
 * list, filled while the branch element is unmarshalled. createUnmarshaller gives a
 * ContentUnmarshaller a table that pairs each allowed child element name with the nested class
 * used for it. Its onChild override appends every child it receives to one shared list, so
 * document order is kept and element kinds are mixed. Each nested class adds only an element name
 * and an empty namespace on top of the content type it extends.
 */
package caldatro.xbrl.domain.template.metadata.src.impl;

import java.util.ArrayList;
import java.util.List;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.util.ListImpl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.ElementUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.metadata.src.ConditionSetSuccessAndFailureType;

/**
 * Java content class for ConditionSetSuccessAndFailureType: the instructions of a Success or Failure branch in document order.
 */
public class ConditionSetSuccessAndFailureTypeImpl implements ConditionSetSuccessAndFailureType, JAXBObject, UnmarshallableObject
{

    /**
     * Null until the first call to the accessor below, which is why both onChild and the public
     * getter go through that accessor instead of reading the field.
     */
    protected ListImpl _CreateMemoOrCreateRelationshipOrCreateDomainObject;
    /**
     * Static reference to the JAXBVersion class; it carries no per-object state.
     */
    public static final Class version = JAXBVersion.class;

    /**
     * Wraps a new ArrayList in a ListImpl the first time it is needed, so an element with no
     * instruction children yields an empty list rather than null; later calls return the same
     * instance.
     */
    protected ListImpl _getCreateMemoOrCreateRelationshipOrCreateDomainObject() {
        if (_CreateMemoOrCreateRelationshipOrCreateDomainObject == null) {
            _CreateMemoOrCreateRelationshipOrCreateDomainObject = new ListImpl(new ArrayList());
        }
        return _CreateMemoOrCreateRelationshipOrCreateDomainObject;
    }

    /**
     * Returns the same list object that onChild fills, not a copy, so items added or removed
     * through it are seen by every later read. Entries can be instances of any of the seven nested
     * classes below, including DtsQuerySelectorImpl, which carries selector rather than
     * instruction content, so callers should check the type of each entry.
     */
    public List getCreateMemoOrCreateRelationshipOrCreateDomainObject() {
        return _getCreateMemoOrCreateRelationshipOrCreateDomainObject();
    }

    /**
     * No attribute names are given, so only child elements are taken from this element. The Object
     * array alternates element name and class in seven pairs; ConditionSet maps to
     * ConditionSetImpl, which lets condition sets nest inside a branch.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {}, new Object[] {
            "CreateMemo", CreateMemoImpl.class,
            "CreateRelationship", CreateRelationshipImpl.class,
            "CreateDomainObject", CreateDomainObjectImpl.class,
            "ConditionSet", ConditionSetImpl.class,
            "DtsQuerySelector", DtsQuerySelectorImpl.class,
            "RemoveDomainObject", RemoveDomainObjectImpl.class,
            "RunMethod", RunMethodImpl.class }, null) {
            // The name is ignored: whatever its kind, each child goes to the end of the one list,
            // so a branch with CreateMemo, RunMethod, CreateMemo gives a list of three entries in
            // that same order.
            protected void onChild(String name, Object child) {
                _getCreateMemoOrCreateRelationshipOrCreateDomainObject().add(child);
            }
        };
    }

    /**
     * Wraps the InstructionTypeImpl content in a CreateMemo element with an empty namespace URI;
     * all attributes and children come from the superclass. The same pattern repeats in each
     * nested class below, which differ only in the local name and the content class they extend.
     */
    public static class CreateMemoImpl
        extends InstructionTypeImpl
        implements ConditionSetSuccessAndFailureType.CreateMemo, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "CreateMemo";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "CreateMemo", false, super.createUnmarshaller(context));
        }
    }

    public static class CreateRelationshipImpl
        extends InstructionTypeImpl
        implements ConditionSetSuccessAndFailureType.CreateRelationship, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "CreateRelationship";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "CreateRelationship", false, super.createUnmarshaller(context));
        }
    }

    public static class CreateDomainObjectImpl
        extends InstructionTypeImpl
        implements ConditionSetSuccessAndFailureType.CreateDomainObject, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "CreateDomainObject";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "CreateDomainObject", false, super.createUnmarshaller(context));
        }
    }

    /**
     * Extends ConditionSetInstructionTypeImpl instead of InstructionTypeImpl, so its content
     * follows the condition-set type rather than the plain instruction type.
     */
    public static class ConditionSetImpl
        extends ConditionSetInstructionTypeImpl
        implements ConditionSetSuccessAndFailureType.ConditionSet, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "ConditionSet";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "ConditionSet", false, super.createUnmarshaller(context));
        }
    }

    /**
     * Extends SelectorTypeImpl, so this list entry carries selector content, not instruction
     * content.
     */
    public static class DtsQuerySelectorImpl
        extends SelectorTypeImpl
        implements ConditionSetSuccessAndFailureType.DtsQuerySelector, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "DtsQuerySelector";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "DtsQuerySelector", false, super.createUnmarshaller(context));
        }
    }

    public static class RemoveDomainObjectImpl
        extends InstructionTypeImpl
        implements ConditionSetSuccessAndFailureType.RemoveDomainObject, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "RemoveDomainObject";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "RemoveDomainObject", false, super.createUnmarshaller(context));
        }
    }

    public static class RunMethodImpl
        extends InstructionTypeImpl
        implements ConditionSetSuccessAndFailureType.RunMethod, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "RunMethod";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "RunMethod", false, super.createUnmarshaller(context));
        }
    }

}
