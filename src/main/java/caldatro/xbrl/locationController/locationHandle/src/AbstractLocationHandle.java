/*
 * Holds the state shared by location handles: logical and physical URIs in normalized and original
 * form, the discovery stage, the parsed document, and maps that tie value objects, domain objects
 * and numeric IDs together. Subclasses supply the location controller, and document reading,
 * namespace lookup and close all go through it. The document is read lazily through the
 * controller's reader. setTargetNamespaceUri derives the primary prefix from that document's root
 * declarations, so the document must be loaded before it is called. allocateDomainObjectMap must
 * be called before mapIDToDO, and close empties the caches and drops the handle from the
 * loaded-handles map.
 */
package caldatro.xbrl.locationController.locationHandle.src;

import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationController;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IReader;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.common.xml.src.IAggregateUriResolver;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;

public abstract class AbstractLocationHandle implements ILocationHandle, Serializable
{

    protected String m_logicalUri = null;
    protected String m_physicalUri = null;
    protected String m_classificationUri = null;
    protected String m_namespaceUri = null;
    /**
     * Transient, so a deserialized handle has a null stream until setStream is called again.
     */
    protected transient FileChannel m_stream = null;

    /**
     * When set, both getRelatedPhysicalUri methods use this in place of the physical URI.
     */
    protected String m_minorPhysicalUri = null;
    /**
     * Hold the values exactly as passed in, before normalization.
     */
    protected String m_originalPhysicalUri = null;
    protected String m_originalLogicalUri = null;

    /**
     * Value Object to Domain-Object relationship
     */
    protected HashMap m_voObjects = new HashMap();

    /**
     * Domain-Object to ID relationship
     */
    protected HashMap m_doObjects = new HashMap();
    /**
     * Compiled XPath expressions keyed by the expression text; close empties it.
     */
    protected HashMap m_expressionCache = new HashMap();
    /**
     * Indexed by ID and the reverse of m_doObjects. allocateDomainObjectMap sizes it and mapIDToDO
     * fills it.
     */
    protected Object[] m_doObjectIDs;

    /**
     * Discovery stage of this location
     */
    protected DiscoveryStage m_stage = DiscoveryStage.NewNode;

    /**
     * File document
     */
    private Object m_document = null;

    /**
     * Prefix of the primary namespace
     */
    protected String m_primaryPrefix = null;

    /**
     * Namespace uri of the primary namespace
     */

    private String m_targetNamespaceUri = null;

    /**
     * Primary domain object
     */
    private IIndexable m_primaryDO = null;

    /**
     * Type of this location handle
     */
    private int m_type = 0;

    /**
     * Whether this location handle requires multi-visit to its node for DTS
     * lookup
     */
    protected boolean m_requiresMultiRound = false;

    private boolean m_absolutePathFlag = false;

    /**
     * close removes the entry stored under this handle's physical URI. setLoadedLocationHandles
     * replaces the map, which lets several handles share one instance.
     */
    private HashMap m_loadedLHs = new HashMap();

    private IMemoRegistry m_memoRegistry = null;

    /**
     * getAggregateUriResolver creates this on first use unless it was set beforehand.
     */
    private IAggregateUriResolver m_resolver = null;

