/*
 * Runs an XBRL command-line transform: main checks the arguments and the COREROOT setting, builds
 * the shared formatter, event logger and URI resolver, then has one XbrlTransform parse the
 * options, start the Xbrl engine, load the input and prepare the output, run an XSLT or XQuery
 * processor over it, and shut the engine down. Each phase attaches the instance to a fresh memo
 * registry, and onProgress gathers reported memos into m_memos. The list is cleared when each
 * phase starts, and its memos are then printed or logged. load must run before transform, because
 * transform takes its context id from the DTS that load discovers.
 */
package caldatro.xbrl.tools.xbrlTransform.src;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import caldatro.xbrl.common.eventLogger.src.FileEventLogger;
import caldatro.xbrl.common.eventLogger.src.IEventLogger;
import caldatro.xbrl.common.eventLogger.src.XmlEventFormatter;
import caldatro.xbrl.common.formatter.src.Formatter;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.formatter.src.IFormatter;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.memo.uriResolver.src.IURIResolver;
import caldatro.xbrl.common.memo.uriResolver.src.URIResolver;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;
import caldatro.xbrl.common.xml.xPath.src.XPathException;
import caldatro.xbrl.common.xml.xQuery.saxon.src.SaxonContextXQueryProcessor;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonContextXslTransformer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.uriResolver.src.HttpUriResolver;
import caldatro.xbrl.nodeWrapperServices.src.NodeWrapperException;
import caldatro.xbrl.src.Xbrl;

/**
 * Implements ISimpleProgressNotify so that memo registries and the processor can report memos back
 * through onProgress.
 */
public class XbrlTransform implements ISimpleProgressNotify 
{	
	/**
	 * Only used in the message printed when the configured core root is empty.
	 */
	private static final String c_coreRootEnv           = "COREROOT"; 
 	/**
 	 * Opened by main before initialization, so memos from engine startup and shutdown can be
 	 * written here.
 	 */
 	private static final String c_logFile               = "XbrlTransform.xml";
 	
 	/**
 	 * Downloaded transforms are saved under this relative name in the working directory, unless
 	 * the URI ends in .xq. Each download overwrites the previous file.
 	 */
 	private final String c_xslFile = "temp.xsl";
  
 	/**
 	 * Filled by onProgress while a registry or processor is attached. It is cleared at the start
 	 * of shutdown, initialize(), load and transform, so each phase reports only its own memos.
 	 */
 	protected ArrayList m_memos = new ArrayList();
 	protected ILocationHandle m_inputLH;
  	protected ILocationHandle m_outputLH;
 	/**
 	 * Name/value pairs from the command line. Keys starting with '!' become properties through
 	 * getProperties, and the rest are returned by getParameters.
 	 */
 	protected HashMap m_parameters;
 	/**
 	 * Stays null unless -v is given. getVerboseFlag then falls back to the configuration trace
 	 * flag.
 	 */
 	protected String m_verboseFlag;
 	/**
 	 * Default logical factory URI handed to the processor; the -f option replaces it.
 	 */
 	protected String m_factory =  "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";
 	protected String m_transformFile;
 	
 	/**
 	 * Set by load through DTS discovery. transform reads its unique id, so it must be set before
 	 * transform runs.
 	 */
 	protected IDTS m_dts;
 	/**
 	 * The static services are created in main. getStringResource, initialize() and shutdown use
 	 * them, so they must exist before any of those run.
 	 */
 	protected static IFormatter s_formatter = null;
 	protected static IURIResolver s_resolver = null;
 	protected static String s_language = null;
 	protected static IEventLogger s_eventLogger = null;
 	
 	private static TimeSpan m_totalLoadTime;    
 	private static TimeSpan m_totalTransformationTime;
 	private static int  m_startWorkingSet;
 	private static int  m_startVirtualMemory;
 	private static int  m_endWorkingSet;
 	private static int  m_endVirtualMemory;
 	private static long m_loadWorkingSet;
 	private static long m_transformationWorkingSet;
 	private static long m_loadVirtualMemory;
 	private static long m_transformationVirtualMemory;
 	private static int  m_startTickCount = 0;
 	private static int  m_stopTickCount = 0;
 	
