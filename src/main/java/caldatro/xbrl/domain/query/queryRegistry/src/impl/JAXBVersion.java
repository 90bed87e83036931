package caldatro.xbrl.domain.query.queryRegistry.src.impl;

/**
 * This is JAXB RI synthetic class that bundles compliers version information.
 */
public class JAXBVersion {
    public static final String version = "1.0.5";
}
