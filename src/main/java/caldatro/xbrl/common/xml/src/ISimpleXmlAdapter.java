/*
 * Contract for reading one element's value and its attributes by name, with a presence test.
 */
package caldatro.xbrl.common.xml.src;

public interface ISimpleXmlAdapter
{
    String getAttributeValue (String name);
    
    boolean hasAttribute (String name);
    
    String getElementValue();
}
