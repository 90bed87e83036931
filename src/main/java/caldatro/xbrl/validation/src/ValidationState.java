/*
 * Holds process-wide validation settings in one lazily created instance: validations keyed by
 * classification URI, function resolvers keyed by logical URI, a factory, a domain-object memo URI
 * and the memo registry. The pattern loader writes its per-pattern failures into that registry.
 * Each map keeps one entry per key, and the latest addition replaces any earlier one.
 */
package caldatro.xbrl.validation.src;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;

public class ValidationState
{
	private HashMap m_validations = new HashMap();
	private String m_domainObjectToMemoUri;
	private IValidationFactory m_factory;
	
	private HashMap m_functionResolvers = new HashMap();
	
	private IMemoRegistry m_memoRegistry = null;
	
	/**
	 * Assigned only by getInstance, on its first call, and never reset afterwards.
	 */
	private static ValidationState m_singleton = null;
	
	//===============================================================================================
	// ValidationState Overloads
	//===============================================================================================
	
	private ValidationState()
	{
		// intentionally left empty
	}
	
	public static ValidationState getInstance()
	{
		if( m_singleton == null )
		{
			// create the singleton instance
			m_singleton = new ValidationState();
		}

		// return instance
		return m_singleton;
	}	

	/**
	 * Each entry pairs a logical URI with the resolver stored by addFunctionUriResolver; the
	 * iterator walks the live map.
	 */
	public Iterator getFunctions()
	{
		return m_functionResolvers.entrySet().iterator();		
	}
	
	public void addValidations( HashMap dictionary )
	{
		// Entries are stored under each validation's own classification URI, not the dictionary
		// key, so two values that share a URI leave only the one iterated last.
		Iterator i = dictionary.entrySet().iterator();
		while( i.hasNext() == true )
		{
			// add the validation
			Map.Entry entry = (Map.Entry)i.next();
			IValidation validation = (IValidation)entry.getValue();
			String classificationUri = validation.getClassificationUri();
			// Any existing entry for this URI is dropped first, so the newest validation wins.
			if( m_validations.containsKey( classificationUri ) == true )
			{
				m_validations.remove( classificationUri );
			}
			m_validations.put( classificationUri, validation );
		}
	}

	public void addValidation( IValidation validation )
	{
		String key = validation.getClassificationUri();
		if( m_validations.containsKey( key ) == true )
		{
			m_validations.remove( key );
		}
		m_validations.put( key, validation );
	}

	public IValidationFactory getFactory()
	{
		return m_factory;
	}

	public void setFactory( IValidationFactory factory )
	{
		m_factory = factory;
	}

	/**
	 * Returns the live map itself, so callers see later additions and the effect of clean.
	 */
	public HashMap getValidations()
	{
		return m_validations;
	}

	public void setDomainObjectToMemoUri( String classificationUri )
	{
		m_domainObjectToMemoUri = classificationUri;
	}

	public String getDomainObjectToMemoUri()
	{
		return m_domainObjectToMemoUri;
	}

	/**
	 * A later resolver for the same logical URI replaces the earlier one.
	 */
	public void addFunctionUriResolver( String logicalUri, IFunctionUriResolver resolver )
	{
		if( m_functionResolvers.containsKey( logicalUri ) == true )
		{
			m_functionResolvers.remove( logicalUri );			
		}
		m_functionResolvers.put( logicalUri, resolver );
	}

	public IFunctionUriResolver getFunctionUriResolver( String logicalUri )
	{
		// Null when no resolver was registered under that logical URI.
		return (IFunctionUriResolver)m_functionResolvers.get( logicalUri );
	}
	
	/**
	 * @return IMemoRegistry - used to hold memo logs during processing.
	 */
	public IMemoRegistry getMemoRegistry()
	{
		// Null until setMemoRegistry is called; load fetches it and adds a memo for each pattern
		// that fails to process.
		return m_memoRegistry;
	}

	/**
	 * @param memoRegistry - used to hold memo logs during processing.
	 */
	public void setMemoRegistry( IMemoRegistry memoRegistry )
	{
		synchronized( this )
		{
			m_memoRegistry = memoRegistry;
		}
	}

	/**
	 * Empties the validations and resolvers only; the factory, domain-object memo URI and memo
	 * registry keep their values.
	 */
	protected void clean()
	{
		// clean up resources
		m_validations.clear();
		m_functionResolvers.clear();
	}
}
