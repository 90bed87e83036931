package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.math.src.CalculationRollUp;
import caldatro.xbrl.common.math.src.Rational;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

public class Xbrl21FunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, ISimpleProgressNotify, Serializable
{
	/**
	 * The paths are compiled once at class load and shared by every instance and call.
	 */
	private static DTSPath                 c_fractionItemTypeFromFactPath = new DTSPath(Xbrl21FunctionUriResolver.c_fractionItemTypeFromFactQuery);
	private static DTSPath                 c_dataTypeFromFactPath = new DTSPath(Xbrl21FunctionUriResolver.c_dataItemTypeFromFactQuery);
	private static DTSPath                 c_numeratorFromFactPath = new DTSPath(Xbrl21FunctionUriResolver.c_numeratorFromFactQuery);
	private static DTSPath                 c_denominatorFromFactPath = new DTSPath(Xbrl21FunctionUriResolver.c_denominatorFromFactQuery);
	private static DTSPath                 c_tupleFromFactPath = new DTSPath(Xbrl21FunctionUriResolver.c_tupleFromFactQuery);
	private static DTSPath                 c_contextFromFactPath = new DTSPath("/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact'/'domain://caldatro.com/Xbrl/Instance#Context'");
	
	/**
	 * Keeps each input element whose substitution group lies in the namespace given as the single
	 * argument, searching up the group chain.
	 */
	protected Iterator isInSubstitutionGroupNamespace(IFunctionUriResolverArgs args)
		throws CoreException
	{
        ArrayList arrOutput = new ArrayList();
		String [] inputArgs = args.getArgs();
		// Message arguments for a wrong argument count: the count received, then the count
		// expected.
		String [] arrInputArgs = { inputArgs.length + "", "1" };
		String [] arrArgGetName = { args.getName() };
		
        if (args == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		if (inputArgs == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		if (inputArgs.length != 1)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

		String ns = inputArgs[0];
		
		IDTS dts = args.getDTS();
		if (dts == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

		Iterator inputSet = args.getInputSet();
		if (inputSet == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

        String sgQuery= "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup'/'*'";
        DTSPath path = new DTSPath (sgQuery);
        
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext()) 
        {
            IXbrlDomain DO = (IXbrlDomain) inputSet.next();
            
            // Elements without a substitution group are skipped, so they are absent from the
            // output whether or not the results are negated.
            IXbrlDomain sg = (IXbrlDomain) dts.findSingle(DO, path);
            if (sg == null)
            {
            		continue;
            }
            boolean result = this.substitutionGroupIsInNamespace(dts, sg, ns);
            // Whether the negation flag inverts the test is decided by shouldAdd.
            if (shouldAdd(result, args.shouldNegateResults()))
				     arrOutput.add(DO);
       }

       return ResetableIterator.getIterator(arrOutput);
	}
	
	/**
	 * True when sg is in ns or any group it is itself defined by, followed recursively, is in ns.
	 * A group with no further group and a foreign namespace gives false. The recursion ends only
	 * if the chain has no cycle.
	 */
	private boolean substitutionGroupIsInNamespace(IDTS dts, IXbrlDomain sg, String ns)
		throws CoreException
	{
	     boolean inSubstitutionGroup = false;
		 if (!sg.getNamespaceUri().equals(ns))
         {
            // Walk up the substitution group chain
            String sgQuery= "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup'/'*'";
            DTSPath path = new DTSPath (sgQuery);
            Iterator inputSet = ( dts.find(sg, path)).getEnumerator();

            Utility.resetIterator(inputSet);
            while (inputSet.hasNext())
            {
            		IXbrlDomain newSG = (IXbrlDomain) inputSet.next();
            		if (substitutionGroupIsInNamespace(dts, newSG, ns))
            			inSubstitutionGroup = true;
            }
            return inSubstitutionGroup;
         }
		   else
	     {
					inSubstitutionGroup = true;
					return inSubstitutionGroup;
	      }
	}	

	/**
	 * Reports roles or arcroles, chosen by the single argument, that also appear among the
	 * standard ones defined under the standard role namespace.
	 */
	protected Iterator validateRoleType(IFunctionUriResolverArgs args)
		throws CoreException
	{
		final String c_ValidateRole = "ValidateRole";
		final String c_ValidateArcrole = "ValidateArcrole";
		
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

        ArrayList arrOutput = new ArrayList();
		
		String [] inputArgs = args.getArgs();
		String [] arrInputArgs = { inputArgs.length + "", "1" };
		String [] arrArgGetName = { args.getName() };
		
		if (inputArgs == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		if (inputArgs.length != 1)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

		IDTS dts = args.getDTS();
		if (dts == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		
		DTSPath dtsPath = null;
		Iterator inputSet = null;
		HashMap standardRoles = new HashMap ();
		String positiveQuery = ""; 
		String negativeQuery = ""; 
		
		// Only "ValidateRole" and "ValidateArcrole" are accepted; any other argument fails as an
		// invalid query string.
		if (inputArgs[0].equals(c_ValidateRole))
		{
			positiveQuery = "/'http://www.xbrl.org/2003/role#'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyDefinedByTargetNamespace'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole'/'domain://caldatro.com/Xbrl/Taxonomy#Role'";
			negativeQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#Role'";
		}
		else if (inputArgs[0].equals(c_ValidateArcrole))
		{
			positiveQuery = "/'http://www.xbrl.org/2003/role#'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyDefinedByTargetNamespace'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesArcrole'/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'";
			negativeQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'";		
		}
		else
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

		
		DTSPath positiveDtsPath = new DTSPath (positiveQuery);
		// In positiveSet, we'll have all standard roles specified by the standard role taxonomy.
		IDTSResultSet positiveSet = dts.find(positiveDtsPath);
		Iterator positiveSetEnum = positiveSet.getEnumerator();

		Utility.resetIterator(positiveSetEnum);
	    while (positiveSetEnum.hasNext())
	    {
	      IXbrlDomain domainObject = (IXbrlDomain) positiveSetEnum.next();
		  // The same object is stored as both key and value, so the map acts as a set for
		  // membership tests.
		  standardRoles.put(domainObject, domainObject);
	    }

		// In negativeSet, we'll "normally" have all roles in this DTS.
		DTSPath negativeDtsPath = new DTSPath (negativeQuery);
		IDTSResultSet negativeSet = dts.find(negativeDtsPath);

		// Remove all positiveSet elements from negativeSet.
		negativeSet.inPlaceSubtract(positiveSet);

		// Roles left over in negativeSet that are also standard roles are reported.
		Iterator negativeSetEnum = negativeSet.getEnumerator();
		Utility.resetIterator(negativeSetEnum);
	    while (negativeSetEnum.hasNext())
	    {
	      IXbrlDomain domainObject = (IXbrlDomain) negativeSetEnum.next();
		  // Only objects still left after the subtraction and also keys of standardRoles under
		  // equals/hashCode are reported, so the result depends on inPlaceSubtract and the map
		  // agreeing on when two domain objects are the same.
		  if (standardRoles.containsKey(domainObject))
		  {
			arrOutput.add(domainObject);
		  }
	    }

		return ResetableIterator.getIterator(arrOutput);	
	}
	
	/**
	 * Reports roles or arcroles whose URI repeats another defined earlier in the same taxonomy.
	 */
	protected Iterator validateRoleURIAttribute(IFunctionUriResolverArgs args)
		throws CoreException
	{
		final String c_ValidateRole = "ValidateRole";
		final String c_ValidateArcrole = "ValidateArcrole";
		
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

        ArrayList arrOutput = new ArrayList();
        HashMap roleUriHashtable = new HashMap();
        
		String [] inputArgs = args.getArgs();
		String [] arrInputArgs = { inputArgs.length + "", "1" };
		String [] arrArgGetName = { args.getName() };
		
		if (inputArgs == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		if (inputArgs.length != 1)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
			
		IDTS dts = args.getDTS();
		if (dts == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		
		String query = "/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'";
		DTSPath dtsPath = new DTSPath (query);
		Iterator taxonomySet = ( dts.find(dtsPath)).getEnumerator();
		
		if (inputArgs[0].equals(c_ValidateRole))
			query = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole'/'domain://caldatro.com/Xbrl/Taxonomy#Role'";		
		else if (inputArgs[0].equals(c_ValidateArcrole))
			query = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesArcrole'/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'";
		else
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

		IDTSResultSet roleSet = null;
		String roleURI = "";
		
        while (taxonomySet.hasNext())
        {
			dtsPath = new DTSPath (query);
			roleSet = dts.find((IXbrlDomain) taxonomySet.next(), dtsPath);

			Iterator roleSetEnum = roleSet.getEnumerator();
    		Utility.resetIterator(roleSetEnum);
		
			// Cleared per taxonomy, so a roleURI repeated in two different taxonomies is never
			// reported; only repeats inside one taxonomy are.
			roleUriHashtable.clear();
			roleURI = "";
			
     	    while (roleSetEnum.hasNext())
    	    {
	        	IXbrlDomain domainObject = (IXbrlDomain) roleSetEnum.next();
	        
	        	// Roles carry their URI in roleURI, arcroles in arcroleURI.
	        	if (inputArgs[0].equals(c_ValidateRole))
		      		roleURI = domainObject.getAttributeValue(null, "roleURI");
		      	else
		      		roleURI = domainObject.getAttributeValue(null, "arcroleURI");
		      			      	
		 		// Roles without the attribute are ignored and are not counted as duplicates.
		 		if (roleURI != null)
		 		{
					// The first occurrence of a URI is kept as the reference and every later one
					// is output, so three roles sharing a URI yield two results.
					if (roleUriHashtable.containsKey(roleURI))
						arrOutput.add(domainObject);
					else
						roleUriHashtable.put(roleURI, roleURI);
				}
	    	}
        }
        
        return ResetableIterator.getIterator(arrOutput);
	}
	
	/**
	 * Reports elements a role or arcrole constrains whose resolved name is not listed by any
	 * usedOn entry.
	 */
	protected Iterator validateUsedOnElement (IFunctionUriResolverArgs args)
		throws CoreException
	{	
		final String c_ValidateRole = "ValidateRole";
		final String c_ValidateArcrole = "ValidateArcrole";	
			
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

        ArrayList arrOutput = new ArrayList();
        
		String [] inputArgs = args.getArgs();
		String [] arrInputArgs = { inputArgs.length + "", "1" };
		String [] arrArgGetName = { args.getName() };
		
		if (inputArgs == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		if (inputArgs.length != 1)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
			
		IDTS dts = args.getDTS();
		if (dts == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		
		String query = "";
		
        if (inputArgs[0].equals(c_ValidateRole))
			query = "/'domain://caldatro.com/Xbrl/Taxonomy#Role'/+'relationship://caldatro.com/Xbrl/Relationship#Supports'/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'";
		else if (inputArgs[0].equals(c_ValidateArcrole))
			query = "/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'/-'relationship://caldatro.com/Xbrl/Relationship#Supports'/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'";
		else
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

		DTSPath dtsPath = new DTSPath (query);
		Iterator inputSet = ( dts.find(dtsPath)).getEnumerator();

		IXbrlDomain usedOnDomainObject = null;
		String QName = "";
		String ns = "";
		int pos = 0;
		String prefix = "";
		String fullName = "";
		// The keys of this map serve as a set of resolved usedOn names; each key is stored as its
		// own value.
		HashMap fullNameHashtable = new HashMap ();
		
		// Collect the resolved "namespace#localName" of every usedOn element
		Utility.resetIterator(inputSet);
		while (inputSet.hasNext())
		{
			usedOnDomainObject = (IXbrlDomain) inputSet.next();
			QName = usedOnDomainObject.getValue();

			pos = QName.indexOf(":");
			// Unprefixed values and values starting with ':' are skipped, so they can never match.
			// For example, "xbrli:item" resolves to the namespace bound to xbrli followed by
			// "#item".
			if (pos > 0)
			{
				prefix = QName.substring(0, 0 + pos);
				ns = usedOnDomainObject.getNamespaceForPrefix(prefix);
				fullName = ns + "#" + QName.substring(pos + 1);
				fullNameHashtable.put(fullName, fullName);
			}
		}

		if (inputArgs[0].equals(c_ValidateRole))
			query = "/'domain://caldatro.com/Xbrl/Taxonomy#Role'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Constrains'/'*'";
		else if (inputArgs[0].equals(c_ValidateArcrole))
			query = "/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Constrains'/'*'";
		else
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		
		dtsPath = new DTSPath (query);
		inputSet = (dts.find(dtsPath)).getEnumerator();
		IXbrlDomain domainObject = null;
		
		Utility.resetIterator(inputSet);
		
		while (inputSet.hasNext())
		{
			domainObject = (IXbrlDomain) inputSet.next();
			
			// Matching relies on getFullName producing the same "namespace#localName" form built
			// above.
			if (!fullNameHashtable.containsKey(domainObject.getFullName()))
				arrOutput.add(domainObject);
		}
		
        return ResetableIterator.getIterator(arrOutput);
	}

	/**
	 * Unit equality of two facts, judged by the measures reached from each fact.
	 */
	protected boolean validateFactU_Equal(IXbrlDomain domainObject, IXbrlDomain compareDomainObject, IDTS dts)
		throws CoreException
	{
        boolean result = false;
        
        Iterator domainObjectMeasures 	= (dts.find(domainObject, c_unitMeasureForFactPath)).getEnumerator();
        Iterator compareDomainObjectMeasures = (dts.find(compareDomainObject, c_unitMeasureForFactPath)).getEnumerator();
        
        int domainObjectCount =  Utility.getEnumerationCount(domainObjectMeasures);
        int compareObjectCount =  Utility.getEnumerationCount(compareDomainObjectMeasures);
        
        // If either fact has plain measures, only those lists are compared. The
        // numerator/denominator branch runs only when neither has any.
        if ((domainObjectCount > 0) || (compareObjectCount > 0))
        {
			result = Utility.compareValuedDomainObjectEnumerators(domainObjectMeasures, compareDomainObjectMeasures);
        }
        else
        {
			// No simple measures: compare the numerator and denominator measures of divide units
			Iterator domainObjectNumeratorMeasures 		= ( dts.find(domainObject, c_unitNumeratorMeasureForFactPath)).getEnumerator();
        	Iterator domainObjectDenominatorMeasures	= (	dts.find(domainObject, c_unitDenominatorMeasureForFactPath)).getEnumerator();
			Iterator compareDomainObjectNumeratorMeasures 	= (	dts.find(compareDomainObject, c_unitNumeratorMeasureForFactPath)).getEnumerator();
			Iterator compareDomainObjectDenominatorMeasures	= (	dts.find(compareDomainObject, c_unitDenominatorMeasureForFactPath)).getEnumerator();
        				
			result = Utility.compareValuedDomainObjectEnumerators(domainObjectNumeratorMeasures, compareDomainObjectNumeratorMeasures);

        	// Divide units are equal only when both the numerator and the denominator measure
        	// lists match.
        	result = (result && (Utility.compareValuedDomainObjectEnumerators(domainObjectDenominatorMeasures, compareDomainObjectDenominatorMeasures)));        		
        }
        
        return result;
	}

	/**
	 * Parent equality: both facts must belong to the same tuple, matched by unique id.
	 */
	protected boolean validateFactP_Equal(IXbrlDomain fact, IXbrlDomain compareFact, IDTS dts)
		throws CoreException
	{
		IXbrlDomain parent1 = (IXbrlDomain) dts.findSingle(fact, c_tupleFromFactPath);
		IXbrlDomain parent2 = (IXbrlDomain) dts.findSingle(compareFact, c_tupleFromFactPath);

		if ((parent1 != null) && (parent2 == null))
			return false;

		if ((parent1 == null) && (parent2 != null))
			return false;

		// Two facts that both sit outside any tuple are parent-equal; one nested and one top-level
		// is not.
		if ((parent1 == null) && (parent2 == null))
			return true;
		
		return parent1.getUniqueId().equals(parent2.getUniqueId());
	}
	
	/**
	 * Value equality: numeric facts are compared by value, all others by their lexical text.
	 */
	protected boolean validateFactV_Equal(IXbrlDomain fact, IXbrlDomain compareFact, IDTS dts)
		throws CoreException
	{
		boolean result = false;
        IXbrlDomain dataType1 = (IXbrlDomain) dts.findSingle(fact, c_dataTypeFromFactPath);
        IXbrlDomain dataType2 = (IXbrlDomain) dts.findSingle(compareFact, c_dataTypeFromFactPath);

		boolean isNumeric1 = Xbrl21DomainHelper.isDataTypeCorrect(dts, dataType1, "xbrli:numeric");
		boolean isNumeric2 = Xbrl21DomainHelper.isDataTypeCorrect(dts, dataType2, "xbrli:numeric");

		if (isNumeric1 && isNumeric2)
		{		

		  boolean isFraction1 = (dts.findSingle(fact,  c_fractionItemTypeFromFactPath)) != null;
		  boolean isFraction2 = (dts.findSingle(compareFact,  c_fractionItemTypeFromFactPath)) != null;
		   
		  // A fraction and a non-fraction are never value-equal, even when both are numeric and
		  // would evaluate to the same number.
		  if ((isFraction1 && !isFraction2) || (!isFraction1 && isFraction2))
			  return false;
		  
		  boolean fractions = (isFraction1 && isFraction2);
		  
		  CalculationRollUp factRollup1 = null;
		  CalculationRollUp factRollup2 = null;
		  if (fractions)
		  {
			  IXbrlDomain numerator   = (IXbrlDomain) dts.findSingle(fact, c_numeratorFromFactPath);
			  IXbrlDomain denominator = (IXbrlDomain) dts.findSingle(fact, c_denominatorFromFactPath);
			  // Builds "numerator/denominator" from the raw values, for example "1" and "3" give
			  // "1/3".
			  String fractionRepresentation = numerator.getValue() +"/"+ denominator.getValue();
			  factRollup1 = new CalculationRollUp(fractionRepresentation, fractions);
			  
			  numerator   = (IXbrlDomain) dts.findSingle(compareFact, c_numeratorFromFactPath);
			  denominator = (IXbrlDomain) dts.findSingle(compareFact, c_denominatorFromFactPath);
			  fractionRepresentation = numerator.getValue() +"/"+ denominator.getValue();
			  factRollup2 = new CalculationRollUp(fractionRepresentation, fractions);
			  
			  Rational finalFactValue1 = (Rational) factRollup1.getValue((float)1.0);
			  Rational finalFactValue2 = (Rational) factRollup2.getValue((float)1.0);
			  result = Rational.equalsTo(finalFactValue1, finalFactValue2);
		  }
		  else
		  {
			  factRollup1 = new CalculationRollUp(fact);
			  factRollup2 = new CalculationRollUp(compareFact);
			  BigDecimal finalFactValue1 = (BigDecimal) factRollup1.getValue((float)1.0);
			  BigDecimal finalFactValue2 = (BigDecimal) factRollup2.getValue((float)1.0);
			  // compareTo ignores scale, so 1.0 and 1.00 count as equal where BigDecimal.equals
			  // would not.
			  result = (finalFactValue1.compareTo(finalFactValue2) == 0);
		  }
		}
		else
		{
		  String finalFactValue1 = fact.getValue();
		  String finalFactValue2 = compareFact.getValue();
		  // Used when either fact is non-numeric: an exact, case-sensitive string match with no
		  // whitespace normalisation.
		  result = finalFactValue1.equals(finalFactValue2);
		}
		
        return result;
	}

	/**
	 * Context equality: both facts must point to the same context, matched by unique id.
	 */
	protected boolean validateFactC_Equal(IXbrlDomain fact, IXbrlDomain compareFact, IDTS dts)
		throws CoreException
	{
		boolean result = false;
		IXbrlDomain context        = (IXbrlDomain) dts.findSingle(fact, c_contextFromFactPath);
		IXbrlDomain compareContext = (IXbrlDomain) dts.findSingle(compareFact, c_contextFromFactPath);
		
		// Unlike parent equality, two facts that both lack a context are not context-equal.
		if ((context == null) || (compareContext == null))
			return false;
		
		result = context.getUniqueId().equals(compareContext.getUniqueId());
		
		return result;
	}
}
