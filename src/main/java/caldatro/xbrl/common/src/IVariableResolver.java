package caldatro.xbrl.common.src;

/**
 * <p>A class implementing this interface is used as an aid to the processor,
 * to resolve variable name occurences in XPath expressions.
 */
public interface IVariableResolver
{
    /**
     * resolve searches for the given variable within the said prefix's
     * namespace.
     * @param namespace the namespace through the prefix, as it was used within the XPath expression.
     * @return the resulting XPath value
     */
    Object resolve(String namespace, boolean localName);

    
}  // end interface IVariableResolver
