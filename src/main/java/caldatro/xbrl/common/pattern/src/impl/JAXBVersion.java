package caldatro.xbrl.common.pattern.src.impl;

/**
 * Holds the JAXB runtime version string referenced by the generated classes.
 */
public class JAXBVersion {
    public static final String version  = "1.0.5";
}
