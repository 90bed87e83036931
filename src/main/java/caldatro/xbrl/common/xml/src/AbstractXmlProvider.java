package caldatro.xbrl.common.xml.src;

import java.util.ArrayList;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.Tracer;

/// <summary>
/// Provide fundamental implemented functionalist helpful for inheritinh class.
/// </summary>
public class AbstractXmlProvider implements IXmlProvider {
	/**
	 * Indicates whether tracing is on, taken from the configuration.
	 */
	protected boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();

	/**
	 * Define the prefix resolver associated with the Xml provider
	 */
	protected IPrefixResolver m_prefixResolver;

	/**
	 * Define the schemas available when working with this provider
	 */
	protected ArrayList m_schemas = new ArrayList();

	/**
	 * Indicates whether the Xml provider can assume to process schema-valid Xml.
	 */
	protected boolean m_schemaAware;

	/**
	 * Report trace infomation
	 * <param name="traceLine"></param>
	 */
	protected void reportTrace(String traceLine) {
		// The prefix marks the source of the line in both stdout and the tracer output.
		traceLine = "[dotNet] : " + traceLine;
		System.out.println(traceLine);
		Tracer.printLine(traceLine);
	}

	/**
	 * Associate a prefix with a namespace.
	 * <param name="prefix">The corresponding prefix to associate.</param>
	 * <param name="namespaceUri">The namespace URI to associate.</param>
	 */
	public void associate(String prefix, String namespaceUri) {
		// Requires setPrefixResolver to have been called first.
		m_prefixResolver.addNamespace(prefix, namespaceUri);
	}

	/**
	 * Indicate whether the prefix resolver knows the prefix.
	 * <param name="prefix"></param>
	 * <returns></returns>
	 */
	public boolean containsPrefix(String prefix) {
		// Requires setPrefixResolver to have been called first.
		return m_prefixResolver.containsPrefix(prefix);
	}

	/**
	 * Retrieve the prefix resolver associated to the current implementation of the Xml provider.
	 * <returns></returns>
	 */
	public IPrefixResolver getResolver() {
		return m_prefixResolver;
	}

	/**
	 * Retrieves the last value set.
	 * <returns>A boolean value that inform if the Xml provider should assume schema-valid Xml.</returns>
	 */
	public boolean getSchemaAware() {
		return m_schemaAware;
	}

	/**
	 * Defines what the Xml provider should assume.
	 * Xml that passes through schema validation is assumed to have access
	 * to the additional PSVI properties not available from a non-schema aware
	 * implementation of this component.
	 * <param name="flag"></param>
	 */
	public void setSchemaAware(boolean flag) {
		// Only records the flag; nothing in this class validates against it.
		m_schemaAware = flag;
	}

	/**
	 * Add a schema location.
	 * <param name="physicalUri">The physical uri of the schema.</param>
	 */
	void addSchema(String physicalUri) {
		// This method is package-private. Duplicate uris are kept, because the list does not check
		// for them.
		m_schemas.add(physicalUri);
	}

	/**
	 * Assign the prefix resolver.
	 * <param name="resolver"></param>
	 */
	public void setPrefixResolver(IPrefixResolver resolver) {
		// The same resolver object is shared, so later associate calls change it for every holder.
		m_prefixResolver = resolver;
	}
}
