/*
 * Adds one run's performance figures to an XML log file. initialize stores the figures, turning
 * milliseconds into seconds and bytes into rounded megabytes, and then calls addNewPerfNumbers at
 * once. That method starts a new document with a stylesheet instruction and a CorePerfResults
 * root, or loads the existing log. It then writes a PerfDetails entry with the file name, times,
 * memory sizes, and optional pattern-metric blocks, and saves the whole document back to the same
 * path. Pattern-metric elements are built in a scratch DOM document and copied into the writer's
 * document.
 */
package caldatro.xbrl.tools.xbrlTransform.src;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.common.utility.src.XMLUtils;

public class FileSave {
	private String perfLog;
	private String fileName;
	private double loadTime;
	private double transformationTime;
	private long loadVirtualMemory;
	private long loadWorkingSet;
	private long loadVirtualMemoryDeltaPeak;
	private long loadWorkingSetDeltaPeak;
	private long transformationVirtualMemory;
	private long transformationWorkingSet;
	private long transformationVirtualMemoryDeltaPeak;
	private long transformationWorkingSetDeltaPeak;

	private boolean rootExists;
	/**
	 * A scratch document, used only to build pattern-metric elements before they are imported into
	 * the writer's document.
	 */
	private Document doc;

	/**
	 * Iterators can be read only once. Calling addNewPerfNumbers again after initialize finds them
	 * exhausted and writes empty metric blocks.
	 */
	private Iterator loadPatternMetrics = null;

	private Iterator transformationPatternMetrics = null;

	/**
	 * Stores the measurements, converting times to seconds and memory sizes
	 * to rounded megabytes, and writes them to the performance log.
	 */
	public void initialize(String perfLog, String fileName, double loadTime,
			double transformationTime, long loadVirtualMemory,
			long loadVirtualMemoryDeltaPeak, long loadWorkingSet,
			long loadWorkingSetDeltaPeak, long transformationVirtualMemory,
			long transformationVirtualMemoryDeltaPeak,
			long transformationWorkingSet,
			long transformationWorkingSetDeltaPeak, Iterator loadPatternMetrics,
			Iterator transformationPatternMetrics) {

		this.perfLog = perfLog;
		this.fileName = fileName;
		
		// For example, 2500 ms is stored as 2.5 seconds.
		this.loadTime = loadTime/1000.0;
		this.transformationTime = transformationTime/1000.0;
		
		// Adding 512 KiB before integer division rounds half up to whole MiB. For example,
		// 1,572,864 bytes gives 2,097,152 / 1,048,576 = 2, and 1,048,575 bytes gives 1.
		this.loadVirtualMemory = (loadVirtualMemory + 512L * 1024L) / (1024L * 1024L);
		this.loadVirtualMemoryDeltaPeak = (loadVirtualMemoryDeltaPeak + 512L * 1024L)/(1024L * 1024L);
		this.loadWorkingSet = (loadWorkingSet + 512L * 1024L)/(1024L * 1024L);
		this.loadWorkingSetDeltaPeak = (loadWorkingSetDeltaPeak + 512L * 1024L)/(1024L * 1024L);
		
		this.transformationVirtualMemory = (transformationVirtualMemory + 512L * 1024L)/(1024L * 1024L);
		this.transformationVirtualMemoryDeltaPeak = (transformationVirtualMemoryDeltaPeak + 512L * 1024L)/(1024L * 1024L);
		this.transformationWorkingSet = (transformationWorkingSet + 512L * 1024L)/(1024L * 1024L);
		this.transformationWorkingSetDeltaPeak = (transformationWorkingSetDeltaPeak + 512L * 1024L)/(1024L * 1024L);

		this.loadPatternMetrics = loadPatternMetrics;
		this.transformationPatternMetrics = transformationPatternMetrics;
		
		doc = new XMLUtils().createXMLDoc();
	
		addNewPerfNumbers();
		
	}

