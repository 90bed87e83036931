/*
 * Runs an editing script through DTSPathEvalEngine and judges the variation by comparing what the
 * run produced with stored expected files. onSetupVariation reads the script and output file names
 * from the variation node into fields. onExecute must follow it: it resolves those names to full
 * paths, temporarily rewrites the script so its output is recorded, runs the engine, moves the
 * produced instance document, then compares the recorded script output line by line and the
 * instance document as a whole file. Each mismatch is added as an error memo to m_errors, which
 * onDetermineResult scans afterwards. The line comparison skips lines that contain listed
 * substrings, and it hands XML blocks and enumeration lists to helper methods that consume lines
 * from both readers.
 */
package caldatro.xbrl.tools.conformance.sdk.TestCase.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.tools.conformance.sdk.src.AbstractTestCase;
import caldatro.xbrl.tools.conformance.sdk.src.ConformanceResult;
import caldatro.xbrl.tools.conformance.sdk.src.TestDriverException;
import caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src.DTSPathEvalEngine;

/**
 * Test case that runs a DTSPathEval editing script and compares the script and
 * instance document output against the expected output.
 */
public class EditingTestCase extends AbstractTestCase
{

    /**
     * These queries are evaluated relative to the variation node in onSetupVariation, and only the
     * first node each one matches is used.
     */
    protected String m_scriptTypeQuery = "./data/script";
    protected String m_scriptExpectedOutputQuery = "./data/expectedoutput/script";
    protected String m_instanceExpectedOutputQuery = "./data/expectedoutput/instance";
    protected String m_scriptActualOutputQuery = "./data/actualoutput/script";
    protected String m_instanceActualOutputQuery = "./data/actualoutput/instance";
    
    /**
     * Filled in by onSetupVariation. onExecute then replaces m_scriptFileName and
     * m_instanceActualOutput with full paths resolved against m_uriPath, so those two hold the raw
     * names from the test file only between setup and execute. The two expected names are resolved
     * later against the expected-output folder.
     */
    private String m_scriptFileName = null;
    private String m_instanceExpectedOutput = null;
    private String m_scriptExpectedOutput = null;
    private String m_instanceActualOutput = null;
    private String m_scriptActualOutput = null;
    

    /**
     * Holds substrings, not prefixes: shouldIgnoreLine skips a line that contains any of them
     * anywhere.
     */
    protected ArrayList m_scriptIgnoreMap = new ArrayList();
    
    
    /**
     * General constructor which receives a URI for the test case, along with the
     * memo registry.
     *
     * @param uriTest A URI string that points to the location of the test case
     * @param uriBase A URI string that points to the location that is used as reference point for the test case.
     * @param memoRegistry An IMemoRegistry object. The test case populates this registry with memos generated in the scope of its execution
     */
    public EditingTestCase(
        URI uriTest,
        URI uriBase,
        IMemoRegistry memoRegistry)
        throws TestDriverException,
            TransformerException
    {
        super(uriTest, uriBase, memoRegistry);
        m_variationType = "Editing Test Case";
        m_loadDTS = false;      

        // buildScriptIgnoreMap is protected and is called from the constructor, so an override in
        // a subclass runs before that subclass's own field initializers.
        buildScriptIgnoreMap();
    }
   
    protected void buildScriptIgnoreMap()
    {
        
        // Because matching is by substring, ":\\" catches any line holding a drive-style path, and
        // ">>" catches any line containing that marker, not only lines that begin with it.
        m_scriptIgnoreMap.add("Starting recording to");
        m_scriptIgnoreMap.add("Start Loading:");
        m_scriptIgnoreMap.add("Opening");
        m_scriptIgnoreMap.add("End Loading:");
        m_scriptIgnoreMap.add("Duration:");
        m_scriptIgnoreMap.add("Successfully wrote");
        m_scriptIgnoreMap.add("Successfully created");
        m_scriptIgnoreMap.add("Validation Started:");
        m_scriptIgnoreMap.add("Validation Complete:");
        m_scriptIgnoreMap.add(">>");
        m_scriptIgnoreMap.add("WorkingSet:");
        m_scriptIgnoreMap.add("Virtual Memory:");
        m_scriptIgnoreMap.add("Paged Memory:");
        m_scriptIgnoreMap.add("NonPaged Memory:");
        m_scriptIgnoreMap.add(":\\");
        m_scriptIgnoreMap.add("file://");

    }

