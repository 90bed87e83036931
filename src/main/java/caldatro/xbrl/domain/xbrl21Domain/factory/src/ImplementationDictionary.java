/*
 * Maps logical URI strings to Java Class objects, covering domain object implementations,
 * relationship types and behavior classes. Static initialization obtains each Class by building a
 * throwaway instance and calling getClass(), then creates the shared HashMap and the singleton,
 * whose constructor registers every built-in URI. getInstance(), lookupType() and create() read
 * that one static map, and the static add() extends or overrides it at run time. Because the map
 * is static, every caller sees the same entries, and anything registered through add() persists
 * for the life of the class.
 */
package caldatro.xbrl.domain.xbrl21Domain.factory.src;

import java.io.Serializable;
import java.util.HashMap;

import caldatro.xbrl.domain.relationship.src.ArcRelationship;
import caldatro.xbrl.domain.relationship.src.FlyweightRelationship;
import caldatro.xbrl.domain.relationship.src.RelationshipException;
import caldatro.xbrl.domain.relationship.src.SimpleLinkRelationship;
import caldatro.xbrl.domain.src.FlyweightDomainObject;
import caldatro.xbrl.domain.src.Link;
import caldatro.xbrl.domain.src.Resource;
import caldatro.xbrl.domain.src.ValuedXbrlInstanceDomainImpl;
import caldatro.xbrl.domain.src.ValuedXbrlSchemaDomainImpl;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.ArcBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.ArcroleBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.ConceptBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.ContextBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.DescendantBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.EntityBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.FactBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.InstanceBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.LinkBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.LinkbaseBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.PeriodBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.ResourceBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.RoleBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.SegmentScenarioBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.TaxonomyBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.UnitBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.XbrlDomainBehavior;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.Arcrole;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.Context;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.Namespace;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.NamespacePrefix;
import caldatro.xbrl.domain.xbrl21Domain.taxonomy.src.Role;

/**
 * Maps logical implementation and behavior URIs to their implementing classes.
 */
public class ImplementationDictionary implements Serializable
{
   /**
    * Static field initializers run in textual order before the static block, so these four types
    * are resolved first; each constructor here must accept all-null arguments, and the created
    * instance is discarded once getClass() has yielded its runtime class.
    */
   private static Class s_FlyweightType = (new FlyweightDomainObject(null, null, null)).getClass();
   public static final String c_FlyweightLogicalUri = "implementation://caldatro.com/Xbrl#FlyweightDomainObject";

   private static Class s_NamespaceType = (new Namespace(null, null, null)).getClass();
   public static final String c_NamespaceLogicalUri = "implementation://caldatro.com/Xbrl/Namespace#Namespace";

   private static Class s_NamespacePrefixType = (new NamespacePrefix(null, null, null)).getClass();
   public static final String c_NamespacePrefixLogicalUri = "implementation://caldatro.com/Xbrl/Namespace#NamespacePrefix";

   private static Class s_ValuedXbrlSchemaDomainImplType = (new ValuedXbrlSchemaDomainImpl(null, null, null)).getClass();
   public static final String c_SchemaDomainLogicalUri = "implementation://caldatro.com/Xbrl#SchemaDomain";


   // the following types are resolved in the static block
   private static Class s_FlyweightRelationshipType;
   /**
    * This URI is registered against s_FlyweightRelationshipType, not a class named after simple
    * relationships; the pairing is set in the constructor.
    */
   public static final String c_SimpleRelationshipLogicalUri = "implementation://caldatro.com/Xbrl#SimpleRelationship";

   private static Class s_ValuedXbrlInstanceDomainImplType;
   public static final String c_InstanceDomainLogicalUri = "implementation://caldatro.com/Xbrl#InstanceDomain";

   private static Class s_SimpleLinkRelationshipType;
   public static final String c_SimpleLinkLogicalUri = "implementation://caldatro.com/XLink#SimpleLink";


   private static Class s_ArcRelationshipType;
   public static final String c_ArcLogicalUri = "implementation://caldatro.com/Xbrl#Arc";
   
