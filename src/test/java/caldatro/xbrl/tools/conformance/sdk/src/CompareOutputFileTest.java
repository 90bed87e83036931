/*
 * Checks that compareOutputFile of a conformance test case treats two equal XML outputs as
 * identical, and treats a changed value or an output that does not parse as a difference. The
 * nested test case supplies do-nothing hooks so that only the comparison runs.
 */
package caldatro.xbrl.tools.conformance.sdk.src;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.xml.saxon.src.SaxonTestSupport;

public class CompareOutputFileTest {

    /** The narrowest test case: only compareOutputFile is used. */
    private static class CompareTestCase extends AbstractTestCase {
        CompareTestCase(File testcase) throws Exception {
            // The test case file's URI is the document and its parent folder's URI is the base,
            // with a fresh memo registry of its own.
            super(testcase.toURI(), testcase.getParentFile().toURI(), new DiscreteMemoRegistry());
        }

        /**
         * Passes the status through unchanged, because no result is judged here.
         */
        protected ConformanceResult onDetermineResult(ConformanceResult testStatus) {
            return testStatus;
        }

        /**
         * Returns NotSet because no variation is executed. The comparison never calls this hook.
         */
        protected ConformanceResult onExecute(String variation, IDTS dts) {
            return ConformanceResult.NotSet;
        }
    }

    @Test
    public void equalFilesAreIdenticalAndAChangedValueIsADifference() throws Exception {
        CompareTestCase testCase = new CompareTestCase(SaxonTestSupport.sample("testcase.xml"));
        String items = SaxonTestSupport.sample("items.xml").getAbsolutePath();
        String same = SaxonTestSupport.sample("items-same.xml").getAbsolutePath();

        // The first argument is the output and the second is the file it is compared with. A file
        // with the same content compares as true.
        assertTrue(testCase.compareOutputFile(items, same));
        assertFalse(testCase.compareOutputFile(items, SaxonTestSupport.sample("items-changed.xml").getAbsolutePath()));
    }

    @Test
    public void anOutputThatDoesNotParseIsADifference() throws Exception {
        CompareTestCase testCase = new CompareTestCase(SaxonTestSupport.sample("testcase.xml"));
        // The file is removed when the JVM exits, so repeated runs leave no files behind.
        File broken = File.createTempFile("broken", ".xml");
        broken.deleteOnExit();
        // a transform that stopped halfway: the elements are never closed
        Files.write(broken.toPath(), "<items><item>".getBytes(StandardCharsets.UTF_8));

        // The unparseable file goes in the output position. The comparison has to answer false
        // here instead of throwing, since the test expects a plain false.
        assertFalse(testCase.compareOutputFile(broken.getAbsolutePath(), SaxonTestSupport.sample("items.xml").getAbsolutePath()));
    }
}
