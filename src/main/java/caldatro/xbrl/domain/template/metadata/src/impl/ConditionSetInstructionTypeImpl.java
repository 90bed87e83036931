/*
 * Holds one condition-set instruction read from a template metadata document: six string
 * attributes, an optional Return child, and three lists for the selector and instruction children,
 * the Failure branches and the Success branches. createUnmarshaller maps element names to content
 * classes and routes each attribute and child into the matching field as the document is read. The
 * lists are created lazily on first access, so their getters never return null, and an instance
 * with no such children holds no list until one is asked for. The nested classes bind five element
 * names, in no namespace, to the selector and instruction base types.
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
import caldatro.xbrl.domain.template.metadata.src.ConditionSetInstructionType;
import caldatro.xbrl.domain.template.metadata.src.ReturnType;

/**
 * Java content class for ConditionSetInstructionType: attributes testValue, fail, doUri, voUri, name and saveDO; selectors and instructions in document order, the Failure and Success branches, and Return.
 */
public class ConditionSetInstructionTypeImpl implements ConditionSetInstructionType, JAXBObject, UnmarshallableObject
{

    protected String _TestValue;
    protected String _Fail;
    protected String _DoUri;
    protected String _VoUri;
    protected String _Name;
    protected String _SaveDO;
    protected ReturnType _Return;
    /**
     * Holds the DomainObjectSelector, ConstantSelector, DtsQuerySelector, RemoveDomainObject and
     * RunMethod children in one list in document order, so selectors and instructions keep their
     * relative order.
     */
    protected ListImpl _DomainObjectSelectorOrConstantSelectorOrDtsQuerySelector;
    protected ListImpl _Failure;
    protected ListImpl _Success;
    public static final Class version = JAXBVersion.class;

    /**
     * Creates the list on first use; the public getter returns this same live list, so a caller's
     * additions change the instance.
     */
    protected ListImpl _getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector() {
        if (_DomainObjectSelectorOrConstantSelectorOrDtsQuerySelector == null) {
            _DomainObjectSelectorOrConstantSelectorOrDtsQuerySelector = new ListImpl(new ArrayList());
        }
        return _DomainObjectSelectorOrConstantSelectorOrDtsQuerySelector;
    }

    public List getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector() {
        return _getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector();
    }

    /**
     * Failure branches accumulate in document order; as with the other lists, the list is created
     * on first use.
     */
    protected ListImpl _getFailure() {
        if (_Failure == null) {
            _Failure = new ListImpl(new ArrayList());
        }
        return _Failure;
    }

    public List getFailure() {
        return _getFailure();
    }

    protected ListImpl _getSuccess() {
        if (_Success == null) {
            _Success = new ListImpl(new ArrayList());
        }
        return _Success;
    }

    public List getSuccess() {
        return _getSuccess();
    }

    public String getTestValue() {
        return _TestValue;
    }

    public void setTestValue(String value) {
        _TestValue = value;
    }

    public String getFail() {
        return _Fail;
    }

    public void setFail(String value) {
        _Fail = value;
    }

    public String getDoUri() {
        return _DoUri;
    }

    public void setDoUri(String value) {
        _DoUri = value;
    }

    public String getVoUri() {
        return _VoUri;
    }

    public void setVoUri(String value) {
        _VoUri = value;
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

    public ReturnType getReturn() {
        return _Return;
    }

    public void setReturn(ReturnType value) {
        _Return = value;
    }

    /**
     * The string array lists the six attributes that onAttribute accepts, and the object array
     * pairs each child element name with the class that reads it; Failure and Success share one
     * content class and differ only in which list receives them.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {"testValue", "fail", "doUri", "voUri", "name", "saveDO"}, new Object[] {
            "Return", ReturnTypeImpl.class,
            "DomainObjectSelector", DomainObjectSelectorImpl.class,
            "ConstantSelector", ConstantSelectorImpl.class,
            "DtsQuerySelector", DtsQuerySelectorImpl.class,
            "RemoveDomainObject", RemoveDomainObjectImpl.class,
            "RunMethod", RunMethodImpl.class,
            "Failure", ConditionSetSuccessAndFailureTypeImpl.class,
            "Success", ConditionSetSuccessAndFailureTypeImpl.class }, null) {
            protected void onAttribute(String name, String value) {
                // The == operator compares references, so a name matches only when it is the same
                // String instance as the literal; Java interns string literals.
                if (name == "testValue") {
                    _TestValue = value;
                } else if (name == "fail") {
                    _Fail = value;
                } else if (name == "doUri") {
                    _DoUri = value;
                } else if (name == "voUri") {
                    _VoUri = value;
                } else if (name == "name") {
                    _Name = value;
                } else {
                    _SaveDO = value;
                }
            }
            protected void onChild(String name, Object child) {
                // Return is single-valued, so a second Return child replaces the first.
                if (name == "Return") {
                    _Return = (ReturnType) child;
                } else if (name == "DomainObjectSelector" || name == "ConstantSelector" || name == "DtsQuerySelector" || name == "RemoveDomainObject" || name == "RunMethod") {
                    _getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector().add(child);
                } else if (name == "Failure") {
                    _getFailure().add(child);
                } else {
                    _getSuccess().add(child);
                }
            }
        };
    }

    /**
     * Binds the DomainObjectSelector element to SelectorTypeImpl content; the two RI methods give
     * its empty namespace and its local name, and the unmarshaller wraps the inherited content
     * handler in an element handler of that name.
     */
    public static class DomainObjectSelectorImpl
        extends SelectorTypeImpl
        implements ConditionSetInstructionType.DomainObjectSelector, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "DomainObjectSelector";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "DomainObjectSelector", false, super.createUnmarshaller(context));
        }
    }

    /**
     * Same binding as DomainObjectSelectorImpl, for the ConstantSelector element.
     */
    public static class ConstantSelectorImpl
        extends SelectorTypeImpl
        implements ConditionSetInstructionType.ConstantSelector, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "ConstantSelector";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "ConstantSelector", false, super.createUnmarshaller(context));
        }
    }

    /**
     * Same binding as DomainObjectSelectorImpl, for the DtsQuerySelector element.
     */
    public static class DtsQuerySelectorImpl
        extends SelectorTypeImpl
        implements ConditionSetInstructionType.DtsQuerySelector, RIElement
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

    /**
     * Binds RemoveDomainObject to InstructionTypeImpl content, so unlike the selectors its content
     * is read as an instruction.
     */
    public static class RemoveDomainObjectImpl
        extends InstructionTypeImpl
        implements ConditionSetInstructionType.RemoveDomainObject, RIElement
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
     * Same binding as RemoveDomainObjectImpl, for the RunMethod element.
     */
    public static class RunMethodImpl
        extends InstructionTypeImpl
        implements ConditionSetInstructionType.RunMethod, RIElement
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
