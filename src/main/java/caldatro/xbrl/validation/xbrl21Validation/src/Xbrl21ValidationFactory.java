/*
 * Builds the DTS validation, the only classification this factory creates, as one Validation
 * holding three validators: taxonomy, linkbase and instance. Each validator is made from a
 * classification uri, a logical name, a pattern set file, a run condition and a class uri. The
 * constructor registers the DTS uri as a default validator, wires an XBRL 2.1 function resolver
 * into the inherited pattern loader, and computes the three pattern set paths under the configured
 * core root. createValidation checks the inherited cache first and caches whatever it builds.
 */
package caldatro.xbrl.validation.xbrl21Validation.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.validation.src.AbstractValidationFactory;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.Validation;
import caldatro.xbrl.validation.src.ValidationPatternLoader;
import caldatro.xbrl.validation.src.ValidationUri;
import caldatro.xbrl.validation.xbrl21Validation.resolvers.src.Xbrl21FunctionUriResolver;

public class Xbrl21ValidationFactory extends AbstractValidationFactory
		implements Serializable {
	// Taxonomy validation settings
	protected final String c_taxonomyClassificationUri = "http://caldatro.com/Xbrl/Validation#Taxonomy";
	protected final String c_taxonomyLogicalUri = "Taxonomy";
	protected final String c_taxonomyRunCondition = "/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'";

	protected final String c_taxonomyClassUri = "XBRLResolver";

	// Linkbase validation settings
	protected final String c_linkbaseClassificationUri = "http://caldatro.com/Xbrl/Validation#Linkbase";
	protected final String c_linkbaseRunCondition = "/'domain://caldatro.com/Xbrl/Linkbase#Linkbase'";
	protected final String c_linkbaseLogicalUri = "Linkbase";
	protected final String c_linkbaseClassUri = "XBRLResolver";

	// Instance validation settings
	protected String c_instanceClassificationUri = "http://caldatro.com/Xbrl/Validation#Instance";
	/**
	 * Unlike the taxonomy and linkbase settings, the instance settings are not final, so
	 * subclasses or code in this package can reassign them before createDTSValidator runs.
	 */
	protected String c_instanceLogicalUri = "Instance";
	protected String c_instanceClassUri = "XBRLResolver";
	protected String c_instanceRunCondition = "/'domain://caldatro.com/Xbrl/Instance#Instance'";

	// Pattern set uris for the various validations.
	protected String m_taxonomyPatternSetUri;
	/**
	 * Set once in the constructor from the core root, so a change to the configured root only
	 * affects factories built afterwards.
	 */
	protected String m_linkbasePatternSetUri;
	protected String m_instancePatternSetUri;

	public Xbrl21ValidationFactory() {
		m_defaultValidators.add(ValidationUri.c_dts);

		// The same resolver instance is handed to the loader, so patterns it loads resolve
		// function uris through this resolver.
		m_resolver = new Xbrl21FunctionUriResolver();
		m_loader = new ValidationPatternLoader();
		m_loader.setResolver(m_resolver);

		Configuration configInstance = Configuration.getInstance();
		String basePath = configInstance.getCoreRoot();
		// The core root ends with "/". For example, a core root of "/core/" gives
		// "/core/resources/System/TaxonomyValidationPatternSet.Xml".
		String path = basePath + "resources/System/";

		m_taxonomyPatternSetUri = path + "TaxonomyValidationPatternSet.Xml";
		m_instancePatternSetUri = path + "InstanceValidationPatternSet.Xml";
		m_linkbasePatternSetUri = path + "LinkbaseValidationPatternSet.Xml";
	}

	/**
	 * Returns null for a null uri or one it cannot build. A cached validation is returned as is,
	 * and otherwise one is built and then cached.
	 */
	public IValidation createValidation(String classificationUri) {
		if (classificationUri == null)
			return null;

		IValidation validation = checkCache(classificationUri);

		if (validation == null) {
			// Any other classification uri leaves validation null, so nothing is cached and null
			// is returned.
			if (classificationUri.equals(ValidationUri.c_dts)) {
				validation = createDTSValidator();
			}

			if (validation != null)
				cacheValidation(validation);
		}

		return validation;
	}

	/**
	 * Validators are added in taxonomy, linkbase, instance order, and each uses the pattern set
	 * path computed in the constructor.
	 */
	protected IValidation createDTSValidator() {
		IValidation validation = new Validation();

		validation.addValidator(createValidator(c_taxonomyClassificationUri,
				c_taxonomyLogicalUri, m_taxonomyPatternSetUri,
				c_taxonomyRunCondition, c_taxonomyClassUri));

		validation.addValidator(createValidator(c_linkbaseClassificationUri,
				c_linkbaseLogicalUri, m_linkbasePatternSetUri,
				c_linkbaseRunCondition, c_linkbaseClassUri));

		validation.addValidator(createValidator(c_instanceClassificationUri,
				c_instanceLogicalUri, m_instancePatternSetUri,
				c_instanceRunCondition, c_instanceClassUri));

		return validation;
	}
}
