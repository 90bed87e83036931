package caldatro.xbrl.tools.conformance.sdk.Resolver.src;

import java.net.URI;

import javax.xml.transform.TransformerException;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.tools.conformance.sdk.TestCase.src.EditingTestCase;
import caldatro.xbrl.tools.conformance.sdk.src.AbstractTestCaseResolver;
import caldatro.xbrl.tools.conformance.sdk.src.ITestCase;
import caldatro.xbrl.tools.conformance.sdk.src.TestDriverException;

/**
 * This class is the resolver for editing test cases.
 */
public class EditingTestCaseResolver extends AbstractTestCaseResolver 
{    
    /**
     * The lower-cased test path is searched for this text, so it must stay lower case. The
     * trailing slash means only a directory with this name matches.
     */
    private static final String c_scriptType = "editingconformancesuite/";
    private static final String c_resolveHint = "edit";

    /**
     * Gets the hint for the resolver.
     */
    public String getHint()
    {
        return c_resolveHint;
    }

    /**
     * @see ITestCaseResolver#createTestCase(URI, URI, IMemoRegistry, String)
     */
    public ITestCase createTestCase(
        URI uriTest,
        URI uriBase,
        IMemoRegistry memoRegistry, 
        String resolverHint)
        throws TestDriverException,
            TransformerException
    {
        ITestCase tc = null;
        
        // The hint is compared by value. A null hint just falls through to the path test.
        if(
            c_resolveHint.equals(resolverHint) || 
            (uriTest.getPath().toLowerCase().indexOf(c_scriptType) > -1))
        {
            tc = new EditingTestCase(uriTest, uriBase, memoRegistry);
        }
        
        // Null when neither the hint nor the path matches, so another resolver can take the test.
        return tc;
    }
}
