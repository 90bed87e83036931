/*
 * Maintains role and arcrole type definitions: their usedOn and definition children, and
 * s-equality between two roles. Each add method finds the linkbase schema element by name in the
 * DTS and creates a value object for it under the role. It wraps that object in a domain object,
 * registers it on the role's node, location handle and DTS, sets its text value, and links it from
 * the role by a RoleSupports, RoleDocumentedBy or ArcroleDocumentedBy relationship. The remove
 * methods follow those relationships back, drop the first whose target value matches, and detach
 * the target's value object. isXbrl_S_Equal compares the classification, the roleURI attribute and
 * the usedOn set.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.vofactory.src.VOFactoryImpl;

public class RoleBehavior
implements Serializable
{
	private static final String c_roleUriAttrName = "roleURI";
	/**
	 * This namespace is joined with '#usedOn' or '#definition' to find the linkbase schema
	 * element, as in the query /'&<namespace>#usedOn'.
	 */
	private static String c_link = "http://www.xbrl.org/2003/linkbase";
	
	public RoleBehavior()
	{
	}

	//--------------------------------------------------------------------------
	
	public static boolean isXbrl_S_Equal(IDTS dts, IXbrlDomain do1, IXbrlDomain do2)
	{
		// Any Exception from the attribute lookup or the usedOn search is swallowed and yields
		// false, so this method does not throw one.
		boolean s_equal = false;
		try
		{
			if ((do1 != null) && (do2 != null))
			{
				// Classification URIs are compared by reference with ==.
				if (do1.getClassificationUri() == do2.getClassificationUri())
				{
					boolean s_equal_failed=false;
					String uri1 = do1.getAttributeValue(null, c_roleUriAttrName);
					String uri2 = do2.getAttributeValue(null, c_roleUriAttrName);
					// A missing roleURI on either side counts as unequal, even when both are
					// missing.
					if ((uri1 == null) || (uri2 == null) || (uri1.compareTo(uri2) != 0))
					{
						s_equal_failed = true;
					}
					if (!s_equal_failed)
					{
						// usedOn sets are compared only after the roleURI matches, so the DTS
						// searches run only when needed.
						if (!usedOnSetsEqual(dts, do1, do2))
						{
							s_equal_failed = true;
						}
					}
					if (!s_equal_failed)
					{
						s_equal = true;
					}
				}
			}
		}
		catch(Exception e)
		{
		}
		return s_equal;
	}
	
	//--------------------------------------------------------------------------
	
	public static IXbrlDomain addUsedOn(IXbrlDomain roleDO, IDTS roleDts, String usedOnType)
	throws java.lang.Exception
	{
		IDTSNode roleDODtsNode = roleDO.getDTSNode();
		IDomainObjectFactory doFactory 
			= roleDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();
		String query
		  = "/'&" + c_link + "#usedOn'";
		IXbrlDomain schemaDO = (IXbrlDomain)roleDts.findSingle(query);
		// When the linkbase usedOn element is not in roleDts, null is returned and nothing is
		// changed.
		if (schemaDO != null)
		{
			// Both grammar arguments come from the schema element; the value object is created
			// under roleDO in the role's location.
			java.lang.Object vo= VOFactoryImpl.getInstance()
								.createObject
								(schemaDO.getDTSNode().getGrammar(roleDts),
								 schemaDO.getDTSNode().getGrammar(roleDts),
								 roleDO,
								 schemaDO.getFullName(),
								 null,
								 roleDODtsNode.getLocationHandle(),
								 schemaDO.getDTSNode().getLocationHandle());
			IXbrlDomain usedOn = doFactory.createDomainObject("domain://caldatro.com/Xbrl/Taxonomy#UsedOn", vo);
			try
			{
				usedOn.setDTSNode(roleDts);
				// The usedOn object is added to the role's node and mapped in both the location
				// handle and the DTS before its value is set.
				roleDODtsNode.add(roleDts, usedOn);
				roleDODtsNode.getLocationHandle().mapVOToDO(vo, usedOn);
				roleDts.mapVOToDO(vo, usedOn);
			}
			catch(java.lang.Exception ex)
			{
				throw ex;
			}
			usedOn.setValue(usedOnType);
			// usedOnSetsEqual and removeUsedOn follow this RoleSupports link; if the factory
			// returns null, the usedOn object stays registered without a link.
			IRelationship domainObject 
				= doFactory.createRelationship("relationship://caldatro.com/Xbrl/Relationship#RoleSupports",
															  null,
															  roleDO,
															  usedOn);
			if (domainObject != null)
			{
				try
				{
					domainObject.setDTSNode(roleDts);
					roleDODtsNode.add(roleDts, domainObject);
				}
				catch(java.lang.Exception ex)
				{
						throw ex;
				}
			}
			return usedOn;
		}
		else
		{
			return null;
		}
	}
	
	//--------------------------------------------------------------------------
	
	public static IXbrlDomain addDefinition(IXbrlDomain roleDO, IDTS roleDts, String roleDefinition)
	throws java.lang.Exception
	{
		// Plain roles only; arcrole definitions go through addRoleDefinition with isArcRole true.
		return addRoleDefinition(roleDO, roleDts, roleDefinition, false);
	}
	
	public static IXbrlDomain addRoleDefinition(IXbrlDomain roleDO, IDTS roleDts, String roleDefinitionValue, boolean isArcRole)
	throws java.lang.Exception
	{
		IDTSNode roleDODtsNode = roleDO.getDTSNode();
		IDomainObjectFactory doFactory 
			= roleDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();
		String query 
		  = "/'&" + c_link + "#definition'";
		// Returns null with nothing changed when the linkbase definition element is absent.
		IXbrlDomain schemaDO = (IXbrlDomain)roleDts.findSingle(query);
		if (schemaDO != null)
		{
			java.lang.Object vo= VOFactoryImpl.getInstance()
								.createObject
								(schemaDO.getDTSNode().getGrammar(roleDts),
								 schemaDO.getDTSNode().getGrammar(roleDts),
								 roleDO,
								 schemaDO.getFullName(),
								 null,
								 roleDODtsNode.getLocationHandle(),
								 schemaDO.getDTSNode().getLocationHandle());
			IXbrlDomain roleDefinition = doFactory.createDomainObject("domain://caldatro.com/Xbrl/Taxonomy#Definition", vo);
			try
			{
				roleDefinition.setDTSNode(roleDODtsNode);
				roleDODtsNode.add(roleDts, roleDefinition);
				roleDODtsNode.getLocationHandle().mapVOToDO(vo, roleDefinition);
				roleDts.mapVOToDO(vo, roleDefinition);
			}
			catch(java.lang.Exception ex)
			{
				throw ex;
			}
			roleDefinition.setValue(roleDefinitionValue);
			IRelationship domainObject = null;
			// The flag picks the relationship kind, ArcroleDocumentedBy or RoleDocumentedBy;
			// removeRoleDefinition must get the same flag to find the link again.
			if (isArcRole)
			{
				domainObject
					= doFactory.createRelationship("relationship://caldatro.com/Xbrl/Relationship#ArcroleDocumentedBy",
																  null,
																  roleDO,
																  roleDefinition);
			}
			else
			{
				domainObject
					= doFactory.createRelationship("relationship://caldatro.com/Xbrl/Relationship#RoleDocumentedBy",
																  null,
																  roleDO,
																  roleDefinition);
			}
			if (domainObject != null)
			{
				try
				{
					domainObject.setDTSNode(roleDts);
					roleDODtsNode.add(roleDts, domainObject);
				}
				catch(java.lang.Exception ex)
				{
						throw ex;
				}
			}
			return roleDefinition;
		}
		else
		{
			return null;
		}
	}
	
	
	//--------------------------------------------------------------------------
	
	public static void removeDefinition(IXbrlDomain roleDO, IDTS roleDts, String roleDefinitionValue)
	throws CoreException
	{
		removeRoleDefinition(roleDO, roleDts, roleDefinitionValue, false);
	}
	
	public static void removeRoleDefinition(IXbrlDomain roleDO, IDTS roleDts, String roleDefinitionValue, boolean isArcRole)
	throws CoreException
	{
		IDTSNode roleDODtsNode = roleDO.getDTSNode();
		// A role with no DTS node is left untouched.
		if (roleDODtsNode == null)
		{
			return;
		}
		Iterator insRefTxs=null;
		if (isArcRole)
		{
			insRefTxs = roleDts.find(roleDO,"/+'relationship://caldatro.com/Xbrl/Relationship#ArcroleDocumentedBy'").getEnumerator();
		}
		else
		{
			insRefTxs = roleDts.find(roleDO,"/+'relationship://caldatro.com/Xbrl/Relationship#RoleDocumentedBy'").getEnumerator();
		}
		
		IRelationship d;
		Utility.resetIterator(insRefTxs);
		java.lang.Object[] s_fParm = new java.lang.Object[]{java.lang.Boolean.FALSE};
		while (insRefTxs.hasNext())
		{
			d = (IRelationship)insRefTxs.next();
			IXbrlDomain to = (IXbrlDomain)d.getTo();
			// Matches by text value with a null-safe test, so a null roleDefinitionValue selects a
			// definition whose value is null; only the first match is handled.
			if (roleDefinitionValue != null ? roleDefinitionValue.equals(to.getValue()) : to.getValue() == null)
			{
				// Only the relationship is removed from the DTS; the definition domain object
				// itself stays, and only its value object is detached below.
				roleDts.remove(d);
				if ((roleDO instanceof IValuedDomain) && (to instanceof IValuedDomain))
				{
					java.lang.Object roleVO = ((IValuedDomain)roleDO).getValueObject();
					java.lang.Object removeVO = ((IValuedDomain)to).getValueObject();
					// Both value objects must exist before the placement resolver detaches the
					// child from the role's value object.
					if (roleVO != null && removeVO != null)
					{
						roleDODtsNode.getLocationHandle().getLocationControl().
							getVOPlacementResolver().remove(roleVO, removeVO);
					}
				}
				break;
			}
		}
	}
		
	//--------------------------------------------------------------------------
	
	public static void removeAUsedOn(IXbrlDomain roleDO, IDTS roleDts, String usedOnType, boolean isArcRole)
	throws CoreException
	{
		IDTSNode roleDODtsNode = roleDO.getDTSNode();
		if (roleDODtsNode == null)
		{
			return;
		}
		Iterator insRefTxs=null;
		// Arcrole mode follows ArcroleSupports links, while addUsedOn creates only RoleSupports
		// links.
		if (isArcRole)
		{
			insRefTxs = roleDts.find(roleDO,"/+'relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports'").getEnumerator();
		}
		else
		{
			insRefTxs = roleDts.find(roleDO,"/+'relationship://caldatro.com/Xbrl/Relationship#RoleSupports'").getEnumerator();
		}
		IRelationship d;
		Utility.resetIterator(insRefTxs);
		java.lang.Object[] s_fParm = new java.lang.Object[]{java.lang.Boolean.FALSE};
		while (insRefTxs.hasNext())
		{
			d = (IRelationship)insRefTxs.next();
			IXbrlDomain to = (IXbrlDomain)d.getTo();
			// Example: a usedOnType equal to an existing usedOn value removes that one link and
			// detaches its value object; if no value matches, the loop ends with nothing changed.
			if (usedOnType != null ? usedOnType.equals(to.getValue()) : to.getValue() == null)
			{
				roleDts.remove(d);
				if ((roleDO instanceof IValuedDomain) && (to instanceof IValuedDomain))
				{
					java.lang.Object roleVO = ((IValuedDomain)roleDO).getValueObject();
					java.lang.Object removeVO = ((IValuedDomain)to).getValueObject();
					if (roleVO != null && removeVO != null)
					{
						roleDODtsNode.getLocationHandle().getLocationControl().
							getVOPlacementResolver().remove(roleVO, removeVO);
					}
				}
				break;
			}
		}
	}
	
	public static void removeUsedOn(IXbrlDomain roleDO, IDTS roleDts, String usedOnType)
	throws CoreException
	{
		// Always uses plain-role mode, following RoleSupports.
		removeAUsedOn(roleDO, roleDts, usedOnType, false);
	}
	
	//--------------------------------------------------------------------------
	
	private static IDTSQuery s_usedOnQuery 
		= new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
												   new Object[]{"relationship://caldatro.com/Xbrl/Relationship#RoleSupports",
												   "domain://caldatro.com/Xbrl/Taxonomy#UsedOn"}));
	
	private static boolean usedOnSetsEqual(IDTS dts, IXbrlDomain do1, IXbrlDomain do2)
	throws CoreException
	{
		// Collects the usedOn nodes reached by RoleSupports from each role and leaves the set
		// comparison to BehaviorHelper; a CoreException here reaches isXbrl_S_Equal, which turns
		// it into false.
		Iterator set1 = dts.find(do1, s_usedOnQuery).getEnumerator();
		Iterator set2 = dts.find(do2, s_usedOnQuery).getEnumerator();
		return BehaviorHelper.qNameContentElementSetsEqual(set1, set2);
	}
}
