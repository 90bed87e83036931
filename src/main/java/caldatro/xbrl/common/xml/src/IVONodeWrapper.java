/*
 * Combines Saxon's virtual node, node info and sibling-counting contracts with index-based access
 * to children, attributes and namespaces. It also offers prefix lookup, a unique id and
 * replacement of the wrapped node. Unlike INodeWrapper, children, attributes and namespaces come
 * back as Saxon NodeInfo.
 */
package caldatro.xbrl.common.xml.src;

import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.om.SiblingCountingNode;
import net.sf.saxon.om.VirtualNode;

public interface IVONodeWrapper extends VirtualNode, NodeInfo, SiblingCountingNode
{
    int getChildCount();
    
    NodeInfo getChild(int index);
    
    NodeInfo getAttribute(int index);
    
    int getAttributeCount();
    
    String getPrefix();
    
    String getNamespaceOfPrefix(String namespace);
    
    void addNamespace(String prefix, String uri);
    
    NodeInfo getNamespace(int index);
    
    NodeInfo getNamespace(String prefix);
    
    String getUniqueID();
    
    void setUnderlyingNode(Object node);
    
    int getNamespaceCount();
}
