/*
 * Extends the IndexTypeImpl content with one more attribute, name. Its ContentUnmarshaller
 * receives the IndexTypeImpl handler as its last argument, alongside an attribute list that holds
 * only name.
 */
package caldatro.xbrl.domain.template.src.impl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.AttributeIndexType;

/**
 * Java content class for AttributeIndexType: the attributes of IndexTypeImpl, and name.
 */
public class AttributeIndexTypeImpl extends IndexTypeImpl implements AttributeIndexType
{

    protected String _Name;

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {"name"}, new Object[0], super.createUnmarshaller(context)) {
            // Writes _Name without checking the name argument, which is correct only while "name"
            // is the sole entry in this handler's attribute list.
            protected void onAttribute(String name, String value) {
                _Name = value;
            }
        };
    }

}
