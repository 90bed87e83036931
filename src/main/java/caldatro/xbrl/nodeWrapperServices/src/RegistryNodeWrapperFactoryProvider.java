/*
 * Provider that looks factory classes up by logical URI in the CoreRegistry singleton.
 */
package caldatro.xbrl.nodeWrapperServices.src;

import caldatro.xbrl.common.registry.src.CoreRegistry;
import caldatro.xbrl.common.registry.src.IRegistry;
import caldatro.xbrl.common.registry.src.RegistryException;

public class RegistryNodeWrapperFactoryProvider extends AbstractNodeWrapperFactoryProvider
{
	private IRegistry m_registry = CoreRegistry.getInstance();

	public RegistryNodeWrapperFactoryProvider() throws RegistryException
	{
		super();
	}

	protected Class createType(String logicalUri)
	{
		Class type = null;
		try
		{
			// Any lookup failure prints an UnknownFactoryImplementation trace and returns null,
			// which the base class then caches, so the registry is not asked again for that URI.
			type = m_registry.lookupType(logicalUri);
		}
		catch (Exception e)
		{
			try
			{
				throw new NodeWrapperException("memo://caldatro.com/Xbrl/Common/Xml#UnknownFactoryImplementation",
						new String[] { logicalUri });
			}
			catch (NodeWrapperException e1)
			{
				e1.printStackTrace();
			}
		}
		return type;
	}
}
