package caldatro.xbrl.domain.reindex.src;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Objects;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.saxon.src.SaxonContextXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluator;
import caldatro.xbrl.domain.src.AbstractXbrlDomain;
import caldatro.xbrl.domain.src.XbrlDomainHelper;

/**
 * Provides helper methods for the ReIndexer classes, with common methods
 * for updating values on domain objects during reindexing.
 */
public class ReIndexerHelper
{
    // evaluate methods
    public static final String c_evaluateSingleOption = "Single";         // XPath returns a single node
    public static final String c_evaluateNodeSetOption = "NodeSet";       // xPath returns a node set
    public static final String c_evaluateBooleanOption = "Boolean";       // xPath returns a boolean
    public static final String c_evaluateStringOption = "String";         // xPath returns a string
    public static final String c_evaluateNumberOption = "Number";         // xPath returns a number

    /**
     * Both caches are static and shared by every reindexer in the process.
     */
    private static HashMap s_queryCache = new HashMap();
    /**
     * Holds one evaluator per location handle. Entries are added on first use and never removed.
     */
    private static HashMap s_xPathEvaluators = new HashMap();

    /**
     * Sets the physical Uri.
     * @param domainObject The domain object whose physical Uri needs to be set
     * @param transferValue The valued to transfer
     * @param targetHint The target hint.  If null, the physical Uri is set directly on the domain object.  Otherwise,
     *                   a relative path from the domain object is migrated.
     * @param targetHintNS The namespace Uri for the attribute (if any) that is targeted by the reindexing rule
     * @param targetHintLocalName The local name for th attribute (if any) that is targeted by the reindexing rule
     * @param trace Whether or not tracing is being used
     * @param spacing The spacing for use with tracing
     * @return True/false depending on whether or not the value on the domain object needed updating.
     * @throws CoreException
     */
    public static boolean setPhysicalUri(IXbrlDomain domainObject,
                                         String transferValue,
                                         String targetHint,
                                         String targetHintNS,
                                         String targetHintLocalName,
                                         boolean trace,
                                         String spacing) throws CoreException
    {
        String absolutePathFromSender;
        String absolutePathFromTarget;

        // determine if the physical uri of the domain object needs updating
        String oldValue = domainObject.getPhysicalUri();
        boolean needsUpdating = !Objects.equals(oldValue, transferValue);

        if (needsUpdating)
        {
            absolutePathFromSender = transferValue;

            // Read before any write, so this is still the object's old URI, the base for the
            // relative path.
            absolutePathFromTarget = domainObject.getPhysicalUri();
            if (targetHint == null)
            {
                domainObject.setPhysicalUri(transferValue);
            }
            else
            {
                try
                {
                    // The target path comes first, so the result leads from the domain object's
                    // location to the sender's.
                    transferValue = Utility.relativeFilePath(absolutePathFromTarget, absolutePathFromSender, false, false);
                }
                catch(UnsupportedEncodingException e)
                {
                    // The encoding failure is wrapped so callers only have to handle
                    // CoreException.
                    CoreException ex = new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#GeneralReindexingError");
                    ex.setInnerException(e);
                    throw ex;
                }

                // transfer value as an attribute
                setAttributeValue(domainObject, targetHintNS, targetHintLocalName, transferValue, trace, spacing);
            }
        }

        return needsUpdating;
    }

