/*
 * Holds a template dictionary: a name attribute and an ordered list that mixes DomainTemplate and
 * RelationshipTemplate elements. createUnmarshaller builds a ContentUnmarshaller whose onAttribute
 * callback stores the name and whose onChild callback appends each template to the list. The list
 * is created on first use and returned by the getter. RelationshipTemplateImpl extends
 * RelationshipTemplateTypeImpl, which extends DomainTemplateTypeImpl, so both element classes
 * share the domain template content and relationship templates add From and To.
 */
package caldatro.xbrl.domain.template.src.impl;

import java.util.ArrayList;
import java.util.List;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.util.ListImpl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.ElementUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.TemplateDictionaryType;

/**
 * Java content class for TemplateDictionaryType: attribute name, DomainTemplate and RelationshipTemplate elements in document order.
 */
public class TemplateDictionaryTypeImpl implements TemplateDictionaryType, JAXBObject, UnmarshallableObject
{

    /**
     * Domain and relationship templates share this one list in document order, so the relative
     * order between the two kinds is preserved.
     */
    protected ListImpl _DomainTemplateAndRelationshipTemplate;
    protected String _Name;
    public static final Class version = JAXBVersion.class;

    protected ListImpl _getDomainTemplateAndRelationshipTemplate() {
        if (_DomainTemplateAndRelationshipTemplate == null) {
            _DomainTemplateAndRelationshipTemplate = new ListImpl(new ArrayList());
        }
        return _DomainTemplateAndRelationshipTemplate;
    }

    public List getDomainTemplateAndRelationshipTemplate() {
        return _getDomainTemplateAndRelationshipTemplate();
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {"name"}, new Object[] {
            "DomainTemplate", DomainTemplateImpl.class,
            "RelationshipTemplate", RelationshipTemplateImpl.class }, null) {
            // Stores every attribute value as the name, relying on "name" being the only listed
            // attribute.
            protected void onAttribute(String name, String value) {
                _Name = value;
            }
            // DomainTemplate, RelationshipTemplate, DomainTemplate yields three entries in that
            // order; the element name is discarded here, so callers tell the kinds apart by their
            // class.
            protected void onChild(String name, Object child) {
                _getDomainTemplateAndRelationshipTemplate().add(child);
            }
        };
    }

    public static class DomainTemplateImpl
        extends DomainTemplateTypeImpl
        implements TemplateDictionaryType.DomainTemplate, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "DomainTemplate";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "DomainTemplate", false, super.createUnmarshaller(context));
        }
    }

    /**
     * RelationshipTemplate element class; through RelationshipTemplateTypeImpl it adds From and To
     * constraints to the domain template content.
     */
    public static class RelationshipTemplateImpl
        extends RelationshipTemplateTypeImpl
        implements TemplateDictionaryType.RelationshipTemplate, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "RelationshipTemplate";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "RelationshipTemplate", false, super.createUnmarshaller(context));
        }
    }

}
