/*
 * Static helpers that edit an XBRL instance's DTS by wiring the instance to taxonomies and
 * linkbases. The add methods share one sequence: look up the element token, build a value object
 * with VOFactoryImpl, create the relationship through the location's domain object factory,
 * register it on the context object's DTS node, and only then set its xlink attributes.
 * removeSchemaRef undoes a schemaRef by dropping the relationship, detaching its value object and
 * removing the namespace declaration. The only shared state is the static query below, compiled
 * once.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.src.AbstractXbrlDomain;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.vofactory.src.VOFactoryImpl;

/// <summary>;
/// Contains behaviors specific to the XBRL instance.;
/// </summary>;
public class InstanceBehavior
{

    /**
     * Query from a linkbase along LinkbaseContainsLink to its contained Link objects; it is built
     * once and reused on every role lookup.
     */
    private static String s_linkbaseToLinkQuery = "/+'relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink'/'domain://caldatro.com/Xbrl/Linkbase#Link'";
    private static DTSPath s_linkbaseToLinkPath = new DTSPath(s_linkbaseToLinkQuery);

    /// <summary>;
    /// Creates a Footnote link in the linkbase DTS.;
    /// </summary>;
    public static IXbrlDomain createFootnoteLink(IXbrlDomain linkbaseDO, IDTS linkbaseDts, IXbrlDomain extendLinkRole) throws Exception
    {
        // Finds the footnoteLink element token; if the DTS lacks it, createLink receives null and
        // returns null instead of building a link.
        IXbrlDomain schemaDO = (IXbrlDomain)linkbaseDts.findSingle("/'&http://www.xbrl.org/2003/linkbase#footnoteLink'");
        return LinkbaseBehavior.createLink(linkbaseDO, linkbaseDts, extendLinkRole, schemaDO);
    }

    /// <summary>;
    /// Sets the xlink attributes of a linkbaseRef relationship, including the role;
    /// matching the kind of link contained in the referenced linkbase.;
    /// </summary>;
    public static void setLinkbaseRefAttributes(IXbrlDomain contextObject, IDTS linkbaseDts, IXbrlDomain linkbaseDO, IRelationship relation) throws CoreException, UnsupportedEncodingException
    {
        // A null relation makes this a no-op, so callers can pass a factory result without
        // checking it.
        if (relation == null)
        {
            return;
        }
        ((AbstractXbrlDomain)relation).setRestrictedAttributeValue("http://www.w3.org/1999/xlink", "type", "simple");        

        // The href is the target document's physical URI, resolved against the context object's
        // primary location handle, so both objects must already have DTS nodes.
        String physicalUri = ((IXbrlDomain)relation.getTo()).getDTSNode().getPrimaryLocationHandle().getRelatedPhysicalUri(contextObject.getDTSNode().getPrimaryLocationHandle());
        ((AbstractXbrlDomain)relation).setRestrictedAttributeValue("http://www.w3.org/1999/xlink", "href", physicalUri);
        ((AbstractXbrlDomain)relation).setRestrictedAttributeValue("http://www.w3.org/1999/xlink", "arcrole", "http://www.w3.org/1999/xlink/properties/linkbase");
        // Reaches a Link contained in the linkbase; the role is chosen from that link's kind, and
        // a linkbase with no link gets no role.
        IXbrlDomain linkDO = (IXbrlDomain)linkbaseDts.findSingle(linkbaseDO, s_linkbaseToLinkPath);
        if (linkDO != null)
        {
            String link = linkDO.getFullName();
            // Only presentation, calculation and label links map to a linkbaseRef role; any other
            // link kind, such as a definition or reference link, leaves the role unset.
            if (link.equals("http://www.xbrl.org/2003/linkbase#presentationLink"))
            {
                relation.setAttributeValue("http://www.w3.org/1999/xlink", "role", "http://www.xbrl.org/2003/role/presentationLinkbaseRef");
            }
            else if (link.equals("http://www.xbrl.org/2003/linkbase#calculationLink"))
            {
                relation.setAttributeValue("http://www.w3.org/1999/xlink", "role", "http://www.xbrl.org/2003/role/calculationLinkbaseRef");
            }
            else if (link.equals("http://www.xbrl.org/2003/linkbase#labelLink"))
            {
                relation.setAttributeValue("http://www.w3.org/1999/xlink", "role", "http://www.xbrl.org/2003/role/labelLinkbaseRef");
            }
        }
    }

    /// <summary>;
    /// Sets the xlink type and href attributes of a schemaRef relationship.;
    /// </summary>;
    public static void setSchemaRefAttributes(IXbrlDomain contextObject, IDTS taxonomyDts, IXbrlDomain taxonomyDO, IRelationship relation) throws CoreException, UnsupportedEncodingException
    {
        if (relation == null)
        {
            return;
        }
        ((AbstractXbrlDomain)relation).setRestrictedAttributeValue("http://www.w3.org/1999/xlink", "type", "simple");
        
        // Same href rule as for linkbaseRef; unlike linkbaseRef, a schemaRef gets no arcrole or
        // role here.
        String physicalUri = ((IXbrlDomain)relation.getTo()).getDTSNode().getPrimaryLocationHandle().getRelatedPhysicalUri(contextObject.getDTSNode().getPrimaryLocationHandle());
        ((AbstractXbrlDomain)relation).setRestrictedAttributeValue("http://www.w3.org/1999/xlink", "href", physicalUri);
    }

    /// <summary>;
    /// Adds a linkbaseRef relationship from the context object to the linkbase.;
    /// </summary>;
    public static void addLinkbaseRef(IXbrlDomain contextObject, IDTS contextDts, IXbrlDomain linkbaseDO, IDTS linkbaseDts) throws CoreException, UnsupportedEncodingException
    {
        IDTSNode workingDODtsNode = contextObject.getDTSNode();
        // Relationships must come from the factory of the context object's own location so they
        // belong to that document.
        IDomainObjectFactory doFactory = workingDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();
        String query = "/'&http://www.xbrl.org/2003/linkbase#linkbaseRef'";
        // Token for the linkbaseRef element; without it nothing is created and the method returns
        // silently.
        IXbrlDomain schemaDO = (IXbrlDomain)(contextDts.findSingle(query));
        String relation = "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesLinkbase";
        if (schemaDO != null)
        {
            IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
            // A token with no DTS node or location handle cannot supply a grammar, so the method
            // stops without creating anything.
            if (schemaDODtsNode != null && schemaDODtsNode.getLocationHandle() != null)
            {
                Object vo = null;
                String newVOUri = schemaDO.getFullName();
                String newVOValue = null;

                // Requires the instance's xbrl root token in the DTS; its grammar is the parent
                // grammar passed to the value object factory.
                IDTSNode instanceDODtsNode = ((IXbrlDomain)(contextDts.findSingle("/'&http://www.xbrl.org/2003/instance#xbrl'"))).getDTSNode();
                // Builds the linkbaseRef element value object under the context object, named by
                // the token's full name and with no text value.
                vo = VOFactoryImpl.getInstance().createObject(schemaDODtsNode.getGrammar(contextDts), instanceDODtsNode.getGrammar(contextDts), contextObject, newVOUri, newVOValue, workingDODtsNode.getLocationHandle(), schemaDODtsNode.getLocationHandle());
                //                create new relationship
                IRelationship domainObject = doFactory.createRelationship(relation, vo, contextObject, linkbaseDO);

                // If the factory returns null, nothing is registered and no attributes are set.
                if (domainObject != null)
                {
                    // The DTS node must be set and the relationship added before setting
                    // attributes, because the href is computed from the relationship target's
                    // location handle.
                    domainObject.setDTSNode(workingDODtsNode);
                    workingDODtsNode.add(contextDts, domainObject);
                    setLinkbaseRefAttributes(contextObject, linkbaseDts, linkbaseDO, domainObject);
                }
            }
        }
    }

    /// <summary>;
    /// Removes the schemaRef relationship from the context object to the taxonomy;
    /// and the namespace declaration of the taxonomy.;
    /// </summary>;
    public static void removeSchemaRef(IXbrlDomain contextObject, IDTS contextDts, IXbrlDomain taxonomyDO, IDTS taxonomyDts) throws CoreException
    {
        // Collects every InstanceReferencesTaxonomy relationship going out from the context
        // object; the loop below picks the one pointing at taxonomyDO.
        IDTSResultSet insRefTxs = contextDts.find(contextObject, "/+'relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy'");
        Object[] s_fParm = new Object[1];
        // Single Boolean false argument passed to RemoveAllNamespaceDeclarations.
        s_fParm[0] = new Boolean ("false");

        Iterator insRefTxsEnum = insRefTxs.getEnumerator();
        // The enumerator is reset before iterating so the scan starts at the first result.
        Utility.resetIterator(insRefTxsEnum);
        while (insRefTxsEnum.hasNext())
        {
            IRelationship d = (IRelationship)insRefTxsEnum.next();
            // Matches by object identity, so taxonomyDO must be the same instance the relationship
            // targets, not an equal copy.
            if (d.getTo() == taxonomyDO)
            {
                // Namespace declarations are removed while the relationship is still in the DTS,
                // then the relationship itself is removed.
                d.invoke(contextDts, "RemoveAllNamespaceDeclarations", s_fParm);
                contextDts.remove(d);

                //              adjust vo containment map if instance
                if (contextObject instanceof IValuedDomain && d instanceof IValuedDomain)
                {
                    //                  break vo relationship to schemaRef vo
                    //                  and all of its children
                    Object workingVO = ((IValuedDomain)contextObject).getValueObject();
                    Object removeVO = ((IValuedDomain)d).getValueObject();
                    // The value object link is only broken when both sides carry value objects;
                    // otherwise only the DTS side is changed.
                    if (workingVO != null && removeVO != null)
                    {
                        contextObject.getDTSNode().getLocationHandle().getLocationControl().getVOPlacementResolver().remove(workingVO, removeVO);
                    }
                }

                // The prefix is looked up from the taxonomy's target namespace, and the
                // declaration is removed from the context object by that prefix.
                String newNamespacePrefix = taxonomyDO.getPrefixForNamespace(taxonomyDO.getTargetNamespace());
                Object[] args = new Object[1];
                args[0] = newNamespacePrefix;
                contextObject.invoke(contextDts, "RemoveNamespaceDeclaration", args);
                // Stops after the first match, so at most one schemaRef per call is removed.
                break;
            }
        }
    }

    /// <summary>;
    /// Adds a schemaRef relationship from the context object to the taxonomy;
    /// and declares the taxonomy's namespace on the context object.;
    /// </summary>;
    public static void addSchemaViaSchemaRef(IXbrlDomain contextObject, IDTS contextDts, IXbrlDomain taxonomyDO, IDTS taxonomyDts) throws CoreException, UnsupportedEncodingException
    {
        IDTSNode workingDODtsNode = contextObject.getDTSNode();
        IDomainObjectFactory doFactory = workingDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();
        String query = "/'&http://www.xbrl.org/2003/linkbase#schemaRef'";
        // Token for the schemaRef element; if it is absent the method does nothing.
        IXbrlDomain schemaDO = (IXbrlDomain)(contextDts.findSingle(query));
        String relation = "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy";
        if (schemaDO != null)
        {
            IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
            Object vo = null;
            // Unlike addLinkbaseRef, this lookup happens before the token's location check, so a
            // missing xbrl root token fails even when no schemaRef could be built.
            IDTSNode instanceDODtsNode = ((IXbrlDomain)(contextDts.findSingle("/'&http://www.xbrl.org/2003/instance#xbrl'"))).getDTSNode();
            if (schemaDODtsNode != null && schemaDODtsNode.getLocationHandle() != null)
            {
                String newVOUri = schemaDO.getFullName();
                String newVOValue = null;
                // Creates the schemaRef element value object under the context object with the
                // schemaRef token's name and no text value.
                vo = VOFactoryImpl.getInstance().createObject(schemaDODtsNode.getGrammar(contextDts), instanceDODtsNode.getGrammar(contextDts), contextObject, newVOUri, newVOValue, workingDODtsNode.getLocationHandle(), schemaDODtsNode.getLocationHandle());

                //                create new relationship
                IRelationship schemaRef = doFactory.createRelationship(relation, vo, contextObject, taxonomyDO);

                if (schemaRef != null)
                {
                    schemaRef.setDTSNode(workingDODtsNode);
                    workingDODtsNode.add(contextDts, schemaRef);
                    // The value object is mapped to the relationship in both the location handle
                    // and the DTS, so lookups from either side find the new schemaRef.
                    workingDODtsNode.getLocationHandle().mapVOToDO(vo, schemaRef);

                    //                    add relationship to DO map
                    contextDts.mapVOToDO(vo, schemaRef);

                    //                  ensure namespace of new schemaRef is declared on the context object
                    String newNamespaceUri = taxonomyDO.getTargetNamespace();
                    // Prefix and URI come from the taxonomy, so the declaration matches the one
                    // removeSchemaRef later removes by the same prefix.
                    String newNamespacePrefix = taxonomyDO.getPrefixForNamespace(newNamespaceUri);
                    {
                        // AddNamespaceDeclaration takes its two arguments in this order: namespace
                        // URI first, then prefix.
                        Object[] args = new Object[2];
                        args[0] = newNamespaceUri;
                        args[1] = newNamespacePrefix;
                        contextObject.invoke(contextDts, "AddNamespaceDeclaration", args);
                    }

                    //                  add namespace to all non-rooted elements
                    CommonUtilities.addScopedNamespacesToElements(((IValuedDomain)contextObject).getValueObject());

                    //                  adjust attributes
                    setSchemaRefAttributes(contextObject, taxonomyDts, taxonomyDO, schemaRef);

                }
            }
        }
    }
}
