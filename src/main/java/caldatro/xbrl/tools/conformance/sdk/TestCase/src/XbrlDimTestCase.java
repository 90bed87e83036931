package caldatro.xbrl.tools.conformance.sdk.TestCase.src;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.xml.xerces.src.XercesValueObjectAdapter;
import caldatro.xbrl.tools.conformance.sdk.src.ConformanceResult;
import caldatro.xbrl.tools.conformance.sdk.src.TestDriverException;

/**
 * Tests XBRL Dimensions document validation.
 */
public class
    XbrlDimTestCase
    extends Xbrl21TestCase
{
    /**
     * This hides the parent's constant and is installed as m_namespaceURI in the constructor.
     */
    private static final String c_namespaceURI = 
        "http://xbrl.org/2005/conformance";
    /**
     * This is the processor's own schema-validation memo. It is accepted as the match for
     * c_orgSchemaError, the generic schema error code a variation can expect.
     */
    private static final String c_ubmSchemaError =
        "memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#" +
        "SchemaValidationError";
    private static final String c_orgSchemaError =
        "http://www.xbrl.org/2005/genericXmlSchemaError#XmlSchemaError";

    protected String                m_xpathResultErrorQuery = 
        "./conf:result/conf:error";
    protected String                m_xpathResultWarningQuery = 
        "./conf:result/conf:warning";
    protected String                m_xpathResultInconsistencyQuery = 
        "./conf:result/conf:inconsistency";
    protected String                m_resultQuery = "./conf:result";

    // holds some dimension memo results (one per unique memoURL)
    private ArrayList       m_dimErrors = new ArrayList();
    private ArrayList       m_dimWarnings = new ArrayList();
    private ArrayList       m_dimInconsistencies = new ArrayList();
    private static IValueObjectAdapter s_adapter =
            new XercesValueObjectAdapter();

    /**
     * Constructor
     */
    public
    XbrlDimTestCase
    (
        URI                 uriTest, 
        URI                 uriBase, 
        IMemoRegistry       registry
    ) throws TestDriverException, TransformerException
    {
        super( uriTest, uriBase, registry );
        // The namespace must be set before the XPaths below run, because they use the conf prefix.
        m_namespaceURI = c_namespaceURI;
        m_variationType = "XBRL 1.0 Dimensions Test Case";

        // put proper XPaths
        m_xpathMinimalQuery = "/conf:testcase/@minimal";
        m_xpathVariationQuery = "/conf:testcase/conf:variation";
        m_xpathDescriptionQuery = "conf:description";
        // This has no expected-result query. The expectation comes from the result children in
        // onSetupVariation.
        m_xpathExpectedQuery = null;
        // Only data files flagged readMeFirst='true' are loaded as input.
        m_xpathInputQuery = "./conf:data/*[@readMeFirst='true']";
        m_taxonomyTypeQuery = "conf:taxonomy";
        m_linkbaseTypeQuery = "conf:linkbase";
        m_instancedocTypeQuery = "conf:instancedoc";
    }

    /**
     * onCompileExpressions hook.
     */
    protected void
    onCompileExpressions
    (
        Node            navigator,
        IPrefixResolver    nsManager
    )
    {
        super.onCompileExpressions( navigator, nsManager );
    }

    /**
     * onSetupVariation hook.
     */
    protected void
    onSetupVariation
    (
        String      variation,
        Node        navigator
    ) throws FormatterException, TestDriverException, TransformerException,
        URISyntaxException
    {
        super.onSetupVariation( variation, navigator );

        // keep all errors uniquely
        m_dimErrors.clear();
        // These lists are fields that persist across variations. Without clearing, expectations
        // from the previous variation would carry over.
        m_dimWarnings.clear();
        m_dimInconsistencies.clear();
        loadDimensionMemos( navigator, m_xpathResultErrorQuery, m_dimErrors );
        loadDimensionMemos( navigator, m_xpathResultWarningQuery, m_dimWarnings );
        loadDimensionMemos
        ( 
            navigator, 
            m_xpathResultInconsistencyQuery, 
            m_dimInconsistencies 
        );

        // determine which we expect
        if( m_dimErrors.size() > 0 ||
            m_dimWarnings.size() > 0 ||
            m_dimInconsistencies.size() > 0 )
        {
            // Any expected error, warning or inconsistency makes the variation "invalid", even if
            // warnings are the only entries.
            m_expected = "invalid";
        }
        else
        {
            m_expected = "valid";
        }
    }

    /**
     * Load dimension memos
     */
    protected void
    loadDimensionMemos
    (
        Node        navigator,
        String      xpath,
        ArrayList   list    // a list of memo URI for this type (error/warning)
    )  throws TransformerException
    {
        NodeIterator iterator = evaluate( navigator, xpath );
        Node node = null;

        // Duplicate URIs are added once. An element with no child adds null, also only once.
        while( iterator != null && ( node = iterator.nextNode() ) != null )
        {
            String memoUri = getDimensionMemoUri(node);

            if( !list.contains( memoUri ) )
            {
                list.add( memoUri );
            }
        }
    }

    /**
     * Get memo URI from source node
     */
    protected String
    getDimensionMemoUri
    (
        Node        child
    )
    {
        // The child text is a QName. For example, "d:BadDim" with d bound to namespace N gives
        // "N#BadDim". An unprefixed name takes the default namespace.
        Node firstChild = child.getFirstChild();
        String memoUri = null;

        if( firstChild != null )
        {
            // found an error, but is it the right one?
            String errorQName = firstChild.getNodeValue();
            int colonIdx = errorQName.indexOf( ":" );
            String qNamespace = null;
            String qLocalName = null;

            if( colonIdx == -1 )
            {
                // no prefix, use current default namespace (local name only)
                qNamespace =
                    s_adapter.getNamespaceForPrefix( child, "" );
                qLocalName = errorQName;
            }
            else
            {
                // prefix, use prefixed namespace (prefix:localname)
                qNamespace = s_adapter.getNamespaceForPrefix
                (
                    child,
                    errorQName.substring( 0, colonIdx )
                );
                qLocalName = errorQName.substring( colonIdx + 1 );
            }

            // concatenate to create memo URI
            memoUri = qNamespace + "#" + qLocalName;
        }

        // This returns null when the element is empty.
        return memoUri;
    }

    /**
     * Determine result of conformance test case.
     */
    protected ConformanceResult 
    onDetermineResult
    (
        ConformanceResult    executionStatus
    )
    {
        // This starts from the execution status, which Xbrl21TestCase.onExecute always sets to
        // Success.
        ConformanceResult 		result = executionStatus;
        boolean                 foundSchemaError = false;
        // This is taken before the loop removes matches. Only expected errors count, so a
        // variation that expects only warnings or inconsistencies leaves it true.
        boolean                 noErrorsExpected = m_dimErrors.size() == 0;
        String                  memoUri = null;
        HashMap                 dimSeenMemoUris = new HashMap();

        for( int i = 0; i < m_errors.size(); i++ )
        {
            IMemo   memo = ( IMemo ) m_errors.get( i );

            memoUri = memo.getMemoURI();

            // unique to avoid false positives
            if( !dimSeenMemoUris.containsKey( memoUri ) )
            {
                // When the generic schema error is expected, the processor's schema memo only sets
                // the flag. It consumes nothing, fails nothing and is not recorded as seen.
                if( memoUri.equals( c_ubmSchemaError ) &&
                    m_dimErrors.contains( c_orgSchemaError ) )
                {
                    // map the schema validation error onto the expected one
                    foundSchemaError = true;
                    // keep this error out of the accounting
                }
                else
                {
                    // see if we expected this error
                    if( m_dimErrors.contains( memoUri ) )
                    {
                        // A memo URI is consumed from only the first list that holds it: errors,
                        // then warnings, then inconsistencies.
                        m_dimErrors.remove( memoUri );
                    }
                    else if( m_dimWarnings.contains( memoUri ) )
                    {
                        m_dimWarnings.remove( memoUri );
                    }
                    else if( m_dimInconsistencies.contains( memoUri ) )
                    {
                        m_dimInconsistencies.remove( memoUri );
                    }
                    // any unexpected memo is a failure when no errors were expected
                    else if( noErrorsExpected )
                    {
                        // An unexpected memo fails the variation only when no errors were
                        // expected. Otherwise unmatched memos are tolerated.
                        result = ConformanceResult.Failure;
                    }

                    // keep track of this one
                    dimSeenMemoUris.put( memoUri, memoUri );
                }
            }
        }

        // must have seen Schema validation error AND memo result had that URI
        if( foundSchemaError &&
            m_dimErrors.contains( c_orgSchemaError ) )
        {
            // the expected schema error was seen, so clear it out
            m_dimErrors.remove( c_orgSchemaError );

            // A Failure is turned into Success only when the expected schema error was the last
            // expected error left.
            if( foundSchemaError && 
                result == ConformanceResult.Failure &&
                m_dimErrors.size() == 0 )
            {
                // everything else was successful in context, so we will allow
                // this one as a success
                result = ConformanceResult.Success;
            }
        }

        // everything should have passed on the expected set of memo URIs
        // uniquely across all memo sets (error/warning/inconsistency)
        if( m_dimErrors.size() != 0 ||
            m_dimWarnings.size() != 0 ||
            m_dimInconsistencies.size() != 0 )
        {
            // Any expected URI that never appeared fails the variation, whatever was decided
            // above.
            result = ConformanceResult.Failure;
        }

        return result;
    }
}
