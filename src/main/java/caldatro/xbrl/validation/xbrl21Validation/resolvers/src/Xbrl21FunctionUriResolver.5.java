package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Resolves the XBRL 2.1 validation function URIs. Each protected resolver reads its arguments from
 * IFunctionUriResolverArgs and returns a resettable iterator over the objects it reports. Most
 * resolvers pass the test result through shouldAdd together with the negation flag, so one test
 * can report either passes or failures.
 */
public class Xbrl21FunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, ISimpleProgressNotify, Serializable {

    /**
     * Selects ArcroleClassifies relationships. It is built once and shared by every instance of
     * the resolver.
     */
    private static DTSPath c_arcRoleClassifiesPath = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[]{"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies"}));

    /**
     * This is a helper method which notes the type of the domain object
     * and delegates to the comparison selected by {@code method}
     * (0: role/arcrole with same uri, 1: fact u-equal).
     * @param domainObject
     * @param compareDomainObject
     * @param dts
     * @param method
     * @return true or false, depending on result
     */

    private boolean delegate(IXbrlDomain domainObject, IXbrlDomain compareDomainObject, IDTS dts, int method) throws CoreException {
        // Stays false whenever the classification and method do not match a case below. For
        // example, a Role with method 1, or a Fact with method 0, yields false without any
        // comparison.
        boolean ret = false;
        if (isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Role")) {
            switch (method) {
                case 0:
                    ret = validateRoleArcroleWithSameUri_S_Equal(domainObject, compareDomainObject, dts, "domain://caldatro.com/Xbrl/Taxonomy#Role");
                    break;
            }

        } else if (isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Arcrole")) {
            switch (method) {
                case 0:
                    ret = validateRoleArcroleWithSameUri_S_Equal(domainObject, compareDomainObject, dts, "domain://caldatro.com/Xbrl/Taxonomy#Arcrole");
                    break;
            }

        } else if (isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Instance#Fact")) {
            switch (method) {
                case 1:
                    ret = validateFactU_Equal(domainObject, compareDomainObject, dts);
                    break;
            }


        }

        return ret;
    }

    /**
     * Takes no arguments. Each Divide is checked so that no denominator measure value equals a
     * numerator measure value. For example, numerators {a, b} with denominators {c} pass, but
     * numerators {a, b} with denominators {b} fail. Objects that are not Divides are dropped
     * rather than passed through.
     */
    protected Iterator isFractionInSimplestForm(IFunctionUriResolverArgs args) throws ValidationException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        String[] arrInputArgs = {Long.toString(inputArgs.length), "1"};
        String[] arrArgGetName = {args.getName()};

        if (
                inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

        }

        if (inputArgs.length
                != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();

        if (dts
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

        }

        HashMap foundPF = new HashMap();
        boolean result = true;


        //bool = (divide.unit.numerator.measure notin divide.unit.all.denominator.measure)


        try {
            // Rewinds the input set so every element is visited, even if it was read before this
            // call.
            Utility.resetIterator(inputSet);

            while (inputSet.hasNext()) {
                // Cleared per Divide so one unit's numerator measures never count against the next
                // unit's denominators.
                foundPF.clear();
                result = true;

                IXbrlDomain domainObject =
                        (IXbrlDomain) inputSet.next();
                if (!isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Instance#Divide")) {
                    continue;
                } else {

                    Iterator numerators = dts.find(domainObject, c_unitDivideNumeratorMeasurePath).getEnumerator();
                    Iterator denominators = dts.find(domainObject, c_unitDivideDenominatorMeasurePath).getEnumerator();
                    // A Divide with neither numerator nor denominator measures is not reported at
                    // all.
                    if (Utility.getEnumerationCount(numerators) != 0 || Utility.getEnumerationCount(denominators) != 0) {
                        while (numerators.hasNext()) {
                            IXbrlDomain numeratorMeasure = (IXbrlDomain) numerators.next();
                            foundPF.put(numeratorMeasure.getUniqueId(), numeratorMeasure.getValue());
                        }
                        
                        while (denominators.hasNext()) {
                            IXbrlDomain denominatorMeasure = (IXbrlDomain) denominators.next();
                            // Matches by measure value, not by id. Two different measure nodes
                            // with the same value count as a clash.
                            if (foundPF.containsValue(denominatorMeasure.getValue())) {
                                result = false;
                                break;
                            }
                        }

                        if (shouldAdd(result, args.shouldNegateResults())) {
                            arrOutput.add(domainObject);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the scan here, and only the objects collected so far are
            // returned.
            e.printStackTrace();
        }


        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * Objects that are not arcs are always reported. Arcs that are not standard arcs are skipped.
     * A standard arc is checked against its arcrole definition when one is linked. Otherwise its
     * xlink:arcrole must be a standard arcrole URI. The arc is reported when that check fails,
     * subject to negation.
     */
    protected Iterator validateStandardOrCustomArcRoleType(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        if (inputArgs
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        if (inputArgs.length != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", new Object[]{new Long(inputArgs.length), new Long(0)});
        }

        Iterator inputSet = args.getInputSet();
        IDTS dts = args.getDTS();

        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", new Object[]{args.getName()});
        }

        boolean result = true;

        Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, c_arcRoleClassifiesPath, null, null, 1, true);
        new HashMap();

        Utility.resetIterator(inputSet);

        while (inputSet.hasNext()) {
            IXbrlDomain arc = (IXbrlDomain) inputSet.next();

            if (!isClassifiedBy(arc, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc")) {
                arrOutput.add(arc);
            } else {
                if (!Xbrl21DomainHelper.isStandardArc(arc)) {
                    continue;
                } else {

                    IDTSResultSet arcRoleClassifiesSet = arc.getToOfSet("relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies");
                    String arcRoleURI = arc.getAttributeValue("http://www.w3.org/1999/xlink", "arcrole");

                    if (arcRoleClassifiesSet != null) {
                        Iterator arcRoleClassifiesSetEnum = arcRoleClassifiesSet.getEnumerator();

                        Utility.resetIterator(arcRoleClassifiesSetEnum);

                        // Only the first ArcroleClassifies target is considered, even when several
                        // are linked.
                        if (arcRoleClassifiesSetEnum.hasNext()) {
                            IXbrlDomain arcRoleClassifiesDO = (IXbrlDomain) arcRoleClassifiesSetEnum.next();
                            Object arcRoleRefVO = ((AbstractValuedXbrlDomain) arcRoleClassifiesDO).getValueObject();

                            if (arcRoleRefVO != null) {
                                String arcRoleClassifiesArcRoleURI = arcRoleClassifiesDO.getAttributeValue(null, "arcroleURI");

                                String query = CommonUtilities.formatString("/'{0}'", new Object[]{arcRoleClassifiesArcRoleURI});
                                // The arcrole is treated as defined when the arcroleURI held on
                                // the classifying object resolves to an object in the DTS.
                                result = dts.findSingle(query) != null;

                            } else {
                                result = Xbrl21DomainHelper.isStandardArcRoleUri(arcRoleURI);

                            }
                        } else {
                            result = Xbrl21DomainHelper.isStandardArcRoleUri(arcRoleURI);

                        }
                    }

                    else {
                        result = Xbrl21DomainHelper.isStandardArcRoleUri(arcRoleURI);

                    }

                    // The result is inverted, so by default this lists arcs whose arcrole is
                    // neither defined nor standard.
                    if (shouldAdd(!result, args.shouldNegateResults())) {
                        arrOutput.add(arc);
                    }


                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);

    }


    /**
     * Takes no arguments. Objects that are not arcs are always reported. An arc is reported,
     * subject to negation, when its from and to objects carry exactly equal classification URI
     * strings.
     */
    protected Iterator endpointsAreSameType(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();


        String[] arrInputArgs = {Long.toString(inputArgs.length), "0"};
        String[] arrArgGetName = {args.getName()};

        if (inputArgs
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        if (inputArgs.length
                != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }


        Iterator inputSet = args.getInputSet();

        if (inputSet
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        boolean result = true;


        Utility.resetIterator(inputSet);

        while (inputSet.hasNext()) {

            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();


            if (!isClassifiedBy(domainObject, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc")) {
                arrOutput.add(domainObject);
            } else {

                IRelationship arc = (IRelationship) domainObject;

                IXbrlDomain domainObjectTo = (IXbrlDomain) arc.getTo();
                IXbrlDomain domainObjectFrom = (IXbrlDomain) arc.getFrom();

                result = domainObjectTo.getClassificationUri().equals(domainObjectFrom.getClassificationUri());

                if (shouldAdd(result, args.shouldNegateResults())) {

                    arrOutput.add(domainObject);

                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);

    }

    //arg0 = path selecting the arcs to check

    protected Iterator endpointsAreSameDataType(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        String[] arrInputArgs = {Long.toString(inputArgs.length), "1"};
        String[] arrArgGetName = {args.getName()};

        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        if (inputArgs.length != 1) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet != null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }


        boolean result = true;

        // arg0 is parsed as a DTS path. Its result replaces the input set as the source of arcs.
        String query = inputArgs[0];
        DTSPath dtsPath = new DTSPath(query);


        inputSet = dts.find(dtsPath).getEnumerator();


        boolean facts = false;
        boolean concepts = false;


        // A fact reaches its datatype through the concept that defines it. A concept reaches its
        // datatype directly.
        String queryFactToDataType = "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'/'domain://caldatro.com/Xbrl/Taxonomy#Concept'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'";
        DTSPath queryFactToDataTypePath = new DTSPath(queryFactToDataType);

        String queryConceptToDataType = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'";
        DTSPath queryConceptToDataTypePath = new DTSPath(queryConceptToDataType);


        Utility.resetIterator(inputSet);

        while (inputSet.hasNext()) {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();


            // Objects that are not arcs are reported as they are.
            if (!isClassifiedBy(domainObject, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc")) {
                arrOutput.add(domainObject);
            } else {

                IRelationship arc = (IRelationship) domainObject;
                IXbrlDomain domainObjectTo = (IXbrlDomain) arc.getTo();
                IXbrlDomain domainObjectFrom = (IXbrlDomain) arc.getFrom();


                boolean isFact1 = isClassifiedBy(domainObjectTo, "domain://caldatro.com/Xbrl/Instance#Fact");
                boolean isFact2 = isClassifiedBy(domainObjectFrom, "domain://caldatro.com/Xbrl/Instance#Fact");

                // Exactly one endpoint is a fact. The arc is reported right away, and the negation
                // flag is not applied.
                result = isFact1 && !isFact2 || !isFact1 && isFact2;


                if (result) {
                    arrOutput.add(arc);
                    continue;
                }

                facts = isFact2 && isFact1;

                if (!facts) {
                    boolean isConcept1 = isClassifiedBy(domainObjectTo, "domain://caldatro.com/Xbrl/Taxonomy#Concept");
                    boolean isConcept2 = isClassifiedBy(domainObjectFrom, "domain://caldatro.com/Xbrl/Taxonomy#Concept");

                    // Exactly one endpoint is a concept. The arc is likewise reported without
                    // negation.
                    result = isConcept1 && !isConcept2 || !isConcept1 && isConcept2;

                    if (result) {
                        arrOutput.add(arc);
                        continue;
                    }

                    concepts = isConcept2 && isConcept1;

                }


                // Endpoints that are neither both facts nor both concepts have no datatype to
                // compare, so the arc is reported.
                result = !concepts && !facts;


                if (result) {
                    arrOutput.add(arc);
                    continue;
                }

                IXbrlDomain dataType1 = null;
                IXbrlDomain dataType2 = null;

                if (concepts) {
                    dataType1 = (IXbrlDomain) dts.findSingle(domainObjectFrom, queryConceptToDataTypePath);
                    dataType2 = (IXbrlDomain) dts.findSingle(domainObjectTo, queryConceptToDataTypePath);

                }

                if (facts) {
                    dataType1 = (IXbrlDomain) dts.findSingle(domainObjectFrom, queryFactToDataTypePath);
                    dataType2 = (IXbrlDomain) dts.findSingle(domainObjectTo, queryFactToDataTypePath);

                }

                // Datatypes are compared by name only. Two datatypes with equal names count as the
                // same.
                String type1 = dataType1.getName();
                String type2 = dataType2.getName();

                result = type1.equals(type2);

                // This is the only outcome in this method that honours the negation flag.
                if (shouldAdd(result, args.shouldNegateResults())) {

                    arrOutput.add(arc);
                }

            }
        }

        return ResetableIterator.getIterator(arrOutput);

    }


    /**
     * Takes no arguments. A value counts as a QName when it contains ':' and Utility.propertySplit
     * yields exactly two parts. For example, "p:x" passes and "x" fails.
     */
    protected Iterator isValueQName(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        String[] arrInputArgs = {Long.toString(inputArgs.length), "1"};
        String[] arrArgGetName = {args.getName()};


        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        if (inputArgs.length != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }


        boolean result = true;


        Utility.resetIterator(inputSet);

        while (inputSet.hasNext()) {

            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();

            String val = domainObject.getValue();

            result = val.indexOf(":") != -1 && (Utility.propertySplit(val).length == 2);

            if (shouldAdd(result, args.shouldNegateResults())) {
                arrOutput.add(domainObject);
            }
        }

        return ResetableIterator.getIterator(arrOutput);

    }


    //arg0 = path to the objects compared with the input set


    protected Iterator inSameInstance(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        String[] arrInputArgs = {Long.toString(inputArgs.length), "1"};
        String[] arrArgGetName = {args.getName()};


        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        if (inputArgs.length != 1) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        String path = inputArgs[0];

        Iterator inputSet = args.getInputSet();

        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }


        String query = "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'/'domain://caldatro.com/Xbrl/Instance#Fact'";
        DTSPath queryPath = new DTSPath(query);

        DTSPath dtsPath = new DTSPath(path);

        Iterator compareSet = dts.find(dtsPath).getEnumerator();
        boolean result = true;


        Utility.resetIterator(inputSet);
        Utility.resetIterator(compareSet);

        // Pairing stops at the end of the shorter set. Extra elements in the longer set are never
        // checked.
        while (inputSet.hasNext() && compareSet.hasNext()) {

            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            IXbrlDomain compareObject = (IXbrlDomain) compareSet.next();

            // findSingle takes one fact per object, so only that fact decides the object's
            // instance.
            IXbrlDomain fact = (IXbrlDomain) dts.findSingle(domainObject, queryPath);
            IXbrlDomain factCompare = (IXbrlDomain) dts.findSingle(compareObject, queryPath);

            result = fact == null;
            if (shouldAdd(!result, args.shouldNegateResults())) {
                arrOutput.add(domainObject);

            }
            result = factCompare == null;

            if (shouldAdd(!result, args.shouldNegateResults())) {
                arrOutput.add(compareObject);

            }


            // If either side has no fact, the pair cannot be in the same instance, and the result
            // is false.
            if (fact != null && factCompare != null) {
                // Same instance here means the two facts come from the same physical document URI.
                result = fact.getPhysicalUri().equals(factCompare.getPhysicalUri());

            } else {
                result = false;
            }

            if (shouldAdd(result, args.shouldNegateResults())) {
                arrOutput.add(domainObject);
                arrOutput.add(compareObject);
            }


        }

        return ResetableIterator.getIterator(arrOutput);


    }

}