 	private static long m_loadVirtualMemoryDeltaPeak           = 0;
 	private static long m_transformationWorkingSetDeltaPeak    = 0;
 	private static long m_loadWorkingSetDeltaPeak              = 0;
 	private static long m_transformationVirtualMemoryDeltaPeak = 0;
 	
 	private static TreeMap m_loadPatternMetrics           = null;
 	private static TreeMap m_transformationPatternMetrics = null;
 	private static int loopCount = 1;
	
	public XbrlTransform()
	{
		m_parameters = new HashMap();
		// set default
		m_verboseFlag = null;
	}
	
	public ILocationHandle getInput() {  
		return m_inputLH; 
	}
	
	public ILocationHandle getOutput() {  
		return m_outputLH; 
	}
	
	/**
	 * An explicit -v wins over the configuration trace flag. Without -v the configuration decides.
	 */
	public boolean getVerboseFlag()
	{
		boolean verbose = false;
		if (m_verboseFlag != null) {
			verbose = Utility.parseBoolean(m_verboseFlag, true);
		}
		else {
			verbose = Configuration.getInstance().getTraceFlag();
		}
		return verbose;
	}
	
	public String getFactory() 
	{  
		return m_factory; 
	}
	
	public String getTransformFile() 
	{  
		return m_transformFile; 
	}
		
	
	public static void main(String[] args)
	{
		try {
	        
			// Both -i and -o are required, so fewer than two arguments cannot form a valid run,
			// and only the help is shown.
			if (args.length < 2) {
				commandLineHelp(); 
				return;
			}
			
			Configuration config = Configuration.getInstance();
			String coreRoot = config.getCoreRoot();

			if (coreRoot == null || coreRoot.equals("")) {
				System.out.println("The environment variable " + c_coreRootEnv+ "is not defined.");
				System.out.println("COREROOT must point to the installation folder of XBRL Processor.");
				System.out.println("");
		 	
				return;
			}
			
			// Builds the shared services before any instance exists. A failure here ends the run
			// before the log file is opened.
			try {
				s_formatter = new Formatter();
				s_language = Configuration.getInstance().getLanguage();
				s_eventLogger = new FileEventLogger();  
		 	
				// add our formatter 
				XmlEventFormatter formatter = new XmlEventFormatter();
				s_eventLogger.setFormatter(formatter);
				s_resolver = new URIResolver();
			}
			catch (Exception ex) {
				System.out.println("");
				System.out.println("Failed to initialize localization. Please verify the integrity of localizer.xml: " +  ex.getMessage());
				return;
			}
			
			XbrlTransform transformer = new XbrlTransform();
			s_eventLogger.open(c_logFile, false);
	    	
			if (!transformer.initialize(args, true)) {
				System.out.println("Failed to initialize: See XbrlTransform.xml for errors.");				
				commandLineHelp();
				return;
			}
	    	
			
			
			boolean success = false;
			// This call parses the options, initializes the engine and loads the input. A thrown
			// exception, such as a missing -i or an unreadable output path, is shown with the help
			// text.
			try {
				success = transformer.initialize(args, false);
			}
			catch (Exception ex) {
				System.out.println("Error: " + ex.getMessage());
				XbrlTransform.commandLineHelp(); 
				transformer.shutdown();
				return;
			}
			
			if (!success) {
				System.out.println("");
				System.out.println("Failed to initialize: See XbrlTransform.xml for errors.");
				commandLineHelp();
				transformer.shutdown();
				return;
			}
			
			ILocationHandle inputLH = transformer.getInput();
			ILocationHandle outputLH = transformer.getOutput();
			String factory = transformer.getFactory();
			// Parameters and properties both come from m_parameters and are split on the '!' key
			// prefix.
			HashMap parameters = transformer.getParameters();
			HashMap properties = transformer.getProperties();
			
			boolean verboseFlag = transformer.getVerboseFlag();
			String transformFile = transformer.getTransformFile();
			Date startTransform = null;
	  
			System.out.println("Transforming...");
			success = transformer.transform(inputLH, outputLH, transformFile, parameters, properties, factory, verboseFlag);
	        System.out.println("done\n");
	        
			// File.length returns 0 for a file that does not exist. So a missing output counts as
			// a failure here, and so does an empty one, since getOutputUri truncates the file
			// beforehand.
			File fi = new File(outputLH.getPhysicalUri());
	       
			if (!success || fi.length() == 0) {
				System.out.println("");
				System.out.println("Failed to transform " + inputLH.getPhysicalUri() + " to " + outputLH.getPhysicalUri() );
				transformer.shutdown();
				return;
			}
	        
			System.out.println("");
			System.out.println("Successfully transformed " + inputLH.getPhysicalUri() + " to " + outputLH.getPhysicalUri());
			
	    	
			// shutdown writes any shutdown memos to the event log before returning the engine's
			// result.
			if (!transformer.shutdown()) {
				System.out.println("Failed to shutdown: See XbrlTransform.xml for errors.");
				return;
			}
		}
		catch (Exception except) {
			System.out.println("Error: " + except.getMessage());
			commandLineHelp();
			return;
		}
		finally {
			// Runs on every exit path, including the early returns. The logger stays null only if
			// setup failed before it was created.
			if (s_eventLogger != null) {
				s_eventLogger.close();
			}
		}
	}
	
	
	/**
	 * Requests garbage collection and reads the JVM's maximum, total and free memory into local
	 * variables.
	 */
	public static void start()
	{
		System.gc();		
	
		Runtime runTime = Runtime.getRuntime();
		long maxMemory = runTime.maxMemory();
		long allocatedMemory = runTime.totalMemory();
		long freeMemory = (runTime.freeMemory() );
	
	}
	