    protected boolean shouldIgnoreLine(String line)
    {
        boolean ret = false;
        
        // A linear scan that stops at the first pattern found. With an empty list, every line is
        // kept.
        for(int i=0;i<m_scriptIgnoreMap.size();i++)
        {
            String compareLine = (String)m_scriptIgnoreMap.get(i);
            if(line.indexOf(compareLine) != -1)
            {
                ret = true;
                break;
            }
        }

        return ret;

    }
    
    
    /**
     * Override of method onCompileExpressions.
     *@see AbstractTestCase#onCompileExpressions(Node, IPrefixResolver)
     */
    protected void onCompileExpressions(
        Node navigator, 
        IPrefixResolver nsManager)
    {
        // Adds nothing beyond the base behaviour.
        super.onCompileExpressions(navigator, nsManager);

    }

    /**
     * Queries xml source test file to retrieve the script and the output file locations
     * @param variation     Variation being set up
     * @param navigator     Test case|variation node
     * @throws TransformerException
     * @throws FormatterException
     * @throws TestDriverException
     */
    protected void onSetupVariation(
        String variation,
        Node navigator)
        throws TransformerException,
            FormatterException,
            TestDriverException,
            URISyntaxException
    {
        super.onSetupVariation(variation, navigator);

        Node node = null;
        NodeIterator iterator = null;

        // If a query yields no iterator, the field keeps the value it already had, which can be
        // one left by an earlier variation run on this same object.
        iterator = evaluate(navigator, m_scriptTypeQuery);
        if(iterator != null)
        {
            node = iterator.nextNode();
            m_scriptFileName = XMLUtils.getTextValue(node);
        }
        
        
        iterator = evaluate(navigator, m_scriptActualOutputQuery);
        if(iterator != null)
        {
            node = iterator.nextNode();
            // Only the script actual output is made absolute here, under m_outPath. It is the file
            // that the rewritten script records into and that onExecute reads back.
            m_scriptActualOutput = CommonUtilities.getFullPath(m_outPath + "/" + XMLUtils.getTextValue(node));
        }

        iterator = evaluate(navigator, m_instanceActualOutputQuery);
        if(iterator != null)
        {
            node = iterator.nextNode();
            m_instanceActualOutput = XMLUtils.getTextValue(node);
        }
        
        iterator = evaluate(navigator, m_scriptExpectedOutputQuery);
        if(iterator != null)
        {
            node = iterator.nextNode();
            m_scriptExpectedOutput = XMLUtils.getTextValue(node);
        }

        iterator = evaluate(navigator, m_instanceExpectedOutputQuery);
        if(iterator != null)
        {
            node = iterator.nextNode();
            m_instanceExpectedOutput = XMLUtils.getTextValue(node);
        }

    }
    
    
    /**
     * Override of method onExecute.
     *@see AbstractTestCase#onExecute(String, IDTS)
     */
    protected ConformanceResult onExecute(
        String variation,
        IDTS dts)
        throws Exception
    {
        // Did the output match?
        boolean success = true;

        
        // Takes the folder below the suite root, matched case-sensitively. For example,
        // "/a/EditingConformanceSuite/tests/g1/case.xml" becomes
        // "EditingConformanceSuite/tests/g1/case.xml", then "tests/g1/case.xml", then "tests/g1/".
        String url = m_uriTest.getPath();
        int urlIndex = url.lastIndexOf("EditingConformanceSuite");
        url = url.substring(urlIndex);
        urlIndex = url.indexOf("/");
        url = url.substring(urlIndex + 1);
        int pos = url.lastIndexOf("/");
        url = url.substring(0, pos + 1);
        
        // The expected files live under the configured core root, in a tree that mirrors the
        // relative folder found above.
        String expectedPath = CommonUtilities.getFullPath(
                Configuration.getInstance().getCoreRoot() + "\\resources\\XbrlFiles\\Private\\EditingOutputFiles\\" + url);

        expectedPath = expectedPath + File.separator;
        
        // The raw name is kept here because the field is overwritten with a full path on the next
        // line, while the target path further down needs the bare name.
        String instanceActualOutputFilename = m_instanceActualOutput;
        m_instanceActualOutput = CommonUtilities.getFullPath(m_uriPath + m_instanceActualOutput);
        
        m_scriptFileName = CommonUtilities.getFullPath(m_uriPath + m_scriptFileName);
        
        boolean fileExists = new File(m_scriptFileName).exists();
        if(fileExists == false)
        {
            // A missing script stops the variation with an exception instead of adding a memo.
            throw new TestDriverException(
                "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidInput",
                new Object[] { variation, m_scriptFileName });                
        }
        
        // Wraps the script body in record(...) and stoprecord lines, which point the run's output
        // at m_scriptActualOutput, the file read back for comparison.
        String contents = "";
        contents += "record(" + m_scriptActualOutput+")\r\n";
        contents += read(m_scriptFileName);
        contents += "\r\nstoprecord\r\n";
        
        // The original script is backed up before it is overwritten with the wrapped version.
        CommonUtilities.copyFile(new File(m_scriptFileName), new File(m_scriptFileName + ".save"));
        
        // Opened with append false, so the file is truncated and holds only the wrapped contents.
        PrintWriter streamWriter = new PrintWriter( new FileOutputStream(m_scriptFileName, false));
        streamWriter.write(contents);
        streamWriter.close();
        
        // Changes a setting on the shared Configuration instance, and this method does not restore
        // it afterwards.
        Configuration.getInstance().setFeature("http://caldatro.com/Xbrl#NoValidationOfValidDocuments", false);

        DTSPathEvalEngine engine = new DTSPathEvalEngine();
        // attach returns the cookie that detach needs. detach runs only when start returns
        // normally.
        long cookie = engine.attach(this);
        engine.setConsoleOutput(false);
        engine.setPerfEnabled(true);
        engine.setPerfCompatibility(true);
        
        try
        {
            engine.start(m_scriptFileName);
            engine.detach(cookie);
        }
        finally
        {
            // Runs even when the engine throws, so the script file on disk always gets its
            // original contents back, after which the backup is removed.
            File f = new File(m_scriptFileName + ".save");
            CommonUtilities.copyFile(f, new File(m_scriptFileName));
            f.delete();
        }

        String sourceInstanceActualOutput = m_instanceActualOutput;
        
        // The target is the input file's directory plus "\\out\\" plus the raw file name. Any
        // existing target is deleted first, and the source is deleted after the copy, so the
        // produced instance is in effect moved.
        String targetInstanceActualOutput = CommonUtilities.getFullPath(
                (getInputUri().substring(0, getInputUri().lastIndexOf(File.separator)) + 
                    "\\out\\" + instanceActualOutputFilename));

        File ftargetInstanceActualOutput = new File(targetInstanceActualOutput);
        if(ftargetInstanceActualOutput.exists())
         ftargetInstanceActualOutput.delete();
        
        File fsourceInstanceActualOutput = new File(sourceInstanceActualOutput);
        CommonUtilities.copyFile(fsourceInstanceActualOutput, ftargetInstanceActualOutput);
        
        fsourceInstanceActualOutput.delete();
        
        // Both expected paths are resolved against the mirrored expected-output folder.
        String instanceExpectedPath = 
            CommonUtilities.getFullPath(expectedPath + m_instanceExpectedOutput);
        String scriptExpectedPath = 
            CommonUtilities.getFullPath(expectedPath + m_scriptExpectedOutput);
            
        String actualContent  = read(m_scriptActualOutput);
        String expectedContent = read(scriptExpectedPath);
        
        StringReader sreader1 = new StringReader(actualContent);
        StringReader sreader2 = new StringReader(expectedContent);
        
        String line1 = "";
        String line2 = "";
        success = true;
        Date startDiff = new Date();
        // The actual output drives the loop. If it runs out first, any further expected lines that
        // are neither blank nor ignored fail the match. If the expected output runs out first, the
        // match fails.
        BufferedReader breader1 = new BufferedReader(new StringReader(actualContent));
        BufferedReader breader2 = new BufferedReader(new StringReader(expectedContent));
        while((line1 = breader1.readLine()) != null)
        {
            // Each pass reads one line from each side, so a blank or ignored expected line still
            // consumes one actual line without checking it. The two outputs must therefore stay
            // line-aligned.
            line2 = breader2.readLine();
            if(line2 == null)
            {
                success = false;
                break;
            }

            // readLine strips terminators. Adding them back gives the same form that the ignore
            // checks and readEnumerationItems use.
            line1 += "\r\n";
            line2 += "\r\n";
            // The line containing "xml(" is not itself compared with line1. The helper reads both
            // outputs up to the next ">>" line and compares those blocks.
            if(line2.indexOf("xml(") != -1)
            {
                if(!compareXmlStrings(breader1, breader2))
                {
                    success = false;
                    break;
                }
                else
                {
                    continue;
                }
            }            
            if(line2.equals("\r\n"))
                continue;
            if(shouldIgnoreLine(line2))
            {
                continue;
            }
            else if(line2.startsWith("0: "))
            {
                // handle enumerations which can be in different order
                if(!compareEnumerations(breader1, breader2, line1, line2))
                {
                    success = false;
                    break;
                }
            }
            else if(!line1.equals(line2))
            {
                success = false;
                break;
            }
        }
        if(success)
        {
            // Here, a length of 0 means a blank line. The "\r\n" is appended so the ignore check
            // sees the same form as in the loop.
            while((line2 = breader2.readLine()) != null)
            {
                if(line2.length() != 0 && !shouldIgnoreLine(line2 + "\r\n"))
                {
                    success = false;
                    break;
                }
            }
        }
        Date endDiff = new Date();

        if(m_verbose == true)
        {
            System.out.println("DTSPathEval output diff duration: "  + (endDiff.getTime() - startDiff.getTime()) + " ms");
        }
            
        if(!success)
        {
            
            if(m_verbose == true)
                System.out.println("Failed to match script output against expected output");
                
            // These are the last lines read from each side. When a line ran out, its value is null
            // and shows as "[null]".
            Object[] parameters =
            {
               m_scriptActualOutput,
               scriptExpectedPath,
                "[" + line1 + "]",
                "[" + line2 + "]"
           
            };

            FlyweightErrorMemo memo = new FlyweightErrorMemo(
                "Script actual output does not match expected output.",
                parameters);
            m_errors.add(memo);
        }
        else
        {
            if(m_verbose == true)
                System.out.println("Successfully matched script output against expected output");
        }
        
        // Compares the moved copy, not the original output, which has already been deleted.
        boolean instanceDocumentSuccess = compareOutputFile(targetInstanceActualOutput, instanceExpectedPath);

        if(!instanceDocumentSuccess)
        {    
            if(m_verbose == true)    
                System.out.println("Failed to match instance document output against expected output");
            
            Object[] parameters =
            {
               targetInstanceActualOutput,
               m_instanceExpectedOutput
            };

            FlyweightErrorMemo memo = new FlyweightErrorMemo(
                "Instance document actual output does not match expected output.",
                parameters);
            m_errors.add(memo);
        }
        else
        {
            if(m_verbose == true)
                System.out.println("Successfully matched instance document output against expected output");
        }
        

        // The variation succeeds only when both the script output and the instance document
        // matched.
        return (success && instanceDocumentSuccess) ?  ConformanceResult.Success : ConformanceResult.Failure;
    }
    
