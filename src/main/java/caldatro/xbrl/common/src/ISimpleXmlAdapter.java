package caldatro.xbrl.common.src;

/**
 * Interface which is only used for simplified reading
 * functionality of the adapter objects.
 * @see IXmlAdapter
 * @see ISchemaAdapter
 * @see ITemplateAdapter
 */
public interface ISimpleXmlAdapter
{
    
    /**
     * Method GetAttributeValue returns the textual value of
     * an attribute of the underlying node.
     *
     * @param name is the name of the attribute
     * @return the value of the attribute
     */
    String getAttributeValue(String name);
    
    /**
     * Check if attribute exists.
     * <p>
     * Method HasAttribute checks if an attribute is present in this
     * node.
     * @param name is the name of the attribute
     * @return <code>true</code> if the attribute exists, else <code>false</code>
     */
    boolean hasAttribute(String name);

    /**
     * GetValue returns the value of the xml node inlcuding
     * all descendants
     * @return the textual value of the node and its descendants.
     */
    String getElementValue();
    
}
