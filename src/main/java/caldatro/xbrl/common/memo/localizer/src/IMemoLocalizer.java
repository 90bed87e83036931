/*
 * Contract that turns a memo and a culture id into a string.
 */
package caldatro.xbrl.common.memo.localizer.src;

import caldatro.xbrl.common.memo.src.IMemo;

public interface IMemoLocalizer {

	public String Localize (IMemo sourceMemo, String cultureId);
	
}
