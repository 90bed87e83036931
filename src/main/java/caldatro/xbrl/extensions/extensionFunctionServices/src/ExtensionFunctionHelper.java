/*
 * Static handlers behind XPath extension functions that query a DTS, the graph of domain objects
 * and relationships these functions search. Most handlers take the DTS and the argument array from
 * IExtensionFunctionArgs, and throw an InvalidContext ExtensionFunctionException when no DTS is
 * present. They then map the first argument to a domain object through lookupDomainObject, and
 * either read a property of that object or run a DTS path query starting from it. The resource,
 * children and parent handlers build a DTSPath string whose filters grow with the number of
 * arguments, apply the configured top view, and pass the path to handleDTSFindFromContextNode or
 * handleDTSFindPredicateFromContextNode. initializeFacts works apart from the XPath handlers: it
 * builds a fact table keyed by context, unit and concept quick ids and stores it on the DTS. The
 * only shared state is the set of static query objects built when the class loads.
 */
package caldatro.xbrl.extensions.extensionFunctionServices.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.QName;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionParameter;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.ParsedQuery;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;

/**
 * Has only static members; the static query objects below are shared by every caller and are never
 * reassigned in this class.
 */
public class ExtensionFunctionHelper
{
	// Constants
	private static final String c_contextUnitItemConceptStringFormat = "cx{0}-u{1}-c{2}";

	// Statics
	private static String s_dataItemTypeFromConceptQuery = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'";
	/**
	 * Parsed once from the query string above. Starting at a concept, it follows
	 * ConceptSpecifiesDatatype relationships with the /+ step to the Datatype object. The children
	 * handlers below use the same /+ step to go from a node to the targets of its relationships.
	 * handleIsDataTypeCorrect runs this path with findSingle.
	 */
	private static DTSPath s_dataTypeFromConceptPath = new DTSPath(s_dataItemTypeFromConceptQuery);
	
