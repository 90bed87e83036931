package caldatro.xbrl.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import caldatro.xbrl.common.eventLogger.src.IEventLogger;
import caldatro.xbrl.common.eventLogger.src.StringEventLogger;
import caldatro.xbrl.common.eventLogger.src.XmlEventFormatter;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.EphemeralMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.pattern.src.PatternException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IAddReference;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPreload;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.src.Preload;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.ILogicalUriResolver;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;
import caldatro.xbrl.common.xml.xQuery.saxon.src.SaxonContextXQueryProcessor;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonContextXslTransformer;
import caldatro.xbrl.domain.template.src.MethodsReader;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionModuleImplementationDictionary;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.xbrlLocationController.uriResolver.src.FileLogicalUriResolver;
import caldatro.xbrl.nodeWrapperServices.src.NodeWrapperException;
import caldatro.xbrl.nodeWrapperServices.src.NodeWrapperImplementationDictionary;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.IValidator;
import caldatro.xbrl.validation.src.IValidatorOption;
import caldatro.xbrl.validation.src.PackageInitializer;
import caldatro.xbrl.validation.src.ValidationState;
import caldatro.xbrl.validation.src.Validator;
import caldatro.xbrl.validation.src.ValidatorEngine;
import caldatro.xbrl.validation.src.ValidatorOption;

/**
 * The Xbrl class is useful in situations where an XBRL compiled document is to be validated and transformed into other document formats.
 * 
 */
public class Xbrl implements Serializable, ISimpleProgressNotify
{
	/**
	 * Static members are shared by all instances. s_initialized and the shared registry are read
	 * and changed only while holding s_lock.
	 */
	private static final String c_invalidLicenseMemo = "memo://caldatro.com/Initialization#InvalidLicense";
	private static Object s_lock = new Object();
	private static EphemeralMemoRegistry s_ephemeralMemoRegistry = new EphemeralMemoRegistry();
	private static boolean s_initialized = false;
	private static String s_version = "";
	
	/**
	 * Filled only through onProgress while this object is attached as a listener. Memos build up
	 * across load, validate and transform until close() clears them, so an error left from load
	 * also makes a later validate return false.
	 */
	private ArrayList m_memos = new ArrayList();
	private IDTS m_dts = null;
	private ILocationHandle m_locationHandle = null;
	/**
	 * Per-instance registry. Each public operation attaches this object to it as a listener for
	 * the length of the call.
	 */
	private DiscreteMemoRegistry m_memoRegistry = new DiscreteMemoRegistry();

	/**
	 * Constructor
	 * 
	 * Do nothing.
	 */
	Xbrl()
	{
	}
	
	/**
	 * Return a reference to an instance of an Xbrl object 
	 *  
	 * @return An XBRL object
	 */
	public static Xbrl getInstance()
	{
		// Each call returns a separate object with its own DTS and memos. Package start-up is
		// still shared process-wide.
		return new Xbrl();
	}
	
	/**
	 * This method will terminate resources assoiated with XbrlProcessor being used in a process.
	 * After shutdown is called, no XbrlProcessor Api call should be used unless Initialize is called. 
	 * @return Returns true if completed successfully; otherwise false.
	 * @throws Exception - throws system level exception
	 */
	public boolean Shutdown() throws Exception
	{
		// This registry is local and discarded. Warnings raised during shutdown are not returned;
		// the caller gets only the boolean.
		DiscreteMemoRegistry memoRegistry = new DiscreteMemoRegistry();
		boolean success = false;//Assume shutdown was unsuccessful
		
		try
		{
			success = shutdown(memoRegistry); //retrieve any warning messages detected during shutdown
		}
		catch(Exception e)
		{
			throw e;
		}
		
		return success;
	}
	
	/**
	 * This method will initialize an XbrlProcessor being used in a process.
	 * After shutdown is called, this method should always be called after Shutdown.
	 * @return Returns true if completed successfully; otherwise false.
	 * @throws Exception - throws system level exception
	 */	
	public boolean Initialize() throws Exception
	{
		// Memos from start-up are discarded here, and whatever core root Configuration already
		// holds is used.
		DiscreteMemoRegistry memoRegistry = new DiscreteMemoRegistry();
		boolean success = false;//Assume initialization was unsuccessful
		
		try
		{
			success = initialize(memoRegistry); //retrieve any warning messages detected ONLY during initialization 
		}
		catch(Exception e)
		{
			throw e;
		}
		
		return success;
	}
	
	/**
	 * Maps a path to the file type passed to LocationHandleFactory: 2 when the name ends in "xbrl"
	 * or "xml", 1 when it ends in "xsd", -1 otherwise. The match is on the raw suffix with no dot
	 * and is case sensitive, so "a.myxml" gives 2 and "a.XSD" gives -1.
	 */
	private int getFileType(String fileUri)
	{
		int fileType = -1;

		if(fileUri.endsWith("xbrl") || fileUri.endsWith("xml"))
		{
			fileType = LocationHandleType.c_Instance;
		}
		else if(fileUri.endsWith("xsd"))
		{
			fileType = LocationHandleType.c_Taxonomy;
		}
		
		return fileType;
	}
	
