package caldatro.xbrl.common.memo.registry.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.ISimpleProgressNotify;

/**
 * The AbstractMemoRegistry is a base class for any Memo Registry which NOT is
 * intended to act turnaround or turnstile repositories (such as a Message
 * Queue). It finally implements the ISimpleProgressNotify interface to publish
 * onProgress event when Memos are added/removed.
 */
public abstract class AbstractMemoRegistry implements IMemoRegistry,

ISimpleProgressNotify, Serializable

{

	/**
	 * Static, so cookies are numbered across all registries in the process, starting at 1.
	 */
	private static long m_cookie = 0;
	protected ArrayList m_registry = new ArrayList();
	/**
	 * Listeners keyed by their cookie as a Long; every access locks on this map.
	 */
	protected HashMap m_listeners = new HashMap();

	/**
	 * default constructor
	 */
	public AbstractMemoRegistry() {
		m_registry = new ArrayList();
		m_listeners = new HashMap();
	}

	/**
	 * A null event source means no listener is skipped.
	 */
	public void add(IMemo sourceMemo) throws FormatterException {
		add(sourceMemo, null);
	}

	/**
	 * {@inheritDoc}
	 * Notifies every attached listener except the event source.
	 * 
	 * @param sourceMemo
	 * @param eventSource
	 */
	public void add(IMemo sourceMemo, Object eventSource) throws FormatterException {

		// This base only notifies; storing the memo is left to subclasses. Listeners read args[0]
		// as the memo and args[1] as the action.
		Object[] args = new Object[2];

		args[0] = sourceMemo;
		args[1] = "Add";

		// Listeners run while the map is locked, so attach and detach from other threads wait for
		// the loop to finish.
		synchronized (m_listeners) {

			for (Iterator itr = m_listeners.entrySet().iterator(); itr
					.hasNext();) {

				Map.Entry entry = (Map.Entry) itr.next();

				ISimpleProgressNotify child = (ISimpleProgressNotify) entry
						.getValue();
				// Identity comparison: the listener that raised the addition is not told about it
				// again.
				if (child != eventSource) {
					child.onProgress(this, -1, args);
				}
			}

		}

	}// end add(<IMemo, Object>)

	/**
	 * {@inheritDoc}
	 * 
	 * @param sourceMemo
	 * @throws FormatterException
	 */
	public void remove(IMemo sourceMemo) throws FormatterException, MemoRegistryException {

		// Unlike add, every listener is notified, including any that raised the removal.
		Object[] args = new Object[2];

		args[0] = sourceMemo;
		args[1] = "Remove";

		synchronized (m_listeners) {

			for (Iterator itr = m_listeners.entrySet().iterator(); itr
					.hasNext();) {

				Map.Entry entry = (Map.Entry) itr.next();

				ISimpleProgressNotify child = (ISimpleProgressNotify) entry
						.getValue();

				child.onProgress(this, -1, args);

			}

		}

	}// end remove(<IMemo>)

	/**
	 * {@inheritDoc}
	 * 
	 * @param child
	 * @return
	 */
	public long attach(ISimpleProgressNotify child) throws FormatterException {

		long cookie;

		// Pre-increment, so the first cookie handed out is 1. The counter is shared by every
		// registry, so it is guarded by the class lock, not by this registry's listeners.
		synchronized (AbstractMemoRegistry.class) {
			cookie = ++m_cookie;
		}

		synchronized (m_listeners) {

			m_listeners.put(new Long(cookie), child);

		}

		return cookie;

	}// end attach

	/**
	 * {@inheritDoc}
	 * 
	 * @param cookie
	 */
	public void detach(long cookie) {

		synchronized (m_listeners) {

			// An unknown cookie is ignored.
			m_listeners.remove(new Long(cookie));

		}

	}// end detach(<long>)
	

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	public boolean isEmpty() {

		{
			if (m_registry.size() == 0) {
				return true;
			}
			return false;
		}
	}// end isEmpty

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	public int getMemoCount() {

		{
			return m_registry.size();
		}

	}// end getMemoCount()
	
	/**
	 * Always reports the memo as contained
	 * @param sourceMemo
	 * @return
	 */
	public boolean isContained(IMemo sourceMemo) {
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @param type
	 * @param hintOfStart
	 * @param hintOfStop
	 * @param isCancelAllowed
	 * @param sender
	 */
	public void onStart(Object type, long hintOfStart, long hintOfStop,
			boolean isCancelAllowed, String sender) {

		// Start events are forwarded to every attached listener.
		synchronized (m_listeners) {

			for (Iterator itr = m_listeners.entrySet().iterator(); itr
					.hasNext();) {

				Map.Entry entry = (Map.Entry) itr.next();

				ISimpleProgressNotify child = (ISimpleProgressNotify) entry
						.getValue();

				child
						.onStart(type, hintOfStart, hintOfStop, isCancelAllowed,
								sender);

			}

		}

	}// end onStart

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * caldatro.xbrl.common.src.ISimpleProgressNotify#onProgress(java.lang.Object
	 * , long, java.lang.Object[])
	 */
	public boolean onProgress(Object type, long rate, Object[] args)
			throws FormatterException {

		boolean ret = true;

		synchronized (m_listeners) {

			for (Iterator itr = m_listeners.entrySet().iterator(); itr
					.hasNext();) {

				Map.Entry entry = (Map.Entry) itr.next();

				ISimpleProgressNotify child = (ISimpleProgressNotify) entry
						.getValue();

				// Non-short-circuit and: every listener is called even after one returns false.
				// The result is true only if all agree, and true with no listeners.
				ret &= child.onProgress(type, rate, args);

			}

		}

		return ret;

	}// end onProgress(<Object,long,Object[]>)

	/**
	 * {@inheritDoc}
	 * 
	 * @param type
	 * @param sender
	 * @throws FormatterException
	 */
	public void onStop(Object type, String sender) throws FormatterException {

		// Stop events are forwarded to every attached listener.
		synchronized (m_listeners) {

			for (Iterator itr = m_listeners.entrySet().iterator(); itr
					.hasNext();) {

				Map.Entry entry = (Map.Entry) itr.next();

				ISimpleProgressNotify child = (ISimpleProgressNotify) entry
						.getValue();

				child.onStop(type, sender);

			}

		}

	}// end onStop(<Object,String>)

	/*
	 * (non-Javadoc)
	 * @see caldatro.xbrl.common.src.ISimpleProgressNotify#pause(boolean)
	 */
	public void pause(boolean onOff) {
		
		// no implementation
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see caldatro.xbrl.common.src.ISimpleProgressNotify#cancel()
	 */
	public void cancel() {

		// no implementation
		
	}


}
