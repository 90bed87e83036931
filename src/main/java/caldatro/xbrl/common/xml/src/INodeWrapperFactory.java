/*
 * Contract for building a node wrapper around any underlying node object.
 */
package caldatro.xbrl.common.xml.src;

import caldatro.xbrl.common.exception.src.CoreException;

public interface INodeWrapperFactory
{
    INodeWrapper create(Object node)throws CoreException;
}
