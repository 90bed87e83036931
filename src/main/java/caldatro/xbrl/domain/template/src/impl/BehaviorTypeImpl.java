/*
 * Base behavior content with a single name attribute. Its ContentUnmarshaller is built with null
 * as the last argument, and it is the handler that the query, code and XML behavior subclasses
 * pass up as their own last argument.
 */
package caldatro.xbrl.domain.template.src.impl;

import com.sun.xml.bind.JAXBObject;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.BehaviorType;

/**
 * Java content class for BehaviorType: attribute name.
 */
public class BehaviorTypeImpl implements BehaviorType, JAXBObject, UnmarshallableObject
{

    protected String _Name;
    public static final Class version = JAXBVersion.class;

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {"name"}, new Object[0], null) {
            // Every attribute delivered here is stored as the name, since "name" is the only entry
            // in the list above.
            protected void onAttribute(String name, String value) {
                _Name = value;
            }
        };
    }

}
