/*
 * Validates a loaded DTS as XBRL 2.1 for one variation and turns the memos found in m_errors into
 * a pass or fail against the expected "valid" or "invalid" outcome. onExecute configures and runs
 * ValidatorEngine, records how long validation took and optionally prints it. onDetermineResult
 * scans the memos and compares the outcome with m_expected. onDeterminePerfStatus checks the base
 * class's load span and this class's validation span against the configured ranges, adding an
 * error memo for each one out of range.
 */
package caldatro.xbrl.tools.conformance.sdk.TestCase.src;

import java.net.URI;
import java.util.Date;

import javax.xml.transform.TransformerException;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.tools.conformance.sdk.src.AbstractTestCase;
import caldatro.xbrl.tools.conformance.sdk.src.ConformanceResult;
import caldatro.xbrl.tools.conformance.sdk.src.TestDriverException;
import caldatro.xbrl.validation.src.ValidatorEngine;

/**
 * Tests XBRL 2.1 document validation.
 */
public class
    Xbrl21TestCase
    extends AbstractTestCase
{
	private static final String c_namespaceURI = 
		"http://www.caldatro.com/XBRL/2.1/conformance/2003-10-24";

    /**
     * Constructor
     */
    public
    Xbrl21TestCase
    (
        URI                 uriTest, 
        URI                 uriBase, 
        IMemoRegistry       registry
    ) throws TestDriverException, TransformerException
    {
        super( uriTest, uriBase, registry );
        m_variationType = "XBRL 2.1 Test Case";
    }

    protected ConformanceResult 
    onExecute
    (
        String              variation,
        IDTS                dts
    ) throws CoreException
    {
        // The status is always Success when validate returns, and exceptions propagate. Validity
        // is decided later in onDetermineResult from the memos, not from this value.
        ConformanceResult 		result = ConformanceResult.Success;

		// The refresh feature is off for the whole validation and is set back to true in the
		// finally block, even when validation throws.
		Configuration.getInstance().setFeature
        ( "http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs", 
		false);

        try
        {
        ValidatorEngine engine = new ValidatorEngine();
        engine.setMemoRegistry( m_memoRegistry );

		//Conditionally enable/disable FRTA
		if( m_frta )
		{
			// The FRTA choice is made before engine.update(), so the refreshed settings include it
			// for this validation.
			enableFRTAValidation();
		}
		else
		{
			disableFRTAValidation();
		}

        // Refresh the engine settings
        engine.update();

        // Now let's do it
        Date    dtStart = new Date();

        engine.validate( dts );

        Date    dtEnd = new Date();
        // The span covers only the validate call and is read later by onDeterminePerfStatus.
        m_validationSpan = CommonUtilities.diffDates( dtEnd, dtStart );

        if( m_verbose )
        {
            m_out.println( "" );
            m_out.println
            (
                CommonUtilities.formatString
                (
                "Validation duration: {0}", 
                new Object[] { Utility.formatDuration( m_validationSpan ) }
                )
            );

            m_out.println
            (
                CommonUtilities.formatString
                (
                "Memos produced: {0}", 
                new Object[] { new Long( m_errors.size() ) }
                )
            );
        }
        }
        finally
        {
		Configuration.getInstance().setFeature
        ( "http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs", 
		true);
        }

        return result;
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
        // The result stays NotSet unless m_expected is "valid" or "invalid" and the status is
        // Success or Failure. The scan stops at the first error-class memo, so a CoreException
        // later in the list is not seen. For example, with expected "invalid" and a
        // FlyweightErrorMemo present, the status becomes Failure and the result becomes Success.
        ConformanceResult 		result = ConformanceResult.NotSet;
        
        for( int i = 0; i < m_errors.size(); i++ )
        {
            IMemo   memo = ( IMemo ) m_errors.get( i );

            // A CoreException decides the result: Undetermined, whatever the comparison below.
            if( memo instanceof CoreException )
            {
                return ConformanceResult.Undetermined;
            }
            else if( memo instanceof FlyweightErrorMemo ||
                memo instanceof FlyweightFatalErrorMemo ||
                memo instanceof FlyweightInconsistentMemo )
            {
                executionStatus = ConformanceResult.Failure;
                break;
            }
        }

        // just compare
        if( ( m_expected.equals( "valid" ) &&
            executionStatus == ConformanceResult.Success ) ||
            ( m_expected.equals( "invalid" ) &&
            executionStatus == ConformanceResult.Failure ) )
        {
            result = ConformanceResult.Success;
        }
        else if( ( m_expected.equals( "valid" ) &&
            executionStatus == ConformanceResult.Failure ) ||
            ( m_expected.equals( "invalid" ) &&
            executionStatus == ConformanceResult.Success ) )
        {
            result = ConformanceResult.Failure;
        }
    
        return result;
    }

    /**
     * Determine performance result of conformance test case.
     */
    protected ConformanceResult
    onDeterminePerfStatus
    (
        ConformanceResult   testResult
    )
    {
        ConformanceResult result = ConformanceResult.Success;
        double loadMaxValue = getLoadMaxValue();
        double loadMinValue = getLoadMinValue();
        double validationMaxValue = getValidationMaxValue();
        double validationMinValue = getValidationMinValue();
        // Both spans are converted from milliseconds to seconds before being compared with the
        // limits.
        double actualLoadTime = m_loadSpan.totalMilliseconds / 1000L;
        double actualValidationTime = m_validationSpan.totalMilliseconds / 1000L;
        Object [] parameters = null;
        FlyweightErrorMemo memo = null;

        // No load time has been specified, or actual load time is not within range
        if( !( actualLoadTime >= loadMinValue ) || !( actualLoadTime <= loadMaxValue ) )
        {
            parameters = new Object[]
            {
                new Double( actualLoadTime ),
                new Double( loadMinValue ),
                new Double( loadMaxValue )
            }
            ;
            memo = new FlyweightErrorMemo
            (
                "Performance: Actual load time is not within the range. "
                + "Actual load time, Expected Load Range:",
                parameters
            );
            m_errors.add( memo );
            result = ConformanceResult.Failure;
        }
        if( !( actualValidationTime >= validationMinValue ) ||
            !( actualValidationTime <= validationMaxValue ) )
        {
            parameters = new Object[]
            {
                new Double( actualValidationTime ),
                new Double( validationMinValue ),
                new Double( validationMaxValue )
            }
            ;
            memo = new FlyweightErrorMemo
            (
                "Performance: Actual validation time is not within the range. "
                + "Actual validation time, Expected Validation Range:",
                parameters
            );
            m_errors.add( memo );
            result = ConformanceResult.Failure;    
        }

        return result;
    }
}
