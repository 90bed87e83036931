package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.FunctionUriResolverArgs;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Validation functions for XBRL 2.1 rules. Most return an iterator over the offending input
 * objects, while the role and arc checks report through the memo registry instead.
 */
public class Xbrl21FunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, ISimpleProgressNotify, Serializable
	{
	/**
	 * Its keys are the namespace URIs that the tuple attribute check matches against; values are
	 * not read here.
	 */
	private HashMap m_XBRLNamespaceTable = new HashMap();

	/**
	 * Goes from a role, through RoleSupports relationships, to its UsedOn elements.
	 */
	private static DTSPath s_supportsUsedOnPath = new DTSPath("/+'relationship://caldatro.com/Xbrl/Relationship#RoleSupports'/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'");

	/**
	 * Findings are reported only as memos in the registry; the returned iterator is always empty.
	 */
	public Iterator validateRoleEquivalency(IFunctionUriResolverArgs args)
	throws CoreException
	{
	if (args == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		
	ArrayList arrOutput = new ArrayList();

	IMemoRegistry memoRegistry = args.getMemoRegistry();

	String particles[] = new String[3];

	IDTS dts = args.getDTS();
	
	String arrArgGetName[] = { args.getName() };

	if (dts == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

	Iterator inputSet = args.getInputSet();
	
	if (inputSet == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

	HashMap prefixForRoleCache = new HashMap();
	IXbrlDomain role1 = null;
	IXbrlDomain role2 = null;
	IDTSResultSet usedOn1Set = null;
	IDTSResultSet usedOn2Set = null;
		
	Object ob = null;
	int k = 0;
	String[] roleUris = (String[])null;
	
	roleUris = getUniqueRoleUris(inputSet);
	// A URI matching one role only checks that role for repeated usedOn values. A URI matching
	// several roles also compares each later role against the first.
	for (k = 0 ; k < roleUris.length ; k++)
		{
		// Query for all roles in the DTS that share this role URI.
		String roleQuery = (new StringBuilder("/'")).append(roleUris[k]).append("'").toString();
		IDTSResultSet roleSet = dts.find(roleQuery);
		int count = roleSet.getCount();
		if (count < 1)
			continue;
		if (count == 1)
			{
			Iterator roleSetEnum = roleSet.getEnumerator();
			// First one.
			Utility.resetIterator(roleSetEnum);
			roleSetEnum.hasNext();
			role1 = (IXbrlDomain)roleSetEnum.next();
			// If the first match is not a Role, every other match for this URI is skipped as well.
			if (! isClassifiedBy(role1,"domain://caldatro.com/Xbrl/Taxonomy#Role"))
				continue;
			usedOn1Set = dts.find(role1,s_supportsUsedOnPath);
			checkForDuplicateUsedOn(dts,role1,usedOn1Set,prefixForRoleCache,memoRegistry);
			}
		else
			{
			Iterator roleSetEnum = roleSet.getEnumerator();
			// First one.
			Utility.resetIterator(roleSetEnum);
			roleSetEnum.hasNext();
			ob = roleSetEnum.next();

			role1 = (IXbrlDomain)ob;
			if (! isClassifiedBy(role1,"domain://caldatro.com/Xbrl/Taxonomy#Role"))
				continue;
			usedOn1Set = dts.find(role1,s_supportsUsedOnPath);
			checkForDuplicateUsedOn(dts,role1,usedOn1Set,prefixForRoleCache,memoRegistry);			
			
			while(roleSetEnum.hasNext())
				{
				ob = roleSetEnum.next();
				role2 = (IXbrlDomain)ob;
				if (! isClassifiedBy(role2,"domain://caldatro.com/Xbrl/Taxonomy#Role"))
					continue;
				usedOn2Set = dts.find(role2,s_supportsUsedOnPath);
				checkForDuplicateUsedOn(dts,role2,usedOn2Set,prefixForRoleCache,memoRegistry);
				// Each later role is compared with the first role only, never with the other later
				// roles.
				checkForUsedOnMismatch(dts,role1,usedOn1Set,role2,usedOn2Set,prefixForRoleCache,memoRegistry);
				}		
			}		
		}

	return ResetableIterator.getIterator(arrOutput);
	}

	private static DTSPath c_TaxonomyForRolePath = new DTSPath("/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole'/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'");
	/**
	 * Adds one memo for each repeat after the first occurrence, so three equal usedOn values give
	 * two memos. An empty set or a single value returns false.
	 */
	private boolean checkForDuplicateUsedOn(IDTS dts, IXbrlDomain role, IDTSResultSet usedOnSet, HashMap prefixForRoleCache, IMemoRegistry memoRegistry)
		throws CoreException
	{
	boolean duplicates = false;
	
	if (usedOnSet.getCount() == 1)
		return false;
		
	String prefix = null;
	String namespaceUri = null;
	String usedOnValue = null;
	String localPart = null;
	String usedOnUri = null;
	
	HashMap usedOnDictionary = new HashMap();
	IXbrlDomain usedOn = null;
	Iterator usedOnSetEnum = usedOnSet.getEnumerator();				

	Utility.resetIterator(usedOnSetEnum);
	while(usedOnSetEnum.hasNext())
		{
		usedOn = (IXbrlDomain)usedOnSetEnum.next();
		usedOnValue = usedOn.getValue();
		prefix = stripPrefix(usedOnValue);
		localPart = stripLocalPart(usedOnValue);
		namespaceUri = usedOn.getNamespaceForPrefix(prefix);
		// The key uses the resolved namespace rather than the prefix. "ex:a" and "e2:a" bound to
		// the same namespace therefore count as duplicates.
		usedOnUri = namespaceUri + "#" + localPart;

		if (usedOnDictionary.containsKey(usedOnUri))
			{
			// The same usedOn element occurs more than once for this role: report error.
			String particles[] = new String[2];
			particles[0] = role.getValue();
			particles[1] = usedOnUri;
			FlyweightErrorMemo memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#c_DuplicateUsedOnElementsMemoUri",particles);
			memoRegistry.add(memo);
			duplicates = true;
			continue;
			}
		
		// Only the keys of the dictionary are used.
		usedOnDictionary.put(usedOnUri,null);
		continue;
		}
	return duplicates;
	}

	/**
	 * Different set sizes are a mismatch straight away. Otherwise every usedOn of role2 must
	 * resolve to a key already recorded for role1. For example, {a,b} against {a,b} passes and
	 * {a,b} against {a,c} fails.
	 */
	private boolean checkForUsedOnMismatch(IDTS dts, IXbrlDomain role1, IDTSResultSet usedOn1Set, IXbrlDomain role2, IDTSResultSet usedOn2Set, HashMap prefixForRoleCache, IMemoRegistry memoRegistry)
		throws CoreException
	{
	String usedOnValue = null;
	String localPart = null;
	String prefix = null;
	IXbrlDomain usedOn = null;
	String uri = null;
	boolean error = false;
	Iterator usedOnSetEnum = null;
	IXbrlDomain taxonomy1 = null;
	IXbrlDomain taxonomy2 = null;
	
	// Marks a usedOn element found for both roles.
	String bothValue = "both";
	
	// If both have not same number of used-ons. this is itself an error.
	if (usedOn1Set.getCount() != usedOn2Set.getCount())
		{
		error = true;
		}
	else
		{
		taxonomy1 = (IXbrlDomain)dts.findSingle(role1, c_TaxonomyForRolePath);
		taxonomy2 = (IXbrlDomain)dts.findSingle(role2, c_TaxonomyForRolePath);

		//If both have same number of the usedOn elements, then see if they are doing the duplicate.
		HashMap usedOnValueHash = new HashMap();			
		
		usedOnSetEnum = usedOn1Set.getEnumerator();				

		Utility.resetIterator(usedOnSetEnum);
		while(usedOnSetEnum.hasNext())
			{
			usedOn = (IXbrlDomain)usedOnSetEnum.next();
			usedOnValue = usedOn.getValue();				
			prefix = stripPrefix(usedOnValue);
			localPart = stripLocalPart(usedOnValue);
			// Prefixes here are resolved against the role element, whereas the duplicate check
			// resolves them against the usedOn element.
			uri = role1.getNamespaceForPrefix(prefix) + '#' + localPart;
			usedOnValueHash.put(uri,role1);
			}
		
		usedOnSetEnum = usedOn2Set.getEnumerator();				
		Utility.resetIterator(usedOnSetEnum);
		while(usedOnSetEnum.hasNext())
			{
			usedOn = (IXbrlDomain)usedOnSetEnum.next();
			usedOnValue = usedOn.getValue();				
			prefix = stripPrefix(usedOnValue);
			localPart = stripLocalPart(usedOnValue);
			uri = role2.getNamespaceForPrefix(prefix) + '#' + localPart;
			if (usedOnValueHash.get(uri) == null)
				{
				error = true;
				break;
				}
			else
				{
				if (usedOnValueHash.get(uri) instanceof String)
					if (((String)usedOnValueHash.get(uri)).equals(bothValue))
						{
						continue;
						}
				
				if (usedOnValueHash.get(uri) == role1)
					{
					// A key seen for both roles is marked "both", so a repeat in role2's set
					// passes through the check above.
					usedOnValueHash.put(uri,bothValue);
					continue;
					}
				usedOnValueHash.put(uri,role2);
				continue;
				}
			}
		if (! error)
			error = usedOnValueHash.containsValue(role2);
		}

	// That means, they are mismatched.
	if (error)
		{
		FlyweightErrorMemo memo = null;
		String particles[] = new String[3];
		particles[0] = role1.getValue();

		{
		memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#InvalidUsedOnElements", particles);
		memoRegistry.add(memo);
		}
		}
	return error;
	}

	private String stripPrefix(String qname)
	{
	// If there is no colon, pos is -1 and substring throws StringIndexOutOfBoundsException. For
	// "xbrli:item" this returns "xbrli".
	int pos = qname.indexOf(":");
	return qname.substring(0,0 + pos);
	}

	private String stripLocalPart(String qname)
	{
	int pos = qname.indexOf(":");
	// With no colon this returns the whole string. For "xbrli:item" it returns "item".
	return qname.substring(pos + 1);
	}

	private static DTSPath s_arcsByLinkPath = new DTSPath("/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'");

	public Iterator validateDisallowedArcOverride(IFunctionUriResolverArgs args)
		throws CoreException
		{
		ArrayList arrOutput = new ArrayList();
		
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		
		String arrArgGetName[] = { args.getName() };
		
		IDTS dts = args.getDTS();
		
		if (dts == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		
		Iterator itr = args.getInputSet();
		Object ob = null;

		while (itr.hasNext())
			{
			ob = itr.next();

			// Each input must be an IXbrlDomain, because it is cast before the IRelationship test.
			// Prohibiting arcs are never reported.
			String use = ((IXbrlDomain)ob).getAttributeValue(null,"use");
			if (use != null && use.equals("prohibited"))
				continue;
			if (ob instanceof IRelationship)
				{
				ILocationHandle arcLH = null;
				if (((IXbrlDomain)ob).getDTSNode() != null)
					arcLH = ((IXbrlDomain)ob).getDTSNode().getLocationHandle();

				ILocationHandle LH = null;

				if (((IXbrlDomain)((IRelationship)ob).getTo()).getDTSNode() != null)				
					LH = ((IXbrlDomain)((IRelationship)ob).getTo()).getDTSNode().getLocationHandle();
				// Location handles are compared by reference. When both nodes are missing, both
				// handles are null and the arc is not reported.
				if (arcLH != LH)
					arrOutput.add(ob);
				}
			}
			
		return ResetableIterator.getIterator(arrOutput);
		}

	protected Iterator validateXLinkArcEquivalency(IFunctionUriResolverArgs args)
		throws CoreException
	{
	if (args == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

	/////////////////////////////////////////////////////////////////////////////////////
	//
	// VARIABLE Declaration
	//
	/////////////////////////////////////////////////////////////////////////////////////

	// Function parameter variables
	Iterator inputSet;
		
	// Output variables
	ArrayList arrOutput = new ArrayList();

	// Declare variables
	FlyweightErrorMemo memo = null;
	String particles[] = new String[3];
	Object arcVO = null;
	Object oldVO = null;
	
	// Get current DTS
	IDTS dts = args.getDTS();

	String arrArgGetName[] = { args.getName() };

	dts.getPrimaryLocationHandle();
	
	IMemoRegistry memoRegistry = args.getMemoRegistry();
	
	if (dts == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

	Iterator arcEnumerator = null;

	String fromToCombinationKey = "";
	String fromLabel = "";
	String toLabel = "";
	// Changes the shared static path, which affects every later use of s_arcsByLinkPath.
	s_arcsByLinkPath.setTopView(false);
	HashMap arcHashTable = new HashMap();
	// This map is never cleared, so an arc value object seen under an earlier link is skipped
	// under every later link.
	HashMap processedVOs = new HashMap();

	inputSet = args.getInputSet();
	Utility.resetIterator(inputSet);
	while (inputSet.hasNext())
		{
		// For every link, create a dictionary to store info on the arcs it contains.
		arcHashTable.clear();

		// Find the arcs of the link.
		arcEnumerator = dts.find((IXbrlDomain)inputSet.next(),s_arcsByLinkPath).getEnumerator();

		Utility.resetIterator(arcEnumerator);
		while (arcEnumerator.hasNext())
			{
			fromLabel = "";
			toLabel = "";
			fromToCombinationKey = "";

			IXbrlDomain arc = (IXbrlDomain)arcEnumerator.next();
			if (arc == null)
				continue;
			fromLabel = arc.getAttributeValue("http://www.w3.org/1999/xlink","from");
			toLabel = arc.getAttributeValue("http://www.w3.org/1999/xlink","to");
			// Arcs are grouped by their xlink:from and xlink:to labels. For example, from "a" and
			// to "b" give the key "a#b".
			fromToCombinationKey = fromLabel + "#" + toLabel;

			IValuedDomain arcValuedDomain = (IValuedDomain)arc;

			if (arcValuedDomain != null)
				{
				arcVO = arcValuedDomain.getValueObject();
				if (!processedVOs.containsKey(arcVO))
					{
					processedVOs.put(arcVO,null);
					oldVO = arcHashTable.get(fromToCombinationKey);
					if (oldVO == null)
						{
						arcHashTable.put(fromToCombinationKey, arcVO);
						}
					else
						{
						// The map already holds this key at this point, so a second arc with the
						// same key in the same link reaches the memo below.
						if (arcHashTable.size() == 0)
							{
							arcHashTable.put(fromToCombinationKey, fromToCombinationKey);
							continue;
							}
						else
							{
							if (!arcHashTable.containsKey(fromToCombinationKey))
								{
								arcHashTable.put(fromToCombinationKey, fromToCombinationKey);
								}
							else
								{
								particles[0] = arc.getFullName();
								particles[1] = fromLabel;
								particles[2] = toLabel;
								{
								memo = null;
								memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#DuplicateXLinkArc", particles);
								memoRegistry.add(memo);
								}
								}
							}
						}
					}
				else
					{
					// An arc whose value object was already processed is skipped.
					}
				}
			}
		}
		
	return ResetableIterator.getIterator(arrOutput);
	}
	
	protected Iterator validateTupleAttributesNotDefinedInXBRLNamespace(IFunctionUriResolverArgs args)
		throws ValidationException
		{
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		
		String arrArgGetName[] = { args.getName() };

		ArrayList arrOutput = new ArrayList();

		IDTS dts = args.getDTS();

		if (dts == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

		Iterator inputSet = args.getInputSet();
		
		if (inputSet == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

		IXbrlDomain domainObject = null;

		Iterator attributeItr = null;

		Object aItr = null;

		String attributeName = null;

		String attributeNS = null;

		String[] splitQName = null;

		String prefix = null;

		String localPart = null;		
		
		Utility.resetIterator(inputSet);
		while (inputSet.hasNext())
			{
			domainObject = (IXbrlDomain)inputSet.next();
			if (domainObject == null)
				continue;
			
			attributeItr = domainObject.getAttributes();
			while(attributeItr.hasNext())
				{
				aItr = attributeItr.next();
				attributeName = ((Map.Entry)aItr).getKey().toString();
				((Map.Entry)aItr).getValue().toString();
				// "ex:foo" gives prefix "ex" and local part "foo". "x:y:z" gives prefix "x:y" and
				// local part "z". An unprefixed name gives a single part and is ignored.
				splitQName = attributeName.split(":");
				prefix = null;
				localPart = null;
				if (splitQName.length == 2 )
				{
					prefix = splitQName[0];
					localPart = splitQName[1];
				} else if (splitQName.length == 3)
				{
					prefix = splitQName[0] + ":" + splitQName[1];
					localPart = splitQName[2];
				}			
		
				// Attributes whose local part is "id" are exempt in any namespace.
				if ( (prefix != null) &&  (! localPart.equals("id") ) )
					{
					attributeNS = domainObject.getNamespaceForPrefix(prefix);
					if (m_XBRLNamespaceTable.containsKey(attributeNS))
						{
						// The element is added once per matching attribute, so it can appear in
						// the output more than once.
						arrOutput.add(domainObject);
						}
					}
				}
			}

			// Normal return.
			return ResetableIterator.getIterator(arrOutput);
		}

	private static DTSPath c_factsForConceptPath = new DTSPath("/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'/'domain://caldatro.com/Xbrl/Instance#Fact'");

	protected Iterator validateFactHasOneMeasurement(IFunctionUriResolverArgs args)
		throws CoreException
	{
	// Check parameters
	if (args == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

	IDTS dts = args.getDTS();

	String arrArgGetName[] = { args.getName() };

	if (dts == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

	Iterator inputSet = args.getInputSet();
		
	if (inputSet == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
	
	String[] inputArgs = args.getArgs();

	if (inputArgs == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

	// Holds the actual argument count and the expected count of 1, used as particles for the memo.
	String[] arrInputArgs = { (new Integer(inputArgs.length)).toString(),"1" };

	if (inputArgs.length != 1 )
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

	String option = inputArgs[0];
	// The option is matched without regard to case. It is only checked once a measure resolves to
	// the instance namespace, and any value other than "shares" or "pure" then throws.
	option = option.toLowerCase();	
	ArrayList arrOutput = new ArrayList();
	
	IXbrlDomain factDO = null;

	Iterator measureEnumerator = null;
	IXbrlDomain measureDO = null;
	
	Iterator enumeratorNS = null;
	Iterator enumeratorLocalPart = null;

	int measure = 0;

	Utility.resetIterator(inputSet);
	while (inputSet.hasNext())
		{
		measure = 0;
		factDO = (IXbrlDomain)inputSet.next();
		if (factDO == null)
			continue;

		measureEnumerator = dts.find(factDO, c_factMeasurePath).getEnumerator();
		Utility.resetIterator(measureEnumerator);
		while (measureEnumerator.hasNext())
			{
			measureDO = (IXbrlDomain)measureEnumerator.next();
			if (measureDO == null)
				continue;

			inputArgs = args.getArgs();
				
			((FunctionUriResolverArgs)args).setInputSet(measureEnumerator);
			((FunctionUriResolverArgs)args).setArgs(new String[]{ "http://www.xbrl.org/2003/instance" });

			// Keeps only measures whose prefix resolves to the XBRL 2003 instance namespace. Other
			// measures are not counted.
			enumeratorNS = namespacePrefixInValueResolvesTo(args);				
			if (!enumeratorNS.hasNext())
				continue;

			((FunctionUriResolverArgs)args).setInputSet(enumeratorNS);
					
			if (option.equals("shares"))
				{
				((FunctionUriResolverArgs)args).setArgs(new String[]{ "shares" });
				}
			else
			if (option.equals("pure"))
				{
				((FunctionUriResolverArgs)args).setArgs(new String[]{ "pure" });
				}
			else
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

			enumeratorLocalPart = hasLocalPartInValue(args);
				
			// Count the matching measures
			Utility.resetIterator(enumeratorLocalPart);
			while (enumeratorLocalPart.hasNext())
				{
				// This counts the measures that hasLocalPartInValue returns for the chosen local
				// part ("shares" or "pure").
				measure++;
				enumeratorLocalPart.next();
				}

				// The fact does not have exactly one matching measure.
				if (measure != 1)
				{
					arrOutput.add(factDO);
				}
			}
		}
	return ResetableIterator.getIterator(arrOutput);
	}

	protected Iterator validateRequiresElementFacts(IFunctionUriResolverArgs args)
		throws CoreException
	{
	if (args == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

	IDTS dts = args.getDTS();

	String arrArgGetName[] = { args.getName() };

	if (dts == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
	
	ArrayList arrOutput = new ArrayList();
	Iterator arcIterator = args.getInputSet();

	if (arcIterator == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

	Iterator fromFactEnumerator = null;
	
	Utility.resetIterator(arcIterator);

	IXbrlDomain toConceptDO = null;

	IXbrlDomain fromConceptDO = null;

	Iterator toFactEnumerator = null;	

	Object objArc = null;
	
	// Every input must be an IRelationship. An arc is reported when its source concept has at
	// least one fact but its target concept has none.
	while (arcIterator.hasNext())
		{
		objArc = arcIterator.next();
		// Ignore the arc if there are no facts for from concept.
		
		fromConceptDO = (IXbrlDomain)((IRelationship)objArc).getFrom();
		
		// Get all the facts for this concept.
		fromFactEnumerator = dts.find(fromConceptDO, c_factsForConceptPath).getEnumerator();
		Utility.resetIterator(fromFactEnumerator);
		if (!fromFactEnumerator.hasNext())
			continue;

		// Get the To of the arc.
		toConceptDO = (IXbrlDomain)((IRelationship)objArc).getTo();
		// Get all the facts for this concept.
		toFactEnumerator = dts.find(toConceptDO, c_factsForConceptPath).getEnumerator();

		Utility.resetIterator(toFactEnumerator);
	
		if (!toFactEnumerator.hasNext())
			arrOutput.add(objArc);
	 	}
		
	return ResetableIterator.getIterator(arrOutput);
	}

	
}