    //--------------------------------------------------------------------------
    /**
     * @param executionStatus The execution status of the test case during the <code>execute</code> process
     * @return A conformance result
     */
    protected ConformanceResult onDetermineResult(ConformanceResult executionStatus)
    {
        // When m_expected is "invalid", the scan is skipped and Success is returned. Otherwise the
        // first memo that matches a case decides the result. For example, with [warning, error,
        // CoreException] and m_frta false, the warning is passed over, the error gives Failure,
        // and the CoreException is never reached.
        ConformanceResult result = ConformanceResult.Success;
        if (!m_expected.equals("invalid"))
        {
            // Process all the errors and determine the results
            // Determine undetermined | failure
            for (int i = 0; i < m_errors.size(); i++)
            {
                IMemo memo = (IMemo)m_errors.get(i);
                if (memo instanceof CoreException)
                {
                    result = ConformanceResult.Undetermined;
                    break;
                }
                else if (
                    memo instanceof FlyweightErrorMemo ||
                    memo instanceof FlyweightFatalErrorMemo ||
                    memo instanceof FlyweightInconsistentMemo)
                {
                    result = ConformanceResult.Failure;
                    break;
                }
                else
                {
                    if (m_frta && memo instanceof FlyweightWarningMemo)
                    {
                        result = ConformanceResult.Failure;
                        break;
                    }
                }
            }

        }

        return result;
    }

