package caldatro.xbrl.src;

import java.util.List;

/**
 * Interface to the Document Object Model representation of 
 * XbrlConfigurationType element.
 */
public interface XbrlConfigurationType
{

    /**
     * This method returns list of Document Object Model elements in a not 
     * serialized state for the elements unmarshalled by this method. A 
     * marshaller is then able to correctly serialize elements which are a 
     * mixture of unmarshalled elements and new content created using the 
     * appropriate elemental create methods in the Document Object Model.
     * 
     * <p> Note that the elements can be any of the group members.  To 
     * determine what elements have been unmarshalled, you can use the 
     * <code>instanceof</code> operator to see the type of elements in this 
     * list.  A list of allowed types follows:</p>
     * 
     * <div class="descr">
     * <ul>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.Trace}
     *  </li>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.CoreRootSource}
     *  </li>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.DefaultSchemaLocationResolutionList}
     *  </li>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.XmlBehaviorMethodsPath}
     *  </li>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.XbrlLocationControllerPatternPath}
     *  </li>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.Preload}
     *  </li>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.Validation}
     *  </li>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.Transformation}
     *  </li>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.Language}
     *  </li>
     *  <li>
     *  {@link caldatro.xbrl.src.XbrlConfigurationType.TopView}
     *  </li>
     * </ul>
     * </div>
     * 
     * @return a list of the elements listed above
     */
    public List getDefaultSchemaLocationResolutionListOrPreloadOrTransformation();

    /**
     * Interface to the Document Object Model representation of 
     * CoreRootSourceType element.
     */
    public static interface CoreRootSource
        extends javax.xml.bind.Element
    {

        /**
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getValue();

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setValue(String value);

    }

    /**
     * Interface to the Document Object Model representation of 
     * DefaultSchemaLocationResolutionListType element.
     */
    public static interface DefaultSchemaLocationResolutionList
        extends javax.xml.bind.Element, DefaultSchemaLocationResolutionListType
    {


    }

    /**
     * Interface to the Document Object Model representation of 
     * LanguageType element.
     */
    public static interface Language
        extends javax.xml.bind.Element, LanguageType
    {


    }

    /**
     * Interface to the Document Object Model representation of 
     * PreloadType element.
     */
    public static interface Preload
        extends javax.xml.bind.Element, PreloadType
    {


    }

    /**
     * Interface to the Document Object Model representation of 
     * TopViewType element.
     */
    public static interface TopView
        extends javax.xml.bind.Element, TopViewType
    {


    }

    /**
     * Interface to the Document Object Model representation of 
     * TraceType element.
     */
    public static interface Trace
        extends javax.xml.bind.Element, TraceType
    {


    }

    /**
     * Interface to the Document Object Model representation of 
     * TransformationType element.
     */
    public static interface Transformation
        extends javax.xml.bind.Element, TransformationType
    {


    }

    /**
     * Interface to the Document Object Model representation of 
     * ValidationType element.
     */
    public static interface Validation
        extends javax.xml.bind.Element, ValidationType
    {


    }

    /**
     * Interface to the Document Object Model representation of 
     * XbrlLocationControllerPatternPathType element.
     */
    public static interface XbrlLocationControllerPatternPath
        extends javax.xml.bind.Element, XbrlLocationControllerPatternPathType
    {


    }

    /**
     * Interface to the Document Object Model representation of 
     * XmlBehaviorMethodsPathType element.
     */
    public static interface XmlBehaviorMethodsPath
        extends javax.xml.bind.Element, XmlBehaviorMethodsPathType
    {


    }

}