   private static Class s_LinkType;
   public static final String c_LinkLogicalUri = "implementation://caldatro.com/Xbrl#Link";
   
   private static Class s_ResourceType;
   public static final String c_ResourceLogicalUri = "implementation://caldatro.com/Xbrl#Resource";
   
   private static Class s_RoleType;
   public static final String c_RoleLogicalUri = "implementation://caldatro.com/Xbrl#Role";

   private static Class s_ArcroleType;
   public static final String c_ArcroleLogicalUri = "implementation://caldatro.com/Xbrl#Arcrole";
   
   
   
   
   private static Class s_FactBehaviorType;
   public static final String c_FactBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Fact";

   private static Class s_ConceptBehaviorType;
   public static final String c_ConceptBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Concept";
   
   private static Class s_ContextBehaviorType;
   public static final String c_ContextBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Context";

   private static Class s_UnitBehaviorType;
   /**
    * Unlike its neighbours this constant is an instance field, so it can only be read through an
    * object such as getInstance(); it is already initialized by the time the constructor body
    * reads it.
    */
   public final String c_UnitBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Unit";
   
   private static Class s_XbrlDomainBehaviorType;
   public static final String c_XbrlDomainBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#AbstractXbrlDomain";

   private static Class s_XbrlTaxonomyFileBehaviorType;
   public static final String c_XbrlTaxonomyFileBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#TaxonomyFile";

   private static Class s_XbrlDescendantBehaviorType;
   /**
    * Both descendant URIs share one field and are registered against the same DescendantBehavior
    * class, so a lookup cannot tell scenario from segment by type alone.
    */
   public static final String c_XbrlScenarioDescendantBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#ScenarioDescendant";   
   public static final String c_XbrlSegmentDescendantBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#SegmentDescendant";   

   private static Class s_XbrlInstanceBehaviorType;
   
   private static Class s_ValuedXbrlContextImplType;
   public static final String c_ContextLogicalUri = "implementation://caldatro.com/Xbrl#Context";
   public static final String c_XbrlInstanceBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Instance";

   private static Class s_PeriodBehaviorType;
   public static final String c_PeriodBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Period";

   private static Class s_EntityBehaviorType;
   public static final String c_EntityBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Entity";

   private static Class s_SegmentScenarioBehaviorType;
   public static final String c_ScenarioBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Scenario";
   public static final String c_SegmentBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Segment";

   
   public static final String c_LinkBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Link";
   private static Class s_LinkBehaviorType;

   public static final String c_LinkbaseBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Linkbase";
   private static Class s_LinkbaseBehaviorType;

   public static final String c_ResourceBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Resource";
   private static Class s_ResourceBehaviorType;
   
   public static final String c_RoleBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Role";
   private static Class s_RoleBehaviorType;

   public static final String c_ArcBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Arc";
   private static Class s_ArcBehaviorType;
   
   public static final String c_ArcroleBehaviorUri = "behavior://caldatro.com/Xbrl/Behavior#Arcrole";
   private static Class s_ArcroleBehaviorType;


   
   /**
    * Holds the URI-to-Class mapping for the whole process; every instance method and add() read or
    * write this one map rather than per-instance state.
    */
   private static HashMap s_ImplementationDictionary;
   
