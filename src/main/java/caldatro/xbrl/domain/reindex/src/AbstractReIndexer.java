/*
 * Serves as the base for re-indexers. The constructor splits a prefixed source hint into a
 * resolved namespace and a local name, and compareTo sorts re-indexers by ascending order value.
 * Protected helpers read and write per-thread slots of the Configuration singleton to get the
 * trace flag, the indent depth and the current DTS. Subclasses implement reIndex and call
 * incrementSpacing and decrementSpacing in pairs, so the thread's indent depth returns to where it
 * was.
 */
package caldatro.xbrl.domain.reindex.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IReIndexer;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.saxon.src.SaxonPrefixResolver;

public abstract class AbstractReIndexer implements IReIndexer, Comparable, Serializable
{
    protected ReIndexerSourceType m_reindexSource;
    protected int m_order;
    protected String m_sourceHint;
    protected String m_sourceHintNS;
    protected String m_sourceHintLocalName;
    protected String[] m_force;
    protected IPrefixResolver m_prefixResolver;
    private int m_traceCount;


    public AbstractReIndexer(ReIndexerSourceType reindexSource, String sourceHint, String[] force, int order,
                             IPrefixResolver prefixResolver)
    {
        m_reindexSource = reindexSource;
        m_sourceHint = sourceHint;
        m_force = force;
        m_order = order;

        // Example: "xbrli:periodType" gives the namespace the resolver binds to "xbrli" and the
        // local name "periodType", and with no resolver the namespace stays null. A hint with
        // extra colons such as "a:b:c" splits into three parts, so only "a" is kept as the local
        // name.
        if (sourceHint != null && sourceHint.indexOf(":") > -1)
        {
            // this is a name sourceHint
            String[] attributeParts = sourceHint.split(":");
            if (attributeParts.length == 2)
            {
                m_sourceHintNS = prefixResolver != null ? prefixResolver.resolvePrefix(attributeParts[0]) : null;
                m_sourceHintLocalName = attributeParts[1];
            }
            else
            {
                m_sourceHintLocalName = attributeParts[0];
            }
        }
        else
        {
            m_sourceHintLocalName = sourceHint;
        }

        // With a null resolver, m_prefixResolver stays null, so getPrefixResolver returns null to
        // subclasses.
        if (prefixResolver != null)
        {
            m_prefixResolver = new SaxonPrefixResolver(prefixResolver);
        }
    }


    /**
     * This method is called to compare the order property of two ReIndexers.
     *
     * @param obj the source ReIndexer with which the order property will be compared to.
     * @return -1 if this object is to be executed first, 0 if both have the same order, 1 otherwise.
     */
    public int compareTo(Object obj)
    {
        // The argument must be an IReIndexer, or the cast throws ClassCastException.
        IReIndexer compareReIndexer = (IReIndexer) obj;

        // The three branches cover every int comparison, so this -1 is always replaced. For
        // example, orders 0 and 1 give -1, so order 0 runs first.
        int ret = -1;
        int compareOrder = compareReIndexer.getOrder();
        if (m_order < compareOrder)
        {
            ret = -1;
        }
        else if (m_order == compareOrder)
        {
            ret = 0;
        }
        else if (m_order > compareOrder)
        {
            ret = 1;
        }

        return ret;
    }


    protected boolean getTrace()
    {
        boolean trace = false;
        // Returns false unless the trace slot of the current thread holds a Boolean.
        Object data = Configuration.getInstance().getThreadData(Thread.currentThread(), Configuration.c_traceSlot);
        if (data instanceof Boolean)
        {
            trace = (Boolean) data;
        }

        return trace;
    }


    protected String getSpacing()
    {
        Object data = Configuration.getInstance().getThreadData(Thread.currentThread(), Configuration.c_traceCountSlot);
        // If the slot holds no Integer, the count this instance last saw is kept. Call this before
        // incrementSpacing so the counter starts from the thread's current depth.
        if (data instanceof Integer)
        {
            m_traceCount = (Integer) data;
        }

        return Utility.makeIndentStr(m_traceCount);
    }


    protected IDTS getDTS()
    {
        IDTS dts = null;
        // Returns null when the lock slot holds no IDTS, so callers must check for null before
        // using the DTS.
        Object data = Configuration.getInstance().getThreadData(Thread.currentThread(), Configuration.c_lockSlot);
        if (data instanceof IDTS)
        {
            dts = (IDTS) data;
        }
        return dts;
    }


    protected String incrementSpacing()
    {
        // Writes the new depth back to the thread slot. Nested re-indexers on the same thread then
        // indent from this level.
        m_traceCount++;
        String spacing = Utility.makeIndentStr(m_traceCount);
        Configuration.getInstance().setThreadData(Thread.currentThread(), Configuration.c_traceCountSlot, Integer.valueOf(Integer.toString(m_traceCount)));
        return spacing;
    }


    protected String decrementSpacing()
    {
        m_traceCount--;
        String spacing = Utility.makeIndentStr(m_traceCount);
        Configuration.getInstance().setThreadData(Thread.currentThread(), Configuration.c_traceCountSlot, Integer.valueOf(Integer.toString(m_traceCount)));
        return spacing;
    }


    public int getOrder()
    {
        return m_order;
    }


    public IPrefixResolver getPrefixResolver()
    {
        return m_prefixResolver;
    }


    public boolean supportsSource(ReIndexerSourceType source)
    {
        // The types are compared by reference, so only the exact configured source type matches.
        if (m_reindexSource == source)
        {
            return true;
        }
        return false;
    }


    public ReIndexerSourceType getSource()
    {
        return m_reindexSource;
    }


    public String getSourceHint()
    {
        return m_sourceHint;
    }


    public String getSourceHintNS()
    {
        return m_sourceHintNS;
    }


    public String getSourceHintLocalName()
    {
        return m_sourceHintLocalName;
    }


    public String[] getForce()
    {
        return m_force;
    }


    public abstract void reIndex(IXbrlDomain sender, IXbrlDomain domainObject, ReIndexerSourceType source, String sourceHint, String[] force)
            throws CoreException;
}
