/*
 * Turns memos into display text in the configured language: the XML localizer looks up text for
 * the memo's URI, and the formatter puts the memo's particles into it. The language is read once
 * from the Configuration singleton in the constructor, so later configuration changes don't reach
 * an existing instance.
 */
package caldatro.xbrl.tools.conformance.sdk.src;

import java.io.StringWriter;

import caldatro.xbrl.common.formatter.src.Formatter;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.formatter.src.IFormatter;
import caldatro.xbrl.common.localizer.src.ILocalizer;
import caldatro.xbrl.common.localizer.src.XmlLocalizer;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.Utility;

public class ConformanceLocalizer
{
	private String m_path;

	protected ILocalizer m_localizer;
	protected IFormatter m_formatter;

	protected String m_language;

	public ConformanceLocalizer(String path)
	{
		m_path = path;

		m_localizer = new XmlLocalizer(path);
		m_formatter = new Formatter();

		m_language = Configuration.getInstance().getLanguage();
	}

	public String getStringResource(IMemo memo) throws FormatterException
	{
		Object[] particles = memo.getParticles();

		String substString = "";

		String localizedString = m_localizer.getLocalizedString(memo.getMemoURI(),m_language);

		// the memo URI itself comes back when no localized text exists
		if (localizedString == memo.getMemoURI())
		{
			// With no localized text, the memo is written out through Utility.displayMemo and that
			// output is returned, with no particle substitution done here.
			StringWriter sw = new StringWriter();

			Utility.displayMemo(memo,sw);

			substString = sw.toString();
		}
		else
		{
			substString = m_formatter.getSubstitutedString(localizedString,particles);
		}

		return substString;
	}

	public String getReferenceText(IMemo memo)
	{
	    return m_localizer.getReferenceText(memo.getMemoURI(), m_language);
	}

	public String getReferenceUri(IMemo memo)
	{
	    return m_localizer.getReferenceUri(memo.getMemoURI());
	}
}
