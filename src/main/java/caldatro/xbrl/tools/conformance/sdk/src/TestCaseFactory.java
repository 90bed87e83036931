/*
 * Keeps a process-wide list of test case resolvers and asks them in registration order to build a
 * test case, so the earliest registered resolver that returns a non-null ITestCase wins.
 */
package caldatro.xbrl.tools.conformance.sdk.src;

import java.net.URI;
import java.util.ArrayList;

import javax.xml.transform.TransformerException;

import caldatro.xbrl.common.memo.registry.src.EphemeralMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;

public class TestCaseFactory
{
	protected static ArrayList m_resolverList = new ArrayList();

	static public void registerResolver(ITestCaseResolver resolver)
	{
		if(resolver == null)return;

		// contains uses equals, so registering the same resolver twice keeps one entry at its
		// first position.
		if(!m_resolverList.contains(resolver))
		{
			m_resolverList.add(resolver);
		}
	}

	static public ITestCase createTestCase(URI uriTest, URI uriBase, IMemoRegistry memoRegistry, String resolverHint)
		throws TestDriverException,  TransformerException
	{
		ITestCase testcase = null;

		// A null URI or an empty path skips every resolver and returns null.
		if(uriTest != null && uriTest.getPath().length()>0)
		{
			for(int i = 0; i < m_resolverList.size();i++)
			{
				ITestCaseResolver resolver = (ITestCaseResolver)m_resolverList.get(i);

				testcase = resolver.createTestCase(uriTest, uriBase, new EphemeralMemoRegistry(), resolverHint);

				if(testcase != null)break;
			}
		}

		return testcase;
	}
}