    private boolean compareXmlStrings(
        BufferedReader br1,
        BufferedReader br2)
    {
        boolean ret = false;
        
        try
        {
            String xml1 = readXml(br1);
            String xml2 = readXml(br2);
            // Messages starting with these texts take the place of XML. Two such messages count as
            // a match, and exactly one counts as a mismatch.
            boolean xml1Bad = xml1.startsWith("Variable is not") || xml1.startsWith("Invalid variable");
            boolean xml2Bad = xml2.startsWith("Variable is not") || xml2.startsWith("Invalid variable");
            
            if(xml1Bad && xml2Bad)
            {
                ret = true;
            }
            else if(xml1Bad && !xml2Bad || !xml1Bad && xml2Bad)
            {
                ret = false;
            }
            else
            {
                // The two blocks are written to temp files so the same file comparison used for
                // instance documents can be reused.
                File file1 = File.createTempFile("tmp", null);
                File file2 = File.createTempFile("tmp", null);
                
                FileWriter fw1 = new FileWriter(file1);
                FileWriter fw2 = new FileWriter(file2);
                fw1.write(xml1);
                fw2.write(xml2);
                fw1.close();
                fw2.close();
                
                ret = compareOutputFile(file1.getAbsolutePath(), file2.getAbsolutePath());
                
                file1.delete();
                file2.delete();
            }
        }
        catch(IOException e)
        {
            // Any I/O failure while writing or comparing counts as a mismatch.
            ret = false;
        }
        
        return ret;
    }
    
