package caldatro.xbrl.extensions.extensionFunctionServices.src;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Tracer;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.IVONodeWrapper;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionParameter;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionMethodInfo;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionModule;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.nodeWrapperServices.src.VODocumentNodeWrapper;

/**
 * The AbstractExtensionFunctionModule class is the base implementation of the IExtensionFunctionModule interface.
 */
public abstract class AbstractExtensionFunctionModule implements IExtensionFunctionModule
{
	// is tracing turned on on for corej?
	protected boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();
	// library for specified ns
	private HashMap m_functions = new HashMap();
   // namespace of the module
   protected String m_namespace;
   // preferred prefix for namespace
   protected String m_preferredPrefix;
   // module info cache
   protected HashMap m_nodes = new HashMap();
   
	/**
	 	Register a new extension function under its binding key plus
	 	a counter that distinguishes overloads with the same arity
	 	@param uri the namespace of the function
	 	@param methodInfo an IExtensionFunctionMethodInfo object describing
	 	the encapsulated method information
	  */
	protected void register(String uri, IExtensionFunctionMethodInfo methodInfo)
	{
		// A function's key is its binding key plus the first unused numeric suffix, starting at 0.
		// Two registrations of the same name and argument count get suffixes 0 and 1. Nothing
		// removes entries, so suffixes stay contiguous from 0, and the arity lookups rely on that.
		String bindingKey=ExtensionFunctionHelper.getBindingKey(methodInfo.getName(), methodInfo.getArgumentCount());
		
		int cnt=0;
		while(m_functions.containsKey(bindingKey+cnt))
			cnt++;
		
		m_functions.put(bindingKey+cnt,methodInfo);
	}
   /**
    	Get the number of XPath functions available from this module
    
    	@return the number of XPath functions available from this module
    */
   public int getFunctionCount()
   {
		int count=0;
		
      try
		{
			count=m_functions.size();
      }
      catch(Exception e)
      {
         if(s_shouldTrace)
            reportTrace("Unable to get function count: " + e.getMessage());
         count = 0;
      }
      return count;
   }

	/**
		Get the documented signatures of the functions in this module,
		sorted by function name and argument count
	
		@return an iterator over the sorted name/signature entries
	  */
   public Iterator getDocumentation()
   {
      Iterator functions = m_functions.entrySet().iterator();
		String prefix="";
		TreeMap tMap=new TreeMap();
		while (functions.hasNext())
		{ 
			Map.Entry entry=(Map.Entry)functions.next();
			String key=(String)entry.getKey();
			IExtensionFunctionMethodInfo methodInfo = (IExtensionFunctionMethodInfo)entry.getValue();
			String name=methodInfo.getName();
			String signature = methodInfo.document(m_preferredPrefix);
			int argCount=methodInfo.getArgumentCount();
			String oldName=name;
			// Sort keys are name plus argument count, and a collision appends more digits. Three
			// overloads of "f" with 2 arguments give "f2", "f22" and "f223". The TreeMap compares
			// these as strings, so "f10" sorts before "f2".
			name=name+argCount;
			int cnt=0;
			while(tMap.containsKey(name))
			{
				name=name+(argCount+cnt);
				cnt++;
			}
			tMap.put(name,signature); 
		}
		
		return tMap.entrySet().iterator();
   }
    
   /**
    	Get the key of the i'th xpath function
    
    	@param i zero based index of the requested XPath function
    	@return the key of the i'th XPath function
      */
   public String getFunctionName(int i)
   {
      String uri = null;
      
      try
      {
			
			// An out-of-range index goes through the catch path, so the caller gets null.
			if(i<0 || i>m_functions.size()-1)
				throw new ArrayIndexOutOfBoundsException();
				
			// The index counts positions in HashMap iteration order, not registration order. It
			// stays stable only while no function is registered.
			Iterator e = m_functions.entrySet().iterator();
			int cnt=0;
			while(e.hasNext())
			{
				Map.Entry entry = (Map.Entry)e.next();
				if(cnt==i)
				{
					uri = (String)entry.getKey();
					break;
				}
				cnt++;
			}
               
      }
      catch(Exception e)
      {
         if(s_shouldTrace)
            reportTrace("Unable to get function name: " + e.getMessage());
         uri = null;
      }
      
      return(uri);
   }
   
