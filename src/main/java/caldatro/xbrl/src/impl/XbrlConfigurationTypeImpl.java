/*
 * Models the body of the configuration file. Every recognised child element, whatever its kind, is
 * unmarshalled into its own object and appended to one list, so the document order and any
 * repetition of elements are kept. Each nested Impl class ties one element name, in no namespace,
 * to a content class. Apart from CoreRootSource, which reads only its text, they reuse the content
 * handling of the matching type class and add the element name around it. Callers pick entries out
 * of the list by their type.
 */
package caldatro.xbrl.src.impl;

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
import caldatro.xbrl.src.XbrlConfigurationType;

/**
 * Java content class for XbrlConfigurationType: a repeated choice of the configuration
 * elements, kept in document order.
 */
public class XbrlConfigurationTypeImpl implements XbrlConfigurationType, JAXBObject, UnmarshallableObject
{

    /**
     * Mixed list of Trace, CoreRootSource, DefaultSchemaLocationResolutionList,
     * XmlBehaviorMethodsPath, XbrlLocationControllerPatternPath, Preload, Validation,
     * Transformation, Language and TopView objects; it stays null until first requested.
     */
    protected ListImpl _DefaultSchemaLocationResolutionListOrPreloadOrTransformation;
    public static final Class version = JAXBVersion.class;

    /**
     * Creates the list on the first call, so the unmarshaller and the getter share one object. A
     * configuration with no child elements still gets an empty list here, never null.
     */
    protected ListImpl _getDefaultSchemaLocationResolutionListOrPreloadOrTransformation() {
        if (_DefaultSchemaLocationResolutionListOrPreloadOrTransformation == null) {
            _DefaultSchemaLocationResolutionListOrPreloadOrTransformation = new ListImpl(new ArrayList());
        }
        return _DefaultSchemaLocationResolutionListOrPreloadOrTransformation;
    }

    /**
     * Returns the same list object held in the field, not a copy. Two Preload elements in the file
     * therefore appear as two separate entries in it.
     */
    public List getDefaultSchemaLocationResolutionListOrPreloadOrTransformation() {
        return _getDefaultSchemaLocationResolutionListOrPreloadOrTransformation();
    }

    /**
     * The empty name array lists no attributes. The second array pairs each allowed child element
     * name with the class built for it; for example, a Preload element becomes a PreloadImpl.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[0], new Object[] {
            "Trace", TraceImpl.class,
            "CoreRootSource", CoreRootSourceImpl.class,
            "DefaultSchemaLocationResolutionList", DefaultSchemaLocationResolutionListImpl.class,
            "XmlBehaviorMethodsPath", XmlBehaviorMethodsPathImpl.class,
            "XbrlLocationControllerPatternPath", XbrlLocationControllerPatternPathImpl.class,
            "Preload", PreloadImpl.class,
            "Validation", ValidationImpl.class,
            "Transformation", TransformationImpl.class,
            "Language", LanguageImpl.class,
            "TopView", TopViewImpl.class }, null) {
            // Every child, of any of the ten kinds, goes to the same list in arrival order. A
            // Trace that follows a Preload in the file therefore stays after it in the list.
            protected void onChild(String name, Object child) {
                _getDefaultSchemaLocationResolutionListOrPreloadOrTransformation().add(child);
            }
        };
    }

    /**
     * The only element here with its own content handling instead of a type class: it carries just
     * a text value.
     */
    public static class CoreRootSourceImpl
        implements XbrlConfigurationType.CoreRootSource, RIElement, JAXBObject, UnmarshallableObject
    {

        protected String _Value;

        public CoreRootSourceImpl() {
        }

        /**
         * Lets code build an entry with its value already set, without unmarshalling.
         */
        public CoreRootSourceImpl(String value) {
            _Value = value;
        }

        public String getValue() {
            return _Value;
        }

        public void setValue(String value) {
            _Value = value;
        }

        /**
         * An empty namespace URI places this element in no namespace, like the root and every
         * other configuration element.
         */
        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "CoreRootSource";
        }

