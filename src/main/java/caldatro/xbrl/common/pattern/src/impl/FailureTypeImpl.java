/*
 * Holds the Action children of a FailureType element in a list created on first use. The
 * unmarshaller made by createUnmarshaller pairs the name Action with ActionTypeImpl and appends
 * each child it receives to that same list, which getAction hands out directly.
 */
package caldatro.xbrl.common.pattern.src.impl;

import java.util.ArrayList;
import java.util.List;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.pattern.src.FailureType;

/**
 * Java content class for FailureType: a list of Action elements.
 */
public class FailureTypeImpl implements FailureType, JAXBObject, UnmarshallableObject
{

    protected ListImpl _Action;
    public static final Class version = JAXBVersion.class;

    protected ListImpl _getAction() {
        // The list is created on first use, so getAction and the unmarshaller share one list, and
        // an object that has no Action children holds null until a caller asks for them.
        if (_Action == null) {
            _Action = new ListImpl(new ArrayList());
        }
        return _Action;
    }

    public List getAction() {
        return _getAction();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[0], new Object[] {
            "Action", ActionTypeImpl.class }, null) {
            protected void onChild(String name, Object child) {
                _getAction().add(child);
            }
        };
    }

}