	/**
	 * Selects every ConceptDefinesFact relationship in the DTS; initializeFacts indexes these by
	 * their target so each fact can be mapped to its concept.
	 */
	private static IDTSQuery s_conceptDefinesFactQuery = new DTSPath(CommonUtilities.formatString("/'{0}'", 
				new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact"}));
	
   /**
    * Selects every ContextScopesFact relationship; initializeFacts indexes them by target to map
    * each fact to the context that scopes it.
    */
   private static IDTSQuery s_contextScopesFactQuery = new DTSPath(CommonUtilities.formatString("/'{0}'", 
   		new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact"}));
   
   /**
    * Selects every FactSpecifiesUnit relationship; initializeFacts indexes them by source, because
    * the fact is the starting side of this relationship.
    */
   private static IDTSQuery s_factSpecifiesUnitQuery = new DTSPath(CommonUtilities.formatString("/'{0}'", 
   		new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit"}));
   
   /**
    * Selects every object classified as an instance Fact; initializeFacts enumerates these to fill
    * the fact table.
    */
   private static IDTSQuery s_factQuery = new DTSPath(CommonUtilities.formatString("/'{0}'", 
   		new Object[]{"domain://caldatro.com/Xbrl/Instance#Fact"}));

	
	/**
	 * Builds the key that identifies a function by its name and argument count, so overloads of
	 * one name get separate entries. For example, name "children" with arity 3 gives
	 * "children[3]".
	 */
	public static String getBindingKey(String name, int arity)
   {
		return name + "[" + arity + "]";
	}

	/**
	 * Copies the declared type of each parameter into a new array in the same order. An empty
	 * parameter array yields an empty type array, and a null array throws when its length is read.
	 */
	public static ExtensionFunctionType[] getParameterTypes(ExtensionFunctionParameter[] paramData)
	{
   	ExtensionFunctionType[] ret = new ExtensionFunctionType[paramData.length];
   	for(int i=0; i<paramData.length; i++)
   	{
   		ret[i] = paramData[i].getType();
   	}
		return ret;
	}

	/**
	 * Resolves a value object handed in by the XPath engine to its domain object. If the DTS
	 * answers with a list, the first entry is taken; if it answers with a single IXbrlDomain, that
	 * object is used. Any other answer, null included, gives null, which most callers turn into an
	 * InvalidValueObject exception. An empty list makes get(0) throw IndexOutOfBoundsException.
	 */
	public static IXbrlDomain lookupDomainObject(IDTS dts, Object vo) throws CoreException
	{
		IXbrlDomain ret = null;
		Object objects = dts.getDomainObject(vo);
		if(objects instanceof ArrayList)
		{
			ArrayList domainObjects = (ArrayList)objects;
			ret = (IXbrlDomain)domainObjects.get(0);
		}
		else if(objects instanceof IXbrlDomain)
		{
			ret = (IXbrlDomain)objects;
		}

		return ret;
	}
	
	// Extension method handlers...
	public static boolean isInSubstitutionGroup(String substitutionGroupFullName, IExtensionFunctionArgs args) throws CoreException
	{
		// Walks the substitution-group table upward from the context object and answers whether
		// any head along that chain has the requested full name. Only the heads above the context
		// object are compared, never the object itself.
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	// Raised before any argument is read, so a call with no DTS fails the same way whatever
       	// its arguments.
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
       {
       	// The value object's string form is passed as the message argument of the exception.
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
       }

		// The table maps a domain object to a list whose first entry is taken as that object's
		// substitution-group head, so each lookup moves one step up the chain.
		HashMap doBySubstitutionGroup = dts.getSubstitutionGroupTable();
		IXbrlDomain sg = domainObject;

		ArrayList domainObjectContainer = null;
		// The argument gets a leading "&" before the loop because each head's getFullName value is
		// compared with it verbatim; handleFullName uses the same "&" form to look objects up by
		// full name.
		substitutionGroupFullName = "&" + substitutionGroupFullName;

		boolean inSubstitutionGroup = false;
		// The loop ends when an object has no entry in the table or when a match is found. For a
		// chain A → B → C with the name of C requested, the first pass looks up A and reads B. The
		// second pass looks up B, reads C, matches and stops with true. With no match before an
		// object lacking an entry, the result stays false.
		while((domainObjectContainer = (ArrayList)doBySubstitutionGroup.get(sg)) != null)
		{
			sg = (IXbrlDomain)domainObjectContainer.get(0);
			String sgFullName = sg.getFullName();
			if(sgFullName.equals(substitutionGroupFullName))
			{
				inSubstitutionGroup = true;	//Otherwise return false.
				break; 
			}
		}

		return inSubstitutionGroup;
	}


	/**
	 * Resolves the context object and delegates to its own invoke method with the function name,
	 * returning whatever that call produces.
	 */
	public static Object handleInvoke(String function, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		
		// The parameter set passed to invoke is null, so arguments after the first one in the
		// XPath call are not passed on to the domain object.
		Object[] paramSet = null;

		return domainObject.invoke(dts, function, paramSet);
	}

	/**
	 * Finds the first object of the given classification whose name attribute equals the local
	 * part of name; a null name returns null without running a query.
	 */
	public static IXbrlDomain lookupObjectByName(String name, String classificationUri, IExtensionFunctionArgs args) throws CoreException
	{
		IXbrlDomain domainObject = null;
		
		if(name != null)
		{
			// A prefixed name such as "x:Assets" splits into two parts and only "Assets" is kept.
			// A name with two or more colons splits into more parts and is used unchanged. The
			// prefix is never resolved to a namespace, so objects with the same local name in
			// different namespaces all match.
			if (name.indexOf(":") != -1)
			{
				String[] prefixNamespacePair = name.split(":");
				if(prefixNamespacePair.length == 2)
				{
					name = prefixNamespacePair[1];
				}
			}

			// For classification U and name "Assets" the query reads /'U'[attr('name')=='Assets'].
			String namedObjectQuery = CommonUtilities.formatString("/'{0}'[attr('name')=='{1}']", 
				  								new Object[]{classificationUri, name});   
		   IDTSQuery namedObjectPath = new DTSPath(namedObjectQuery);
		   Iterator foundObjects = handleDTSFind(namedObjectPath, args);
		   
		   // The iterator is rewound through Utility before its first element is read, and only
		   // that first element is returned; no match leaves the result null.
		   Utility.resetIterator(foundObjects);
		   if(foundObjects.hasNext())
		   {
		   	 domainObject = (IXbrlDomain)foundObjects.next();
		   }
	   }
		
	   return domainObject;
	}

	/**
	 * Runs a query from the context node; every resource, children and parent handler goes through
	 * this method. Unlike the other handlers, it uses a first argument that is already an
	 * IXbrlDomain as it is, and calls lookupDomainObject only for other values. The result is the
	 * enumerator of the DTS result set.
	 */
	public static Iterator handleDTSFindFromContextNode(IDTSQuery query, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
      }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		
		IXbrlDomain domainObject;
		
		if(vo instanceof IXbrlDomain)
			domainObject = (IXbrlDomain)vo;
		else
		{
			domainObject = lookupDomainObject(dts, vo);
		}
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		
		return dts.find(domainObject, query).getEnumerator();
	}
		

	/**
	 * Looks an object up by the full name in the second argument. Depending on the context
	 * classification, it returns the instance objects defined by that object or the object itself.
	 */
	public static Object handleFullName(String contextDomainObjectClassification, String filterDomainObjectClassification, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
		{
			throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
		}

		Object[] arguments = args.getArguments();
		String fullname = (String)arguments[1];
		IPrefixResolver resolver = args.getPrefixResolver();
		
		// A name that contains '#' is taken as a full name already. Otherwise a name with exactly
		// one colon is treated as a QName and rebuilt as namespace#localName, and a name with
		// neither is used as it stands.
		if(fullname.indexOf('#') == -1)
		{
			//If we have no pound sign we could have a QName
			String[] prefixNamespacePair = fullname.split(":");
			if(prefixNamespacePair.length == 2)
			{
				//ok we have QName
				String prefix = prefixNamespacePair[0];
				String localName = prefixNamespacePair[1];
				Object vo = arguments[0];
				IXbrlDomain domainObject = lookupDomainObject(dts, vo);				
				if(domainObject == null)
            {
            	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
            }
				String ns = null;
				// The prefix is resolved first through the XPath prefix resolver and then through
				// the context object's own namespace declarations. For "xbrli:item" whose prefix
				// resolves to namespace N, the name becomes N#item. Without a resolver, ns stays
				// null and the concatenation yields the text "null#item".
				if(resolver != null)
				{
					ns = resolver.resolvePrefix(prefix);
					if(ns == null)	//Search my namespaces.
					{
						ns = domainObject.getNamespaceForPrefix(prefix);
					}
				}
				fullname = ns + '#' + localName;
			}
		}
		
		// The "&" marks a full-name lookup in the DTS path, and findSingle returns one object for
		// it.
		String fullnameQuery = "/'&" + fullname + "'";		
		IDTSQuery fullnamePath = new DTSPath(fullnameQuery);
		IXbrlDomain domainObjectByFullname = 
			(IXbrlDomain)dts.findSingle(fullnamePath);

		Object ret = null;
		// For an instance or linkbase context, the result is every object reached forward over
		// SchemaDefinesInstance from the named object. With no filter this is the raw iterator;
		// with a filter it is a DTSResultSet holding only objects of the filter classification.
		// For any other context, the named object is returned only when a filter is given and the
		// object is classified by it; otherwise the result is null. Callers therefore get an
		// Iterator, a DTSResultSet, a domain object or null.
		if (contextDomainObjectClassification.equals("domain://caldatro.com/Xbrl/Instance#Instance") ||
			contextDomainObjectClassification.equals("domain://caldatro.com/Xbrl/Linkbase#Linkbase"))
		{
			String instanceObjectsByFullNameQuery =
				"/+'relationship://caldatro.com/Xbrl/Relationship#SchemaDefinesInstance'/'*'";
			IDTSQuery instanceObjectsByFullNamePath = new DTSPath(instanceObjectsByFullNameQuery);
			Iterator results = dts.find(domainObjectByFullname, instanceObjectsByFullNamePath).getEnumerator();

			if (filterDomainObjectClassification == null)
			{
				ret = results;
			}
			else
			{
				DTSResultSet filteredResults = new DTSResultSet();
				// Tests each found object against the filter classification and keeps the matches
				// in enumeration order.
				while (results.hasNext())
				{
					IXbrlDomain foundDomainObject = (IXbrlDomain)results.next();
					if(XbrlDomainHelper.isClassifiedBy(foundDomainObject, filterDomainObjectClassification))
					{
						filteredResults.add(foundDomainObject);
					}
				}

				ret = filteredResults;
			}
		}
		else
		{
			if (filterDomainObjectClassification != null &&
				XbrlDomainHelper.isClassifiedBy(domainObjectByFullname, filterDomainObjectClassification))
			{
				ret = domainObjectByFullname;
			}
		}

		return ret;
	}



	/**
	 * Returns Boolean true when the query from the context node yields at least one result and
	 * false when it yields none. Existence is decided by counting the results with
	 * Utility.getEnumerationCount and comparing the count with zero.
	 */
	public static Object handleDTSFindPredicateFromContextNode(IDTSQuery query, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		
		Iterator results = dts.find(domainObject, query).getEnumerator();
		
		return Utility.getEnumerationCount(results) > 0;
	}

	public static Iterator handleDTSFindFromContextString(String query, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		String contextString = (String)arguments[0];
		query = "/'" + contextString + "'" + query;
		IDTSQuery path = new DTSPath(query);
		
		return dts.find(path).getEnumerator();
		
	}

	/**
	 * Runs a prebuilt query over the whole DTS without a context object and returns the enumerator
	 * of its results.
	 */
	public static Iterator handleDTSFind(IDTSQuery query, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
			
		return dts.find(query).getEnumerator();
	}

	/**
	 * Takes the first argument as a query string and parses it with ParsedQuery instead of
	 * DTSPath; the results come from the whole DTS.
	 */
	public static Iterator handleDTSFindUsingIndex(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
		{
			throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
		}

		Object[] arguments = args.getArguments();
		String index = (String)arguments[0];
		IDTSQuery query = new ParsedQuery(index);

		return dts.find(query).getEnumerator();
	}

	/**
	 * Same lookup as handleDTSFindFromContextNode but through findSingle, returning one indexable
	 * result. Here the first argument always goes through lookupDomainObject, even when it is
	 * already a domain object.
	 */
	public static IIndexable handleDTSFindSingleFromContextNode(IDTSQuery query, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		
		return dts.findSingle(domainObject, query);
	}

	/**
	 * Answers whether findSingle finds anything from the context node: true for a non-null result,
	 * false otherwise.
	 */
	public static boolean handleDTSFindSinglePredicateFromContextNode(IDTSQuery query, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		
		IIndexable foundObject = dts.findSingle(domainObject, query);
		if(foundObject != null)
		{
			return true;
		}
		
		return false;
	}


	/**
	 * Builds the path exactly as handleDTSFindFromContextString does, /'first argument' followed
	 * by the query text, but returns a single result.
	 */
	public static IIndexable handleDTSFindSingleFromContextString(String query, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		String contextString = (String)arguments[0];
		
		query = "/'" + contextString + "'" + query;
		IDTSQuery path = new DTSPath(query);
		
		return dts.findSingle(path);
	}


	/**
	 * Runs a prebuilt query over the whole DTS and returns its single result.
	 */
	public static IIndexable handleDTSFindSingle(IDTSQuery query, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
				
		return dts.findSingle(query);
	}

	/**
	 * Parses the first argument with ParsedQuery and returns the single result over the whole DTS.
	 */
	public static IIndexable handleDTSFindSingleUsingIndex(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		String index = (String)arguments[0];
		IDTSQuery query = new ParsedQuery(index);				
		return dts.findSingle(query);
	}


	/**
	 * Returns the substitution chain of the context object as a resetable iterator.
	 * XbrlDomainHelper computes the chain from the DTS entry node, the original value object
	 * rather than its domain object, and the object's name attribute read with no namespace.
	 */
	public static Iterator handleSubsitutionChain(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		
		String name = domainObject.getAttributeValue(null, "name");

		return ResetableIterator.getIterator(XbrlDomainHelper.getSubstitutionChain(dts, dts.getEntryNode(), vo, name));
	}


	/**
	 * Asks XbrlDomainHelper whether the context object's substitution chain contains the group
	 * named in the second argument. The chain is computed from the entry node and the object's
	 * name attribute. Unlike isInSubstitutionGroup, this method does not walk the DTS
	 * substitution-group table itself.
	 */
	public static Object handleInSubstitutionGroup(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		String group = (String)arguments[1];
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }

		String name = domainObject.getAttributeValue(null, "name");

		return XbrlDomainHelper.isInSubstitutionChain(dts, dts.getEntryNode(), vo, name, group);
	}
	

	public static Object handleIsDataTypeCorrect(IExtensionFunctionArgs args) throws CoreException
	{
		// With one argument, answers whether the context object itself is classified as a
		// Datatype. With two arguments, finds the concept's datatype through the static path and
		// asks Xbrl21DomainHelper whether it matches the URI in the second argument. Any other
		// argument count returns null.
		IDTS dts = args.getDTS();
		Object ret = null;
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		
		if(arguments.length == 1)
		{
			// Delegates to handleClassification with the same argument bundle, so the context
			// object is resolved and validated there.
			ret = handleClassification("domain://caldatro.com/Xbrl/Taxonomy#Datatype", args);
		}
		else if(arguments.length == 2)
		{
			Object vo = arguments[0];
		   String dataTypeUri = (String)arguments[1];
		   IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		   if(domainObject == null)
         {
         	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
         }
		   
		   // The static path is evaluated from the concept, and its single result, cast to a
		   // domain object, is passed on as the datatype to compare.
		   IXbrlDomain dataType = (IXbrlDomain)dts.findSingle(domainObject, s_dataTypeFromConceptPath);
		   ret = Xbrl21DomainHelper.isDataTypeCorrect(dts, dataType, dataTypeUri);
		}

		return ret;
	}
	
	/**
	 * Resolves the context object and returns Xbrl21DomainHelper.datatypeDescendants for it,
	 * called with the flag set to true.
	 */
	public static Iterator handleDatatypeChain(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }

		return Xbrl21DomainHelper.datatypeDescendants(domainObject, dts, true);
	}

	
	/**
	 * Returns the resolved object's local name as the domain object reports it.
	 */
	public static Object handleLocalName(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }

		return domainObject.getLocalName();
	}
	
	

	public static Object handleNamespace(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		// The second argument is cast to String, so a non-string prefix throws ClassCastException.
		String prefix = (String)arguments[1];
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }

		// An empty prefix returns the context object's own namespace URI. Any other prefix is
		// resolved first through the XPath prefix resolver and then through the object's namespace
		// declarations. With no resolver the result is null and the object's declarations are not
		// consulted.
		String ns = null;
		if (prefix.equals(""))
		{
			ns = domainObject.getNamespaceUri();
		}
		else
		{
			IPrefixResolver resolver = args.getPrefixResolver();
			if(resolver != null)
			{
				ns = resolver.resolvePrefix(prefix);
				if(ns == null)
				{
					ns = domainObject.getNamespaceForPrefix(prefix);
				}
			}
		}

		return ns;
	}


	public static Object handleNamespaces(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }

		// Only the map values are kept, so keys are dropped and a URI stored under two keys
		// appears twice; the order follows HashMap iteration, not declaration order.
		HashMap nsDictionary = domainObject.getNamespaceDeclarations(true);
		Iterator nsEnum = nsDictionary.entrySet().iterator();
		ArrayList ret = new ArrayList();

		while (nsEnum.hasNext())
		{
			Map.Entry me = (Map.Entry)nsEnum.next();
			String ns = (String)me.getValue();
			ret.add(ns);
		}

		return ResetableIterator.getIterator(ret);
	}


