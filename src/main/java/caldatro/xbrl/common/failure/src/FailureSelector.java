/*
 * Concrete selector that uses AbstractFailureSelector's three string properties as they are.
 */
package caldatro.xbrl.common.failure.src;

public class FailureSelector extends AbstractFailureSelector {

}