	/**
	 * This method will load an xbrl document plus related schema references, linkbase references and company reference files 
	 * based on the file described as the Entry Point.
	 * @param fileUri The physical path to an XBRL instance file to be loaded
	 * @return Returns true if completed successfully; otherwise false.
	 * @throws Exception If an unexpected exception has been encountered while processing the XBRL document.
	 */
	public boolean load(String fileUri) throws Exception
	{
		boolean success = false;
		int fileType = getFileType(fileUri);
		
		// A null locator selects the default file locator. The handle may be null; discovery
		// receives it either way.
		m_locationHandle = LocationHandleFactory.createNewLocationHandle(null, fileUri, fileType);	//null to get the default file locator
		long cookie = -1;

		// Attached before discovery so memos raised while loading reach onProgress; detached in
		// finally whatever the outcome.
		cookie = m_memoRegistry.attach(this);
		if(m_locationHandle != null)
		{
			m_locationHandle.setMemoRegistry(m_memoRegistry);
		}
	
		try	//just to ensure detach is called.
		{
			m_dts = DTSDiscoverer.establishEntryPoint(m_locationHandle);
			success = true;
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			//detach this listener from the memo registry.
			m_memoRegistry.detach(cookie);
		}

		int len = m_memos.size();

		if(len > 0)
		{
			IMemo memo = null;
			
			// Every memo is checked. An error memo sets the result to false, but a later exception
			// memo still makes the call throw.
			for(int i=0;i<len;i++)
			{
				memo = (IMemo)m_memos.get(i);

				if(memo instanceof CoreException)
					throw(new Exception((Exception)memo));
				else if((memo instanceof FlyweightErrorMemo) || (memo instanceof FlyweightFatalErrorMemo))
					success = false;
			}
		}

		return(success);
	}
	
	/**
	 * This method will validate the loaded xbrl document.
	 * @param frta True enables the Frta validator; false disables it.
	 * Note that this approach performs validation using the default set of validator definitions.
	 * @return Returns true if completed successfully; otherwise false.
	 * @throws Exception If an unexpected exception has been encountered while processing the XBRL document.
	 */
	public boolean validate(boolean frta) throws Exception
	{
		// Starts as true; only memos recorded during the call, or left from earlier calls, can
		// turn it false.
		boolean success = true;
		ValidatorEngine validatorEngine = new ValidatorEngine();
		long cookie = -1;

		cookie = m_memoRegistry.attach(this);
		validatorEngine.setMemoRegistry(m_memoRegistry);

		// Only the validator named "Frta" is toggled; all others keep their configured state.
		if(frta)
			validatorEngine.enableValidator("Frta");
		else
			validatorEngine.disableValidator("Frta");

		try	//just to ensure detach is called.
		{
			validatorEngine.validate(m_dts);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			//detach this listener from the memo registry.
			m_memoRegistry.detach(cookie);
		}

		int len = m_memos.size();
		
		if(len > 0)
		{
			IMemo memo = null;
			
			// Unlike load and transform, this loop stops at the first error memo. An exception
			// memo after it is then not rethrown, and the call just returns false.
			for(int i=0;i<len;i++)
			{
				memo = (IMemo)m_memos.get(i);
				
				if(memo instanceof CoreException)
					throw(new Exception((Exception)memo));
				else if((memo instanceof FlyweightErrorMemo) || (memo instanceof FlyweightFatalErrorMemo))
				{
					success = false;
					break;
				}
			}
		}
		
		return(success);
	}

	/**
	 * This method will validate the load xbrl document based a list of legal rules to apply.
	 * @param options A HashMap containing the xbrl-validation rules to enable or disable. The format used to specify a 
	 * key value in the list is {classfication-uri},{validator-logical-uri}
	 * @return Returns true if completed successfully; otherwise false.
	 * @throws Exception If an unexpected exception has been encountered while processing the XBRL document.
	 */
	public boolean validate(HashMap options) throws Exception
	{
		boolean success = true;
		ValidatorEngine validatorEngine = new ValidatorEngine();
		ValidationState validationState = ValidationState.getInstance();
		HashMap validationStates = validationState.getValidations();
		long cookie = -1;
		
		cookie = m_memoRegistry.attach(this);
		validatorEngine.setMemoRegistry(m_memoRegistry);

		Iterator itr = options.entrySet().iterator();
	    Map.Entry entry = null;
	    String key;
	    String val;
	    String[] uris = null;
	    boolean on;
	    
	    while(itr.hasNext())
	    {
	        entry = (Map.Entry)itr.next();
	        key = entry.getKey().toString().toString();
	        val = entry.getValue().toString().toString();
	        
	        //split the key into the classification uri and the validator logical uri.
	        uris = key.split(",");
	        String validationClassificationUri = uris[0];
	        String logicalUri = uris[1];

	        on = Utility.parseBoolean(val, true);
	        
	        // Any failure here is swallowed so one bad entry does not stop the others. An unknown
	        // classification URI gives null from the map, the call on it throws, and that option
	        // is skipped.
	        try
	        {
		        IValidation validation = (IValidation)validationStates.get(validationClassificationUri);
		        
		        Iterator validators = validation.getValidators();
		        IValidator validator = null;
		        
		        while(validators.hasNext()	)
		        {
		        	validator = (IValidator)validators.next();
		        	// Only the first validator whose logical URI matches is changed. Later
		        	// validators with the same URI keep their state.
		        	if(validator.getLogicalUri().equals(logicalUri))
		        	{
				        if(on)
				        	validator.setEnabled(true);
				        else
				        	validator.setEnabled(false);
				        
		        		break;
		        	}
		        }
	        }
	        catch(Exception ex)
	        {
	        }
	    }
		
	    // Runs after every enable flag has been set and before validation starts.
	    validatorEngine.update();

		try	//just to ensure detach is called.
		{
			validatorEngine.validate(m_dts);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			//detach this listener from the memo registry.
			m_memoRegistry.detach(cookie);
		}

		int len = m_memos.size();
		
		if(len > 0)
		{
			IMemo memo = null;
			
			for(int i=0;i<len;i++)
			{
				memo = (IMemo)m_memos.get(i);
				
				if(memo instanceof CoreException)
					throw(new Exception((Exception)memo));
				else if((memo instanceof FlyweightErrorMemo) || (memo instanceof FlyweightFatalErrorMemo))
				{
					success = false;
					break;
				}
			}
		}

		return(success);
	}

