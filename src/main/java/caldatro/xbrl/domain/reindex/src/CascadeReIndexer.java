package caldatro.xbrl.domain.reindex.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.xPath20.src.SaxonXPath20CompiledExpression;
import caldatro.xbrl.domain.query.queryRegistry.src.IDTSQueryFactory;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.DomainState;

/**
 * The cascade re-indexer transfers a value from a source property of a domain object to a target property of the
 * domain objects reached through a configured relationship path, and then re-indexes those target domain objects.
 * The transferred value is either a literal value, the raw source property value, or the result of an XPath
 * expression into which the source property value is formatted.
 */
public class CascadeReIndexer extends AbstractReIndexer implements ICascadeReIndexer, Serializable
{
    /**
     * Query type URI handed to the query factory when building the relationship path.
     */
    private static final String c_dtsPath = "implementation://caldatro.com/Xbrl/Query#DTSPath";

    private ReIndexerSourceType m_reindexTarget;
    private String m_targetHint;
    private String m_targetValue;
    private String m_targetHintNS;
    private String m_targetHintLocalName;
    private ICompiledExpression m_compiledTargetValue;
    private IDTSQuery m_relationshipToTargetPath;


    /**
     * This contructor is used to configure source property transfers.  Whenever a source property of type
     * ReIndexerSourceType.[source-type] is changed, the domain objects reached through the relationship path are
     * updated in their property of type ReIndexerSourceType.[target-type].
     *
     * @param relationshipToTarget a query specifying the relationship between source and target domain objects ("." for the object itself).
     * @param reindexTarget        the type for the target property of the target domain object.
     * @param targetHint           a hint used to identify the target property.
     * @param targetValue          the value to transfer to the target property; a value enclosed in square brackets is a literal,
     *                             otherwise it is compiled as an XPath expression.
     * @param force                the sources passed on to force a re-index of the target domain objects.
     * @param order                the order in-which the ReIndexer instance is to be executed should more than one re-indexer be
     *                             encountered at the target level - order is ascending (i.e. 0 is before 1).
     * @param reindexSource        the type for the source property of the source domain object.
     * @param sourceHint           a hint used to identify the source property (usually used only for attributes and values).
     * @param resolver             a prefix resolver used to resolve namespace.
     * @throws CoreException thrown in the event creation of the ReIndexer fails for any reason.
     */
    public CascadeReIndexer(String relationshipToTarget, ReIndexerSourceType reindexTarget, String targetHint, String targetValue, String[] force, int order, ReIndexerSourceType reindexSource, String sourceHint, IPrefixResolver resolver)
            throws CoreException
    {
        super(reindexSource, sourceHint, force, order, resolver);

        //
        // prepare the re-indexer - build the relationship path used at run-time
        //
        DomainState domainState = DomainState.getInstance();
        IDTSQueryFactory factory = domainState.getDTSQueryFactory();

        boolean compile = true;
        // "." denotes the object itself and is created without compiling.
        if (relationshipToTarget.equals("."))
        {
            compile = false;
        }

        // If creation fails, the error is passed on to the caller.
        m_relationshipToTargetPath = factory.create(relationshipToTarget, c_dtsPath, compile);

        m_reindexTarget = reindexTarget;
        m_targetHint = targetHint;
        m_targetValue = targetValue;

        // The value is treated as a literal only when it both starts with "[" and ends with "]".
        // Otherwise it is compiled as XPath.
        if (targetValue != null && !(targetValue.startsWith("[") && targetValue.endsWith("]")))
        {
            m_compiledTargetValue = new SaxonXPath20CompiledExpression(getPrefixResolver());
            m_compiledTargetValue.setExpression(targetValue);
            m_targetValue = targetValue;
        }
        else if (targetValue != null)
        {
            // strip the enclosing square brackets
            m_targetValue = targetValue.substring(1, targetValue.length() - 1);
        }

        // The target hint follows the same prefix:local rules as the source hint in the base
        // constructor.
        if (targetHint != null && targetHint.indexOf(":") > -1)
        {
            // this is a name targetHint
            String[] attributeParts = targetHint.split(":");
            if (attributeParts.length == 2)
            {
                m_targetHintNS = resolver != null ? resolver.resolvePrefix(attributeParts[0]) : null;
                m_targetHintLocalName = attributeParts[1];
            }
            else
            {
                m_targetHintLocalName = attributeParts[0];
            }
        }
        else
        {
            m_targetHintLocalName = targetHint;
        }
    }


