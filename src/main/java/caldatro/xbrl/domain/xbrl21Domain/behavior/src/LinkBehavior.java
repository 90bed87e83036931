package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.util.Iterator;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.src.AbstractXbrlDomain;
import caldatro.xbrl.vofactory.src.VOFactoryImpl;

/// <summary>;
/// Contains behaviors specific to an XBRL extended link.;
/// </summary>;
public class LinkBehavior
{
    private static String c_xlink = "http://www.w3.org/1999/xlink";
    private static String c_locatorQuery = "/'&http://www.xbrl.org/2003/linkbase#loc'";
    private static String c_linkToLocatorPath = "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsLocator'/'domain://caldatro.com/Xbrl/Linkbase#Locator'";
    private static String c_locatorToLocateePath = "/+'relationship://caldatro.com/Xbrl/Relationship#LocatorLocatesDomainObject'";

    public LinkBehavior()
    {
    }

    /// <summary>;
    /// Create an arc in the link, together with the locators it needs, and return the new arc.;
    /// The arc element is the one matching the link (calculationLink: calculationArc, ...).;
    /// </summary>;
    /// <param name="linkDO">The extended link that should contain the arc.</param>;
    /// <param name="linkDts">The working DTS that holds the link.</param>;
    /// <param name="from">The object the arc starts from; located by a loc of the link.</param>;
    /// <param name="to">The object the arc goes to, or null when it goes to a resource.</param>;
    /// <param name="resource">The resource the arc goes to, used when to is null.</param>;
    /// <param name="arcRole">The arcrole of the arc.</param>;
    /// <param name="order">The order attribute, or null for none.</param>;
    /// <param name="prohibited">When true the arc gets use="prohibited".</param>;
    /// <returns>;
    /// The new arc relationship, or null if the arc element is not declared in the DTS;
    /// </returns>;
    public static IXbrlDomain createArc(IXbrlDomain linkDO, IDTS linkDts, IXbrlDomain from, IXbrlDomain to,
            IXbrlDomain resource, IXbrlDomain arcRole, String order, boolean prohibited) throws Exception
    {
        // Precondition: the link must already sit on a DTS node with a location handle.
        IDTSNode workingDODtsNode = linkDO.getDTSNode();
        IDomainObjectFactory doFactory = workingDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();

        // The arc element of the link: link:calculationLink holds link:calculationArc, etc.
        String arcName = linkDO.getLocalName().replaceAll("Link$", "Arc");
        IXbrlDomain schemaDO = (IXbrlDomain)linkDts.findSingle("/'&" + linkDO.getNamespaceUri() + "#" + arcName + "'");
        if (schemaDO == null || schemaDO.getDTSNode() == null || schemaDO.getDTSNode().getLocationHandle() == null)
        {
            return null;
        }

        // The endpoint labels: a locator for the from object, and for the to object or a resource
        // that is not in this link; a resource of this link is reached by its own label.
        IXbrlDomain target = (to != null) ? to : resource;
        String fromLabel = getLocatorLabel(linkDO, linkDts, doFactory, from);
        String toLabel = null;
        if (to == null && resource.getDTSNode() == workingDODtsNode)
        {
            toLabel = resource.getAttributeValue(c_xlink, "label");
        }
        if (toLabel == null)
        {
            toLabel = getLocatorLabel(linkDO, linkDts, doFactory, target);
        }

        // The arc value object is placed under the link.
        IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
        Object vo = VOFactoryImpl.getInstance().createObject(schemaDODtsNode.getGrammar(linkDts), schemaDODtsNode.getGrammar(linkDts), linkDO, schemaDO.getFullName(), null, workingDODtsNode.getLocationHandle(), schemaDODtsNode.getLocationHandle());

        IRelationship arcDO = doFactory.createRelationship("relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc", vo, from, target);
        arcDO.setDTSNode(workingDODtsNode);
        workingDODtsNode.add(linkDts, arcDO);
        workingDODtsNode.getLocationHandle().mapVOToDO(vo, arcDO);
        linkDts.mapVOToDO(vo, arcDO);

        AbstractXbrlDomain arc = (AbstractXbrlDomain)arcDO;
        arc.setRestrictedAttributeValue(c_xlink, "type", "arc");
        arc.setRestrictedAttributeValue(c_xlink, "arcrole", arcRole.getValue());
        arc.setRestrictedAttributeValue(c_xlink, "from", fromLabel);
        arc.setRestrictedAttributeValue(c_xlink, "to", toLabel);
        if (order != null)
        {
            arc.setAttributeValue(null, "order", order);
        }
        if (prohibited)
        {
            arc.setAttributeValue(null, "use", "prohibited");
        }

        // The link contains the arc, and the arcrole classifies it, as when a linkbase is loaded.
        IRelationship domainObject = doFactory.createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc", null, linkDO, arcDO);
        domainObject.setDTSNode(workingDODtsNode);
        workingDODtsNode.add(linkDts, domainObject);

        domainObject = doFactory.createRelationship("relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies", null, arcRole, arcDO);
        domainObject.setDTSNode(workingDODtsNode);
        workingDODtsNode.add(linkDts, domainObject);

        return arcDO;
    }

