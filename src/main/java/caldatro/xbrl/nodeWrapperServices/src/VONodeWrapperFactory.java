package caldatro.xbrl.nodeWrapperServices.src;

import java.util.Stack;

import net.sf.saxon.om.DocumentInfo;

import caldatro.xbrl.common.src.IVONodeWrapperFactory;
import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.common.xml.src.IVONodeWrapper;

/**
 * Keeps a pool of preallocated VONodeWrapper objects, and disposed wrappers go back into it.
 */
public class VONodeWrapperFactory implements IVONodeWrapperFactory
{
	private Stack stack = new Stack();
	private static int s_stackSize = 10;
	
	/**
	 * Nothing is checked here, but create casts every popped entry to VONodeWrapper.
	 */
	public void dispose(Object obj)
	{
		stack.push(obj);
	}

	public VONodeWrapperFactory()
	{
		for (int i=0; i < s_stackSize; i++)
		{
			stack.add(new VONodeWrapper());
		}
	}	
			
	/**
	 * While the pool has entries, a pooled plain wrapper is reused for a non-document node. A
	 * VODocumentNodeWrapper is always built for a document node. Throws a RuntimeException if
	 * construction throws.
	 */
	public IVONodeWrapper create(INodeWrapper wrapper, String l_logicalUri, DocumentInfo l_doc, VOConfiguration config)
	{
		VONodeWrapper nwret = null;
		if (stack.isEmpty() || wrapper.isDocument())
		{
			try 
			{
				if (wrapper.isDocument())
					nwret = new VODocumentNodeWrapper(wrapper, l_logicalUri, config);
				else
					nwret = new VONodeWrapper(wrapper, l_doc, l_logicalUri, config);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
				
			}
		}
		else
		{
			nwret = (VONodeWrapper)stack.pop();
			if (nwret!=null)
				nwret.initialize(wrapper, l_doc, l_logicalUri, config);
		}
		return nwret;
	}

	/**
	 * Always builds a document wrapper, and throws a RuntimeException if the constructor throws.
	 */
	public IVONodeWrapper create(Object node, String baseUri, String l_logicalUri, VOConfiguration config)
	{
		VONodeWrapper nwret = null;
		try 
		{
			nwret = new VODocumentNodeWrapper(node, baseUri, l_logicalUri, config);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
			
		}
		return nwret;
	}
}