    public String getRelationshipToTarget()
    {
        return ((m_relationshipToTargetPath != null) ? m_relationshipToTargetPath.getExpression() : null);
    }


    public ReIndexerSourceType getTarget()
    {
        return m_reindexTarget;
    }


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
     * This method is called by the domain object to which the re-indexers of this type were defined to target.
     *
     * @param sender       the domain object sending the re-index command.
     * @param domainObject the domain object model to be re-indexed.
     * @param source       the source property of the domain object being re-indexed that indicates what re-indexer triggered the re-index.
     * @param sourceHint   the source property hint that indicates what re-indexer triggered the re-index.
     * @param force        an array of sources that enforces a re-index.
     * @throws CoreException thrown in the event that an re-indexer encounters an error.
     */
    public void reIndex(IXbrlDomain sender, IXbrlDomain domainObject, ReIndexerSourceType source, String sourceHint, String[] force)
            throws CoreException
    {
        // Runs before any tracing or lookup, so a null target always fails fast with
        // NullDomainObject.
        if (domainObject == null)
        {
            throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#NullDomainObject");
        }

        boolean trace = getTrace();

        String spacing = null;
        if (trace)
        {
            spacing = getSpacing();

            if (force != null)
            {
                for (int i = 0; i < force.length; i++)
                {
                    String forceTrigger = force[i];
                }
            }
        }

        //
        // there is a case where the context relationship has a [xpath] of "." indicating that the current object
        // is to be refreshed with the value - bypassing the need to look up related objects
        //
        if (!m_relationshipToTargetPath.getExpression().equals("."))
        {
            IDTS dts = getDTS();
            // Every object reached from domainObject through the relationship path is updated and
            // re-indexed in result order.
            IDTSResultSet resultSet = dts.find(domainObject, m_relationshipToTargetPath);

            Iterator resultSetEnum = resultSet.getEnumerator();
            // The enumerator is reset before walking so iteration starts at the first result.
            Utility.resetIterator(resultSetEnum);
            while (resultSetEnum.hasNext())
            {
                IXbrlDomain targetDomainObject = (IXbrlDomain) resultSetEnum.next();
                updateValueAndReIndexTarget(domainObject, targetDomainObject, trace, spacing);
            }
        }
        else
        {
            // the domain object is its own target
            updateValueAndReIndexTarget(domainObject, domainObject, trace, spacing);
        }
    }


    protected void updateValueAndReIndexTarget(IXbrlDomain domainObject, IXbrlDomain targetDomainObject, boolean trace, String spacing)
            throws CoreException
    {
        if (trace)
        {
            // Indent depth goes up here and is restored by decrementSpacing below. The two must
            // stay paired on the traced path.
            spacing = incrementSpacing();
        }

        boolean needsUpdating = true;
        // With an Undefined target no value is transferred, and the target is always re-indexed.
        if (m_reindexTarget != ReIndexerSourceType.Undefined)
        {
            try
            {
                // try & see if the value on the domain object has changed
                needsUpdating = updateValueOnDomainObject(domainObject, targetDomainObject, trace, spacing);
            }
            catch (Exception e)
            {
                // it's okay, the target is then re-indexed anyway
            }
        }

        // trigger the domain object to check whether its descendants are needing to be reindexed
        if (needsUpdating)
        {
            // Passes this reindexer's own source, hint and force, not the ones that triggered it.
            targetDomainObject.reIndex(domainObject, getSource(), getSourceHint(), getForce());
        }

        if (trace)
        {
            if (needsUpdating)
            {
                CommonUtilities.printLine("{0}Updated value on domain object", new Object[]{spacing });
            }
            else
            {
                CommonUtilities.printLine("{0}value did not need to be updated on domain object.", new Object[]{spacing });
            }

            spacing = decrementSpacing();
            CommonUtilities.printLine("{0}Finished firing Cascade-ReIndexer for {1}", new Object[]{spacing, domainObject.toString() });
        }
    }


