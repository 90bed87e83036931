/*
 * Localizes a memo in two steps: the URI resolver maps the memo URI and culture id to an
 * unsubstituted string, then the formatter fills that string with the memo's particles to give the
 * result.
 */
package caldatro.xbrl.common.memo.localizer.src;

import java.io.Serializable;

import caldatro.xbrl.common.formatter.src.Formatter;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.formatter.src.IFormatter;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.memo.uriResolver.src.IURIResolver;
import caldatro.xbrl.common.memo.uriResolver.src.URIResolver;

public class MemoLocalizer extends AbstractMemoLocalizer implements
		IMemoLocalizer, Serializable {

	private IURIResolver m_uriResolver = new URIResolver();
	private IFormatter m_formatter = new Formatter();

	public String localize(IMemo sourceMemo, String cultureId)
			throws FormatterException {

		String unSubstitutedString = "";

		// A FormatterException from these steps is not caught here but passed on to the caller.
		unSubstitutedString = m_uriResolver.getUnsubstitutedLocalizedString(sourceMemo
				.getMemoURI(), cultureId);

		// The particles come straight from the memo, so their order must match what the resolved
		// string expects.
		return m_formatter.getSubstitutedString(unSubstitutedString, sourceMemo
				.getParticles());

	}

}
