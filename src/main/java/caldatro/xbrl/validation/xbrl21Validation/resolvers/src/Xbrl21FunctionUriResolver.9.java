package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.FunctionUriResolverArgs;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Resolves XBRL 2.1 validation function URIs. Each protected check reads its input from
 * IFunctionUriResolverArgs and returns a ResetableIterator. shouldAdd combines each test result
 * with the caller's negation flag, so one check serves both the positive and the negated query.
 */
public class Xbrl21FunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, ISimpleProgressNotify,
        Serializable {

    private static IDTSQuery s_conceptSpecifesDatatypePath = new DTSPath(CommonUtilities.formatString("/'{0}'",
            new Object[] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype" }));
    private static DTSPath c_conceptForFactPath = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact" }));
    private static DTSPath c_derivesPath = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives" }));
	/**
	 * Taken once when the class loads. Both relationship checks look up templates here by
	 * relationship classification URI.
	 */
	private static HashMap templateDictionary = DomainState.getInstance().getTemplateDictionary();

    /**
     * Overwrites the caller's argument list with the monetary item type and delegates. args must
     * be a FunctionUriResolverArgs, otherwise the cast throws ClassCastException.
     */
    protected java.util.Iterator isMonetary(IFunctionUriResolverArgs args) throws CoreException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        args.getArgs();
        ((FunctionUriResolverArgs) args).setArgs(new String[] { "http://www.xbrl.org/2003/instance#monetaryItemType" });
        return this.isCorrectDatatype(args);
    }

    /**
     * Keeps the input objects whose concept datatype equals, or derives from, the datatype named
     * by the single argument. The pseudo names xbrli:numeric, xbrli:nonnumeric and xbrli:datatype
     * instead accept any type found in the matching helper table.
     */
    protected java.util.Iterator isCorrectDatatype(IFunctionUriResolverArgs args) throws CoreException {

        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "1" };
        String[] arrArgGetName = { args.getName() };
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        java.util.Iterator inputSet = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 1) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        String uri = inputArgs[0];

        ArrayList output = new ArrayList();
        IXbrlDomain DO = null;
        DTSPath dtsPath = null;
        String query = "";
        
        // Cached relationship lookups
        HashMap conceptByFactDictionary = Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, c_conceptForFactPath, null, null, 1, true, false);
        HashMap dataTypeByConceptDictionary = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(dts, s_conceptSpecifesDatatypePath, null, null, 1, true, false);
        HashMap dataTypeBydataTypeDictionary = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(dts, c_derivesPath, null, null, 1, true, false);
        // Cached datatype tables
        HashMap numericTable = Xbrl21DomainHelper.getNumericTable();
        HashMap nonNumericTable = Xbrl21DomainHelper.getNonNumericTable();
        HashMap xbrlDataTypeTable = Xbrl21DomainHelper.getXbrlDataTypeTable();
        
        IXbrlDomain datatype = null;
        IXbrlDomain expectedDataType = null;
        // Make sure we got a real datatype name
        if (uri.charAt(5) == '/') {
            expectedDataType = dts.getSchemaDomainObjectByFullname("&" + uri);
        }
        boolean result = false;
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext()) {
            DO = (IXbrlDomain) inputSet.next();
            result = false;

            if (isClassifiedBy(DO, "domain://caldatro.com/Xbrl/Instance#Fact")) {
                // If a fact has no concept, DO becomes null and the datatype lookup below finds
                // nothing.
                DO = (IXbrlDomain) conceptByFactDictionary.get(DO);
            }

            datatype = (IXbrlDomain) dataTypeByConceptDictionary.get(DO);
            // An object with no datatype is skipped outright. It is never added, even when results
            // are negated.
            if (datatype == null) {
                continue;
            } else {
                // Walks up the Derives chain from the concept's own datatype. It stops at the
                // first match or when a type has no base type in the map.
                while (!result && datatype != null) {
                    // This is an identity comparison. It matches only when both lookups return the
                    // same domain object instance.
                    result = datatype == expectedDataType;
                    if (!result) {
                        // The '&' prefix is stripped so the name can match the datatype table
                        // keys.
                        String fullName = datatype.getFullName().substring(1); // First char should be &
                        if (uri.equals("xbrli:nonnumeric")) {
                            if (nonNumericTable.containsKey(fullName)) {
                                result = true;
                            }
                        } else if (uri.equals("xbrli:numeric")) {
                            if (numericTable.containsKey(fullName)) {
                                result = true;
                            }
                        } else if (uri.equals("xbrli:datatype")) {
                            if (xbrlDataTypeTable.containsKey(fullName)) {
                                result = true;
                            }

                        }

                        if (!result) {
                            datatype = (IXbrlDomain) dataTypeBydataTypeDictionary.get(datatype);
                        }
                    }
                }
            }

            // For a fact input, DO was replaced by its concept above, so the output holds the
            // concept, not the fact.
            if (shouldAdd(result, args.shouldNegateResults())) {
                output.add(DO);
            }
        }
        return ResetableIterator.getIterator(output);
    }

    /**
     * Takes no arguments. It checks both endpoints of every base relationship in the DTS against
     * its template and reports each failure as a memo through handleMemo. The returned iterator is
     * always empty.
     */
    protected java.util.Iterator relationshipHasValidEndpoints(IFunctionUriResolverArgs args) throws CoreException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList output = new ArrayList();
        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "0" };
        String[] arrArgGetName = { args.getName() };
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        IDTS dts = args.getDTS();
        IMemoRegistry memoRegistry = args.getMemoRegistry();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        IDTSQuery relationshipPath = new DTSPath(CommonUtilities.formatString("/'{0}'",
                new Object[] { "relationship://caldatro.com/Xbrl#BaseRelationship" }));
        IDTSResultSet relationships = dts.find(relationshipPath);
        Iterator relationshipsEnum = relationships.getEnumerator();
        int cnt = relationships.getCount();
        IRelationship r = null;

        // The loop is bounded by getCount, so the enumerator is expected to yield exactly that
        // many relationships.
        for (int i = 0; i < cnt; i++) {
            r = (IRelationship) relationshipsEnum.next();
            String relationshipUri = r.getClassificationUri();

            IRelationshipTemplate template = (IRelationshipTemplate) templateDictionary.get(relationshipUri);
            IXbrlDomain domainObject = (IXbrlDomain) r.getFrom();
            // Make sure r has a valid 'from' endpoint
            boolean result = validateEndpoint(domainObject, template.getFromClassificationSet());

            boolean shouldAdd = shouldAdd(!result, args.shouldNegateResults());

            // A null endpoint fails validation, but the domainObject null test means it never
            // produces a memo.
            if (domainObject != null && shouldAdd) {

                String expectedSet = Utility.flattenArray(template.getFromClassificationSet(), ",");
                // validateEndpoint accepts any non-null object for an empty set, so this text only
                // appears when results are negated.
                if (expectedSet.equals("")) {
                    expectedSet = "Any Domain Object";
                }
                Object[] particles = new Object[] { domainObject.getPrimaryDisplayString(), expectedSet };
                String memoUri = template.getClassificationMemoUriFrom();

                IMemo memo = new FlyweightErrorMemo(memoUri, particles);
                handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, r, memo);
            }

            domainObject = (IXbrlDomain) r.getTo();
            result = validateEndpoint(domainObject, template.getToClassificationSet());
            shouldAdd = shouldAdd(!result, args.shouldNegateResults());

            if (domainObject != null && shouldAdd) {

                String expectedSet = Utility.flattenArray(template.getToClassificationSet(), ",");
                if (expectedSet.equals("")) {
                    expectedSet = "Any Domain Object";
                }
                Object[] particles = new Object[] { domainObject.getPrimaryDisplayString(), expectedSet };
                String memoUri = template.getClassificationMemoUriTo();

                IMemo memo = new FlyweightErrorMemo(memoUri, particles);
                handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, r, memo);
            }

        }
        return ResetableIterator.getIterator(output);
    }

    /**
     * Returns false for a null object even when the set is empty. Otherwise an empty set accepts
     * anything, and a non-empty set needs at least one classification to match.
     */
    protected boolean validateEndpoint(IXbrlDomain domainObject, String[] classificationSet) throws CoreException {
        if (domainObject == null) {
            return false;
        } else if (classificationSet.length == 0) {
            return true;
        }
        boolean found = false;

        for (int i = 0; i < classificationSet.length; i++) {
            found = isClassifiedBy(domainObject, classificationSet[i]);

            if (found) {
                break;
            }

        }
        return found;
    }

    /**
     * First pass counts how often each domain object appears as a from endpoint and as a to
     * endpoint, across all base relationships together. Second pass compares those counts with
     * each relationship's template limits and reports through memos. The returned iterator is
     * always empty.
     */
    protected java.util.Iterator relationshipHasValidEndpointCardinality(IFunctionUriResolverArgs args)
            throws CoreException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList output = new ArrayList();
        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "0" };
        String[] arrArgGetName = { args.getName() };
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        IDTS dts = args.getDTS();
        IMemoRegistry memoRegistry = args.getMemoRegistry();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        IDTSQuery relationshipPath = new DTSPath(CommonUtilities.formatString("/'{0}'",
                new Object[] { "relationship://caldatro.com/Xbrl#BaseRelationship" }));
        IDTSResultSet relationships = dts.find(relationshipPath);
        Iterator relationshipsEnum = relationships.getEnumerator();
        int cnt = relationships.getCount();
        IRelationship r = null;
        HashMap toDomainObjects = new HashMap();
        HashMap fromDomainObjects = new HashMap();
        // The snapshot lets the second pass revisit the relationships without querying the DTS
        // again.
        ArrayList foundRelationships = new ArrayList(cnt);

        for (int i = 0; i < cnt; i++) {
            r = (IRelationship) relationshipsEnum.next();
            IXbrlDomain fromDomain = (IXbrlDomain) r.getFrom();
            IXbrlDomain toDomain = (IXbrlDomain) r.getTo();
            if (!toDomainObjects.containsKey(toDomain)) {
                toDomainObjects.put(toDomain, new Integer(1));
            } else {
                cnt = Integer.parseInt(toDomainObjects.get(toDomain).toString());
                cnt++;
                toDomainObjects.put(toDomain, new Integer(cnt));
            }

            if (!fromDomainObjects.containsKey(fromDomain)) {
                fromDomainObjects.put(fromDomain, new Integer(1));
            } else {
                cnt = Integer.parseInt(fromDomainObjects.get(fromDomain).toString());
                cnt++;
                fromDomainObjects.put(fromDomain, new Integer(cnt));
            }
            foundRelationships.add(r);
        }

        Iterator relationshipsIterator = foundRelationships.iterator();
        while (relationshipsIterator.hasNext()) {
            r = (IRelationship) relationshipsIterator.next();

            IXbrlDomain fromDomain = (IXbrlDomain) r.getFrom();
            IXbrlDomain toDomain = (IXbrlDomain) r.getTo();
            IRelationshipTemplate template = (IRelationshipTemplate) templateDictionary.get(r.getClassificationUri());

            int maxFrom = template.getMaxFrom();
            int minFrom = template.getMinFrom();
            int maxTo = template.getMaxTo();
            int minTo = template.getMinTo();
            int toCnt = -1;
            int fromCnt = -1;

            toCnt = Integer.parseInt(toDomainObjects.get(toDomain).toString());
            fromCnt = Integer.parseInt(fromDomainObjects.get(fromDomain).toString());

            boolean result = fromCnt < minFrom && fromCnt > maxFrom;

            boolean shouldAdd = shouldAdd(result, args.shouldNegateResults());

            if (shouldAdd) {
                Object[] particles = { new Integer(fromCnt), new Integer(template.getMinFrom()),
                        new Integer(template.getMaxFrom()) };
                String memoUri = template.getCardinalityMemoUriFrom();
                IMemo memo = null;

                memo = new FlyweightErrorMemo(memoUri, particles);
                handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, r, memo);
            }

            result = toCnt < minTo && toCnt > maxTo;

            shouldAdd = shouldAdd(result, args.shouldNegateResults());

            if (shouldAdd) {
                Object[] particles = { new Integer(toCnt), new Integer(template.getMinTo()),
                        new Integer(template.getMaxTo()) };
                String memoUri = template.getCardinalityMemoUriTo();
                IMemo memo = null;

                memo = new FlyweightErrorMemo(memoUri, particles);
                handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, r, memo);
            }

        }
        return ResetableIterator.getIterator(output);
    }

    /**
     * Expects three arguments: two attribute names and an operator, gt, lt or eq, matched without
     * regard to case. An unknown operator adds nothing, even when negated.
     */
    protected java.util.Iterator compareDate(IFunctionUriResolverArgs args) throws ValidationException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList output = new ArrayList();
        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "3" };
        String[] arrArgGetName = { args.getName() };
        java.util.Iterator inputSet = args.getInputSet();

        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 3) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        // Any runtime failure inside the loop is reported as InternalValidationError. The original
        // exception is not kept.
        try {
            String attributeDateOne = inputArgs[0];
            String attributeDateTwo = inputArgs[1];
            String op = inputArgs[2];

            String dateOne = "";
            String dateTwo = "";

            IXbrlDomain DO = null;
            Utility.resetIterator(inputSet);
            while (inputSet.hasNext()) {
                DO = (IXbrlDomain) inputSet.next();
                dateOne = DO.getAttributeValue(null, attributeDateOne);
                dateTwo = DO.getAttributeValue(null, attributeDateTwo);

                boolean shouldAdd = false;
                boolean result = false;

                // The default-locale medium date style is used, so which attribute text parses
                // depends on the JVM locale.
                DateFormat df = DateFormat.getDateInstance();

                if (op.toLowerCase().equals("gt")) {
                    try {
                        result = df.parse(dateOne).after(df.parse(dateTwo));
                    } catch (java.text.ParseException pe) {
                        pe.printStackTrace();
                    }
                    shouldAdd = this.shouldAdd(result, args.shouldNegateResults());
                } else if (op.toLowerCase().equals("lt")) {
                    try {
                        result = df.parse(dateOne).before(df.parse(dateTwo));
                    } catch (java.text.ParseException pe) {
                        pe.printStackTrace();
                    }
                    shouldAdd = this.shouldAdd(result, args.shouldNegateResults());
                } else if (op.toLowerCase().equals("eq")) {
                    try {
                        result = df.parse(dateOne).equals(df.parse(dateTwo));
                    } catch (java.text.ParseException pe) {
                        pe.printStackTrace();
                    }
                    shouldAdd = this.shouldAdd(result, args.shouldNegateResults());
                }

                if (shouldAdd) {
                    output.add(DO);
                }
            }
        } catch (NumberFormatException nfe) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        } catch (IndexOutOfBoundsException iorex) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        } catch (Exception ex) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        }

        return ResetableIterator.getIterator(output);
    }

    /**
     * Returns the input objects whose xlink:href has no fragment identifier. That covers a missing
     * href, no '#', a leading '#' (pos 0, as in "#c"), and an empty tail (as in "a.xsd#").
     * "a.xsd#c" is not returned. Negation is not applied here.
     */
    protected java.util.Iterator validateXlinkHrefAttributeOnSimpleLinkMustEndInFragmentIdentifier(
            IFunctionUriResolverArgs args) throws CoreException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        String[] arrArgGetName = { args.getName() };

        java.util.Iterator inputSet = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        String query = "/'domain://caldatro.com/Xbrl/Linkbase#SimpleLink'";
        IDTSQuery dtsQuery = new DTSPath(query);

        String uri = "";
        String fragmentIdentifier = "";
        int pos = 0;
        IXbrlDomain domainObject = null;
        ArrayList arrOutput = new ArrayList();
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext()) {
            domainObject = (IXbrlDomain) inputSet.next();
            if (domainObject != null) {
                fragmentIdentifier = "";
                uri = domainObject.getAttributeValue("http://www.w3.org/1999/xlink", "href");
                if (uri != null) {
                    pos = uri.indexOf("#");
                    if (pos > 0) {
                        fragmentIdentifier = uri.substring(pos + 1);
                    }
                }
                if (fragmentIdentifier.length() == 0) {
                    arrOutput.add(domainObject);
                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * Takes one argument, a namespace URI. For each input object it finds other objects of the
     * same classification that share its name attribute or its XML id. DO is added once for every
     * such object in that namespace, or outside it when negated, so DO can appear more than once.
     */
    protected java.util.Iterator redefinedIn(IFunctionUriResolverArgs args) throws CoreException {

        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "1" };
        String[] arrArgGetName = { args.getName() };
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 1) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }
        String ns = inputArgs[0];

        IDTS dts = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }

        java.util.Iterator inputSet = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IXbrlDomain DO = null;

        Utility.resetIterator(inputSet);
        while (inputSet.hasNext()) {
            DO = (IXbrlDomain) inputSet.next();
            String query = null;
            try {
                query = "/'" + DO.getClassificationUri() + "'[attr('name')=='" + DO.getAttributeValue(null, "name")
                        + "' or attr('id')=='" + DO.getXmlId() + "']";
            } catch (Exception e) {
                e.printStackTrace();
            }

            String ID = DO.getUniqueId();
            DTSPath path = new DTSPath(query);
            Iterator classifiedDomainObjects = dts.find(path).getEnumerator();

            while (classifiedDomainObjects.hasNext()) {
                IXbrlDomain classifiedObject = (IXbrlDomain) classifiedDomainObjects.next();
                // Skips DO itself, which the query also matches.
                if (classifiedObject.getUniqueId().equals(ID)) {
                    continue;
                }
                boolean result = classifiedObject.getNamespaceUri().equals(ns);

                if (this.shouldAdd(result, args.shouldNegateResults())) {
                    arrOutput.add(DO);
                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);
    }
}
