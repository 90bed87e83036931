package caldatro.xbrl.domain.reindex.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IReClassification;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.xPath20.src.SaxonXPath20CompiledExpression;
import caldatro.xbrl.domain.src.DomainState;

/**
 * Represents a reindexing need where a domain object should be
 * reclassified, or where a value on it should be updated.
 */
public class ReClassification extends AbstractReIndexer implements IReClassification
{
    private String                    m_classification; // template key
    private String                    m_classificationHint; // xPath expression deciding the reclassification
    private ReIndexerSourceType       m_reindexTarget;
    private String                    m_targetHint; // qualified name of the target attribute
    private String                    m_targetHintNS; // namespace of the target attribute
    private String                    m_targetHintLocalName; // local name of the target attribute
    private String                    m_targetValue;
    private ICompiledExpression       m_compiledTargetValue;
    /**
     * This initializer runs after the super constructor returns, so the base reindexer has already
     * been given the resolver when getPrefixResolver is called here.
     */
    private ICompiledExpression       m_compiledExpression = new SaxonXPath20CompiledExpression(getPrefixResolver());

    /**
     * Constructs a ReClassification object from the parts provided.
     * @param hint The xPath expression deciding whether to reclassify
     * @param classification The classification to apply
     * @param reindexTarget The kind of target to update
     * @param targetHint The qualified name of the target attribute, if any
     * @param targetValue An xPath expression, or a literal value enclosed in brackets
     * @param resolver The prefix resolver
     * @throws CoreException
     */
    public ReClassification(String hint,
                            String classification,
                            ReIndexerSourceType reindexTarget,
                            String targetHint,
                            String targetValue,
                            IPrefixResolver resolver) throws CoreException
    {
        // A reclassification passes no source, no hints and order 0 to the base reindexer; its own
        // hint and target are kept in the fields below.
        super(ReIndexerSourceType.Undefined, null, null, 0, resolver);

        String[] parts;
        // The hint is compiled once here and reused by every later call to shouldReClassify.
        m_compiledExpression.setExpression(hint);

        // A value that is not both started by "[" and ended by "]" is compiled as xPath and
        // evaluated per domain object. Anything else is a literal with its first and last
        // characters removed, so "[Monetary]" is stored as "Monetary".
        if (targetValue != null && (!targetValue.startsWith("[") || !targetValue.endsWith("]"))) // xPath expression
        {
            m_compiledTargetValue = new SaxonXPath20CompiledExpression(getPrefixResolver());
            m_compiledTargetValue.setExpression(targetValue);
            m_targetValue = targetValue;
        }
        else if (targetValue != null)
        {
            m_targetValue = targetValue.substring(1,targetValue.length()-1);
        }

        // "p:name" splits into the namespace resolved from "p" and the local name "name". A hint
        // with more than one colon keeps only its first part as the local name and leaves the
        // namespace null. A hint with no colon becomes the whole local name.
        if (targetHint != null && targetHint.indexOf(":") > -1)
        {
            // this case would be where the target is an attribute
            // of an XBRL element
            parts = targetHint.split(":");
            if (parts.length == 2)
            {
                m_targetHintNS = resolver != null ? resolver.resolvePrefix(parts[0]) : null;
                m_targetHintLocalName = parts[1];
            }
            else
            {
                m_targetHintLocalName = parts[0];
            }
        }
        else
        {
            m_targetHintLocalName = targetHint;
        }

        m_reindexTarget = reindexTarget;
        m_targetHint = targetHint;
        m_classificationHint = hint;
        m_classification = classification;
    }

    /**
     * Returns the compiled expression.
     */
    public ICompiledExpression getExpression()
    {
        return m_compiledExpression;
    }

    /**
     * Returns the classification, used as the key of the template to apply.
     */
    public String getClassification()
    {
        return m_classification;
    }

    public String getClassificationHint()
    {
        return m_classificationHint;
    }

    /**
     * Returns the target.
     */
    public ReIndexerSourceType getTarget()
    {
        return m_reindexTarget;
    }

    /**
     * Returns the target hint.
     */
    public String getTargetHint()
    {
        return m_targetHint;
    }

    public String getTargetValue()
    {
        return m_targetValue;
    }

    public ICompiledExpression getCompiledTargetValue()
    {
        return m_compiledTargetValue;
    }

    /**
     * Checks to see whether or not a domain object should be reclassified.
     * @param dts The dts, which is needed in some cases.
     * @param domainObject The domain object for which to perform the reindexing
     * @return true or false depending on whether or not a domain object needs
     *              to be reclassified.
     * @throws CoreException
     */
    public boolean shouldReClassify(IDTS dts,
                                    IXbrlDomain domainObject) throws CoreException
    {
        // Evaluated against the domain object's value object. The Boolean option is what makes the
        // cast to Boolean hold.
        return (Boolean)ReIndexerHelper.evaluateCompiledExpression(dts, domainObject, m_compiledExpression, ReIndexerHelper.c_evaluateBooleanOption);
    }

