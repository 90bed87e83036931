/*
 * An exception for parsing and location lookup failures, identified by a memo URI with optional
 * message particles that are passed on to CoreException. It keeps its own copy of the memo URI,
 * which toString returns in place of the usual description. It also defines memo URI constants for
 * the kinds of failure it covers.
 */
package caldatro.xbrl.common.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class ParserException extends CoreException implements Serializable {
	
     /**
      * Starts empty, and each constructor overwrites it with the memo URI it receives.
      */
     private String m_memoUri = "";
         
     public final String c_ErrorinParsing = "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInParsing";
     public final String c_ErrorInXPath = "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInXPath";
     /**
      * Only this constant is static, so it is the only one that can be read without an instance.
      */
     public static final String c_ErrorInDTSLookup = "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInDTSLookup";
     
     public final String c_ErrorInCreateTemplateDictionary = 
         "memo://caldatro.com/Xbrl/LocationController/ErrorInCreateTemplateDictionary";
     public final String c_ErrorInParsingFile = 
         "memo://caldatro.com/Xbrl/LocationController/ErrorInParsingFile";
     public final String c_ErrorInTranslatingPhysicalUri = 
         "memo://caldatro.com/Xbrl/LocationController/ErrorInTranslatingPhysicalUri";
     public final String c_ErrorInNamespacePhysicalUriLookup = 
         "memo://caldatro.com/Xbrl/LocationController/ErrorInNamespacePhysicalUriLookup";
     public final String c_ErrorInLogicalPhysicalUriLookup = 
         "memo://caldatro.com/Xbrl/LocationController/ErrorInLogicalPhysicalUriLookup";

	public ParserException(String memoUri){
        super(memoUri);
        m_memoUri = memoUri;
    }
	
    public ParserException(String memoUri, Object [] particles){
        super(memoUri, particles);
        m_memoUri = memoUri;
    }
	@Override
	public String toString()
	 {
	 	return m_memoUri;        
	 }

}