	public static void finish()
	{
		System.gc();
	}
	
	
	/**
	 * Attaches this instance to a new registry so memos raised by Xbrl.shutdown arrive in m_memos,
	 * detaches, then logs each memo. The result is the engine's own flag, and the presence of
	 * memos does not change it.
	 */
	protected boolean shutdown() throws FormatterException 	
	{
		
		m_memos.clear();
		IMemoRegistry memoRegistry = new DiscreteMemoRegistry();
		
		// collect the memos raised during shutdown
		long cookie = 0;
		// The cookie returned by attach is what detach needs to remove this listener again.
		cookie = memoRegistry.attach(this);
		boolean success = Xbrl.shutdown(memoRegistry);
		memoRegistry.detach(cookie);
		
		if (m_memos.size() > 0) {	
			for (int i = 0; i < m_memos.size(); i++) {
				IMemo memo = (IMemo)m_memos.get(i);
				s_eventLogger.logEvent(memo);
			}
			
			return success;
		}
		
		return success;
	}
	
	/**
	 * Same collection pattern as shutdown, around engine startup. Memos go to the event log rather
	 * than the console.
	 */
	protected boolean initialize() throws FormatterException, ExtensionFunctionException, NodeWrapperException 	
	{
		
		m_memos.clear();
		System.out.println("");
		System.out.print("Intializing...");
		IMemoRegistry memoRegistry = new DiscreteMemoRegistry();
		
		// collect the memos raised during initialization
		long cookie = 0;
		cookie = memoRegistry.attach(this);
		boolean success = Xbrl.initialize(memoRegistry);
		System.out.print("done\n");
		memoRegistry.detach(cookie);
		
		if (m_memos.size() > 0) {
			for (int i = 0; i < m_memos.size(); i++) {
				IMemo memo = (IMemo)m_memos.get(i);
				s_eventLogger.logEvent(memo);
			}
			
			return success;
		}
		
		return success;
	}
	