	/**
	 * Returns the context object's XML serialisation from its toXml method.
	 */
	public static Object handleToXml(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
	
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }

		return domainObject.toXml();
	}

	/**
	 * Returns the inner XML of the context object, without its own element wrapper as the domain
	 * object defines it.
	 */
	public static Object handleInnerXml(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }

		return domainObject.getInnerXml();
	}
	

	/**
	 * Returns the physical URI of the document that holds the object, reached through its DTS node
	 * and location handle.
	 */
	public static Object handlePhysicalUri(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		
		return domainObject.getDTSNode().getLocationHandle().getPhysicalUri();
	}

	/**
	 * Filters a node set down to objects whose physical URI contains the second argument. The
	 * first argument may be an Iterator or an IDTSResultSet; for any other value p stays null.
	 * Each item must be an IXbrlDomain, or an InvalidValueObject exception is thrown. The result
	 * is a resetable iterator in enumeration order.
	 */
	public static Object handlePhysicalUriPredicateNodes(IExtensionFunctionArgs args) throws ExtensionFunctionException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
		{
			throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
		}
		
		Object[] arguments = args.getArguments();
		Iterator p = null;
		if(arguments[0] instanceof Iterator)
		{
			p = (Iterator)arguments[0];
		}
		else if(arguments[0] instanceof IDTSResultSet)
		{
			IDTSResultSet rs = (IDTSResultSet)arguments[0];
			p = rs.getEnumerator();
		}
		
		String uri = (String)arguments[1];
		// Sizes the result list from Utility.getEnumerationCount of p before the loop.
		ArrayList ret = new ArrayList(Utility.getEnumerationCount(p));
		while(p.hasNext())
		{
			Object obj = p.next();
			IXbrlDomain domainObject = null;
			if(obj instanceof IXbrlDomain)
			{
				domainObject = (IXbrlDomain)obj;
			}
			
			if(domainObject == null)
         {
         	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{String.valueOf(obj)});
         }
			// Matching uses a substring test through indexOf, not equality. An argument of
			// "/tax/a.xsd" matches any physical URI containing that text, and an empty argument
			// matches every object.
			if (domainObject.getDTSNode().getLocationHandle().getPhysicalUri().indexOf(uri) != -1)
			{
				ret.add(domainObject);
			}
		}

		return ResetableIterator.getIterator(ret);

	}

	/**
	 * Returns the Boolean from XbrlDomainHelper.isClassifiedBy for the resolved context object and
	 * the classification URI.
	 */
	public static Object handleClassification(String classificationUri, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }

		return XbrlDomainHelper.isClassifiedBy(domainObject, classificationUri);
	}


	/**
	 * Compares the context object's arcroleURI attribute, read with no namespace, with the
	 * classification URI by exact string equality.
	 */
	public static Object handleArcClassification(String classificationUri, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
      }

		return domainObject.getAttributeValue(null, "arcroleURI").equals(classificationUri);
	}

	/**
	 * Returns the context object's own prefix; when it has none, looks the prefix up on the root
	 * of the object's document.
	 */
	public static Object handlePrefix(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object ret = null;
		Object vo = arguments[0];
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		
		ret = domainObject.getPrefix();
		if (ret == null)
		{
			// The fallback goes from the value object to its document root through the location
			// control's adapter, then maps that root to a domain object. That object is asked
			// which prefix is declared for this object's target namespace. If the root has no
			// domain object, the result stays null.
			ILocationHandle lh = domainObject.getDTSNode().getLocationHandle();
			String targetNamespace = domainObject.getTargetNamespace();
			Object rootNode = lh.getLocationControl().getAdapter().getRootNode(vo);
			IXbrlDomain rootDO = (IXbrlDomain)lh.getDomainObject(rootNode);
			if(rootDO != null)
			{
				ret = rootDO.getPrefixForNamespace(targetNamespace);
			}
		}

		return ret;
	}

	/**
	 * Returns the resolved object's value; handleQNameFromContextNode reuses this method to read
	 * and validate its context object.
	 */
	public static Object handleValue(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
			
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }

		return domainObject.getValue();
	}


	/**
	 * Filters the iterator in the first argument to objects whose value equals the string in the
	 * second argument. The first argument is cast directly to Iterator, so a result set here
	 * throws ClassCastException. The iterator is rewound before the loop.
	 */
	public static Object handleValueNodes(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Iterator domainObjects = (Iterator)arguments[0];		
		String nodeValue = (String)arguments[1];

		Utility.resetIterator(domainObjects);
		ArrayList ret = new ArrayList();
		while(domainObjects.hasNext())
		{
			IXbrlDomain domainObject = (IXbrlDomain)domainObjects.next();
			if(domainObject.getValue().equals(nodeValue))
			{
				ret.add(domainObject);
			}
		}

		return ResetableIterator.getIterator(ret);
	}

	/**
	 * Reads the context object's value as "prefix:localName" and returns a QName built from the
	 * prefix, its resolved namespace and the local name.
	 */
	public static Object handleQNameFromContextNode(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		String qname = (String)handleValue(args);
		// A value such as "xbrli:monetaryItemType" gives prefix "xbrli" and local name
		// "monetaryItemType". A value without a colon has only one part, and reading parts[1]
		// throws ArrayIndexOutOfBoundsException.
		String[] parts = qname.split(":");
		String prefix = parts[0];
		String localName = parts[1];

		Object[] arguments = args.getArguments();
		Object vo = arguments[0];
		// handleValue has already rejected a context object that cannot be resolved, so the
		// repeated lookup here is not null-checked again.
		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		String ns = null;
		IPrefixResolver resolver = args.getPrefixResolver();
		// Resolution follows the same order as handleFullName: the prefix resolver first, then the
		// object's declarations. With no resolver, the QName gets a null namespace.
		if(resolver != null)
		{
			ns = resolver.resolvePrefix(prefix);
			if(ns == null)	//Search my namespaces.
			{
				ns = domainObject.getNamespaceForPrefix(prefix);
			}
		}
		return new QName(prefix, ns, localName);
	}


	/**
	 * Wraps the first argument as a quoted path step, so "c1" becomes /'c1', and returns the
	 * single object found for it.
	 */
	public static Object handleXmlID(IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		String xmlID = (String)arguments[0];
		String xmlIDQuery = "/'" + xmlID + "'";		
		IDTSQuery xmlIDPath = new DTSPath(xmlIDQuery);
		return dts.findSingle(xmlIDPath);
	}


	/**
	 * Returns the named attribute of the resolved context object. A null namespace is passed
	 * through unchanged, as in the name-attribute reads elsewhere in this class.
	 */
	public static Object handleAttributeValue(String attributeNamespace, String attributeName, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		return domainObject.getAttributeValue(attributeNamespace, attributeName);
	}

	/**
	 * Keeps the objects from the first-argument iterator whose attribute equals the second
	 * argument. Objects lacking the attribute are skipped rather than compared, and the iterator
	 * is rewound first.
	 */
	public static Object handleAttributeValueNodes(String attributeNamespace, String attributeName, IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Iterator domainObjects = (Iterator)arguments[0];		
		String attributeValue = (String)arguments[1];

		Utility.resetIterator(domainObjects);
		ArrayList ret = new ArrayList();
		while(domainObjects.hasNext())
		{
			IXbrlDomain domainObject = (IXbrlDomain)domainObjects.next();
			String foundAttributeValue =  domainObject.getAttributeValue(attributeNamespace, attributeName);
			if(foundAttributeValue != null)
			{
				if(foundAttributeValue.equals(attributeValue))
				{
					ret.add(domainObject);
				}
			}
		}

		return ResetableIterator.getIterator(ret);
	}


	/**
	 * Answers whether the context object's attribute equals the given value. A missing attribute
	 * yields Boolean.FALSE; otherwise the equality result is boxed.
	 */
	public static Object handleAttributeValuePredicate(String attributeNamespace,
												  String attributeName,
												  String attributeValue,
												  IExtensionFunctionArgs args) throws CoreException
	{
		IDTS dts = args.getDTS();
		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		Object[] arguments = args.getArguments();
		Object vo = arguments[0];

		IXbrlDomain domainObject = lookupDomainObject(dts, vo);
		if(domainObject == null)
      {
      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new String[]{vo.toString()});
      }
		Object ret = Boolean.FALSE;
		String attrValue = domainObject.getAttributeValue(attributeNamespace, attributeName);
		if(attrValue != null)
		{
			ret = attrValue.equals(attributeValue);
		}

		return ret;
	}


	//  The handlers below build a DTS path from the context node over the given arc classification
	//  to the resources it reaches, optionally filtered by attribute value, resource role,
	//  link role and arcrole depending on the number of arguments.
	public static Iterator handleResource(String arcClassificationUri,
							 String linkClassificationUri,
							 String resourceClassificationUri,
							 String resourceAttributeNamespace,
							 String resourceAttributeName,
							 IExtensionFunctionArgs args) throws CoreException
	{
		// Argument layout: [0] context node, [1] resource attribute value, [2] resource role, [3]
		// link role, [4] arcrole. The attribute name and namespace come from the caller, not from
		// the XPath arguments. An attribute value of "*" clears resourceAttributeName and so drops
		// the attribute filter. A role given as "#null" becomes "*", and a role that is not a
		// String is resolved as a domain object whose value is the role URI. A count outside one
		// to five leaves the query null.
		Object[] parameters = args.getArguments();
		IDTS dts = args.getDTS();

		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		String resourceFromConceptQuery = null;
		switch(parameters.length)
		{
			//  Resources only
			case 1:
			{
				// Example for arc classification A and resource classification R: /+'A'/'R', every
				// resource reached forward over arcs of A.
				resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
							new Object[]{arcClassificationUri,
										 resourceClassificationUri});
				break;
			}
			//  Resources filtered by attribute value
			case 2:
			{
				String resourceAttributeValue = null;
				if(parameters[1] instanceof String)
				{
					resourceAttributeValue = (String)parameters[1];
					if (resourceAttributeValue.equals("*"))
					{					
						resourceAttributeName = null;
					}
				}
			   
				// Example with attribute name lang, value en and no namespace:
				// /+'A'/'R'[attr('lang')=='en']. With namespace N the attribute reads
				// attr('N#lang').
				resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
						new Object[]{arcClassificationUri,
									 resourceClassificationUri});

				if (resourceAttributeName != null)
				{
					resourceFromConceptQuery += "[attr('";
				   if (resourceAttributeNamespace != null)
				   {
				   	resourceFromConceptQuery += resourceAttributeNamespace+"#";
				   }
				   
				   resourceFromConceptQuery += CommonUtilities.formatString("{0}')=='{1}']",
						   					               new Object[]{resourceAttributeName,
						   										            resourceAttributeValue});
				}

				break;
			}
			//  Resources filtered by attribute value and resource role
			case 3:
			{
				String resourceAttributeValue = null;
				if(parameters[1] instanceof String)
				{
					resourceAttributeValue = (String)parameters[1];

					if (resourceAttributeValue.equals("*"))
					{
						resourceAttributeName = null;
					}
				}

				String resourceRoleUri = null;
				if(parameters[2] instanceof String)
				{
					resourceRoleUri = (String)parameters[2];

					if (resourceRoleUri.equals("#null"))
					{
						resourceRoleUri = "*";
					}
				}

				// Only a role argument that is not a String reaches this lookup; a string role,
				// "#null" included, skips it.
				if (resourceRoleUri == null)
				{
					Object vo = parameters[2];
					IXbrlDomain role = lookupDomainObject(dts, vo);
									
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					resourceRoleUri = role.getValue();
				}

				// The filter bracket opened here is closed by the "]" appended after the optional
				// attribute clause, so the two must stay in step. With role U and attribute
				// lang=en the result is /+'A'/'R'[(hasPath(/-'…#RoleClassifies'/'U')) and
				// (attr('lang')=='en')].
				resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'[(hasPath(/-'{2}'/'{3}'))",
						new Object[]{arcClassificationUri,
									 resourceClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 resourceRoleUri});

				if (resourceAttributeName != null)
				{
					resourceFromConceptQuery += " and (attr('";

				   if (resourceAttributeNamespace != null)
				   {
				   	resourceFromConceptQuery += resourceAttributeNamespace+"#";
				   }
				   
				   resourceFromConceptQuery += CommonUtilities.formatString("{0}')=='{1}')",
						   					               new Object[]{resourceAttributeName,
						   										            resourceAttributeValue});
				}

				// Closes the filter opened in the format string, whether or not the attribute
				// clause was added.
				resourceFromConceptQuery += "]";
				
				break;
			}
			//  Resources filtered by attribute value, resource role and link role
			case 4:
			{
				String resourceAttributeValue = null;
				if(parameters[1] instanceof String)
				{
					resourceAttributeValue = (String)parameters[1];

					if (resourceAttributeValue.equals("*"))
					{
						resourceAttributeName = null;
					}
				}

				String resourceRoleUri = null;
				if(parameters[2] instanceof String)
				{
					resourceRoleUri = (String)parameters[2];

					if (resourceRoleUri.equals("#null"))
					{
						resourceRoleUri = "*";
					}
				}
				
				if (resourceRoleUri == null)
				{
					Object vo = parameters[2];
					IXbrlDomain role = lookupDomainObject(dts, vo);
										
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					resourceRoleUri = role.getValue();
				}

				String elRoleUri = null;
				if(parameters[3] instanceof String)
				{
					elRoleUri = (String)parameters[3];
					if (elRoleUri.equals("#null"))
					{
						elRoleUri = "*";
					}
				}

				if (elRoleUri == null)
				{
					Object vo = parameters[3];
					IXbrlDomain role = lookupDomainObject(dts, vo);
									
				   if(role == null)								
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					elRoleUri = role.getValue();
				}

				// The arc step gets its own filter. Walking backward over LinkContainsArc must
				// reach a link of the given link classification, and that link's role, also found
				// backward over RoleClassifies, must be elRoleUri. The resource filter then
				// follows as in the three-argument case and is closed by the "]" appended below.
				resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'[hasPath(/-'{1}'/'{2}'/-'{3}'/'{4}')]/'{5}'[(hasPath(/-'{6}'/'{7}'))",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
									 linkClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 elRoleUri,
									 resourceClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 resourceRoleUri});

				if (resourceAttributeName != null)
				{
					resourceFromConceptQuery += " and (attr('";

				   if (resourceAttributeNamespace != null)
				   {
				   	resourceFromConceptQuery += resourceAttributeNamespace+"#";
				   }
				   
				   resourceFromConceptQuery += CommonUtilities.formatString("{0}')=='{1}')",
						   					               new Object[]{resourceAttributeName,
						   										            resourceAttributeValue});
				}

				resourceFromConceptQuery += "]";
				
				break;
			}
			//  Resources filtered by attribute value, resource role, link role and arcrole
			case 5:
			{
				String resourceAttributeValue = null;
				if(parameters[1] instanceof String)
				{
					resourceAttributeValue = (String)parameters[1];

					if (resourceAttributeValue.equals("*"))
					{					
						resourceAttributeName = null;
					}
				}

				String resourceRoleUri = null;
				if(parameters[2] instanceof String)
				{
					resourceRoleUri = (String)parameters[2];

					if (resourceRoleUri.equals("#null"))
					{
						resourceRoleUri = "*";
					}
				}
				
				if (resourceRoleUri == null)
				{
					Object vo = parameters[2];
					IXbrlDomain role = lookupDomainObject(dts, vo);
										
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					resourceRoleUri = role.getValue();
				}

				String elRoleUri = null;
				if(parameters[3] instanceof String)
				{
					elRoleUri = (String)parameters[3];

					if (elRoleUri.equals("#null"))
					{
						elRoleUri = "*";
					}
				}

				if (elRoleUri == null)
				{
					Object vo = parameters[3];
					IXbrlDomain role = lookupDomainObject(dts, vo);
									
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					elRoleUri = role.getValue();
				}

				String arcRoleUri = null;
				if(parameters[4] instanceof String)
				{
					arcRoleUri = (String)parameters[4];

					if (arcRoleUri.equals("#null"))
					{
						arcRoleUri = "*";
					}
				}
				
				if (arcRoleUri == null)
				{
					Object vo = parameters[4];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole	== null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}

				// Adds a second arc condition: the arc must also be reached backward over
				// ArcroleClassifies from arcRoleUri. With "#null", a role position holds '*', the
				// same token handleFullName uses as a wildcard step.
				resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'[(hasPath(/-'{1}'/'{2}'/-'{3}'/'{4}')) and (hasPath(/-'{5}'/'{6}'))]/'{7}'[(hasPath(/-'{8}'/'{9}'))",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
									 linkClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 elRoleUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri,
									 resourceClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 resourceRoleUri});

				if (resourceAttributeName != null)
				{
					resourceFromConceptQuery += " and (attr('";

				   if (resourceAttributeNamespace != null)
				   {
				   	resourceFromConceptQuery += resourceAttributeNamespace+"#";
				   }
				   
				   resourceFromConceptQuery += CommonUtilities.formatString("{0}')=='{1}')",
						   					               new Object[]{resourceAttributeName,
						   										            resourceAttributeValue});
				}

				resourceFromConceptQuery += "]";
				
				break;
			}
			
		}

		// The query is parsed, given the top view from the Configuration singleton, and run from
		// the context node; every branch of the switch leads here.
		IDTSQuery resourceFromConceptPath = new DTSPath(resourceFromConceptQuery);
		Configuration configInstance = Configuration.getInstance();
		resourceFromConceptPath.setTopView(configInstance.getTopView());

		return handleDTSFindFromContextNode(resourceFromConceptPath, args);
	}

	public static Iterator handleResource(String arcClassificationUri,
					  String linkClassificationUri,
					  String resourceClassificationUri,
					  IExtensionFunctionArgs args) throws CoreException
	{
		// Same as the overload above but without an attribute filter: [1] resource role, [2] link
		// role, [3] arcrole. Each role accepts "#null" for "*" or a domain object whose value is
		// the URI.
		Object[] parameters = args.getArguments();
		IDTS dts = args.getDTS();

		if(dts == null)
       {
       	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       }
		
		String resourceFromConceptQuery = null;
		switch(parameters.length)
		{
			//  Resources only
			case 1:
				resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
							new Object[]{arcClassificationUri,
										 resourceClassificationUri});					 
				break;

			//  Resources filtered by resource role
			case 2:
			{
				String resourceRoleUri = null;
				if(parameters[1] instanceof String)
				{
					resourceRoleUri = (String)parameters[1];
					if (resourceRoleUri.equals("#null"))
					{					
						resourceRoleUri = "*";
					}
				}
				
				if (resourceRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain role = lookupDomainObject(dts, vo);
										
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					resourceRoleUri = role.getValue();
				}

				// Example for role U: /+'A'/'R'[hasPath(/-'…#RoleClassifies'/'U')]; here each
				// filter bracket is closed inside the format string itself.
				resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'[hasPath(/-'{2}'/'{3}')]",
						new Object[]{arcClassificationUri,
									 resourceClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 resourceRoleUri});

				break;
			}
			//  Resources filtered by resource role and link role
			case 3:
			{
				String resourceRoleUri = null;
				if(parameters[1] instanceof String)
				{
					resourceRoleUri = (String)parameters[1];
					if (resourceRoleUri.equals("#null"))
					{
						resourceRoleUri = "*";
					}
				}
				
				if (resourceRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain role = lookupDomainObject(dts, vo);
										
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					resourceRoleUri = role.getValue();
				}

				String elRoleUri = null;
				if(parameters[2] instanceof String)
				{
					elRoleUri = (String)parameters[2];
					if (elRoleUri.equals("#null"))
					{
						elRoleUri = "*";
					}
				}

				if (elRoleUri == null)
				{
					Object vo = parameters[2];
					IXbrlDomain role = lookupDomainObject(dts, vo);
									
				   if(role == null)								
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					elRoleUri = role.getValue();
				}

				// Filters the arc by link classification and link role and the resource by its
				// role, with no trailing bracket to append.
				resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'[hasPath(/-'{1}'/'{2}'/-'{3}'/'{4}')]/'{5}'[hasPath(/-'{6}'/'{7}')]",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
									 linkClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 elRoleUri,
									 resourceClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 resourceRoleUri});

				break;
			}
			//  Resources filtered by resource role, link role and arcrole
			case 4:
			{
				String resourceRoleUri = null;
				if(parameters[1] instanceof String)
				{
					resourceRoleUri = (String)parameters[1];
					if (resourceRoleUri.equals("#null"))
					{
						resourceRoleUri = "*";
					}
				}
				
				if (resourceRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain role = lookupDomainObject(dts, vo);
										
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					resourceRoleUri = role.getValue();
				}

				String elRoleUri = null;
				if(parameters[2] instanceof String)
				{
					elRoleUri = (String)parameters[2];
					if (elRoleUri.equals("#null"))
					{
						elRoleUri = "*";
					}
				}

				if (elRoleUri == null)
				{
					Object vo = parameters[2];
					IXbrlDomain role = lookupDomainObject(dts, vo);
									
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					elRoleUri = role.getValue();
				}

				String arcRoleUri = null;
				if(parameters[3] instanceof String)
				{
					arcRoleUri = (String)parameters[3];
					if (arcRoleUri.equals("#null"))
					{
						arcRoleUri = "*";
					}
				}
				
				if (arcRoleUri == null)
				{
					Object vo = parameters[3];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole	== null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}

				// Adds the arcrole condition on the arc, as in the five-argument case of the other
				// overload.
				resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'[(hasPath(/-'{1}'/'{2}'/-'{3}'/'{4}')) and (hasPath(/-'{5}'/'{6}'))]/'{7}'[hasPath(/-'{8}'/'{9}')]",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
									 linkClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 elRoleUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri,
									 resourceClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 resourceRoleUri});				
										
				break;
			}
		}

		// Applies the top view and runs the search from the context node, as in the other
		// overload.
		IDTSQuery resourceFromConceptPath = new DTSPath(resourceFromConceptQuery);
		Configuration configInstance = Configuration.getInstance();
		resourceFromConceptPath.setTopView(configInstance.getTopView());

		return handleDTSFindFromContextNode(resourceFromConceptPath, args);
	}


    /**
     * Builds the fact table and stores it on the DTS with setFactsByContextUnitAndConcept; the
     * return value is true whenever no exception is thrown. Unlike the XPath handlers, this method
     * does not check for a missing DTS.
     */
    public static boolean initializeFacts(IExtensionFunctionArgs args)
         throws CoreException
    {
          IDTS dts = args.getDTS();
          // Context and concept relationships point at the fact, so they are indexed by their
          // target. The unit relationship starts at the fact, so it is indexed by its source. Each
          // resulting map is keyed by fact.
          HashMap contextByFact = Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, s_contextScopesFactQuery, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, true);
          HashMap unitByFact = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(dts, s_factSpecifiesUnitQuery, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, true);
          HashMap conceptByFact = Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, s_conceptDefinesFactQuery, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, true);        	
            
          // Every fact in the DTS is enumerated, whether or not it appears in the maps; missing
          // context or unit entries are handled during indexing.
          IDTSResultSet facts = dts.find(s_factQuery);
    	
          // A new table is built on each call, so calling again recomputes it from the current
          // facts.
          HashMap itemFactsByContextUnitItemConcept = new HashMap();
    	
          initializeFactByContextUnitConceptDictionary(itemFactsByContextUnitItemConcept, facts, contextByFact, unitByFact, conceptByFact);
    	
          dts.setFactsByContextUnitAndConcept(itemFactsByContextUnitItemConcept);
          
          return true;
    }
    
    /**
     * Adds four keys per fact so lookups can ignore the context, the unit or both: the full key,
     * the key with context 0, the key with unit 0, and the key with both 0. For context 7, unit 3
     * and concept 12 the keys are cx7-u3-c12, cx0-u3-c12, cx7-u0-c12 and cx0-u0-c12.
     */
    private static void initializeFactByContextUnitConceptDictionary(HashMap itemFactsByContextUnitItemConcept, IDTSResultSet itemFacts, HashMap contextByFact, HashMap unitByFact, HashMap conceptByFact)
    {
         IXbrlDomain concept = null;
         IXbrlDomain context = null;
         IXbrlDomain unit = null;
         IXbrlDomain fact = null;
    	
		 Iterator itemFactsEnum = itemFacts.getEnumerator();
		 while(itemFactsEnum.hasNext())
		 {
			fact = (IXbrlDomain)itemFactsEnum.next();
			// The concept is not null-checked, so each fact needs a concept entry. The context and
			// unit may be absent and then count as quick id 0.
			concept = (IXbrlDomain)conceptByFact.get(fact);
			context = (IXbrlDomain)contextByFact.get(fact);
			unit = (IXbrlDomain)unitByFact.get(fact);

			// Using 0 for a missing context or unit makes such a fact's full key coincide with the
			// matching wildcard key.
			long icQID = concept.getQuickId();
			long cxQID = (context!=null?context.getQuickId():0);
			long uQID = (unit!=null?unit.getQuickId():0);         	
			
			String qid = CommonUtilities.formatString(c_contextUnitItemConceptStringFormat, new Object[]{new Long(cxQID), new Long(uQID), new Long(icQID)});
			String qid_wo_context = CommonUtilities.formatString(c_contextUnitItemConceptStringFormat, new Object[]{new Long(0), new Long(uQID), new Long(icQID)});
			String qid_wo_unit = CommonUtilities.formatString(c_contextUnitItemConceptStringFormat, new Object[]{new Long(cxQID), new Long(0), new Long(icQID)});
			String qid_wo_unit_context = CommonUtilities.formatString(c_contextUnitItemConceptStringFormat, new Object[]{new Long(0), new Long(0), new Long(icQID)});
			
			// Later facts overwrite earlier ones under the same key, so a partial key such as
			// cx0-u0-c12 ends up holding the last fact of concept 12 in enumeration order. A fact
			// with no unit writes its full key and its no-unit key to the same entry.
			itemFactsByContextUnitItemConcept.put(qid, fact);
			itemFactsByContextUnitItemConcept.put(qid_wo_context, fact);
			itemFactsByContextUnitItemConcept.put(qid_wo_unit, fact);
			itemFactsByContextUnitItemConcept.put(qid_wo_unit_context, fact);
		 }    	
    }
        

	// The handlers below follow relationships of the given arc classification starting from the context concept.
	public static Iterator handleChildren(String arcClassificationUri,
							 String linkClassificationUri,
							 IExtensionFunctionArgs args) throws CoreException
	{

		// Returns the concepts reached from the context concept over arcs of the arc
		// classification, in the result set's order. The arguments are [0] context node, [1]
		// arcrole and [2] link role. A role that is not a String is resolved as a domain object
		// whose value is the URI. Unlike in the resource handlers, "#null" gets no special
		// handling here.
		Object[] parameters = args.getArguments();
		IDTS dts = args.getDTS();
		String arcFromConceptQuery = null;

		// With arcrole and link role given, the children come from the concept's base set.
		if(parameters.length == 3)
		{
			Object vo = parameters[0];
			String arcRoleUri = null;
			if(parameters[1] instanceof String)
			{
				arcRoleUri = (String)parameters[1];
			}

			String elRoleUri = null;
			if(parameters[2] instanceof String)
			{
				elRoleUri = (String)parameters[2];
			}

			if (arcRoleUri == null)
			{
				// Lookups in this branch build their error text with String.valueOf, so a null
				// argument puts "null" in the message instead of failing while the message is
				// built.
				IXbrlDomain arcRole = lookupDomainObject(dts, parameters[1]);
				if(arcRole == null)
				{
					throw new ExtensionFunctionException(ExtensionFunctionException.c_InvalidValueObject, new Object[]{String.valueOf(parameters[1])});
				}
				arcRoleUri = arcRole.getValue();
			}

			if (elRoleUri == null)
			{
				IXbrlDomain elRole = lookupDomainObject(dts, parameters[2]);
				if(elRole == null)
				{
					throw new ExtensionFunctionException(ExtensionFunctionException.c_InvalidValueObject, new Object[]{String.valueOf(parameters[2])});
				}
				elRoleUri = elRole.getValue();
			}

			IXbrlDomain domainObject = lookupDomainObject(dts, vo);
			if(domainObject == null)
			{
				throw new ExtensionFunctionException(ExtensionFunctionException.c_InvalidValueObject, new Object[]{String.valueOf(vo)});
			}
			// The base set is requested with the link role before the arcrole, the reverse of
			// their argument order. It is returned directly, without the ordering step used below.
			return dts.getBaseSetByConcept(domainObject, elRoleUri, arcRoleUri);
		}

		switch(parameters.length)
		{
			//  Arcs only
			case 1:
			{
				// Example for arc classification A: /+'A', every arc of A that starts at the
				// context concept.
				arcFromConceptQuery = CommonUtilities.formatString("/+'{0}'",
						new Object[]{arcClassificationUri});
				break;
			}
			//  Arcs filtered by arcrole
			case 2:
			{
				String arcRoleUri = null;				
				if(parameters[1] instanceof String)
				{
					arcRoleUri = (String)parameters[1];
				}

				if (arcRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}

			    // Example with arcrole R: /+'A'[/-'…#ArcroleClassifies'/'R'], keeping the arcs
			    // that the arcrole object reaches over ArcroleClassifies.
			    arcFromConceptQuery = CommonUtilities.formatString("/+'{0}'[/-'{1}'/'{2}']",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri});
				break;
			}
			//  Arcs filtered by link role and arcrole
			case 3:
			{
				String arcRoleUri = null;
				if(parameters[1] instanceof String)
				{
					arcRoleUri = (String)parameters[1];
				}
				
				if (arcRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}

				String elRoleUri = null;
				if(parameters[2] instanceof String)
				{
					elRoleUri = (String)parameters[2];
				}

				if (elRoleUri == null)
				{
					Object vo = parameters[2];
					IXbrlDomain role = lookupDomainObject(dts, vo);
									
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					elRoleUri = role.getValue();
				}

				// Uses the same arc filter shape as the link-role case of the resource handlers,
				// but without a resource step, so the results are still arcs.
				arcFromConceptQuery = CommonUtilities.formatString("/+'{0}'[(hasPath(/-'{1}'/'{2}'/-'{3}'/'{4}')) and (hasPath(/-'{5}'/'{6}'))]",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
									 linkClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 elRoleUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri});
				
				break;
			}

		}

		IDTSQuery arcFromConceptPath = new DTSPath(arcFromConceptQuery);
		Configuration configInstance = Configuration.getInstance();
		arcFromConceptPath.setTopView(configInstance.getTopView());

		// The iterator is wrapped in a DTSResultSet so that order() can return the arcs as an
		// array; a null array gives an empty iterator.
		IDTSResultSet unorderedresults = new DTSResultSet(handleDTSFindFromContextNode(arcFromConceptPath, args));

		IIndexable[] orderedResults = unorderedresults.order();
		ArrayList concepts = new ArrayList();
		if (orderedResults != null)
		{
			for (int i=0; i < orderedResults.length; i++ )
			{
				// Reads each ordered arc as a relationship and takes its target as the child
				// concept, so the children keep the arc order.
				IRelationship relationship = (IRelationship)orderedResults[i];
				IXbrlDomain concept = (IXbrlDomain)relationship.getTo();
				concepts.add(concept);
			}
		}

		return ResetableIterator.getIterator(concepts);
	}


	/**
	 * Answers whether any child concept exists. It applies the same arc filters as handleChildren,
	 * ends with a step to Concept objects, and gets a Boolean from
	 * handleDTSFindPredicateFromContextNode. The arguments are [1] arcrole and [2] link role, with
	 * no "#null" handling. Other argument counts leave the query null.
	 */
	public static Object handleChildrenPredicate(String arcClassificationUri,
									 String linkClassificationUri,
									 IExtensionFunctionArgs args) throws CoreException
	{
		Object[] parameters = args.getArguments();
		IDTS dts = args.getDTS();
		String childrenFromConceptQuery = null;
		switch(parameters.length)
		{
   			//  Child concepts over the arc
			case 1:
		   {
               // Example for arc classification A: /+'A'/'…Taxonomy#Concept'.
               childrenFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
						new Object[]{arcClassificationUri,
									 "domain://caldatro.com/Xbrl/Taxonomy#Concept"});
				break;
		   }

			//  Child concepts over arcs filtered by arcrole
			case 2:
			{
				String arcRoleUri = null;
				if(parameters[1] instanceof String)
				{
					arcRoleUri = (String)parameters[1];
				}

				if (arcRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}

				childrenFromConceptQuery = CommonUtilities.formatString("/+'{0}'[/-'{1}'/'{2}']/'{3}'",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri,
									 "domain://caldatro.com/Xbrl/Taxonomy#Concept"});

				break;
			}
			
			//  Child concepts over arcs filtered by link role and arcrole
			case 3:
			{
				String arcRoleUri = null;
				if(parameters[1] instanceof String)
				{
					arcRoleUri = (String)parameters[1];
				}
				
				if (arcRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}

				String elRoleUri = null;
				if(parameters[2] instanceof String)
				{
					elRoleUri = (String)parameters[2];
				}

				if (elRoleUri == null)
				{
					Object vo = parameters[2];
					IXbrlDomain role = lookupDomainObject(dts, vo);
									
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					elRoleUri = role.getValue();
				}

				childrenFromConceptQuery = CommonUtilities.formatString("/+'{0}'[(hasPath(/-'{1}'/'{2}'/-'{3}'/'{4}')) and (hasPath(/-'{5}'/'{6}'))]/'{7}'",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
									 linkClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 elRoleUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri,
									 "domain://caldatro.com/Xbrl/Taxonomy#Concept"});
				
				break;
			}

		}

		IDTSQuery childrenFromConceptPath = new DTSPath(childrenFromConceptQuery);
		Configuration configInstance = Configuration.getInstance();
		childrenFromConceptPath.setTopView(configInstance.getTopView());

		return handleDTSFindPredicateFromContextNode(childrenFromConceptPath, args);
	}


	public static Iterator handleParent(String arcClassificationUri,
							String linkClassificationUri,
							IExtensionFunctionArgs args) throws CoreException
	{
		// Mirror image of handleChildren: /- walks arcs that end at the context concept, and the
		// source of each ordered arc is returned as a parent. There is no base-set shortcut for
		// three arguments, so every argument count goes through the query.
		Object[] parameters = args.getArguments();
		
		IDTS dts = args.getDTS();
		String arcFromConceptQuery = null;
		switch(parameters.length)
		{
			//  (/-arc)
			case 1:
				// Example for arc classification A: /-'A'.
				arcFromConceptQuery = CommonUtilities.formatString("/-'{0}'",
						new Object[]{arcClassificationUri});
				break;

			//  (/-arc[/-arcrole])
			case 2:
			{
				String arcRoleUri = null;
				if(parameters[1] instanceof String)
				{
					arcRoleUri = (String)parameters[1];
				}
				
				if (arcRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}
				
				arcFromConceptQuery = CommonUtilities.formatString("/-'{0}'[/-'{1}'/'{2}']",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri});
				break;
			}
			//  Arcs filtered by link role and arcrole
			case 3:
			{
				String arcRoleUri = null;
				if(parameters[1] instanceof String)
				{
					arcRoleUri = (String)parameters[1];
				}

				if (arcRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}

				String elRoleUri = null;
				if(parameters[2] instanceof String)
				{
					elRoleUri = (String)parameters[2];
				}

				if (elRoleUri == null)
				{
					Object vo = parameters[2];
					IXbrlDomain role = lookupDomainObject(dts, vo);
									
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					elRoleUri = role.getValue();
				}

				arcFromConceptQuery = CommonUtilities.formatString("/-'{0}'[(hasPath(/-'{1}'/'{2}'/-'{3}'/'{4}')) and (hasPath(/-'{5}'/'{6}'))]",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
									 linkClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 elRoleUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri});
				
				break;
			}
		}

		IDTSQuery arcFromConceptPath = new DTSPath(arcFromConceptQuery);
		Configuration configInstance = Configuration.getInstance();
		arcFromConceptPath.setTopView(configInstance.getTopView());

		IDTSResultSet unorderedresults = new DTSResultSet(handleDTSFindFromContextNode(arcFromConceptPath, args));

		// Ordered as in handleChildren; getFrom picks the concept at the other end of each arc.
		IIndexable[] orderedResults = unorderedresults.order();
		ArrayList concepts = new ArrayList();
		if (orderedResults != null)
		{
			for (int i=0; i < orderedResults.length; i++ )
			{
				IRelationship relationship = (IRelationship)orderedResults[i];
				IXbrlDomain concept = (IXbrlDomain)relationship.getFrom();
				concepts.add(concept);
			}
		}

		return ResetableIterator.getIterator(concepts);
	}



	public static Object handleParentPredicate(String arcClassificationUri,
									String linkClassificationUri,
									IExtensionFunctionArgs args) throws CoreException
	{
		// Existence check for parents. It follows backward arcs to Concept objects with the same
		// arcrole and link-role filters as handleParent, and returns the result as a Boolean.
		Object[] parameters = args.getArguments();
		IDTS dts = args.getDTS();

		String parentFromConceptQuery = null;
		switch(parameters.length)
		{
			//  (/-arc/concept)
			case 1:
				parentFromConceptQuery = CommonUtilities.formatString("/-'{0}'/'{1}'",
						new Object[]{arcClassificationUri,
								     "domain://caldatro.com/Xbrl/Taxonomy#Concept"});

				break;

			//  (/-arc[/-arcrole]/concept)
			case 2:
			{
				String arcRoleUri = null;
				if(parameters[1] instanceof String)
				{
					arcRoleUri = (String)parameters[1];
				}
				
				if (arcRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}

				// Example with arcrole R: /-'A'[/-'…#ArcroleClassifies'/'R']/'…Taxonomy#Concept'.
				parentFromConceptQuery = CommonUtilities.formatString("/-'{0}'[/-'{1}'/'{2}']/'{3}'",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri,
									 "domain://caldatro.com/Xbrl/Taxonomy#Concept"});

				break;
			}
			//  Parent concepts over arcs filtered by link role and arcrole
			case 3:
			{
				String arcRoleUri = null;

				if(parameters[1] instanceof String)
				{
					arcRoleUri = (String)parameters[1];
				}

				if (arcRoleUri == null)
				{
					Object vo = parameters[1];
					IXbrlDomain arcRole = lookupDomainObject(dts, vo);
										
				   if(arcRole == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					arcRoleUri = arcRole.getValue();
				}

				String elRoleUri = null;
				if(parameters[2] instanceof String)
				{
					elRoleUri = (String)parameters[2];
				}
				
				if (elRoleUri == null)
				{
					Object vo = parameters[2];
					IXbrlDomain role = lookupDomainObject(dts, vo);
									
				   if(role == null)
			      {
			      	throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()});
			      }
				   
					elRoleUri = role.getValue();
				}
				
				parentFromConceptQuery = CommonUtilities.formatString("/-'{0}'[(hasPath(/-'{1}'/'{2}'/-'{3}'/'{4}')) and (hasPath(/-'{5}'/'{6}'))]/'{7}'",
						new Object[]{arcClassificationUri,
									 "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
									 linkClassificationUri,
									 "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
									 elRoleUri,
									 "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									 arcRoleUri,
									 "domain://caldatro.com/Xbrl/Taxonomy#Concept"});
				
				break;
			}
		}

		IDTSQuery parentFromConceptPath = new DTSPath(parentFromConceptQuery);
		Configuration configInstance = Configuration.getInstance();
		parentFromConceptPath.setTopView(configInstance.getTopView());

		return handleDTSFindPredicateFromContextNode(parentFromConceptPath, args);
	}
	
}
