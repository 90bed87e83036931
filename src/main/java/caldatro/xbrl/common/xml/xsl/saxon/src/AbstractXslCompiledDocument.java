/*
 * Declares an empty public class that has no fields or methods.
 */
package caldatro.xbrl.common.xml.xsl.saxon.src;

public class AbstractXslCompiledDocument {

}
