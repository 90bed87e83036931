/*
 * Resolves a logical URI to a Java type through the core plugin registry. It first asks the plugin
 * named by the Xbrl21Domain default implementation property, then the one named by the Domain
 * property, and reports a template exception when both fail.
 */
package caldatro.xbrl.domain.template.src;

import java.io.Serializable;

import caldatro.xbrl.common.registry.src.CoreRegistry;
import caldatro.xbrl.common.registry.src.IPluginRegisterInfo;
import caldatro.xbrl.common.registry.src.IRegistry;
import caldatro.xbrl.common.registry.src.RegistryException;

public class RegistryTemplateDictionaryBuilder extends
	AbstractTemplateDictionaryBuilder
	implements Serializable
{
	private IRegistry m_registry;

	public RegistryTemplateDictionaryBuilder() throws RegistryException
	{
		// Keeps the registry singleton for the builder's lifetime, and a RegistryException from
		// getInstance escapes the constructor.
		m_registry = CoreRegistry.getInstance();
	}	

	public Class lookupType(String logicalUri) throws TemplateException
	{
		String[] arrLogicalUri = new String[] { logicalUri };

		String pluginId = "";
		IPluginRegisterInfo regInfo = null;
		Class type = null;

		// Any exception here moves on to the fallback, including a failed property read or plugin
		// lookup. A null type returned without an exception is passed back as is.
		try
		{
			pluginId = m_registry
				.getPropertyValue("Xbrl21Domain", "Initialize", "defaultImpl");
		    
			regInfo = m_registry.getPluginRegisterInfoByID(pluginId);
			type = m_registry.lookupType(regInfo, logicalUri);
		}
		catch (Exception ex)
		{
			// Fall back to the generic domain plugin
			try
			{
				pluginId = m_registry
					.getPropertyValue("Domain", "Initialize", "defaultImpl");

				regInfo = m_registry.getPluginRegisterInfoByID(pluginId);
				type = m_registry.lookupType(regInfo, logicalUri);
			}
			catch (Exception ex1)
			{
				// Only the logical URI goes into the particles, and both caught exceptions are
				// dropped.
				throw new TemplateException(
					TemplateException.c_unableToLocateTemplateTypeForLogicalUri, 
					arrLogicalUri);
			}
		}

		return type;
	}
}