	/**
	 * Options begin with '/' or '-', and their second character picks the option. Any other
	 * argument is read as name=value pairs. For example "a=1,!b=2" stores a->1 and !b->2, and a
	 * repeated name overwrites its earlier value. After the loop, both input and output must be
	 * set. Only then is the engine started and the input loaded.
	 */
	protected boolean initialize(String[] args, boolean help) throws Exception 
	{
		if (help) {
		    return true;
		}
		
		
		if (args.length < 1) {
			throw new Exception("Input source is not specified");
		}
		
		String inputUri = null;
		String outputUri = null;
		
		for (int u = 0; u < args.length; u++) {  
			// Skipping one-character arguments keeps the charAt(1) checks below within bounds.
			if (args[u].length() < 2) {
				continue;
			}
		  
			if (!help) {
				if (args[u].charAt(0) == '/' || args[u].charAt(0) == '-') {
					switch (args[u].charAt(1)) {
						case 'i':
							inputUri = getInputUri(args[u]);
							break;
						case 'o':
							outputUri = getOutputUri(args[u]);
							break;
						case 't':						
							m_transformFile = getTransformFile(args[u]);
							// A recognized HTTP address is downloaded to a local temp file, which
							// then becomes the transform path. Any other path must exist on disk.
							String httpUri = HttpUriResolver.isRecognizedUri(m_transformFile);
							if(httpUri != null){
								m_transformFile = httpUri;
								// download the remote transform to a local file
								String transformFile = downloadFromWeb(m_transformFile);
								if(transformFile != null)
									m_transformFile = transformFile;
								else
									throw new Exception("Unable to resolve HTTP address: " + m_transformFile);
							}
							else if(!new File(m_transformFile).exists()){
								throw new Exception("Invalid transform file: " + m_transformFile);
							}
							break;						
						case 'f':
							m_factory = getFactory(args[u]); 
							break;						    
						case 'v':
							m_verboseFlag = getVerboseFlag(args[u]); 
							break;						
						// Unrecognized option letters are ignored rather than rejected.
						default:
							// do nothing.
							break;
					}
				}
				else {
					String[] tokens = getTransformParameter(args[u]);
					for (int i = 0; i < tokens.length / 2; i++) {
						m_parameters.put(tokens[2*i], tokens[2*i+1]); 
					}	  
				}
			}
			else if (args[u].charAt(1) == '?') {
				commandLineHelp();
				return false;
			}
		}
		
		if (inputUri == null) {
			throw new Exception("Input file not specified.");
		}
		
		if (outputUri == null) {
			throw new Exception("Output file not specified.");
		}
	  
	    
		// The engine is started only after the options are validated, and before load, which
		// relies on it for DTS discovery.
		if (!initialize()) {
			return false;
		}
		
		Date startLoad = null;
	    
		File file = new File(inputUri);
		boolean loadFile = true;
	 
		if (inputUri.startsWith("http://")) {
			try {
				new URL(inputUri);
			}
			catch (Exception ex) {
				loadFile = false;
			}
		}
		else {
			inputUri = file.getAbsolutePath();
			File f = new File(inputUri);
			if (!(f.exists()) || !f.isFile()) {
				loadFile = false;
			}
		}

		if (loadFile) {
			System.out.print("Loading...");
			// The input is loaded first. The output path is then made absolute before its location
			// handle is built.
			m_inputLH = load(inputUri);  
			System.out.print("done\n");
			File fi = new File(outputUri);
			outputUri = fi.getAbsolutePath();
			m_outputLH = createLocationHandle(outputUri);
			
			// A null handle for either side fails initialization without an exception.
			if (m_inputLH == null || m_outputLH == null) {
				return false;
			}
		  
			return true;
		}
		else {
			System.out.println();
			System.out.println(CommonUtilities.formatString("{0} does not exist or is invalid input.", new Object[]{inputUri}));
			return false;
		}
		
	}
	
