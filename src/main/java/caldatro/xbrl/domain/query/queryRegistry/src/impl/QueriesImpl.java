/*
 * Binds the root element Queries, in no namespace, to the content read by QueriesTypeImpl, whose
 * unmarshaller is wrapped in an element handler for that name.
 */
package caldatro.xbrl.domain.query.queryRegistry.src.impl;

import com.sun.xml.bind.RIElement;

import caldatro.xbrl.common.jaxb.runtime.src.ElementUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.query.queryRegistry.src.Queries;

/**
 * Java content class for the root element Queries.
 */
public class QueriesImpl extends QueriesTypeImpl implements Queries, RIElement
{

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "Queries";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Wraps the QueriesTypeImpl handler, so the element's attributes and children are read by
        // the inherited type code.
        return new ElementUnmarshaller(context, "Queries", false, super.createUnmarshaller(context));
    }

}
