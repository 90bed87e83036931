/*
 * Holds one XbrlLocationControllerPatternPath entry. Its name and physicalUri attributes are the
 * only content read during unmarshalling, and the getters return what was read or last set.
 */
package caldatro.xbrl.src.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.src.XbrlLocationControllerPatternPathType;

/**
 * Java content class for XbrlLocationControllerPatternPathType: attributes name and physicalUri.
 */
public class XbrlLocationControllerPatternPathTypeImpl implements XbrlLocationControllerPatternPathType, JAXBObject, UnmarshallableObject
{

    protected String _Name;
    protected String _PhysicalUri;
    public static final Class version = JAXBVersion.class;

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getPhysicalUri() {
        return _PhysicalUri;
    }

    public void setPhysicalUri(String value) {
        _PhysicalUri = value;
    }

    /**
     * The first array names the two expected attributes. In onAttribute, any attribute other than
     * name is stored as the physical uri.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {"name", "physicalUri"}, new Object[0], null) {
            protected void onAttribute(String name, String value) {
                if (name == "name") {
                    _Name = value;
                } else {
                    // The physical uri is whitespace-collapsed, so "  a   b " becomes "a b", while
                    // the name is kept exactly as written.
                    _PhysicalUri = WhiteSpaceProcessor.collapse(value);
                }
            }
        };
    }

}