    protected boolean updateValueOnDomainObject(IXbrlDomain sender, IXbrlDomain domainObject, boolean trace, String spacing)
            throws CoreException
    {
        // A null sender transfers nothing and returns false, so the caller skips the re-index.
        boolean needsUpdating = false;
        if (sender != null)
        {
            String transferValue = null;

            //
            // get the transfer value
            //
            if (m_targetValue != null && m_compiledTargetValue == null)
            {
                // the value is a string
                transferValue = m_targetValue;
            }
            else if (m_targetValue == null)
            {
                // the value is derived from a source property type - in it's raw-form (most commonly a string)
                transferValue = getTransferValue(sender, domainObject);
            }
            else
            {
                // the value is derived from a source property type - the {0} reference in the target expression is
                // replaced with the source property value before the expression is evaluated
                transferValue = getTransferValue(sender, domainObject);

                ICompiledExpression compiledExpression = m_compiledTargetValue;
                String targetValue = getTargetValue();
                // For example, expression "{0}/@id" with source value "abc" becomes "abc/@id".
                targetValue = CommonUtilities.formatString(targetValue, new Object[]{transferValue });

                // check if the formatted string has been effected
                if (!targetValue.equals(m_targetValue))
                {
                    // re-compile the xpath statement
                    compiledExpression = new SaxonXPath20CompiledExpression(m_prefixResolver);
                    compiledExpression.setExpression(targetValue);
                }

                IDTS dts = getDTS();
                // Evaluating the expression needs the thread's DTS. Without it this throws, which
                // updateValueAndReIndexTarget catches.
                if (dts == null)
                {
                    // cannot evaluate a query expression on a domain object without a dts
                    throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#DTSRequiredToEvaluateTargetValue",
                            new Object[]{m_reindexTarget, m_targetHint, m_targetValue
                            });
                }

                // evaluate the expression to get the final value
                transferValue = (String) ReIndexerHelper.evaluateCompiledExpression(dts, domainObject, compiledExpression, "String");
            }

            //
            // set the value
            //
            if (m_reindexTarget == ReIndexerSourceType.Attribute)
            {
                if (m_targetHint == null)
                {
                    // cannot update attribute value on a domain object without an hint
                    throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#AttributeHintRequiredForAttributeSource",
                            new Object[]{domainObject.getClassificationUri()
                            });
                }

                needsUpdating = ReIndexerHelper.setAttributeValue(domainObject, m_targetHintNS, m_targetHintLocalName, transferValue, trace, spacing);
            }
            else if (m_reindexTarget == ReIndexerSourceType.LocalName)
            {
                // the value is turned into a namespace#localName form before it is set
                if (transferValue.indexOf(":") > -1)
                {
                    transferValue = CommonUtilities.formatString("{0}#{1}", new Object[]{transferValue, sender.getLocalName() });
                }
                else
                {
                    transferValue = CommonUtilities.formatString("{0}#{1}", new Object[]{sender.getNamespaceUri(), transferValue });
                }

                needsUpdating = ReIndexerHelper.setLocalName(domainObject, transferValue, trace, spacing);
            }
            else if (m_reindexTarget == ReIndexerSourceType.Value)
            {
                // The result of setValue tells whether the caller re-indexes the target.
                needsUpdating = ReIndexerHelper.setValue(domainObject, transferValue, trace, spacing);
            }
            else if (m_reindexTarget == ReIndexerSourceType.PrimaryPrefix)
            {
                needsUpdating = ReIndexerHelper.setPrimaryPrefix(domainObject, transferValue, m_prefixResolver, trace, spacing);
            }
            else if (m_reindexTarget == ReIndexerSourceType.SubstitutionGroup)
            {
                IDTS dts = getDTS();
                // Both the configured target value and the computed transfer value are passed on.
                needsUpdating = ReIndexerHelper.setSubstitutionGroup(dts, domainObject, m_targetValue, m_prefixResolver, transferValue, trace, spacing);
            }
            else if (m_reindexTarget == ReIndexerSourceType.PhysicalUri)
            {
                // The target is re-indexed here, and returning true makes the caller re-index it
                // again with this reindexer's source.
                domainObject.reIndex(sender, ReIndexerSourceType.PhysicalUri, null, null);
                needsUpdating = true;
            }
            else if (m_reindexTarget == ReIndexerSourceType.RelatedPhysicalUri)
            {
                domainObject.reIndex(sender, ReIndexerSourceType.RelatedPhysicalUri, null, null);
                needsUpdating = true;
            }
            else
            {
                throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#UnsupportedReIndexerSource",
                        new Object[]{m_reindexTarget
                        });
            }
        }
        return needsUpdating;
    }


    private String getTransferValue(IXbrlDomain sender, IXbrlDomain domainObject)
            throws CoreException
    {
        // Every branch below either assigns or throws, so this empty default is never returned. An
        // assigned value may still be null.
        String transferValue = "";

        String m_reindexSourceStr = m_reindexSource.toString();
        if (m_reindexSourceStr.equals("Attribute"))
        {
            if (m_sourceHint == null)
            {
                // cannot update attribute value on a domain object without an hint
                throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#AttributeHintRequiredForAttributeSource",
                        new Object[]{domainObject.getClassificationUri()
                        });
            }

            // Unlike the constructor, the source hint is split on "#". For example, "urn:x#id"
            // gives namespace "urn:x" and name "id". Any other part count keeps only the first
            // part as the name with no namespace.
            String[] attributeParts = m_sourceHint.split("#");
            String attributeNamespace = null;
            String attributeName = null;
            if (attributeParts.length == 2)
            {
                attributeNamespace = attributeParts[0];
                attributeName = attributeParts[1];
            }
            else
            {
                attributeName = attributeParts[0];
            }

            transferValue = sender.getAttributeValue(attributeNamespace, attributeName);
        }
        else if (m_reindexSourceStr.equals("LocalName"))
        {
            transferValue = sender.getLocalName();
        }
        else if (m_reindexSourceStr.equals("Value"))
        {
            transferValue = sender.getValue();
        }
        else if (m_reindexSourceStr.equals("SubstitutionGroup"))
        {
            // Read as an unqualified attribute named substitutionGroup.
            transferValue = sender.getAttributeValue(null, "substitutionGroup");
        }
        else if (m_reindexSourceStr.equals("Namespace"))
        {
            transferValue = sender.getNamespaceUri();
        }
        else if (m_reindexSourceStr.equals("PrimaryPrefix"))
        {
            // For example, primary prefix "ex" and namespace "urn:ex" give "xmlns:ex=urn:ex".
            transferValue = CommonUtilities.formatString("xmlns:{0}={1}", new Object[]{sender.getDTSNode().getLocationHandle().getPrimaryPrefix(),
                    sender.getDTSNode().getLocationHandle().getTargetNamespaceUri()
            });
        }
        else if (m_reindexSourceStr.equals("PhysicalUri"))
        {
            transferValue = sender.getPhysicalUri();
        }
        else if (m_reindexSourceStr.equals("RelatedPhysicalUri"))
        {
            // Same value as PhysicalUri; only the source type differs.
            transferValue = sender.getPhysicalUri();
        }
        else
        {
            throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#UnsupportedReIndexerSource",
                    new Object[]{m_reindexSource
                    });
        }
        return transferValue;
    }
}
