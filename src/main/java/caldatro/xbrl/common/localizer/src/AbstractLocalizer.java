/*
 * Base localizer that keeps the source file URI and, unless overridden, returns the memo URI
 * itself as the localized string; subclasses supply reference text and URIs.
 */
package caldatro.xbrl.common.localizer.src;

import java.io.Serializable;

public abstract class AbstractLocalizer implements ILocalizer, Serializable
{
	private String m_fileUri;
	
	public AbstractLocalizer(String fileUri)
	{
		m_fileUri = fileUri;
	}
	
	public String getFileUri()
	{
		return m_fileUri;
	}
	
	public String getLocalizedString(String memoUri, String language)
	{
		return memoUri;
	}
	public abstract String getReferenceText(String memoUri, String language);
	public abstract String getReferenceUri(String memoUri);
}
