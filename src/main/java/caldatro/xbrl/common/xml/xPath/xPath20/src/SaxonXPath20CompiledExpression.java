/*
 * Compiles XPath 2.0 expressions with Saxon against one static context shared by all instances.
 * The first constructor call builds the Saxon configuration, context and evaluator and swaps in
 * the configured extension function library; each construction then declares its resolver's
 * namespace prefixes in that shared context. compile() declares any still-undeclared variables
 * before building the expression, and setVariableValues() later binds values to exactly those
 * declared Variable objects, so compile must run before values are set. makeDocumentNodeWrapper
 * supplies the wrapper used to turn domain values into node-like objects.
 */
package caldatro.xbrl.common.xml.xPath.xPath20.src;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathFunctionResolver;

import net.sf.saxon.Configuration;
import net.sf.saxon.functions.FunctionLibrary;
import net.sf.saxon.functions.FunctionLibraryList;
import net.sf.saxon.functions.JavaExtensionLibrary;
import net.sf.saxon.xpath.StandaloneContext;
import net.sf.saxon.trans.Variable;
import net.sf.saxon.xpath.XPathEvaluator;
import net.sf.saxon.xpath.XPathExpressionImpl;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.AbstractCompiledExpression;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IVODocumentNodeWrapper;
import caldatro.xbrl.common.src.IVONodeWrapperFactory;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.utility.src.Utility;

public class SaxonXPath20CompiledExpression extends AbstractCompiledExpression {

	  
	/**
	 * These statics are built once, guarded by s_init, and shared by every instance, so namespace
	 * and variable declarations made by one instance stay visible to later compiles.
	 */
	private static XPathEvaluator s_evaluator = null;
	private static StandaloneContext s_context = null; 
	private static Configuration s_conf = null; 
	private static HashMap s_namespaceCache = new HashMap();
	private static XPathFunctionResolver s_xpathResolver = null;
	private static boolean s_init = false;
	
	public final static String c_XercesXmlNodeWrapperFactoryLogicalUri = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";

	/**
	 * SaxonXPath20CompiledExpression
	 */
	public SaxonXPath20CompiledExpression(IPrefixResolver prefixResolver) {
		
		super(prefixResolver);
		
		// Only the first construction does this setup, and s_init is set only after every step
		// succeeds.
		if (s_init == false){
			
			s_xpathResolver = 
				caldatro.xbrl.common.src.Configuration.getInstance().
					getXPathFunctionResolver();
			
		  	// Create a new configuration and a new context object within that configuration
		  	s_conf = caldatro.xbrl.common.src.Configuration.getInstance().makeSaxonConfiguration();
		  	s_context = new StandaloneContext(s_conf);
		  	
		  	// Register the function resolver
		  	s_context.setXPathFunctionResolver(s_xpathResolver);
		    
		  	// Replace Saxon's External java function library with our own
		    FunctionLibrary library = caldatro.xbrl.common.src.Configuration.getInstance().getExtensionLibrary();
		    
		  	FunctionLibraryList libraryList = (FunctionLibraryList) s_context.getFunctionLibrary();
		    
		  	// The list is edited directly so that the first JavaExtensionLibrary found can be
		  	// replaced by the configured library.
		  	List c = libraryList.libraryList;
		  	
		  	for (int i = 0; i < c.size(); i++){
		  		FunctionLibrary foundLibrary = (FunctionLibrary) c.get(i);
		  		if (foundLibrary instanceof JavaExtensionLibrary){
		  			// The loop stops after one removal because removing while indexing would shift
		  			// the later elements; only the first JavaExtensionLibrary is dropped.
		  			libraryList.libraryList.remove(foundLibrary);
		  			break;
		  		}
		  	}
		  	
		  	// The configured library is appended at the end of the list, not placed where the
		  	// removed library was.
		  	libraryList.addFunctionLibrary(library);
		  	      
		  	// Create XPath evaluator with Saxon configuration
		  	s_evaluator = new XPathEvaluator(s_conf);
		    
		  	// Attach the static context
		  	s_evaluator.setStaticContext(s_context);

		    s_init = true;
		}
		
		if (prefixResolver != null){
		 	// The declarations go into the shared static context, so they add to or overwrite the
		 	// prefixes declared by earlier instances.
		 	InitializeContext(prefixResolver);
		}
	}
   	
	protected void InitializeContext(IPrefixResolver prefixResolver){
		
		// getPrefixes may yield Map.Entry pairs, which is what XercesPrefixResolverImpl returns,
		// or bare prefix strings, which are then resolved one at a time through resolvePrefix.
		Iterator e =  prefixResolver.getPrefixes();
		Utility.resetIterator(e);
		while (e.hasNext()){
			Object o = e.next();
			String prefix = "";
			String ns = "";
			if (o instanceof java.util.Map.Entry){
				Map.Entry mapEntry = (java.util.Map.Entry) o;
				prefix = (String)mapEntry.getKey();
				ns = (String) mapEntry.getValue();
			}else{
				prefix = (String) o;
				ns = prefixResolver.resolvePrefix(prefix);
			}
			
			try{
				
				// A prefix the context refuses is skipped silently, and the loop goes on to the
				// next one.
				s_context.declareNamespace(prefix, ns);
				
			} catch (Exception e1){
			}
		}
	}
	
