package caldatro.xbrl.common.src;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

import javax.xml.xpath.XPathFunctionResolver;

import net.sf.saxon.functions.FunctionLibrary;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.src.INodeWrapperFactoryProvider;

/**
 * Overall applications settings and configuration - including system and
 * application path information
 */
public class Configuration implements Serializable {

	/**
	 * Path from where the application has been started from
	 */
	public final static String basePath = System.getProperty("user.dir");

	/*
	 * Internal constants
	 */
	private final String c_coreRootEnv = "COREROOT";
	private final String c_defaultLanguage = "en";

	/*
	 * Application paths
	 */
	private String c_coreRoot;
	private String c_xbrlConfigurationFilePath;
	private String c_xbrlDataPropertiesFilePath;

	/*
	 * Internal collections for loading, discovering, caching and accessing
	 * XBRL systems
	 */
	private HashMap m_taxonomyUriDictionary; // physical location of schemas
	private HashMap m_logicalUriDictionary; // maps logical identifiers to
											// schema locations
	private ArrayList m_taxonomyPreloads; // schemas that should be preloaded
											// or pre-discovered
	private HashMap m_xbrlLocationControllerPatternsNamePhysicalUri;
	private HashMap m_validations;

	/*
	 * Internal flags for global application control. Allows for all aspects of
	 * the application to use common settings.
	 */
	private boolean m_trace;
	private boolean m_caching;
	private boolean m_dynamicTypeAnalysis;
	private boolean m_topView;
	private String m_language;
	private FunctionLibrary m_library;
	private INodeWrapperFactoryProvider m_provider;
	private IVONodeWrapperFactory m_nodeWrapperFactory;
	private ILocationHandle locationHandle;
	private String m_coreRoot;
	private boolean m_profile = false;

	private HashMap s_features = new HashMap();

	private int m_timeUntilDeadLockCheck = 500;

	private int m_timeBetweenDeadLockChecks = 750;
	private HashMap m_saveSchemaResolutionMappings;
	private HashMap m_saveLogicalUriMappings;
	private boolean m_mappings = true;
	/**
	 * Keyed by Thread object; each value is that thread's own HashMap from slot name (c_lockSlot
	 * and the others) to value. An entry goes once its thread is no longer referenced. Every
	 * thread reads and writes it, so getThreadData and setThreadData hold the lock on this.
	 */
	private static WeakHashMap threadData;

	private XPathFunctionResolver m_xpathFunctionResolver;


	/*
	 * Configuration : Singleton
	 */
	private static Configuration m_singleton = new Configuration();

	/**
	 * This initializer runs after m_singleton has been constructed, so the constructor must not
	 * read this map. Only key presence matters: every value is null, and keys must stay lower case
	 * to match the lookup in removeMappings.
	 */
	private static HashMap s_systemFiles = new HashMap();

	/*
	 * Feature names
	 */
	public static final String c_resolveXmlNamespacesAtRoot = "http://caldatro.com/Xml#resolveXMLNamespacesAtRoot";
	public static final String c_refreshProhibitedArcs = "http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs";
	public static final String c_validation = "http://caldatro.com/Xbrl/validation";
	public static final String c_proprietaryFunctions = "http://caldatro.com/Xbrl/formula#proprietaryFunctions";
	public static final String c_fullXBRLEquality = "http://caldatro.com/Xbrl/validation#fullXBRLEquality";
	public static final String c_formulasSpecifyAResultContext = "http://caldatro.com/Xbrl/formula#formulasSpecifyAResultContext";
	public static final String c_formulasSpecifyAResultUnit = "http://caldatro.com/Xbrl/formula#formulasSpecifyAResultUnit";
	public static final String c_formulasSpecifyAResultPrecision = "http://caldatro.com/Xbrl/formula#formulasSpecifyAResultPrecision";
	public static final String c_formulasSpecifyAResultDecimals = "http://caldatro.com/Xbrl/formula#formulasSpecifyAResultDecimals";
	public static final String c_cacheByID = "http://caldatro.com/Xbrl/Load#cacheByID";
	public static final String c_processXslMessages = "http://caldatro.com/Xbrl/XSL#processMessages";
	public static final String c_inlineFormulaVariableValues = "http://caldatro.com/Xbrl/formula#inlineFormulaVariableValues";
	public static final String c_instanceEditing = "http://caldatro.com/Xbrl/InstanceEditing";
	public static final String c_dynamicTypeChecking = "http://caldatro.com/Xbrl/XSL#dynamicTypeChecking";
	public static final String c_disableCompression = "http://caldatro.com/Xbrl#disableCompression";
	public static final String c_removeCommentsCommentsOnParse = "http://caldatro.com/Xbrl#removeCommentsOnParse";
	public static final String c_noValidationOfValidDocuments = "http://caldatro.com/Xbrl#NoValidationOfValidDocuments";

