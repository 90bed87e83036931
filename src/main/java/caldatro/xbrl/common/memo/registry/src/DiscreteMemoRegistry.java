package caldatro.xbrl.common.memo.registry.src;

import java.io.Serializable;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.IMemo;

/**
 * Memo registry from which memos cannot be removed.
 * 
 */
public class DiscreteMemoRegistry extends AbstractMemoRegistry implements
		Serializable {

	/**
	 * Keeps the memo, then notifies the listeners.
	 */
	public synchronized void add(IMemo sourceMemo, Object eventSource) throws FormatterException {
		m_registry.add(sourceMemo);
		super.add(sourceMemo, eventSource);
	}

	/**
	 * Removal is not allowed; always throws
	 */
	public void remove(IMemo sourceMemo) throws MemoRegistryException {

		// Same URI as MemoRegistryException.c_discreteMemoRemovalNotAllowed; keep the two in step.
		throw new MemoRegistryException(
				"memo://caldatro.com/Xbrl/Common/Memo/Registry#DiscreteMemoRemovalNotAllowed");

	}// end remove
}// end DiscreteMemoRegistry