	/**
	 * This method will execute a single xslt transformation the loaded instance document 
	 * @param transformFile The physical path to the xslt or xquery file to use for the transformation process.
	 * @param outputFile The physical path to a file to write the result of the transformation to.
	 * @param inputParameters A Hashmap of user-defined parameters to make available globally to the transformation.
	 * @param properties A Hashmap of processor specific properties to set to control the transformation. 
	 * @return true if the transformation process completed successfully; otherwise false.
	 * @throws Exception If an unexpected exception has been encountered while processing the XBRL document.
	 */
	public boolean transform(String transformFile, String outputFile, HashMap inputParameters, HashMap properties) throws Exception
	{
		boolean success = false;
		long cookie = -1;

		// Needs a DTS from an earlier successful load; after close() or before any load, m_dts is
		// null and this throws NullPointerException.
		ILocationHandle inputLH = m_dts.getEntryNode().getLocationHandle();
		ILocationHandle outputLH = null;
		
		try
		{
			outputLH = createLocationHandle(outputFile);
		}
		catch(RuntimeException e)
		{
			throw e;
		}

		// Names the node wrapper registered from the transformation section of the configuration
		// file.
		String factoryLogicalUri = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";
		IContextXPathProcessor xpathProcessor = createProcessor(transformFile, factoryLogicalUri);
		
		if(xpathProcessor == null)
			throw(new Exception("Unable to transform " + inputLH.getPhysicalUri() + " using " + transformFile));

		cookie = m_memoRegistry.attach(this);
		// Both processor kinds that createProcessor builds publish their memos through IPublisher.
		long xCookie = ((IPublisher)xpathProcessor).attach(this);

		try	//just to ensure detach is called.
		{
			String context = m_dts.getUniqueId();
			
			xpathProcessor.process(inputLH, outputLH, transformFile, inputParameters, properties, context);
			success = true;
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			//detach this listener from the transformer and the memo registry.
			((IPublisher)xpathProcessor).detach(xCookie);
			m_memoRegistry.detach(cookie);
		}

		int len = m_memos.size();
		
		if(len > 0)
		{
			IMemo memo = null;
			
			for(int i=0;i<len;i++)
			{
				memo = (IMemo)m_memos.get(i);
				
				if(memo instanceof CoreException)
					throw(new Exception((Exception)memo));
				else if((memo instanceof FlyweightErrorMemo) || (memo instanceof FlyweightFatalErrorMemo))
					success = false;
			}
		}
		
		// A run that reports no errors but leaves an empty output file still counts as a failure.
		if(success)
		{
			File f = new File(outputLH.getPhysicalUri());
			if(f.length() == 0)
				success = false;
		}

		return(success);
	}	
	
	/**
	 * This method will execute a single xslt transformation the loaded instance document 
	 * @param transformFile The physical path to the xslt or xquery file to use for the transformation process.
	 * @param inputParameters A Hashmap of user-defined parameters to make available globally to the transformation.
	 * @param properties A Hashmap of processor specific properties to set to control the transformation. 
	 * @return The transformed XML document if completed successfully; otherwise null.
	 * @throws Exception If an unexpected exception has been encountered while processing the XBRL document.
	 */
	public BufferedReader transform(String transformFile, HashMap inputParameters, HashMap properties) throws Exception
	{
		boolean success = false;
		long cookie = -1;

		ILocationHandle inputLH = m_dts.getEntryNode().getLocationHandle();

		String factoryLogicalUri = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";
		IContextXPathProcessor xpathProcessor = createProcessor(transformFile, factoryLogicalUri);

		if(xpathProcessor == null)
			throw(new Exception("Unable to transform " + inputLH.getPhysicalUri() + " using " + transformFile));

		cookie = m_memoRegistry.attach(this);
		long xCookie = ((IPublisher)xpathProcessor).attach(this);
		BufferedReader br = null;
		
		try	//just to ensure detach is called.
		{
			String context = m_dts.getUniqueId();
			
			br = xpathProcessor.process(inputLH, transformFile, inputParameters, properties, context);
			success = true;
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			//detach this listener from the transformer and the memo registry.
			((IPublisher)xpathProcessor).detach(xCookie);
			m_memoRegistry.detach(cookie);
		}

		int len = m_memos.size();

		if(len > 0)
		{
			IMemo memo = null;

			for(int i=0;i<len;i++)
			{
				memo = (IMemo)m_memos.get(i);

				if(memo instanceof CoreException)
					throw(new Exception((Exception)memo));
				else if((memo instanceof FlyweightErrorMemo) || (memo instanceof FlyweightFatalErrorMemo))
					success = false;
			}
		}

		// When an error memo was recorded, the reader that was produced is not returned and the
		// caller gets null.
		if(success)
		{
		    return (br);
		}
		else
			return(null);
	}	
	
