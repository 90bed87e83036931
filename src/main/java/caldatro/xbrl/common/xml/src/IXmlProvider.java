/*
 * Contract holding prefix-to-namespace associations plus a schema-aware flag, which is read and
 * set by the getter and setter.
 */
package caldatro.xbrl.common.xml.src;

import caldatro.xbrl.common.src.IPrefixResolver;

public interface IXmlProvider
{
    void associate(String prefix, String namespaceUri);
    
    boolean containsPrefix(String prefix);
    
    IPrefixResolver getResolver();
    
    boolean getSchemaAware();
    void setSchemaAware(boolean flag);
}
