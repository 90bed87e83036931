/*
 * Contract for a resolver that TestCaseFactory asks to build an ITestCase from a test file URI;
 * returning null lets the factory try the next resolver.
 */
package caldatro.xbrl.tools.conformance.sdk.src;

import java.net.URI;

import javax.xml.transform.TransformerException;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;

public interface ITestCaseResolver
{
	ITestCase createTestCase(URI uriTest, URI uriBase, IMemoRegistry memoRegistry, String resolverHint)
		throws TestDriverException,  TransformerException;
	String getHint();
}
