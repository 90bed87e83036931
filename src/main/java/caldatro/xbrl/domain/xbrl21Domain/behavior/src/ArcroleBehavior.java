package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.vofactory.src.VOFactoryImpl;

/**
 * ArcroleBehavior implements behavior to ease the pain of editing arcrole domain objects.
 */
public class ArcroleBehavior
	implements Serializable
{
	//-----------------------------PRIVATE CONSTANTS-----------------------------
	private static final String c_arcroleUriAttrName	= "arcroleURI";
	private static final String c_cyclesAllowedAttrName = "cyclesAllowed";
	private static final String c_link					= "http://www.xbrl.org/2003/linkbase";

	//-----------------------------PRIVATE STATIC DATA MEMBERS-----------------------------
	private static IDTSQuery s_usedOnQuery = new DTSPath(CommonUtilities.formatString(
												"/+'{0}'/'{1}'",
									new Object[]{"relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports",
												 "domain://caldatro.com/Xbrl/Taxonomy#UsedOn"}));

	/**
	 * Is Xbrl_S_Equal for an Arcrole.
	 *
	 * S-Equal for an Arcrole is defined as S-Equal if the arcrole has the same arcroleURI,
	 * the same cycles attribute and the same usedOn set.
	 */
	public static boolean isXbrl_S_Equal(IDTS dts, IXbrlDomain do1, IXbrlDomain do2)
	{
		// Any exception during the comparison ends as not equal instead of propagating.
		boolean s_equal = false;

		try
		{
			// Null objects, or objects with different classifications, are never S-Equal.
			if((do1 != null && do2 != null) &&
				(do1.getClassificationUri() == do2.getClassificationUri()))
			{
				boolean s_equal_failed = false;

				//Compare the arcroleUri's
				String uri1 = do1.getAttributeValue(null, c_arcroleUriAttrName);
				String uri2 = do2.getAttributeValue(null, c_arcroleUriAttrName);

				// A missing arcroleURI on either side fails the comparison, even when both sides
				// lack it.
				if((uri1 == null || uri2 == null) || (uri1.compareTo(uri2)) != 0)
				{
					s_equal_failed = true;
				}

				//Compare the cycles attribute
				if(s_equal_failed == false)
				{
					String cycles1 = do1.getAttributeValue(null, c_cyclesAllowedAttrName);
					String cycles2 = do2.getAttributeValue(null, c_cyclesAllowedAttrName);

					// The cyclesAllowed values must match exactly, since compareTo is
					// case-sensitive; a missing value on either side also fails.
					if((cycles1 == null || cycles2 == null) ||
										(cycles1.compareTo(cycles2) != 0))
					{
						s_equal_failed = true;
					}
				}

				//Compare any usedOn sets
				if(s_equal_failed == false)
				{
					// The usedOn sets are compared only after both attributes match, because the
					// comparison runs two DTS queries.
					if(usedOnSetsEqual(dts, do1, do2) == false)
						s_equal_failed = true;
				}

				if(s_equal_failed == false)
				{
					//Both arcroles match beyond a shadow of a doubt
					s_equal = true;
				}
			}
		}
		catch(Exception e)
		{
			//do nothing - exception handled as s_equal == false
		}
		return s_equal;
	}

	//-----------------------------HELPER FUNCTIONS---------------------------------

	//usedOnSetsEqual assumes that the contents of the usedOn set is an Xsd QName
	//(with namespace, local name and prefix information contained in the attributes).
	//NOTE: order is not necessarily important so we compare two usedOn sets by
	//seeing that each QName is in both sets but not necessarily in the same order
	//-------------------------------------------------------------------------------
	private static boolean usedOnSetsEqual(IDTS dts,
					IXbrlDomain do1, IXbrlDomain do2) throws CoreException
	{
		// Follows ArcroleSupports from each arcrole to its UsedOn children.
		IDTSResultSet set1 = dts.find(do1, s_usedOnQuery);
		IDTSResultSet set2 = dts.find(do2, s_usedOnQuery);

		return BehaviorHelper.qNameContentElementSetsEqual(set1.getEnumerator(),
												set2.getEnumerator());
	}

	/**
	 * Arcroles reuse RoleBehavior's usedOn and definition code; these wrappers always pass true as
	 * its last argument.
	 */
	public static void removeUsedOn(IXbrlDomain roleDO, IDTS roleDts, String usedOnType) throws CoreException
	{
		RoleBehavior.removeAUsedOn(roleDO, roleDts, usedOnType, true);
	}

	/**
	 * Creates a usedOn child under the arcrole and links the two with an ArcroleSupports
	 * relationship. Returns null, adding nothing, when roleDts has no usedOn declaration.
	 */
	public static IXbrlDomain addUsedOn(IXbrlDomain roleDO, IDTS roleDts, String usedOnType)
			throws Exception
	{
		IDTSNode roleDODtsNode = roleDO.getDTSNode();
		IDomainObjectFactory doFactory = roleDODtsNode.getLocationHandle().getLocationControl().
												getDomainObjectFactory();

		String query = "/'&http://www.xbrl.org/2003/linkbase#usedOn'";
		// The linkbase usedOn element declaration; its grammar, name and location are used to
		// build the new value object.
		IXbrlDomain schemaDO = (IXbrlDomain)roleDts.findSingle(query);
		if (schemaDO != null)
		{
			Object vo = VOFactoryImpl.getInstance().createObject(
							schemaDO.getDTSNode().getGrammar(roleDts),
							schemaDO.getDTSNode().getGrammar(roleDts), roleDO, schemaDO.getFullName(),
							null, roleDODtsNode.getLocationHandle(), schemaDO.getDTSNode().
													getLocationHandle());

			IXbrlDomain usedOn = doFactory.createDomainObject(
						"domain://caldatro.com/Xbrl/Taxonomy#UsedOn", vo);
			try
			{
				// The usedOn is attached to the arcrole's DTS node and mapped to its value object
				// before its value is set and the relationship is made.
				usedOn.setDTSNode(roleDODtsNode);
				roleDODtsNode.add(roleDts, usedOn);
				roleDODtsNode.getLocationHandle().mapVOToDO(vo, usedOn);
			}
			catch(Exception ex)
			{
				throw ex;
			}
			usedOn.setValue(usedOnType);
			//Make up a relationship.
			IRelationship domainObject = doFactory.createRelationship(
					"relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports",null, roleDO, usedOn);
			// When the factory gives no relationship, the usedOn is still returned but is not
			// linked to the arcrole.
			if(domainObject != null)
			{
				try
				{
					domainObject.setDTSNode(roleDts);
					roleDODtsNode.add(roleDts, domainObject);
				}
				catch(Exception ex)
				{
					throw ex;
				}
			}
			return usedOn;
		}
		else
			return null;
	}

	public static IXbrlDomain addDefinition(IXbrlDomain roleDO, IDTS roleDts, String roleDefinition)
			throws Exception
	{
		return RoleBehavior.addRoleDefinition(roleDO, roleDts, roleDefinition, true);
	}

	public static void removeDefinition(IXbrlDomain roleDO, IDTS roleDts, String roleDefinitionValue)
		throws CoreException
	{
		RoleBehavior.removeRoleDefinition(roleDO, roleDts, roleDefinitionValue, true);
	}
}