	/*
	 * Method to create correct xpath processor based on xpath extension used in transformFile parameter 
	 *   
	 */
	private IContextXPathProcessor createProcessor(String transformFile, String factoryLogicalUri)
	{
		IContextXPathProcessor xpathProcessor = null;

		// Only names ending exactly in ".xsl" or ".xq" get a processor. Anything else, such as
		// ".xslt" or ".XSL", returns null, and both transform methods then throw.
		if(transformFile.endsWith(".xsl"))
			xpathProcessor = new SaxonContextXslTransformer(factoryLogicalUri);
		else if(transformFile.endsWith(".xq"))
			xpathProcessor = new SaxonContextXQueryProcessor(factoryLogicalUri);
		
		return(xpathProcessor);
	}

	/**
	 * This method will return all normal and faulty processing occurrences (errors and warnings) encountered during processing.
	 * @return A string array of one or more error or warning messages.
	 */
	public String[] getMemos()
	{
		IEventLogger eventLogger = null;
		
		// No memos gives an empty array, never null. Entries that are not IMemo are skipped by the
		// loop below.
		if(m_memos.size() == 0)
			return(new String[0]);
		try 
		{
			eventLogger = new StringEventLogger();
			XmlEventFormatter formatter = new XmlEventFormatter();
			 
			eventLogger.setFormatter(formatter);
			eventLogger.open(null, false);
		 
			for(int i=0;i<m_memos.size();i++)
			{
				Object obj = m_memos.get(i);
				
				if (obj instanceof IMemo)
				{
					eventLogger.logEvent((IMemo)obj);
				}	
			}
			
			eventLogger.close();
		 }
		 catch (FormatterException e)
		 {
			 e.printStackTrace();
		 }		
		
		return(eventLogger.getEvents());
	}
	
	/**
	 * This method will close all resources related to document loaded.
	 * This method should always be called to allow resource recovery of previous loaded documents.
	 * @return true if the method executed successfully.
	 * @throws Exception If an unexpected exception has been encountered while attempting to close listed resources.
	 */
	public boolean close() throws Exception
	{
		boolean success = false;
		
		try
		{
			if(m_dts != null)
			{
				m_dts.close();
				m_dts = null;
			}
			
			// Clearing the memos here is what makes the next load start with no errors carried
			// over.
			m_memos.clear();
			success = true;
		}
		catch(Exception e)
		{
			throw e;
		}
		return(success);
	}
	
	private ILocationHandle createLocationHandle(String fileUri)
	{
		return(LocationHandleFactory.createNewLocationHandle(null, fileUri, getFileType(fileUri)));
	}
	
	/**
	 * This method will terminate resources assoiated with XbrlProcessor being used in a process.
	 * After shutdown is called, no XbrlProcessor Api call should be used unless Initialize is called. 
	 * @param memoRegistry Used to store detected warning messages during shutdown.
	 * @return Returns true if completed successfully; otherwise false.
	 * @throws FormatterException 
	 */
	public static boolean shutdown(IMemoRegistry memoRegistry) throws FormatterException
	{
		if(memoRegistry == null)
			throw(new NullPointerException());
		
		boolean flag = true;//Assume success
		
		// Package state is process-wide, so start-up and shutdown of all instances are serialised
		// on s_lock.
		synchronized(s_lock)
		{
			if(s_initialized)
			{
				// Packages are shut down with validation first and common last, broadly the
				// reverse of the order used in initialize.
				PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				caldatro.xbrl.validation.xbrl21Validation.src.PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				caldatro.xbrl.locationController.xbrlLocationController.src.PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				caldatro.xbrl.locationController.SqlBlobLocationController.src.PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				caldatro.xbrl.locationController.src.PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				caldatro.xbrl.domain.xbrl21Domain.src.PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				caldatro.xbrl.domain.src.PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				caldatro.xbrl.extensions.extensionFunctionServices.src.PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				caldatro.xbrl.nodeWrapperServices.src.PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				caldatro.xbrl.common.src.PackageInitializer.shutdown(s_ephemeralMemoRegistry);
				
				Configuration.getInstance().clean(); //balance with initialize Configuration.getInstance().setCoreRoot(coreRoot);
		
				s_initialized = false;
			}
		
			// Only error and fatal error memos make shutdown report false. Every memo, warnings
			// included, is still copied to the caller's registry.
			boolean doneCheckingMemoType = false;
			int memoCount = s_ephemeralMemoRegistry.getMemoCount();
			
			if(memoCount > 0)
			{
				IMemo memo = null;
				for(int i=0;i<memoCount;i++)
				{
					memo = s_ephemeralMemoRegistry.getMemo(i);
					
					if(!doneCheckingMemoType)
					{
						if((memo instanceof FlyweightErrorMemo) || (memo instanceof FlyweightFatalErrorMemo))
						{
							flag = false;
							doneCheckingMemoType = true;
						}
					}
					memoRegistry.add(memo);
				}
			}						
		}
		
		return(flag);
	}
	
