/*
 * Runs XML Schema checks over an XBRL DTS, selected by name through executeMethod, which
 * dispatches to one check per registered name. validateInstance and validateSchema pass documents
 * to a Xerces-backed ISchemaValidator and report problems only through the memo registry supplied
 * in the arguments. The other checks walk every schema node found from the entry node and take its
 * Xerces SchemaGrammar. They look up each concept's element declaration by the local name after
 * '#' in its full name, and return the offending concepts, or their tuples for anonymous
 * definitions. The concepts come from the input set, or from all tuple concepts in the DTS for
 * validateMixedAttribute. The remaining methods answer registry queries with fixed metadata.
 */
package caldatro.xbrl.validation.resolver.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.xerces.impl.xs.SchemaGrammar;
import org.apache.xerces.impl.xs.XSAttributeGroupDecl;
import org.apache.xerces.impl.xs.XSComplexTypeDecl;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSSimpleTypeDefinition;
import org.apache.xerces.xs.XSTerm;
import org.apache.xerces.xs.XSTypeDefinition;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.registry.src.PropertyInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.ISchemaValidator;
import caldatro.xbrl.common.xml.xerces.src.XercesSchemaValidator;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * <B>XmlFunctionUriResolver </B> <BR>
 * Method to validate various constraint of instance as well as schema. Use external xerces validator for XSD validation
 */
public class XmlFunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, Serializable
{
    /**
     * DTS path query that goes from a concept along ConceptSpecifiesDatatype to its Datatype.
     */
    private static String datatypeFromConcept = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'";
    /**
     * DTS path query that goes from a tuple along TupleContainsConcept to each contained Concept,
     * and then along ConceptSpecifiesDatatype to that concept's Datatype.
     */
    private static String datatypeFromTupleConcept = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TupleContainsConcept'/'domain://caldatro.com/Xbrl/Taxonomy#Concept'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'";
    /**
     * These compositor codes have the same values as Xerces XSModelGroup's COMPOSITOR_ALL (3),
     * COMPOSITOR_CHOICE (2) and COMPOSITOR_SEQUENCE (1). The content-type codes below match
     * XSComplexTypeDefinition's CONTENTTYPE_EMPTY through CONTENTTYPE_MIXED (0 to 3).
     * c_complexType and c_simpleType match XSTypeDefinition's COMPLEX_TYPE (15) and SIMPLE_TYPE
     * (16). They can therefore be compared directly with values returned by Xerces.
     */
    public final short COMPOSITOR_ALL  = 0x03;
    //----------------------------------------------------------------------------------------
    public final short COMPOSITOR_CHOICE = 0x02;
    //----------------------------------------------------------------------------------------
    public final short COMPOSITOR_SEQUENCE = 0x01;
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public final int c_contentTypeEmpty = 0;
	//----------------------------------------------------------------------------------------
	public final int c_contentTypeSimple = 1;
	//----------------------------------------------------------------------------------------
	public final int c_contentTypeElement = 2;
	//----------------------------------------------------------------------------------------
	public final int c_contentTypeMixed = 3;
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public final int c_complexType = 15;
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public final int c_simpleType = 16;
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
    public final String c_validateInstance = "validateinstance";
    //----------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------
    public final String c_validateSchema = "validateschema";
    /**
     * The remaining method names are private but are registered in the constructor, so callers
     * select these checks by the same literal strings.
     */
    private final String c_validateMixedAttribute = "validatemixedattribute";
    private final String c_validateAnonymousDefinition = "validateanonymousdefinition";
    private final String c_validateComplexContent = "validatecomplexcontent";
    private final String c_validateUseOfAllCompositorOnTuples = "validateuseofallcompositorontuples";
	private final String c_validateIDAttribute = "validateidattribute";
    //----------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------
    private final String c_logicalUri = "XmlResolver";
    //----------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------
    private final String c_uri = "umbmatrix.xbrl.validation.resolvers.src.XmlFunctionUriResolver";
    //----------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------
    private final String c_author = "Example Vendor";
    //----------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------
    private final String c_description = "XML validation functions";
    //----------------------------------------------------------------------------------------
    
    //----------------------------------------------------------------------------------------
    private final String c_version = "1.0";
    //----------------------------------------------------------------------------------------
    
