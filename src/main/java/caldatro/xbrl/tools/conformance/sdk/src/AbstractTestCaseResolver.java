/*
 * Gives test case resolvers a shared way to check whether a test file is theirs. canResolvePath
 * parses the file named by the URI's path and evaluates an XPath against its root element, so a
 * subclass's createTestCase can look for its own markup before it builds an ITestCase.
 */
package caldatro.xbrl.tools.conformance.sdk.src;

import java.net.URI;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.apache.xpath.objects.XNodeSet;
import org.apache.xpath.objects.XObject;
import org.apache.xpath.objects.XString;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.utility.src.XMLUtils;

public abstract class AbstractTestCaseResolver
	implements ITestCaseResolver
{
	public abstract ITestCase createTestCase(URI uriTest, URI uriBase, IMemoRegistry memoRegistry, String resolverHint)
		throws TestDriverException,  TransformerException;
	public abstract String getHint();

	protected boolean canResolvePath(URI uriTest,String xpath)
		throws TransformerException
	{
		XMLUtils xmlUtils = new XMLUtils();
		Document xmldoc = xmlUtils.loadXMLFile(uriTest.getPath());

		Node documentNode = xmldoc.getDocumentElement();
		XObject xObject = XPathAPI.eval(documentNode,xpath);

		boolean resolvedPath = false;

		// Only a non-empty node set or any string result counts as resolved; a number or boolean
		// result, such as from count(...), yields false.
		if(xObject instanceof XNodeSet)
		{
			NodeList nodeList = xObject.nodelist();

			resolvedPath = nodeList.getLength() > 0;
		}
		else if(xObject instanceof XString)
		{
			resolvedPath = true;
		}

		return resolvedPath;
	}
}
