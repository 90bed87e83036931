/*
 * Marks the root MethodSet element: it reports the local name MethodSet with an empty namespace
 * URI and wraps the content handler of MethodSetTypeImpl in an ElementUnmarshaller for that name,
 * adding no state of its own.
 */
package caldatro.xbrl.domain.template.metadata.src.impl;

import com.sun.xml.bind.RIElement;

import caldatro.xbrl.common.jaxb.runtime.src.ElementUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.metadata.src.MethodSet;

/**
 * Java content class for the root element MethodSet.
 */
public class MethodSetImpl extends MethodSetTypeImpl implements MethodSet, RIElement
{

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "MethodSet";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ElementUnmarshaller(context, "MethodSet", false, super.createUnmarshaller(context));
    }

}
