/*
 * Bundles everything one extension function call needs: the function name, its arguments, the DTS,
 * the namespace and the prefix resolver. AbstractExtensionFunctionModule.call builds one per call
 * and passes it to invoke, and the getters return the stored references unchanged.
 */
package caldatro.xbrl.extensions.extensionFunctionServices.src;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;

public class ExtensionFunctionArgs implements IExtensionFunctionArgs
{
	private String m_name;
   /**
    * These are the values produced by deSerialize: an element is an Iterator when its parameter
    * carried several values, and null for a Null-typed parameter.
    */
   private Object[] m_arguments;
   /**
    * May be null, since call also proceeds when getDTS finds no DTS for the context.
    */
   private IDTS m_dts;
   private String m_ns;
   private IPrefixResolver m_prefixResolver;
   
   public ExtensionFunctionArgs(String name, Object[] arguments, IDTS dts, String ns, IPrefixResolver prefixResolver)
   {
		m_name = name;
      m_arguments = arguments;
      m_dts = dts;
      m_ns=ns;
      m_prefixResolver = prefixResolver;
   }
   
   public String getFunctionName()
   {
      return(m_name);
   }
   
   public Object[] getArguments()
   {
      return(m_arguments);
   }
   
   public IDTS getDTS()
   {
      return(m_dts);
   }
   
   public String getNamespace()
   {
      return(m_ns);
   }
   
   public IPrefixResolver getPrefixResolver()
   {
      return(m_prefixResolver);
   }
}
