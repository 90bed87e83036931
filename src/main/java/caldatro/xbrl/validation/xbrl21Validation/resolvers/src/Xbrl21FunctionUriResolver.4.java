package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * An instance of IFunctionUriResolver will resolve 1 or more function:// URI's
 *
 */

public class Xbrl21FunctionUriResolver
    extends AbstractFunctionUriResolver
    implements IClassInfo, ISimpleProgressNotify, Serializable
{
    /**
     * Every entry maps a type URI to itself, so a key lookup works as a membership test for the
     * non-numeric item types.
     */
    private HashMap                      m_nonNumericTable      = new HashMap();
    /**
     * Static, so the path is compiled once and shared by every resolver instance instead of being
     * parsed on each call.
     */
    static private DTSPath               c_factFromConceptPath  = new DTSPath(Xbrl21FunctionUriResolver.c_factFromConceptQuery);

    /** Set up the table with non numeric types. */
    private void setNonNumericTable() {
        // Keys are full namespace#localName URIs, so a lookup must use that exact form, case
        // included.
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#stringItemType",
                "http://www.xbrl.org/2003/instance#stringItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#booleanItemType",
                "http://www.xbrl.org/2003/instance#booleanItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#hexBinaryItemType",
                "http://www.xbrl.org/2003/instance#hexBinaryItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#base64BinaryItemType",
                "http://www.xbrl.org/2003/instance#base64BinaryItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#anyURIItemType",
                "http://www.xbrl.org/2003/instance#anyURIItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#QNameItemType",
                "http://www.xbrl.org/2003/instance#QNameItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#durationItemType",
                "http://www.xbrl.org/2003/instance#durationItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#dateTimeItemType",
                "http://www.xbrl.org/2003/instance#dateTimeItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#timeItemType",
                "http://www.xbrl.org/2003/instance#timeItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#dateItemType",
                "http://www.xbrl.org/2003/instance#dateItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gYearMonthItemType",
                "http://www.xbrl.org/2003/instance#gYearMonthItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gYearItemType",
                "http://www.xbrl.org/2003/instance#gYearItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gMonthDayItemType",
                "http://www.xbrl.org/2003/instance#gMonthDayItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gDayItemType",
                "http://www.xbrl.org/2003/instance#gDayItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gMonthItemType",
                "http://www.xbrl.org/2003/instance#gMonthItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#normalizedStringItemType",
                "http://www.xbrl.org/2003/instance#normalizedStringItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#tokenItemType",
                "http://www.xbrl.org/2003/instance#tokenItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#languageItemType",
                "http://www.xbrl.org/2003/instance#languageItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#NameItemType",
                "http://www.xbrl.org/2003/instance#NameItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#NCNameItemType",
                "http://www.xbrl.org/2003/instance#NCNameItemType");
    }

    /**
     * Executes the method indicated by the IFunctionUriResolverArgs
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     */
    @Override
    public Iterator executeMethod(IFunctionUriResolverArgs args)
        throws CoreException, ParseException
    {
        // A null argument object is rejected before anything is read from it.
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        String    name      = args.getName();
        Iterator  outputSet = null;

        // The superclass gets the first chance to handle the name, so a name it recognises is
        // never dispatched below. A null result means it did not handle the name.
        outputSet = super.executeMethod(args);

        // Names are matched case-sensitively. Most are lower case, but a few, such as
        // "IsCorrectDatatype", must arrive in exactly their mixed case. An unrecognised name
        // leaves outputSet null.
        if (outputSet == null) {
            // Look for function URI's we can handle
            if (name.equals("exists")) {
                outputSet = exists(args);
            }
            else if (name.equals("ismonetary")) {
                outputSet = isMonetary(args);
            }
            else if (name.equals("derivesfrom")) {
                outputSet = derivesFrom(args);
            }
            else if (name.equals("factsderivedfrom")) {
                outputSet = factsDerivedFrom(args);
            }
            else if (name.equals("conceptsderivedfrom")) {
                outputSet = conceptsDerivedFrom(args);
            }
            else if (name.equals("datatypedescendants")) {
                outputSet = datatypeDescendants(args);
            }
            else if (name.equals("datatypeancestors")) {
                outputSet = datatypeAncestors(args);
            }
            else if (name.equals("relationshiphasvalidendpointcardinality")) {
                outputSet = relationshipHasValidEndpointCardinality(args);
            }
            else if (name.equals("relationshiphasvalidendpoints")) {
                outputSet = relationshipHasValidEndpoints(args);
            }
            else if (name.equals("isnumeric")) {
                outputSet = isNumeric(args);
            }
            else if (name.equals("isnonnumeric")) {
                outputSet = isNonNumeric(args);
            }
            else if (name.equals("comparedate")) {
                outputSet = compareDate(args);
            }
            else if (name.equals("isxbrldatatype")) {
                outputSet = isXbrlDataType(args);
            }
            else if (name.equals("domainobjecthasuniqueid")) {
                outputSet = domainObjectHasUniqueID(args);
            }
            else if (name.equals("hasequalattributevalues")) {
                outputSet = hasEqualAttributeValues(args);
            }
            else if (name.equals("IsCorrectDatatype")) {
                outputSet = isCorrectDatatype(args);
            }
            else if (name.equals("namespaceprefixinvalueresolvesto")) {
                outputSet = namespacePrefixInValueResolvesTo(args);
            }
            else if (name.equals("haslocalpartinvalue")) {
                outputSet = hasLocalPartInValue(args);
            }
            else if (name.equals("hasinvalidcycle")) {
                outputSet = hasInvalidCycle(args);
            }
            else if (name.equals("isrelativeuri")) {
                outputSet = isRelativeUri(args);
            }
            else if (name.equals("isabsoluteuri")) {
                outputSet = isAbsoluteUri(args);
            }
            else if (name.equals("isvaliduri")) {
                outputSet = isValidUri(args);
            }
            else if (name.equals("definedin")) {
                outputSet = definedIn(args);
            }
            else if (name.equals("isfractioninsimplestform")) {
                outputSet = isFractionInSimplestForm(args);
            }
            else if (name.equals("isxbrl_s_equal")) {
                outputSet = isXbrl_S_Equal(args);
            }
            else if (name.equals("isxbrl_u_equal")) {
                outputSet = isXbrl_U_Equal(args);
            }
            else if (name.equals("isxbrl_v_equal")) {
                outputSet = isXbrl_V_Equal(args);
            }
            else if (name.equals("isxbrl_c_equal")) {
                outputSet = isXbrl_C_Equal(args);
            }
            else if (name.equals("isxbrl_p_equal")) {
                outputSet = isXbrl_P_Equal(args);
            }
            else if (name.equals("isxbrl_identical")) {
                outputSet = isXbrl_Identical(args);
            }
            else if (name.equals("validatearcroleusedonelements")) {
                outputSet = validateArcRoleUsedOnElements(args);
            }
            else if (name.equals("validateroleusedonelements")) {
                outputSet = validateRoleUsedOnElements(args);
            }
            else if (name.equals("validateroleuriattribute")) {
                outputSet = validateRoleURIAttribute(args);
            }
            else if (name.equals("validateroletype")) {
                outputSet = validateRoleType(args);
            }
            else if (name.equals("isnil")) {
                outputSet = isNil(args);
            }
            else if (name.equals("endpointsaresametype")) {
                outputSet = endpointsAreSameType(args);
            }
            else if (name.equals("insameinstance")) {
                outputSet = inSameInstance(args);
            }
            else if (name.equals("validatexbrlarcequivalency")) {
                outputSet = validateXbrlArcEquivalency(args);
            }
            else if (name.equals("ValidateXlinkHrefAttributeOnSimpleLinkMustEndInFragmentIdentifier")) {
                outputSet = validateXlinkHrefAttributeOnSimpleLinkMustEndInFragmentIdentifier(args);
            }
            else if (name.equals("isinsubstitutiongroupnamespace")) {
                outputSet = isInSubstitutionGroupNamespace(args);
            }
            else if (name.equals("redefinedin")) {
                outputSet = redefinedIn(args);
            }
            else if (name.equals("hasinvalidcalculation")) {
                outputSet = hasInvalidCalculation(args);
            }
            else if (name.equals("vodatatypespecifiesanyelement")) {
                outputSet = voDatatypeSpecifiesAnyElement(args);
            }
            else if (name.equals("vodatatypespecifiesmixedelement")) {
                outputSet = voDatatypeSpecifiesMixedElement(args);
            }
            else if (name.equals("vodocumentspecifiesredefine")) {
                outputSet = voDocumentSpecifiesRedefine(args);
            }
            else if (name.equals("validatetupleattribute")) {
                outputSet = validateTupleAttribute(args);
            }
            else if (name.equals("validateconstraintsamongbalanceandcalculationarc")) {
                outputSet = validateConstraintsAmongBalanceAndCalculationArc(args);
            }
            else if (name.equals("validateroleequivalency")) {
                outputSet = validateRoleEquivalency(args);
            }
            else if (name.equals("validatedisallowedarcoverride")) {
                outputSet = validateDisallowedArcOverride(args);
            }
            else if (name.equals("validatexlinkarcequivalency")) {
                outputSet = validateXLinkArcEquivalency(args);
            }
            else if (name.equals("endpointsaresamedatatype")) {
                outputSet = endpointsAreSameDataType(args);
            }
            else if (name.equals("areessencealiasfactconsistent")) {
                outputSet = areEssenceAliasFactConsistent(args);
            }
            else if (name.equals("localpartisvalidiso4217code")) {
                outputSet = localPartIsValidIso4217Code(args);
            }
            else if (name.equals("validatetupleattributesnotdefinedinxbrlnamespace")) {
                outputSet = validateTupleAttributesNotDefinedInXBRLNamespace(args);
            }
            else if (name.equals("validatefacthasonemeasurement")) {
                outputSet = validateFactHasOneMeasurement(args);
            }
            else if (name.equals("isvalueqname")) {
                outputSet = isValueQName(args);
            }
            else if (name.equals("validaterequireselementfacts")) {
                outputSet = validateRequiresElementFacts(args);
            }
            else if (name.equals("validatenonnumericitemmustnothaveeitherprecisionordecimalsattribute")) {
                outputSet = validateNonNumericItemMustNotHaveEitherPrecisionOrDecimalsAttribute(args);
            }
            else if (name.equals("validateunitrefattributemustnotoccurinnonnumericitem")) {
                outputSet = validateUnitRefAttributeMustNotOccurInNonNumericItem(args);
            }
            else if (name.equals("validateenddatelaterthanstartdate")) {
                outputSet = validateEndDateLaterThanStartDate(args);
            }
            else if (name.equals("validatexbrlpreferredlabel")) {
                outputSet = validateXbrlPreferredLabel(args);
            }
            else if (name.equals("locatorfactsbindtoinstance")) {
                // The query name and the handler name differ here; the query must use
                // "locatorfactsbindtoinstance".
                outputSet = locatorFactsInSameInstance(args);
            }
            else if (name.equals("patternmetrics")) {
                outputSet = getPatternMetrics(args);
            }
            else if (name.equals("checkforxbrlinstanceschema")) {
                outputSet = checkForXbrlInstanceSchema(args);
            }
            else if (name.equals("validatestandardorcustomarcroletype")) {
                outputSet = validateStandardOrCustomArcRoleType(args);
            }
        }

        // Null when neither the superclass nor any branch above recognised the name.
        return outputSet;
    }

    /**
     * Validates whether the instance is identical to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_Identical(IFunctionUriResolverArgs args) throws CoreException {
        // The integer codes are read by delegate: 0 = s, 1 = u, 2 = v, 3 = c, 4 = p and 5 =
        // identical. The wrapper methods below must keep these codes in step with it.
        return isXbrl_Equal(args, 5);
    }

    /**
     * Validates whether the instance is s_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_S_Equal(IFunctionUriResolverArgs args) throws CoreException {
        return isXbrl_Equal(args, 0);
    }

    /**
     * Validates whether the instance is u_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_U_Equal(IFunctionUriResolverArgs args) throws CoreException {
        return isXbrl_Equal(args, 1);
    }

    /**
     * Validates whether the instance is v_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_V_Equal(IFunctionUriResolverArgs args) throws CoreException {
        return isXbrl_Equal(args, 2);
    }

    /**
     * Validates whether the instance is c_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_C_Equal(IFunctionUriResolverArgs args) throws CoreException {
        return isXbrl_Equal(args, 3);
    }

    /**
     * Validates whether the instance is p_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_P_Equal(IFunctionUriResolverArgs args) throws CoreException {
        return isXbrl_Equal(args, 4);
    }

    /**
     * Checks the essence and alias facts of each arc for consistent balance
     * values and equality, reporting a memo for every inconsistency found.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the input objects that are not arcs
     * @throws CoreException
     */
    protected Iterator areEssenceAliasFactConsistent(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList                 arrOutput      = new ArrayList();
        String[]                  inputArgs      = args.getArgs();
        // A null argument array means the query string could not be parsed. This is reported apart
        // from a wrong argument count.
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        // Memo particles hold the actual and expected argument counts. For example, two arguments
        // give {"2", "0"}.
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "0"};
        String[] arrArgGetName = {args.getName()};
        // This function takes no arguments; any argument at all is an error.
        if (inputArgs.length != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }
        Iterator                  inputSet       = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS                      dts            = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        args.getPrefixResolver();
        IMemoRegistry             memoRegistry   = args.getMemoRegistry();
        ILocationHandle           lh             = dts.getPrimaryLocationHandle();
        String                    memoUri        = args.getMemoUri();
        boolean result = true;
        // The input set may already have been walked by an earlier caller, so it is rewound before
        // use.
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain)inputSet.next();
            if (!isClassifiedBy(domainObject, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"))
            {
                // Only objects not classified as arcs reach the output. Arc findings are reported
                // through memos, not through the returned set.
                arrOutput.add(domainObject);
            }
            IRelationship arc = (IRelationship)domainObject;
            IXbrlDomain fromDomainObject = (IXbrlDomain)arc.getFrom();
            IXbrlDomain toDomainObject = (IXbrlDomain)arc.getTo();
            // The xbrli namespace is resolved through each endpoint's own prefix mapping. The
            // balance check runs only when both endpoints carry a balance.
            String balance1 = fromDomainObject.getAttributeValue(fromDomainObject.getNamespaceForPrefix("xbrli"), "balance");
            String balance2 = toDomainObject.getAttributeValue(toDomainObject.getNamespaceForPrefix("xbrli"), "balance");
            boolean hasBalance = ((balance1 != null) && (balance2 != null));
            // The comparison ignores case, so "Debit" and "debit" count as consistent. Each
            // mismatch reports one memo per endpoint.
            if(hasBalance && (!balance1.toLowerCase().equals(balance2.toLowerCase())))
            {
                // Report memo.
                Object[] particles = {fromDomainObject.getDisplayObjects()[0], balance1};
                FlyweightErrorMemo memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#InvalidBalanceValues", particles);
                handleMemo(memoRegistry, lh, dts, fromDomainObject, memo);

                particles = new Object[] {toDomainObject.getDisplayObjects()[0], balance2};
                memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#InvalidBalanceValues", particles);
                handleMemo(memoRegistry, lh, dts, toDomainObject, memo);
            }

            // Facts reported for the arc's from-concept are treated as essences, and facts for the
            // to-concept as aliases.
            IDTSResultSet essences = dts.find(fromDomainObject, c_factFromConceptPath);
            IDTSResultSet aliases = dts.find(toDomainObject, c_factFromConceptPath);

            // Reset for each arc, so a failure on one arc does not carry over to the next.
            result = true;

            boolean u_equal=false, p_equal=false, c_equal=false, v_equal=false;

            // The duplicate gives a second cursor over the same aliases, so alias facts can be
            // compared pairwise without disturbing the outer walk.
            Iterator aliasesCopy = Utility.duplicateEnumerator(aliases.getEnumerator());
            Iterator aliasesEnum = aliases.getEnumerator();

            Utility.resetIterator(aliasesEnum);
            while (aliasesEnum.hasNext())
            {
                IXbrlDomain aliasFact = (IXbrlDomain)aliasesEnum.next();

                while(aliasesCopy.hasNext())
                {
                    result=true;

                    IXbrlDomain aliasFactCopy = (IXbrlDomain)aliasesCopy.next();

                    // A fact is not compared with itself; identity is decided by unique id.
                    if(aliasFact.getUniqueId().equals(aliasFactCopy.getUniqueId()))
                    {
                        continue;
                    }

                    p_equal = validateFactP_Equal(aliasFact, aliasFactCopy, dts);
                    c_equal = validateFactC_Equal(aliasFact, aliasFactCopy, dts);
                    v_equal = validateFactV_Equal(aliasFact, aliasFactCopy, dts);

                    // Values must match only when period and context both match. Otherwise the
                    // pair is left as consistent. For example, two alias facts with the same
                    // context and period but values 100 and 200 give result = false.
                    if(p_equal && c_equal)
                    {
                        result = v_equal;
                    }

                    // shouldAdd combines the failure flag with the negation setting, so a negated
                    // query reports the passing pairs instead.
                    if (shouldAdd(!result, args.shouldNegateResults()))
                    {
                        // Report memo.
                        Object[] particles = {aliasFact.getDisplayObjects()[0], aliasFactCopy.getDisplayObjects()[0]};
                        FlyweightErrorMemo memo = new FlyweightErrorMemo(memoUri, particles);
                        handleMemo(memoRegistry, lh, dts, aliasFact, memo);
                    }
                }

            }

            // This holds the outcome of the last alias pair compared. With zero or one alias fact
            // no pair is compared, and it stays true.
            boolean aliasesAreVEqual = result;

            Iterator essencesEnum =  essences.getEnumerator();

            while(essencesEnum.hasNext())
            {
                IXbrlDomain essenceFact = (IXbrlDomain)essencesEnum.next();

                // The alias enumerator is rewound for every essence, so each essence is paired
                // with every alias.
                Utility.resetIterator(aliasesEnum);

                 while (aliasesEnum.hasNext())
                 {
                    result=true;

                    IXbrlDomain aliasFact = (IXbrlDomain)aliasesEnum.next();

                    // If the aliases disagreed among themselves, every essence/alias pair is
                    // reported without comparing them.
                    result = aliasesAreVEqual && (essenceFact != null);

                    if (result)
                    {
                        // All four equalities are computed, but unit and value decide the result
                        // only when period and context both match.
                        u_equal = validateFactU_Equal(essenceFact, aliasFact, dts);
                        p_equal = validateFactP_Equal(essenceFact, aliasFact, dts);
                        c_equal = validateFactC_Equal(essenceFact, aliasFact, dts);
                        v_equal = validateFactV_Equal(essenceFact, aliasFact, dts);
                        if(p_equal && c_equal)
                        {
                            // A pair with matching period and context must also match in unit and
                            // value; for example, the same amount in different currencies fails.
                            result = u_equal && v_equal;
                        }
                    }

                    if (shouldAdd(!result, args.shouldNegateResults()))
                    {
                        // Report memo.
                        Object[] particles = {essenceFact.getDisplayObjects()[0], aliasFact.getDisplayObjects()[0]};
                        FlyweightErrorMemo memo = new FlyweightErrorMemo(memoUri, particles);
                        handleMemo(memoRegistry, lh, dts, essenceFact, memo);
                    }
                }
            }
        }

        // The output holds only the non-arc inputs. All findings for arcs were sent to the memo
        // registry along the way.
        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * This implementation only adds the memo to the registry. The location handle, DTS and domain
     * object are passed so that an override can use them.
     */
    protected void handleMemo(IMemoRegistry memoRegistry, ILocationHandle lh, IDTS dts,
                                     IXbrlDomain domainObject, IMemo memo) throws FormatterException
    {
        memoRegistry.add(memo);
    }

    /**
     * Base method that evaluates the instance domain objects
     * and compares them with the locations indicated and tests
     * for Equality.
     *
     * @param args The arguments as specified by the query string
     * @param method An integer indicating the kind of equality to test
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_Equal(IFunctionUriResolverArgs args, int method) throws CoreException {
        ArrayList                 arrOutput      = new ArrayList();
        String[]                  inputArgs      = args.getArgs();
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }
        // Memo particles hold the actual count and the maximum of one argument.
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "1"};
        String[] arrArgGetName = {args.getName()};
        // Zero or one argument is accepted. With one argument, it must be a DTS path selecting the
        // objects to compare against.
        if (inputArgs.length > 1) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        Iterator                  inputSet       = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS                      dts            = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        String                    comparePath    = "";
        Iterator                  compareDomainObjects;
        DTSPath                   compiledPath   = (DTSPath)null;
        boolean result = true;
        // With a path, each input object is compared with every object the path finds in the DTS.
        // Without one, the input set is compared with a duplicate of itself, which includes each
        // object paired with itself.
        if (inputArgs.length == 1) {
            comparePath = inputArgs[0];

            // Unlike the static path above, this path comes from the query, so it is compiled on
            // every call.
            compiledPath = new DTSPath(comparePath);
            compareDomainObjects = dts.find(compiledPath).getEnumerator();
        }
        else {
            compareDomainObjects = Utility.duplicateEnumerator(inputSet);
        }
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain)inputSet.next();

            // The compare set is rewound for each input object, so the loops cover every
            // input/compare pair.
            Utility.resetIterator(compareDomainObjects);
            while (compareDomainObjects.hasNext())
            {
                IXbrlDomain compareObject = (IXbrlDomain)compareDomainObjects.next();

                // The method code picks the kind of equality tested; see the codes listed at
                // isXbrl_Identical.
                result = delegate(domainObject, compareObject, dts, method);
                if (shouldAdd(result, args.shouldNegateResults()))
                {
                    // An input object is added once for every compare object that passes, so it
                    // can appear more than once. For example, an object equal to three compare
                    // objects appears three times.
                    arrOutput.add(domainObject);
                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);
    }

}
