/*
 * Resolves URIs through an XML localizer file under the configured core root. It replaces the
 * pass-through default of AbstractURIResolver with real lookups.
 */
package caldatro.xbrl.common.memo.uriResolver.src;

import java.io.Serializable;

import caldatro.xbrl.common.localizer.src.ILocalizer;
import caldatro.xbrl.common.localizer.src.XmlLocalizer;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.CommonUtilities;

public class URIResolver extends AbstractURIResolver implements Serializable {
	
	/**
	 * Built each time a URIResolver is constructed, so Configuration must already hold a core
	 * root. The path is the core root plus /resources/System/Localizer.xml, made full by
	 * CommonUtilities.
	 */
	private ILocalizer m_xmlLocalizer = 
		new XmlLocalizer(
			CommonUtilities.getFullPath(
					Configuration.getInstance().getCoreRoot() + "/resources/System/Localizer.xml"));
		
	public URIResolver() {
	}

	public String getUnsubstitutedLocalizedString(String uri, String language) {
		return m_xmlLocalizer.getLocalizedString(uri, language);
	}

	public String getUnsubstitutedLocalizedReferenceText(String uri, String language) {
		return m_xmlLocalizer.getReferenceText(uri, language);
	}

	public String getUnsubstitutedReferenceUri(String uri) {
		return m_xmlLocalizer.getReferenceUri(uri);
	}
	
}
