package caldatro.xbrl.locationController.xbrlLocationController.builder.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.IXbrlRoot;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.relationship.src.ArcRelationship;
import caldatro.xbrl.domain.relationship.src.FlyweightRelationship;
import caldatro.xbrl.domain.relationship.src.SimpleLinkRelationship;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.src.FlyweightDomainObject;
import caldatro.xbrl.domain.src.ValuedXbrlInstanceDomainImpl;
import caldatro.xbrl.domain.src.ValuedXbrlSchemaDomainImpl;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.ParsedQuery;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.Arcrole;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.Context;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.Namespace;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.NamespacePrefix;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.Role;
import caldatro.xbrl.locationController.builder.src.AbstractDOBuilder;

/**
 *Builder for creating all DO objects within the DTS
 **/
public class DOBuilder extends AbstractDOBuilder
{
	//logicalUri hashcodes for all implementations that the builder creates
	private final int c_flyweightLogicalUri            = 2043961301;
	private final int c_namespaceLogicalUri            = 383421614;
	private final int c_namespacePrefixLogicalUri      = 2000122080;
	private final int c_schemaDomainLogicalUri         = 895538046;
	private final int c_simpleRelationshipLogicalUri   = 1381133315;
	private final int c_instanceDomainLogicalUri       = 764977458;
	private final int c_simpleLinkLogicalUri           = -1793838045;
	private final int c_arcLogicalUri                  = 541105273;
	private final int c_roleLogicalUri                 = -405101777;
	private final int c_arcRoleLogicalUri              = -1653524369;
	private final int c_contextLogicalUri              = 45804630;


	/**
	 *Flag on weather certain meessages need to be traced to the command prompt
	 **/
	protected static boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();

	/**
	 *Take in an ITemplate dictionary to lookup implementationUri
	 **/
	protected HashMap m_templateDictionary = DomainState.getInstance().getTemplateDictionary(); 


