/*
 * Contract for applying a stylesheet, named by a mapped URI, to a source, with parameter and
 * import maps and a hint. One overload returns the result as a StringReader; the other writes it
 * to a destination handle.
 */
package caldatro.xbrl.common.xml.src;

import java.io.StringReader;
import java.util.HashMap;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;

public interface IXmlProcessor
{
    void associate(String prefix, String namespaceUri);
    
    boolean containsPrefix(String prefix);
    
    IPrefixResolver getResolver();
    
    StringReader process(ILocationHandle source, String xsltMappedUri, HashMap params, HashMap imports, String hint);
    
    void process(ILocationHandle source, ILocationHandle destination, String xsltMappedUri, HashMap params, HashMap imports, String hint);
}
