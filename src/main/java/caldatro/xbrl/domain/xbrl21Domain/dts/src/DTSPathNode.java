package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IQueryable;

/**
	<p>Description: Internal class representing a DTS path within an expression.</p>
*/
class DTSPathNode extends ExpressionNode implements Serializable
{
	/** Value. */
	private DTSPath m_value = null;
	
	/**
		Constructor.
		
		@param dtsPath	The DTS path to set as the value.
	*/
	protected DTSPathNode(DTSPath dtsPath)
	{
		m_value = dtsPath;
	}
	
	/** 
		Evaluates this node.
		
		@return	-	Always true.
	*/
	@Override
	protected boolean evaluate(IIndexable item, IQueryable queue)
	{
		// A path node supplies a value, not a test, so as a condition it always holds.
		return true;
	}
	
	/**
		Checks for an actual value.
		
		@return - True, if there is a data value.
	*/
	@Override
	protected boolean hasValue()
	{
		return true;
	}
		
	/** 
		Get the value of this expression.
		
		@return	-	The DTS path as a string.
	*/
	@Override
	protected String getValue(IIndexable item, IQueryable queue)
	{
		// The value is the path's string form, whatever item and queue are passed.
		return m_value.toString();
	}
}
