package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.graph.src.CycleDetector;
import caldatro.xbrl.common.graph.src.DetectedCycle;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.CycleType;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Resolves XBRL 2.1 validation functions over an input set of domain objects. Each function is
 * filtered through shouldAdd, so negated queries select the objects that fail the test.
 */
public class Xbrl21FunctionUriResolver
	extends AbstractFunctionUriResolver
	implements IClassInfo, ISimpleProgressNotify, Serializable 
{
    /**
     * These paths are parsed once, when the class loads, and are shared by every call.
     */
    private static DTSPath	c_factFromInstancePath = new DTSPath(
					       c_factFromInstanceQuery);
    private static DTSPath	c_factFromLinkbaseThroughLocatorPath = new DTSPath(
					       c_factFromLinkbaseThroughLocatorQuery);
    private static DTSPath	c_locatorFromFactPath = new DTSPath(
					       c_locatorFromFactQuery);
    
    /** Reports each fact reached through a locator of the instance's internal
     * linkbase that is not a fact of that instance.
     * @param args
     * @return
     * @throws CoreException
     */
    protected Iterator locatorFactsInSameInstance(IFunctionUriResolverArgs args)
	throws CoreException
    {
	ArrayList	arrOutput = new ArrayList();
	String[]	inputArgs = args.getArgs();
	String[]	arrInputArgs = {""+inputArgs.length, "1"};
	String[]        arrArgGetName = { args.getName() };
	
	if (inputArgs == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
	
	Iterator inputSet = args.getInputSet();
	
	if (inputSet == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);   
	
	if (inputArgs.length != 0)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
	
	IDTS	dts = args.getDTS();
	
	if (dts == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
	 	
	IMemoRegistry           memoRegistry = args.getMemoRegistry();
	String                  memoUri = args.getMemoUri();
	
	boolean                 result = true;
	IXbrlDomain             compareInstance = null;
	IXbrlDomain             instance = null;
	IDTSResultSet           compareInstanceFacts;
	IDTSResultSet           instanceFacts;
	IDTSResultSet		factDifference;
	Iterator                factDifferenceEnum;
	
	final String internalLinkbaseQuery =
		"/'domain://caldatro.com/Xbrl/Linkbase#InternalLinkbase'";
	DTSPath	internalLinkbasePath = new DTSPath(internalLinkbaseQuery);
	Iterator internalLinkbases = 
		dts.find(internalLinkbasePath).getEnumerator();
	// Maps physical URI to internal linkbase so that each instance finds the linkbase stored in
	// its own document. A later linkbase with the same URI replaces an earlier one.
	HashMap	 internalLinkbaseHash = new HashMap();
	
	while (internalLinkbases.hasNext())
	{
	    IXbrlDomain	linkbase = (IXbrlDomain) internalLinkbases.next();
	    
	    internalLinkbaseHash.put(linkbase.getPhysicalUri(), linkbase);
	}
	
	while (inputSet.hasNext())
	{
	    instance = (IXbrlDomain) inputSet.next();
	    compareInstance = (IXbrlDomain) 
		internalLinkbaseHash.get(instance.getPhysicalUri());
	    
	    compareInstanceFacts = 
		dts.find(compareInstance, c_factFromLinkbaseThroughLocatorPath);
	    instanceFacts = dts.find(instance, c_factFromInstancePath);
	    // This leaves the facts reached through the internal linkbase's locators that are not
	    // facts of the instance itself. An empty difference means every locator points inside the
	    // same instance.
	    factDifference = compareInstanceFacts.subtract(instanceFacts);
	    result = (factDifference.getCount() == 0);
	    
	    // Each leftover fact raises a memo that carries the fact and its locator's xlink:label, so
	    // the message can name the offending locator.
	    if (shouldAdd(result, args.shouldNegateResults()))
	    {
		factDifferenceEnum = factDifference.getEnumerator();
		
		while (factDifferenceEnum.hasNext())
		{
		    IXbrlDomain fact = (IXbrlDomain) factDifferenceEnum.next();
		    IXbrlDomain locator = (IXbrlDomain) 
			dts.findSingle(fact, c_locatorFromFactPath);
		    String label = locator.getAttributeValue(
			"http://www.w3.org/1999/xlink", "label");
		    Object[] particles = { fact, label };
		    FlyweightErrorMemo memo = new FlyweightErrorMemo(
			memoUri, particles);
		    
		    memoRegistry.add(memo);
		}  		
	    }
	}
		
	// The output list is never filled here, so the returned iterator is always empty. Findings
	// reach the caller only through the memo registry.
	return ResetableIterator.getIterator(arrOutput);
    }
    
    /**
     * Tests whether the items in the input set were defined within the uri namespace.
     * @param args args.args should equal 1 in length and contain a uri on which to test
     * @return iterator of the domain objects from the input set that pass the test
     */    
    protected Iterator definedIn(IFunctionUriResolverArgs args)
        throws ValidationException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        // These are the particles for the argument-count memo: the actual count, then the expected
        // count.
        String[]        arrInputArgs = {""+inputArgs.length, "1"};
        String[]        arrArgGetName = { args.getName() };
    
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        if (inputArgs.length != 1)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
                
        String          uri = inputArgs[0];
        Iterator        inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        boolean         result;
        
        // The input set is reset so that a set already walked by an earlier function is read from
        // its start.
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
                        
            // This is an exact string comparison, so URIs differing only in case or a trailing
            // slash do not match.
            result = domainObject.getNamespaceUri().equals(uri);

            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }
    
    protected Iterator isNil(IFunctionUriResolverArgs args)
        throws CoreException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        String[]        arrInputArgs = {""+inputArgs.length, "0"};
        String[]        arrArgGetName = { args.getName() };
        
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        if (inputArgs.length != 0)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
                
        Iterator        inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        String          attribValue;
        boolean         result = false;
        
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            
            // The attribute is looked up by the prefix "xsi" and the local name "nil".
            attribValue = domainObject.getAttributeValue(
                "xsi", "nil");
            
            try
            {
                result = Utility.parseBoolean(attribValue, false);
            }
            catch(Exception ex)
            {
                // A value that cannot be parsed counts as not nil, so the object is selected only
                // under negation.
                result = false;
                ex.printStackTrace();
            }

            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }
    
    protected Iterator isAbsoluteUri(IFunctionUriResolverArgs args)
        throws CoreException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        String[]        arrInputArgs = {""+inputArgs.length, "1"};
        String[]        arrArgGetName = { args.getName() };
        
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        if (inputArgs.length != 1)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        
        Iterator		inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        String          attributeName = inputArgs[0];
        String          localPart = attributeName;
        String          prefix = null;
        // The argument is a QName. "xsi:href" gives prefix "xsi" and local part "href", and
        // "a:b:c" gives prefix "a:b" and local part "c". A name without a colon, or with more than
        // two colons, is used whole as the local part with a null prefix.
        String[]        splitQName = attributeName.split(":"); 
        
        if (splitQName.length == 2)
        {
            prefix = splitQName[0];
            localPart = splitQName[1];
        }
        else if (splitQName.length == 3)
        {
            prefix = splitQName[0] + ":" + splitQName[1];
            localPart = splitQName[2];
        }
        
        String          foundUri;
        boolean         result;
        
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            
            foundUri = domainObject.getAttributeValue(prefix, localPart);
            result = true;

            try
            {
                URI	uri = new URI(foundUri);
                
                result = uri.isAbsolute();
            }
            
            catch (Exception ex)
            {
                result = false;
                ex.printStackTrace();         
            }
              
            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }
    
    
    protected Iterator isRelativeUri(IFunctionUriResolverArgs args)
        throws CoreException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        String[]        arrInpuutArgs = {""+inputArgs.length, "1"};
        String[]        arrArgGetName = { args.getName() };
        
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        if (inputArgs.length != 1)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInpuutArgs);
                
        Iterator		inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        String          attributeName = inputArgs[0];
        String          localPart = attributeName;
        String          prefix = null;
        // Only the two-part form is split here. A name with two colons stays whole as the local
        // part with a null prefix.
        String[]        splitQName = attributeName.split(":"); 
        
        if (splitQName.length == 2)
        {
            prefix = splitQName[0];
            localPart = splitQName[1];
        }
        
        String          foundUri;
        boolean         result;
        
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            
            foundUri = domainObject.getAttributeValue(prefix, localPart);
            result = true;

            try
            {
                URI	uri = new URI(foundUri);
                
                result = uri.isAbsolute();
            }
            
            catch (Exception ex)
            {
                result = false;
                ex.printStackTrace();         
            }
              
            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }
    
    
    
    protected Iterator isValidUri(IFunctionUriResolverArgs args)
        throws CoreException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        String[]        arrInputArgs = {""+inputArgs.length, "1"};
        String[]        arrArgGetName = { args.getName() };
        
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        if (inputArgs.length != 1)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
                
        Iterator		inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        String          attributeName = inputArgs[0];
        String          localPart = attributeName;
        String          prefix = null;
        String[]        splitQName = attributeName.split(":"); 
        
        if (splitQName.length == 2)
        {
            prefix = splitQName[0];
            localPart = splitQName[1];
        }
        
        String          foundUri;
        boolean         result;
        
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            
            foundUri = domainObject.getAttributeValue(prefix, localPart);
            result = true;

            try
            {
                // Only parsing is checked, so relative references such as "a/b.xsd" count as valid
                // URIs too.
                new URI(foundUri);
            }
            
            catch (Exception ex)
            {
                result = false;
                ex.printStackTrace();         
            }
              
            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }
    
    protected boolean isAbsoluteUri(String foundUri)
    {
        final String    regEx = ".+:";
        String          input = foundUri;
 
        Pattern         pattern = Pattern.compile(regEx);
        Matcher         m = pattern.matcher(input);
        boolean         isStartAtZero = false;
        int             len = 0;

        if(m.find()) {
            isStartAtZero = m.start() == 0;
            len = m.end() - m.start();
        }

        if (isStartAtZero && len > 0)
            return true;
        else
            return false;   
    }
    
    protected Iterator hasInvalidCycle(IFunctionUriResolverArgs args)
	throws CoreException
    {
	ArrayList	arrOutput = new ArrayList();
	String[]	inputArgs = args.getArgs();
	String[]	arrInputArgs = {""+inputArgs.length, "1"};
	String[]        arrArgGetName = { args.getName() };
	
	if (inputArgs == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
	
	// The trace path is optional. It is used only when exactly one argument is given, and an empty
	// path disables tracing.
	String			path = "";
	
	if (inputArgs.length == 1)
	    path = inputArgs[0];
	
	IDTS	dts = args.getDTS();
	XMLTextWriter xmlOutput = null;
	
	if (path.length() > 0)
	{
	    // A failure to open or start the trace turns tracing off but leaves the cycle check
	    // running.
	    try
	    {
		xmlOutput = new XMLTextWriter(
		    new PrintStream(new FileOutputStream(path, false)));
		xmlOutput.setXmlIndenting(true, 5);
		xmlOutput.writeStartElement("CycleDetectionTrace");
		xmlOutput.writeAttribute("Date", 
		    CommonUtilities.getDateTimeNow());
		xmlOutput.writeAttribute("PhysicalUri", 
		    dts.getPrimaryLocationHandle().getPhysicalUri());
	    }
	    
	    catch(Exception ex)
	    {
		xmlOutput = null;
		ex.printStackTrace();
	    }
	}
	
	Iterator inputSet = args.getInputSet();
	
	if (inputSet == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);   
	
	dts.getPrimaryLocationHandle();
	
	if (dts == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
	
	// Arcroles whose cyclesAllowed is 'Any' are excluded here, since no cycle under them can be an
	// error.
	final String arcRoleQuery = 
	    CommonUtilities.formatString(
		"/+'{0}'/'{1}'/+'{2}'/'{3}'/-'{4}'/'{5}'[not(attr('cyclesAllowed')=='Any')]",
		new Object[] {
		    "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
		    "domain://caldatro.com/Xbrl/Linkbase#Link",
		    "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
		    "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
		    "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
		    "domain://caldatro.com/Xbrl/Taxonomy#Arcrole"
		});
	
	final String query = 
	    CommonUtilities.formatString(
		"/-'{0}'/+'relationship://caldatro.com/Xbrl/Linkbase/Relationship/#LinkContainsArc'/",
		new Object[] {
		    "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"
		});
	DTSPath	xlinktest = new DTSPath(query);
	
	final String arcQuery = 
	    CommonUtilities.formatString(
		"/+'{0}'/'{1}'/+'{2}'/'{3}'[/-'{4}'/'{5}']",
		new Object[] {
		    "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
		    "domain://caldatro.com/Xbrl/Linkbase#Link",
		    "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
		    "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
		    "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
		    "{0}"
		});
	
	IMemoRegistry           memoRegistry = args.getMemoRegistry();
	Iterator                arcs = null;
	    
	boolean			result;
	FlyweightErrorMemo	memo;
	Utility.resetIterator(inputSet);
	
	// Arcs are grouped by role URI and then by arcrole, so cycles are detected only among arcs
	// that share both.
	String[] roleUris = getUniqueRoleUris(inputSet);
	
	for (int roleIdx = 0; roleIdx < roleUris.length; roleIdx++)
	{
	    String roleUri = roleUris[roleIdx];
	    
	    final String uniqueRoleArcRoleQuery =
		CommonUtilities.formatString(
		    "/'{0}'{1}", 
		    new Object[]{roleUri, arcRoleQuery});
	    final DTSPath uniqueRoleArcRolePath = 
		new DTSPath(uniqueRoleArcRoleQuery);
	    Iterator arcRoles = 
		dts.find(uniqueRoleArcRolePath).getEnumerator();
	    
	    while (arcRoles.hasNext())
	    {
		IXbrlDomain arcRole = (IXbrlDomain) arcRoles.next();
		String arcRoleURI = null;
		
		try
		{
		    arcRoleURI = arcRole.getValue();
		}
		
		catch(Exception ex)
		{
		    ex.printStackTrace();
		}
		
		String cycleType = arcRole.getAttributeValue(null, "cyclesAllowed");
		CycleType expectedCycleType = CycleType.parse(cycleType);

		// An arcrole whose cyclesAllowed value does not parse to a known cycle type is skipped
		// without any check.
		if (expectedCycleType == null)
		    continue;
		
		final String preArcQuery = CommonUtilities.formatString(
		    arcQuery, 
		    new Object[]{arcRoleURI});
		final String uniqueRoleArcQuery =
		    CommonUtilities.formatString(
			"/'{0}'{1}", 
			new Object[]{roleUri, preArcQuery});
		final DTSPath uniqueRoleArcPath = 
		    new DTSPath(uniqueRoleArcQuery);
		arcs = 
		    dts.find(uniqueRoleArcPath).getEnumerator();
	    
		ArrayList arcCandidates = new ArrayList();
		
		Utility.resetIterator(arcs);
		
		while (arcs.hasNext())
		{
		    IXbrlDomain arc = (IXbrlDomain) arcs.next();
		    
		    // Only standard arcs are passed to the cycle detector.
		    if (!Xbrl21DomainHelper.isStandardArc(arc))
			continue;
		    
		    arcCandidates.add(arc);
		}
		
		CycleDetector cycleDetector =
		    new CycleDetector(
			dts,
			ResetableIterator.getIterator(arcCandidates),
			xmlOutput);

		Iterator detectedCycles = cycleDetector.detectCycles();

		// The trace is flushed after each detection pass, so the file already holds every finished
		// pass if a later one fails.
		if (xmlOutput != null)
		    xmlOutput.flush();
		
		result = !Utility.isEmptyEnumerator(detectedCycles);
		
		if (shouldAdd(result, args.shouldNegateResults()))
		{
		    // Resetting makes the walk start at the first cycle, whatever the emptiness test above
		    // read from this iterator.
		    Utility.resetIterator(detectedCycles);
		   
		    while (detectedCycles.hasNext())
		    {
			DetectedCycle cycle = (DetectedCycle) detectedCycles.next();
			Iterator relationships = cycle.getRelationshipList();
			// The array holds one particle per edge, each formatted as "from, to" from display
			// objects 1 and 2.
			String[] particles = 
			    new String[Utility.getEnumerationCount(relationships)];
			IRelationship edge;
			Object[] displayObjects;
			String particle;
			Utility.resetIterator(relationships);

			int i = 0;
			boolean inconsistant = false;

			while (relationships.hasNext())
			{
			    edge = (IRelationship) relationships.next();
			
			    // A cycle with any inconsistent edge is dropped whole, and no memo is raised for
			    // it, even if earlier particles were already filled.
			    if (isInconsistantEdgeInCycle(dts, edge))
			    {
				inconsistant = true;
				break;
			    }
			    
			    displayObjects = edge.getDisplayObjects();
			    particle = CommonUtilities.formatString(
				"{0}, {1}",
				new Object[] {(String) displayObjects[1], (String) displayObjects[2]});
			    particles[i] = particle;
			    i++;
			}

			if (!inconsistant)
			{
			    memo = new FlyweightErrorMemo(
				"memo://caldatro.com/Validation/Linkbase#LinkbaseGraphContainsCycle", particles);   
			    memoRegistry.add(memo);
			}			
		    }
		}
		
		// see if we should report the matter of multiple paths 
		// between 2 nodes
		if (Utility.isEmptyEnumerator(detectedCycles) &&
		    expectedCycleType == CycleType.none)
		{
		    // Multiple paths are looked for only when the arcrole forbids all cycles and none were
		    // found. A graph is therefore reported for cycles or for multiple paths under one
		    // arcrole, never both.
		    Iterator multiplePathSet = 
			cycleDetector.detectMultiplePathsBetweenNodes();
		    
		    if (xmlOutput != null)
			xmlOutput.flush();
		    
		    if (shouldAdd(
			!Utility.isEmptyEnumerator(multiplePathSet), 
			args.shouldNegateResults()))
		    {
			Utility.resetIterator(multiplePathSet);
			
			while (multiplePathSet.hasNext())
			{
			    DetectedCycle cycle = 
				(DetectedCycle) multiplePathSet.next();
			    Iterator relationships = cycle.getRelationshipList();
			    String[] particles = 
				new String[Utility.getEnumerationCount(relationships)];
			    IRelationship edge;
			    Object[] displayObjects;
			    String particle;
			    Utility.resetIterator(relationships);

			    int i = 0;
			    boolean inconsistant = false;

			    while (relationships.hasNext())
			    {
				edge = (IRelationship) relationships.next();

				if (isInconsistantEdgeInCycle(dts, edge))
				{
				    inconsistant = true;
				    break;
				}
			    
				try
				{
				    displayObjects  = edge.getDisplayObjects();
				    particle = CommonUtilities.formatString(
					"{0}, {1}",
					new Object[] {(String) displayObjects[1], (String) displayObjects[2]});
				    particles[i] = particle;
				}

				catch(Exception ex)
				{
				    ex.printStackTrace();
				}

				// The index advances even when formatting fails. The slot stays null, and later
				// edges keep their own positions in the particle array.
				i++;
			    }

			    if (!inconsistant)
			    {
				memo = new FlyweightErrorMemo(
				    "memo://caldatro.com/Validation/Linkbase#LinkbaseGraphContainsMultiplePathsBetweenNodes", 
				    particles);   
				memoRegistry.add(memo);
			    }			       
			}
		    }
		}
	    }
	}
	
	// This closes the CycleDetectionTrace root element opened when the trace was started.
	if (xmlOutput != null)
	{
	    xmlOutput.writeEndElement();
	    xmlOutput.close();
	}
	
	// The output list is never filled, so the returned iterator is always empty. Results reach the
	// caller only as memos in the registry.
	return ResetableIterator.getIterator(arrOutput);
    }
    
}