   /**
    	Invoke a method in this extension function library.
    
    	<p>Exceptions are caught and handled internally; a null result is returned instead</p>
    @param paramData an array of particles encapsulating parameter data
    	@return an object encapsulating XDTM return data
      */
   public Object[] call(String ns, String name, ExtensionFunctionParameter[] paramData, ExtensionFunctionType returnType, 
   				String context, String factoryUri, IPrefixResolver prefixResolver)
   {
      Object retValue;
      Object[] args;
      Object[] retVal;
      IDTS dts;
      IExtensionFunctionArgs fArgs;
      
      retVal = null;
      try
      {
			// The DTS may be null and is passed on as it is. Any failure in lookup, argument
			// conversion, invocation or result conversion returns null to the XPath engine.
			dts = getDTS(context);
         if(dts != null && s_shouldTrace)
				reportTrace("Retrieved DTS in context: \"" + context + "\"");
         if(s_shouldTrace)
            reportTrace("Preparing " + paramData.length + " arguments for extension function " + name);
         args = deSerialize(paramData);
         
			fArgs = new ExtensionFunctionArgs(name, args, dts, ns, prefixResolver);
			
			if(s_shouldTrace)
				reportTrace("Invoking method \"" + name + "\"");
				
			retValue = invoke(fArgs);
         
			if(s_shouldTrace)
            reportTrace("Preparing return parameter from extension function " + name);
         
			retVal = serialize(dts, returnType, retValue, factoryUri);
      }
      catch(Exception e)
      {
         if(s_shouldTrace)
            reportTrace("Unable to invoke method: " + e.getMessage());
         retVal = null;
      }
      
      return(retVal);
   }
   
   /**
    	Get the method info object for the specified method
    
    	@param functionKey the key for the function of interest
    	@return the method info object for the specified method
      */
   public IExtensionFunctionMethodInfo getMethodInfo(String functionKey)
   {
      IExtensionFunctionMethodInfo methodInfo = null;
      
      try
      {
         methodInfo = (IExtensionFunctionMethodInfo)m_functions.get(functionKey);
      }
      catch(Exception e)
      {
         if(s_shouldTrace)
            reportTrace("Unable to retrieve method Info: " + e.getMessage());
         methodInfo = null;
      }
      
      return(methodInfo);
   }   
   
   public IExtensionFunctionMethodInfo[] getMethodInfo(String name, int arity)
   {
      IExtensionFunctionMethodInfo[] availableMethods = null;
      ArrayList methods;
      
      methods = new ArrayList();
      
      try
      {
			// The walk covers suffixes 0, 1, 2 and so on, and stops at the first missing one. No
			// match gives an empty array, not null.
			String key=name+"["+arity+"]";
			
			int cnt=0;
			while(true)
			{
				String methodKey=key+cnt;
				
				if(m_functions.containsKey(methodKey))
				 	methods.add(m_functions.get(methodKey));
				else
					break;
					
				cnt++;
			}
			
			// toArray stores into an ExtensionFunctionMethodInfo[], so any other
			// IExtensionFunctionMethodInfo implementation throws ArrayStoreException, which the
			// catch turns into null.
			availableMethods=new ExtensionFunctionMethodInfo[methods.size()];
			methods.toArray(availableMethods);
      }
      catch(Exception e)
      {
         if(s_shouldTrace)
            reportTrace("Unable to retrieve method Info: " + e.getMessage());
         availableMethods = null;
      }
      
      return(availableMethods);
   }
   
   /**
    	Get the namespace
    
    	@return the namespace
      */
   public String getNamespace()
   {
      return(m_namespace);
   }
   /**
    	Report trace header data to the console and the tracer clients
    
    	@param trace trace text to report
      */
   protected void reportTrace(String trace)
   {
      String message;
      
      // Every message goes both to standard output and to the Tracer.
      message = "[coreJ] : [Namespace: " + m_namespace + "] : " + trace;
      
      System.out.println(message);
      Tracer.printLine(message);
   }
   
   /**
    	Determine if the designated method is available from the library without invoking it
    
    	@param functionKey the key for the function of interest
    	@return true if the designated method is available
      */
   public boolean isAvailable(String functionKey)
   {
		boolean available;
      
		available = false;
      try
      {
			available = m_functions.containsKey(functionKey);
         
      }
      catch(Exception e)
      {
         if(s_shouldTrace)
            reportTrace("Unable to determine if method is available: " + e.getMessage());
         available = false;
      }
      
      return(available);
   }
   
   public boolean isAvailable(String name, int arity)
   {
		boolean available;
      
		available = false;
      try
      {
			String key = ExtensionFunctionHelper.getBindingKey(name, arity);
			// Suffix 0 is always the first one register fills for a binding key, so checking it is
			// enough.
			available = m_functions.containsKey(key+"0");
         
      }
      catch(Exception e)
      {
         if(s_shouldTrace)
            reportTrace("Unable to determine if method is available: " + e.getMessage());
         available = false;
      }
      
      return(available);
   }

