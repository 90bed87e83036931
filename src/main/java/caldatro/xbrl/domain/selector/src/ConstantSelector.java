/*
 * Returns the configured selector value unchanged as its result, ignoring the DTS, working object
 * and local variables.
 */
package caldatro.xbrl.domain.selector.src;

import java.util.HashMap;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;

public class ConstantSelector extends AbstractDynamicSelector 
{

	private	String	m_dynamicSelectorName	=	"";			//	Name of calling XSIO.
	private	String	m_dynamicSelectorValue	=	"";			//	Value of XSIO.


	public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap local) 
	{
		// Reads the base class field set by setDynamicSelectorValue, so null returns if never set.
		return super.getDynamicSelectorValue();
	}	
}
