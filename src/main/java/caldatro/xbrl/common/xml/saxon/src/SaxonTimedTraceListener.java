/*
 * Records a timestamped XML trace of a Saxon stylesheet run into a log file. openlog must run
 * first. It remembers the input and stylesheet names, indexes the stylesheet's lines by number,
 * keeps any earlier trace body from the log and reopens the log for writing. Saxon then calls
 * open, then enter and leave around each instruction, then close. Each of these writes through
 * log, which writes nothing unless shouldTrace is set and a writer is open. All state is static,
 * so every listener instance shares one log.
 */
package caldatro.xbrl.common.xml.saxon.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;

import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.om.Item;
import net.sf.saxon.om.NamespaceResolver;
import net.sf.saxon.style.StandardNames;
import net.sf.saxon.trace.InstructionInfo;
import net.sf.saxon.trace.TraceListener;

import caldatro.xbrl.common.utility.src.CommonUtilities;

public class SaxonTimedTraceListener implements TraceListener {
	/**
	 * Writer opened by openlog; it stays null until then, or if opening failed, and in that case
	 * log writes nothing.
	 */
	protected static OutputStreamWriter fileLog = null;

	/** Set to true while debugging to write the trace output to the log file. */
	public static boolean shouldTrace;
	protected static boolean fileExists = false;
	/**
	 * Stylesheet source lines keyed by 1-based line number; openlog fills it and enter reads it to
	 * attach the source text of each instruction.
	 */
	protected static HashMap nodes = new HashMap();
	/**
	 * Earlier trace body read back from an existing log, or null when no log file existed; close
	 * writes it after the new trace.
	 */
	protected static String contents = null;
	protected static String xslScript = null, xmlFile = null;

	public static void openlog(String xmlInput,
			String xslFile,
			String logFile){

		fileLog = null;
		contents = null;
		xslScript = xslFile;
		xmlFile = xmlInput;
		try {
			File eFile = new File(xslFile);
			String line = null;
			if (eFile.exists()) {
				// Keep each stylesheet line by line number so trace entries can show the source
				BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(eFile)));
				int i = 1;
				while ((line = read.readLine()) != null) {
					nodes.put(new Integer(i),line);
					i++;
				}
				read.close();
			}
			File xfile = new File(logFile);
			if (xfile.exists()) {
				fileExists = true;
				contents = "";
				BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(xfile)));
				// The existing log's first line is read and dropped, and copying stops at the
				// first line holding </xslt>.
				line = read.readLine();
				while ((line = read.readLine()) != null) {
					if (line.indexOf("</xslt>") > -1)
						break;
					contents += line + "\r\n";
				}
				read.close();
			} else {
				fileExists = false;
			}
			
			// Opening the stream truncates the log, which is why its earlier contents had to be
			// read into memory first.
			fileLog = new OutputStreamWriter(new FileOutputStream(xfile));
			
		} catch (Exception e) {
			System.out.println("error: " + e.getMessage() + "\r\n");
		}
	}
	
	public static void closelog() {
		if (fileLog != null) {
			try {
				fileLog.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void log(String message){

		if (fileLog != null && shouldTrace) {
			try {
				fileLog.write(message);
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
	}

	public SaxonTimedTraceListener() {
	}

	/**
	* Called at start
	*/
	public void open(){
		log("<xslt>");
		String time = new Date().toString();
		log("<trace xmlFile=\"" + xmlFile + "\" xslFile=\"" + xslScript + "\" date = \"" + time + "\" time=\"" + new Date().getTime() + "\">");
	}

	/**
	* Called at end
	*/
	public void close(){
		log("<end time=\"" + (new Date().getTime()) + "\"/>");
		log("</trace>");
		// Replays the earlier trace body after the new trace, inside the same <xslt> element; a
		// read failure here is ignored.
		if (contents != null) {
			try {
				String line = null;
				BufferedReader read = new BufferedReader(new StringReader(contents));
				while ((line = read.readLine()) != null) {
					log(line);
				}
			} catch(Exception e) {
			}
		}
		log("</xslt>");
	}

	/**
	* Called whenever an instruction starts execution
	*/
	public void enter(InstructionInfo info, XPathContext context){
		try {
			int k = info.getConstructType();
			String instruction = null, uri = null;
			try {
				// A construct type with no standard name may throw; type and uri then stay null
				// and are left out of the element.
				instruction = StandardNames.getLocalName(k);
				uri = StandardNames.getURI(k);
			}catch(Exception e){}

			String msg = "<instruction";
			String name = null;
			if(info.getObjectNameCode() != -1){
				name = context.getController().getNamePool().getDisplayName(info.getObjectNameCode());
			} else if (info.getProperty("name") != null) {
				name = info.getProperty("name").toString();
			}
			if(name != null){
				String prefix = null;
				// When the standard names gave no uri, a prefixed name such as xsl:foo has its
				// prefix xsl resolved through the instruction's namespace resolver.
				if((uri == null) && (name.indexOf(":") != -1)){
					String[] tokens = name.split(":");
					prefix = tokens[0];
				}
				if(prefix != null){
					NamespaceResolver nsresolver = info.getNamespaceResolver();
					if(nsresolver != null)
						uri = nsresolver.getURIForPrefix(prefix, true);
				}
				msg += " name=\"" + name + "\"";
			}
			if(instruction != null)
				msg += " type=\"" + instruction + "\"";
			if(uri != null)
				msg += " uri=\"" + uri + "\"";
			if(info.getProperty("match") != null)
				msg += " match=\"" + info.getProperty("match")  + "\"";
			int line = info.getLineNumber();
			String node = null;
			Integer iObj = new Integer(line);
			if (nodes.containsKey(iObj)) {
				node = (String) nodes.get(iObj);
			}
			msg += " line=\"" + line + "\"";
			msg += " time=\"" + (new Date().getTime()) + "\"";
			if (node != null) {
				node = node.trim();
				// The trimmed source line is URL-encoded so it can sit in an attribute; encode
				// turns a space into +, which is then changed to %20, so "a b" becomes "a%20b".
				node = URLEncoder.encode(node, "UTF-8");
				node = CommonUtilities.replace(node, "+", "%20");
				msg += " node=\"" + node + "\""; //$NON-NLS-1$
			}
			msg += ">";
			log(msg);
		} catch(Exception e) {}
	}

	public void startCurrentItem(Item item) {
	}

	public void endCurrentItem(Item item) {
	}

	/**
	* Called whenever an instruction completes execution
	*/
	public void leave(InstructionInfo info){
		info.getConstructType();
		// Closes the <instruction> opened by enter, so nested instructions give nested elements,
		// each with its own end time.
		String msg = "<end time=\"" + (new Date().getTime()) + "\"/>";
		msg += "</instruction>";
		log(msg);
	}
}