	/**
	 * Fetches the URI over HTTP, reads the whole body as UTF-8 characters and writes it to a local
	 * file. Returns that file's name, or null if the status is not 200 or any exception occurs.
	 */
	protected String downloadFromWeb(String httpFile){
		String ret = null;
		URL connectToURL = null;
		URLConnection connection = null;
		OutputStreamWriter sw = null;
		InputStreamReader readStream = null;
		
		try{
			
			try{
				connectToURL = new URL(httpFile);
			}catch (MalformedURLException e1){
				e1.printStackTrace();
			}
			
			connection = null;
			connection = connectToURL.openConnection();
			HttpURLConnection httpConnection = (HttpURLConnection)connection;
			
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// A URI ending in ".xq" is saved as temp.xq. Anything else, including ".xsl", is saved
			// as temp.xsl.
			String localFile = httpFile.endsWith(".xq") ? "temp.xq" : c_xslFile;
			sw = new OutputStreamWriter(new FileOutputStream(localFile), "UTF-8");
			InputStream  receiveStream        = httpConnection.getInputStream();
			readStream = new InputStreamReader(receiveStream, "UTF-8");
			
			StringBuffer content = new StringBuffer("");
			int ch = 0;
			while((ch = readStream.read()) != -1){
				content.append((char)ch); 
			}
			
			sw.write(content.toString());
			
			readStream.close();
			sw.close();
			ret = localFile;
			}
		}catch(Exception ex){
			ret = null;
		}finally{
			// These quiet closes also release the streams when an exception skipped the explicit
			// closes above, and the connection is disconnected afterwards.
			CommonUtilities.closeQuietly(sw);
			CommonUtilities.closeQuietly(readStream);
			if (connection instanceof HttpURLConnection)
				((HttpURLConnection)connection).disconnect();
		}
		return ret;
	}
	
	
	/**
	 * Collects memos from two sources, the memo registry and the processor's own publisher, and
	 * runs the processor with the DTS id from load as context. It then prints every memo with its
	 * severity. Any error or fatal-error memo makes the result false; warnings and info messages
	 * do not.
	 */
	protected boolean transform(ILocationHandle inputLH, ILocationHandle outputLH, String transformFile, HashMap parameters, HashMap properties, String factory, boolean verbose) throws Exception 
	{
		m_memos.clear();
		
		// collect the memos raised during the transformation
		DiscreteMemoRegistry discreteMemoRegistry = new DiscreteMemoRegistry();

		long cookie = 0;
		cookie = discreteMemoRegistry.attach(this);
		
		IContextXPathProcessor xpathProcessor = createProcessor(transformFile, factory);
		
		// createProcessor returns null for a transform path that ends in neither .xsl nor .xq.
		if (xpathProcessor == null) {
			throw new Exception("Unable to transform " + inputLH.getPhysicalUri() + "using " + transformFile);
		}
			
		// The processor must also implement IPublisher, or this cast throws ClassCastException.
		long processorCookie = ((IPublisher)xpathProcessor).attach(this);
		
    	Date startTime = new Date();
    	
    	if (verbose) {
    		System.out.println("Start transforming " + inputLH.getPhysicalUri() + " at " + startTime);
    	}
    	
    	// m_dts is null unless load has run, so transform depends on initialize(args, false)
    	// having succeeded first.
    	String context = m_dts.getUniqueId(); 
    	xpathProcessor.process(inputLH, outputLH, transformFile, parameters, properties, context);
		
		((IPublisher)xpathProcessor).detach(processorCookie);
		
		boolean success = true;
		if (m_memos.size() > 0) {
			System.out.println("");
			System.out.println("Transform messages");
			System.out.println("-------------------------");
			for (int i = 0; i < m_memos.size(); i++) {
				IMemo memo = (IMemo)m_memos.get(i);
				if (memo instanceof FlyweightErrorMemo || memo instanceof FlyweightFatalErrorMemo) {
					success = false;
				}
				
				String message = getStringResource(memo);
				System.out.println(message);
			}
		}
		
		
		discreteMemoRegistry.detach(cookie);
		
    
		Date endTime = new Date();
		
		if (verbose) {
			System.out.println("Finish transforming " + inputLH.getPhysicalUri() + " at " + endTime);
			System.out.println("Duration: " + CommonUtilities.diffDates(endTime, startTime).toString());
		}
		
		return success;
	}
	
	/**
	 * Chooses the processor by suffix, and the check is case-sensitive. A null path gives the XSLT
	 * transformer, ".xsl" gives the XSLT transformer, ".xq" gives the XQuery processor, and
	 * "T.XSL" gives null.
	 */
	protected IContextXPathProcessor createProcessor(String transformFile, String factoryLogicalUri) 
	{
		IContextXPathProcessor xpathProcessor = null;
		
		if (transformFile == null) {
			return new SaxonContextXslTransformer(factoryLogicalUri);
		}
		
		if (transformFile.endsWith(".xsl")) {
			xpathProcessor = new SaxonContextXslTransformer(factoryLogicalUri); 
		}
		else if (transformFile.endsWith(".xq")) {
			xpathProcessor = new SaxonContextXQueryProcessor(factoryLogicalUri);
		}
		
		return xpathProcessor;
	}
	
	protected String read(String file) throws IOException
	{
		// Reads with the platform default charset.
		if (!new File(file).exists()) {
				throw new IOException(file + " does not exists");
		}
		
		BufferedReader breader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		String ret = read(breader);		
		breader.close();
		return ret;
	}
	
	/**
	 * Concatenates lines without their separators, so "a", newline, "b" becomes "ab". On an
	 * IOException it prints the stack trace and returns whatever was read before the failure.
	 */
	protected String read(BufferedReader reader)
	{
		String line = "";
		String results = "";
				
		try {
			while ((line = reader.readLine()) != null) 	{
				results += line;
			}
			
			return results;			
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
		return results;
	}
	
	/**
	 * Returns a new map without the '!'-prefixed entries. For example {a=1, !b=2} gives {a=1}.
	 */
	public HashMap getParameters()
	{
		HashMap transformSettings = m_parameters;
		HashMap parameters = null;
		
		if (transformSettings != null) {	
			parameters = new HashMap();
			Iterator i = transformSettings.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry me = (Map.Entry)i.next();
				String key = (String)me.getKey();
				if (key.startsWith("!")) {
					continue;
				}
				
				parameters.put(key, me.getValue());
			}
			
			return parameters;
		}
		else {
			return parameters; 
		}
	}

	/**
	 * Returns a new map holding only the '!'-prefixed entries, with the '!' stripped. For example
	 * {a=1, !b=2} gives {b=2}.
	 */
	public HashMap getProperties()
	{
		HashMap transformSettings = m_parameters;
		HashMap properties = null;
		
		if (transformSettings != null) {	
			properties = new HashMap();
			Iterator i = transformSettings.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry me = (Map.Entry)i.next();
				String key = (String)me.getKey();
				if (key.startsWith("!")) {
					properties.put(key.substring(1), me.getValue());
				}  
			}
			
			return properties;
		}
		else {
			return properties; 
		}
	}
	
	/**
	 * Expects a separator of ':' or '=' at index 2, with the value starting at index 3. For
	 * example "-i:a.xml" gives "a.xml". A length under 4 means an empty value, and the path must
	 * exist as a file.
	 */
	protected String getInputUri( String arg ) throws Exception 
	{
		if (!(arg.charAt(2) == ':' || arg.charAt(2) == '=')) {
			throw new Exception("Invalid input document: " + arg);
		}
	  
		if (arg.length() < 4) {
			throw new Exception("Invalid input document: " + arg);
		}
	  
		String physicalUri = arg.substring(3);
		
		if (!new File(physicalUri).exists()) {
			throw new Exception("Invalid input source: " + arg);
		}
	  
		return physicalUri;
	}
	
	
	/**
	 * Chooses a severity label from the memo class, defaulting to "Error" for unlisted types. If
	 * the resolver has no localized text, it hands back the memo URI itself; the memo is then
	 * rendered by Utility.displayMemo with no label. Otherwise the particles are substituted and
	 * the label is prefixed. If substitution throws, the result is just the label, such as
	 * "Warning : ".
	 */
	protected String getStringResource(IMemo e)
	{
		Object[] particles = e.getParticles(); 
		String substString = "";
		String severity = "Error";

		if (e instanceof FlyweightErrorMemo)
			severity = "Error";
		else if (e instanceof FlyweightWarningMemo)
			severity = "Warning";
		else if (e instanceof FlyweightFatalErrorMemo)
			severity = "Fatal Error";
		else if (e instanceof FlyweightInfoMemo)
			severity = "Info";
		else if (e instanceof FlyweightInconsistentMemo)
			severity = "Inconsistent";
			
		String localizedString = s_resolver.getUnsubstitutedLocalizedString(e.getMemoURI(), s_language);
		if (localizedString.equals(e.getMemoURI())) {
			StringWriter sw = new StringWriter();
			Utility.displayMemo(e, sw);
			substString = sw.toString();
		}
		else {
			try {
				substString = s_formatter.getSubstitutedString(localizedString, particles);
			} catch (FormatterException e1) {
				e1.printStackTrace();
			}
			
			substString = severity + " : " + substString;
		}

		return substString;
	}
		
	/**
	 * Splits on commas, then splits each piece on '=' with limit -1 so empty values survive. Only
	 * the first two parts of each piece are kept. For example "x=1,y=" gives [x,1,y,""], and
	 * "a=b=c" gives [a,b]. A piece without '=' throws, but a trailing comma adds no piece, because
	 * split(",") drops trailing empty strings.
	 */
	protected String[] getTransformParameter(String arg) throws Exception
	{
		if ( arg.indexOf("=") == -1 ) 
		{
			throw new Exception("Invalid transform parameter: " + arg);
		}  
	  
	  
		String[] props = arg.split(",") ; 
		String[] tokens = new String[2 * props.length];
		String[] tempTok = new String[1];
			 
		for( int i=0; i < props.length; i++)
		{
			tempTok = props[i].split("=", -1);
			if (tempTok.length < 2) {
				throw new Exception("Invalid transform parameter: " + arg);
			}
			tokens[2*i]= tempTok[0]; //name
			tokens[2*i+1]= tempTok[1];//value
		}
		return tokens;

	}
	
	/**
	 * Same format as the input option. Only the format is checked, not the value.
	 */
	protected String getFactory(String arg) throws Exception 
	{
		if (!(arg.charAt(2) == ':' || arg.charAt(2) == '=')) {
			throw new Exception("Invalid factory: " + arg);
		}
	  
	  
		if (arg.length() < 4) {
			throw new Exception("Invalid factory: " + arg);
		}
	  
		return arg.substring(3);
	}

	/**
	 * Opening and closing a writer creates or truncates the file, which proves it is writable. It
	 * also empties any existing output before the transform runs. Any failure is rethrown with a
	 * single generic message.
	 */
	protected String getOutputUri(String arg) throws Exception 
	{
		if (!(arg.charAt(2) == ':' || arg.charAt(2) == '=')) {
			throw new Exception("Invalid output file: " + arg);
		}
	  
		if (arg.length() < 4) {
			throw new Exception("Invalid output file: " + arg);
		}
	  
		String physicalUri = arg.substring(3);  
		Writer writer = null;
		
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(physicalUri)));
			writer.close();
			return physicalUri;
		}
		catch (Exception ex) {
			throw new Exception(CommonUtilities.formatString("Invalid output file or file may be in use by another application: {0}", new Object[]{physicalUri}));
		}
	}

	/**
	 * Only the format is checked here. initialize(args, false) checks that the file exists or
	 * downloads it.
	 */
	protected String getTransformFile(String arg) throws Exception 
	{
		if (!(arg.charAt(2) == ':' || arg.charAt(2) == '=')) {
			throw new Exception("Invalid transform file: " + arg);
		}
	  
		if (arg.length() < 4) {
			throw new Exception("Invalid transform file: " + arg);
		}
	  
	  
		return arg.substring(3);
	}

	/**
	 * Matches extensions anywhere in the path, not only at the end, and tests .xml and .xbrl
	 * before .xsd. So "r.xml.out" is an instance and "a.xsd.xml" is also an instance, while a path
	 * matching none of them gets type -1.
	 */
	protected ILocationHandle createLocationHandle(String physicalUri) 
	{
		int type = -1;
		if (physicalUri.indexOf(".xml") != -1 || physicalUri.indexOf(".xbrl") != -1) {
			type = LocationHandleType.c_Instance;
		}
		else if (physicalUri.indexOf(".xsd") != -1) {
			type = LocationHandleType.c_Taxonomy;
		}
		
		File file = new File(physicalUri);
		physicalUri = file.getAbsolutePath();
		
		return LocationHandleFactory.createNewLocationHandle(null, physicalUri, type);
	}
	
	/**
	 * Gives the new handle the registry so discovery memos reach m_memos. Discovery sets m_dts,
	 * and the finally block prints the memos and detaches even when discovery throws. Exceptions
	 * are rethrown unchanged.
	 */
	protected ILocationHandle load(String physicalUri) throws Exception 
	{
		    
		m_memos.clear();
		
		// collect the memos raised while loading
		DiscreteMemoRegistry discreteMemoRegistry = new DiscreteMemoRegistry();
		
		long cookie = 0;
		cookie = discreteMemoRegistry.attach(this);
	
		ILocationHandle lh = createLocationHandle(physicalUri);
		if (lh == null) {
			return null;
		}
		
		lh.setMemoRegistry(discreteMemoRegistry);
		
		try {
			m_dts = DTSDiscoverer.establishEntryPoint(lh);	
		}
		catch (XPathException coree) {
			throw coree;
		}
		catch (Exception ex) {
			throw ex;
		}
		finally {
			if (m_memos.size() > 0) {
				System.out.println("");
				System.out.println("Load messages");
				System.out.println("-------------------------");
				for (int i = 0; i < m_memos.size(); i++) {
					IMemo memo = (IMemo)m_memos.get(i);
					String message = getStringResource(memo);
					System.out.println(message);
				}  
			}
			
			discreteMemoRegistry.detach(cookie);
		}
  
		return lh;  
	}
	
	/**
	 * Returns "true" for any -v argument, so text after the option letter has no effect.
	 */
	protected static String getVerboseFlag(String arg) 
	{
		return "true";
	}
	
	protected static void commandLineHelp() 
	{
		System.out.println( "" );
		System.out.println( "Command line options" );
		System.out.println( "====================" );
		System.out.println( "" );
	    System.out.println( "   -?               Print command line help to standard output." );
	    System.out.println( "" );
	    System.out.println( "   -i:<uri>         Input document (required). " ); 
	    System.out.println( "" );
	    System.out.println( "   -o:<uri>         Output file to render to (required). " ); 
	    System.out.println( "" );
	    System.out.println( "   -t:<uri>         Transform file (default is to use embedded stylesheet PI). " ); 
	    System.out.println( "" );
	    System.out.println( "   name=val         A name-value parameter for the transform document." );
	    System.out.println( "                    Precede a name with an '!' to define an output parameter." );
	    System.out.println( "                    * For multiple name-value pairs, use comma separation." );
	    System.out.println( "" );
	    System.out.println( "   -v               Verbose output (defaults to no verbose output)." );
	    System.out.println( "" );	   

	}

	@Override
	public void cancel() 
	{}

	@Override
	public void pause(boolean pause) 
	{}

	@Override
	public void onStart(Object objectLocationHandle, long min, long max, boolean cancellable, String name) 
	{}

	@Override
	public boolean onProgress(Object objectLocationHandle, long progressPercentage, Object[] objectParticles) 
	{
		// Both registries and the processor report here. Slot 0 holds the memo and slot 1 the
		// action, and only "Add" actions are recorded.
		IMemo memo = (IMemo)objectParticles[0];
		String action = (String)objectParticles[1];
		
		if (action.equals("Add")) {
			m_memos.add(memo);
		}
		
		// Always returns true.
		return true;
	}

	@Override
	public void onStop(Object objectLocationHandle, String name) 
	{}  
    
}
