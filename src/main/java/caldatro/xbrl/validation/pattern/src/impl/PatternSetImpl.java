/*
 * Gives the root element PatternSet, with an empty namespace, the content read by the inherited
 * pattern-set type.
 */
package caldatro.xbrl.validation.pattern.src.impl;

import com.sun.xml.bind.RIElement;

import caldatro.xbrl.common.jaxb.runtime.src.ElementUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.validation.pattern.src.PatternSet;

/**
 * Java content class for the root element PatternSet.
 */
public class PatternSetImpl extends PatternSetTypeImpl implements PatternSet, RIElement
{

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "PatternSet";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Wraps the handler inherited from the type in an element handler named PatternSet, so
        // reading begins at that root tag.
        return new ElementUnmarshaller(context, "PatternSet", false, super.createUnmarshaller(context));
    }

}
