package caldatro.xbrl.common.memo.registry.src;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IPublisher;

/**
 * The IMemoRegistry contract for registries of memos which publish
 * additions and removals to attached listeners.
 */
public interface IMemoRegistry extends IPublisher{

	/**
	 * Adds memo to managed collection
	 * 
	 * @param sourceMemo
	 * @throws FormatterException
	 */
	public void add(IMemo sourceMemo) throws FormatterException;
	
	/**
	 * In AbstractMemoRegistry, eventSource is the listener skipped when the addition is published;
	 * null skips none.
	 */
	public void add(IMemo sourceMemo, Object eventSource) throws FormatterException;

	/**
	 * Removes memo from managed collection
	 * 
	 * @param sourceMemo
	 * @throws FormatterException
	 * @throws MemoRegistryException
	 */
	public void remove(IMemo sourceMemo) throws FormatterException, MemoRegistryException;

} // end interface
