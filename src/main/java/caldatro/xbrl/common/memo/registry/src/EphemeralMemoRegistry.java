package caldatro.xbrl.common.memo.registry.src;

import java.io.Serializable;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.AbstractMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.ISimpleProgressNotify;

/**
 * 
 * AbstractMemoRegistry which keeps its memos in a plain list without indexing
 * 
 */
public class EphemeralMemoRegistry extends AbstractMemoRegistry implements
		Serializable {

	/**
	 * {@inheritDoc}
	 * 
	 * @param sourceMemo
	 * @param eventSource
	 */
	public synchronized void add(IMemo sourceMemo, Object eventSource)
			throws FormatterException

	{

		// Any IMemo that is not an AbstractMemo throws ClassCastException here, before anything is
		// stored.
		AbstractMemo memo = (AbstractMemo) sourceMemo;
		memo.setSource(eventSource);
		
		// Stored before notifying, so listeners already see it in the count.
		m_registry.add(sourceMemo);

		super.add(sourceMemo, eventSource);

	}// end add()

	/**
	 * {@inheritDoc}
	 * 
	 * @param sourceMemo
	 * @throws FormatterException
	 */
	public void add(IMemo sourceMemo) throws FormatterException {
		
		add(sourceMemo, null);

	}// end add(<IMemo>)


	/**
	 * {@inheritDoc}
	 * 
	 * @param sourceMemo
	 * @throws FormatterException
	 */
	public synchronized void remove(IMemo sourceMemo) throws FormatterException,
			MemoRegistryException {

		// Removes the first equal entry; listeners are notified even if the memo was absent.
		m_registry.remove(sourceMemo);

		super.remove(sourceMemo);

	}// end remove

	/**
	 * {@inheritDoc}
	 * 
	 * @param child
	 * @return
	 * @throws FormatterException
	 */
	public synchronized long attach(ISimpleProgressNotify child) throws FormatterException {

		IMemo memo;

		// Notify the new child of every memo already registered
		for (int index = 0; index < m_registry.size(); index++) {

			memo = (IMemo) m_registry.get(index);

			// signal the memo as added
			Object[] args = { memo, "Add" };

			child.onProgress(this, -1, args);

		}

		return super.attach(child);

	}// end attach(ISimpleProgressNotify)
	
	public IMemo getMemo(int index) {

		// Valid range is 0 to size-1; with 3 memos, index 3 throws.
		if (index < 0 || index > m_registry.size()-1)
			throw new ArrayIndexOutOfBoundsException();

		return (IMemo) m_registry.get(index);

	}// end getMemo(<int>)

}// end EphemeralMemoRegistry class
