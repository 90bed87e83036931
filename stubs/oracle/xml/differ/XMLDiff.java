/*
 * Stand-in for oracle.xml.differ.XMLDiff of the Oracle XDK, which no package registry serves.
 * It is not Oracle's code: it has only the members the project calls (AbstractTestCase
 * .compareOutputFile) and hands the comparing to XMLUnit (org.xmlunit:xmlunit-core).
 * The difference document is an XSL stylesheet, as the XDK's is: one xsl:template per difference
 * (matching the node of input 1, holding the node of input 2) and one xd:change per attribute
 * difference (match = the attribute's name, text = its XPath), which is what
 * AbstractTestCase.scanDiffGram looks for.
 */
package oracle.xml.differ;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlunit.builder.DiffBuilder;
import org.xmlunit.builder.Input;
import org.xmlunit.diff.Comparison;
import org.xmlunit.diff.Diff;
import org.xmlunit.diff.Difference;

public class XMLDiff {

    private static final String XSL_NS = "http://www.w3.org/1999/XSL/Transform";
    private static final String XD_NS = "http://xmlns.oracle.com/xdb/xdiff.xsd";

    private Document input1;
    private Document input2;
    private Diff result;

    public XMLDiff() {
    }

    public void setInput1(File file1) throws FileNotFoundException, SAXException, IOException {
        input1 = parse(file1);
        result = null;
    }

    public void setInput2(File file2) throws FileNotFoundException, SAXException, IOException {
        input2 = parse(file2);
        result = null;
    }

    /** Returns true when the two inputs differ (whitespace-only text and namespace prefixes aside). */
    public boolean diff() {
        result = DiffBuilder.compare(Input.fromDocument(input1)).withTest(Input.fromDocument(input2))
                .ignoreWhitespace().checkForSimilar().build();
        return result.hasDifferences();
    }

    /** The differences as an XSL stylesheet that turns input 1 into input 2. */
    public Document generateXSLDoc() throws ParserConfigurationException {
        if (result == null) {
            diff();
        }
        Document doc = newBuilder().newDocument();
        Element root = doc.createElementNS(XSL_NS, "xsl:stylesheet");
        root.setAttribute("version", "1.0");
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsl", XSL_NS);
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xd", XD_NS);
        doc.appendChild(root);

        for (Iterator it = result.getDifferences().iterator(); it.hasNext();) {
            Comparison c = ((Difference) it.next()).getComparison();
            Comparison.Detail control = c.getControlDetails();
            Comparison.Detail test = c.getTestDetails();
            String xpath = control.getXPath() != null ? control.getXPath() : control.getParentXPath();
            if (xpath == null) {
                xpath = "/";
            }
            Node changed = control.getTarget() != null ? control.getTarget() : test.getTarget();
            if (changed instanceof Attr) {
                Element change = doc.createElementNS(XD_NS, "xd:change");
                change.setAttribute("match", changed.getNodeName());
                change.appendChild(doc.createTextNode(xpath));
                root.appendChild(change);
            } else {
                Element template = doc.createElementNS(XSL_NS, "xsl:template");
                template.setAttribute("match", xpath);
                Node target = test.getTarget();
                if (target != null && !(target instanceof Document) && !(target instanceof Attr)) {
                    template.appendChild(doc.importNode(target, true));
                }
                root.appendChild(template);
            }
        }
        return doc;
    }

    private static Document parse(File file) throws FileNotFoundException, SAXException, IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        try {
            return newBuilder().parse(file);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    private static DocumentBuilder newBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }
}
