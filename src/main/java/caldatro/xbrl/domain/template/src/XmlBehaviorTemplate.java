/*
 * A behavior template whose create call looks up a URI in the method registry singleton, which is
 * fetched at construction.
 */
package caldatro.xbrl.domain.template.src;

import caldatro.xbrl.domain.method.src.MethodRegistry;
import caldatro.xbrl.domain.method.src.NoSuchRegistryEntryException;

public class XmlBehaviorTemplate extends
	AbstractBehaviorTemplate
{
	private MethodRegistry m_registry;

	public XmlBehaviorTemplate(String name, String uri)
	{
		super(name, uri);
		m_registry = MethodRegistry.getInstance();
	}

	public Object create(String uri) throws NoSuchRegistryEntryException
	{
		// The uri argument is looked up here, not the uri given to the constructor.
		return m_registry.lookup(uri);
	}
}
