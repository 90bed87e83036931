/*
 * Contract for a wrapper around an underlying tree node. It exposes navigation (parent, child by
 * index, sibling position, lookup by id), attribute and namespace access by index or by name, and
 * string properties such as base URI, local part and prefix. setUnderlyingNode swaps the wrapped
 * object, and getCache returns a cache chosen by a location hint.
 */
package caldatro.xbrl.common.xml.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ISaxonCache;

public interface INodeWrapper
{
    boolean isDocument();
    int getNodeKind();
    Object getUnderlyingNode();
    String getBaseURI();
    String getStringValue();
    String getLocalPart();
    String getPrefix();
    String getNamespaceOfPrefix(String namespace);
    String getURI();
    String getDisplayName();
    /**
     * Of the navigation methods, only getParent declares CoreException.
     */
    INodeWrapper getParent()throws CoreException;
    INodeWrapper getChild(int index);
    INodeWrapper selectID(String id);
    int getSiblingPosition();
    String getAttributeValue(String lname, String uri);
    INodeWrapper getAttribute(int index);
    Object getAttributeNode(String name, String uri);
    /**
     * Adding a namespace hands back a Namespace record, while the lookups below return wrappers.
     */
    Namespace addNamespace(String prefix, String uri);
    int getNamespaceCount();
    INodeWrapper getNamespace(String prefix);
    boolean definesPrefix(String prefix);
    INodeWrapper getNamespace(int index);
    int getAttributeCount();
    boolean hasChildNodes();
    int getChildCount();
    String getUniqueID();
    void setUnderlyingNode(Object node);
    ISaxonCache getCache(ILocationHandle hint);
}