    /**
     * Reclassifies a domain object.
     * @param domainObject The domain object to reclassify
     * @throws CoreException
     */
    public void reClassify(IXbrlDomain domainObject) throws CoreException
    {
        boolean trace = getTrace();
        String spacing = null;
        ITemplate template;
        Object valueObject;
        IValueObjectAdapter adapter;
        HashMap templateDictionary;

        if (trace)
        {
            spacing = getSpacing();
        }

        if (m_classification != null)
        {
            templateDictionary = DomainState.getInstance().getTemplateDictionary();
            // The classification is the key into the shared template dictionary. An unknown key
            // throws and reports both the key and the object.
            template = (ITemplate)templateDictionary.get(m_classification);
            if (template == null)
            {
                throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#InvalidReClassification", new Object[]{m_classification, domainObject.toString()});
            }

            // The domain object must implement IValuedDomain. It keeps its own value object and
            // location adapter and only swaps its template.
            valueObject = ((IValuedDomain)domainObject).getValueObject();
            adapter = domainObject.getDTSNode().getLocationHandle().getLocationControl().getAdapter();
            domainObject.initialize(template, valueObject, adapter);
        }
        else
        {
            // no classification, so update the target value on the
            // domain object instead.  needsUpdating tells whether or
            // not the update was done.
            if (trace)
            {
                // Spacing is increased before the update and decreased after it, so trace lines
                // from the helpers appear indented beneath this one.
                spacing = incrementSpacing();
            }

            boolean needsUpdating = updateValueOnDomainObject(domainObject, trace, spacing);

            if (trace)
            {
                if (needsUpdating)
                {
                    System.out.println(CommonUtilities.formatString("{0}Updated value on domain object", new Object[]{spacing}));
                }
                else
                {
                    System.out.println(CommonUtilities.formatString("{0}value did not need to be updated on domain object.", new Object[]{spacing}));
                }

                spacing = decrementSpacing();
            }
        }
    }

    /**
     * Updates the value on the domain object.
     * @param domainObject The domain object to reclassify
     * @param trace whether or not to trace
     * @param spacing spacing
     * @throws CoreException
     */
    protected boolean updateValueOnDomainObject(IXbrlDomain domainObject, boolean trace, String spacing) throws CoreException
    {
        String reIndexTargetStr;
        String transferValue;
        boolean needsUpdating = false;
        IDTS dts;

        // A bracketed literal is used as it stands. Any other value is evaluated against the DTS
        // held in this thread's lock slot.
        if (m_targetValue != null && m_compiledTargetValue == null)
        {
            transferValue = m_targetValue;
        }
        else
        {
            dts = (IDTS)Configuration.getInstance().getThreadData(Thread.currentThread(), Configuration.c_lockSlot);

            transferValue = (String)ReIndexerHelper.evaluateCompiledExpression(dts, domainObject, m_compiledTargetValue, ReIndexerHelper.c_evaluateStringOption);
            if (transferValue == null)
            {
                return false;
            }
        }

        // Dispatch uses the enum constant's name, so renaming a ReIndexerSourceType constant sends
        // it to the unsupported branch.
        reIndexTargetStr = m_reindexTarget.toString();
        if (reIndexTargetStr.equals("Attribute"))
        {
            // An Attribute target needs a hint, because the hint supplies the namespace and local
            // name of the attribute to write.
            if (m_targetHint == null)
            {
                throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#AttributeHintRequiredForAttributeSource",
                                             new Object[] { domainObject.getClassificationUri() });
            }

            needsUpdating = ReIndexerHelper.setAttributeValue(domainObject, m_targetHintNS, m_targetHintLocalName, transferValue, trace, spacing);
        }
        else if (reIndexTargetStr.equals("LocalName"))
        {
            needsUpdating = ReIndexerHelper.setLocalName(domainObject, transferValue, trace, spacing);
        }
        else if (reIndexTargetStr.equals("Value"))
        {
            ReIndexerHelper.setValue(domainObject, transferValue, trace, spacing);
        }
        else if (reIndexTargetStr.equals("PrimaryPrefix"))
        {
            needsUpdating = ReIndexerHelper.setPrimaryPrefix(domainObject, transferValue, m_prefixResolver, trace, spacing);
        }
        else if (reIndexTargetStr.equals("SubstitutionGroup"))
        {
            // This branch uses the reindexer's own DTS rather than the thread's DTS. It passes the
            // raw target value, which must be a prefix:local QName, alongside the evaluated value.
            dts = this.getDTS();
            needsUpdating = ReIndexerHelper.setSubstitutionGroup(dts, domainObject, m_targetValue, m_prefixResolver, transferValue, trace, spacing);
        }
        else
        {
            throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#UnsupportedReIndexerSource", new Object[] { m_reindexTarget });
        }

        return needsUpdating;
    }

    /**
     * Not available for reclassifications; always throws.
     * @param sender The domain object doing the update
     * @param domainObject The domain object being used for the update
     * @param source The source
     * @param sourceHint The source hint
     * @param force not used
     */
    public void reIndex(IXbrlDomain sender, IXbrlDomain domainObject, ReIndexerSourceType source, String sourceHint, String[] force) throws ReIndexerException
    {
        // Reclassifications are applied only through shouldReClassify and reClassify.
        throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#notAvailable");
    }
}