	/*
	 * Thread data slot names
	 */
	public static String c_lockSlot = "lock";
	public static String c_traceSlot = "trace";
	public static String c_traceCountSlot = "traceCount";

	static {

		// base xbrl templates
		s_systemFiles.put("xbrl-instance-2003-12-31.xsd", null);
		s_systemFiles.put("xbrl-linkbase-2003-12-31.xsd", null);
		s_systemFiles.put("xl-2003-12-31.xsd", null);
		s_systemFiles.put("xlink-2003-12-31.xsd", null);
		s_systemFiles.put("ref-2004-08-10.xsd", null);
		s_systemFiles.put("formula-linkbase-2005-08-22.xsd", null);

		// general templates
		s_systemFiles.put("xml.xsd", null);
		s_systemFiles.put("xmlschema.xsd", null);

		// xbrl 2.1 dimension support
		s_systemFiles.put("xbrldt-2005.xsd", null);
		s_systemFiles.put("xbrldi-2005.xsd", null);

		// caldatro general req. support schema
		s_systemFiles.put("basexbrlschema.xsd", null);

		// cdf files

		// base xbrl templates
		s_systemFiles.put("xbrl-instance-2003-12-31.xsd.cdf", null);
		// Each schema also has a .cdf companion listed, so mappings pointing at either file
		// survive disableMappings.
		s_systemFiles.put("xbrl-linkbase-2003-12-31.xsd.cdf", null);
		s_systemFiles.put("xl-2003-12-31.xsd.cdf", null);
		s_systemFiles.put("xlink-2003-12-31.xsd.cdf", null);
		s_systemFiles.put("ref-2004-08-10.xsd.cdf", null);
		s_systemFiles.put("formula-linkbase-2005-08-22.xsd.cdf", null);

		// general templates
		s_systemFiles.put("xml.xsd.cdf", null);
		s_systemFiles.put("xmlschema.xsd.cdf", null);

		// xbrl 2.1 dimension support
		s_systemFiles.put("xbrldt-2005.xsd.cdf", null);
		s_systemFiles.put("xbrldi-2005.xsd.cdf", null);

		// caldatro general req. support schema
		s_systemFiles.put("basexbrlschema.xsd.cdf", null);
	}

