/*
 * Contract for looking up a node wrapper factory by its qualified name.
 */
package caldatro.xbrl.common.xml.src;

public interface INodeWrapperFactoryProvider
{
    INodeWrapperFactory getFactory(String qualifiedFactoryName);
}