    /**
     * A helper routine that tries to simplify evaluation of XPath expressions
     * based on the DTS (context) for the reindexing function.  The result depends
     * on the option parameter and could return a single object, a node set,
     * a boolean, a string or a double.  One Context XPath Evaluator is cached
     * per location handle.
     * @param dts The DTS
     * @param domainObject The domain object against which to evaluate the query
     * @param compiledExpression The query expression, compiled for performance
     * @param option The option for the type of result expected
     * @return The result of the evaluation
     */
    public static Object evaluateCompiledExpression(IDTS dts, IXbrlDomain domainObject, ICompiledExpression compiledExpression, String option) throws CoreException
    {
        ILocationHandle locationHandle = domainObject.getDTSNode().getLocationHandle();
        IContextXPathEvaluator xpathEvaluator = null;
        Object valueObject;
        Object result = null;
        String uniqueID;

        if (!s_xPathEvaluators.containsKey(locationHandle))
        {
            xpathEvaluator = new SaxonContextXPathEvaluator(locationHandle);
            s_xPathEvaluators.put(locationHandle, xpathEvaluator);
        }
        else
        {
            xpathEvaluator = (IContextXPathEvaluator)s_xPathEvaluators.get(locationHandle);
        }

        valueObject = ((IValuedDomain)domainObject).getValueObject();
        uniqueID = dts.getUniqueId();

        if (option.equals(c_evaluateSingleOption))
        {
            result = xpathEvaluator.evaluateSingle(valueObject, compiledExpression, uniqueID);
        }
        else if (option.equals(c_evaluateNodeSetOption))
        {
            result = xpathEvaluator.evaluateNodeSet(valueObject, compiledExpression, uniqueID);
        }
        else if (option.equals(c_evaluateStringOption))
        {
            result = xpathEvaluator.evaluateString(valueObject, compiledExpression, uniqueID);
        }
        else if (option.equals(c_evaluateNumberOption))
        {
            // The number is returned boxed as a Double.
            result = Double.valueOf(Double.toString(xpathEvaluator.evaluateNumber(valueObject, compiledExpression, uniqueID)));
        }
        else if (option.equals(c_evaluateBooleanOption))
        {
            result = xpathEvaluator.evaluateBoolean(valueObject, compiledExpression, uniqueID);
        }

        return result;
    }

    /**
     * A method that handles updating the substitution group of a Xbrl
     * element as the result of a reindexing rule, depending on the
     * targetValue, which represents the target of a QName and the
     * transferValue.
     */
    public static boolean setSubstitutionGroup(IDTS dts, IXbrlDomain domainObject, String targetValue, IPrefixResolver prefixResolver, String transferValue, boolean trace, String spacing) throws CoreException
    {
        // form the fully qualified name (FQN)  out of the target value,
        String[] parts = targetValue.split(":");

        if (parts.length == 1)
        {
            throw new ReIndexerException(ReIndexerException.s_SubstitutionGroupMustBeQName,
                                         new Object[]{targetValue});
        }

        String namespaceUri = prefixResolver.resolvePrefix(parts[0]);
        String localName = parts[1];
        // Both names are compared in namespace#local form. With p resolving to urn:a, "p:item"
        // becomes "urn:a#item".
        String substitutionGroupFullName = CommonUtilities.formatString("{0}#{1}", new Object[]{namespaceUri, localName});

        // determine if the substitutionGroup of the domain object needs updating
        String substitutionGroup = domainObject.getAttributeValue(null, "substitutionGroup");
        // The current attribute must also be a QName, or this throws and reports that attribute.
        String[] parts2 = substitutionGroup.split(":");

        if (parts2.length == 1)
        {
            throw new ReIndexerException(ReIndexerException.s_SubstitutionGroupMustBeQName,
                                         new Object[]{substitutionGroup});
        }

        String oldNamespaceUri = prefixResolver.resolvePrefix(parts2[0]);
        String oldLocalName = parts2[1];
        String oldSubstitutionGroupFullName = CommonUtilities.formatString("{0}#{1}", new Object[] { oldNamespaceUri, oldLocalName });
        boolean needsUpdating = !oldSubstitutionGroupFullName.equals(substitutionGroupFullName);

        if (needsUpdating)
        {
            // update the substitution group on the domain object.
            // The substitution group was read as a QName, so it
            // needs to be set back as a QName.
            XbrlDomainHelper.fixSubstitutionGroup(domainObject, dts, substitutionGroupFullName);
            ((AbstractXbrlDomain)domainObject).setRestrictedAttributeValue(null, "substitutionGroup", transferValue);
        }

        return needsUpdating;
    }

