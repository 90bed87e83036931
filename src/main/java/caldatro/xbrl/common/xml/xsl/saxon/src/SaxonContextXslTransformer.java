package caldatro.xbrl.common.xml.xsl.saxon.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashMap;

import javax.xml.transform.stream.StreamResult;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.utility.src.DynamicPipedInputStream;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;

public class SaxonContextXslTransformer extends SaxonXslTransformer implements
		IContextXPathProcessor {

	public SaxonContextXslTransformer() {
		super();
	}

	public SaxonContextXslTransformer(
			String nodeWrapperFactoryLogicalUri) {
		super(nodeWrapperFactoryLogicalUri);
	}


	/**
	 * Synchronized, so only one piped transform runs per instance at a time. The result is null if
	 * setting up the pipe or thread, or the transform itself, fails.
	 */
	public synchronized BufferedReader process(ILocationHandle inputLH,
			String document, HashMap parameters, HashMap outputProperties,
			String context){	
		
		BufferedReader br = null;

		// using piped input stream from the XSLT process
		PipedInputStream inputStream = null;
		PipedOutputStream outputStream = null;	
		
		try {

			// the transform writes into the pipe; the returned reader reads from it
			inputStream = new DynamicPipedInputStream();
			outputStream = new PipedOutputStream(inputStream);
			StreamResult results = new StreamResult(outputStream);
			
			// create thread and state object
			TransformerThreadWithState threadState = new TransformerThreadWithState(
					inputLH, document, parameters, outputProperties,
					context, results);
			Thread thread = new Thread(threadState);
			thread.start();
			// The join makes the whole transform, including the stream close in its finally,
			// finish before the reader is created.
			thread.join();
			// A failed transform was already printed by the thread, and gives no reader.
			if (threadState.m_error == null) {
				br = new BufferedReader(new InputStreamReader(inputStream));
			}
			}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			// This close also runs when the thread or the pipe setup failed.
			if (outputStream != null) {
				try {
					// close output stream
					outputStream.close();
				} catch (Exception e2) {
				}
			}
		}
		
		return br;	
	}	

	/**
	 * Carries the arguments into the worker thread. A FormatterException is printed and kept in
	 * m_error, so the caller can tell a failed transform from a finished one.
	 */
	class TransformerThreadWithState implements Runnable {
		

	    ILocationHandle m_inputLH;
	    String m_document;
	    HashMap m_parameters;
	    HashMap m_outputProperties;
	    String m_context;
	    javax.xml.transform.stream.StreamResult m_results;
	    FormatterException m_error;
		
		public TransformerThreadWithState( ILocationHandle inputLH,
	    String document, HashMap parameters, HashMap outputProperties,
	    String context, javax.xml.transform.stream.StreamResult results){
					m_inputLH = inputLH;
					m_document = document;
					m_parameters = parameters;
					m_outputProperties = outputProperties;
					m_context = context;
					m_results = results;
		}
		
		public void run(){
 			try {
				SaxonContextXslTransformer.this.process(m_inputLH, m_document, m_parameters, m_outputProperties,
						m_results, m_context );
			} catch (FormatterException e) {
				m_error = e;
				e.printStackTrace();
			}
		}
	
	}
	public void process(ILocationHandle inputLH, ILocationHandle outputLH,
			String document, HashMap parameters, HashMap outputProperties,
			String context) throws FormatterException {
			File outFile = new File(outputLH.getPhysicalUri());
			// Creates any missing parent directories. A physical URI with no parent component
			// makes getParentFile return null, and then no directories are created.
			if (outFile.getParentFile() != null) outFile.getParentFile().mkdirs();
			String uri = outFile.toURI().toString();
			// A URI-based result holds no OutputStream, so the base transform has no stream of its
			// own to close afterwards.
			javax.xml.transform.stream.StreamResult results = new StreamResult(uri);
			process(inputLH, document, parameters, outputProperties, results, context);
	}
}
