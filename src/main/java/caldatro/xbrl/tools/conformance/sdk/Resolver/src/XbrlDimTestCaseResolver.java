package caldatro.xbrl.tools.conformance.sdk.Resolver.src;

import java.net.URI;

import javax.xml.transform.TransformerException;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.tools.conformance.sdk.TestCase.src.XbrlDimTestCase;
import caldatro.xbrl.tools.conformance.sdk.src.AbstractTestCaseResolver;
import caldatro.xbrl.tools.conformance.sdk.src.ITestCase;
import caldatro.xbrl.tools.conformance.sdk.src.TestDriverException;

/**
 * This class is the resolver for xbrl dimension test cases.
 */
public class XbrlDimTestCaseResolver extends AbstractTestCaseResolver
{
    /**
     * This has no trailing slash, so any lower-cased path containing it matches, including a file
     * name.
     */
    private static final String c_scriptType = "conformance-dimensions";
    private static final String c_resolveHint = "dimension";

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
        
        // The hint is compared by value. A null hint falls through to the path test. Otherwise the
        // result is null.
        if(
            c_resolveHint.equals(resolverHint) || 
            (uriTest.getPath().toLowerCase().indexOf(c_scriptType) > -1))
        {
            tc =  new XbrlDimTestCase(uriTest, uriBase, memoRegistry);
        }
        
        return tc;
    }
}
