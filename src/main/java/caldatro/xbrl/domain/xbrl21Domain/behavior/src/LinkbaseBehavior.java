package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.vofactory.src.VOFactoryImpl;

/// <summary>;
/// Contains behaviors specific to the XBRL Linkbase.;
/// </summary>;
public class LinkbaseBehavior
{
    private static Configuration c_coreInstance = Configuration.getInstance();
    private static String c_root = c_coreInstance.getCoreRoot();
    /**
     * Resolved once when the class loads, from the configured core root with backslash separators.
     * A root R gives R\resources\System\TemplateLinkbase.xml.
     */
    private static String c_templateLinkbaseUri = CommonUtilities.formatString("{0}\\resources\\System\\TemplateLinkbase.xml", new Object[]{c_root});
    private static String c_xlink = "http://www.w3.org/1999/xlink";

    /// <summary>;
    /// Create the containment structure required for a Calculation Link;
    /// and return the new link.;
    /// </summary>;
    /// <param name="linkbaseDO">The linkbase object that should contain the created link.</param>;
    /// <param name="linkbaseDts">The working DTS that should hold the new Link node.</param>;
    /// <param name="extendLinkRole">The linkbase:roleRef that defines the extended role.</param>;
    /// <returns>;
    /// The new Calculation Link node, or null if the link token is not found;
    /// </returns>;
    public static IXbrlDomain createCalculationLink(IXbrlDomain linkbaseDO, IDTS linkbaseDts, IXbrlDomain extendLinkRole) throws Exception
    {
        IXbrlDomain schemaDO = (IXbrlDomain)linkbaseDts.findSingle("/'&http://www.xbrl.org/2003/linkbase#calculationLink'");
        return createLink(linkbaseDO, linkbaseDts, extendLinkRole, schemaDO);
    }

    /// <summary>;
    /// Create the containment structure required for a Presentation Link;
    /// and return the new link.;
    /// </summary>;
    /// <param name="linkbaseDO">The linkbase object that should contain the created link.</param>;
    /// <param name="linkbaseDts">The working DTS that should hold the new Link node.</param>;
    /// <param name="extendLinkRole">The linkbase:roleRef that defines the extended role.</param>;
    /// <returns>;
    /// The new Presentation Link node, or null if the link token is not found;
    /// </returns>;
    public static IXbrlDomain createPresentationLink(IXbrlDomain linkbaseDO, IDTS linkbaseDts, IXbrlDomain extendLinkRole) throws Exception
    {
        IXbrlDomain schemaDO = (IXbrlDomain)linkbaseDts.findSingle("/'&http://www.xbrl.org/2003/linkbase#presentationLink'");
        return createLink(linkbaseDO, linkbaseDts, extendLinkRole, schemaDO);
    }

    /// <summary>;
    /// Create the containment structure required for a Reference Link;
    /// and return the new link.;
    /// </summary>;
    /// <param name="linkbaseDO">The linkbase object that should contain the created link.</param>;
    /// <param name="linkbaseDts">The working DTS that should hold the new Link node.</param>;
    /// <param name="extendLinkRole">The linkbase:roleRef that defines the extended role.</param>;
    /// <returns>;
    /// The new Reference Link node, or null if the link token is not found;
    /// </returns>;
    public static IXbrlDomain createReferenceLink(IXbrlDomain linkbaseDO, IDTS linkbaseDts, IXbrlDomain extendLinkRole) throws Exception
    {
        IXbrlDomain schemaDO = (IXbrlDomain)linkbaseDts.findSingle("/'&http://www.xbrl.org/2003/linkbase#referenceLink'");
        return createLink(linkbaseDO, linkbaseDts, extendLinkRole, schemaDO);
    }

    /// <summary>;
    /// Create the containment structure required for a Definition Link;
    /// and return the new link.;
    /// </summary>;
    /// <param name="linkbaseDO">The linkbase object that should contain the created link.</param>;
    /// <param name="linkbaseDts">The working DTS that should hold the new Link node.</param>;
    /// <param name="extendLinkRole">The linkbase:roleRef that defines the extended role.</param>;
    /// <returns>;
    /// The new Definition Link node, or null if the link token is not found;
    /// </returns>;
    public static IXbrlDomain createDefinitionLink(IXbrlDomain linkbaseDO, IDTS linkbaseDts, IXbrlDomain extendLinkRole) throws Exception
    {
        IXbrlDomain schemaDO = (IXbrlDomain)linkbaseDts.findSingle("/'&http://www.xbrl.org/2003/linkbase#definitionLink'");
        return createLink(linkbaseDO, linkbaseDts, extendLinkRole, schemaDO);
    }

