/*
 * Base factory whose create method rejects a null value object with an InvalidValueObjectID
 * NodeWrapperException and hands any other object to the subclass's getWrapper.
 */
package caldatro.xbrl.nodeWrapperServices.src;

import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.common.xml.src.INodeWrapperFactory;

abstract public class AbstractNodeWrapperFactory implements INodeWrapperFactory
{
	//
	// Default constructor
	//
	public AbstractNodeWrapperFactory()
	{
	}

	// //////////////////////////////////////////////////////////////////////////
	// Interface
	// //////////////////////////////////////////////////////////////////////////

	protected abstract INodeWrapper getWrapper(Object valueObject);

	public INodeWrapper create(Object valueObject) throws NodeWrapperException
	{
		//
		// Validate input...
		//
		if (valueObject == null)
		{
			// String.valueOf turns the null into the text null, so the message particle is never
			// itself null.
			String[] arrArgGetName = { String.valueOf(valueObject) };
			throw new NodeWrapperException("memo://caldatro.com/Xbrl/Common/Xml#InvalidValueObjectID", arrArgGetName);
		}

		return getWrapper(valueObject);
	}
}
