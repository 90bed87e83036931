/*
 * The test builds an evaluator over the items.xml sample, compiles XPath expressions with the
 * evaluator's own resolver, and checks one number result and one string result.
 */
package caldatro.xbrl.common.xml.xPath.saxon.src;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import caldatro.xbrl.common.xml.saxon.src.SaxonTestSupport;

public class SaxonContextXPathEvaluatorTest {

    /**
     * Processor set-up is shared with the other Saxon tests and runs only once per JVM.
     */
    @BeforeClass
    public static void initialize() throws Exception {
        SaxonTestSupport.initialize();
    }

    @Test
    public void evaluatesOverTheSampleDocument() throws Exception {
        SaxonContextXPathEvaluator evaluator =
            new SaxonContextXPathEvaluator(SaxonTestSupport.locationHandle(SaxonTestSupport.sample("items.xml")));

        // The price attributes of all items sum to exactly 10; the delta of 0.0 allows no
        // rounding. The context argument is the plain string "nocontext".
        assertEquals(10.0, evaluator.evaluateNumber(null,
            evaluator.createExpression(evaluator.getResolver(), "sum(/items/item/@price)", null), "nocontext"), 0.0);
        // The string value of the item whose id is 'b' is "pear".
        assertEquals("pear", evaluator.evaluateString(null,
            evaluator.createExpression(evaluator.getResolver(), "/items/item[@id = 'b']", null), "nocontext"));
    }
}