   /**
    * Assigned only at the end of the static block, after the map exists.
    */
   private static ImplementationDictionary s_singleton;

   
   /**
    * Runs once, when the class is first initialized; any unchecked exception thrown by one of
    * these constructors aborts class initialization and makes the class unusable.
    */
   static
   {
       // Only the FlyweightRelationship constructor is wrapped, since it is the one declared here
       // to throw the checked RelationshipException.
       try
       {
           s_FlyweightRelationshipType = (new FlyweightRelationship(null, null, null, null, null)).getClass();
       }
       catch (RelationshipException e)
       {
           // After a failure the field stays null, the constructor still stores that null under
           // c_SimpleRelationshipLogicalUri, and lookupType for that URI then returns null.
           e.printStackTrace();
       }

       s_ValuedXbrlInstanceDomainImplType = (new ValuedXbrlInstanceDomainImpl(null, null, null)).getClass();
       
       s_SimpleLinkRelationshipType = (new SimpleLinkRelationship(null, null, null, null, null)).getClass();
       
       s_ArcRelationshipType = (new ArcRelationship(null, null, null, null, null)).getClass();
       
       s_LinkType = (new Link(null, null, null)).getClass();
       s_ResourceType = (new Resource(null, null, null)).getClass();
       s_RoleType = (new Role(null, null, null)).getClass();
       s_ArcroleType = (new Arcrole(null, null, null)).getClass();
       

       
       // behaviors 
       s_FactBehaviorType = (new FactBehavior()).getClass();
       s_ConceptBehaviorType = (new ConceptBehavior()).getClass();
       s_ContextBehaviorType = (new ContextBehavior()).getClass();
       s_UnitBehaviorType = (new UnitBehavior()).getClass();
       s_XbrlDomainBehaviorType = (new XbrlDomainBehavior()).getClass();
       s_XbrlTaxonomyFileBehaviorType = (new TaxonomyBehavior()).getClass();
       s_XbrlDescendantBehaviorType = (new DescendantBehavior()).getClass();
       s_XbrlInstanceBehaviorType = (new InstanceBehavior()).getClass();
       // The Context taxonomy class is stored in a field named as a valued implementation and
       // later registered under c_ContextLogicalUri.
       s_ValuedXbrlContextImplType = (new Context(null,null,null)).getClass();
       s_PeriodBehaviorType = (new PeriodBehavior()).getClass();
       s_EntityBehaviorType = (new EntityBehavior()).getClass();
       s_SegmentScenarioBehaviorType = (new SegmentScenarioBehavior()).getClass();
       s_LinkBehaviorType = (new LinkBehavior()).getClass();
       s_LinkbaseBehaviorType = (new LinkbaseBehavior()).getClass();
       s_ResourceBehaviorType = (new ResourceBehavior()).getClass();   
       s_RoleBehaviorType = (new RoleBehavior()).getClass();
       s_ArcBehaviorType = (new ArcBehavior()).getClass();
       s_ArcroleBehaviorType = (new ArcroleBehavior()).getClass();
       
       
       // the map must exist before the singleton constructor fills it
       s_ImplementationDictionary = new HashMap();
       // Constructing the singleton fills the map as a side effect; the map would stay empty
       // without this call.
       s_singleton = new ImplementationDictionary();
       
   }
   