	/**
	 * Private constructor - sole instance of a configuration
	 *
	 */
	private Configuration() {
		m_profile = false;
		s_features = new HashMap();
		/*
		 * Initialize memory spaces
		 */
		threadData = new WeakHashMap();
		m_shippedFiles = new HashMap();

		/*
		 * Locate configuration properties for application Look-up paths for
		 * configuration files, schemas, etc.
		 */
		String xbrlDataPropertiesSubPath = CommonUtilities
				.getFullPath("\\ubmatrix\\xbrl\\xbrlData.properties");
		// Only reported through getXbrlDataPropertiesFilePath; the properties below are read from
		// the class path, not from this file.
		c_xbrlDataPropertiesFilePath = basePath + xbrlDataPropertiesSubPath;

		/*
		 * Read properties to establish COREROOT (the location of the -core
		 * directory)
		 */
		Properties prop = new Properties();
		try {

			// the properties file is read as a class path resource
			InputStream is = this.getClass().getResourceAsStream(
					"/xbrlData.properties");

			// getResourceAsStream returns null when the resource is absent, so load throws and the
			// catch ends the process.
			prop.load(is);
			is.close();
		} catch (Exception ex) {
			System.err
					.println("FATAL ERROR: application root configuration not found: xbrlData.properties");
			// Runs while the class is still initializing, so no caller ever receives an exception
			// for a missing properties file.
			System.exit(1);
		}

		// the core root is resolved relative to the location of the code
		// source
		String coreRootRelative = (String) prop.getProperty(c_coreRootEnv);
		Class clazz = this.getClass();
		// Location of the jar or class directory this class was loaded from, e.g.
		// file:/opt/my%20app/lib/core.jar.
		URL url = clazz.getProtectionDomain().getCodeSource().getLocation();

		// decode escapes such as %20 in the code source path, otherwise
		// paths containing spaces cannot be found
		String fileUri = "";
		try {
			fileUri = URLDecoder.decode(url.getFile(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every JVM must support, so this branch is not expected to run;
			// fileUri would then stay empty.
			e.printStackTrace();
		}
		File file = new File(fileUri);

		// go up one directory from the code source
		String coreRootBeforeChanges = file.getParent();
		if (coreRootRelative != null) {
			// COREROOT is appended with no separator, so its value must begin with one. With
			// parent /opt/app/lib and COREROOT /../core, the result is /opt/app/lib/../core.
			coreRootBeforeChanges = coreRootBeforeChanges + coreRootRelative;
		}
		if (!coreRootBeforeChanges.endsWith("\\")) {
			coreRootBeforeChanges = coreRootBeforeChanges + "\\";
		}

		// convert to forward slashes.
		m_coreRoot = CommonUtilities.replace(coreRootBeforeChanges, "\\", "/");
		// Collapses the doubled separator produced when a path already ending in '/' gets the
		// extra '\\' appended: '/x/' plus '\\' becomes '/x//' and then '/x/'.
		m_coreRoot = CommonUtilities.replace(m_coreRoot, "//", "/");

		// fall back to the code source path itself when no resources
		// directory is found
		File coreRootPath = new File(m_coreRoot + "resources");
		// m_coreRoot always ends with '/' at this point, so 'resources' is appended directly. The
		// fallback covers a code source that is a directory rather than a jar.
		if (!coreRootPath.exists()) {
			coreRootBeforeChanges = file.getAbsolutePath();
			if (coreRootRelative != null) {
				coreRootBeforeChanges = coreRootBeforeChanges
						+ coreRootRelative;
			}
			if (!coreRootBeforeChanges.endsWith("\\")) {
				coreRootBeforeChanges = coreRootBeforeChanges + "\\";
			}
			m_coreRoot = CommonUtilities.replace(coreRootBeforeChanges, "\\",
					"/");
			m_coreRoot = CommonUtilities.replace(m_coreRoot, "//", "/");
		}

		// unix/dos filename issue.
		c_xbrlConfigurationFilePath = m_coreRoot
				+ "\\resources\\System\\XbrlConfiguration.xml";
		c_xbrlConfigurationFilePath = CommonUtilities.getFullPath(
				c_xbrlConfigurationFilePath);
		c_xbrlConfigurationFilePath = CommonUtilities.replace(
				c_xbrlConfigurationFilePath, "\\", "/");
		// m_coreRoot ends with '/' and the leading '\\' becomes a second '/'. For example,
		// '/opt/core/' plus '\\resources\\System\\XbrlConfiguration.xml' gives
		// '/opt/core//resources/...', and this step turns it into
		// '/opt/core/resources/System/XbrlConfiguration.xml'.
		c_xbrlConfigurationFilePath = CommonUtilities.replace(
				c_xbrlConfigurationFilePath, "//", "/");

		/*
		 * Create the validation and XbrlLocationControllerPatterns
		 * dictionaries
		 */
		m_validations = new HashMap();
		m_xbrlLocationControllerPatternsNamePhysicalUri = new HashMap();

		/*
		 * Set the default language as configuration setting
		 */
		// default to english.
		m_language = c_defaultLanguage;

		/*
		 * Set up feature defaults
		 */
		s_features.put(c_formulasSpecifyAResultContext, Boolean.TRUE);
		// Only c_resolveXmlNamespacesAtRoot, c_inlineFormulaVariableValues and
		// c_disableCompression start out false. Names never put here read as false through
		// getFeature.
		s_features.put(c_formulasSpecifyAResultDecimals, Boolean.TRUE);
		s_features.put(c_formulasSpecifyAResultPrecision, Boolean.TRUE);
		s_features.put(c_formulasSpecifyAResultUnit, Boolean.TRUE);
		s_features.put(c_fullXBRLEquality, Boolean.TRUE);
		s_features.put(c_proprietaryFunctions, Boolean.TRUE);
		s_features.put(c_refreshProhibitedArcs, Boolean.TRUE);
		s_features.put(c_resolveXmlNamespacesAtRoot, Boolean.FALSE);
		s_features.put(c_validation, Boolean.TRUE);
		s_features.put(c_inlineFormulaVariableValues, Boolean.FALSE);
		s_features.put(c_instanceEditing, Boolean.TRUE);
		s_features.put(c_processXslMessages, Boolean.TRUE);
		s_features.put(c_dynamicTypeChecking, Boolean.TRUE);
		s_features.put(c_disableCompression, Boolean.FALSE);
		s_features.put(c_removeCommentsCommentsOnParse, Boolean.TRUE);
		s_features.put(c_noValidationOfValidDocuments, Boolean.TRUE);
	}

	/**
	 *
	 * @return
	 *         a hashmap containing the shipped files.
	 */
	public HashMap getSystemFiles() {
		// Returns m_shippedFiles, not s_systemFiles. This class creates the map empty and never
		// adds entries to it.
		return m_shippedFiles;
	}

	/**
	 * Collection for shipped files
	 */
	private HashMap m_shippedFiles;

	/**
	 * Returns a value based on thread data
	 *
	 * @param thread
	 * @param name
	 */
	public synchronized Object getThreadData(Thread thread, String name) {
		Object data = null;

		// Returns null both for a thread that has never stored data and for a slot that was never
		// set.
		if (threadData.containsKey(thread)) {
			HashMap threadMap = (HashMap) threadData.get(thread);

			data = threadMap.get(name);
		}
		return data;
	}

	/**
	 * Sets a value based on thread data
	 *
	 * @param thread
	 * @param name
	 * @param data
	 */
	public synchronized void setThreadData(Thread thread, String name, Object data) {
		HashMap threadMap = null;

		// The per-thread map is created on the first write for that thread.
		if (threadData.containsKey(thread)) {
			threadMap = (HashMap) threadData.get(thread);
		} else {
			threadMap = new HashMap();
			threadData.put(thread, threadMap);
		}

		threadMap.put(name, data);

	}

	/**
	 *
	 * @return
	 *         an integer containing data position for when a read or write
	 *         lock should start checking for deadlocks.
	 */
	public int getTimeUntilDeadLockCheck() {
		return m_timeUntilDeadLockCheck;
	}

	/**
	 *
	 * @param time
	 *            an integer indicating when a read or write lock should start
	 *            checking for deadlock.
	 */
	public void setTimeUntilDeadLockCheck(int time) {
		m_timeUntilDeadLockCheck = time;
	}

	/**
	 *
	 * @return
	 *         an integer setting how long in-between deadlock checks.
	 */
	public int getTimeBetweenDeadLockCheck() {
		return m_timeBetweenDeadLockChecks;
	}

	/**
	 *
	 * @param time
	 *            an integer containing how long when a read or write lock
	 *            should
	 *            check for deadlock.
	 */
	public void setTimeBetweenDeadLockCheck(int time) {
		m_timeBetweenDeadLockChecks = time;
	}

	/**
	 *
	 * @param name
	 * @return true if the feature is known and enabled
	 */
	public boolean getFeature(String name) {
		boolean flag = false;

		if (s_features.containsKey(name)) {
			// Entries added through this class are always Boolean, so the cast holds.
			flag = ((Boolean) s_features.get(name)).booleanValue();
		}
		return flag;
	}

	/**
	 *
	 * @param name
	 * @param flag
	 */
	public void setFeature(String name, boolean flag) {
		// Any name is accepted, including one with no default above.
		s_features.put(name, Boolean.valueOf(flag));
	}

	/**
	 * Used to set the core root, overriding the value derived from the
	 * xbrlData.properties file.
	 *
	 * @param coreRoot
	 */
	public void setCoreRoot(String coreRoot) {
		// Only m_coreRoot changes. The configuration file path derived from the old root in the
		// constructor stays as it was.
		m_coreRoot = coreRoot;
	}

	/**
	 * Creates a Saxon Configuration using the settings of this configuration
	 *
	 * @return Configuration
	 */
	public net.sf.saxon.Configuration makeSaxonConfiguration() {
		// A new Saxon configuration is built on every call and takes the flag values as they are
		// now; later flag changes do not reach an already returned object.
		VOConfiguration conf = new VOConfiguration();
		conf.setAllowExternalFunctions(true);
		conf.setTraceExternalFunctions(this.getTraceFlag());
		conf.setTiming(this.getProfileFlag());
		conf.setDynamicTypeChecking(this.getDynamicTypeAnalysisFlag());
		conf.setCaching(this.getCacheFlag());
		conf.setExtensionBinder(this.getExtensionLibrary());

		return conf;
	}

	/**
	 * Returns the function library that contains the object-oriented native
	 * functions.
	 *
	 * @return FunctionLibrary
	 */
	public FunctionLibrary getExtensionLibrary() {
		return m_library;
	}

	/**
	 * Sets the function library that contains the object-oriented native
	 * functions.
	 *
	 * @param library
	 */
	public void setExtensionLibrary(FunctionLibrary library) {
		m_library = library;
	}

	/**
	 * Returns the node wrapper factory
	 *
	 * @return IVONodeWrapperFactory
	 */
	public IVONodeWrapperFactory getNodeWrapperFactory() {
		return m_nodeWrapperFactory;
	}

	/**
	 * Sets the node wrapper factory
	 *
	 * @param nodeWrapperFactory
	 */
	public void setNodeWrapperFactory(IVONodeWrapperFactory nodeWrapperFactory) {
		m_nodeWrapperFactory = nodeWrapperFactory;
	}

	/**
	 * Returns the object-model provider that Saxon will use to create all in -
	 * memory objects
	 *
	 * @return caldatro.xbrl.common.xml.src.INodeWrapperFactoryProvider
	 */
	public INodeWrapperFactoryProvider getNodeWrapperFactoryProvider() {
		return m_provider;
	}

	/**
	 * Sets the object-model provider that Saxon will use to create all in -
	 * memory objects
	 *
	 * @param provider
	 */
	public void setNodeWrapperFactoryProvider(INodeWrapperFactoryProvider provider) {
		m_provider = provider;
	}
	
    /**
     * Returns the function resolver to be used when using XPath within a formula
     * or when using XSLT.
     *
     * @return XPathFunctionResolver
     */
    public XPathFunctionResolver getXPathFunctionResolver() {
    	return m_xpathFunctionResolver;
    }
    
    /**
     * Sets the function resolver to be used when using XPath within a formula
     * or when using XSLT.
     *
     * @return void
     */
    public void setXPathFunctionResolver( XPathFunctionResolver xpathFunctionResolver) {
    	m_xpathFunctionResolver = xpathFunctionResolver;
    }	

	/**
	 * Gets a reference to the configuration Singleton
	 */
	public static Configuration getInstance() {
		return m_singleton;
	}

	/**
	 * Clears the schema location, pattern and validation dictionaries
	 */
	public void clean() {
		// clean-up dictionary and cache
		m_taxonomyUriDictionary.clear();
		// m_taxonomyUriDictionary above stays null until setSchemaLocationDictionary is called, so
		// clean() requires that call first.
		m_xbrlLocationControllerPatternsNamePhysicalUri.clear();
		m_validations.clear();
	}

	/**
	 * Returns the CoreRoot application path
	 */
	public String getCoreRoot() {
		return m_coreRoot;
	}

	/**
	 * Returns the XBRL Controller Configuration file path (the settings and
	 * mapping file)
	 */
	public String getXbrlConfigurationFilePath() {
		return c_xbrlConfigurationFilePath;
	}

	/**
	 * Returns the Xbrl Data Location File Path
	 */
	public String getXbrlDataPropertiesFilePath() {
		return c_xbrlDataPropertiesFilePath;
	}

	/**
	 * Sets a reference to the schema location dictionary
	 *
	 * @param taxonomyUriDictionary
	 * @see {@link #getSchemaLocationDictionary()}
	 */
	public void setSchemaLocationDictionary(HashMap taxonomyUriDictionary) {
		m_taxonomyUriDictionary = taxonomyUriDictionary;
	}

	/**
	 * Gets a reference to the schema location dictionary
	 *
	 * @see {@link #setSchemaLocationDictionary(HashMap)}
	 * @return HashMap
	 */
	public HashMap getSchemaLocationDictionary() {
		return m_taxonomyUriDictionary;
	}

	/**
	 * Sets a reference to the logical physical dictionary
	 *
	 * @param logicalUriDictionary
	 * @see {@link #getLogicalUriDictionary()}
	 */
	public void setLogicalUriDictionary(HashMap logicalUriDictionary) {
		m_logicalUriDictionary = logicalUriDictionary;
	}

	/**
	 * Gets a reference to the logical physical dictionary
	 *
	 * @see {@link #setLogicalUriDictionary(HashMap)}
	 * @return HashMap
	 */
	public HashMap getLogicalUriDictionary() {
		return m_logicalUriDictionary;
	}

	/**
	 * Sets a reference to the core taxonomy preload list (list of taxonomy
	 * schemas that should be preloaded)
	 *
	 * @param taxonomyPreload
	 * @see {@link #getTaxonomyPreloadList()}
	 */
	public void setTaxonomyPreloadList(ArrayList taxonomyPreload) {
		m_taxonomyPreloads = taxonomyPreload;
	}

	/**
	 * Retrieves an iterator over the taxonomy preload list (list of taxonomy
	 * schemas that should be preloaded)
	 *
	 * @see {@link #setTaxonomyPreloadList(ArrayList)}
	 * @return Iterator
	 */
	public Iterator getTaxonomyPreloadList() {
		// Throws NullPointerException until setTaxonomyPreloadList has been called; removeMappings
		// relies on that to fail early.
		return m_taxonomyPreloads.iterator();
	}

	/**
	 * Accesses template paths used during Xbrl validation. Used to obtain path
	 * information on transform, schematron or schema path information
	 * pertaining to validation functionality
	 *
	 * @param id
	 *            the pattern name
	 * @return String (the physical path registered for the id)
	 */
	public String getXbrlLocationControllerPatternPhysicalUri(String id) {
		return (String) m_xbrlLocationControllerPatternsNamePhysicalUri
				.get(id);
	}

	/**
	 * Adds a hashmap entry to the pattern dictionary used by the validation
	 * controller
	 *
	 * @param id
	 * @param patternPath
	 */
	public void addXbrlLocationControllerPatternNamePhysicalUri(String id,
			String patternPath) {
		// Replaces any earlier path registered under the same id.
		if (m_xbrlLocationControllerPatternsNamePhysicalUri.containsKey(id)) {
			m_xbrlLocationControllerPatternsNamePhysicalUri.remove(id);
		}
		m_xbrlLocationControllerPatternsNamePhysicalUri.put(id, patternPath);
	}

	/**
	 * Accesses objects related to Xbrl validation. Used to obtain path
	 * information on transform, schematron or schema information pertaining to
	 * validation functionality
	 *
	 * @param id
	 *            the validation name
	 */
	public Object getValidation(String id) {
		return m_validations.get(id);
	}

	/**
	 * Adds a hashmap entry to the pattern dictionary used by the validation
	 * controller
	 *
	 * @param id
	 * @param pattern
	 */
	public void addValidation(String id, Object pattern) {
		// Replaces any earlier object registered under the same id.
		if (m_validations.containsKey(id)) {
			m_validations.remove(id);
		}
		m_validations.put(id, pattern);
	}

	/**
	 * Returns an iterator over the entries of the validation dictionary
	 */
	public Iterator getValidations() {
		// Iterates Map.Entry objects over the live dictionary, so removing through this iterator
		// changes the stored validations.
		return m_validations.entrySet().iterator();
	}

	/**
	 * Sets the boolean that indicates whether XBRL applications and services
	 * should output trace information
	 *
	 * @param flag
	 * @see {@link #getTraceFlag()}
	 */
	public void setTraceFlag(boolean flag) {
		m_trace = flag;
	}

	/**
	 * Sets the boolean that indicates whether XBRL applications and services
	 * should cache loaded taxonomies
	 *
	 * @param flag
	 *            {@link #getCacheFlag()}
	 */
	public void setCacheFlag(boolean flag) {
		m_caching = flag;
	}

	/**
	 * Sets the boolean that indicates whether XBRL applications and services
	 * should output profiling information
	 *
	 * @param flag
	 * @see {@link #getProfileFlag()}
	 */
	public void setProfileFlag(boolean flag) {
		m_profile = flag;
	}

	/**
	 * Identifies whether Profiling information was requested
	 *
	 * @see {@link #setProfileFlag(boolean)}
	 */
	public boolean getProfileFlag() {
		return m_profile;
	}

	/**
	 * Identifies whether Dynamic Type Analysis should be performed
	 *
	 * @param flag
	 */
	public void setDynamicTypeAnalysisFlag(boolean flag) {
		m_dynamicTypeAnalysis = flag;
	}

	/**
	 * Identifies whether an application should optimize for a top-view
	 * (small-view) presentation
	 *
	 * @param flag
	 *            (true - optimize, false - standard launch)
	 */
	public void setTopView(boolean flag) {
		m_topView = flag;
	}

	/**
	 * Identifies whether an application should optimize for a top-view
	 * (small-view) presentation
	 *
	 * @see {@link #setTopView(boolean)}
	 */
	public boolean getTopView() {
		return m_topView;
	}

	/**
	 * Identifies whether XBRL applications and services should perform tracing
	 * or logging
	 *
	 * @see {@link #setTraceFlag(boolean)}
	 */
	public boolean getTraceFlag() {
		return m_trace;
	}

	/**
	 * Gets the language for the user (i.e. this could be used by
	 * XQuery/XSL-transforms or localized code base)
	 */
	public String getLanguage() {
		return m_language;
	}

	/**
	 * Sets the language for the user (i.e. this could be used by
	 * XQuery/XSL-transforms or localized code base)
	 *
	 * @param language
	 */
	public void setLanguage(String language) {
		this.m_language = language;
	}

	/**
	 * Identifies whether XBRL applications and services should perform caching
	 *
	 * @see {@link #setCacheFlag(boolean)}
	 */
	public boolean getCacheFlag() {
		return m_caching;
	}

	/**
	 * Identifies whether a type analyzer function is requested as part of a
	 * service request
	 */
	public boolean getDynamicTypeAnalysisFlag() {
		return m_dynamicTypeAnalysis;
	}

	/**
	 * Disables the schema location and logical URI mappings, keeping only the
	 * mappings that point to shipped system files. The current mappings are
	 * saved so that {@link #enableMappings()} can restore them.
	 *
	 */
	public synchronized void disableMappings() {
		// The mappings read from XbrlConfiguration.xml start enabled; a second call does nothing.
		if (!this.m_mappings) {
			return;
		}

		HashMap schemaLocationDictionary = this.getSchemaLocationDictionary();
		HashMap logicalUriDictionary = this.getLogicalUriDictionary();

		// These copies are what enableMappings later installs as new map objects. Holders of the
		// pruned originals do not see the restored entries. HashMap.clone copies keys and values
		// by reference.
		m_saveSchemaResolutionMappings = (HashMap) schemaLocationDictionary
				.clone();
		m_saveLogicalUriMappings = (HashMap) logicalUriDictionary.clone();

		// modify the shared dictionaries under the lock
		synchronized (this) {
			removeMappings(schemaLocationDictionary);
			removeMappings(logicalUriDictionary);
		}

		this.m_mappings = false;
	}

	/**
	 * Enables the mappings saved by {@link #disableMappings()} again.
	 */
	public synchronized void enableMappings() {
		if (this.m_mappings) {
			return;
		}

		synchronized (this) {
			this.setSchemaLocationDictionary(m_saveSchemaResolutionMappings);
			this.setLogicalUriDictionary(m_saveLogicalUriMappings);
		}

		this.m_mappings = true;
	}

	/**
	 *
	 * @param mappings
	 */
	private void removeMappings(HashMap mappings) {

		Set keys = mappings.keySet();
		Iterator keysEnum = keys.iterator();

		// fails early when no taxonomy preload list has been set
		getTaxonomyPreloadList();
		
		while (keysEnum.hasNext()) {
			String key = (String) keysEnum.next();

			String physicalUri = (String) mappings.get(key);
			// Keys whose value is null are left in place.
			if (physicalUri == null) {
				continue;
			}

			// remove the mappings that do not point to a shipped system file.
			int pos = physicalUri.lastIndexOf("\\");
			// A backslash takes precedence: a path containing any backslash is split at its last
			// backslash even if a '/' follows it. For example, 'C:\\core\\xl-2003-12-31.xsd' gives
			// 'xl-2003-12-31.xsd', which is kept.
			if (pos == -1) {
				pos = physicalUri.lastIndexOf("/");
			}

			String file = null;
			if (pos != -1) {
				file = physicalUri.substring(pos + 1);
				// The name is lowered before lookup, so 'XML.xsd' matches the key 'xml.xsd'.
				if (!s_systemFiles.containsKey(file.toLowerCase())) {
					// Removal must go through the iterator; removing from mappings directly inside
					// this loop would throw ConcurrentModificationException.
					keysEnum.remove();
				}
			} else {
				// A physical URI with no separator at all is always removed.
				keysEnum.remove();
			}
		}
	}

	/**
	 * True from the start and after enableMappings, false after disableMappings.
	 */
	public boolean isMapping() {
		return this.m_mappings;
	}
}