    /// <summary>;
    /// Returns the label of a locator of the link that locates the object, creating the locator;
    /// (link:loc with href and label, and its LinkContainsLocator and LocatorLocatesDomainObject;
    /// relationships) when the link has none.;
    /// </summary>;
    private static String getLocatorLabel(IXbrlDomain linkDO, IDTS linkDts, IDomainObjectFactory doFactory, IXbrlDomain locatee) throws Exception
    {
        IDTSResultSet locators = linkDts.find(linkDO, c_linkToLocatorPath);
        if (locators != null)
        {
            Iterator locatorsEnum = locators.getEnumerator();
            Utility.resetIterator(locatorsEnum);
            while (locatorsEnum.hasNext())
            {
                IXbrlDomain locatorDO = (IXbrlDomain)locatorsEnum.next();
                IRelationship locates = (IRelationship)linkDts.findSingle(locatorDO, c_locatorToLocateePath);
                if (locates != null && locates.getTo() == locatee)
                {
                    return locatorDO.getAttributeValue(c_xlink, "label");
                }
            }
        }

        IXbrlDomain schemaDO = (IXbrlDomain)linkDts.findSingle(c_locatorQuery);
        IDTSNode workingDODtsNode = linkDO.getDTSNode();
        IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
        Object vo = VOFactoryImpl.getInstance().createObject(schemaDODtsNode.getGrammar(linkDts), schemaDODtsNode.getGrammar(linkDts), linkDO, schemaDO.getFullName(), null, workingDODtsNode.getLocationHandle(), schemaDODtsNode.getLocationHandle());

        IXbrlDomain locatorDO = doFactory.createDomainObject("domain://caldatro.com/Xbrl/Linkbase#Locator", vo);
        locatorDO.setDTSNode(workingDODtsNode);
        workingDODtsNode.add(linkDts, locatorDO);
        workingDODtsNode.getLocationHandle().mapVOToDO(vo, locatorDO);
        linkDts.mapVOToDO(vo, locatorDO);

        // The href is the located document relative to the linkbase, with the object's id as
        // fragment; the label is the id as well.
        String id = locatee.getXmlId();
        String href = locatee.getDTSNode().getLocationHandle().getRelatedPhysicalUri(workingDODtsNode.getLocationHandle()) + "#" + id;
        ((AbstractXbrlDomain)locatorDO).setRestrictedAttributeValue(c_xlink, "type", "locator");
        ((AbstractXbrlDomain)locatorDO).setRestrictedAttributeValue(c_xlink, "href", href);
        ((AbstractXbrlDomain)locatorDO).setRestrictedAttributeValue(c_xlink, "label", id);

        IRelationship domainObject = doFactory.createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsLocator", null, linkDO, locatorDO);
        domainObject.setDTSNode(workingDODtsNode);
        workingDODtsNode.add(linkDts, domainObject);

        domainObject = doFactory.createRelationship("relationship://caldatro.com/Xbrl/Relationship#LocatorLocatesDomainObject", null, locatorDO, locatee);
        domainObject.setDTSNode(workingDODtsNode);
        workingDODtsNode.add(linkDts, domainObject);

        return id;
    }
}
