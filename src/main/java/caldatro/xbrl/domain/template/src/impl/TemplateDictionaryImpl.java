/*
 * Root element class for TemplateDictionary: it reuses the TemplateDictionaryTypeImpl content and
 * reports TemplateDictionary as its local name.
 */
package caldatro.xbrl.domain.template.src.impl;

import com.sun.xml.bind.RIElement;

import caldatro.xbrl.common.jaxb.runtime.src.ElementUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.TemplateDictionary;

/**
 * Java content class for the root element TemplateDictionary.
 */
public class TemplateDictionaryImpl extends TemplateDictionaryTypeImpl implements TemplateDictionary, RIElement
{

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "TemplateDictionary";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Wraps the type's content handler, which reads the name attribute and the template list,
        // in an element handler bound to the TemplateDictionary name.
        return new ElementUnmarshaller(context, "TemplateDictionary", false, super.createUnmarshaller(context));
    }

}
