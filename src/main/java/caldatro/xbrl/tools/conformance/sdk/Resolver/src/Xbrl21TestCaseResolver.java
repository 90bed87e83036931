package caldatro.xbrl.tools.conformance.sdk.Resolver.src;

import java.net.URI;

import javax.xml.transform.TransformerException;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.tools.conformance.sdk.TestCase.src.Xbrl21TestCase;
import caldatro.xbrl.tools.conformance.sdk.src.AbstractTestCaseResolver;
import caldatro.xbrl.tools.conformance.sdk.src.ITestCase;
import caldatro.xbrl.tools.conformance.sdk.src.TestDriverException;

/**
 * This class is the resolver for xbrl test cases.
 */
public class Xbrl21TestCaseResolver extends AbstractTestCaseResolver 
{    
    /**
     * This resolver is the catch-all. Without the hint, it claims every path that has none of the
     * other suites' markers.
     */
    private static final String c_resolveHint = "xbrl2.1";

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
        
        String testPath = uriTest.getPath().toLowerCase();
        // The hint is compared by value. The four markers must be kept in step with the other
        // resolvers' c_scriptType values. They have no trailing slash, so they exclude more paths
        // than those resolvers claim.
        if(
            c_resolveHint.equals(resolverHint) || 
            (
                testPath.indexOf("editingconformancesuite") == -1 && 
                testPath.indexOf("xslconformancesuite") == -1 && 
                testPath.indexOf("conformance-dimensions") == -1 && 
                testPath.indexOf("mtconformancesuite") == -1))
        {
            tc =  new Xbrl21TestCase(uriTest, uriBase, memoRegistry);
        }
        
        return tc;
    }
}
