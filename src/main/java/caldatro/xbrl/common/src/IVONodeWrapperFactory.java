package caldatro.xbrl.common.src;

import net.sf.saxon.om.DocumentInfo;

import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.common.xml.src.IVONodeWrapper;

/**
 * Internal interface, used to create and assign node wrappers. Application
 * should have no need for this.
 * @see IWrapperFactory
 */
public interface IVONodeWrapperFactory 
{
    /**
     * Create a node wrapper to use for a node.
     * @param node the node to be wrapped
     * @param value the associated TranslatedValue, if any
     * @return newly created IVONodeWrapper
     */
	IVONodeWrapper create(INodeWrapper node, String value, DocumentInfo document, VOConfiguration config) ;

	/**
	 * A second way to build a wrapper: from a provider-specific wrapper object, a URI and a target
	 * namespace, rather than from an INodeWrapper and a value. Both overloads take the
	 * VOConfiguration.
	 */
	IVONodeWrapper create(Object providerSpecificWrapper, String uri, String targetNamespace, VOConfiguration config) ;

    /**
     * Dispose of the wrapper associated with the given XML node.
     *
     * @param node Node to dispose.
     */
	void dispose (Object node);
}