	//----------------------------------------------------------------------------------------
	public XmlFunctionUriResolver()
    {
     // Each name registered here must equal, with the same case, a name that executeMethod
     // compares against. A name registered without a matching branch there makes executeMethod
     // return null.
     registerMethod(c_validateInstance);
     registerMethod(c_validateSchema);
     registerMethod(c_validateMixedAttribute);
     registerMethod(c_validateComplexContent);
     registerMethod(c_validateAnonymousDefinition);
     registerMethod(c_validateUseOfAllCompositorOnTuples);
     registerMethod(c_validateIDAttribute);
    }
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public Iterator executeMethod(IFunctionUriResolverArgs args) throws CoreException
	{
		// A null args is rejected before args.getName() is read, which is the first use of args in
		// the dispatch.
		if(args==null)
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
 		// Dispatch uses exact, case-sensitive string equality. A name that matches none of the
 		// branches leaves outputSet null, and null is returned.
 		String name= args.getName();
        Iterator outputSet= null;
        if(name.equals(c_validateInstance))
			outputSet= validateInstance(args);
        else if(name.equals(c_validateSchema))
			outputSet= validateSchema(args);
		else if(name.equals(c_validateMixedAttribute))
			outputSet= validateMixedAttribute(args);
		else if(name.equals(c_validateComplexContent))
			outputSet= validateComplexContent(args);
		else if(name.equals(c_validateAnonymousDefinition))
		{
			// Only this check has its exceptions caught here. The stack trace is printed,
			// outputSet stays null, and the caller gets null. Exceptions from the other checks
			// propagate to the caller.
			try
			{
				outputSet= validateAnonymousDefinition(args);
			}
			catch (Exception e)
            {
                e.printStackTrace();
            }
		}
		else if(name.equals(c_validateUseOfAllCompositorOnTuples))
			outputSet= validateUseOfAllCompositorOnTuples(args);
		else if(name.equals(c_validateIDAttribute))
			outputSet= validateIDAttribute(args);
        // The result is the iterator returned by the selected check: findings for the rule checks,
        // and an empty iterator for the two validator-based checks.
        return outputSet;
    }
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	/**
	  Execute method to validate instance document and linkbases against the schema.
	  @param args Arguments passed to the method, none are expected
	  @return Empty iterator; validation errors are added to the memo registry
    */ 
    protected Iterator validateInstance(IFunctionUriResolverArgs args) throws CoreException 
    {
    	ArrayList arrOutput= new ArrayList();
    	String[] inputArgs = args.getArgs();
		// The particles hold the actual argument count and the expected count. For example, two
		// arguments give {"2","0"}, which fills the InvalidNumberOfArgs memo.
		String[] arrInputArg={inputArgs.length+"","0"};
        if(inputArgs==null)
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs");
    	if(inputArgs.length!=0)
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs",arrInputArg);
    	IDTS dts= args.getDTS();
        // A new validator is created for each call, and it writes into the caller's memo registry,
        // so findings from this call are added to that shared registry.
        ISchemaValidator  validator= new XercesSchemaValidator();
        validator.setMemoRegistry(args.getMemoRegistry());
        try
        {
			// The entry node is validated against its schema only when it is an instance document.
			// The linkbase pass below runs whatever the entry node's type.
			if(dts.getEntryNode().getLocationHandle().getLocationHandleType() == LocationHandleType.c_Instance)
				validator.validateInstanceAgainstSchema(dts,dts.getEntryNode());
		}
		catch(CoreException e)
		{
			// A CoreException from the entry instance is recorded as a FlyweightErrorMemo that has
			// the same memo URI and particles. The linkbase pass below adds its CoreExceptions to
			// the registry directly.
			Object[] particles=e.getParticles();
			FlyweightErrorMemo ex=null;
			ex=new FlyweightErrorMemo(e.getMemoURI(),particles);
			validator.getMemoRegistry().add(ex,this);
		}
		catch(Exception e)
		{
			// Any other exception is wrapped in an ErrorInXmlValidation memo that names the entry
			// node's physical URI.
			addValidationMemo(validator, dts.getEntryNode(), e);
		}
		IDTSNode lastDtsNode = null;
		Iterator linkbaseDtsNodes = null;
		// Each linkbase is validated in its own try, so an exception from one linkbase is recorded
		// and the later linkbases are still validated.
		try
		{
			// When getLinkbases returns null, no linkbase is validated and only the entry-node
			// result stands.
			IDTSResultSet linkbaseDtsNodeSet=dts.getLinkbases();
			if(linkbaseDtsNodeSet!=null)
			{
				linkbaseDtsNodes = linkbaseDtsNodeSet.getEnumerator();
				while(linkbaseDtsNodes.hasNext())
				{
					// lastDtsNode is set before validation starts, so the outer catch can name the
					// linkbase in progress if the iteration itself fails.
					lastDtsNode = (IDTSNode)linkbaseDtsNodes.next();
					try
					{
						validator.validateInstanceAgainstSchema(dts,lastDtsNode);
					}
					catch(CoreException ce)
					{
						validator.getMemoRegistry().add(ce,this);
					}
					catch(Exception e)
					{
						addValidationMemo(validator, lastDtsNode, e);
					}
            	}
			}
		}
		catch(CoreException ce)
		{
			validator.getMemoRegistry().add(ce,this);
		}
		catch(Exception e)
		{
			// A linkbase whose validation fails is recorded inside the loop; this catch gets the
			// rest, such as a failure to get or walk the linkbase list. lastDtsNode is the last
			// linkbase taken from the list, and its URI goes into the memo.
			addValidationMemo(validator, lastDtsNode, e);
		}
		return ResetableIterator.getIterator(arrOutput);
	}

