/*
 * Exposes an XPath extension function to Saxon and forwards each call to an external library
 * object, the listener, converting values in both directions. At evaluation, iterate evaluates the
 * arguments eagerly and passes them to call. call tries each overload in availableMethods in
 * order, and setupParams converts and type-checks the arguments, returning null to reject an
 * overload. The first accepted overload is invoked through invokeMethod with serialized
 * parameters, a DTS id and factory URI taken from the root node or the configuration, and the
 * prefix bindings gathered by checkArguments; asIterator parses the returned strings back into
 * XPath values. activeMethodInfo is shared state: it holds whichever overload the last resolution
 * left, and computeCardinality and getItemType read it.
 */
package caldatro.xbrl.extensions.extensionFunctionServices.src;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.transform.Source;

import net.sf.saxon.expr.Expression;
import net.sf.saxon.expr.ExpressionTool;
import net.sf.saxon.expr.FunctionCall;
import net.sf.saxon.expr.StaticContext;
import net.sf.saxon.expr.StaticProperty;
import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.om.ArrayIterator;
import net.sf.saxon.om.EmptyIterator;
import net.sf.saxon.om.Item;
import net.sf.saxon.om.NamespaceResolver;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.om.SequenceIterator;
import net.sf.saxon.om.VirtualNode;
import net.sf.saxon.pattern.AnyNodeTest;
import net.sf.saxon.type.AnyItemType;
import net.sf.saxon.type.ItemType;
import net.sf.saxon.type.Type;
import net.sf.saxon.type.TypeHierarchy;
import net.sf.saxon.value.AnyURIValue;
import net.sf.saxon.value.Base64BinaryValue;
import net.sf.saxon.value.BigIntegerValue;
import net.sf.saxon.value.BooleanValue;
import net.sf.saxon.value.CalendarValue;
import net.sf.saxon.value.DateTimeValue;
import net.sf.saxon.value.DateValue;
import net.sf.saxon.value.DoubleValue;
import net.sf.saxon.value.DurationValue;
import net.sf.saxon.value.FloatValue;
import net.sf.saxon.value.IntegerValue;
import net.sf.saxon.value.MemoClosure;
import net.sf.saxon.value.NumericValue;
import net.sf.saxon.value.QNameValue;
import net.sf.saxon.value.SequenceType;
import net.sf.saxon.value.SingletonNode;
import net.sf.saxon.value.StringValue;
import net.sf.saxon.value.TextFragmentValue;
import net.sf.saxon.value.Value;
import net.sf.saxon.trans.XPathException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.xml.saxon.src.SaxonErrorListener;
import caldatro.xbrl.common.xml.saxon.src.SaxonPrefixResolver;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionParameter;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionLibrary;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionMethodInfo;
import caldatro.xbrl.nodeWrapperServices.src.VONodeWrapper;

	/**
	 * An instance is bound to one function name and its overload list. Per-evaluation state such
	 * as activeMethodInfo, config and the flags lives in instance fields, so every evaluation of
	 * the same instance shares it.
	 */
	public class VOExtensionFunctionCall extends FunctionCall{
		
		/**
		 * These class constants serve two purposes: they are the targets handed to convertToJava
		 * through s_typeMap, and the reference points for the isAssignableFrom and identity tests
		 * in the type checks. Every array kind is SequenceIterator, so an array argument is
		 * converted to an iterator, not to a Java array.
		 */
		private static Class base64BinaryValueType = Base64BinaryValue.class;
		private static Class bigIntegerValueType = BigIntegerValue.class; 
		private static Class booleanType = boolean.class; 
		private static Class boolValueType = BooleanValue.class;
		private static Class booleanArrayType = SequenceIterator.class;
		private static Class byteType = byte.class;
		private static Class byteArrayType = SequenceIterator.class;
		private static Class calendarValueType = CalendarValue.class;
		/**
		 * Holds the java.util.Date class, used as the Date target and for recognising Date
		 * instances in the checks.
		 */
		private static Class dateType = new Date().getClass();
		private static Class dateArrayType = SequenceIterator.class;
		/**
		 * Decimal shares the primitive double class with Double, so the two declared types cannot
		 * be told apart by class.
		 */
		private static Class decimalType = double.class;
		private static Class decimalArrayType = SequenceIterator.class;
		private static Class doubleType = double.class;
		private static Class doubleValueType = DoubleValue.class;
		private static Class doubleArrayType = SequenceIterator.class;
		private static Class floatType = float.class;
		private static Class floatValueType = FloatValue.class;
		private static Class floatArrayType = SequenceIterator.class;
		private static Class intType = Integer.TYPE;	
		private static Class intValueType = IntegerValue.class;  
		private static Class intArrayType = SequenceIterator.class;
		/**
		 * Long and Short use the boxed classes while int, byte, float and double use primitive
		 * classes; the checks compare against these exact objects, so changing one changes which
		 * instances match.
		 */
		private static Class longType = Long.class;
		private static Class longArrayType = SequenceIterator.class;
		private static Class shortType = Short.class;
		private static Class shortArrayType = SequenceIterator.class;
		private static Class stringType = String.class;
		/**
		 * Only the class of this instance is kept; the value itself is never used.
		 */
		private static Class stringValueType = new StringValue("foo").getClass(); 
		private static Class stringArrayType = SequenceIterator.class;
		private static Class voType = VirtualNode.class;
		private static Class voArrayType = SequenceIterator.class;
		private static Class qnameType = QNameValue.class;  
		private static Class qnameArrayType = SequenceIterator.class;
		private static Class anyUriType = new AnyURIValue("bar").getClass();  
		private static Class anyUriArrayType = SequenceIterator.class;
		private static Class arrayIteratorClass = ArrayIterator.class;
		/**
		 * valueType and sequenceValueType are the same class; the checks test for exact Value
		 * first and test assignability to it later.
		 */
		private static Class valueType = Value.class;
		private static Class singletonNodeType = SingletonNode.class; 
		private static Class memoClosureType = MemoClosure.class;
		private static Class voNodeWrapperType = VONodeWrapper.class;
		private static Class textFragmentType = TextFragmentValue.class; 
		private static Class sequenceValueType = Value.class;
		private static Class durationValueType = DurationValue.class;
		private static Class numericValueType = NumericValue.class; 
		private static Class dateTimeValueType = DateTimeValue.class;
		private static Class sequenceIteratorType = SequenceIterator.class;
		private static Class nodeInfoType = NodeInfo.class;
		private static Class nodeType = Node.class;
		private static Class nodeListType = NodeList.class;
		private static Class sourceType = Source.class;
		private static Class listType = List.class;
		
		/**
		 * Maps each declared ExtensionFunctionType to the Java class that convertToJava should
		 * produce. Void, DateTime and Null have no entry, so retrieveJavaClass returns null for
		 * them and setupParams rejects any overload with such a parameter. Int maps to
		 * IntegerValue, not to the int class, so an Int argument stays a Saxon integer value.
		 */
		private static HashMap s_typeMap = new HashMap();
		static{
			s_typeMap.put(ExtensionFunctionType.Boolean, booleanType);
			s_typeMap.put(ExtensionFunctionType.BooleanArray, booleanArrayType);
			s_typeMap.put(ExtensionFunctionType.Byte, byteType);
			s_typeMap.put(ExtensionFunctionType.ByteArray, byteArrayType);
			s_typeMap.put(ExtensionFunctionType.Date, dateType);
			s_typeMap.put(ExtensionFunctionType.DateArray, dateArrayType);
			s_typeMap.put(ExtensionFunctionType.Decimal, decimalType);
			s_typeMap.put(ExtensionFunctionType.DecimalArray, decimalArrayType);
			s_typeMap.put(ExtensionFunctionType.Double, doubleType);
			s_typeMap.put(ExtensionFunctionType.DoubleArray, doubleArrayType);
			s_typeMap.put(ExtensionFunctionType.Float, floatType);
			s_typeMap.put(ExtensionFunctionType.FloatArray, floatArrayType);
			s_typeMap.put(ExtensionFunctionType.Int, intValueType);
			s_typeMap.put(ExtensionFunctionType.IntArray, intArrayType);
			s_typeMap.put(ExtensionFunctionType.Long, longType);
			s_typeMap.put(ExtensionFunctionType.LongArray, longArrayType);
			s_typeMap.put(ExtensionFunctionType.Short, shortType);
			s_typeMap.put(ExtensionFunctionType.ShortArray, shortArrayType);
			s_typeMap.put(ExtensionFunctionType.String, stringType);
			s_typeMap.put(ExtensionFunctionType.StringArray, stringArrayType);
			s_typeMap.put(ExtensionFunctionType.VO, voType);
			s_typeMap.put(ExtensionFunctionType.VOArray, voArrayType);
			s_typeMap.put(ExtensionFunctionType.AnyUri, anyUriType);
			s_typeMap.put(ExtensionFunctionType.AnyUriArray, anyUriArrayType);
			s_typeMap.put(ExtensionFunctionType.QName, qnameType);
			s_typeMap.put(ExtensionFunctionType.QNameArray, qnameArrayType);
		}
		/**
		 * These are the overloads sharing this function name, tried in array order. The array must
		 * hold at least one entry, because the constructor reads index 0.
		 */
		protected IExtensionFunctionMethodInfo[] availableMethods;
		/**
		 * This is the overload currently being considered. After call it is the accepted overload,
		 * or the last one tried when none matched.
		 */
		protected IExtensionFunctionMethodInfo activeMethodInfo;
		/**
		 * Index of activeMethodInfo in availableMethods; iterateToNextMethod advances it and
		 * resetMethodIteration sets it back to 0.
		 */
		protected int currentMethodInfo;
		/**
		 * Performs the actual invocation and supplies follow-up messages; a null listener makes
		 * checkListener throw.
		 */
		protected IExtensionFunctionLibrary listener;
		/**
		 * checkListener clears this flag after its first successful check; it only controls a
		 * one-time trace line.
		 */
		protected boolean firstTime;
		protected boolean shouldTrace;
		/**
		 * When set, setupParams also checks each converted argument against its declared type
		 * through checkParameterTypeAgainstJavaClass.
		 */
		protected boolean dynamicTypeChecking;
		protected boolean shouldCache;
		/**
		 * When set, warnings and errors are routed to the configuration's SaxonErrorListener
		 * through processMessage.
		 */
		protected boolean shouldProcessMessage;
		/**
		 * Holds the reason the most recent overload was rejected; it is reported as a warning when
		 * no overload matches.
		 */
		private String lastParameterFailure;
		/**
		 * Maps each prefix to its namespace URI, as captured from the static context in
		 * checkArguments; it is wrapped in a new SaxonPrefixResolver for every invocation.
		 */
		private HashMap prefixMap = new HashMap();
		/**
		 * Set from the controller's configuration at evaluation; processMessage reads its error
		 * listener.
		 */
		protected VOConfiguration config;
		/**
		 * User-data keys looked up on the context document's root node in call; values found there
		 * override the configured DTS id and node wrapper factory URI.
		 */
		private String contextKey = "data";
		private String factoryKey = "factory";
				
		/**
		 * Resolution starts at the first overload. An empty availableMethods array throws
		 * ArrayIndexOutOfBoundsException when index 0 is read.
		 */
		public VOExtensionFunctionCall(int nameCode, IExtensionFunctionMethodInfo[] availableMethods, IExtensionFunctionLibrary listener)
			{
				this.currentMethodInfo = 0;
				this.lastParameterFailure = "Internal Error";
				super.setFunctionNameCode(nameCode);
				this.availableMethods = availableMethods;
				this.activeMethodInfo = this.availableMethods[this.currentMethodInfo];
				this.listener = listener;
			}

		/**
		 * Builds one log line naming the active overload and its argument count, then sends it to
		 * SaxonErrorListener.log. The caching flag only chooses the label text, and a logging
		 * failure is printed to standard output instead of propagating.
		 */
		protected void printTrace(String trace, String method, boolean caching){
			String name = activeMethodInfo.getName();
			int argCount = activeMethodInfo.getArgumentCount();
			String cacheString = (caching)?"data from cache":"data from dotNet";
			
			String message = "[java] : [" + cacheString + "] : [class: VOExtensionFunctionCall] : [Method: " + method + "] : [Extension Function: " + name + " (" + argCount + " arguments)] : " + trace;
			try{
				SaxonErrorListener.log(message);
			}catch(Exception e){
				System.out.println("Exception: " + e.getMessage());
			}
		}

		/**
		 * Guards every use of the listener: a null listener throws IllegalStateException.
		 * Otherwise the first check only flips firstTime.
		 */
		protected void checkListener(){
			if(this.listener == null){
				if(this.shouldTrace){
					this.printTrace("Listener is NULL! DotNet communicate will fail.", "CheckListener", true);
				}
				throw new java.lang.IllegalStateException();
			}else{
				if(this.firstTime){
					if(this.shouldTrace){					
						this.printTrace("Establishing first communication with dotNet", "CheckListener", true);
					}
					this.firstTime = false;
				}
			}
		}

		/* (non-Javadoc)
		 * @see Expression#preEvaluate(StaticContext)
		 */
		public Expression preEvaluate(StaticContext env){
			// Returning the call unchanged stops it from being folded into a constant, because the
			// result depends on the context node's root, which is only known at run time.
			return this;
		}

		/* (non-Javadoc)
		 * @see ComputedExpression#checkArguments(StaticContext)
		 */
		protected void checkArguments(StaticContext env){
			// Records every non-empty prefix in scope, with its namespace URI, into prefixMap so
			// the listener can resolve prefixed names later. A prefix whose lookup throws is
			// skipped, and the default empty prefix is never stored.
			NamespaceResolver resolver = env.getNamespaceResolver();							
			Iterator itr = resolver.iteratePrefixes();
			if(itr != null){
				while(itr.hasNext()){
					String prefix = (String)itr.next();					
					if(!prefix.equals("")){
						if(prefix != null){
							String ns = null;
							try {
								ns = env.getURIForPrefix(prefix);
								this.prefixMap.put(prefix, ns);
							} catch (XPathException e) {
							}					
						}					
					}				
				}
			}		
		}

		/* (non-Javadoc)
		 * @see ComputedExpression#getIntrinsicDependencies()
		 */
		public int getIntrinsicDependencies(){
			// Declaring a focus dependency ties the result to the context item, which call reads
			// to find the root node.
			return StaticProperty.DEPENDS_ON_FOCUS;
		}

		/**
		 * Compute the cardinality of the result sequence
		 */

		/* (non-Javadoc)
		 * @see ComputedExpression#computeCardinality()
		 */
		protected int computeCardinality(){
			// Cardinality comes from the active overload's return type. A null or array type
			// allows zero or more items, Void allows zero or one, any other primitive gives
			// exactly one, and non-primitive types allow zero or one. checkListener runs first, so
			// a missing listener fails as soon as cardinality is computed.
			int ret = 0;
			this.checkListener();
			ExtensionFunctionType resultType = this.getReturnType();
			if(resultType == null)
			{
				ret = StaticProperty.ALLOWS_ZERO_OR_MORE;
			}else if(resultType.isArray()){
				ret = StaticProperty.ALLOWS_ZERO_OR_MORE;
			}else if(resultType.isPrimitive()){
				if(resultType == ExtensionFunctionType.Void){
					ret = StaticProperty.ALLOWS_ZERO_OR_ONE;
				}else{
					ret = StaticProperty.EXACTLY_ONE;
				}
			}else{
				ret = StaticProperty.ALLOWS_ZERO_OR_ONE;
			}
			return ret;
		}

		private ExtensionFunctionType getReturnType(){
			return this.activeMethodInfo.getReturnType();
		}
		
		private ExtensionFunctionType[] getArgumentTypes(){
			return this.activeMethodInfo.getArgumentTypes();
		}

		private String getName(){
			return this.activeMethodInfo.getName();
		}

		private String getNamespace(){
			return this.activeMethodInfo.getNamespace();
		}

		/**
		 * This must run before each resolution loop; without it, a later call would start from the
		 * overload where the previous call ended.
		 */
		protected void resetMethodIteration(){
			this.currentMethodInfo = 0;
			this.activeMethodInfo = this.availableMethods[this.currentMethodInfo];
		}

		/**
		 * Returns true and moves activeMethodInfo to the next overload, or returns false past the
		 * end and leaves activeMethodInfo on the last overload. For example, with two overloads
		 * the index goes from 0 to 1 (true) and then to 2 (false).
		 */
		protected boolean iterateToNextMethod(){
			boolean ret = true;
			this.currentMethodInfo++;
			if(this.currentMethodInfo > this.availableMethods.length - 1){
				ret = false;
			}else{
				this.activeMethodInfo = this.availableMethods[this.currentMethodInfo];
			}
			return ret;
		}

		/* (non-Javadoc)
		 * @see ComputedExpression#usesFocus()
		 */
		public boolean usesFocus(){
			// This agrees with getIntrinsicDependencies: call reads the context item.
			return true;
		}

		/* (non-Javadoc)
		 * @see Expression#iterate(XPathContext)
		 */
		public SequenceIterator iterate(XPathContext context){
			// Evaluates every argument with ExpressionTool.eagerEvaluate before dispatch, so each
			// argument is computed once here and not inside the overload loop. An evaluation error
			// is printed and rethrown as a RuntimeException.
			Value[] argValues = new Value[argument.length];
			this.config = (VOConfiguration)context.getController().getConfiguration();
			// Tracing is switched off at the start of every evaluation, so the trace branches
			// reached from here produce no output.
			this.shouldTrace = false;
			this.shouldCache = this.config.isCaching();
			// Message processing and dynamic type checking come from the global Configuration
			// singleton, while caching comes from the controller's configuration.
			this.shouldProcessMessage = Configuration.getInstance().getFeature("http://caldatro.com/Xbrl/XSL#processMessages");
			this.dynamicTypeChecking = Configuration.getInstance().getFeature("http://caldatro.com/Xbrl/XSL#dynamicTypeChecking");
			if(this.shouldTrace){
				this.printTrace("Performing lazy evaluation of static XPath parameters", "iterate", true);
			}
			for(int i = 0; i < argValues.length; i++){
				Value val = null;						
				try {
					val = ExpressionTool.eagerEvaluate(argument[i], context);
				} catch (XPathException xpe){
					xpe.printStackTrace();
					throw new RuntimeException(xpe.getMessage(), xpe);
				}
				if(this.shouldTrace){
					this.printTrace("argument[" + i + "] = " + val.getClass().toString(), "iterate", true);
				}
				argValues[i] = val;
			}
			return this.call(argValues, context);
		}

		/**
		 * Evaluate the extension function.
		 *
		 * @param argValues the values of the arguments in the correct form to be
		 * passed to the routine.
		 * @param context
		 * @return the return value
		 */
		public SequenceIterator call(Value[] argValues, XPathContext context){
			// iterate normally sets config first; this fallback covers direct calls to call.
			if(this.config == null){
				this.config = (VOConfiguration)context.getController().getConfiguration();
			}
			// The context item must be a node whose root is a VONodeWrapper; any other context
			// item fails the cast with ClassCastException.
			NodeInfo node = (NodeInfo)context.getContextItem();
			VONodeWrapper nodeRoot = (VONodeWrapper)node.getRoot();
			if(this.shouldTrace){
				this.printTrace("root node: " + nodeRoot.getUniqueID(), "call", true);
			}
			// Values stored as user data on the root node under contextKey and factoryKey take
			// precedence; the configuration supplies them when absent.
			String dtsContext = (String)context.getController().getUserData(nodeRoot, this.contextKey);
			String factoryLogicalUri = (String)context.getController().getUserData(nodeRoot, this.factoryKey);
			if(dtsContext == null){
				dtsContext = this.config.getDtsId();
			}
			if(factoryLogicalUri == null){
				factoryLogicalUri = this.config.getNodeWrapperFactoryLogicalUri();
			}
			if(this.shouldTrace){
				this.printTrace("dts context: " + ((dtsContext != null)? dtsContext: "not defined"), "call", true);
				this.printTrace("factory logical uri: " + ((factoryLogicalUri != null)? factoryLogicalUri: "not defined"), "call", true);
			}
			SequenceIterator ret = null;
			try{
				String name = null;
				String ns = null;
				ExtensionFunctionType returnType = null;
				ExtensionFunctionType[] parameterTypes = null;
				ExtensionFunctionParameter[] parameters = null;
				//Iterate through the available methods to determine which should be used
				this.resetMethodIteration();
				// Each pass loads the active overload's name, namespace and types, then asks
				// setupParams to convert the arguments; a null result rejects the overload and the
				// loop moves on. For example, with overloads f(String) and f(Int) and an integer
				// argument, the String instance fails the instance check, so f(Int) is accepted
				// and stays active.
				do{
					name = this.getName();
					ns = this.getNamespace();
					returnType = this.getReturnType();
					parameterTypes = this.getArgumentTypes();
					// This is the default reason for this overload; setupParams overwrites it with
					// a specific one when it rejects.
					this.lastParameterFailure = ns + ":" + name + " - Internal Error";		
					if(this.shouldTrace){
						this.printTrace("Preparing " + argValues.length + " xpath input parameters to be converted to dotNet types for invoke of extension function " + name, "call", true);
						this.printTrace("Performing dynamic analysis of parameter types", "call", true);
					}
					if(this.shouldTrace){							
						String methodDocumentation = this.activeMethodInfo.document("foo");
						this.printTrace("Analyzing method: " + methodDocumentation, "call", true);													
					}
					//The parameters are set up here because the type checking is done while setting them up.
					parameters = this.setupParams(argValues, parameterTypes, context);
					//The following do-while loops until a method is found that successfully handles the incoming type.
					//If we have not found a match and there are more methods available, iterate to the next method
					//and try again.
				}while(parameters == null && this.iterateToNextMethod());
				
				//We can not find a method to handle the incoming type (modeled from parameters).
				//return an empty iterator back to xpath
				if(parameters == null){
					if(this.shouldProcessMessage){
						this.processMessage("Warning*" + this.lastParameterFailure);
					}
					return EmptyIterator.getInstance();
				}
				if(this.shouldTrace){
					this.printTrace("Invoking method " + name + " in namespace " + ns + " with " + parameters.length + " parameters", "call", true);
				}
				// name, ns and returnType still hold the accepted overload's values from the last
				// loop pass.
				Object[] result = this.invokeMethod(name, ns, dtsContext, factoryLogicalUri, returnType, parameters);
				//Now we need to process the output of the invocation back to a format acceptable to xpath
				if(this.shouldTrace){
					this.printTrace("Preparing dotNet extension function output to be converted to xpath", "call", true);
				}
				// A Void return yields an empty sequence whatever the listener returned.
				if(this.activeMethodInfo.getReturnType() == ExtensionFunctionType.Void){
					if(this.shouldTrace){
						this.printTrace("Returning empty iterator", "call", true);
					}
					ret = EmptyIterator.getInstance();
				}else{
					//Convert our returned dotNet items to xpath items
					ret = this.asIterator(result, factoryLogicalUri, returnType, context);
					if(this.shouldTrace){
						Class retType = ret.getClass();
						this.printTrace("Returning a " + retType.toString() + " sequence.", "call", true);
					}					
				}
			}catch(Exception e){
				//Print the stacktrace
				e.printStackTrace();
				// Every failure after resolution, including conversion errors from asIterator and
				// a missing listener, surfaces as an unchecked exception.
				throw new RuntimeException(e.getMessage(), e);
			}
			return ret;
		}

		/**
		 * Forwards each message in array order.
		 */
		protected void processMessages(String[] messages){
			for(int i = 0; i < messages.length; i++){
				String message = messages[i];
				this.processMessage(message);
			}
		}

		/**
		 * Messages have the form type*text and are split on '*'. Error, Fatal Error and Warning go
		 * to the matching listener method, and any other type is treated as an error; for example,
		 * Warning*bad arg calls warning("bad arg"). Text after a second '*' is dropped. A message
		 * with no '*' has no second token, so nextToken throws and the catch discards the message,
		 * as it does any listener failure.
		 */
		protected void processMessage(String message){
			try{
				SaxonErrorListener errorListener = (SaxonErrorListener)this.config.getErrorListener();
				StringTokenizer tokenizer = new StringTokenizer(message, "*");
				String messageType = tokenizer.nextToken();
				String messageText = tokenizer.nextToken();
				if(messageType.equals("Error")){
					errorListener.error(messageText);
				}else if(messageType.equals("Fatal Error")){
					errorListener.fatalError(messageText);
				}else if(messageType.equals("Warning")){
					errorListener.warning(messageText);
				}else{
					errorListener.error(messageText);
				}
				this.printTrace(messageText, "ProcessMessage", true);
			}catch(Exception e){
			}
		}

		/**
		 * Builds a fresh prefix resolver from prefixMap, then hands the listener the namespace,
		 * name, serialized parameters, expected return type, DTS id and factory URI. The
		 * listener's messages are fetched right after the call, so they are reported before the
		 * result is converted.
		 */
		protected Object[] invokeMethod(String name, String ns, String context, String factoryUri, ExtensionFunctionType returnType, ExtensionFunctionParameter[] parameters){
			this.checkListener();
			IPrefixResolver prefixResolver = new SaxonPrefixResolver(this.prefixMap);
			Object[] ret = null;
			ret = this.listener.call(ns, name, parameters, returnType, context, factoryUri, prefixResolver);
			if(this.shouldProcessMessage){
				this.processMessages(this.listener.getMessages());
			}
			if(this.shouldTrace){
				if(ret != null){
					Class retType = ret.getClass();						
					this.printTrace("Returned from invocation with [type, count] = [" + retType.toString() + "," + ret.length + "]", "invokeMethod", true);
				}else{
					this.printTrace("Returned from invocation with null output", "invokeMethod", true);
				}
			}
			return ret;
		}

		/**
		 * A null result becomes an empty sequence. VO and VOArray results are passed through as
		 * returned; every other result element is turned into a string and parsed to the declared
		 * type. A parse failure, such as a non-numeric string for Int, is caught here and rethrown
		 * unchecked.
		 */
		private SequenceIterator asIterator(Object[] result, String factoryUri, ExtensionFunctionType returnType, XPathContext context){
			SequenceIterator si = null; 
			Object[] ret = result;
			try{
				if(result == null){
					if(this.shouldTrace){
						this.printTrace("Converting output from null output to sequence iterator", "asIterator", true);
					}
					return EmptyIterator.getInstance();
				}
				// VO and VOArray results skip parsing; every other type is converted element by
				// element from its toString form.
				if(!(returnType == ExtensionFunctionType.VO || returnType == ExtensionFunctionType.VOArray)){
					ret = new Object[result.length];
					if(this.shouldTrace){
						this.printTrace("Converting output from object[] of serialized strings to object[] of java instances", "asIterator", true);
					}
					for(int i = 0; i < result.length; i++){
						Object o = result[i];
						//All member objects in the output array are expected to be serialized strings.
						String serializedString = o.toString();											
						ret[i] = this.retrieveJavaInstance(returnType, serializedString);
					}
				}
				if(this.shouldTrace){
					this.printTrace("Converting output from object[] of Java Instances to XPath sequence iterator", "asIterator", true);
				}					
				Value actual = null;
				Class retType = ret.getClass();					
				if(!retType.isAssignableFrom(valueType)){
					// The Java instances become one XPath value, built with the controller's
					// configuration, and its iterator is the function's result.
					actual = Value.convertJavaObjectToXPath(ret, SequenceType.ANY_SEQUENCE, context.getController().getConfiguration());
					si = actual.iterate(context);
				}else if(this.shouldProcessMessage){
					this.processMessage("Failed to retrieve sequence iteration from " + this.getName());
				}
			}catch(Exception e){				
				// The failure is reported through processMessage when enabled and then rethrown;
				// call wraps it once more.
				if(this.shouldProcessMessage){
					this.processMessage("Error*Failed to retrieve sequence iteration from " + this.getName() + " : " + e.getMessage());
				}
				throw new RuntimeException("Failed to retrieve sequence iteration from " + this.getName() + " : " + e.getMessage(), e);
			}
			return si; 
		}

		private ExtensionFunctionParameter[] setupParams(Value[] argValues, ExtensionFunctionType[] parameterTypes, XPathContext context){
			//An extension function that takes void gets no parameters
			if(parameterTypes == null || (parameterTypes.length == 1 && parameterTypes[0] == ExtensionFunctionType.Void)){
				if(this.shouldTrace){
					this.printTrace("No parameters to setup", "setupParams", true);
				}
				return new ExtensionFunctionParameter[0];
			}else{
				// Holds the outcome of the most recent type comparison; the final check re-reads
				// it.
				boolean typeMatch = true;
				if(argValues.length > 0){
					if(this.shouldTrace){
						this.printTrace("Converting " + argValues.length + " params from XPath to Java. The sequences will iterate during this conversion.", "setupParams", true);
					}
				}
				// Sized by the declared types, not by the arguments. With fewer arguments than
				// types, the remaining slots stay null and become Null parameters. With more
				// arguments, parameterTypes[i] throws inside the try and the overload is rejected;
				// for example, two arguments against a one-parameter overload fail at i = 1.
				Object[] parameters = new Object[parameterTypes.length];
				ExtensionFunctionParameter[] dotNetParams = new ExtensionFunctionParameter[parameters.length];
				Class paramClass = null;
				Class valClass = null;
				for(int i = 0; i < argValues.length; i++){
					try{
						// A declared type with no entry in s_typeMap rejects this overload,
						// leaving the default reason in place.
						Class javaClass = this.retrieveJavaClass(parameterTypes[i]);
						if(javaClass == null){
							return null;
						}
						Value val = argValues[i];							
						valClass = val.getClass();
						if(this.shouldTrace){
							this.printTrace("Static Class Type[index, class] =  [" + i + "," + javaClass.toString() + "]", "setupParams", true);
							this.printTrace("Dynamic Class Type[index, class] =  [" + i + "," + valClass.toString() + "]", "setupParams", true);
						}
						Object param = null;
						// When the argument's runtime class is MemoClosure or one of its
						// supertypes, only its first item is passed, with no whole-sequence
						// conversion. A failure there is printed and leaves the parameter null.
						if(valClass.isAssignableFrom(memoClosureType)){
							MemoClosure memoClosure = (MemoClosure)val;								
							try{
								param = memoClosure.itemAt(0);
							}catch(Exception e){
								System.out.println(e.getMessage());
							}
						}else{
							// convertToJava produces the class registered for the declared type,
							// for example a SequenceIterator for any array type.
							param = argValues[i].convertToJava(javaClass, context);
						}
						if(param != null){
							paramClass = param.getClass();
							if(this.shouldTrace){
								this.printTrace("Java Instance[index, class] =  [" + i + "," + paramClass.toString() + "]", "setupParams", true);
								this.printTrace("XPath Value[index, class] =  [" + i + "," + valClass.toString() + "]", "setupParams", true);
							}
							// The instance-versus-value check only serves to tell overloads apart,
							// so a function with a single overload skips it.
							if(this.availableMethods.length > 1){
								typeMatch = this.checkJavaInstanceAgainstXPathValue(param, val, context);
								if(!typeMatch){
									// The count is the last argument index, so with three
									// arguments the message reads (of '2').
									this.lastParameterFailure = "Unable to complete execution of XSL extension function '" + this.getName() + "' in namespace '" + this.getNamespace() + "'. " + 
										"This function is expecting a value of type '" + javaClass.toString() + "' for argument '" + i + "'" + " (of '" + (argValues.length - 1) + "'); " + 
										"the actual input was of type '" + valClass.toString() + "'";
									return null;
								}else{
									if(this.shouldTrace){
										this.printTrace("Analysis of Type: match", "setupParams", true);
									}
								}
							}else{
								if(this.shouldTrace){
									this.printTrace("Analysis of Type: match", "setupParams", true);
								}
							}
							if(this.shouldTrace){
								this.printTrace("Converted Java Class Type[index, class] =  [" + i + "," + paramClass.toString() + "]", "setupParams", true);
							}
							parameters[i] = param;
						}else{
							// A null conversion is kept, and the second pass sends it as a
							// Null-typed parameter.
							parameters[i] = param;
							if(this.shouldTrace){
								this.printTrace("Java Instance[index, class] =  [null]", "setupParams", true);
								this.printTrace("XPath Value[index, class] =  [" + i + "," + valClass.toString() + "]", "setupParams", true);
							}
						}

					}catch(Exception e){
						// Any conversion exception, including the out-of-range index from extra
						// arguments, rejects this overload and records the exception text as the
						// reason.
						this.lastParameterFailure = "Unable to complete execution of XSL extension function '" + this.getName() + "' in namespace '" + this.getNamespace() + "'" + 
							" for argument '" + i + "'" + " (of '" + (argValues.length - 1) + "'): " + e.getMessage() + ".";
						return null;
					}
				}
				if(parameters.length > 0){
					if(this.shouldTrace){
						this.printTrace("Converting " + argValues.length + " params from Java to dotNet", "setupParams", true);
					}
				}
				// The second pass wraps each converted value in an ExtensionFunctionParameter,
				// with its declared type and serialized form, for the listener.
				for(int i = 0; i < parameters.length; i++){
					try{
						ExtensionFunctionType paramType = parameterTypes[i];
						Object val = parameters[i];
						if(val == null){
							// A null value is sent with type Null, not with its declared type.
							dotNetParams[i] = new ExtensionFunctionParameter(ExtensionFunctionType.Null, null);							 							
						}else{
							valClass = val.getClass();
							// This optional stricter check compares the converted Java class
							// against the declared type; a mismatch rejects the overload with a
							// reason.
							if(this.dynamicTypeChecking){
								if(this.shouldTrace){
									this.printTrace("Expected [index, class] =  [" + i + "," + paramClass.toString() + "]", "setupParams", true);
									this.printTrace("Found [index, class] =  [" + i + "," + valClass.toString() + "]", "setupParams", true);
								}
								typeMatch = this.checkParameterTypeAgainstJavaClass(paramType, valClass);
								if(this.shouldTrace){
									String typeString = paramType.toString();
									this.printTrace("Parameter[type, index, value] = [" + typeString + "," + i + "," + val.toString() + "]", "setupParams", true);
								}
								if(!typeMatch){
									String typeString = paramType.toString();
									this.lastParameterFailure = "Unable to complete execution of XSL extension function '" + this.getName() + "' in namespace '" + this.getNamespace() + "'. " + 
										"This function is expecting a value of type '" + typeString + "' for argument '" + i + "'" + " (of '" + (argValues.length - 1) + "'); " + 
										"the actual input was of type '" + valClass.toString() + "'";
									return null;
								}else{
									if(this.shouldTrace){
										this.printTrace("Analysis of Type: match", "setupParams", true);
									}
								}
							}
							// serialize returns null on failure, which rejects this overload
							// without a new reason; any other exception in this pass does the
							// same.
							Object[] serializedParam = this.serialize(val);
							if(serializedParam != null){
								dotNetParams[i] = new ExtensionFunctionParameter(paramType, serializedParam);								 
							}else{
								return null;
							}
						}
					}catch(Exception e){
						return null;
					}
				}
				if(this.dynamicTypeChecking && !typeMatch){
					return null;
				}else{
					return dotNetParams;
				}
			}
		}

		/**
		 * Turns one converted value into the Object[] the listener receives, or returns null on
		 * failure. ArrayIterator contents are serialized item by item, keeping each item's first
		 * output slot and leaving null items null. VONodeWrapper values pass their underlying node
		 * object, and QName, anyURI and all other values become strings.
		 */
		private Object[] serialize(Object item){
			Object[] ret = null;
			// A null item only returns early here when tracing is on; setupParams passes only
			// non-null values, and array recursion skips null items.
			if(item == null){
				if(this.shouldTrace){
					if(this.shouldProcessMessage){
						this.processMessage("Error*Failed to serialize parameter because it is null.");
					}
					return null;
				}
			}
			Class itemType = item.getClass();
			if(this.shouldTrace){
				this.printTrace("Preparing to serialize parameter of " + itemType.toString(), "serialize", true);
			}
			try{
				// isAssignableFrom on the item's class holds only for an ArrayIterator or an
				// instance of one of its supertypes; other iterator classes fall through to the
				// later branches.
				if(itemType.isAssignableFrom(arrayIteratorClass)){
					ArrayIterator inputArray = (ArrayIterator)item;
					Item[] array = inputArray.getArray();
					ret = new Object[array.length];
					for(int i = 0; i < array.length; i++){
						Object arrInput = array[i];
						if(arrInput != null){
							if(this.shouldTrace){
								this.printTrace("Serializing array parameter[" + i + "]", "serialize", true);
							}
							Object[] arrOutput = this.serialize(arrInput);
							if(arrOutput == null){
								// One failing element fails the whole array, and with it the
								// overload.
								return null;
							}
							ret[i] = arrOutput[0];
						}
					}
				}else if(item instanceof VONodeWrapper){
					ret = new Object[1];
					VONodeWrapper node = (VONodeWrapper)item;
					Object vo = node.getUnderlyingNode();
					if(this.shouldTrace){
						this.printTrace("Serializing virtual node " + node.getUniqueID(), "serialize", true);
					}
					ret[0] = vo;
				}else if(item instanceof QNameValue){
					ret = new Object[1];
					// The result is the namespace URI, a colon, then the QName's string form; for
					// example, URI urn:x with string form p:item gives urn:x:p:item. Without a
					// URI, only the string form is sent.
					String sb = "";
					QNameValue qnameValue = (QNameValue)item;
					String nsUri = qnameValue.getNamespaceURI();
					if(nsUri != null){
						sb += nsUri + ":";
					}
					sb += qnameValue.getStringValue();
					ret[0] = sb;
				}else if(item instanceof AnyURIValue){
					ret = new Object[1];
					AnyURIValue uriValue = (AnyURIValue)item;
					ret[0] = uriValue.getStringValue();
				}else{
					ret = new Object[1];
					if(this.shouldTrace){
						this.printTrace("Serializing unknown value to " + ret, "serialize", true);
					}
					// Any other value is sent as its toString form; for example, a Boolean becomes
					// true or false.
					ret[0] = item.toString();
				}
				if(this.shouldTrace){
					this.printTrace("Finished serialization of " + itemType.toString(), "serialize", true);
				}
			}catch(Exception e){
				if(this.shouldProcessMessage){
					this.processMessage("Error*Failed to serialize parameter because " + e.getMessage());
				}
				ret = null;
			}
			return ret;
		}

		//The purpose of this function is to prevent overload collisions
		//that could otherwise occur if the parameter/argument types were not distinct
		//aka, if two, very different functions had the same number of parameters
		//and we did not check Java Instances versus XPath values, we could get into
		//trouble.
		private boolean checkJavaInstanceAgainstXPathValue(Object javaInstance, Object xpathValue, XPathContext context){
			Class javaClass = javaInstance.getClass();
			Class xpathClass = xpathValue.getClass();
			// Each branch tests isAssignableFrom on the XPath class, which holds when that class
			// equals the reference class or is one of its supertypes. The first branch that fits
			// decides, and an XPath class matching none gives false.
			boolean ret = false;
			// A single node is evaluated to its item. A VONodeWrapper on both sides matches;
			// otherwise the item is checked again by recursion, and an empty node gives no match.
			if(xpathClass.isAssignableFrom(singletonNodeType)){
				SingletonNode singletonNode = (SingletonNode)xpathValue;
				Item item = singletonNode.evaluateItem(context);
				Class itemClass = null;
				if(item == null){
					if(this.shouldTrace){
						this.printTrace("singletonNode evaluated to null causing Java instance to not match xpath value", "CheckJavaInstanceAgainstXPathValue", true);
					}
					return false;
				}else{
					itemClass = item.getClass();
					if(this.shouldTrace){
						this.printTrace("singletonNode evaluated to " + itemClass.toString(), "CheckJavaInstanceAgainstXPathValue", true);
					}
					if(itemClass.isAssignableFrom(voNodeWrapperType) && javaClass.isAssignableFrom(voNodeWrapperType)){
						ret = true;
					}else{
						ret = this.checkJavaInstanceAgainstXPathValue(javaInstance, item, context);
					}
				}
			}else if(xpathClass.isAssignableFrom(memoClosureType)){
				// Works like the single-node case, using the closure's first item.
				MemoClosure memoClosure = (MemoClosure)xpathValue;								
				Item item = null;
				try{
					item = memoClosure.itemAt(0);
				}catch(Exception e){								
				}
				Class itemClass = item.getClass();
				if(item == null){
					if(this.shouldTrace){
						this.printTrace("memoClosure evaluated to null causing Java instance to not match xpath value", "CheckJavaInstanceAgainstXPathValue", true);
					}
					return false;
				}else{
					if(this.shouldTrace){
						this.printTrace("memoClosure evaluated to " + itemClass.toString(), "CheckJavaInstanceAgainstXPathValue", true);
					}
					if(itemClass.isAssignableFrom(voNodeWrapperType) && javaClass.isAssignableFrom(voNodeWrapperType)){
						ret = true;
					}else{
						ret = this.checkJavaInstanceAgainstXPathValue(javaInstance, item, context);
					}
				}
			}else if(xpathClass == valueType){
				// A plain Value carries no narrower class to compare, so any Java instance
				// matches.
				ret = true;
			}else if(xpathClass.toString().equals("void")){
				ret = javaClass.toString().equals("void");
			}else if(xpathClass.isAssignableFrom(textFragmentType)){
				if(javaClass.isAssignableFrom(stringType) || javaClass.isAssignableFrom(stringValueType) || javaClass.isAssignableFrom(anyUriType)){
					if(this.shouldProcessMessage){
						this.processMessage("Warning: Possible type demotion detected from " + xpathClass.toString() + " to String: " + this.getName());
					}
					return true;
				}else{
					ret = javaClass.isAssignableFrom(textFragmentType);
				}
			}else if(xpathClass.isAssignableFrom(stringValueType)){
				if(javaClass.isAssignableFrom(anyUriType) || javaClass.isAssignableFrom(textFragmentType)){
					if(this.shouldProcessMessage){
						this.processMessage("Warning: Possible type promotion detected from String to " + javaClass.toString() + " to String: " + this.getName());
					}
					return true;
				}else{
					ret = javaClass.isAssignableFrom(stringType) || javaClass.isAssignableFrom(stringValueType);
				}				
			}else if(xpathClass.isAssignableFrom(anyUriType)){
				if(javaClass.isAssignableFrom(stringType) || javaClass.isAssignableFrom(stringValueType) || javaClass.isAssignableFrom(textFragmentType)){
					if(this.shouldProcessMessage){
						this.processMessage("Warning: Possible type demotion detected from " + xpathClass.toString() + " to String: " + this.getName());
					}
					return true;
				}else{
					ret = javaClass.isAssignableFrom(anyUriType);
				}
			}else if(xpathClass.isAssignableFrom(qnameType)){
				if(javaClass.isAssignableFrom(stringType) || javaClass.isAssignableFrom(stringValueType) || javaClass.isAssignableFrom(textFragmentType)){
					if(this.shouldProcessMessage){
						this.processMessage("Warning: Possible type demotion detected from " + xpathClass.toString() + " to String: " + this.getName());
					}
					return true;
				}else{
					ret = javaClass.isAssignableFrom(qnameType);
				}								
			}else if(xpathClass.isAssignableFrom(boolValueType)){
				ret = javaClass.isAssignableFrom(booleanType) || javaClass.isAssignableFrom(Boolean.class) || javaClass.isAssignableFrom(boolValueType);
			}else if(xpathClass.isAssignableFrom(doubleValueType)){
				ret = javaClass.isAssignableFrom(doubleValueType) || javaClass.isAssignableFrom(doubleType) || javaClass.isAssignableFrom(Double.class);
			}else if(xpathClass.isAssignableFrom(floatValueType)){
				ret = javaClass.isAssignableFrom(floatType) || javaClass.isAssignableFrom(floatValueType) || javaClass.isAssignableFrom(Float.class);
			}else if(xpathClass.isAssignableFrom(bigIntegerValueType) || xpathClass.isAssignableFrom(intValueType)){
				// Every integer XPath value accepts any integer-like Java class, so when overloads
				// f(Long) and f(Int) both exist, an integer argument matches both and the first
				// listed wins.
				if(this.shouldProcessMessage){
					this.processMessage("Warning: Possible type promotion detected: " + this.getName());
				}
				ret = javaClass.isAssignableFrom(longType) || javaClass.isAssignableFrom(intType) || javaClass.isAssignableFrom(intValueType) || javaClass.isAssignableFrom(bigIntegerValueType) || javaClass.isAssignableFrom(shortType) || javaClass.isAssignableFrom(byteType);
			}else if(xpathClass.isAssignableFrom(base64BinaryValueType)){
				ret = javaClass.isAssignableFrom(base64BinaryValueType);
			}else if(xpathClass.isAssignableFrom(calendarValueType)){
				ret = javaClass.isAssignableFrom(calendarValueType);
			}else if(xpathClass.isAssignableFrom(sequenceValueType)){
				// A general sequence value matches any non-array Java instance.
				ret = !javaClass.isArray();
			}else if(xpathClass.isAssignableFrom(durationValueType)){
				ret = javaClass.isAssignableFrom(durationValueType);
			}else if(xpathClass.isAssignableFrom(numericValueType)){
				ret = javaClass.isAssignableFrom(numericValueType);
			}
			return ret;
		}

		/**
		 * Checks the converted Java class against the declared type. A null class or the exact
		 * Value class passes unchecked. Exact-class tests come before the assignability tests, so
		 * a class listed in both is decided by its exact match, and an unlisted class gives false.
		 * For example, a Double instance matches Double or Decimal, and a String matches String,
		 * or AnyUri with a warning.
		 */
		private boolean checkParameterTypeAgainstJavaClass(ExtensionFunctionType type, Class resultClass){
			boolean ret = false;
			if(resultClass != null && resultClass != valueType){
				if(resultClass.toString().equals("void")){
					ret = (type == ExtensionFunctionType.Void);
				}else if(resultClass == stringType || resultClass == stringValueType){
					if(type == ExtensionFunctionType.AnyUri){
						if(this.shouldProcessMessage){
							this.processMessage("Warning: Possible type promotion detected from " + type.toString() + " to String: " + this.getName());
						}
						return true;
					}else{
						ret = (type == ExtensionFunctionType.String);
					}
				}else if(resultClass == anyUriType){
					ret = (type == ExtensionFunctionType.AnyUri);
				}else if(resultClass == dateTimeValueType){
					ret = (type == ExtensionFunctionType.DateTime);					
				}else if(resultClass == dateType){
					ret = (type == ExtensionFunctionType.Date);
				}else if(resultClass == qnameType){
					ret = (type == ExtensionFunctionType.QName);
				}else if(resultClass == booleanType || resultClass == boolValueType || resultClass == Boolean.class){
					ret = (type == ExtensionFunctionType.Boolean);
				}else if(resultClass == doubleType || resultClass == doubleValueType || resultClass == Double.class){
					ret = (type == ExtensionFunctionType.Double || type == ExtensionFunctionType.Decimal);
				}else if(resultClass == floatType || resultClass == floatValueType || resultClass == Float.class){
					ret = (type == ExtensionFunctionType.Float);
				}else if(resultClass == longType || resultClass == intValueType || resultClass == bigIntegerValueType || resultClass == intType || resultClass == shortType || resultClass == byteType || resultClass == Byte.class){
					if(this.shouldProcessMessage){
						this.processMessage("Warning: Possible type promotion detected: " + this.getName());
					}
					ret = (type == ExtensionFunctionType.Long || type == ExtensionFunctionType.Int || type == ExtensionFunctionType.Short || type == ExtensionFunctionType.Byte); 
				}else if(sequenceValueType.isAssignableFrom(resultClass) || sequenceIteratorType.isAssignableFrom(resultClass)){
					// Sequence values and iterators must be declared as an array type; nodes, DOM
					// nodes and Sources must be declared as VO, and lists as VOArray.
					ret = type.isArray();
				}else if(nodeInfoType.isAssignableFrom(resultClass) || nodeType.isAssignableFrom(resultClass) || sourceType.isAssignableFrom(resultClass)){
					ret = (type == ExtensionFunctionType.VO);
				}else if(listType.isAssignableFrom(resultClass)){
					ret = (type == ExtensionFunctionType.VOArray);
				}
			}else{
				ret = true;
			}
			return ret;
		}

		/**
		 * Looks up the target class for a declared type. A null result means the type has no
		 * entry, and is reported as an error when messages are enabled.
		 */
		private Class retrieveJavaClass(ExtensionFunctionType type){
			Class ret = (Class)s_typeMap.get(type);
			if(ret != null){
				if(this.shouldTrace){
					this.printTrace("Retrieving dynamic Type " + ret.toString() + " for static type " + type.toString(), "RetrieveJavaClass", true);
				}
			}else{
				if(this.shouldProcessMessage){
					this.processMessage("Error*Unknown static type. Unable to retrieve java dynamic Type: " + this.getName());
				}
			}
			return ret;
		}


		/**
		 * Parses one serialized result string into the value for the declared type. Array types
		 * parse like their element type, because asIterator calls this once per element. Number
		 * parse errors such as new Integer("x") throw NumberFormatException up to asIterator; a
		 * bad date or QName is printed and yields null.
		 */
		private Object retrieveJavaInstance(ExtensionFunctionType type, String data){
			Object ret = null;
			if(this.shouldTrace){
				this.printTrace("Converting data to instance: " + data, "RetrieveJavaInstance", true);
			}
			if(type == ExtensionFunctionType.Boolean || type == ExtensionFunctionType.BooleanArray){
				// Only the text true, in any letter case, gives true; any other text gives false.
				ret = new Boolean(data);
			}else if(type == ExtensionFunctionType.Byte || type == ExtensionFunctionType.ByteArray){
				ret = new Byte(data);
			}else if(type == ExtensionFunctionType.Date || type == ExtensionFunctionType.DateArray){
				try{
					ret = new DateValue(data);
				}catch(XPathException xpe){
					xpe.printStackTrace();
				}
			}else if(type == ExtensionFunctionType.Decimal || type == ExtensionFunctionType.DecimalArray){
				// Decimal results are parsed as Double, matching the double class registered for
				// Decimal in s_typeMap.
				ret = new Double(data);
			}else if(type == ExtensionFunctionType.Double || type == ExtensionFunctionType.DoubleArray){
				ret = new Double(data);
			}else if(type == ExtensionFunctionType.Float || type == ExtensionFunctionType.FloatArray){
				ret = new Float(data);
			}else if(type == ExtensionFunctionType.Int || type == ExtensionFunctionType.IntArray){
				ret = new Integer(data);
			}else if(type == ExtensionFunctionType.Long || type == ExtensionFunctionType.LongArray){
				ret = new Long(data);
			}else if(type == ExtensionFunctionType.Short || type == ExtensionFunctionType.ShortArray){
				ret = new Short(data);
			}else if(type == ExtensionFunctionType.String || type == ExtensionFunctionType.StringArray){
				ret = data;
			}else if(type == ExtensionFunctionType.QName || type == ExtensionFunctionType.QNameArray){
				try{
					//internal representation of a qname in dotNet
					StringTokenizer tokenizer = new StringTokenizer(data,"*");
					String ns = null;
					String prefix = null; 
					String localName = null;
					int tokenCount = tokenizer.countTokens();
					if(tokenCount == 2){
						prefix = tokenizer.nextToken();
						localName = tokenizer.nextToken();
					}else if(tokenCount == 3){
						ns = tokenizer.nextToken();
						prefix = tokenizer.nextToken();
						localName = tokenizer.nextToken();
					}					
					try{
						ret = new QNameValue(prefix, ns, localName, null);
					}catch(XPathException xpe){
						xpe.printStackTrace();
					}					
				}catch(Exception e){
					e.printStackTrace();
				}							
			}else if(type == ExtensionFunctionType.AnyUri || type == ExtensionFunctionType.AnyUriArray){
				ret = new AnyURIValue(data);
			}else{
				if(this.shouldProcessMessage){
					this.processMessage("Warning*Unknown static type. Unable to retrieve instance: " + this.getName());
				}
				// An unknown type falls back to the raw string, with a warning when messages are
				// enabled.
				ret = data;
			}
			if(this.shouldTrace){
				if(ret != null){
					Class retType = ret.getClass();
					this.printTrace("Retrieving java instance " + retType.toString() + " for static type " + type.toString(), "RetrieveJavaInstance", true);
				}
			}
			return ret;
		}

		/**
		 * Get the Item Type of the result of the function
		 *
		 * @return the item type. If the return type of the method is void, this
		 * returns AnyItemType (acting as a "pseudotype" to indicate that the
		 * function never returns anything).
		 * If the return type of the method is Vector or Array, this returns
		 * AnyItemType; in this case the item type will be determined at runtime.
		 */

		/* (non-Javadoc)
		 * @see FunctionCall#getItemType(TypeHierarchy)
		 */
		public ItemType getItemType(TypeHierarchy th){
			Object o = null;
			this.getReturnType();
			// Maps the active overload's return type to an XPath item type through its s_typeMap
			// class. Strings, anyURI, QName, dates, booleans, doubles and floats map to their
			// atomic types. Long, Int (IntegerValue), short and byte all map to integer. Array
			// types (SequenceIterator) give any item, and node classes such as VirtualNode for VO
			// give any node. Decimal shares double.class, so it reports double.
			Class resultClass = this.retrieveJavaClass(this.getReturnType());
			if(resultClass != null && resultClass != valueType){
				if(resultClass.toString().equals("void")){
					o = AnyItemType.getInstance();
				}else if(resultClass == stringType || resultClass == stringValueType){
					o = Type.STRING_TYPE;
				}else if(resultClass == anyUriType){
					o = Type.ANY_URI_TYPE;
				}else if(resultClass == qnameType){
					o = Type.QNAME_TYPE;
				}else if(resultClass == dateTimeValueType){
					o = Type.DATE_TIME_TYPE;
				}else if(resultClass == dateType){
					o = Type.DATE_TYPE;
				}else if(resultClass == booleanType || resultClass == boolValueType){
					o = Type.BOOLEAN_TYPE;
				}else if(resultClass == doubleType || resultClass == doubleValueType){
					o = Type.DOUBLE_TYPE;
				}else if(resultClass == floatType || resultClass == floatValueType){
					o = Type.FLOAT_TYPE;
				}else if(resultClass == longType || resultClass == intValueType || resultClass == bigIntegerValueType || resultClass == shortType || resultClass == byteType){
					o = Type.INTEGER_TYPE;
				}else if(sequenceValueType.isAssignableFrom(resultClass) || sequenceIteratorType.isAssignableFrom(resultClass)){
					o = AnyItemType.getInstance();
				}else if(nodeListType.isAssignableFrom(resultClass) || nodeInfoType.isAssignableFrom(resultClass) || nodeType.isAssignableFrom(resultClass) || sourceType.isAssignableFrom(resultClass)){
					o = AnyNodeTest.getInstance();
				}else if(listType.isAssignableFrom(resultClass)){
					o = AnyItemType.getInstance();
				}else{
					System.out.println("ouch!");
				}
			}else{
				// A type with no entry, such as Void, or the plain Value class gives the any-item
				// type.
				o = AnyItemType.getInstance();
			}
			if(this.shouldTrace){				
				Class retClass = o.getClass();							
				this.printTrace("Type of Extension Function Call: " + retClass.toString(), "getItemType", true);
			}
			return (ItemType)o;
		}		
	}