    /**
     * 
     * {@inheritDoc}
     */
    public ICompiledExpression getCompiledExpression(String xPathExpr)
    {

        return (ICompiledExpression) m_expressionCache.get(xPathExpr);
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setCompiledExpression(String xPathExpr, ICompiledExpression expression)
    {

        m_expressionCache.put(xPathExpr, expression);
    }

    /**
     * Returns the control specific to a particular type of file
     */
    public abstract ILocationController getLocationControl();

    /**
     * 
     * {@inheritDoc}
     */
    public String getPhysicalUri()
    {
        return m_physicalUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setPhysicalUri(String physicalUri)
    {
        // The raw value is kept first, so getUnNormalizedPhysicalUri returns what the caller
        // passed while getPhysicalUri and getDTSKey return the normalized form.
        m_originalPhysicalUri = physicalUri;
        m_physicalUri = AggregateUriResolver.normalize(physicalUri);
    }

    /**
     * 
     * {@inheritDoc}
     */
    public String getLogicalUri()
    {
        return m_logicalUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setLogicalUri(String logicalUri)
    {
        m_originalLogicalUri = logicalUri;
        logicalUri = AggregateUriResolver.normalize(logicalUri);
        m_logicalUri = logicalUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setUnNormalizedLogicalUri(String logicalUri)
    {
        // Only the original is changed; the normalized logical URI stays as setLogicalUri left it.
        m_originalLogicalUri = logicalUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public String getUnNormalizedLogicalUri()
    {
        return m_originalLogicalUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setUnNormalizedPhysicalUri(String physicalUri)
    {
        m_originalPhysicalUri = physicalUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public String getUnNormalizedPhysicalUri()
    {
        return m_originalPhysicalUri;
    }


    public void setAbsolutePathFlag(boolean absPath)
    {
        m_absolutePathFlag = absPath;
    }

    public boolean getAbsolutePathFlag()
    {
        return m_absolutePathFlag;
    }

    public void setLoadedLocationHandles(HashMap lhs)
    {
        m_loadedLHs = lhs;
    }

    public HashMap getLoadedLocationHandles()
    {
        return m_loadedLHs;
    }

    public void setMemoRegistry(IMemoRegistry memoRegistry)
    {
        m_memoRegistry = memoRegistry;
    }

    public IMemoRegistry getMemoRegistry()
    {
        return m_memoRegistry;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public int getLocationHandleType()
    {
        return m_type;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setLocationHandleType(int type)
    {
        m_type = type;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setClassificationUri(String classificationUri)
    {
        m_classificationUri = classificationUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public String getClassificationUri()
    {
        return m_classificationUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setNamespaceUri(String namespaceUri)
    {
        m_namespaceUri = namespaceUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public String getNamespaceUri()
    {
        return m_namespaceUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setPrimaryDomainObject(IIndexable primaryDO)
    {
        m_primaryDO = primaryDO;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public IIndexable getPrimaryDomainObject()
    {
        return m_primaryDO;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public String getDTSKey()
    {
        // The normalized physical URI serves as the DTS key, so two handles whose physical URIs
        // normalize alike share a key.
        return m_physicalUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setTargetNamespaceUri(String tns)
    {
        m_targetNamespaceUri = tns;
        // Reads m_document directly rather than calling getDocument, so the document must already
        // be loaded for its root declarations to be found.
        IValueObjectAdapter adapter = this.getLocationControl().getAdapter();
        Object rootNode = adapter.getRootNode(m_document);
        HashMap namespaceDeclarations = adapter.getNamespaceDeclarations(rootNode, false);
        Iterator namespaceDeclarationsEnum = namespaceDeclarations.entrySet().iterator();
        Utility.resetIterator(namespaceDeclarationsEnum);
        while (namespaceDeclarationsEnum.hasNext())
        {
            Map.Entry de = (Map.Entry) namespaceDeclarationsEnum.next();

            String namespaceUri = (String) de.getValue();
            String prefix = (String) de.getKey();
            // Declarations map attribute names to URIs. For xmlns:ex mapped to tns, the name
            // splits into xmlns and ex, so ex becomes the primary prefix. The targetNamespace
            // attribute itself is skipped. The first other match ends the loop, even a bare xmlns
            // declaration, which splits into one part and leaves the prefix unchanged.
            if (namespaceUri.equals(tns))
            {
                if (!prefix.equals("targetNamespace"))
                {
                    String[] parts = prefix.split(":");
                    if (parts.length == 2)
                    {
                        m_primaryPrefix = parts[1];
                    }
                    break;
                }
            }
        }

    }

    /**
     * 
     * {@inheritDoc}
     */
    public String getTargetNamespaceUri()
    {
        return m_targetNamespaceUri;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public String getPrimaryPrefix()
    {
        return m_primaryPrefix;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public boolean requiresMultiRound()
    {
        return m_requiresMultiRound;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public abstract IPrefixResolver getPrefixResolver();

    /**
     * 
     * {@inheritDoc}
     */
    public abstract IXPathEvaluator getEvaluator();

    /**
     * 
     * {@inheritDoc}
     */
    public Object getDocument()
    {
        // The document is read only while it is unset, and later calls return the cached one. If
        // there is no reader or reading throws, null is returned and the next call tries again.
        if (m_document == null)
        {
            try
            {
                IReader reader = getLocationControl().getReader();
                if (reader != null)
                {
                    synchronized (this)
                    {
                        m_document = reader.read(this);
                        synchronized (this)
                        {
                            // XMLUtils.removeWhiteSpace is applied to the root node right after
                            // reading, before the document is returned.
                            XMLUtils.removeWhiteSpace(getLocationControl().getAdapter().getRootNode(m_document), false);
                        }
                    }
                }
            }
            catch (Exception e)
            {
            	// Leave the document unset; callers see the missing document.
            }
        }

        return m_document;
    }

    public void setAggregateUriResolver(IAggregateUriResolver resolver)
    {
        m_resolver = resolver;
    }

    public IAggregateUriResolver getAggregateUriResolver()
    {
        if (m_resolver == null)
        {
            m_resolver = new AggregateUriResolver();
        }
        return m_resolver;
    }

    public void setStream(FileChannel stream)
    {

        this.m_stream = stream;
    }

    public void setStream(InputStream stream)
    {
    }

    public FileChannel getStream()
    {

        return this.m_stream;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void mapVOToDO(Object valueObject, Object domainObject)
    {
        if (valueObject == null)
        {
            return;
        }

        // A value object first maps straight to one domain object. A second mapping, when the
        // stored object is an IXbrlDomain, turns the entry into an ArrayList of both, and later
        // ones append. Mapping v to d1, d2 and d3 leaves [d1, d2, d3], while a single mapping
        // leaves d1 itself, so getDomainObject may return either form.
        Object oldDOs = m_voObjects.get(valueObject);
        if (oldDOs == null)
        {
            m_voObjects.put(valueObject, domainObject);
        }
        else if (oldDOs instanceof IXbrlDomain)
        {
            ArrayList newList = new ArrayList();
            newList.add(oldDOs);
            newList.add(domainObject);
            if (newList != null)
            {
                m_voObjects.put(valueObject, newList);
            }
        }
        else
        {
            ArrayList curList = (ArrayList) oldDOs;
            curList.add(domainObject);
        }
    }

    /**
     * 
     * {@inheritDoc}
     */
    public DiscoveryStage getDiscoveryStage()
    {
        return m_stage;
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void setDiscoveryStage(DiscoveryStage stage)
    {
        m_stage = stage;
    }

    public void mapIDToDO(int id, IXbrlDomain domainObject) throws LocationControllerException
    {
        if (domainObject == null)
        {
            return;
        }
        // IDs index into the array from allocateDomainObjectMap, so it must be allocated first and
        // the id must be below its length.
        if (this.m_doObjectIDs == null)
        {
            throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInDTSLookup");
        }
        // Both directions are recorded, so getIDFromDomainObject and getDomainObjectFromID agree
        // for this pair.
        m_doObjects.put(domainObject, new Integer(id));
        m_doObjectIDs[id] = domainObject;
    }

    public Object getDomainObject(Object valueObject)
    {
        if (m_voObjects.containsKey(valueObject))
        {
            return m_voObjects.get(valueObject);
        }
        return null;
    }

    public IXbrlDomain getDomainObjectFromID(int id)
    {
        // Returns null for an id past the allocated array or before any allocation.
        if (m_doObjectIDs != null && id < m_doObjectIDs.length)
        {
            return (IXbrlDomain) m_doObjectIDs[id];
        }
        return null;
    }

    public boolean hasObjects()
    {
        // True once a non-empty array has been allocated, whether or not any slot is filled.
        if (m_doObjectIDs != null && this.m_doObjectIDs.length > 0)
        {
            return true;
        }
        return false;
    }

    public void allocateDomainObjectMap(int objectCount)
    {
        // Replaces any earlier array and drops its ID slots, while m_doObjects keeps its entries.
        this.m_doObjectIDs = new Object[objectCount];
    }

    public int getIDFromDomainObject(IXbrlDomain domainObject)
    {
        // -1 stands for both a null argument and an object that was never given an ID.
        if (domainObject == null)
        {
            return -1;
        }
        if (m_doObjects.containsKey(domainObject))
        {
            return ((Integer) m_doObjects.get(domainObject)).intValue();
        }
        return -1;
    }

    public String getMinorPhysicalUri()
    {
        return m_minorPhysicalUri;
    }

    public void setMinorPhysicalUri(String physicalUri)
    {
        m_minorPhysicalUri = physicalUri;
    }

    /**
     * {@inheritDoc}
     */
    public void close()
    {
        // Resets the handle to empty caches and the NewNode stage, closes its controller, and
        // removes it from the loaded-handles map under its physical URI.
        m_voObjects.clear();
        m_doObjects.clear();
        m_expressionCache.clear();
        m_stage = DiscoveryStage.NewNode;
        ILocationController lc = this.getLocationControl();
        if (lc != null)
        {
            lc.close();
            lc = null;
        }
        this.m_loadedLHs.remove(this.getPhysicalUri());
    }

    public String getRelatedPhysicalUri(ILocationHandle relatedLH) throws UnsupportedEncodingException
    {
        String physicalUri = relatedLH.getPhysicalUri();
        // If the related handle has a minor physical URI, that URI replaces its physical URI as
        // the target.
        if (relatedLH.getMinorPhysicalUri() != null)
        {
            physicalUri = relatedLH.getMinorPhysicalUri();
        }
        return getRelatedPhysicalUri(physicalUri);
    }

    public String getRelatedPhysicalUri(String relatedPath) throws UnsupportedEncodingException
    {
        // The base for the relative path is this handle's minor physical URI when set, else its
        // physical URI. Utility.relativeFilePath computes the result from the two.
        if (getMinorPhysicalUri() != null)
        {
            return Utility.relativeFilePath(getMinorPhysicalUri(), relatedPath, false, true);
        }
        else
        {
            return Utility.relativeFilePath(getPhysicalUri(), relatedPath, false, true);
        }
    }
}
