/*
 * Process-wide map from logical factory URIs to node wrapper factory classes. getInstance adds the
 * Xerces factory class to the static map on its first call and returns the single instance;
 * lookupType reads the map and register adds classes loaded from a jar, both working on the same
 * static map whichever instance is used.
 */
package caldatro.xbrl.nodeWrapperServices.src;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import caldatro.xbrl.common.utility.src.JarClassLoader;
import caldatro.xbrl.nodeWrapperServices.xerces.src.XercesXmlNodeWrapperFactory;

public class NodeWrapperImplementationDictionary
{
	public static final String c_MsXmlNodeWrapperFactoryLogicalUri = "factory://caldatro.com/Xbrl/NodeWrapperServices#MS";
	public static final String c_XercesXmlNodeWrapperFactoryLogicalUri = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";

	/**
	 * Static, so entries added by register persist for the life of the class.
	 */
	private static HashMap s_ImplementationDictionary = new HashMap();
	private static NodeWrapperImplementationDictionary s_singleton = null;

	// //////////////////////////////////////////////////////////////////////////
	// Constructor
	// //////////////////////////////////////////////////////////////////////////

	private NodeWrapperImplementationDictionary()
	{
	}

	public static NodeWrapperImplementationDictionary getInstance()
	{
		if (s_singleton == null)
		{
			//
			// Create Xerces...
			//
			Class classType = new XercesXmlNodeWrapperFactory().getClass();
			s_ImplementationDictionary.put(c_XercesXmlNodeWrapperFactoryLogicalUri, classType);
			s_singleton = new NodeWrapperImplementationDictionary();
		}
		return s_singleton;
	}

	// //////////////////////////////////////////////////////////////////////////
	// Lookup/register interface methods
	// //////////////////////////////////////////////////////////////////////////

	public Class lookupType(String logicalUri)
	{
		// Returns null for a URI with no registered class.
		return (Class)s_ImplementationDictionary.get(logicalUri);
	}

	public void register(String logicalUri, String assembly, String type) throws NodeWrapperException
	{
		//
		// Let's try loading the implementation from the specified location.
		//
		JarClassLoader jloader = null;
		try
		{
			// The loader is built from a URL formed by appending the assembly name; a
			// MalformedURLException leaves it null, which becomes an InvalidAssembly error with
			// the assembly as particle.
			jloader = new JarClassLoader(new URL("http:\\localhost\\" + assembly));
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		if (jloader == null)
		{
			throw new NodeWrapperException("memo://caldatro.com/Xbrl/Common/Xml#InvalidAssembly",
					new String[] { assembly });
		}
		//
		// Validate that the assembly exposes the necessary type...
		//
		Class newType = null;
		try
		{
			// A class that cannot be found is reported as InvalidNodeWrapperType with the assembly
			// and type; on success the class replaces any entry already stored for that URI.
			newType = jloader.loadClass(type);
		}
		catch (ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
		}
		if (newType == null)
		{
			throw new NodeWrapperException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeWrapperType",
					new String[] { assembly, type });
		}

		//
		// Add implementation to map.
		//
		s_ImplementationDictionary.put(logicalUri, newType);
	}
}