	/**
	 * Records e, wrapped in an ErrorInXmlValidation memo whose particle is the node's physical
	 * URI, in the validator's memo registry.
	 */
	private void addValidationMemo(ISchemaValidator validator, IDTSNode node, Exception e) throws FormatterException
	{
		Object[] particles=new Object[1];
		// The particle is the node's physical URI, so the memo names the document that failed.
		particles[0]=node.getLocationHandle().getPhysicalUri();
		CoreException ex=new CoreException("memo://caldatro.com/Xbrl/LocationController/LocationController/#ErrorInXmlValidation",particles);
		// The original exception is attached as the inner exception, so its cause stays available
		// from the recorded memo.
		ex.setInnerException(e);
		validator.getMemoRegistry().add(ex,this);
	}
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	/**
	  Execute method to validate the entry taxonomy schema on its own.
	  @param args Arguments passed to the method, none are expected
	  @return Empty iterator; validation errors are added to the memo registry
    */ 
    protected Iterator validateSchema(IFunctionUriResolverArgs args) throws CoreException 
    {
        ArrayList arrOutput= new ArrayList();

        String[] inputArgs = args.getArgs();
        // This builds the same count particles as validateInstance. For example, one argument
        // gives {"1","0"}.
        String[] arrInputArgs={inputArgs.length+"","0"};
        if(inputArgs==null)
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs");
        else if(inputArgs.length!=0)
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs",arrInputArgs);

        IDTS dts= args.getDTS();
        IDTSNode dtsNode = dts.getEntryNode(); 
        // Only a taxonomy entry node is validated on its own. For any other entry node, such as an
        // instance, nothing is validated and an empty iterator is returned.
        if(dtsNode.isTaxonomy())
        {
            ISchemaValidator  validator= new XercesSchemaValidator();
            validator.setMemoRegistry(args.getMemoRegistry());
            // validateStandAloneSchema reports its findings through the memo registry set on the
            // validator just above, not through the returned iterator.
            validator.validateStandAloneSchema(dts,dtsNode);
        }
        return ResetableIterator.getIterator(arrOutput);
    }

