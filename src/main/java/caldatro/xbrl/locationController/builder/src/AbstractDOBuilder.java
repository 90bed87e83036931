/*
 * Keeps, per implementation URI, an array of objects created up front by a subclass's instantiate,
 * with a matching read index starting at zero, beside the domain object factory and value-object
 * adapter a subclass's build can use. setDomainObjectFactory must run before allocate, because it
 * creates both maps.
 */
package caldatro.xbrl.locationController.builder.src;

import java.io.Serializable;
import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlRoot;

/**
 * Base builder that keeps pools of pre-instantiated objects, keyed by
 * implementation URI, together with a read index for each pool.
 */
public abstract class AbstractDOBuilder implements IBuilder, Serializable
{
	private IValueObjectAdapter m_voAdapter;
	private IDomainObjectFactory m_dofactory;

	protected HashMap m_objectPools;
	protected HashMap m_indices;

	public AbstractDOBuilder()
	{
	}

	public void setDomainObjectFactory(IDomainObjectFactory factory)
	{
		m_dofactory = factory;
		// Setting a factory discards every pool and index allocated so far.
		m_objectPools = new HashMap();
		m_indices = new HashMap();
	}

	public IDomainObjectFactory getDomainObjectFactory()
	{
		return m_dofactory;
	}

	public void setAdapter(IValueObjectAdapter adapter)
	{
		m_voAdapter = adapter;
	}
	public IValueObjectAdapter getAdapter()
	{
		return m_voAdapter;
	}

	public abstract IXbrlRoot build(
		Object[] formalCreator,
		Object vo,
		String voEntryPoint,
		String implementationUri,
		IDTS dts,
		IDTSNode dtsNode,
		ILocationHandle rootLH)
		throws CoreException;

	public void allocate(String implementationUri, int quantity)
	{
		// Allocating the same URI again replaces its pool and resets its index to 0.
		m_objectPools.put(
			implementationUri,
			this.instantiate(implementationUri, quantity));
		m_indices.put(implementationUri, new Integer(0));
	}

	protected abstract Object[] instantiate(String implementationUri, int quantity);

	public void close()
	{
		// After close the pool map is null, so allocate throws until setDomainObjectFactory runs
		// again; the index map is left as it is.
		if(m_objectPools != null)
		{
			m_objectPools.clear();
			m_objectPools = null;
		}
	}

}
