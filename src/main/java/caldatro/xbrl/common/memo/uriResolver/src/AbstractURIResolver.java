package caldatro.xbrl.common.memo.uriResolver.src;

import java.io.Serializable;

/**
 * Base for memo URI resolvers. Only the two reference lookups must be supplied by a subclass,
 * because the localized-string lookup already has a default here.
 */
public abstract class AbstractURIResolver implements IURIResolver, Serializable {
	
	/**
	 * get the unsubstituted localized string if found, if not return the original string
	 */
	public String getUnsubstitutedLocalizedString(String uri, String language) {
		// With no lookup at this level, the key itself is handed back as the text. A subclass that
		// does not override this still yields something printable for a non-null URI.
		return uri; // return the original string
	}
	
	/**
	 * get the unsubstituted localized reference text
	 */
	public abstract String getUnsubstitutedLocalizedReferenceText(String uri, String language);
	
	/**
	 * get the unsubstituted reference URI
	 */
	public abstract String getUnsubstitutedReferenceUri(String uri);

}
