/*
 * Adds an implementationURI attribute to the behavior content. Its handler lists only that
 * attribute and gets the BehaviorTypeImpl handler, which stores name, as its last argument.
 */
package caldatro.xbrl.domain.template.src.impl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.CodeBehaviorType;

/**
 * Java content class for CodeBehaviorType: the attributes of BehaviorTypeImpl, and implementationURI.
 */
public class CodeBehaviorTypeImpl extends BehaviorTypeImpl implements CodeBehaviorType
{

    protected String _ImplementationURI;

    public String getImplementationURI() {
        return _ImplementationURI;
    }

    public void setImplementationURI(String value) {
        _ImplementationURI = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {"implementationURI"}, new Object[0], super.createUnmarshaller(context)) {
            // Stores any value delivered here as implementationURI without looking at the name,
            // which is correct only while the attribute list above holds that one entry.
            protected void onAttribute(String name, String value) {
                _ImplementationURI = value;
            }
        };
    }

}