	/**
	 * Returns Saxon's internal expression, or null if declaring or compiling throws, since every
	 * exception is caught here.
	 */
	protected Object compile(String expression){

		Object o = null;
		try{
		
			// Declare the not yet declared variables in the context
			if (expression.indexOf("$") != -1){
				// Each name whose map value is not yet a Variable is declared with no value and
				// the returned Variable is stored back under that name. For example, for "$a + 1"
				// with {a -> x}, the map becomes {a -> Variable(a)}, which setVariableValues can
				// bind later.
				if (m_unvaluedVariables != null){
					Object[] keys = m_unvaluedVariables.keySet().toArray();
					for (int i = 0 ; i < keys.length; i++){
						String name = (String)keys[i];
						if ((m_unvaluedVariables.get(name) instanceof Variable) == false){
							Variable xpv = null;
							
							try{
					
								xpv = s_context.declareVariable(name, null);
								m_unvaluedVariables.put(name, xpv);
								
							}catch (Exception e) {
							} 
							
								
						}
					}
				}
			}
						
			XPathExpressionImpl xpathExpression = s_evaluator.createExpression(expression);
			o = xpathExpression.getInternalExpression();
			
		}catch (Exception ex){
		}
		
		return o;
	}
	
	public Object getContext(){
		return s_context;
	}
	
	 
	
	public Object getConfiguration(){
		return s_conf;
	}
		 
	  
	  
	  /**
	   * Only names already declared by compile receive a value. Names that are absent are ignored.
	   * A failing setValue ends the call with an unchecked exception naming the variable.
	   */
	  public void setVariableValues(HashMap variableMap, IDTS dts, ILocationHandle lh) throws CoreException{
		  
		  // The wrapper is built once per call, before the loop, even if none of the names match a
		  // declared variable.
		  IVODocumentNodeWrapper documentNodeWrapper = makeDocumentNodeWrapper(dts, lh);
		  
		  Iterator vars = variableMap.entrySet().iterator();
		  
		  // The feature flag chooses between passing the raw domain value and wrapping the value
		  // object as a node.
		  boolean inlineValues = caldatro.xbrl.common.src.Configuration.getInstance(). 
		  	getFeature("http://caldatro.com/Xbrl/formula#inlineFormulaVariableValues");
	    	  
		  while (vars.hasNext()){
			  
			  java.util.Map.Entry me = (java.util.Map.Entry) vars.next();
			  
			  // The cast expects compile to have run already: the stored value must be a Variable
			  // or null, or a ClassCastException is thrown.
			  Variable xpv = (Variable) m_unvaluedVariables.get(me.getKey());
			  
			  if (xpv != null){
				  
				  Object val = me.getValue();
				  
				  if (val instanceof IValuedDomain){
					  
					  if (inlineValues){
						  // With inline values on, an IValuedDomain must also be an IXbrlDomain,
						  // or this cast fails.
						  val = ((IXbrlDomain)val).getValue();
					  }else{
						  // Wrap the value object with the document wrapper
						  Object vo = ((IValuedDomain)val).getValueObject();  
						  val = documentNodeWrapper.wrap(vo);
					  }
				  }
			  		
				  try{
					  xpv.setValue(val);
				  }catch (Exception e) {
					  throw new IllegalStateException("Cannot set value of variable " + me.getKey(), e);
				  }
			  }

		  }
		  
	  }
	  
	  
	  /**
	   * Builds a wrapper for the location handle's document, configured with the global cache and
	   * trace flags, the DTS unique id, the handle itself and the Xerces node-wrapper factory URI.
	   */
	  private IVODocumentNodeWrapper makeDocumentNodeWrapper(IDTS dts, ILocationHandle lh){
		  
			String dtsID = dts.getUniqueId();
			
		  	VOConfiguration config = new  VOConfiguration();
	    	config.setCaching(caldatro.xbrl.common.src.Configuration.getInstance().getCacheFlag());
	    	config.setTraceExternalFunctions(caldatro.xbrl.common.src.Configuration.getInstance().getTraceFlag());
	    	config.setDtsId(dtsID);
	    	config.setLocationHandle(lh);
	    	config.setNodeWrapperFactoryLogicalUri(c_XercesXmlNodeWrapperFactoryLogicalUri);
	    	IVONodeWrapperFactory factory = caldatro.xbrl.common.src.Configuration.getInstance().
					getNodeWrapperFactory();

	    	return (IVODocumentNodeWrapper) factory.create(lh.getDocument(), lh.getPhysicalUri(),
	    			c_XercesXmlNodeWrapperFactoryLogicalUri, config);
		  
		  
	  }
	 
}
