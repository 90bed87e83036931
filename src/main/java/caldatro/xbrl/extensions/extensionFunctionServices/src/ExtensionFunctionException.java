package caldatro.xbrl.extensions.extensionFunctionServices.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * This exception type is used by CoreJ to indicate exceptions relating to the interface to the XPath engine
 */
public class ExtensionFunctionException extends CoreException
{
	//error code constants
	public final static String c_InvalidAssembly = "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidAssembly";
	/**
	 * Each constant is a memo URI used as the CoreException error code. Particles, when given, are
	 * values inserted into that memo's message.
	 */
	public final static String c_InvalidArgument = "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidArgument";
	public final static String c_InvalidDataType = "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidDataType";
	public final static String c_InvalidFunctionName = "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName";
	public final static String c_InvalidContext = "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext";
	public final static String c_InvalidValueObject = "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject";
	public final static String c_UnknownParentNode = "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#UnknownParentNode";
	public final static String c_UnknownLibraryImplementation = "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#UnknownLibraryImplementation";
	public final static String c_InvalidExtensionFunctionType = "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidExtensionFunctionType";
	
	/*
		Constructor taking the error memo uri
		@param memoUri the error memo uri
	  */
	public ExtensionFunctionException(String memoUri)
	{
		super(memoUri);
	}
	
	/*
		Constructor that allows use of particles
		@param memoUri the error memo uri
		@param particles values inserted into the message
	  */
	public ExtensionFunctionException(String memoUri, Object[] particles)
	{
		// deSerialize passes c_InvalidDataType with the offending data's text as the only
		// particle.
		super(memoUri,particles);
	}
}
