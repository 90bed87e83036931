/*
 * Holds the Preload content of the configuration. While unmarshalling, each LoadSchema child
 * element is built as a LoadSchemaTypeImpl and appended, in document order, to one lazily created
 * list that getLoadSchema exposes.
 */
package caldatro.xbrl.src.impl;

import java.util.ArrayList;
import java.util.List;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.src.PreloadType;

/**
 * Java content class for PreloadType: a list of LoadSchema elements.
 */
public class PreloadTypeImpl implements PreloadType, JAXBObject, UnmarshallableObject
{

    protected ListImpl _LoadSchema;
    public static final Class version = JAXBVersion.class;

    /**
     * The list is created on first use, so a Preload with no LoadSchema children yields an empty
     * list rather than null. Later calls return the same list object, and onChild below appends to
     * that same object.
     */
    protected ListImpl _getLoadSchema() {
        if (_LoadSchema == null) {
            _LoadSchema = new ListImpl(new ArrayList());
        }
        return _LoadSchema;
    }

    public List getLoadSchema() {
        return _getLoadSchema();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[0], new Object[] {
            "LoadSchema", LoadSchemaTypeImpl.class }, null) {
            protected void onChild(String name, Object child) {
                _getLoadSchema().add(child);
            }
        };
    }

}
