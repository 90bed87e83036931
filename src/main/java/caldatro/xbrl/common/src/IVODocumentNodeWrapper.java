/*
 * A Saxon node that can wrap any given object as a node wrapper.
 */
package caldatro.xbrl.common.src;

import net.sf.saxon.om.NodeInfo;

import caldatro.xbrl.common.xml.src.IVONodeWrapper;

public interface IVODocumentNodeWrapper extends NodeInfo
{
	IVONodeWrapper wrap(Object obj) ;
}
