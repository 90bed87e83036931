/*
 * Carries a memo URI that names which location-controller failure happened, and offers that URI
 * set as public constants for callers. Both constructors hand the URI to CoreException and also
 * keep their own copy. toString returns only that copy, so the exception prints as its memo URI
 * alone.
 */
package caldatro.xbrl.locationController.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class LocationControllerException extends CoreException implements Serializable
{
	/**
	 * Starts empty but both constructors overwrite it with the URI they receive, so toString
	 * reports exactly what was passed in, including null if null was passed.
	 */
	private String m_memoUri = "";

	/**
	 * Memo URIs identifying each failure kind; a caller picks one and passes it to a constructor.
	 * For example, AbstractLocationController.loadPeekPattern raises the template-dictionary memo
	 * when the peek pattern lookup fails.
	 */
	public final static String c_ErrorinParsing 				= "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInParsing";
	public final static String c_corruptedCompressedFile 		= "memo://caldatro.com/Xbrl/LocationController/#CorruptedCompressedFile";
	public final static String c_UnableToFindFile 		        = "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindFile";	
	public final static String c_UnableToFindSqlBlob 			= "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindSqlBlob";	
	public final static String c_ErrorInParsingSqlBlob 			= "memo://caldatro.com/Xbrl/LocationController/SqlBlobLocationController/#ErrorInParsingSqlBlob";
	public final static String c_ErrorInDetector 				= "memo://caldatro.com/Xbrl/LocationController/LocationController/#ErrorInDetector";
	public final static String c_ErrorInAdapter 				= "memo://caldatro.com/Xbrl/LocationController/LocationController/#ErrorInAdapter";
	public final static String c_ErrorInXmlValidation 			= "memo://caldatro.com/Xbrl/LocationController/LocationController/#ErrorInXmlValidation";
	public final static String c_ErrorinWritingToFile 			= "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile";	
	public final static String c_ErrorinWritingToDB 			= "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToDB";	
	public final static String c_ErrorinLoadingFile 			= "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinLoadingFile";	
	public final String c_ErrorInXPath 			                = "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInXPath";	
	public final static String c_ErrorInProcessingSelector 		= "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInProcessingSelector";
	public final static String c_ErrorInProcessingComplexSelector = "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInProcessingComplexSelector";
	public final static String c_ErrorInDTSLookup 				= "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInDTSLookup";	

	/**
	 * These URIs sit directly under the location-controller path, while the ones above add a
	 * further path segment naming the controller kind.
	 */
	public final static String c_ErrorInCreateTemplateDictionary	= "memo://caldatro.com/Xbrl/LocationController/ErrorInCreateTemplateDictionary";
	public final static String c_ErrorInParsingFile		            = "memo://caldatro.com/Xbrl/LocationController/ErrorInParsingFile";
	public final static String c_ErrorInTranslatingPhysicalUri      = "memo://caldatro.com/Xbrl/LocationController/ErrorInTranslatingPhysicalUri";
	public final static String c_ErrorInNamespacePhysicalUriLookup  = "memo://caldatro.com/Xbrl/LocationController/ErrorInNamespacePhysicalUriLookup";
	public final static String c_ErrorInLogicalPhysicalUriLookup    = "memo://caldatro.com/Xbrl/LocationController/ErrorInLogicalPhysicalUriLookup";
    public final static String c_ErrorInDtsLookupXPath              = "memo://caldatro.com/Xbrl/LocationController/c_ErrorInDtsLookupXPath";
	public final static String c_ErrorInLocatorLabelLookup          = "memo://caldatro.com/Xbrl/LocationController/c_ErrorInLocatorLabelLookup";
	public final static String c_ErrorInResourceLabelLookup         = "memo://caldatro.com/Xbrl/LocationController/c_ErrorInResourceLabelLookup";

	public LocationControllerException(String memoUri)
	{
		super(memoUri);
		m_memoUri = memoUri;
	}

	/**
	 * The particles array is handed to CoreException unchanged along with the URI; this class does
	 * not read it.
	 */
	public LocationControllerException(String memoUri, Object[] particles)
	{
		super(memoUri, particles);
		m_memoUri = memoUri;
	}

	/**
	 * Replaces the default Throwable output of class name and message, so logs show the memo URI
	 * with nothing around it.
	 */
	public String toString()
	{
		return m_memoUri;
	}
}