    /// <summary>;
    /// Create the containment structure required for a Label Link;
    /// and return the new link.;
    /// </summary>;
    /// <param name="linkbaseDO">The linkbase object that should contain the created link.</param>;
    /// <param name="linkbaseDts">The working DTS that should hold the new Link node.</param>;
    /// <param name="extendLinkRole">The linkbase:roleRef that defines the extended role.</param>;
    /// <returns>;
    /// The new Label Link node, or null if the link token is not found;
    /// </returns>;
    public static IXbrlDomain createLabelLink(IXbrlDomain linkbaseDO, IDTS linkbaseDts, IXbrlDomain extendLinkRole) throws Exception
    {
        IXbrlDomain schemaDO = (IXbrlDomain)linkbaseDts.findSingle("/'&http://www.xbrl.org/2003/linkbase#labelLink'");
        return createLink(linkbaseDO, linkbaseDts, extendLinkRole, schemaDO);
    }

    /// <summary>;
    /// Add an xsi namespace schema location to the context;
    /// </summary>;
    /// <param name="contextDO">The non-attribute node that will add the schemaLocation attribute if not present.</param>;
    /// <param name="contextDts">The current DTS.</param>;
    /// <param name="namespaceUri">The namespace to add as a location pair.</param>;
    /// <param name="schemaLocation">The schema location of the namespace to add to the contextDO.</param>;
    public static void addXsiSchemaLocation(IXbrlDomain contextDO, IDTS contextDts, String namespaceUri, String schemaLocation) throws CoreException
    {
        String c_xsi = "http://www.w3.org/2001/XMLSchema-instance";
        String pairs = contextDO.getAttributeValue(c_xsi, "schemaLocation");
        // Appends the new pair at the end. Pairs already present for the same namespace are kept.
        pairs = (pairs == null || pairs.length() == 0) ? namespaceUri + " " + schemaLocation : pairs + " " + namespaceUri + " " + schemaLocation;
        contextDO.setAttributeValue(c_xsi, "schemaLocation", pairs);
    }

    /// <summary>;
    /// Remove a namespace from a schemaLocation attribute value;
    /// </summary>;
    /// <param name="contextDO">The non-attribute node holding the schemaLocation attribute.</param>;
    /// <param name="contextDts">The current DTS.</param>;
    /// <param name="namespaceUri">The namespace to remove as a location pair.</param>;
    public static void removeXsiSchemaLocation(IXbrlDomain contextDO, IDTS contextDts, String namespaceUri) throws CoreException
    {
        String c_xsi = "http://www.w3.org/2001/XMLSchema-instance";
        String pairs = contextDO.getAttributeValue(c_xsi, "schemaLocation");
        String s = "";
        // A null or empty attribute leaves the context object untouched.
        if (pairs != null && pairs.length() > 0)
        {
            pairs = pairs.trim();
            String pattern = "(\\S+)\\s+(\\S+)";

            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(pairs);
            while (m.find())
            {
                //search for a new match
                //match path format <ns> <schemaLocation> <ns> <schemaLocation> ...
                String ns = m.group(1);
                String schemaLocation = m.group(2);
                ns = ns.trim();
                if (ns.length() == 0)
                {
                    continue;
                }
                else if (ns.equals(namespaceUri))
                {
                    schemaLocation = schemaLocation.trim();
                    if (schemaLocation.length() == 0)
                    {
                    }
                    //leave the namespace out of the schemaLocation attribute
                    continue;
                }
                s = s + ns + " " + schemaLocation + " ";
            }
            contextDO.setAttributeValue(c_xsi, "schemaLocation", s);
        }
    }

    /// <summary>;
    /// Remove an extended link and all containing content from the specified DTS;
    /// </summary>;
    /// <param name="contextObject">The linkbase document node from which we are removing the link.</param>;
    /// <param name="contextDts">The working DTS from which to remove the link and its relationships.</param>;
    /// <param name="linkDO">The link to remove.</param>;
    public static void removeLink(IXbrlDomain contextObject, IDTS contextDts, IXbrlDomain linkDO) throws CoreException
    {
        // All link-containment relationships leaving the linkbase. Only the first that targets
        // linkDO is processed.
        IDTSResultSet insRefTxs = contextDts.find(contextObject, "/+'relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink'");
        Object[] s_fParm = new Object[1];
        // Passed as the single argument to removeAllNamespaceDeclarations.
        s_fParm[0] = Boolean.FALSE;

        Iterator insRefTxsEnum = insRefTxs.getEnumerator();
        Utility.resetIterator(insRefTxsEnum);
        IRelationship d;
        while (insRefTxsEnum.hasNext())
        {
            d = (IRelationship)insRefTxsEnum.next();
            // Identity comparison: the target must be the very same link object.
            if (d.getTo() == linkDO)
            {
                d.invoke(contextDts, "removeAllNamespaceDeclarations", s_fParm);
                // The containment relationship is removed first. d.getTo() is still read below to
                // reach the link.
                contextDts.remove(d);

                //              remove role
                {
                    // Incoming RoleClassifies relationships of the link, such as the one
                    // createLink adds from extendLinkRole. They are removed before the link
                    // itself.
                    IDTSResultSet roleClassifies = contextDts.find(d.getTo(), "/-'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'");
                    {
                        Iterator roleClassifiesEnum = roleClassifies.getEnumerator();
                        IRelationship ri = null;
                        while (roleClassifiesEnum.hasNext())
                        {
                            ri = (IRelationship)roleClassifiesEnum.next();
                            contextDts.remove(ri);
                        }
                    }
                    // The link goes only after every relationship found pointing at it is gone.
                    contextDts.remove(d.getTo());
                }

                //              adjust vo containment map if instance
                if (contextObject instanceof IValuedDomain)
                {
                    //                  break vo relationship to link vo
                    //                  and all of its children
                    Object workingVO = ((IValuedDomain)contextObject).getValueObject();
                    // linkDO is cast without a check, so it must be a valued object whenever the
                    // context object is.
                    Object removeVO = ((IValuedDomain)linkDO).getValueObject();
                    if (workingVO != null && removeVO != null)
                    {
                        contextObject.getDTSNode().getLocationHandle().getLocationControl().getVOPlacementResolver().remove(workingVO, removeVO);
                    }
                }
                // Only the first matching containment relationship is handled.
                break;
            }
        }
    }

