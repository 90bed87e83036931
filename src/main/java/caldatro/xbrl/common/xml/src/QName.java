/*
 * Holds a prefix, a namespace URI and a local name, filled either directly or by splitting a
 * colon-separated string.
 */
package caldatro.xbrl.common.xml.src;

public class QName
{
    private String m_prefix;
    private String m_namespaceUri;
    private String m_localName;
    
    public QName( String qname)
    {
        // Three parts are read as uri:prefix:local and two as prefix:local; for example
        // "xbrli:context" gives prefix xbrli and local name context. Any other count, such as a
        // bare name or a URI that has its own colons, leaves all three fields null.
        String[] components = qname.split(":");
        if(components.length == 3)
        {
            m_namespaceUri = components[0];
            m_prefix = components[1];
            m_localName = components[2];
        }
        else if(components.length == 2)
        {
            m_prefix = components[0];
            m_localName = components[1];
        }
    }
    
    public QName(String prefix, String namespaceUri, String localName)
    {
        m_prefix = prefix;
        m_namespaceUri = namespaceUri;
        m_localName = localName;
    }
    
    public String getPrefix()
    {
        return m_prefix;
    }
    
    public String getNamespaceUri()
    {
        return m_namespaceUri;
    }
    
    public String getLocalName()
    {
        return m_localName;
    }
    
    public String toString()
    {
        // Null parts are skipped and present ones end with an asterisk. A name with uri u, prefix
        // p and local name l prints "u*p*l", one with only a local name prints just that name, and
        // one with nothing set prints "null".
        String ret = "";
        if(m_namespaceUri != null) ret += m_namespaceUri + "*";
        if(m_prefix != null) ret += m_prefix + "*";
        ret += m_localName;
        return ret;
    }
}