        /**
         * Unlike the other elements, the wrapper gets true and an inline content unmarshaller
         * whose attribute and child arrays are both empty.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "CoreRootSource", true,
                new ContentUnmarshaller(context, this, new String[0], new Object[0], null) {
                    // The element text is stored as given, with no whitespace processing; each
                    // call replaces the value set by the previous one.
                    protected void onText(String value) {
                        _Value = value;
                    }
                });
        }
    }

    /**
     * Adds only the element name. Its content handling comes from
     * DefaultSchemaLocationResolutionListTypeImpl through super.createUnmarshaller.
     */
    public static class DefaultSchemaLocationResolutionListImpl
        extends DefaultSchemaLocationResolutionListTypeImpl
        implements XbrlConfigurationType.DefaultSchemaLocationResolutionList, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "DefaultSchemaLocationResolutionList";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "DefaultSchemaLocationResolutionList", false, super.createUnmarshaller(context));
        }
    }

    /**
     * Language entry: the element name comes from here, its content from LanguageTypeImpl.
     */
    public static class LanguageImpl
        extends LanguageTypeImpl
        implements XbrlConfigurationType.Language, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "Language";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "Language", false, super.createUnmarshaller(context));
        }
    }

    /**
     * A Preload entry in the outer list is this object, so its LoadSchema children are reached
     * through the inherited getLoadSchema list.
     */
    public static class PreloadImpl
        extends PreloadTypeImpl
        implements XbrlConfigurationType.Preload, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "Preload";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "Preload", false, super.createUnmarshaller(context));
        }
    }

    /**
     * TopView element wrapped around the content handling of TopViewTypeImpl.
     */
    public static class TopViewImpl
        extends TopViewTypeImpl
        implements XbrlConfigurationType.TopView, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "TopView";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "TopView", false, super.createUnmarshaller(context));
        }
    }

    /**
     * Trace element wrapped around the content handling of TraceTypeImpl.
     */
    public static class TraceImpl
        extends TraceTypeImpl
        implements XbrlConfigurationType.Trace, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "Trace";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "Trace", false, super.createUnmarshaller(context));
        }
    }

    /**
     * Transformation element wrapped around the content handling of TransformationTypeImpl.
     */
    public static class TransformationImpl
        extends TransformationTypeImpl
        implements XbrlConfigurationType.Transformation, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "Transformation";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "Transformation", false, super.createUnmarshaller(context));
        }
    }

    /**
     * Validation element wrapped around the content handling of ValidationTypeImpl.
     */
    public static class ValidationImpl
        extends ValidationTypeImpl
        implements XbrlConfigurationType.Validation, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "Validation";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "Validation", false, super.createUnmarshaller(context));
        }
    }

    /**
     * XbrlLocationControllerPatternPath entry. Its name and physicalUri attributes are read by the
     * inherited XbrlLocationControllerPatternPathTypeImpl handler.
     */
    public static class XbrlLocationControllerPatternPathImpl
        extends XbrlLocationControllerPatternPathTypeImpl
        implements XbrlConfigurationType.XbrlLocationControllerPatternPath, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "XbrlLocationControllerPatternPath";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "XbrlLocationControllerPatternPath", false, super.createUnmarshaller(context));
        }
    }

    /**
     * XmlBehaviorMethodsPath element wrapped around the content handling of
     * XmlBehaviorMethodsPathTypeImpl.
     */
    public static class XmlBehaviorMethodsPathImpl
        extends XmlBehaviorMethodsPathTypeImpl
        implements XbrlConfigurationType.XmlBehaviorMethodsPath, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "XmlBehaviorMethodsPath";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "XmlBehaviorMethodsPath", false, super.createUnmarshaller(context));
        }
    }

}
