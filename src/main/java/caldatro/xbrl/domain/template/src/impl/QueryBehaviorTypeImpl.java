/*
 * Adds a queryURI attribute to the behavior content. Its ContentUnmarshaller declares only
 * queryURI and takes the BehaviorTypeImpl handler, which stores name, as its last argument.
 */
package caldatro.xbrl.domain.template.src.impl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.QueryBehaviorType;

/**
 * Java content class for QueryBehaviorType: the attributes of BehaviorTypeImpl, and queryURI.
 */
public class QueryBehaviorTypeImpl extends BehaviorTypeImpl implements QueryBehaviorType
{

    protected String _QueryURI;

    public String getQueryURI() {
        return _QueryURI;
    }

    public void setQueryURI(String value) {
        _QueryURI = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {"queryURI"}, new Object[0], super.createUnmarshaller(context)) {
            // Any attribute value arriving here becomes the query URI, which is correct only while
            // queryURI is this handler's single listed attribute.
            protected void onAttribute(String name, String value) {
                _QueryURI = value;
            }
        };
    }

}
