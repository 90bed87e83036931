/*
 * Adds a methodURI attribute to the behavior content. Its handler lists only methodURI and is
 * given the BehaviorTypeImpl handler, which keeps name, as its last argument.
 */
package caldatro.xbrl.domain.template.src.impl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.XmlBehaviorType;

/**
 * Java content class for XmlBehaviorType: the attributes of BehaviorTypeImpl, and methodURI.
 */
public class XmlBehaviorTypeImpl extends BehaviorTypeImpl implements XmlBehaviorType
{

    protected String _MethodURI;

    public String getMethodURI() {
        return _MethodURI;
    }

    public void setMethodURI(String value) {
        _MethodURI = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {"methodURI"}, new Object[0], super.createUnmarshaller(context)) {
            // The name argument is not consulted; any value that reaches this callback is stored
            // as methodURI, the handler's single listed attribute.
            protected void onAttribute(String name, String value) {
                _MethodURI = value;
            }
        };
    }

}