    private String readXml(BufferedReader br)
    {
        String ret = "";
        String line = null;
        try
        {
            // The ">>" line that ends a block is consumed and dropped. End of input also ends the
            // block.
            while((line = br.readLine()) != null && !line.startsWith(">>"))
            {
                ret += line + "\r\n";
            }
        }
        catch(IOException e)
        {
            ret =  "";
        }
        
        // Removes the prefix from both sides, so "<xbrli:context>" and "<context>" compare equal.
        ret = ret.replaceAll("xbrli:", "");
        return ret;
    }

    protected boolean compareEnumerations(
        BufferedReader br1,
        BufferedReader br2,
        String l1,
        String l2)
    {
        boolean compare = true;
        ArrayList list1 = new ArrayList();
        ArrayList list2 = new ArrayList();
        boolean compare1 = readEnumerationItems(l1, br1, list1);
        boolean compare2 = readEnumerationItems(l2, br2, list2);
        if(compare1 && compare2)
        {
            // Sorting makes item order irrelevant. For example, actual "0: b", "1: a" and expected
            // "0: a", "1: b" both become [": a", ": b"] and match.
            Collections.sort(list1);
            Collections.sort(list2);
            
            // A list with an extra or missing item fails, even when one list begins with the
            // other.
            if(list1.size() != list2.size())
                return false;
            
            String savedItem1 = null;
            String savedItem2 = null;
            for(int i=0;i<list1.size();i++)
            {
                savedItem1 = (String)list1.get(i);
                savedItem2 = (String)list2.get(i);
                if(!savedItem1.equals(savedItem2))
                {
                    compare = false;
                    break;
                }
            }
        }

        return compare;

    }
        
        
    private boolean readEnumerationItems(
        String firstLine,
        BufferedReader br,
        ArrayList list)
    {
        boolean compare = true;
        String line = firstLine;
        
        try
        {
            do
            {
                // The "Count: " line ends the list. It is consumed but not added, which leaves the
                // reader positioned just after the list.
                if(line.startsWith("Count: "))
                    break;
                // Strips the index prefix up to the first colon, so "1: b\r\n" becomes ": b\r\n"
                // and is stored trimmed as ": b".
                int pos = line.indexOf(":");
                if(pos > -1 && !line.startsWith(">>"))
                {
                    line = line.substring(pos);
                }
                
                // The schema-validation line and the three lines read inside the loop are all
                // dropped unchecked. The loop condition then reads the next line.
                boolean lineSchema = line.indexOf("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationError") != -1 ? true : false;
                if(lineSchema)
                {
                    // skip the schema information
                    for(int i=0;i<3;i++)
                    {
                        line = br.readLine();
                    }
                }
                else
                {
                    // Lines after the first come from readLine without a terminator, so one is
                    // added before the blank and ignore checks.
                    if(!line.endsWith("\r\n"))
                        line += "\r\n";                                
                    
                    // The ">>" exclusion is needed because ">>" is in the ignore list. Without it,
                    // a ">>" line would be skipped here instead of ending the read.
                    if((line.equals("\r\n") || shouldIgnoreLine(line)) && !line.startsWith(">>"))
                    {
                        ;
                    }
                    else if(line.startsWith(">>"))
                    {
                        // A ">>" line reached before any "Count: " line ends the read and returns
                        // false.
                        compare = false;
                        break;
                    }
                    else if(!line.equals("\r\n"))
                        list.add(line.trim());
                }

            }while((line = br.readLine()) != null);
        }
        catch(Exception e)
        {
            // An exception is printed, and compare is returned as it stood when the exception
            // occurred.
            e.printStackTrace();
        }
        
        return compare;
    }
    
}
