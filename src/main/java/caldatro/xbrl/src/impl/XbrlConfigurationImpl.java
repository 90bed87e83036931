/*
 * Binds the root element XbrlConfiguration, in no namespace, to XbrlConfigurationTypeImpl. All
 * content handling is inherited, and only the element name is added here.
 */
package caldatro.xbrl.src.impl;

import com.sun.xml.bind.RIElement;

import caldatro.xbrl.common.jaxb.runtime.src.ElementUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.src.XbrlConfiguration;

/**
 * Java content class for the root element XbrlConfiguration.
 */
public class XbrlConfigurationImpl extends XbrlConfigurationTypeImpl implements XbrlConfiguration, RIElement
{

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "XbrlConfiguration";
    }

    /**
     * Wraps the inherited content unmarshaller in one tied to the XbrlConfiguration element name,
     * so the root tag is matched around the body.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ElementUnmarshaller(context, "XbrlConfiguration", false, super.createUnmarshaller(context));
    }

}
