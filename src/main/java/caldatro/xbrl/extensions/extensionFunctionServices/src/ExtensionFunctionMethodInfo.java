package caldatro.xbrl.extensions.extensionFunctionServices.src;

import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionMethodInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;

/**
 * The ExtensionFunctionMethodInfo class holds descriptive information about an extension function
 */
public class ExtensionFunctionMethodInfo implements IExtensionFunctionMethodInfo
{
	private String m_name;
	private String m_namespace;
	private ExtensionFunctionType m_returnType;
	private ExtensionFunctionType[] m_paramTypes;
	private XPathDocumentationInfo m_documentation;
	
	/**
	 	Full constructor that holds all variable data
 		@param name name of the function
 		@param ns namespace of the function
 		@param paramTypes parameter datatypes
 		@param returnType return datatype
 		@param documentation the function documentation
  */
	public ExtensionFunctionMethodInfo(String name, String ns, ExtensionFunctionType[] paramTypes, ExtensionFunctionType returnType, 
													XPathDocumentationInfo documentation)
	{
		m_name=name;
		// The arrays and documentation are stored as given, without copying.
		m_paramTypes=paramTypes;
		m_returnType=returnType;
		m_namespace=ns;
		m_documentation=documentation;
	}
	
	/**
 	Get the method name
 
 	@return the method name
   */
	public String getName()
	{
		return m_name;
	}

	/**
  	Get the return type
  
  	@return the return type
    */
	public ExtensionFunctionType getReturnType()
	{
		return m_returnType;
	}

	/**
  	Get the type of the i'th argument
  
  	@param i the index of the argument
  	@return the type of the i'th argument
    */
	public ExtensionFunctionType getArgumentType(int i)
	{
		return m_paramTypes[i];
	}


	/**
 	Get the types of the arguments
 
 	@return the types of the arguments
   */
	public ExtensionFunctionType[] getArgumentTypes()
	{
		return m_paramTypes;
	}
	/**
 	Get the argument count
 
 	@return the argument count
   */
	public int getArgumentCount()
	{
		// This count forms the binding key at registration, so paramTypes must not be null. A
		// function with no parameters has count 0.
		return m_paramTypes.length;
	}
	
	/**
 	Get the namespace
 
 	@return the namespace
   */
	public String getNamespace()
	{
		return m_namespace;
	}
	/**
  	Get the XPathDocumentationInfo
  
  	@return the XPathDocumentationInfo
    */
	public XPathDocumentationInfo getDocumentation()
	{
		return m_documentation;
	}
	/**
 	Get a documentation component for this method
 
 	@param preferredPrefix prefix for the namespace to be used in documentation
  	@return doc fragment
   */
	public String document(String preferredPrefix)
	{
		// Output looks like "pfx:f(a as T1, b as T2*) as T3", where * marks array types. The
		// documentation info must not be null.
		String methodString="";
		String prefix = preferredPrefix;
		String name = getName();

		methodString += prefix + ":" + name;
		methodString += "(";

   		ExtensionFunctionType[] dynamicTypes = getArgumentTypes();

		XPathDocumentationInfo docInfo=getDocumentation();
		
		XPathDocumentationType[] xpathParamDocInfos=docInfo.getParameterTypeDocumentation();
		String[] variableNameDocInfos=docInfo.getVariableNameDocumentation();
		ExtensionFunctionType dynamicReturnType = getReturnType();
		XPathDocumentationType returnDocInfo=docInfo.getReturnTypeDocumentation();
		
		// The parameter list is written only when both documentation arrays exist. Differing
		// lengths return null instead of a signature.
		if(xpathParamDocInfos!=null && variableNameDocInfos!=null)
		{
			if(xpathParamDocInfos.length!=variableNameDocInfos.length)
				return null;
			
			int paramDocInfoCount = xpathParamDocInfos.length;

			for(int i=0; i<paramDocInfoCount; i++)
			{
				String variableName;
				XPathDocumentationType paramDocInfo;
				ExtensionFunctionType dynamicType;

				variableName = variableNameDocInfos[i];
				paramDocInfo = xpathParamDocInfos[i];
				// Argument types are indexed by documentation position, so there must be no more
				// documented parameters than argument types.
				dynamicType = dynamicTypes[i];

				methodString += variableName + " as " + paramDocInfo;

				if(dynamicType.isArray())
					methodString += "*";

				if(i < paramDocInfoCount - 1)
				{
					methodString += ", ";
				}
			}
		}

		methodString += ")";

		// The return part is left out for Void and when the return type has no documentation.
		if(dynamicReturnType != ExtensionFunctionType.Void && returnDocInfo != null)
		{
			methodString += " as " + returnDocInfo;
			
			if(dynamicReturnType.isArray())
				methodString += "*";
		}

		return methodString;
	}
}