    /**
     * transferValue is either "xmlns:p=urn:a" or a bare namespace. The first form writes "urn:a"
     * to the attribute "p" under the namespace resolved from "xmlns". The second writes the bare
     * value to the attribute named by the location handle's primary prefix.
     */
    public static boolean setPrimaryPrefix(IXbrlDomain domainObject, String transferValue, IPrefixResolver prefixResolver, boolean trace, String spacing) throws CoreException
    {
        String prefix = null;
        String attributeName = null;
        String localNamespaceUri= null;
        String primaryPrefix;
        String[] parts;

        if (transferValue.indexOf("=") != -1)
        {
            parts = transferValue.split("=");
            primaryPrefix = parts[0];
            localNamespaceUri = parts[1];
            // The part before "=" must contain a colon, since both sides of it are used.
            parts = primaryPrefix.split(":");
            prefix = prefixResolver.resolvePrefix(parts[0]);
            attributeName = parts[1];
        }
        else
        {
            prefix = prefixResolver.resolvePrefix("xmlns");
            attributeName = domainObject.getDTSNode().getLocationHandle().getPrimaryPrefix();
            localNamespaceUri = transferValue;
        }

        String oldNamespaceUri = domainObject.getAttributeValue(prefix, attributeName);

        boolean needsUpdating = !Objects.equals(oldNamespaceUri, localNamespaceUri);

        if (needsUpdating)
        {
            domainObject.setAttributeValue(prefix, attributeName, localNamespaceUri);
        }

        return needsUpdating;
    }

    /**
     * Sets the value on the domain object.
     * @param domainObject The domain object who's value needs to be set
     * @param transferValue The value to be set
     * @param trace  Whether or not trace is being used
     * @param spacing The spacing for use with trace
     * @return True/false depending on whether or not the value of the domain object needed updating
     * @throws CoreException
     */
    public static boolean setValue(IXbrlDomain domainObject, String transferValue, boolean trace, String spacing) throws CoreException
    {
        // determine if the value of the domain object needs updating
        String oldValue = domainObject.getValue();
        boolean needsUpdating = !Objects.equals(oldValue, transferValue);

        if (needsUpdating)
        {
            domainObject.setValue(transferValue);
        }

        return needsUpdating;
    }

    /**
     * Sets the local name of the domain object.
     * The current namespace and local name are formatted into a FQN for the comparison.
     * @param domainObject The domain object being used for the update
     * @param transferValue The value to transfer to the domain object.
     * @param trace  Whether or not trace is being used
     * @param spacing The spacing for use with trace
     * @return True/false depending on whether or not the value of the domain object needed updating
     */
    public static boolean setLocalName(IXbrlDomain domainObject, String transferValue, boolean trace, String spacing) throws CoreException
    {
        // determine if the value of the domain object needs updating
        String oldLocalName = CommonUtilities.formatString("{0}#{1}", new Object[] { domainObject.getNamespaceUri(), domainObject.getLocalName() });
        boolean needsUpdating = !oldLocalName.equals(transferValue);

        if (needsUpdating)
        {
            domainObject.setLocalName(transferValue);
        }

        return needsUpdating;
    }

    /**
     * Sets the attribute value on the domain object
     * @param domainObject The domain object who's attribute value is being set
     * @param attributeNS The namespace for the attribute who's value is being set
     * @param attributeLocalName The local name for the attribute who's value is being set
     * @param transferValue The value that needs to be set.
     * @param trace whether or not trace is being used
     * @param spacing The spacing to use when tracing
     * @return True/false depending on whether or not the value on the object needed updating.
     */
    public static boolean setAttributeValue(IXbrlDomain domainObject, String attributeNS, String attributeLocalName, String transferValue, boolean trace, String spacing) throws CoreException
    {
        boolean needsUpdating = false;
        String attributeValue;

        // determine if the attribute of the domain object needs updating
        attributeValue = domainObject.getAttributeValue(attributeNS, attributeLocalName);

        // Only update an attribute that is already present.
        if (attributeValue != null)
        {
            String[] parts;

            // pick out the value part if the transfer value
            // has the form name=value.
            if (transferValue.indexOf("=") != -1)
            {
                // "p=urn:a" keeps only "urn:a". Anything after a second "=" is dropped.
                parts = transferValue.split("=");
                transferValue = parts[1];
            }

            needsUpdating = !attributeValue.equals(transferValue);
            if (needsUpdating)
            {
                ((AbstractXbrlDomain)domainObject).setRestrictedAttributeValue(attributeNS, attributeLocalName, transferValue);
            }
        }

        return needsUpdating;
    }
}