	/**
	 *Creates an array of objects of the same type passed
	 * @param [String implementationUri] String representation of the class name for the specific object.
	 * @param [int objectCount] the number of objects to return
	 * @return array of newly created objects
	 **/
	protected Object[] instantiate(String implementationUri, int objectCount)
	{
		// Stays null for a null or unrecognised uri, so callers must check the result.
		Object[] ret = null;
		if(implementationUri == null)
			return ret;
		// Each branch creates an array of the concrete class, filled with objectCount new
		// instances. A count of zero gives an empty array, and a negative count throws
		// NegativeArraySizeException.
		if(implementationUri.equals( "implementation://caldatro.com/Xbrl#FlyweightDomainObject" ))
		{
			ret = new FlyweightDomainObject[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new FlyweightDomainObject();
			return ret;
		}
		if(implementationUri.equals( "implementation://caldatro.com/Xbrl/Namespace#Namespace" ))
		{
			ret = new Namespace[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new Namespace();
			return ret;
		}
		if(implementationUri.equals( "implementation://caldatro.com/Xbrl/Namespace#NamespacePrefix" ))
		{
			ret = new NamespacePrefix[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new NamespacePrefix();
			return ret;
		}
		if(implementationUri.equals( "implementation://caldatro.com/Xbrl#SchemaDomain" ))
		{
			ret = new ValuedXbrlSchemaDomainImpl[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new ValuedXbrlSchemaDomainImpl();
			return ret;
		}
		if(implementationUri.equals( "implementation://caldatro.com/Xbrl#SimpleRelationship" ))
		{
			ret = new FlyweightRelationship[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new FlyweightRelationship();
			return ret;
		}		
		if(implementationUri.equals( "implementation://caldatro.com/Xbrl#InstanceDomain" ))
		{
			ret = new ValuedXbrlInstanceDomainImpl[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new ValuedXbrlInstanceDomainImpl();
			return ret;
		}
		if(implementationUri.equals( "implementation://caldatro.com/XLink#SimpleLink" ))
		{
			ret = new SimpleLinkRelationship[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new SimpleLinkRelationship();
			return ret;
		}
		if(implementationUri.equals( "implementation://caldatro.com/Xbrl#Arc" ))
		{
			ret = new ArcRelationship[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new ArcRelationship();
			return ret;
		}
		if(implementationUri.equals( "implementation://caldatro.com/Xbrl#Role" ))
		{
			ret = new Role[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new Role();
			return ret;
		}
		if(implementationUri.equals( "implementation://caldatro.com/Xbrl#Arcrole" ))
		{
			ret = new Arcrole[objectCount];
			for(int i = 0; i < objectCount; i++)
				ret[i] = new Arcrole();
			return ret;
		}
		return ret;
	}


	/**
	 *Creates an instance of the type passed into the method.
	 * @param [String implementationUri] String representation of the class name for the specific object.
	 * @return instance of class that was passed into the method, or null if the type is unknown.
	 **/
	protected IXbrlDomain instantiate(String implementationUri)
	{
		IXbrlDomain ret = null;
		if(implementationUri == null)
			return ret;
		// Dispatches on String.hashCode() only, so each case value must equal the hash of the uri
		// it stands for. Renaming a uri means recomputing its case value, and any other string
		// with the same hash builds that class too. An unmatched hash returns null.
		switch (implementationUri.hashCode())
		{
		case -1164779427: //"implementation://caldatro.com/Xbrl#FlyweightDomainObject"
			ret = new FlyweightDomainObject();
		break;
		case 13602614: //"implementation://caldatro.com/Xbrl/Namespace#Namespace"
			ret = new Namespace();
		break;
		case 1009937768: //"implementation://caldatro.com/Xbrl/Namespace#NamespacePrefix"
			ret = new NamespacePrefix();
		break;
		case -526509578: //"implementation://caldatro.com/Xbrl#SchemaDomain"
			ret = new ValuedXbrlSchemaDomainImpl();
		break;
		case -1678837637: //"implementation://caldatro.com/Xbrl#SimpleRelationship"
			ret = new FlyweightRelationship();
		break;
		case -23189078: //"implementation://caldatro.com/Xbrl#InstanceDomain"
			ret = new ValuedXbrlInstanceDomainImpl();
		break;
		case -1839710549: //"implementation://caldatro.com/XLink#SimpleLink"
			ret = new SimpleLinkRelationship();
		break;
		case -732188927: //"implementation://caldatro.com/Xbrl#Arc"
			ret = new ArcRelationship();
		break;
		case -1222516313: //"implementation://caldatro.com/Xbrl#Role"
			ret = new Role();
		break;
		case -785398025: //"implementation://caldatro.com/Xbrl#Arcrole"
			ret = new Arcrole();
		break;
		case 913930974: //"implementation://caldatro.com/Xbrl#Context"
			ret = new Context();
		break;
		}

		return ret;
	}


    /**
     *Create a Domain object or Relationship based on the information passed into the function
     * @param [Object[] param] Array of parameter information: the classification uri, followed by the relationship's source and target for relationships.
     * @param [Object valueObject] XML node that is the actual object being created.  Actual type is dependent on the function parameter "method"
     * @param [String method] Method that is being created: CreateDomainObject, CreateRelationship or FixXLinkCrossProduct.
     * @param [String predicate] Query that locates an already existing object in the dts.
     * @param [IDTS dts] Dts that is passed into the builder.
     * @param [IDTSNode dtsNode] DtsNode that corresponds to the parent of the data structure.
     * @param [ILocationHandle lh] locationHandle that is passed into the function.
     * @return IXbrlRoot developer object that has been created.
     **/
    public IXbrlRoot build(Object[] param, Object valueObject, String method, String predicate, IDTS dts, IDTSNode dtsNode, ILocationHandle lh) throws CoreException
	{
		// param[0] is always the classification uri. Relationship methods also read param[1] and
		// param[2] as source and target.
		String classificationUri = (String) param[0];

		//check if predicate is not null
		if(predicate != null && predicate.length() > 0)
		{
			IXbrlDomain DO = null;
			boolean trySimpleLookup = false;

			// A non-empty predicate first looks for an existing object. It is tried as a DTSPath,
			// and falls back to a ParsedQuery when parsing throws or nothing is found. A hit is
			// returned as is, without initialising it or adding it to dtsNode.
			IDTSQuery query = null;
			try{
				//determine query to be used
				query = new DTSPath(predicate);
				DO = (IXbrlDomain) dts.findSingle(query);
				if(DO == null)
					trySimpleLookup = true;
			} catch(Exception e){
				//predicate does not follow the DTS path convention
				trySimpleLookup = true;
			}
			if(trySimpleLookup)
			{
				query = new ParsedQuery(predicate);
				DO = (IXbrlDomain) dts.findSingle(query);
			}
			if(DO != null)
				return DO;
		}

		// Method names are compared exactly. Any other name, or a failed instantiation, returns
		// null without touching dtsNode.
		if(method.equals("CreateDomainObject"))
		{
			IXbrlDomain doObject = null;
			ITemplate template = (ITemplate) this.m_templateDictionary.get(classificationUri);
			String implementationUri = template.getImplementationUri();
			// Pooled types are handed out in order from the preallocated array. For example, with
			// a pool of 3 and index 3, the factory creates the object instead and the index stays
			// at 3.
			if(this.m_objectPools.containsKey(implementationUri))
			{
				Object [] pool = (Object []) this.m_objectPools.get(implementationUri);
				int index = ((Integer)this.m_indices.get(implementationUri)).intValue();
				if(index >= pool.length)
					doObject = super.getDomainObjectFactory().createDomainObject(classificationUri, valueObject);
				else
				{
					doObject = (IXbrlDomain) pool[index];
					// Advance the index before initialising, so a later call never reuses this
					// pool slot.
					this.m_indices.put(implementationUri, new Integer(++index));
					doObject.initialize(template, valueObject, lh.getLocationControl().getAdapter());
				}
			} else {
				doObject = instantiate(implementationUri);
				if(doObject != null)
					doObject.initialize(template, valueObject, lh.getLocationControl().getAdapter());
			}
			if(doObject == null)
				return null;
			// Link the object to its node before adding it, so the node receives an object that
			// already knows its parent.
			doObject.setDTSNode(dtsNode);
			dtsNode.add(dts,doObject);
			return doObject;
		}

		// Both methods build relationships the same way. param[1] and param[2] must be IIndexable,
		// or the cast fails.
		if(method.equals("CreateRelationship") || method.equals("FixXLinkCrossProduct"))
		{
			IRelationship rel = null;
			IRelationshipTemplate template = (IRelationshipTemplate) this.m_templateDictionary.get(classificationUri);
			String implementationUri = template.getImplementationUri();
			if(this.m_objectPools.containsKey(implementationUri))
			{
				Object [] pool = (Object []) this.m_objectPools.get(implementationUri);
				int index = ((Integer)this.m_indices.get(implementationUri)).intValue();
				if(index >= pool.length)
					rel = super.getDomainObjectFactory().createRelationship(classificationUri, valueObject,(IIndexable)param[1],(IIndexable)param[2]);
				else
				{
					rel = (IRelationship) pool[index];
					this.m_indices.put(implementationUri, new Integer(++index));
					rel.initialize(template, valueObject,lh.getLocationControl().getAdapter(), (IIndexable)param[1],(IIndexable)param[2]);
				}
			} else {
				// instantiate can return a domain object that is not a relationship. The cast then
				// throws ClassCastException.
				rel = (IRelationship) instantiate(implementationUri);
				if(rel != null)
					rel.initialize(template, valueObject,lh.getLocationControl().getAdapter(), (IIndexable)param[1],(IIndexable)param[2]);
			}
			if(rel == null)
				return null;
			rel.setDTSNode(dtsNode);
			dtsNode.add(dts,rel);
			return rel;
		}
		return null;
	}
 
}
