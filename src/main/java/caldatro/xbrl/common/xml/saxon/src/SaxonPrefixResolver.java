package caldatro.xbrl.common.xml.saxon.src;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.src.IPrefixResolver;

/// <summary>
/// 	<para>This prefix resolver will be supplied yo all engine of xpath query, the object is to provide prefixes of instance to the engine.</para>
/// </summary>
public class SaxonPrefixResolver implements IPrefixResolver {
    // 儲存前綴字眼(Key)對應的 URI(Value)。
    private HashMap m_prefixes;

    private final String c_EmptyNS = "";
    private final String c_DefaultXmlNS = "xml";

    /**
     * This array runs parallel to c_defaultUri: the prefix at index i binds to the URI at index i.
     * Keep both arrays in the same order and length.
     */
    private String[] c_defaultPrefix = { "fn",
                                         "err",
                                         "exslt_common",
                                         "exslt_dates_and_times",
                                         "exslt_math",
                                         "random",
                                         "exslt_sets",
                                         "java_type",
                                         "local",
                                         "ms_xsl",
                                         "xdt",
                                         "xhtml",
                                         "xslt",
                                         "xml"};
    private String[] c_defaultUri = { "http://www.w3.org/2004/10/xpath-functions",
                                      "http://www.w3.org/2004/10/xqt-errors",
		                              "http://exslt.org/common",
		                              "http://exslt.org/dates-and-times",
		                              "http://exslt.org/math",
		                              "http://exslt.org/random",
		                              "http://exslt.org/sets",
		                              "http://saxon.sf.net/java-type",
		                              "http://www.w3.org/2004/10/xquery-local-functions",
		                              "http://www.w3.org/TR/WD-xsl",
		                              "http://www.w3.org/2004/10/xpath-datatypes",
		                              "http://www.w3.org/1999/xhtml",
		                              "http://www.w3.org/1999/XSL/Transform",
		                              "http://www.w3.org/XML/1998/namespace"};

    
    /**
     * Resolve the given prefix to a namespace.
     *
     * @param prefix The prefix to resolve, which may be an empty string.
     *
     * @return The namespace that the given prefix maps to, or null if the
     *         given prefix is not bound to a namespace.
     */
    public String resolvePrefix(String prefix)
    {
        return (String)m_prefixes.get(prefix);	
    }

    /// <summary>
    /// XML 命名空間。
    /// </summary>
    /// <remark>
    ///     Namespace URI: http://www.xbrl.org/2003/instance
    /// </remark>
    public final String c_XmlNamespaceUri = "http://www.xbrl.org/2003/instance";
	
	/** Default constructor */
	public SaxonPrefixResolver() { 
		m_prefixes = new HashMap();
        addDefaultNamespaces();
	}
	
	/** Copy Constructor */
	public SaxonPrefixResolver(IPrefixResolver resolver) {
		m_prefixes = new HashMap();
        addDefaultNamespaces();
		// Imported bindings come after the defaults, so an imported prefix such as "fn" replaces
		// the default URI.
		importNamespaces(resolver);	
	}
    
    /** Import the namespaces of another resolver */
    protected void importNamespaces(IPrefixResolver resolver)
    {
        Iterator e = resolver.getPrefixes();
        Map.Entry me = null;
        String prefix = null;
        String ns = null;
        while (e.hasNext())
        {
            // Entries must be Map.Entry. Keys and values go through toString, so a null key or
            // value throws a NullPointerException.
            me = (Map.Entry)e.next();
            prefix = me.getKey().toString();
            ns = me.getValue().toString();
            
            m_prefixes.put(prefix, ns);
        }
    }
    
    /** Import the namespaces of a prefix map */
    protected void importNamespaces(HashMap map)
    {
        Iterator e = map.entrySet().iterator();
        Map.Entry de = null;
        String prefix, ns;
        while (e.hasNext())
        {
            de = (Map.Entry)e.next();
            // Keys and values must be Strings or a ClassCastException is thrown. Null values are
            // stored as they are, unlike the other overload.
            prefix = (String) de.getKey();
            ns = (String)de.getValue();
            m_prefixes.put(prefix, ns);
        }
    }
    
    /** Add default namespace map */
    protected void addDefaultNamespaces()
    {
        // The loop stops at the shorter array, so an extra entry in either array is ignored.
        for (int i = 0, j = 0; i < c_defaultPrefix.length && j < c_defaultUri.length; i++, j++) 
        {
            String prefix = c_defaultPrefix[i];
            String uri = c_defaultUri[j];

            addNamespace(prefix, uri);
        }
    }

    /// <summary>
    /// 以給予的前綴字眼集合類別來建構。
    /// </summary>
    /// <param name="prefixMap">前綴字眼集合。</param>
    /// <remarks>
    ///     前綴字眼集合的資料結構必須為
    ///         {{Key:前綴字眼, Value:URI},...}
    ///     此項的用法為以複製的方式由外部匯入一前綴字眼集合。此過程會一一將前綴加入儲存集合中。
    ///     若前綴已經存在於儲存集合中者，會進行更改(可能會無預期的結果)。
    /// </remarks>
    public SaxonPrefixResolver(HashMap prefixMap)
    {
        // 建立新的索引器。
        m_prefixes = new HashMap();
        addDefaultNamespaces();
        
        importNamespaces(prefixMap);
    }

    /**
     * @return Always false.
     */
    public boolean handlesNullPrefixes() 
    {
        return false;
    }

    /**
     * @return Get the URI for the prefix string &quot;&quot;.
     */
    public String getBaseIdentifier() 
    {
        // No default binds "", so this is null until a caller adds an empty prefix.
        return (String)m_prefixes.get("");
    }

    /**
     * Get the namespace that corresponds to a given prefix.
     *
     * @param prefix
     *            the prefix to look up
     * @return the corresponding namespace URI, or null if unbound in this
     *         context
     */
    public String getNamespaceForPrefix(String prefix) 
    {
        // 嘗試由儲存集合中取出對應的值。
        return (String)m_prefixes.get(prefix);
    }
	/**
     * Add additional namespaces to the map
     */
    public void addNamespace(String prefix, String namespaceIdentifier) 
    {
        // An existing binding for the prefix is replaced.
        m_prefixes.put(prefix, namespaceIdentifier);
    }

    /**
     * Test for the precence of namespace identifier.
     */
    public boolean containsPrefix(String prefix) 
    {
        return m_prefixes.containsKey(prefix);
    }
    
    /**
     * Get an enumeration of prefixes. The Saxon implementation returns
     * prefixes in an arbitrary order.
     */
    public Iterator getPrefixes() 
    {
        // The iterator walks the live map. Adding or clearing prefixes while iterating throws a
        // ConcurrentModificationException. The copy constructor relies on these entries being
        // Map.Entry.
        return m_prefixes.entrySet().iterator();
    }
    
    /**
     * Clear the contents of the map.
     */
    public void clear() 
    {
        // The default prefixes are removed too and are not restored.
        m_prefixes.clear();
    }

}
