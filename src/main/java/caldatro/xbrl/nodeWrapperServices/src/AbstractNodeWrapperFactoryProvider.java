/*
 * Base provider that maps a logical URI to a node wrapper factory: the subclass's createType
 * supplies the factory class, which is cached per URI, and each getFactory call makes a new
 * instance of that class through its no-argument constructor.
 */
package caldatro.xbrl.nodeWrapperServices.src;

import java.util.HashMap;

import caldatro.xbrl.common.xml.src.INodeWrapperFactory;
import caldatro.xbrl.common.xml.src.INodeWrapperFactoryProvider;

abstract public class AbstractNodeWrapperFactoryProvider implements INodeWrapperFactoryProvider
{
	//
	// Provider hashmap
	//
	private HashMap m_cache = new HashMap();

	// //////////////////////////////////////////////////////////////////
	// Constructor
	// //////////////////////////////////////////////////////////////////

	public AbstractNodeWrapperFactoryProvider()
	{
	}

	// //////////////////////////////////////////////////////////////////
	// Helpers methods
	// //////////////////////////////////////////////////////////////////

	protected abstract Class createType(String logicalUri);

	// //////////////////////////////////////////////////////////////////
	// Interface
	// //////////////////////////////////////////////////////////////////

	public INodeWrapperFactory getFactory(String logicalUri)
	{
		Class type = null;
		// containsKey is used instead of a null check on get, so a URI for which createType
		// returned null is cached as null and createType is not asked again.
		if (m_cache.containsKey(logicalUri))
		{
			type = (Class)m_cache.get(logicalUri);
		}
		else
		{
			type = createType(logicalUri);
			m_cache.put(logicalUri, type);
		}
		INodeWrapperFactory inwf = null;
		try
		{
			// A missing type, or a class that cannot be instantiated or whose constructor is not
			// accessible, gives null; instantiation errors are only printed.
			if (type != null) inwf = (INodeWrapperFactory)type.newInstance();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return inwf;
	}
}
