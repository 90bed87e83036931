/*
 * Declares an empty class with no fields or methods of its own.
 */
package caldatro.xbrl.domain.xbrl21Domain.src;

public class DTSXPathVariableResolver {
}
