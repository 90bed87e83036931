/*
 * Creates, in an extension link, a copy of an arc from a base taxonomy, passing true as the last
 * argument to LinkBehavior.createArc. It reads the arc's endpoints, arcrole and order from the
 * base DTS. It then compares the extended link role of the arc's containing link with the
 * extension link's role. If either role is missing or they differ, a CoreException is thrown
 * before anything is created.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.domain.relationship.src.ArcRelationship;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import java.util.Objects;

//This class deals with behavior of arcs (only prohibit for now).
public class ArcBehavior
{
	//-----------------------------PRIVATE CONSTANTS-----------------------------
	private static String c_link					= "http://www.xbrl.org/2003/linkbase";
	/**
	 * Message key for the CoreException raised when the base link role and the extension link role
	 * are missing or differ.
	 */
	private static String c_extendLinkRoleDoesNotExist	= "memo://caldatro.com/Edit/Arc#ExtendLinkRoleDoesNotExist";
	
	//  This is prohibit on an arc
	public static IXbrlDomain prohibit(IXbrlDomain contextDomainObject, IDTS contextDts,
					IXbrlDomain linkDO, IDTS baseTxDts)	throws Exception
	{
		// A context object of another type fails this cast with ClassCastException; a null one
		// yields null and creates nothing.
		ArcRelationship arc = (ArcRelationship) contextDomainObject;
		if (arc == null) return null;

		// An arc lacking either endpoint is skipped, so the caller gets null rather than an
		// exception.
		IXbrlDomain from = (IXbrlDomain) arc.getFrom();
		if (from == null) return null;
		IXbrlDomain to = (IXbrlDomain) arc.getTo();
		if (to == null) return null;
		//-------------------------------------------------------
		// Simple get the values and figure out what we need to do
		//-------------------------------------------------------
		IXbrlDomain arcRole = (IXbrlDomain) baseTxDts.findSingle(arc,
			"/-'relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies'/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'");
		// Selects the branch: resource targets go in the fifth argument of createArc, other
		// targets in the fourth.
		boolean isResource = XbrlDomainHelper.isClassifiedBy(to,
				"domain://caldatro.com/Xbrl/Linkbase#Resource");
		//-------------------------------------------------------
		// Get the order and get the priority and use the one that is set
		//-------------------------------------------------------
		String order = Double.toString(arc.getArcOrder());
		if (order == null)
			order = Integer.toString(arc.getPriority());
		// Walks from the arc back to the link containing it, then to the role that classifies that
		// link.
		IXbrlDomain baseExtLinkRole = (IXbrlDomain)baseTxDts.findSingle(contextDomainObject,
			"/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'domain://caldatro.com/Xbrl/Linkbase#Link'/-'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'domain://caldatro.com/Xbrl/Taxonomy#Role'");
		// Role of the extension link that will receive the new arc; roles are compared by value,
		// so two distinct role objects with equal values pass.
		IXbrlDomain extTxExtLinkRole = (IXbrlDomain)contextDts.findSingle(linkDO,
			"/-'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'domain://caldatro.com/Xbrl/Taxonomy#Role'");
		if (isResource == false)
		{
			//-----------------------------------------------------
			// Check that the extended link role of the arc matches the role
			// of the link in the extension
			//-----------------------------------------------------
			if ((baseExtLinkRole == null || extTxExtLinkRole == null) ||
					!Objects.equals(baseExtLinkRole.getValue(), extTxExtLinkRole.getValue()))
			{
				// The arc and the target link become the message particles, so the error can name
				// both.
				Object [] particles = new Object[2];
				particles[0] = contextDomainObject;
				particles[1] = linkDO;
				throw new CoreException(c_extendLinkRoleDoesNotExist, particles);
			}
			return LinkBehavior.createArc(linkDO, contextDts, from, to, null,
						arcRole, order, true);
		}
		else
		{
			if ((baseExtLinkRole == null || extTxExtLinkRole == null) ||
					!Objects.equals(baseExtLinkRole.getValue(), extTxExtLinkRole.getValue()))
			{
				Object [] particles = new Object[2];
				particles[0] = contextDomainObject;
				particles[1] = linkDO;
				throw new CoreException(c_extendLinkRoleDoesNotExist, particles);
			}
			IXbrlDomain role = (IXbrlDomain) baseTxDts.findSingle(to,
				"/-'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'domain://caldatro.com/Xbrl/Taxonomy#Role'");
			// Passes to as the fifth argument, with null in the fourth, once the same role check
			// as the other branch has passed.
			return LinkBehavior.createArc(linkDO, contextDts, from, null, to,
						arcRole, order, true);
		}
	}
}
