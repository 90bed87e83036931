/*
 * Checked exception for test driver errors, told apart by one of the memo URI constants below
 * rather than by a subclass per error. Both constructors hand the URI, and optionally an array of
 * particles, straight to CoreException.
 */
package caldatro.xbrl.tools.conformance.sdk.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class TestDriverException extends CoreException
{
    /**
     * The fragment after # names the condition; code that throws picks one of these constants
     * instead of writing the URI inline.
     */
    public static final String c_noTestCaseVariation = "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#NoTestCaseVariation";
    public static final String c_duplicateVariation = "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#DuplicateVariation";
    public static final String c_invalidExpectedOutcome = "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidExceptedOutcome";
    public static final String c_invalidInput = "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidInput";
    public static final String c_invalidVariationType = "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidVariationType";
    public static final String c_invalidOutcome = "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidOutcome";
    public static final String c_invalidInputPath = "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidInputPath";
    public static final String c_unexpectedXmlFound = "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#UnexpectedXmlFound";
    public static final String c_invalidTestCaseType = "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidTestCaseType";

    public TestDriverException(String memoUri)
    {
        super(memoUri);
    }
    /**
     * Use this form when the message needs values; the particles array is passed on as given, in
     * its order.
     */
    public TestDriverException(String memoUri,Object [] particles)
    {
        super(memoUri,particles);
    }
}
