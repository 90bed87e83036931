package caldatro.xbrl.common.src;

import java.util.Iterator;

/**
 * 
 * Interface for directives compiled with expressions
 * @see ICompiledExpression
 */
public interface IQueryDirective
{
    /**
     * Evaluates the directive from contextNode, resolving prefixes through xpc, and returns an
     * iterator over the results.
     */
    public Iterator evaluate(Object contextNode,IPrefixResolver xpc);
}