    /// <summary>;
    /// Create the containment structure required for the specified Link;
    /// and return the new link.;
    /// </summary>;
    /// <param name="linkbaseDO">The Link's container under linkbase.</param>;
    /// <param name="linkbaseDts">The working DTS that should hold the new Link node.</param>;
    /// <param name="extendLinkRole">A role classified by the extended link.</param>;
    /// <param name="schemaDO">The link token used to create the requested link.</param>;
    /// <returns>;
    /// The link instance created as a linkbase container's sub-owned relationship, or null if it could not be created;
    /// </returns>;
    public static IXbrlDomain createLink(IXbrlDomain linkbaseDO, IDTS linkbaseDts, IXbrlDomain extendLinkRole, IXbrlDomain schemaDO) throws Exception
    {
        // Precondition: the linkbase must already sit on a DTS node with a location handle, or the
        // next line throws.
        IDTSNode workingDODtsNode = linkbaseDO.getDTSNode();
        IDomainObjectFactory doFactory = workingDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();
        // A null link token, or one with no location handle, returns null and adds nothing to the
        // DTS.
        if (schemaDO != null)
        {
            IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
            if (schemaDODtsNode != null && schemaDODtsNode.getLocationHandle() != null)
            {
                Object vo = null;

                //  Name of the element being created
                String newVOUri = schemaDO.getFullName();

                String newVOValue = null;
                // The link element's own grammar is passed for both grammar arguments. The value
                // object is placed under the linkbase.
                vo = VOFactoryImpl.getInstance().createObject(schemaDODtsNode.getGrammar(linkbaseDts), schemaDODtsNode.getGrammar(linkbaseDts), linkbaseDO, newVOUri, newVOValue, workingDODtsNode.getLocationHandle(), schemaDODtsNode.getLocationHandle());

                // The new link wraps the value object. It is attached to the DTS node and mapped
                // from its value object before any attribute is set.
                IXbrlDomain newDO = doFactory.createDomainObject("domain://caldatro.com/Xbrl/Linkbase#Link", vo);

                try
                {
                    newDO.setDTSNode(workingDODtsNode);
                    workingDODtsNode.add(linkbaseDts, newDO);
                    // Mapped in both the location handle and the DTS, so lookups from the value
                    // object in either one find the link.
                    workingDODtsNode.getLocationHandle().mapVOToDO(vo, newDO);
                    //                    add DO to map
                    linkbaseDts.mapVOToDO(vo, newDO);
                }
                catch (Exception ex)
                {
                    throw ex;
                }

                newDO.setAttributeValue(c_xlink, "type", "extended");
                // Precondition: extendLinkRole must be non-null; its value becomes the link's
                // xlink role.
                newDO.setAttributeValue(c_xlink, "role", extendLinkRole.getValue());

                try
                {
                    //create new containment relationship
                    IRelationship domainObject = doFactory.createRelationship("relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink", null, linkbaseDO, newDO);

                    domainObject.setDTSNode(workingDODtsNode);
                    workingDODtsNode.add(linkbaseDts, domainObject);

                    // Records the role classification that removeLink later finds by following
                    // RoleClassifies backwards from the link.
                    domainObject = doFactory.createRelationship("relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", null, extendLinkRole, newDO);

                    domainObject.setDTSNode(workingDODtsNode);
                    workingDODtsNode.add(linkbaseDts, domainObject);
                    return newDO;
                }
                catch (Exception ex)
                {
                    throw ex;
                }
            }
        }
        return null;
    }
}