	/**
	 * This method will initialize an XbrlProcessor being used in a process.
	 * After shutdown is called, this method should always be called after Shutdown.
	 * @param memoRegistry Used to store detected warning messages during initialization.
	 * @param coreRoot The name of the directory containing the package obtained during install.
	 * This path should reference the local location where the package is stored on the user's machine.
	 * @return Returns true if completed successfully; otherwise false.
	 * @throws FormatterException
	 * @throws ExtensionFunctionException
	 * @throws NodeWrapperException
	 */
	public static boolean initialize(IMemoRegistry memoRegistry, String coreRoot) throws FormatterException, ExtensionFunctionException, NodeWrapperException
	{
		// The core root must be set before initialize runs, because reading the configuration file
		// substitutes it for "$COREROOT" and uses it to find the system files.
		Configuration.getInstance().setCoreRoot(coreRoot); //gets balanced by Configuration.clean() in shutdown
		
		return(initialize(memoRegistry));
	}
	
	/**
	 * This method will initialize an XbrlProcessor being used in a process.
	 * After shutdown is called, this method should always be called after Shutdown.
	 * @param memoRegistry Used to store detected warning messages during initialization.
	 * @return Returns true if completed successfully; otherwise false.
	 * @throws FormatterException
	 * @throws ExtensionFunctionException
	 * @throws NodeWrapperException
	 */
	public static boolean initialize(IMemoRegistry memoRegistry) throws FormatterException, ExtensionFunctionException, NodeWrapperException
	{
		if(memoRegistry == null)
			throw(new NullPointerException());
		
		boolean flag = true;//Assume success
		
		synchronized(s_lock)
		{
			// A call made while already initialised skips package start-up but still copies the
			// shared memos and reports on them.
			if(!s_initialized)
			{
				if(processConfigurationFile(s_ephemeralMemoRegistry))
				{
					// The && chain stops at the first package that returns false. The packages
					// after it are not started, and s_initialized stays false, so the next call
					// tries again from the first package.
					if(caldatro.xbrl.common.src.PackageInitializer.initialize(s_ephemeralMemoRegistry) 
							&& caldatro.xbrl.extensions.xfExtensions.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& caldatro.xbrl.extensions.ubmExtensions.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& caldatro.xbrl.extensions.extensionFunctionServices.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& caldatro.xbrl.nodeWrapperServices.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& caldatro.xbrl.domain.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& caldatro.xbrl.domain.xbrl21Domain.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& caldatro.xbrl.locationController.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& caldatro.xbrl.locationController.xbrlLocationController.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& caldatro.xbrl.locationController.SqlBlobLocationController.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& caldatro.xbrl.validation.xbrl21Validation.src.PackageInitializer.initialize(s_ephemeralMemoRegistry)
							&& PackageInitializer.initialize(s_ephemeralMemoRegistry))
					{
						s_initialized = true;
					}
				} 				
			}

			int memoCount = s_ephemeralMemoRegistry.getMemoCount();
			
			if(memoCount > 0)
			{
				IMemo memo = null;
				for(int i=0;i<memoCount;i++)
				{
					memo = s_ephemeralMemoRegistry.getMemo(i);
					memoRegistry.add(memo);
				}
			}

			// Any memo at all, a warning as well, makes initialize report false. Shutdown fails
			// only on error memos.
			if(memoCount > 0)
				flag = false;						
		}
		
		return(flag);
	}
	
