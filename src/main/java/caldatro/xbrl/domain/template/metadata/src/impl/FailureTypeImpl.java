/*
 * Represents a Failure branch as one ordered list of CreateMemo and CreateDomainObject
 * instructions. The unmarshaller table allows just these two element names, and onChild appends
 * each child to the lazily created list whatever its name. Both nested classes extend
 * InstructionTypeImpl, so each entry also carries the instruction attributes and its own selectors
 * and nested instructions.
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
import caldatro.xbrl.domain.template.metadata.src.FailureType;

/**
 * Java content class for FailureType: CreateMemo and CreateDomainObject elements in document order.
 */
public class FailureTypeImpl implements FailureType, JAXBObject, UnmarshallableObject
{

    /**
     * Null until first requested, so it is always reached through the accessor below.
     */
    protected ListImpl _CreateMemoOrCreateDomainObject;
    public static final Class version = JAXBVersion.class;

    protected ListImpl _getCreateMemoOrCreateDomainObject() {
        if (_CreateMemoOrCreateDomainObject == null) {
            _CreateMemoOrCreateDomainObject = new ListImpl(new ArrayList());
        }
        return _CreateMemoOrCreateDomainObject;
    }

    public List getCreateMemoOrCreateDomainObject() {
        return _getCreateMemoOrCreateDomainObject();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {}, new Object[] {
            "CreateMemo", CreateMemoImpl.class,
            "CreateDomainObject", CreateDomainObjectImpl.class }, null) {
            // No name check is needed since both allowed kinds go to the same list; a failure
            // branch with two CreateMemo elements yields a list of size two in document order.
            protected void onChild(String name, Object child) {
                _getCreateMemoOrCreateDomainObject().add(child);
            }
        };
    }

    /**
     * These classes are separate from the like-named ones in
     * ConditionSetSuccessAndFailureTypeImpl: they implement FailureType.CreateMemo and
     * FailureType.CreateDomainObject, so instanceof checks must use the interface of the right
     * parent type.
     */
    public static class CreateMemoImpl
        extends InstructionTypeImpl
        implements FailureType.CreateMemo, RIElement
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

    public static class CreateDomainObjectImpl
        extends InstructionTypeImpl
        implements FailureType.CreateDomainObject, RIElement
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

}
