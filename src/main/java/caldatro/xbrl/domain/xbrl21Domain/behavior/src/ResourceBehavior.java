/*
 * Adds and removes reference descendants, which are child resources linked from a linkbase
 * resource by the ResourceHasDescendant relationship. addReferenceDescendant builds a value object
 * from the caller's schema element and the linkbase reference grammar, wraps it in a domain
 * object, and registers it with the context's DTS node, location handle and DTS. It then links the
 * new object from the context resource. removeReferenceDescendant follows that relationship from
 * the context object, removes the first link to the given descendant together with the descendant,
 * and detaches the descendant's value object from the context's value object.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.vofactory.src.VOFactoryImpl;

public class ResourceBehavior
{
	public ResourceBehavior()
	{
	}
	
	public static void removeReferenceDescendant(IXbrlDomain contextObject
			, IDTS contextDts
			, IXbrlDomain descendantDO)
	throws CoreException
	{
		IRelationship d;
		// Only ResourceHasDescendant relationships from contextObject are scanned.
		Iterator insRefTxsEnum = contextDts.find(contextObject,"/+'relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasDescendant'").getEnumerator();
		java.lang.Object[] s_fParm = new java.lang.Object[]{java.lang.Boolean.FALSE};
		while(insRefTxsEnum.hasNext())
		{
			d=(IRelationship)insRefTxsEnum.next();
			// Matching uses reference identity (==) on the relationship target, so nothing happens
			// unless descendantDO is that exact object.
			if (d.getTo() == descendantDO)
			{
				// Invoked while the relationship is still in contextDts, with a single Boolean
				// FALSE as its argument.
				d.invoke(contextDts,"RemoveAllNamespaceDeclarations",s_fParm);
				contextDts.remove(d);
				contextDts.remove(d.getTo());
				java.lang.Object workingVO = null;
				// The value-object tree is updated only when the context is valued; descendantDO
				// is then cast to IValuedDomain without a check, so it must be valued too.
				if (contextObject instanceof IValuedDomain)
				{
					workingVO = ((IValuedDomain)contextObject).getValueObject();
					java.lang.Object removeVO = ((IValuedDomain)descendantDO).getValueObject();
					if (workingVO != null && removeVO != null)
					{
						contextObject.
							getDTSNode().getLocationHandle().getLocationControl().
							getVOPlacementResolver().remove(workingVO, removeVO);
					}
				}
				// Stops after the first match, so only one link to the descendant is removed.
				break;
			}
		}
	}
	
	public static java.lang.Object addReferenceDescendant(IXbrlDomain contextDO
		, IDTS contextDts
		, String resourceDescendantSchemaVOUri
		, String resourceDescendantValue) throws java.lang.Exception
	{
		// Returns the new descendant, or null with nothing changed when the schema element at
		// resourceDescendantSchemaVOUri is missing or has no DTS node or location handle.
		IDTSNode workingDODtsNode = contextDO.getDTSNode();
		IDomainObjectFactory doFactory = workingDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();
		IXbrlDomain schemaDO = (IXbrlDomain)contextDts.findSingle("/'" + resourceDescendantSchemaVOUri + "'");
		if (schemaDO != null)
		{
			IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
			if (schemaDODtsNode != null)
			{
				if (schemaDODtsNode.getLocationHandle() != null)
				{
					// The linkbase reference element supplies the second grammar; the findSingle
					// result is dereferenced directly, so that element must be present in
					// contextDts.
					IDTSNode linkbaseDODtsNode = ((IXbrlDomain)contextDts.findSingle("/'&http://www.xbrl.org/2003/linkbase#reference'")).getDTSNode();
					String newVOUri = schemaDO.getFullName();
					// The value object is placed under contextDO in the context's location, while
					// its element type comes from the schema element's location.
					java.lang.Object vo = VOFactoryImpl.getInstance().createObject(schemaDODtsNode.getGrammar(contextDts), linkbaseDODtsNode.getGrammar(contextDts), contextDO, newVOUri, null, workingDODtsNode.getLocationHandle(), schemaDODtsNode.getLocationHandle());
					IValueObjectAdapter adapter = workingDODtsNode.getLocationHandle().getLocationControl().getAdapter();
					// The new value object is stripped of its contextRef and unitRef attributes.
					adapter.removeAttribute(vo, null, "contextRef");
					adapter.removeAttribute(vo, null, "unitRef");
					IXbrlDomain newDO = doFactory.createDomainObject("domain://caldatro.com/Xbrl/Linkbase#ResourceDescendant", vo);
					newDO.setValue(resourceDescendantValue);
					try
					{
						// newDO is attached to the context node and then mapped from its value
						// object in both the location handle and the DTS, so lookups from either
						// side resolve to newDO.
						newDO.setDTSNode(workingDODtsNode);
						workingDODtsNode.add(contextDts, newDO);
						workingDODtsNode.getLocationHandle().mapVOToDO(vo, newDO);
						contextDts.mapVOToDO(vo, newDO);
					}
					catch(java.lang.Exception ex)
					{
						throw ex;
					}
					// The link is created only after newDO is registered and goes on the same
					// node; removeReferenceDescendant searches for this relationship.
					IRelationship domainObject = doFactory.createRelationship("relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasDescendant", null, contextDO, newDO);
					try
					{
						domainObject.setDTSNode(workingDODtsNode);
						workingDODtsNode.add(contextDts, domainObject);
					}
					catch(java.lang.Exception ex)
					{
						throw ex;
					}
					return newDO;
				}
			}
		}
		return null;
	}
}
