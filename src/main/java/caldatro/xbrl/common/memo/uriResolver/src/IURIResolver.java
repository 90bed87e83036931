/*
 * Contract for turning a URI into a localized string, localized reference text or a reference URI.
 */
package caldatro.xbrl.common.memo.uriResolver.src;

public interface IURIResolver {
	public String getUnsubstitutedLocalizedString(String uri, String language);
	public String getUnsubstitutedLocalizedReferenceText(String uri, String language);
	public String getUnsubstitutedReferenceUri(String uri);
}
