package caldatro.xbrl.common.localizer.src;

/**
 * Maps memo URIs to localized strings and references in a particular language.
 */
public interface ILocalizer
{
	public abstract String getLocalizedString(String memoUri, String language);
	public abstract String getReferenceText(String memoUri, String language);
	/**
	 * Reference URIs take no language parameter, unlike the two text lookups.
	 */
	public abstract String getReferenceUri(String memoUri);
}