	/**
	 	Get the dts for the given context from the DTS discoverer
	 	@return the dts
	  */
	protected IDTS getDTS(String context) throws CoreException
	{
		DTSDiscoverer discoverer=DTSDiscoverer.getInstance();
		// The discoverer is indexed by the quoted context, so "ctx" is looked up as "/'ctx'".
		String indexedContext="/'"+context+"'";
		return discoverer.getDTS(indexedContext);
	}
	/**
		Unwrap the array of extension function datatypes into an array of native java datatypes
		@param parameters array of extension function parameters
		@return the corresponding array of native java datatype objects
		@exception ExtensionFunctionException
	  */
	protected Object[] deSerialize(ExtensionFunctionParameter[] parameters) throws ExtensionFunctionException
	{
		Object[] ret=new Object[parameters.length];
		
		for(int i=0; i<parameters.length;i++)
		{
			ExtensionFunctionType type=parameters[i].getType();
			Object input=parameters[i].getData();
			ret[i]=deSerialize(type, input);
        	if(s_shouldTrace && ret[i]!=null)
         	reportTrace("\tDe-serializing parameter[type, value] = [" + type + ", " + ret[i].toString() + "]");
		}
		return ret;
	}
	/**
		Unwrap an extension function data item into a native java datatype object
		@param type extension function type
		@param data extension function data item
		@return the native java datatype object
		@exception ExtensionFunctionException
	  */
	protected Object deSerialize(ExtensionFunctionType type, Object data) throws ExtensionFunctionException
	{
		Object ret=null;
		Object[] array=null;
		String text=null;
		
		try
		{
			// A ClassCastException here is expected. Only one of array and text is set, and both
			// stay null when data is neither an Object[] nor a String.
			array=(Object[])data;
		}
		catch(RuntimeException e)
		{
		}
		try
		{
			text=(String)data;
		}
		catch(RuntimeException e)
		{
		}

		if(array!=null)
		{
			// A one-element array collapses to its single element. A longer array becomes an
			// Iterator of converted elements that stops at the first null element. An empty array
			// yields null.
			if(array.length==1)
			{
				data=array[0];
				array=null;
			}
			else if(array.length>1)
			{
				ArrayList tempArray=new ArrayList();
				for(int i=0;i<array.length;i++)
				{
					Object v=array[i];
					if (v==null)
						break;
					tempArray.add(deSerialize(type, v));
				}
				ret=tempArray.iterator();
			}
		}
		
		if(array==null)
		{
			if(type==ExtensionFunctionType.Null)
				return null;
			else if (type==ExtensionFunctionType.VO || type==ExtensionFunctionType.VOArray)
			{
				ret=data;
			}
			else
			{
				String tempText;

				// Quotes are stripped only from a value unwrapped from a one-element array. A
				// direct String keeps them, so "\"a\"" stays quoted.
				if(text==null)
					tempText=((String)data).replaceAll("\"","");
				else
					tempText=text;
				
				if(type==ExtensionFunctionType.Boolean)
					ret=new Boolean(Utility.parseBoolean(tempText, true));
				else if(type==ExtensionFunctionType.Byte)
					ret=new Byte(Byte.parseByte(tempText));
				else if(type==ExtensionFunctionType.Date)
				{
					try
					{
						// This tries yyyy-MM-dd first, then the default-locale date style. Text
						// that neither parses raises an ExtensionFunctionException.
						try
						{
							ret=new SimpleDateFormat("yyyy-MM-dd").parse(tempText);
						}
						catch(ParseException isoException)
						{
							ret=DateFormat.getDateInstance().parse(tempText);
						}
					}
					catch(ParseException e)
					{
						throw new ExtensionFunctionException(ExtensionFunctionException.c_InvalidDataType,
								new String[]
								{
									tempText
								});
					}
				}
				else if(type==ExtensionFunctionType.Double)
					ret=new Double(Double.parseDouble(tempText));
				else if(type==ExtensionFunctionType.Float)
					ret=new Float(Float.parseFloat(tempText));
				else if(type==ExtensionFunctionType.Int)
					ret=new Integer(Integer.parseInt(tempText));
				else if(type==ExtensionFunctionType.Long)
					ret=new Long(Long.parseLong(tempText));
				else if(type==ExtensionFunctionType.Short)
					ret=new Short(Short.parseShort(tempText));
				else if(type==ExtensionFunctionType.String)
					ret=tempText;
				else if(type==ExtensionFunctionType.QName)
				{
					// The text is split at its last two colons and the prefix and local name are
					// kept, so "u:p:x" becomes "p:x". Fewer than two colons throws, and call then
					// returns null.
					int localPos=tempText.lastIndexOf(":");
					int prefixPos=tempText.lastIndexOf(":",localPos-1);
					String namespaceUri = tempText.substring(0,prefixPos);
					String prefix= tempText.substring(prefixPos+1,localPos);
					String localName= tempText.substring(localPos+1);
					ret=prefix+":"+localName;
				}
				else if(type==ExtensionFunctionType.AnyUri)
				{
					//expect anyUri in the form namespace(prefix)
					int startPos=tempText.indexOf("(");
					if(startPos!=-1)
					{
						int endPos=tempText.indexOf(")",startPos);
						// The text between the first "(" and the next ")" is returned, so "a(b)"
						// gives "b".
						ret=tempText.substring(startPos+1,endPos);
					}
					else
					{
						ret=tempText;
					}
				}
				else
				{
					// The data text becomes the single message particle.
					throw new ExtensionFunctionException(ExtensionFunctionException.c_InvalidDataType,
							new String[]
							{
								data.toString()
							});
				}
			}
		}
		return ret;
	}
	/**
		Wrap native java datatype objects into their equivalent extension function datatype, then
		extension function datatypes into an array of extension function data
		@param data the data to wrap
		@return the extension function data
	  */
	protected Object[] serialize(IDTS dts, ExtensionFunctionType type, Object data, String factoryUri)
	{
		Object[] ret=null;
		Object[] serialized=null;
		
		//no data, nothing to serialize
		if(data==null)
			return null;
		
		//unwrap IDTSResultSet into an iterator
		if(data instanceof IDTSResultSet)
			data=((IDTSResultSet)data).getEnumerator();
		
		// Each element is serialized on its own, and only the first slot of its result is kept. A
		// null result keeps its position as a null entry. VOArray elements are serialized as VO.
		if(data instanceof java.util.Iterator)
		{
			ArrayList retArrlist=new ArrayList();
			java.util.Iterator input;
			int i=0;
			input=(java.util.Iterator)data;
			while(input.hasNext())
			{
				if(type==ExtensionFunctionType.VOArray)
					serialized=serialize(dts, ExtensionFunctionType.VO, input.next(), factoryUri);
				else
					serialized=serialize(dts, type, input.next(), factoryUri);
				if(serialized!=null)
					retArrlist.add(serialized[0]);
				else
					retArrlist.add(null);
				i++;
			}
			
			// At this point i equals the list size, so the array is sized exactly.
			ret=new Object[i];
			retArrlist.toArray(ret);
		}
		else if (data instanceof java.lang.Object[])
		{
			Object[] input;
			input=(java.lang.Object[])data;
			ret=new Object[input.length];
			for(int i=0; i<input.length;i++)
			{
				if(type==ExtensionFunctionType.VOArray)
					serialized=serialize(dts, ExtensionFunctionType.VO, input[i], factoryUri);
				else
					serialized=serialize(dts, type, input[i], factoryUri);
				if(serialized!=null)
					ret[i]=serialized[0];
				else
				{
					ret[i]=null;
				}
			}
		}
		else
		{
			ret=new Object[1];
			if(type==ExtensionFunctionType.VO)
			{
				// A VO is wrapped only for IValuedDomain data, which must also be an IXbrlDomain.
				// Other data leaves a single null slot. The value object is wrapped in the
				// document holding its DTS node, with that node's physical URI as the base.
				if(data instanceof IValuedDomain)
				{
					IValuedDomain valuedDomainObject=(IValuedDomain)data;
					IXbrlDomain domainObject=(IXbrlDomain)data;
					Object vo=valuedDomainObject.getValueObject();
					ILocationHandle lh=domainObject.getDTSNode().getLocationHandle();
					String baseUri=lh.getPhysicalUri();
					Object doc=lh.getDocument();
					VODocumentNodeWrapper docWrapper=new VODocumentNodeWrapper(doc,baseUri,factoryUri,null);
					IVONodeWrapper nodeInfo=docWrapper.wrap(vo);
					ret[0]=nodeInfo;
				if(s_shouldTrace)
					 reportTrace("Serializing parameter[type, value] = [" + type + ", " + ret[0].toString() + "]");
				}
			}
			else
			{
				if(data instanceof Date)
				{
					Date date=(Date)data;
					// Dates always go out as yyyy-MM-dd. Every other value goes out as its
					// toString, so Integer 5 becomes "5".
					SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
					ret[0]=dateFormat.format(date);
				}
				else
					ret[0]=data.toString();
				if(s_shouldTrace)
					 reportTrace("Serializing parameter[type, value] = [" + type + ", " + ret[0].toString() + "]");
			}
		}
		return ret;
	}
      
   /**
    	The extension function implementation
    
    	@param args method arguments
    	@return the result
    	@exception CoreException
    */
    abstract public Object invoke(IExtensionFunctionArgs args) throws CoreException;
    
   /**
    	Get the preferred prefix for this namespace
    
    	@return the preferred prefix for this namespace
      */
   public String getPreferredPrefix()
   {
   	return(m_preferredPrefix);
   }
}