    protected Iterator validateAnonymousDefinition(IFunctionUriResolverArgs args) throws CoreException 
    {
       	// The particle array carries the check's own name into the DtsNotDefined and
       	// InputSetNotDefined memos.
       	String[] arrGetName={args.getName()};
       	if (args==null)	
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
    	ArrayList arrOutput= new ArrayList();
    	IDTS dts = args.getDTS();
    	if(dts==null)
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrGetName);
    	Iterator inputSet= args.getInputSet();
    	if(inputSet== null)
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrGetName);
    	
    	// Query used to find the tuple that contains a concept, by following a
    	// TupleContainsConcept relationship to a TupleConcept.
    	String queryString = "/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TupleContainsConcept'/'domain://caldatro.com/Xbrl/Taxonomy#TupleConcept'";
    	DTSPath dtsPath = new DTSPath(queryString);
    	IXbrlDomain    tupleDO = null;
    	String MSname="";
        IDTSNode dtsNode = dts.getEntryNode();
		// Every DTS node found from the entry node is filtered down to schema nodes. Each schema's
		// grammar is then searched for the input concepts.
		IDTSResultSet resultSet = DTSDiscoverer.findAllDtsNodes(dtsNode).filterUri("domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode");
		Iterator resultSetEnum = resultSet.getEnumerator();
		// The enumerator is rewound before it is walked, so iteration starts at the first schema
		// node even if the enumerator was advanced earlier.
		Utility.resetIterator(resultSetEnum);
		while(resultSetEnum.hasNext())
		{
			IDTSNode schemaNode = (IDTSNode)resultSetEnum.next();
			// A schema node whose grammar is null is skipped.
			SchemaGrammar schemaGrammar = (SchemaGrammar)schemaNode.getGrammar(dts);
			if(schemaGrammar!=null)
			{
				MSname="";
				int pos = -1;
				Object obj=null;
				// The same input iterator is walked once for each grammar. Without this rewind,
				// only the first grammar would see any concepts and the later ones would find it
				// already exhausted.
				Utility.resetIterator(inputSet);
				while(inputSet.hasNext())
				{
					obj = inputSet.next();
					// The full name has the form namespace#localName. For example, "ns#Assets"
					// gives pos 2, namespace "ns" and local name "Assets".
					MSname= ((IXbrlDomain) obj).getFullName();
					pos = -1;
					// A null full name, or one without '#', leaves pos at -1, and the concept is
					// not checked against this grammar.
					if(MSname!=null)
						pos= MSname.indexOf("#");
					// Only the grammar of the concept's own namespace is searched; the others
					// never declare it.
					if(pos>-1 && MSname.substring(0, pos).equals(schemaGrammar.getTargetNamespace()))
					{
						// Only global element declarations are looked up. A concept with no global
						// declaration under its local name in its own namespace's grammar is
						// reported.
						XSElementDecl global = schemaGrammar.getGlobalElementDecl(MSname.substring(pos+1));
						if(global==null)
						{
							// The concept's containing tuple is looked up with the
							// TupleContainsConcept query.
							tupleDO = ((IXbrlDomain) dts.findSingle((IXbrlDomain) obj, dtsPath));
							if(tupleDO==null)
							{
								// When no containing tuple is found, the concept itself is
								// reported.
								arrOutput.add(obj);
							}
							else
							{
								// When a containing tuple is found, the tuple is reported instead
								// of the concept. The contains check adds each tuple only once,
								// even when several of its concepts fail.
								if(arrOutput.contains(tupleDO)==false)
									arrOutput.add(tupleDO);
							}
						}
					}
				}
			}
		}
        // The result holds the failing concepts and tuples in the order they were first found.
        return ResetableIterator.getIterator(arrOutput);
    }
    
    protected Iterator validateComplexContent(IFunctionUriResolverArgs args) throws CoreException 
    {
        // The particle array carries the check's own name into the DtsNotDefined and
        // InputSetNotDefined memos.
        String[] arrArgGetName={args.getName()};
        if (args==null) 
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
    	ArrayList arrOutput= new ArrayList();
    	IDTS dts = args.getDTS();
    	if(dts==null)
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined"  ,arrArgGetName);
		Iterator inputSet = args.getInputSet();
		if(inputSet== null)
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
    	String MSname="";
        IDTSNode dtsNode = dts.getEntryNode();
		IDTSResultSet resultSet = DTSDiscoverer.findAllDtsNodes(dtsNode).filterUri("domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode");
		Iterator resultSetEnum = resultSet.getEnumerator();
		// The enumerator is rewound so that every schema node is visited from the first one.
		Utility.resetIterator(resultSetEnum);
		while(resultSetEnum.hasNext())
		{
			IDTSNode schemaNode = (IDTSNode)resultSetEnum.next();
			SchemaGrammar schemaGrammar = (SchemaGrammar)schemaNode.getGrammar(dts);
			if(schemaGrammar!=null)
			{
				MSname="";
				int pos = -1;
				Object o = null;
				// The shared input iterator is rewound for each grammar, so every grammar sees all
				// input concepts.
				Utility.resetIterator(inputSet);
				while(inputSet.hasNext())
				{
					o = inputSet.next();
					MSname = ((IXbrlDomain) o).getFullName();
					pos = -1;
					if(MSname!=null)
						pos= MSname.indexOf("#");
					// Unlike validateAnonymousDefinition, this lookup does not compare the
					// grammar's target namespace with the concept's namespace. The declaration is
					// found by local name alone.
					if(pos>-1 && schemaGrammar.getElementDeclaration(MSname.substring(pos+1))!=null)
					{
						XSElementDeclaration element = schemaGrammar.getElementDeclaration(MSname.substring(pos+1));
						XSTypeDefinition atype = element.getTypeDefinition();
						// Only complex types are checked. A simple-typed concept has category 16,
						// fails the test below, and is never reported.
						short definationType = atype.getTypeCategory();
						// Reports complex types with empty, element-only or mixed content, meaning
						// any complex type whose content is not simple, but fractionItemType and its
						// restrictions, which XBRL 2.1 allows.
						if(definationType==c_complexType && ((XSComplexTypeDecl)atype).getContentType()!=c_contentTypeSimple
								&& !atype.derivedFrom("http://www.xbrl.org/2003/instance", "fractionItemType", XSConstants.DERIVATION_RESTRICTION))
						{
							// A concept is added once for each grammar in which its local name
							// resolves to a failing type.
							arrOutput.add(o);
						}
					}
				}
			}
		}
    	
		return ResetableIterator.getIterator(arrOutput);
	}

    
    protected Iterator validateMixedAttribute(IFunctionUriResolverArgs args) throws CoreException 
    {
        // The particle array carries the check's own name into the DtsNotDefined memo.
        String[] arrArgGetName={args.getName()};
        if(args==null) 
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
    	ArrayList arrOutput = new ArrayList();
    	IDTS dts= args.getDTS();
    	if(dts==null)
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined"  ,arrArgGetName);
        IDTSNode dtsNode = dts.getEntryNode();
		IDTSResultSet resultSet = DTSDiscoverer.findAllDtsNodes(dtsNode).filterUri("domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode");
		Iterator resultSetEnum = resultSet.getEnumerator();
		Utility.resetIterator(resultSetEnum);
		while(resultSetEnum.hasNext())
		{
			IDTSNode schemaNode = (IDTSNode)resultSetEnum.next();
			SchemaGrammar schemaGrammar = (SchemaGrammar)schemaNode.getGrammar(dts);
			if(schemaGrammar!=null)
			{
				String MSname="";
				int pos = -1;
				Object o = null;
				// This check ignores the input set and queries the DTS for all TupleConcept
				// objects. The query runs again for each grammar that is not null.
				IDTSResultSet inputSet = dts.find("/'domain://caldatro.com/Xbrl/Taxonomy#TupleConcept'");
			    Iterator inputSetEnum = inputSet.getEnumerator();
				Utility.resetIterator(inputSetEnum);
				while(inputSetEnum.hasNext())
				{
					o = inputSetEnum.next();
					MSname = ( (IXbrlDomain) o).getFullName();
					pos = -1;
					if(MSname!=null)
						pos= MSname.indexOf("#");
					// The element is found by local name in the current grammar, without a
					// namespace comparison.
					if(pos>-1 && schemaGrammar.getElementDeclaration(MSname.substring(pos+1))!=null)
					{
						XSElementDeclaration element = schemaGrammar.getElementDeclaration(MSname.substring(pos+1));
						XSTypeDefinition atype = element.getTypeDefinition();
						short definationType = atype.getTypeCategory();
						if(definationType==c_complexType)
						{
							// Only complex types with mixed content (code 3) are reported. Empty,
							// simple and element-only content are accepted.
							if(((XSComplexTypeDecl)atype).getContentType()==c_contentTypeMixed)
								arrOutput.add(o);
						}
					}
				}
			}
		}
    	return ResetableIterator.getIterator(arrOutput);
	}
    
	protected Iterator validateIDAttribute(IFunctionUriResolverArgs args) throws CoreException
	{
		// The particle array carries the check's own name into the DtsNotDefined and
		// InputSetNotDefined memos.
		String[] arrArgGetName = {args.getName()};
		if(args==null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		IDTS dts = args.getDTS();
		if(dts==null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined"  ,arrArgGetName);
		Iterator inputSet = args.getInputSet();
		if(inputSet== null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
		ArrayList arrOutput= new ArrayList();
		IDTSNode dtsNode = dts.getEntryNode();
		IDTSResultSet resultSet = DTSDiscoverer.findAllDtsNodes(dtsNode).filterUri("domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode");
		Iterator resultSetEnum = resultSet.getEnumerator();
		Utility.resetIterator(resultSetEnum);
		while(resultSetEnum.hasNext())
		{
			IDTSNode schemaNode = (IDTSNode)resultSetEnum.next();
			SchemaGrammar schemaGrammar = (SchemaGrammar)schemaNode.getGrammar(dts);
			if(schemaGrammar!=null)
			{
				Object ob=null;
				// The shared input iterator is rewound for each grammar, so every grammar sees all
				// input concepts.
				Utility.resetIterator(inputSet);
				while(inputSet.hasNext())
				{
					ob = inputSet.next();
					String fullName = ((IXbrlDomain)ob).getFullName();
					int hashPosition = -1;
					if(fullName!=null)
						hashPosition= fullName.indexOf("#");
					// A concept whose full name is null or has no '#' has no local name to look
					// up, so it is skipped.
					if(hashPosition<0)
					{
						continue;
					}
					String elementDeclaration = fullName.substring(hashPosition+1);
					XSElementDeclaration element = schemaGrammar.getElementDeclaration(elementDeclaration);
					// A local name that this grammar does not declare is skipped. Another grammar
					// may still declare it.
					if(element==null)
					{
						continue;
					}
					XSTypeDefinition atype = element.getTypeDefinition();
					short definitionType = atype.getTypeCategory();
					// Only complex types are checked for an id attribute. Simple-typed concepts
					// are never reported.
					if(definitionType==c_complexType)
					{
						// idBroken starts as true, so a complex type with no attribute uses at all
						// is reported. The flag is cleared only when a correct id attribute is
						// found.
						boolean idBroken = true;
						XSAttributeGroupDecl   xsAttributeGroupDecl    =  ((XSComplexTypeDecl)atype).getAttrGrp();
						XSObjectList           attributeUses           =  xsAttributeGroupDecl.getAttributeUses();
						// The attribute uses are read from the complex type's attribute group,
						// which includes the uses that Xerces has gathered for the type.
						int	 auLength = attributeUses.getLength();
						for (int i = 0; i < auLength; i++) 
						{
								XSAttributeUse aUse = 
									(XSAttributeUse) attributeUses.item(i);
								if (aUse == null) 
								{
									continue;
								}
								// attribute type ...
								XSSimpleTypeDefinition typeDefinition=aUse.getAttrDeclaration().getTypeDefinition()  ;
								// typeDefinition is declared as XSSimpleTypeDefinition, so this
								// test is true only when the attribute has a non-null type.
								if(typeDefinition instanceof XSSimpleTypeDefinition){
									XSSimpleTypeDefinition auSimpleType = typeDefinition;
									XSAttributeDeclaration aDecl = aUse.getAttrDeclaration();
									String name = aDecl.getName();
									String ns = aDecl.getNamespace();
									// An attribute counts as the id attribute only if it has no
									// namespace and is named exactly "id". A namespaced "id"
									// attribute does not count.
									boolean isNamedId = ns == null && name!=null && name.equals("id");
									boolean isIdType = auSimpleType.getBuiltInKind() == XSConstants.ID_DT;
									// The first attribute that is named id or is typed xs:ID
									// decides the result, and attributes that are neither are
									// passed over. For example, (code:string, id:ID) skips code
									// and passes on id, so the concept is not reported. (ref:ID,
									// id:ID) stops at ref, so the concept is reported.
									if(isNamedId && isIdType){
										idBroken = false;
										break;
									}else if(isNamedId && !isIdType){
										break;
									}else if(!isNamedId && isIdType){
										break;
									}
								}
						}
						// A type is reported when no attribute matched, or when the first matching
						// attribute had the id name or the ID type but not both.
						if(idBroken){
							arrOutput.add(ob);
						}
					}					
				} 
			}
		}
		return ResetableIterator.getIterator(arrOutput);
	}    
	
	protected Iterator validateUseOfAllCompositorOnTuples(IFunctionUriResolverArgs args) throws CoreException
	{
		// The particle array carries the check's own name into the DtsNotDefined and
		// InputSetNotDefined memos.
		String[] arrArgGetName={args.getName()};
		if(args==null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		IDTS dts = args.getDTS();
		if(dts==null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined"  ,arrArgGetName);
		ArrayList arrOutput= new ArrayList();
		Iterator inputSet = args.getInputSet();
		if(inputSet== null)
    		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
		IXbrlDomain domainObject;
		String MSname="";
        IDTSNode dtsNode = dts.getEntryNode();
		IDTSResultSet resultSet = DTSDiscoverer.findAllDtsNodes(dtsNode).filterUri("domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode");
		Iterator resultSetEnum = resultSet.getEnumerator();
		Utility.resetIterator(resultSetEnum);
		while(resultSetEnum.hasNext())
		{
			IDTSNode schemaNode = (IDTSNode)resultSetEnum.next();
			SchemaGrammar schemaGrammar = (SchemaGrammar)schemaNode.getGrammar(dts);
			if(schemaGrammar!=null)
			{
				MSname="";
				int pos = -1;
				// The shared input iterator is rewound for each grammar, so every grammar sees all
				// input concepts.
				Utility.resetIterator(inputSet);
				while(inputSet.hasNext())
				{
					domainObject = (IXbrlDomain)inputSet.next();
					// Null entries in the input set are skipped.
					if(domainObject!=null)
					{
						MSname = domainObject.getFullName();
						pos = -1;
						if(MSname!=null)
							pos= MSname.indexOf("#");
						// The element is found by local name in the current grammar, without a
						// namespace comparison.
						if(pos>-1 && schemaGrammar.getElementDeclaration(MSname.substring(pos+1))!=null)
						{
							XSElementDeclaration element = schemaGrammar.getElementDeclaration(MSname.substring(pos+1));
							XSTypeDefinition atype = element.getTypeDefinition();
							short definitionType = atype.getTypeCategory();
							if(definitionType==c_complexType)
							{
								// Any exception in this block is caught and the concept is
								// skipped. This includes the case where the type has no particle
								// and the case where the particle's term is not a model group,
								// which makes the cast throw.
								try
								{
									XSParticle		xsParticle				= ((XSComplexTypeDecl)atype).getParticle();
									XSTerm 			xsTerm  		  		= xsParticle.getTerm();
									short compositor=((XSModelGroup)xsTerm).getCompositor();
									// Only the top-level model group's compositor is compared. An
									// all group nested inside a sequence or choice is not detected
									// here.
									if(compositor==COMPOSITOR_ALL)
									{
										arrOutput.add(domainObject);
									}
								}
								catch(Exception rex){}
							}
						}
					}
				}
			}
		}
		// The result holds the concepts whose complex type uses the all compositor at its top
		// level.
		return ResetableIterator.getIterator(arrOutput);
	}
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public String getRegistryVersion()
	{		
		// The version string reported to the registry.
		return c_version;
	}
	//----------------------------------------------------------------------------------------
	
	//----------------------------------------------------------------------------------------
	public String getRegistryUri() 
	{		
		// The registry URI is the fixed c_uri string.
		return c_uri;
	}
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public String getRegistryAuthor()
	{
		return c_author;
	}
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public boolean getRegistryActivateFlag()
	{
		// This resolver always reports itself as active.
		return true;
	}
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public String getRegistryLogicalUri()
	{
		// The logical URI reported to the registry.
		return c_logicalUri;
	}
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public Iterator getRegistryProperties()
	{
		// A new empty map is created on each call, so the returned iterator has no entries.
		return new HashMap().entrySet().iterator();
	}
	//----------------------------------------------------------------------------------------
	
	//----------------------------------------------------------------------------------------
	public IPropertyInfo getRegistryProperty(String name)
	{
		// A new PropertyInfo is returned for any name, including null, and the name is not read.
		return new PropertyInfo();
	}
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public String getRegistryDescription()
	{
		// The fixed description string reported to the registry.
		return c_description;
	}
	//----------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------
	public void initializeFromRegistry(Iterator properties)
	{
	}
	//----------------------------------------------------------------------------------------
}
