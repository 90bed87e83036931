/*
 * Provider that takes factory classes from the NodeWrapperImplementationDictionary singleton, so
 * only URIs registered there resolve.
 */
package caldatro.xbrl.nodeWrapperServices.src;

public class GenericNodeWrapperFactoryProvider extends AbstractNodeWrapperFactoryProvider
{
	public GenericNodeWrapperFactoryProvider()
	{
		super();
	}

	protected Class createType(String logicalUri)
	{
		NodeWrapperImplementationDictionary implementationDictionary = NodeWrapperImplementationDictionary.getInstance();
		return implementationDictionary.lookupType(logicalUri);
	}
}
