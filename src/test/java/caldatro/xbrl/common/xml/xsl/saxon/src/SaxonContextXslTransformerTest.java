/*
 * The test transforms items.xml with items.xsl through SaxonContextXslTransformer into a temporary
 * file, then checks the output document. The name values it checks come from the t:shout function
 * that SaxonTestSupport registers.
 */
package caldatro.xbrl.common.xml.xsl.saxon.src;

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

public class SaxonContextXslTransformerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void initialize() throws Exception {
        SaxonTestSupport.initialize();
    }

    @Test
    public void transformsTheSampleDocumentWithAnExtensionFunction() throws Exception {
        File output = new File(folder.getRoot(), "items-out.xml");
        // As Xbrl.transform: the processor comes from the file extension, output goes to a file.
        new SaxonContextXslTransformer(SaxonTestSupport.FACTORY).process(
            SaxonTestSupport.locationHandle(SaxonTestSupport.sample("items.xml")),
            SaxonTestSupport.locationHandle(output),
            SaxonTestSupport.sample("items.xsl").getAbsolutePath(), new HashMap(), new HashMap(), "nocontext");

        Element result = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(output).getDocumentElement();
        // The total of 10 matches the price sum the XPath test computes over the same sample.
        assertEquals("10", result.getAttribute("total"));
        // There are three name elements. The first and third hold upper-cased names with "!", as
        // produced by ShoutModule.
        assertEquals(3, result.getElementsByTagName("name").getLength());
        assertEquals("APPLE!", result.getElementsByTagName("name").item(0).getTextContent());
        assertEquals("PLUM!", result.getElementsByTagName("name").item(2).getTextContent());
    }
}