   /**
    * Private so that the only instance is the one made in the static block; it writes into the
    * static map rather than into fields of its own.
    */
   private ImplementationDictionary()
   {
       // standard
       s_ImplementationDictionary.put(c_FlyweightLogicalUri, s_FlyweightType);
       
       // namespace dictionary objects
       s_ImplementationDictionary.put(c_NamespaceLogicalUri, s_NamespaceType);
       s_ImplementationDictionary.put(c_NamespacePrefixLogicalUri, s_NamespacePrefixType);
       
       // domain objects
       s_ImplementationDictionary.put(c_SchemaDomainLogicalUri, s_ValuedXbrlSchemaDomainImplType);
       // Stores whatever the static block resolved, which can be null when the
       // FlyweightRelationship constructor threw.
       s_ImplementationDictionary.put(c_SimpleRelationshipLogicalUri, s_FlyweightRelationshipType);
       s_ImplementationDictionary.put(c_InstanceDomainLogicalUri, s_ValuedXbrlInstanceDomainImplType);
       s_ImplementationDictionary.put(c_ContextLogicalUri, s_ValuedXbrlContextImplType);
       
       // domain link types
       s_ImplementationDictionary.put(c_SimpleLinkLogicalUri, s_SimpleLinkRelationshipType);
       s_ImplementationDictionary.put(c_ArcLogicalUri, s_ArcRelationshipType);
       s_ImplementationDictionary.put(c_RoleLogicalUri, s_RoleType);
       s_ImplementationDictionary.put(c_ArcroleLogicalUri, s_ArcroleType);
       s_ImplementationDictionary.put(c_LinkLogicalUri, s_LinkType);
       s_ImplementationDictionary.put(c_ResourceLogicalUri, s_ResourceType);
      
       // behaviors
       s_ImplementationDictionary.put(c_FactBehaviorUri, s_FactBehaviorType);
       s_ImplementationDictionary.put(c_ConceptBehaviorUri, s_ConceptBehaviorType);
       s_ImplementationDictionary.put(c_ContextBehaviorUri,s_ContextBehaviorType);
       // Reads the instance field c_UnitBehaviorUri, which is set before this body runs, so the
       // unit behavior key is the same as if it were static.
       s_ImplementationDictionary.put(c_UnitBehaviorUri,s_UnitBehaviorType); 
       s_ImplementationDictionary.put(c_XbrlDomainBehaviorUri,s_XbrlDomainBehaviorType);
       s_ImplementationDictionary.put(c_XbrlTaxonomyFileBehaviorUri,s_XbrlTaxonomyFileBehaviorType);
       // Two keys map to one value here; a reverse lookup from DescendantBehavior to a URI would
       // be ambiguous.
       s_ImplementationDictionary.put(c_XbrlScenarioDescendantBehaviorUri,s_XbrlDescendantBehaviorType);
       s_ImplementationDictionary.put(c_XbrlSegmentDescendantBehaviorUri,s_XbrlDescendantBehaviorType);
       s_ImplementationDictionary.put(c_XbrlInstanceBehaviorUri,s_XbrlInstanceBehaviorType);
       s_ImplementationDictionary.put(c_PeriodBehaviorUri,s_PeriodBehaviorType);
       s_ImplementationDictionary.put(c_EntityBehaviorUri,s_EntityBehaviorType);
       // Segment and scenario likewise share SegmentScenarioBehavior, so callers distinguish them
       // only by the URI they passed in.
       s_ImplementationDictionary.put(c_SegmentBehaviorUri,s_SegmentScenarioBehaviorType);
       s_ImplementationDictionary.put(c_ScenarioBehaviorUri,s_SegmentScenarioBehaviorType);
       
       s_ImplementationDictionary.put(c_LinkBehaviorUri,s_LinkBehaviorType);
       s_ImplementationDictionary.put(c_LinkbaseBehaviorUri,s_LinkbaseBehaviorType);
       s_ImplementationDictionary.put(c_ResourceBehaviorUri,s_ResourceBehaviorType);
       s_ImplementationDictionary.put(c_RoleBehaviorUri,s_RoleBehaviorType);
       s_ImplementationDictionary.put(c_ArcBehaviorUri,s_ArcBehaviorType);
       s_ImplementationDictionary.put(c_ArcroleBehaviorUri,s_ArcroleBehaviorType);
   }
    
    
    /**
     * Returns the instance made during class initialization; the first call triggers that
     * initialization, including every throwaway instance built above.
     */
    public static ImplementationDictionary getInstance() {     
        return s_singleton;
    }    
    
    
    /**
     * Hands back the live static map itself, not a new one, so changes a caller makes to it are
     * seen by lookupType and by every other holder of the map.
     */
    public HashMap create()
    {
        return s_ImplementationDictionary;
    }
    
    /**
     * HashMap.get returns null both for an unregistered URI and for a URI registered with a null
     * Class, so callers cannot tell those two cases apart from the result.
     */
    public Class lookupType(String logicalUri)
    {
        return (Class) s_ImplementationDictionary.get(logicalUri);
    }
    
    /**
     * Static, so it can be used without getInstance(); a URI already present, including a built-in
     * one, has its Class replaced by the new one, and a null URI or null Class is accepted as a
     * HashMap key or value.
     */
    public static void add(String uri, Class type)
    {
        s_ImplementationDictionary.put(uri, type);
    }
    
    
}
