package caldatro.xbrl.common.memo.localizer.src;

import java.io.Serializable;

import caldatro.xbrl.common.memo.src.IMemo;

/**
 * AbstractMemoLocalizer {@inheritDoc IMemoLocalizer }<br>
 */
public abstract class AbstractMemoLocalizer implements IMemoLocalizer,
		Serializable {

	/**
	 * default constructor
	 */
	public AbstractMemoLocalizer() {
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param sourceMemo
	 * @param cultureId
	 * @return
	 */
	public String Localize(IMemo sourceMemo, String cultureId) {

		// No lookup happens here: the memo URI itself is returned, whatever the culture id.
		return sourceMemo.getMemoURI();

	}

}
