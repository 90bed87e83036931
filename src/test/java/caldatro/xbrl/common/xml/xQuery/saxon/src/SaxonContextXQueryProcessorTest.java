/*
 * The test runs the items.xq query over items.xml through SaxonContextXQueryProcessor and writes
 * the result to a file in a temporary folder. It then parses that file with the JDK's DOM parser
 * and checks the root element.
 */
package caldatro.xbrl.common.xml.xQuery.saxon.src;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import caldatro.xbrl.common.xml.saxon.src.SaxonTestSupport;

public class SaxonContextXQueryProcessorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void initialize() throws Exception {
        SaxonTestSupport.initialize();
    }

    @Test
    public void queriesTheSampleDocument() throws Exception {
        File output = new File(folder.getRoot(), "items-out.xml");
        // The input and output are both given as location handles, and the query as a file path.
        // The two maps are empty, and the context string is "nocontext".
        new SaxonContextXQueryProcessor(SaxonTestSupport.FACTORY).process(
            SaxonTestSupport.locationHandle(SaxonTestSupport.sample("items.xml")),
            SaxonTestSupport.locationHandle(output),
            SaxonTestSupport.sample("items.xq").getAbsolutePath(), new HashMap(), new HashMap(), "nocontext");

        Element result = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(output).getDocumentElement();
        // The result's root carries count="3", and its text content is "pear".
        assertEquals("3", result.getAttribute("count"));
        assertEquals("pear", result.getTextContent());
    }
}
