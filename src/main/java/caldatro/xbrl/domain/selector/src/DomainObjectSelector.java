package caldatro.xbrl.domain.selector.src;

import java.util.HashMap;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;

/**
 * MicroCode for the DomainObjectSelector.
 * This class picks XbrlDomain objects that have been saved to the local array
 * after being identified, generated or supplied by the selector argument.
 *
 */
public class DomainObjectSelector  extends AbstractDynamicSelector
{

	private	String	m_dynamicSelectorName	=	"";			//	Name of calling XSIO.
	private	String	m_dynamicSelectorValue	=	"";			//	Value of XSIO.


	/**
	 * Returns the local variable named by the selector value. It returns null when no value is set
	 * or when the map has no such entry.
	 */
	public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap local)
	{

		if( super.getDynamicSelectorValue() == null) return null;
		return local.get( super.getDynamicSelectorValue());
	}
}
