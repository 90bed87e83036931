package caldatro.xbrl.common.xml.src;

import java.io.File;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.utility.src.XMLUtils;

/**
 * <p>Title: XMLEntityResolver.java</p>
 * <p>Description: This component is the owner of the entity resolver for various
 * XML parsers. The EntityResolver interface is implemented to provide XMl parsers
 * an object which knows where the entities are located at physical devices. This
 * is also used in validating the XML docs against W3C schemas.</p>
 */

public class XMLEntityResolver implements org.xml.sax.EntityResolver, Serializable
{
    /**
     * m_lh is the location handle for the schema the instance was loaded with
     */
    private ILocationHandle m_lh = null;

    /**
     * m_dts is the DTS to which the instance is contributing to. This is used
     * to resolve some where in memory resource.
     */
    private IDTS m_dts = null;


    /**
     * Creates a resolver without a location handle or DTS.
     */
    public XMLEntityResolver()
    {
    }

    /**
     * The constructor for the class. The Location handle for the instance is passed as the
     * parameter to enable this object to resolve where the relative paths
     * are resolved against.
     * @param lh - The location handle to reslve the relative paths.
     */
    public XMLEntityResolver(ILocationHandle lh)
    {
        m_lh = lh;
    }

    /**
     * The constructor for the class. The Location handle for the instance is passed as the
     * parameter to enable this object to resolve where the relative paths
     * are resolved against.
     * @param dts - The DTS used to find in-memory documents.
     * @param lh - The location handle to reslve the relative paths.
     */
    public XMLEntityResolver(IDTS dts, ILocationHandle lh)
    {
        m_dts = dts;
        m_lh = lh;
    }

    /**
     * getLocationHandleForAbsoluteUri will crawl the DTS to return the stored location handle
     * @param absoluteUri
     * @return the matching location handle, or null if none is found
     * @throws CoreException
     */
    private ILocationHandle
    getLocationHandleForAbsoluteUri(String absoluteUri)
    throws CoreException
    {
        // Requires a location handle. Its aggregate resolver turns absoluteUri into a physical URI
        // before any comparison.
        IAggregateUriResolver aur = m_lh.getAggregateUriResolver();
        // if the absoluteUri is the same as the loading instance's location handle we are done
        // the absoluteUri is first resolved to a physical Uri
        absoluteUri = aur.resolveToPhysicalUri(null, null, absoluteUri, m_lh);

        // The loading document's own handle matches on either its physical or its logical URI.
        if(absoluteUri.equals(m_lh.getPhysicalUri()) || absoluteUri.equals(m_lh.getLogicalUri()))
            return m_lh;


        // First pass: an exact match on a node's physical URI, or on its logical URI when it has
        // one.
        for(Iterator nodes = m_dts.getAllDtsNodes().getEnumerator(); nodes.hasNext();)
        {
            IDTSNode currentNode =(IDTSNode)nodes.next();
            ILocationHandle lh = currentNode.getLocationHandle();
            if(lh.getPhysicalUri().equals(absoluteUri))
                return currentNode.getLocationHandle();
            else if(lh.getLogicalUri() != null && lh.getLogicalUri().equals(absoluteUri))
                return currentNode.getLocationHandle();
        }

        // trying to resolve the path by stripping it down till last file and comparing it with the lh
		absoluteUri = absoluteUri.substring(absoluteUri.lastIndexOf(File.separator) +1);
        // Second pass: only file names are compared. A request for "a.xsd" matches a physical URI
        // ending in a separator followed by "a.xsd", or a logical URI ending in "/a.xsd". The
        // first node in DTS order with that name is returned.
        for(Iterator nodes = m_dts.getAllDtsNodes().getEnumerator(); nodes.hasNext();)
        {
            IDTSNode currentNode =(IDTSNode)nodes.next();
            ILocationHandle lh = currentNode.getLocationHandle();
            String lhUri = lh.getPhysicalUri();
            lhUri = lhUri.substring(lhUri.lastIndexOf(File.separator) +1);
            if(lhUri.equals(absoluteUri))
                return currentNode.getLocationHandle();
            else if(lh.getLogicalUri()!= null)
            {
                lhUri = lh.getLogicalUri();
                lhUri = lhUri.substring(lhUri.lastIndexOf("/") +1);
                if(lhUri.equals(absoluteUri))
                    return currentNode.getLocationHandle();
            }
        }

        // No node matched, and resolveEntity then throws.
        return null;
    }

    /**
     * resolveEntity resolves the entity systemID into an XML input source.
     * @param publicId
     * @param systemId - the system entity to resolve
     * @return an input source over the in-memory document, or null if there is no system id
     * @throws SAXException
     */
    public InputSource resolveEntity(String publicId, String systemId)
    throws SAXException
    {
        try{
           	// publicId is used only as a particle of the error thrown below.
           	String fileName = publicId;

			// replace %20s in the systemId with ' '
			if(systemId != null && systemId.indexOf("%20") != -1)
				systemId = systemId.replaceAll("%20", " ");

            // systemId has already had each "%20" turned into a space. baseLH is the same handle
            // as m_lh.
            ILocationHandle baseLH = m_lh;

            // some schemas have no system ids
            if(systemId == null || systemId.length() == 0)
                return null;
            else
            {
                // be sure to use the initial instance location handle to resolve the systemId
				IAggregateUriResolver aur= m_lh.getAggregateUriResolver();
                // systemId is resolved against the loading handle and cut to the text after the
                // last separator. A separator at index 0 is kept. The result is then resolved
                // again against the base handle. For example, "dir/b.xsd" becomes "b.xsd" before
                // the second resolve.
                String curPhysicalUri = aur.resolveToPhysicalUri(null, null, systemId, m_lh);
				int i = curPhysicalUri.lastIndexOf(File.separator);
				if(i > 0)
					curPhysicalUri = curPhysicalUri.substring(i+1);
                // resolving as per the base LH
				IAggregateUriResolver baseAur = baseLH.getAggregateUriResolver();
                curPhysicalUri = baseAur.resolveToPhysicalUri(null, null, curPhysicalUri, baseLH);

                // Without a DTS no in-memory document can be found, so control falls through to
                // the throw.
                if(m_dts != null)
                {
                    ILocationHandle curLH = getLocationHandleForAbsoluteUri(curPhysicalUri);
                    // check for the object type
                    if (curLH != null && curLH.getDocument() instanceof Document)
                    {
                        Document doc = (Document)curLH.getDocument();
                        XMLUtils xmlUtil = new XMLUtils();
                        StringReader reader = new StringReader(xmlUtil.getInnerXML(doc));
                        return new InputSource(reader);
                    }
                }
                // Every non-empty systemId that is not matched ends here. The particles are
                // publicId, systemId and null.
                throw new XmlValidationException(XmlValidationException.c_SchemaValidationEntityResolverError, new Object[] { fileName, systemId, null });
            }
        }
        catch(CoreException ce){
            // The SAX EntityResolver contract does not allow CoreException, so it is wrapped.
            throw new SAXException(ce);
        }
    }
}
