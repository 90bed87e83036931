/*
 * Record of one prefix-to-URI binding and the wrapper node it belongs to, fixed at construction,
 * plus a separate mutable slot for an underlying object.
 */
package caldatro.xbrl.common.xml.src;

public class Namespace
{
    private String  m_prefix;
    
    private String  m_uri;
    
    private INodeWrapper m_parent;
    
    /**
     * Null until setUnderlyingObject is called; the constructor leaves it unset.
     */
    private Object  m_node;
    
    public Namespace(String prefix, String uri, INodeWrapper parent)
    {
        m_prefix = prefix;
        m_uri = uri;
        m_parent = parent;
    }
    
    public INodeWrapper getParent()
    {
        return m_parent;
    }
    
    public void setUnderlyingObject(Object node)
    {
        m_node = node;
    }
    
    public Object getUnderlyingObject()
    {
        return m_node;
    }
    
    public String getPrefix()
    {
        return m_prefix;
    }
    
    public String getURI()
    {
        return m_uri;
    }
}
