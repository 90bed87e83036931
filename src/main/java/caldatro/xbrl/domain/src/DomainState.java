package caldatro.xbrl.domain.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.pattern.src.IPatternSet;
import caldatro.xbrl.common.pattern.src.ValueObjectPatternSet;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.domain.query.queryRegistry.src.IDTSQueryFactory;

/**
 * Process-wide state of the domain layer, held in one instance per class loader: the template
 * dictionary, the DTS query factory and the location-controller pattern sets.
 * <p>
 * Several classes read the template dictionary in static initialisers (DTSDiscoverer, DOBuilder,
 * the validation resolvers), so the domain package initialisers must have filled it before those
 * classes load.
 */
public class DomainState
{
	/**
	 * Classification URI to ITemplate; set by the xbrl21Domain package initializer.
	 */
	private HashMap m_templateDictionary = new HashMap();
	private IDTSQueryFactory m_dtsQueryFactory = null;

	/**
	 * Pattern set name ("Peek", "Taxonomy", "Linkbase", "Instance") to its loaded IPatternSet.
	 */
	private HashMap m_xbrlLocationControllerPatterns = new HashMap();

	private static DomainState m_singleton = null;

	//===============================================================================================
	// DomainState Overloads
	//===============================================================================================

	private DomainState()
	{
		// intentionally left empty
	}

	public static synchronized DomainState getInstance()
	{
		// The instance is created on first use.
		if( m_singleton == null )
		{
			// create the singleton instance
			m_singleton = new DomainState();
		}

		// return instance
		return m_singleton;
	}

	/**
	 * Returns the live map, so a caller's changes alter the shared state.
	 */
	public HashMap getTemplateDictionary()
	{
		return m_templateDictionary;
	}

	public void setTemplateDictionary( HashMap templateDictionary )
	{
		m_templateDictionary = templateDictionary;
	}

	public IDTSQueryFactory getDTSQueryFactory()
	{
		return m_dtsQueryFactory;
	}

	public void setDTSQueryFactory( IDTSQueryFactory factory )
	{
		m_dtsQueryFactory = factory;
	}

	/**
	 * Returns the location-controller pattern set registered under the given name. On first request
	 * the set is loaded from the physical URI the configuration file gave for that name
	 * (XbrlLocationControllerPatternPath) and cached; later requests return the same set.
	 * @param name the pattern set name: "Peek", "Taxonomy", "Linkbase" or "Instance"
	 * @return the pattern set, or null if the configuration names no file for it
	 * @throws CoreException if the pattern file cannot be loaded
	 */
	public IPatternSet getXbrlLocationControllerPattern( String name ) throws CoreException
	{
		synchronized( m_xbrlLocationControllerPatterns )
		{
			IPatternSet patternSet = (IPatternSet)m_xbrlLocationControllerPatterns.get( name );
			if( patternSet == null )
			{
				String physicalUri = Configuration.getInstance().getXbrlLocationControllerPatternPhysicalUri( name );
				if( physicalUri == null )
				{
					return null;
				}
				patternSet = new ValueObjectPatternSet();
				patternSet.loadPattern( physicalUri );
				m_xbrlLocationControllerPatterns.put( name, patternSet );
			}
			return patternSet;
		}
	}

	/**
	 * Drops the template dictionary, the query factory and the loaded pattern sets. The dictionary
	 * is replaced, not emptied, so classes that kept a reference to the old dictionary still see it.
	 */
	protected void clean()
	{
		// clean up resources
		m_templateDictionary = new HashMap();
		m_dtsQueryFactory = null;
		synchronized( m_xbrlLocationControllerPatterns )
		{
			m_xbrlLocationControllerPatterns.clear();
		}
	}
}
