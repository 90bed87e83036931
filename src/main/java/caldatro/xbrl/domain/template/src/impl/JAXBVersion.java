/*
 * Holds the version string that each Impl class's static version field points to by class
 * reference.
 */
package caldatro.xbrl.domain.template.src.impl;

public class JAXBVersion
{

    public static final java.lang.String version = "1.0.5";

}