	public void addNewPerfNumbers() {

		Node rootNode = null;
		/* Is there a file? */
		if ( new File(perfLog).exists()) {
			rootExists = true;
		} else {
			rootExists = false;
		}

        XMLTextWriter xtw = new XMLTextWriter();
        
		if (!rootExists) {
			String PItext = "type='text/xsl' href='PerfXSLT-Detailed.xsl'";
			xtw.writeProcessingInstruction(true,"xml-stylesheet", PItext);
			xtw.writeStartElement("CorePerfResults");
		} else {
			// The existing log is loaded, so the new entry joins the earlier runs, and toXMLFile
			// rewrites the whole file.
			xtw.createXMLDoc(perfLog);
		}

		StringBuffer sbData = new StringBuffer();

        // PerfDetails is left open, so the leaf elements written after it nest inside it.
        xtw.writeStartElement("PerfDetails");
        // Each writeStartElement with text, followed by writeEndElement, produces one complete
        // leaf element.
        xtw.writeStartElement(null, null, "FileName", fileName);
        xtw.writeEndElement();
        xtw.writeStartElement(null, null, "LoadTime", new StringBuilder().append(loadTime).toString());
        xtw.writeEndElement();
        xtw.writeStartElement(null, null, "transformationTime", new StringBuilder().append(transformationTime).toString());
        xtw.writeEndElement();
		
		//Load virtual memory
		sbData.append(new StringBuilder().append(loadVirtualMemory).append(" MB").toString());
		// The peak is added only when it is non-zero. For example, the text is "120 MB (peak 15
		// MB)" with a peak, or just "120 MB" with a zero peak.
		if (loadVirtualMemoryDeltaPeak != 0L) {
			sbData.append(new StringBuilder().append(" (peak ").append(loadVirtualMemoryDeltaPeak).append(" MB)").toString());			
		}
		xtw.writeStartElement(null, null, "LoadVirtualMemory", sbData.toString());
		xtw.writeEndElement();
		
		//Load working set
		Node nodeWorkingSet = doc.createElement("LoadWorkingSet");
		// The shared buffer must be emptied here, or this value would be appended to the previous
		// element's text.
		sbData.setLength(0);
		sbData.append(new StringBuilder().append(loadWorkingSet).append(" MB").toString());
		if (loadWorkingSetDeltaPeak != 0L) {
			sbData.append(new StringBuilder().append(" (peak ").append(loadWorkingSetDeltaPeak).append(" MB)").toString());					
		}
		xtw.writeStartElement(null, null, "LoadWorkingSet", sbData.toString());
		xtw.writeEndElement();
		
		//Transformation virtual memory
		Node nodeVMValues = doc.createElement("transformationVirtualMemory");
		sbData.setLength(0);
		sbData.append(new StringBuilder().append(transformationVirtualMemory).append(" MB").toString());
		if (transformationVirtualMemoryDeltaPeak != 0L) {
			sbData.append(new StringBuilder().append(" (peak ").append(transformationVirtualMemoryDeltaPeak).append(" MB)").toString());								
		}
		xtw.writeStartElement(null, null, "transformationVirtualMemory", sbData.toString());
		xtw.writeEndElement();
		
		//Transformation working set
		Node nodeWSetValues = doc.createElement("transformationWorkingSet");
		sbData.setLength(0);
		sbData.append(new StringBuilder().append(transformationWorkingSet).append(" MB").toString());
		if (transformationWorkingSetDeltaPeak != 0L) {
			sbData.append(new StringBuilder().append(" (peak ").append(transformationWorkingSetDeltaPeak).append(" MB)").toString());										
		}
		xtw.writeStartElement(null, null, "transformationWorkingSet", sbData.toString());
		xtw.writeEndElement();
		
		//Load pass pattern metrics
		if (loadPatternMetrics != null) {
			Element loadPatternMetricsNode = doc.createElement("LoadPatternMetrics");
			addPatternMetrics(loadPatternMetricsNode, loadPatternMetrics);
			// PerfDetails, the root's last child, gets a copy of the metrics in the saved document.
			xtw.xmlDoc.getDocumentElement().getLastChild().appendChild(xtw.xmlDoc.importNode(loadPatternMetricsNode, true));
		}

		//Transformation pattern metrics
		if (transformationPatternMetrics != null) {
			Element transformationPatternMetricsNode = doc.createElement("TransformationPatternMetrics");
			addPatternMetrics(transformationPatternMetricsNode, transformationPatternMetrics);
			// PerfDetails, the root's last child, gets a copy of the metrics in the saved document.
			xtw.xmlDoc.getDocumentElement().getLastChild().appendChild(xtw.xmlDoc.importNode(transformationPatternMetricsNode, true));
		}

		// The file at perfLog is overwritten with the complete document.
		xtw.toXMLFile(perfLog);
	}
	
	/**
	 * Adds pattern metrics under specified parent node.
	 * @param parentNode The parent node.
	 * @param metrics	 The metrics.
	 */
	public void addPatternMetrics(Element parentNode, Iterator metrics) {
		
		if (metrics != null) {
			while (metrics.hasNext()){
				// Each value must be a String of the form
				// "calls~totalMs~name~firstCalled~lastCalled", and the entry key is ignored. For
				// example, "3~12.6~parse~a~b" gives name "parse", callCount 3 and totalTimeInMs
				// 13. A value with fewer than five fields throws ArrayIndexOutOfBoundsException.
				Map.Entry entry = (Map.Entry) metrics.next();
	
				String result = (String) entry.getValue();
				// A negative limit keeps trailing empty fields, so an empty lastCalled still gives
				// five parts.
				String parts[] = result.split("~", -1);
				Element patternMetric = doc.createElement("PatternMetric");
				
				/* Set name */
				Attr name = doc.createAttribute("name");
				name.setValue(parts[2]);
				patternMetric.setAttributeNode(name);
				
				/* Set call count */
				Attr callCount = doc.createAttribute("callCount");
				callCount.setValue(parts[0]);
				patternMetric.setAttributeNode(callCount);
	
				/* Set total time */
				Attr totalTime = doc.createAttribute("totalTimeInMs");
				// Adding 0.5 and then truncating rounds to the nearest millisecond. For example,
				// 12.6 becomes 13 and 12.4 becomes 12.
				int totalMilliseconds = (int)(Double.parseDouble(parts[1]) + 0.5);
				totalTime.setValue(new StringBuilder().append(totalMilliseconds).toString());
				patternMetric.setAttributeNode(totalTime);
	
				/* Set first called */
				Attr firstCalled = doc.createAttribute("firstCalled");
				firstCalled.setValue(parts[3]);
				patternMetric.setAttributeNode(firstCalled);
	
				/* Set last called */
				Attr lastCalled = doc.createAttribute("lastCalled");
				lastCalled.setValue(parts[4]);
				patternMetric.setAttributeNode(lastCalled);
	
				// Metrics are appended in the iterator's order.
				parentNode.appendChild(patternMetric);
			}
		}
	}
}
