package caldatro.xbrl.common.jaxb.runtime.src;

import javax.xml.namespace.NamespaceContext;

/**
 * <code>NamespaceContext2</code> allows an application to create new prefixes
 * as well as look up existing prefixes.
 * 
 * <p>
 * In order to make it easier to change the prefix mapping,
 * this interface does not have functionality to enumerate
 * all existing mappings. Those who need to have that ability
 * can keep track of all the declarations made.
 * 
 */
public interface NamespaceContext2 extends NamespaceContext {
	/**
	 * Declares a new mapping.
	 * 
	 * @param desiredPrefix
	 *		The desired prefix for this namespace URI. Can be "".
	 * @param nsUri
	 *		The namespace URI to be declared.
	 * @param requirePrefix
	 *		If this parameter is false and the given
	 *		prefix is already mapped by another namespace URI,
	 *		this method will not override the mapping. Otherwise,
	 *		a new prefix that is different to the given prefix
	 *		will be declared and its value will become the return value.
	 * @return
	 *		The actually declared prefix for the given nsUri.
	 */
	public String declareNamespace( String desiredPrefix, String nsUri, boolean requirePrefix );
}
