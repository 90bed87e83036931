/*
 * Represents one method definition: behaviorUri and name attributes, an optional Return, two lists
 * of argument selectors and one ordered body list of instructions and DTS query selectors.
 * createUnmarshaller maps each element name to its class; onAttribute fills the two string fields,
 * and onChild sorts each child by name into the Return field, one of the argument lists or, for
 * every other name, the body list. The body holds mixed types, so callers test each entry's class.
 * Nested classes give body elements their names over InstructionTypeImpl,
 * ConditionSetInstructionTypeImpl or SelectorTypeImpl content.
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
import caldatro.xbrl.domain.template.metadata.src.MethodType;
import caldatro.xbrl.domain.template.metadata.src.ReturnType;

/**
 * Java content class for MethodType: attributes behaviorUri and name; argument selectors, Return, then the instructions and selectors of the method in document order.
 */
public class MethodTypeImpl implements MethodType, JAXBObject, UnmarshallableObject
{

    protected String _BehaviorUri;
    protected String _Name;
    /**
     * Single Return child; null if the method has none, and a later Return replaces an earlier
     * one.
     */
    protected ReturnType _Return;
    /**
     * The two argument lists are kept apart because both element kinds map to the same
     * ArgumentSelectorTypeImpl class, so list membership is the only record of which element an
     * entry came from.
     */
    protected ListImpl _ConstantArgumentSelector;
    protected ListImpl _DomainObjectArgumentSelector;
    /**
     * Body in document order; the field name reflects only the first three of its eight kinds.
     */
    protected ListImpl _ConditionSetOrCreateDomainObjectOrCreateRelationship;
    public static final Class version = JAXBVersion.class;

    /**
     * Each of the three lists is created on first access, so its getter returns an empty list for
     * a method with no such children, and the same list object on every later call.
     */
    protected ListImpl _getConstantArgumentSelector() {
        if (_ConstantArgumentSelector == null) {
            _ConstantArgumentSelector = new ListImpl(new ArrayList());
        }
        return _ConstantArgumentSelector;
    }

    public List getConstantArgumentSelector() {
        return _getConstantArgumentSelector();
    }

    protected ListImpl _getDomainObjectArgumentSelector() {
        if (_DomainObjectArgumentSelector == null) {
            _DomainObjectArgumentSelector = new ListImpl(new ArrayList());
        }
        return _DomainObjectArgumentSelector;
    }

    public List getDomainObjectArgumentSelector() {
        return _getDomainObjectArgumentSelector();
    }

    protected ListImpl _getConditionSetOrCreateDomainObjectOrCreateRelationship() {
        if (_ConditionSetOrCreateDomainObjectOrCreateRelationship == null) {
            _ConditionSetOrCreateDomainObjectOrCreateRelationship = new ListImpl(new ArrayList());
        }
        return _ConditionSetOrCreateDomainObjectOrCreateRelationship;
    }

    /**
     * Returns the live body list, so callers that add to it change the method itself.
     */
    public List getConditionSetOrCreateDomainObjectOrCreateRelationship() {
        return _getConditionSetOrCreateDomainObjectOrCreateRelationship();
    }

    public String getBehaviorUri() {
        return _BehaviorUri;
    }

    public void setBehaviorUri(String value) {
        _BehaviorUri = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public ReturnType getReturn() {
        return _Return;
    }

    public void setReturn(ReturnType value) {
        _Return = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Two attributes and eleven child names. ConstantArgumentSelector and
        // DomainObjectArgumentSelector both use ArgumentSelectorTypeImpl directly, with no
        // element-name wrapper class, unlike every body element.
        return new ContentUnmarshaller(context, this, new String[] {"behaviorUri", "name"}, new Object[] {
            "Return", ReturnTypeImpl.class,
            "ConstantArgumentSelector", ArgumentSelectorTypeImpl.class,
            "DomainObjectArgumentSelector", ArgumentSelectorTypeImpl.class,
            "ConditionSet", ConditionSetImpl.class,
            "CreateDomainObject", CreateDomainObjectImpl.class,
            "CreateRelationship", CreateRelationshipImpl.class,
            "DTSAddReferencedLocation", DTSAddReferencedLocationImpl.class,
            "DtsQuerySelector", DtsQuerySelectorImpl.class,
            "RemoveDomainObject", RemoveDomainObjectImpl.class,
            "RemoveRelationship", RemoveRelationshipImpl.class,
            "RunMethod", RunMethodImpl.class }, null) {
            protected void onAttribute(String name, String value) {
                if (name == "behaviorUri") {
                    _BehaviorUri = value;
                } else {
                    // Every attribute other than behaviorUri is stored as the name, so a third
                    // attribute added to the array above would need its own branch.
                    _Name = value;
                }
            }
            protected void onChild(String name, Object child) {
                // Checks run in this order: Return, then the two argument kinds, then the body;
                // for children Return, ConstantArgumentSelector, RunMethod, ConditionSet the
                // result is _Return set, one constant argument, and a body of size two.
                if (name == "Return") {
                    _Return = (ReturnType) child;
                } else if (name == "ConstantArgumentSelector") {
                    _getConstantArgumentSelector().add(child);
                } else if (name == "DomainObjectArgumentSelector") {
                    _getDomainObjectArgumentSelector().add(child);
                } else {
                    // Every remaining name, from ConditionSet through RunMethod, is appended here
                    // in the order received.
                    _getConditionSetOrCreateDomainObjectOrCreateRelationship().add(child);
                }
            }
        };
    }

    /**
     * A ConditionSet in a method body uses ConditionSetInstructionTypeImpl content, as it does
     * inside success and failure branches.
     */
    public static class ConditionSetImpl
        extends ConditionSetInstructionTypeImpl
        implements MethodType.ConditionSet, RIElement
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

    public static class CreateDomainObjectImpl
        extends InstructionTypeImpl
        implements MethodType.CreateDomainObject, RIElement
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

    public static class CreateRelationshipImpl
        extends InstructionTypeImpl
        implements MethodType.CreateRelationship, RIElement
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

    /**
     * DTSAddReferencedLocation is allowed both here and inside InstructionTypeImpl, each with its
     * own nested class.
     */
    public static class DTSAddReferencedLocationImpl
        extends InstructionTypeImpl
        implements MethodType.DTSAddReferencedLocation, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "DTSAddReferencedLocation";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "DTSAddReferencedLocation", false, super.createUnmarshaller(context));
        }
    }

    /**
     * The only body entry built on SelectorTypeImpl rather than an instruction type.
     */
    public static class DtsQuerySelectorImpl
        extends SelectorTypeImpl
        implements MethodType.DtsQuerySelector, RIElement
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
        implements MethodType.RemoveDomainObject, RIElement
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

    /**
     * RemoveRelationship is allowed in a method body but not in the branch lists of
     * ConditionSetSuccessAndFailureTypeImpl.
     */
    public static class RemoveRelationshipImpl
        extends InstructionTypeImpl
        implements MethodType.RemoveRelationship, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "RemoveRelationship";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "RemoveRelationship", false, super.createUnmarshaller(context));
        }
    }

    public static class RunMethodImpl
        extends InstructionTypeImpl
        implements MethodType.RunMethod, RIElement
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
