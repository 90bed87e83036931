/*
 * Holds the version string that ArgumentSelectorTypeImpl.version references.
 */
package caldatro.xbrl.domain.template.metadata.src.impl;

public class JAXBVersion {

    public static final String version = "1.0.5";

}