	/*
	 * Private method to check license.
	 */
	private static boolean checkLicense()
	{
		LicenseInfo licenseInfo = null;
		boolean valid = true;
		
		try 
		{
			licenseInfo = new LicenseInfo();
			valid = licenseInfo.validate("XbrlProcessor",s_version);
			if(valid)
			{
				int days = licenseInfo.getDaysUntilExpired("XbrlProcessor", s_version);
				valid = days != 0;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			valid = false;
		}
		
		return(valid);
	}

	/**
	 * processConfigurationFile retrieves the configuration file representation for Xbrl
	 * 
	 * @return boolean
	 */
	private static boolean processConfigurationFile(IMemoRegistry memoRegistry)
	{
		Configuration configInstance = Configuration.getInstance();
		String fileUri = configInstance.getXbrlConfigurationFilePath();
		
		File f = new File(fileUri);
	
		if(!f.exists())//xbrlConfig.xml doesn't exist at ref'd location
		{
			System.err.println("FATAL ERROR: Could not find " + fileUri + " - please verify path in xbrlData.properties is correct");
			IMemo memo = new FlyweightErrorMemo(CoreException.c_systemException, new Object[]{"Could not find " + fileUri});
			try 
			{
				memoRegistry.add(memo);
			} 
			catch (FormatterException e1){}
			return(false);
		}
		else
		{
			try
			{
				JAXBContext jaxbcontext = JAXBContext.newInstance("caldatro.xbrl.src");//reference generated java classes at this package
				Unmarshaller unm = jaxbcontext.createUnmarshaller();

				//parse without DTDs or external entities
				XMLInputFactory inputFactory = XMLInputFactory.newFactory();
				inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
				inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		
				XbrlConfigurationType config;
				FileInputStream fis = new FileInputStream(fileUri);
				try
				{
					XMLStreamReader reader = inputFactory.createXMLStreamReader(fis);
					try
					{
						config = (XbrlConfigurationType)unm.unmarshal(reader);
					}
					finally
					{
						reader.close();
					}
				}
				finally
				{
					fis.close();
				}
		
				// Configuration elements are handled in document order. Each element is passed to
				// the Configuration setter that matches its type.
				Object[] choices = config.getDefaultSchemaLocationResolutionListOrPreloadOrTransformation().toArray();
				
				for(int i=0;i<choices.length;i++)//for each configuration element
				{
					Object choice = choices[i];
	
					if(choice instanceof DefaultSchemaLocationResolutionListType)
						handleDefaultSchemaLocationResolutionList(configInstance, (DefaultSchemaLocationResolutionListType)choice);
					else if(choice instanceof ValidationType)
						handleValidation(configInstance, (ValidationType)choice);
					else if(choice instanceof XbrlLocationControllerPatternPathType)
						handleXbrlLocationControllerPath(configInstance, (XbrlLocationControllerPatternPathType)choice);
					else if(choice instanceof XmlBehaviorMethodsPathType)
					{
						// A pattern that fails to load is printed and recorded as an error
						// memo, and the rest of the configuration is still processed.
						try
						{
							handleXmlBehaviorMethodsPath(configInstance, (XmlBehaviorMethodsPathType)choice);
						}
						catch(PatternException e)
						{
							e.printStackTrace();
							memoRegistry.add(e);
						}
					}
					else if(choice instanceof TraceType)
						handleTrace(configInstance, (TraceType)choice);
					else if(choice instanceof TopViewType)
						handleTopViewType(configInstance, (TopViewType)choice);
					else if(choice instanceof PreloadType)
						handlePreloads(configInstance, (PreloadType)choice);
					else if(choice instanceof TransformationType)
						handleTransformation(configInstance, (TransformationType)choice);
					else if(choice instanceof LanguageType)
						handleLanguage(configInstance, (LanguageType)choice);
		
					jaxbcontext = null;
				}
		
				// System files are scanned only when every element was read without an uncaught
				// exception.
				handleSystemFiles();
				return(true);
			}
			catch(Exception e)
			{
				// Any failure while reading the configuration becomes an error memo and a false
				// result. Because a memo now exists, initialize also reports false.
				IMemo memo = new FlyweightErrorMemo(CoreException.c_systemException, new Object[]{e.toString()});
				try 
				{
					memoRegistry.add(memo);
				} 
				catch (FormatterException e1){}
				return(false);
			}
		}
	}

	private static void handleSystemFiles()
	{
		Configuration configInstance = Configuration.getInstance();

		String coreRoot = configInstance.getCoreRoot();
		HashMap systemFiles = configInstance.getSystemFiles();
		
		// Drops one trailing separator so the formatted path has no double slash; "/opt/core/"
		// becomes "/opt/core", then "/opt/core/resources/XbrlFiles/Public".
		if(coreRoot.endsWith("/") || coreRoot.endsWith("\\"))
		{
			coreRoot = coreRoot.substring(0, coreRoot.length()-1);
		}
		
		String rootDirectory = AggregateUriResolver.normalize(CommonUtilities.formatString("{0}/resources/XbrlFiles/Public", new Object[]{coreRoot}));
		File rootDirectoryFile = new File(rootDirectory);
		
		// Falls back to "{coreRoot}/XbrlFiles". If neither directory exists, no system files are
		// registered.
		if(!rootDirectoryFile.exists())
		{
			rootDirectory = AggregateUriResolver.normalize(CommonUtilities.formatString("{0}/XbrlFiles", new Object[]{coreRoot}));
			rootDirectoryFile = new File(rootDirectory);
			
			if(!rootDirectoryFile.exists())
				return;
		}

		String[] files = rootDirectoryFile.list();
		ILogicalUriResolver resolver = new FileLogicalUriResolver();

		handleFiles(files, rootDirectory, systemFiles, resolver);
	}
	
	/**
	 * Walks the tree recursively. Every file is recorded as a key of systemFiles, in the form the
	 * resolver gives it, with a null value, so only the set of keys matters.
	 */
	private static void handleFiles(String[] files, String currentDirectory, HashMap systemFiles, ILogicalUriResolver resolver)
	{
		int cnt = files.length;
		String file = null;
		
		for (int i=0; i<cnt; i++)
		{
			file = currentDirectory + "/" + files[i];

			// Matches any entry whose name ends in ".svn", file or directory, and skips it with
			// everything beneath it.
			if(file.endsWith(".svn"))//skip svn meta-data directories
				continue;
			
			File localFile = new File(file);
			
			if(localFile.isDirectory())
			{
				String[] localFiles = localFile.list();
				handleFiles(localFiles, file, systemFiles, resolver);
			}
			else
			{
				String normalizedFile = resolver.recognizedUri(file);
				systemFiles.put(normalizedFile, null);
			}
		}
	}

	private static void handleTrace(Configuration configInstance, TraceType type)
	{
		configInstance.setTraceFlag(type.isValue());
	}
	
	private static void handleLanguage(Configuration configInstance, LanguageType type)
	{
		configInstance.setLanguage(type.getValue());
	}
	
	private static void handleTopViewType(Configuration configInstance, TopViewType type)
	{
		configInstance.setTopView(type.isValue());
	}
	
	private static void handleXbrlLocationControllerPath(Configuration configInstance, XbrlLocationControllerPatternPathType type)
	{
		configInstance.addXbrlLocationControllerPatternNamePhysicalUri(type.getName(), type.getPhysicalUri());
	}
	
	private static void handleXmlBehaviorMethodsPath(Configuration configInstance, XmlBehaviorMethodsPathType type) throws PatternException
	{
		MethodsReader reader = new MethodsReader();
		reader.loadPattern(type.getPhysicalUri());
	}
	
	private static void handlePreloads(Configuration configInstance, PreloadType type)
	{
		IPreload preLoad = null;
		IAddReference reference = null;
		ArrayList preLoads = new ArrayList();
		
		// The preload list is replaced as a whole. An element with no LoadSchema entries sets an
		// empty list.
		if(type.getLoadSchema() != null)
		{
			for(int i = 0 ; i < type.getLoadSchema().size(); i++)
			{
				LoadSchemaType loadSchemaType = (LoadSchemaType) type.getLoadSchema().get(i);
				preLoad = new Preload();
				preLoad.setPreloadLoadSchemaNamespace(loadSchemaType.getNamespace());
				preLoad.setDefaultIgnoreDuringFind(loadSchemaType.isDefaultIgnoreDuringFind());
				preLoad.setForceGrammarLoad(loadSchemaType.isForceGrammarLoad());
				
				if(loadSchemaType.getAddReference() != null)
				{
					for(int j = 0 ; j < loadSchemaType.getAddReference().size(); j++)
					{
						reference = new AddReference();
						reference.setAddReferenceSchemaNamespace(((LoadSchemaType.AddReferenceType) loadSchemaType.getAddReference().get(j)).getNamespace());
						preLoad.addReference(reference);
					}
				}
				
				preLoads.add(preLoad);
			}
		}
		
		configInstance.setTaxonomyPreloadList(preLoads);
	}
	
	private static void handleTransformation(Configuration configInstance, TransformationType transformation) throws ExtensionFunctionException, NodeWrapperException
	{
		configInstance.setCacheFlag(transformation.isCaching());
		configInstance.setDynamicTypeAnalysisFlag(transformation.isDynamicTypeAnalysis());
		
		// Each node wrapper is registered by its logical URI, along with its assembly and type.
		NodeWrapperType[] nodeWrapperTypes = (NodeWrapperType[])transformation.getNodeWrapper().toArray(new NodeWrapperType[transformation.getNodeWrapper().size()]);
		if(nodeWrapperTypes != null)
		{
			NodeWrapperImplementationDictionary implementationDictionary = NodeWrapperImplementationDictionary.getInstance();

			for(int i=0;i<nodeWrapperTypes.length;i++)
			{
				NodeWrapperType nodeWrapper = nodeWrapperTypes[i];
				implementationDictionary.register(nodeWrapper.getLogicalUri(), nodeWrapper.getAssembly(), nodeWrapper.getType());
			}
		}

		ExtensionFunctionModuleType[] extensionFunctionModuleTypes = (ExtensionFunctionModuleType[])transformation.getExtensionFunctionModule().toArray(new ExtensionFunctionModuleType[transformation.getExtensionFunctionModule().size()]);
		if(extensionFunctionModuleTypes != null)
		{
			ExtensionFunctionModuleImplementationDictionary implementationDictionary = ExtensionFunctionModuleImplementationDictionary.getInstance();
			
			for(int i=0;i<extensionFunctionModuleTypes.length;i++)
			{
				ExtensionFunctionModuleType extensionModule = extensionFunctionModuleTypes[i];
				implementationDictionary.register(extensionModule.getLogicalUri(), extensionModule.getAssembly(), extensionModule.getType());
			}
		}
	}
	
	private static void handleValidation(Configuration configInstance, ValidationType type)
	{
		ValidationType validationType = type;
		
		// Each validator takes its settings from the configuration element. Only "$COREROOT" in
		// the pattern set URI is rewritten.
		IValidation validation = new caldatro.xbrl.validation.src.Validation();
		validation.setClassificationUri(validationType.getClassificationUri());
		validation.setLogicalUri(validationType.getLogicalUri());
		validation.setDepends(validationType.getDepends());
		
		if(validationType.getValidator() != null)
		{
			for(int j=0;j<validationType.getValidator().size();j++)
			{
				ValidatorType validatorType = (ValidatorType)validationType.getValidator().get(j);
				IValidator validator = new Validator();
		
				validator.setClassificationUri(validatorType.getClassificationUri());

				String patternUri = validatorType.getPatternSetUri();
				
				StringBuffer sb = new StringBuffer(patternUri);
				
				//replace $COREROOT with Configuration.getInstance().getCoreRoot()
				int begin = sb.indexOf("$COREROOT");
				// Only the first "$COREROOT" in the pattern set URI is replaced.
				if(begin >= 0)
					sb.replace(begin, begin + "$COREROOT".length(), configInstance.getCoreRoot());
				patternUri = new String(sb.toString());
				validator.setPatternSetUri(patternUri);
		
				validator.setLogicalUri(validatorType.getLogicalUri());
				validator.setPluginID(validatorType.getPluginID());
				validator.setClassUri(validatorType.getClassUri());
				validator.setInheritsFrom(validatorType.getInheritsFrom());
				validator.setRunCondition(validatorType.getRunCondition());
										
				// Only a true execute flag is applied. False leaves the validator's enabled state
				// as Validator sets it.
				if(validatorType.isExecute())
					validator.setEnabled(validatorType.isExecute());
										
				if(validatorType.getOption() != null)
				{
					for(int k=0;k<validatorType.getOption().size();k++)
					{
						OptionType optionType = (OptionType)validatorType.getOption().get(k);
						IValidatorOption option = new ValidatorOption();
									
						option.setName(optionType.getName());
						option.setValue(optionType.getValue());
						validator.addOption(option);
					}
				}
				validation.addValidator(validator);
			}
		}

		configInstance.addValidation(validation.getClassificationUri(), validation);
	}
	
	private static void handleDefaultSchemaLocationResolutionList(Configuration configInstance, DefaultSchemaLocationResolutionListType type)
	{
		HashMap schemaLocationDictionary = new HashMap();
		HashMap logicalUriDictionary = new HashMap();

		boolean disableCompression = Configuration.getInstance().getFeature("http://caldatro.com/Xbrl#disableCompression");
		
		List schemaResList = type.getSchemaLocationResolution();
		SchemaLocationResolutionType[] types = (SchemaLocationResolutionType[])(schemaResList.toArray(new SchemaLocationResolutionType[schemaResList.size()]));
		
		for(int i = 0; i < types.length; i++)
		{
			String namespaceUri = types[i].getNamespace();
	
			String physicalUri = types[i].getPhysicalUri();
			String formattedPhysicalUri = CommonUtilities.replace(physicalUri, "$COREROOT", configInstance.getCoreRoot());
			// A null result means the resolver does not recognise the URI, and the substituted
			// value is kept as it is.
			String temp = FileLogicalUriResolver.isRecognizedUri(formattedPhysicalUri);
			if(temp != null)
				formattedPhysicalUri = temp;

			String logicalUri = types[i].getLogicalUri();
			String formattedLogicalUri = CommonUtilities.replace(logicalUri, "$COREROOT", configInstance.getCoreRoot());
			temp = FileLogicalUriResolver.isRecognizedUri(formattedLogicalUri);
			if(temp != null)
				formattedLogicalUri = temp;
			
			// The namespace is mapped even for ".cdf" entries that are skipped below. With
			// compression disabled, the namespace still resolves to its logical URI, which then
			// has no physical entry.
			schemaLocationDictionary.put(namespaceUri, formattedLogicalUri);
			
			//compressed files are skipped when compression is disabled
			if(disableCompression && formattedPhysicalUri.endsWith(".cdf"))
				continue;

			logicalUriDictionary.put(formattedLogicalUri, formattedPhysicalUri);
		}
			
		configInstance.setSchemaLocationDictionary(schemaLocationDictionary);
		configInstance.setLogicalUriDictionary(logicalUriDictionary);
	}

	/**
	 * The other listener callbacks need no action; only onProgress collects memos.
	 */
	@Override
	public void cancel() {}

	/**
	 * Expects at least two parameters: the memo at index 0 and the action name at index 1. Only
	 * "Add" is recorded; other actions are ignored.
	 */
	@Override
	public boolean onProgress(Object type, long rate, Object[] parameters) 
	{
		IMemo memo = (IMemo)parameters[0];
		String action = (String)parameters[1];
		
		if(action.equals("Add"))
		{
			m_memos.add(memo);
		}
		
		return(true);
	}

	@Override
	public void onStart(Object type, long start, long stop,	boolean cancelAllowed, String message) {}

	@Override
	public void onStop(Object type, String message) {}

	@Override
	public void pause(boolean flag) {}
}
