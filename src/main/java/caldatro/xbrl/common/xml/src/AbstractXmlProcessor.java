package caldatro.xbrl.common.xml.src;

import java.io.StringReader;
import java.util.HashMap;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;

/// <summary>
/// Describes the abstract Xml processor implementation.
/// </summary>
public abstract class AbstractXmlProcessor implements IXmlProcessor {

	/**
	 * The prefix resolver used by the processor.
	 */
	protected IPrefixResolver m_prefixResolver;

	/**
	 * Leaves m_prefixResolver null; a subclass must assign it before associate or containsPrefix
	 * are used.
	 */
	public AbstractXmlProcessor() {
	}

	/**
	 * Associate a prefix with a namespace.
	 * <param name="prefix">The prefix that is to be associated with this namespace.</param>
	 * <param name="namespaceUri">The namespace that is to be associated with this prefix.</param>
	 */
	public void associate(String prefix, String namespaceUri) {
		// Delegates to the resolver, so the binding is visible to anyone else holding the same
		// resolver.
		m_prefixResolver.addNamespace(prefix, namespaceUri);
	}

	/**
	 * Enables to determine if a prefix is associated for this processor.
	 * <param name="prefix">The prefix to check.</param>
	 * <returns>True if the prefix is known to the resolver.</returns>
	 */
	public boolean containsPrefix(String prefix) {
		// Throws NullPointerException if no resolver has been assigned.
		return m_prefixResolver.containsPrefix(prefix);
	}

	/**
	 * Retrieve the prefix resolver associated with the processor object.
	 * @return The prefix resolver.
	 */
	public IPrefixResolver getResolver() {
		return m_prefixResolver;
	}

	/**
	 * Process an Xml document using the associated xslt stylesheet.
	 * <param name="source">The Xml document to process.</param>
	 * <param name="stylesheet">The stylesheet to apply.</param>
	 * <param name="baseUri">The base IRI to be used to open the base document.</param>
	 * @param parameters 
	 * @param properties
	 * @param encoding
	 */
	public abstract void process(ILocationHandle source, ILocationHandle stylesheet, String baseUri, HashMap parameters,
			HashMap properties, String encoding);

	/**
	 * Process an Xml document using the xslt stylesheet at the given uri.
	 * <param name="source">The Xml document to process.</param>
	 * <param name="stylesShtUri">The uri of the stylesheet.</param>
	 * <param name="parameters">Optional arguments that the generic tool should pass to the stylesshet document.</param>
	 * <param name="properties">Optional arguments that the generic tool should pass to the stylesshet document.</param>
	 * <param name="encoding">The encoding scheme to be using working with the StringReader.</param>
	 * @return The output of the processing.
	 */
	public abstract StringReader process(ILocationHandle source, String stylesShtUri, HashMap parameters, HashMap properties, String encoding);

}
