/*
 * Exposes queries over an XBRL DTS as XPath extension functions, all in one namespace. The
 * constructor describes each function's runtime argument types, return type and documentation
 * types, and registers it with the inherited module. At call time invoke matches the function
 * name. For most names it runs one of the static DTSPath queries at the end of the class through
 * ExtensionFunctionHelper.handleDTSFind. A smaller group has its own handling: lookups by target
 * namespace, href, id or free query text, a walk of the document graph, base-set retrieval, and
 * the hash/lookup pair. hash and lookup share the per-instance m_lookup index, so lookup only
 * finds what an earlier hash call on the same module instance stored.
 */
package caldatro.xbrl.extensions.ubmExtensions.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

/**
 * The base class supplies register, the inherited m_namespace and m_preferredPrefix fields, and
 * the invoke contract that this class overrides. Each instance builds its own function table and
 * its own m_lookup index. The query fields at the bottom are static and shared by all instances.
 */
public class UBMExtensions_DTS extends AbstractExtensionFunctionModule
{
	/////////////////////////////////////////////////////////////////////////////////////////
	// Extension function method names
	/////////////////////////////////////////////////////////////////////////////////////////
	private final String c_external_taxonomy                  = "taxonomy";   
	/**
	 * Each c_external_ string has two uses. The constructor passes it to register, and invoke
	 * compares the called function name against it with String.equals, which is case-sensitive.
	 * Changing one value therefore renames the function as XPath callers see it and moves its
	 * dispatch branch along with it, as long as both places keep referring to the constant rather
	 * than to a literal.
	 */
	private final String c_external_xml_id                   = "xml-id";               
	private final String c_external_where_is                 = "where-is";             
	private final String c_external_href                     = "href";                 
	private final String c_external_find                     = "find";                 
	private final String c_external_findSingle               = "findSingle";           
	private final String c_external_full_name                = "full-name";            
	private final String c_external_graph                    = "graph";                
	private final String c_external_roles                    = "roles";                
	private final String c_external_arc_roles                = "arc-roles";            
	private final String c_external_role                     = "role";                 
	private final String c_external_arc_role                 = "arc-role";             
	private final String c_external_non_xbrl_elements        = "non-xbrl-elements";    
	private final String c_external_namespaces               = "namespaces";           
	private final String c_external_namespace_prefixes       = "namespace-prefixes";   
	private final String c_external_taxonomies               = "taxonomies";           
	private final String c_external_concepts                 = "concepts";             
	private final String c_external_documentations           = "documentations";       
	private final String c_external_local_item_concepts      = "local-item-concepts";  
	private final String c_external_local_tuple_concepts     = "local-tuple-concepts"; 
	private final String c_external_global_tuple_concepts    = "global-tuple-concepts";
	private final String c_external_global_item_concepts     = "global-item-concepts"; 
	private final String c_external_item_concepts            = "item-concepts";        
	private final String c_external_tuple_concepts           = "tuple-concepts";       
	private final String c_external_data_types               = "data-types";           
	private final String c_external_data_type                = "data-type";            
	private final String c_external_role_definitions         = "role-definitions";     
	private final String c_external_role_used_ons            = "role-used-ons";        
	private final String c_external_arc_role_definitions     = "arc-role-definitions"; 
	private final String c_external_arc_role_used_ons        = "arc-role-used-ons";    
	private final String c_external_instances                = "instances";            
	private final String c_external_segments                 = "segments";             
	private final String c_external_scenarios                = "scenarios";            
	private final String c_external_links                    = "links";                
	private final String c_external_linkbases                = "linkbases";            
	private final String c_external_internal_linkbases       = "internal-linkbases";   
	private final String c_external_external_linkbases       = "external-linkbases";   
	private final String c_external_contexts                 = "contexts";                                                    
	private final String c_external_entities                 = "entities";                                                    
	private final String c_external_identifiers              = "identifiers";                                                 
	private final String c_external_periods                  = "periods";                                                     
	private final String c_external_instants                 = "instants";                                                    
	private final String c_external_forevers                 = "forevers";                                                    
	private final String c_external_start_dates              = "start-dates";                                                 
	private final String c_external_end_dates                = "end-dates";                                                   
	private final String c_external_units                    = "units";                                                       
	private final String c_external_divides                  = "divides";                                                     
	private final String c_external_unit_numerators          = "unit-numerators";                                             
	private final String c_external_unit_denominators        = "unit-denominators";                                           
	private final String c_external_measures                 = "measures";                                                    
	private final String c_external_facts                    = "facts";                                                       
	private final String c_external_local_item_facts         = "local-item-facts";                                            
	private final String c_external_global_item_facts        = "global-item-facts";                                           
	private final String c_external_local_tuple_facts        = "local-tuple-facts";                                           
	private final String c_external_global_tuple_facts       = "global-tuple-facts";                                          
	private final String c_external_item_facts               = "item-facts";                                                  
	private final String c_external_tuple_facts              = "tuple-facts";                                                 
	private final String c_external_numerators               = "numerators";                                                  
	private final String c_external_denominators             = "denominators";                                                
	private final String c_external_segment_descendants      = "segment-descendants";                                         
	private final String c_external_scenario_descendants     = "scenario-descendants";                                        
	private final String c_external_used_ons                 = "used-ons";                                                    
	private final String c_external_parts                    = "parts";                                                       
	private final String c_external_items                    = "items";                                                       
	private final String c_external_tuples                   = "tuples";                                                      
	private final String c_external_extended_links           = "extended-links";                                              
	private final String c_external_resources                = "resources";                                                   
	private final String c_external_calculation_links        = "calculation-links";                                           
	private final String c_external_presentation_links       = "presentation-links";                                          
	private final String c_external_definition_links         = "definition-links";                                            
	private final String c_external_label_links              = "label-links";                                                 
	private final String c_external_reference_links          = "reference-links";                                             
	private final String c_external_footnote_links           = "footnote-links";                                              
	private final String c_external_calculation_arcs         = "calculation-arcs";                                            
	private final String c_external_presentation_arcs        = "presentation-arcs";                                           
	private final String c_external_definition_arcs          = "definition-arcs";                                             
	private final String c_external_label_arcs               = "label-arcs";                                                  
	private final String c_external_reference_arcs           = "reference-arcs";                                              
	private final String c_external_footnote_arcs            = "footnote-arcs";                                               
	private final String c_external_labels                   = "labels";                                                      
	private final String c_external_references               = "references";                                                  
	private final String c_external_base_set                 = "base-set"; 
    /**
     * hash and lookup do not return DTS query results. hash stores domain objects into m_lookup,
     * and lookup reads them back by index name and attribute value.
     */
    private final String c_external_hash					 = "hash";                                                        
    private final String c_external_lookup					= "lookup";                                                        
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Extension namespace
	/////////////////////////////////////////////////////////////////////////////////////////
	private final String c_namespace   = "http://www.caldatro.com/2005/function/dts";
	/**
	 * Both constants are copied into inherited fields by the constructor. c_namespace is also
	 * handed to every ExtensionFunctionMethodInfo below, so each registered function carries the
	 * same namespace.
	 */
	private final String c_preferredPrefix = "ubmfdts";
	
	/**
	 * Index store behind hash and lookup. It maps an index name to a HashMap, which in turn maps
	 * an attribute value to the ArrayList of domain objects carrying that value. Raw collection
	 * types are used, so every read is cast back to HashMap or ArrayList. Entries stay for the
	 * life of the instance, since nothing in this class removes them. Hashing the same node twice
	 * under one name therefore lists it twice.
	 */
	private HashMap m_lookup;
	
	/**
	 * Builds the function table once per instance. Each block fills the shared local variables,
	 * wraps them in an XPathDocumentationInfo and an ExtensionFunctionMethodInfo, and passes the
	 * result to register under its c_external_ name. find and findSingle are each registered
	 * twice, once with a query only and once with a starting object ahead of the query.
	 */
	public UBMExtensions_DTS()
	{        
		// The namespace and preferred prefix go into fields inherited from
		// AbstractExtensionFunctionModule, where the module machinery reads them rather than this
		// class.
		this.m_namespace = c_namespace;
		this.m_preferredPrefix = c_preferredPrefix;
		
		// Created eagerly because the hash and lookup branches of invoke call containsKey on
		// m_lookup with no null check, so it must exist before the first call.
		m_lookup = new HashMap();
		
		// The following locals are scratch space reused by every block. Each block reassigns them
		// before building its method info. A block that skipped one would silently reuse the
		// previous block's value. For that reason zero-argument blocks set parameterNames and
		// parameterXPathDocumentationTypes back to null explicitly rather than leaving them alone.
		ExtensionFunctionMethodInfo method = null;
		
		String[] parameterNames = null; 
		ExtensionFunctionType[] parameterTypes = null;
		XPathDocumentationType[] parameterXPathDocumentationTypes = null;		

		ExtensionFunctionType[] returnParameterTypes = null;
		XPathDocumentationType returnParameterXPathDocumentationType = null;		
		
		XPathDocumentationInfo xpathDocumentationInfo = null;
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: TbdDcmDTS:taxonomy($targetNamespaceUri as xs:string) as domains:taxonomy 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = new String[] { "$targetNamespaceUri" };
		// One string argument, documented as xs:anyURI although it is passed at runtime as a
		// String. The result is a single domain object (VO) documented as a node. invoke turns the
		// namespace into a fullname query and calls dts.findSingle.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.String };        
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri };
		// returnParameterTypes is built as an array, but only element 0 is passed to
		// ExtensionFunctionMethodInfo, here and in every later block.
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO  };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		// The method info bundles the function name, namespace, runtime parameter types, the
		// single return type and the documentation info. register then stores it under the same
		// name string that invoke later tests.
		method =  new ExtensionFunctionMethodInfo(c_external_taxonomy, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);
		this.register(c_external_taxonomy,method);		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: TbdDcmDTS:xml-id($id as xs:string) as domainobject
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = new String[] { "$id" };
		// Takes the id value as a string and returns one domain object. invoke resolves it with
		// dts.getSchemaDomainObjectByID.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.String };        
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_string };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO  };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_xml_id, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);
		this.register(c_external_xml_id,method);
		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: TbdDcmDTS:href($uri as xs:anyURI) as domainobject
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = new String[] { "$uri" };
		// Takes a URI string, documented as xs:anyURI. invoke adds a leading & when it is missing
		// before the fullname lookup, so both spellings of the argument reach the same object.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.String };        
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO  };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_href, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);
		this.register(c_external_href,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: TbdDcmDTS:where-is($xmlNode as xs:node) as xs:anyURI		
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = new String[] { "$node" };
		// Works in the opposite direction from href: it takes a node value (VO) and returns that
		// object's physical URI, typed AnyUri. The return documentation type is reset to null here
		// rather than left at node from the previous block.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO  }; 
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.node };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri  };
		returnParameterXPathDocumentationType = null;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_where_is, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);		
		this.register(c_external_where_is,method);	
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:hash($select, $name, $use)
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = new String[] { "$select", "$name", "$use" };
		// Three arguments: a node sequence (VOArray), then the index name and the attribute to key
		// on, both strings. The return type is Void. invoke leaves ret null for this function, so
		// the effect of the call is the set of entries it adds to m_lookup.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray, ExtensionFunctionType.String, ExtensionFunctionType.String  }; 
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.node, XPathDocumentationType.xs_string, XPathDocumentationType.xs_string };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void  };
		returnParameterXPathDocumentationType = null;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_hash, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);		
		this.register(c_external_hash,method);	
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:lookup($name, $value) as node*
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = new String[] { "$name", "$value" };
		// Two strings: the index name that an earlier hash call used, and the attribute value to
		// look up. The result is the node sequence stored for that value, or nothing when either
		// key is absent.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.String, ExtensionFunctionType.String  }; 
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_string, XPathDocumentationType.xs_string };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_lookup, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);		
		this.register(c_external_lookup,method);	
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: TbdDcmDTS:find($query as xs:string) as domainobject*
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = new String[] { "$query" };
		// Single-argument find. The query text runs against the whole DTS in find(), with top view
		// forced on, and every match comes back as a sequence.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.String };        
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_string };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray  };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_find, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);		
		this.register(c_external_find,method);		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: TbdDcmDTS:full-name($fullname as xs:QName) as union of all objects having that name
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = new String[] { "$fullname" };
		// The only QName-typed parameter in this module. invoke passes the call straight to
		// ExtensionFunctionHelper.handleDTSFindUsingIndex, as it also does for role and arc-role.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.QName };        
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_qname };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray  };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_full_name, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);		
		this.register(c_external_full_name,method);			
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: TbdDcmDTS:findSingle($query as xs:string) as domainobject
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = new String[] { "$query" };
		// Single-argument findSingle. It returns one domain object, or null when nothing matches
		// or the lookup throws. Unlike find, it takes the top-view setting from Configuration.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.String };        
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_string };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO  };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_findSingle, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);		
		this.register(c_external_findSingle,method);

		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: TbdDcmDTS:taxonomy().find($query as xs:string) as domainobject*
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = new String[] { "$query" };
		// Second registration under the find name, with a starting object (VO) ahead of the query
		// string. find() tells the two forms apart by arguments.length. Only the query is listed
		// in parameterNames and its documentation types.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO, ExtensionFunctionType.String };        
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_string };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray  };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_find, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);		
		this.register(c_external_find,method);		
		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: TbdDcmDTS:taxonomy().findSingle($query as xs:string) as domainobject
		/////////////////////////////////////////////////////////////////////////////////////////
		
		parameterNames = new String[] { "$query" };
		// Two-argument counterpart of findSingle, registered under the same name. findSingle()
		// evaluates the query relative to the first argument once that argument has been mapped to
		// a domain object.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO, ExtensionFunctionType.String };        
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_string };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO  };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_findSingle, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);		
		this.register(c_external_findSingle,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:graph() as string*
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns, as strings, the physical URIs of the documents reachable from the
		// DTS entry node, in the depth-first order in which graph() first reaches them.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.StringArray  };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_string;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);

		method =  new ExtensionFunctionMethodInfo(c_external_graph, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);
		this.register(c_external_graph,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:roles() as link:roleType*
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = null;
		// No arguments. Returns the matches of s_rolePath, the Role domain class, documented as
		// link:roleType.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray  };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_roleType;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		
		method =  new ExtensionFunctionMethodInfo(c_external_roles, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);
		this.register(c_external_roles,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:arc-roles() as link:arcRoleType*
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = null;
		// No arguments. Returns the matches of s_arcRolePath, the Arcrole domain class, documented
		// as link:arcRoleType.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray  };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_arcRoleType;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_arc_roles, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);
		this.register(c_external_arc_roles,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:role($uri as xs:anyURI) as link:roleType
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = new String[] { "$uri" };
		// The argument is typed AnyUri at runtime here, not String as in href. invoke routes the
		// call to handleDTSFindUsingIndex and returns a single object documented as link:roleType.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri  }; 
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO  };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_roleType;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);		
		method =  new ExtensionFunctionMethodInfo(c_external_role, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);
		this.register(c_external_role,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:arc-role($uri as xs:anyURI) as link:arcRoleType
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = new String[] { "$uri" };
		// Same shape as role, but the result is documented as link:arcRoleType. invoke sends it to
		// the same index-based helper.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri  }; 
		parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri };
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO  };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_arcRoleType;		
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);		
		method =  new ExtensionFunctionMethodInfo(c_external_arc_role, 
				                                     c_namespace,
				                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);
		this.register(c_external_arc_role,method);
		
			
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:non-xbrl_elements
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = null;
		// No arguments. Returns the UnclassifiedElement domain objects found by
		// s_nonXbrlElementPath, documented only as generic nodes.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray  };
		returnParameterXPathDocumentationType = XPathDocumentationType.node;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_non_xbrl_elements, 
                c_namespace,
                parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_non_xbrl_elements,method);
		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:namespaces
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = null;
		// Declared as a StringArray rather than a node sequence because invoke does not return the
		// Namespace objects. It reads each object's value and drops repeats before returning the
		// strings.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.StringArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_string;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_namespaces, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_namespaces,method);
			
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:namespace-prefixes
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = null;
		// Same shape as namespaces: invoke turns NamespacePrefix objects into their string values
		// with repeats removed.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.StringArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_string;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_namespace_prefixes, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_namespace_prefixes,method);
		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:taxonomies 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns the Taxonomy domain objects, documented as xs:schema, the same
		// class that the taxonomy function selects one of by namespace.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_schema;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_taxonomies, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_taxonomies,method);
			
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:concepts 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns all matches of the Concept class query, documented as xs:element.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_element;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_concepts, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_concepts,method);
			
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:documentations 
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = null;
		// No arguments. Returns the Documentation domain objects, documented as
		// link:documentation.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_documentation;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_documentations, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_documentations,method);
		

		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:local-item-concepts
		/////////////////////////////////////////////////////////////////////////////////////////
		
		parameterNames = null;
		// This and the next five blocks share one shape: no arguments and an xs:element result
		// sequence. They differ only in the registered name. invoke pairs each name with its own
		// concept query: local item, local tuple, global tuple, global item, item, and tuple.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_element;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_local_item_concepts, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_local_item_concepts,method);

		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:local-tuple-concepts 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// Paired in invoke with s_localTupleConceptsPath, the LocalTupleConcept class.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_element;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_local_tuple_concepts, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_local_tuple_concepts,method);
			
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:global-tuple-concepts 
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = null;
		// Paired in invoke with s_globalTupleConceptsPath, the GlobalTupleConcept class.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_element;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_global_tuple_concepts, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_global_tuple_concepts,method);
			
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:global-item-concepts 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// Paired in invoke with s_globalItemConceptsPath, the GlobalItemConcept class.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_element;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_global_item_concepts, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_global_item_concepts,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:item-concepts 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// Paired in invoke with s_itemConceptsPath, the ItemConcept class.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_element;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_item_concepts, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_item_concepts,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:tuple-concepts 
		/////////////////////////////////////////////////////////////////////////////////////////
		parameterNames = null;
		// Paired in invoke with s_tupleConceptsPath, the TupleConcept class.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_element;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_tuple_concepts, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_tuple_concepts,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:data-types 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns every match of the Datatype class query, documented with the
		// combined simple-or-complex type.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xs_simplecomplexType;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_data_types, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_data_types,method);

        /////////////////////////////////////////////////////////////////////////////////////////
        // Function: dts:data-type
        /////////////////////////////////////////////////////////////////////////////////////////        
        parameterNames = new String[] { "$name" };
        // One string argument, the value compared with each data type's name attribute. invoke
        // builds a filtered query for it on every call, and returns null without querying when the
        // name is null.
        parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.String };        
        parameterXPathDocumentationTypes = new XPathDocumentationType[] { XPathDocumentationType.xs_string };
        returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VO  };
        returnParameterXPathDocumentationType = XPathDocumentationType.xs_simplecomplexType;        
        xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
        method =  new ExtensionFunctionMethodInfo(c_external_data_type, 
                                                     c_namespace,
                                                     parameterTypes, 
													returnParameterTypes[0], 
													xpathDocumentationInfo);
        this.register(c_external_data_type,method);
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:role-definitions 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns the Definition domain objects, documented as link:roleType.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_roleType;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_role_definitions, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_role_definitions,method);
		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:role-used-ons 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns the UsedOn domain objects, documented as link:usedOn.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_usedOn;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_role_used_ons, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_role_used_ons,method);	
		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:arc-role-definitions 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. invoke answers it with s_arcRoleDefinitionsPath, and the result is
		// documented as link:definition rather than as a role type.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_definition;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_arc_role_definitions, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_arc_role_definitions,method);	
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:arc-role-used-ons 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. invoke answers it with s_arcRoleUsedOnsPath, and the result is documented
		// as link:usedOn.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_usedOn;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_arc_role_used_ons, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_arc_role_used_ons,method);	
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:segments
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns the Segment domain objects of the instances in the DTS, documented
		// as xbrli:segment.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };										 
		returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_segment;	
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_segments, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_segments,method);
		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: dts:scenarios 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns the Scenario domain objects, documented as xbrli:scenario.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };				
		returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_scenario;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_scenarios, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_scenarios,method);		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:links 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns the Link domain objects, documented as xl:extended. extended-links
		// below runs the same Link class query.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.xl_extended;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_links, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_links,method);		
		

		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:external-linkbases
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns the ExternalLinkbase domain objects, documented as link:linkbase.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_linkbase;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_external_linkbases, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_external_linkbases,method);

		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:internal-linkbases
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. invoke uses s_linkFromInternalLinkbasePath, which starts at
		// InternalLinkbase objects and steps through LinkbaseContainsLink to the Link objects they
		// contain.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_linkbase;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_internal_linkbases, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_internal_linkbases,method);	

		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:linkbases
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. invoke does not use handleDTSFind for this name. It unions the external
		// and internal query results directly on the DTS.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
		returnParameterXPathDocumentationType = XPathDocumentationType.link_linkbase;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_linkbases, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_linkbases,method);	
		
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Function: $dts:contexts 
		/////////////////////////////////////////////////////////////////////////////////////////		
		parameterNames = null;
		// No arguments. Returns the Context domain objects, documented as xbrli:context.
		parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
		parameterXPathDocumentationTypes = null;
		returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };										
		returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_context;
		xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
		method =  new ExtensionFunctionMethodInfo(c_external_contexts, 
				c_namespace,
				parameterTypes, 
				returnParameterTypes[0], 
				xpathDocumentationInfo);
		this.register(c_external_contexts,method);
		
		

	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:entities
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Entity domain objects, documented as xbrli:entity.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray }; 
    returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_entity;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_entities, 
			c_namespace,
			parameterTypes, 
			returnParameterTypes[0], 
			xpathDocumentationInfo);
	this.register(c_external_entities,method);
	


	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:identifiers
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Identifier domain objects, documented as xbrli:identifier.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_identifier;
	
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_identifiers, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_identifiers,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:periods
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Period domain objects, documented as xbrli:period.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_period;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_periods, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_periods,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:instants
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Instant domain objects, documented as xbrli:instant.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_instant;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_instants, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_instants,method);

	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:start-dates
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the StartDate domain objects, documented as xbrli:startDate.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_startDate;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_start_dates, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_start_dates,method);
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:end-dates
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the EndDate domain objects, documented as xbrli:endDate.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_endDate;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_end_dates, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_end_dates,method);
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:units
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Unit domain objects, documented as xbrli:unit.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_unit;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_units, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_units,method);	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:divides
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Divide domain objects, documented as xbrli:divide.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_divide;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_divides, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_divides,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:unit-numerators
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. invoke answers it with s_unitNumeratorsPath, the Numerator class of the
	// instance domain.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_unitNumerator;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_unit_numerators, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_unit_numerators,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: dts:unit-denominators
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. invoke answers it with s_unitDenominatorsPath, the Denominator class of the
	// instance domain.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_unitNumerator;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_unit_denominators, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_unit_denominators,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:unit-numerators
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_unitDenominator;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_unit_numerators, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_unit_numerators,method);	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:measures
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Measure domain objects, documented as xbrli:measure.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_measure;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_measures, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_measures,method);	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:facts
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Fact domain objects, documented with the combined tuple-or-item
	// type because both kinds of fact match.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_tupleitem;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_facts, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_facts,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:local-item-facts
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the LocalItemFact objects, documented as xbrli:item.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_item;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_local_item_facts, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_local_item_facts,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:global-item-facts
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the GlobalItemFact objects, documented as xbrli:item.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_item;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_global_item_facts, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_global_item_facts,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:local-tuple-facts
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the LocalTupleFact objects, documented as xbrli:tuple.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_tuple;	
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_local_tuple_facts, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_local_tuple_facts,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:item-facts
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the ItemFact objects, documented as xbrli:item.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_item; 
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_item_facts, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_item_facts,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:tuple-facts
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the TupleFact objects, documented as xbrli:tuple.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_tuple;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_tuple_facts, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_tuple_facts,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:numerators
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. invoke answers it with s_numeratorsPath, and the result is documented with the
	// xs_numerator type.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.xs_numerator;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_numerators, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_numerators,method);	

	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:denominators
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. invoke answers it with s_denominatorsPath, and the result is documented with
	// the xs_denominator type.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };
	returnParameterXPathDocumentationType = XPathDocumentationType.xs_denominator;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_denominators, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_denominators,method);	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:segment-descendants
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is one or more segment descendants as nodes
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. invoke answers it with the SegmentDescendant class query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.node;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_segment_descendants, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_segment_descendants,method);	

	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:scenario-descendants
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is one or more scenario descendants as nodes
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. invoke answers it with the ScenarioDescendant class query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.node;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_scenario_descendants, 
			c_namespace,
			parameterTypes, 
			returnParameterTypes[0], 
			xpathDocumentationInfo);
	this.register(c_external_scenario_descendants,method);

	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:used-ons
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is one or more domainobjects which are all link:usedon domainobjects
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the UsedOn objects through s_usedOnsPath.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_usedOn;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_used_ons, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_used_ons,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:parts
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is one or more parts
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. invoke answers it with a navigation query that starts at the link:part element
	// and follows the substitution-group relationship, rather than with a plain class query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_part;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_parts, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_parts,method);

	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:items
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is one or more schema element domainobjects with xbrli_item as the head of
	// the element's substitution group
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Built like parts, but the navigation starts at the xbrli:item element.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_item;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_items, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_items,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:tuples
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is one or more schema element domainobjects with xbrli_tuple as the head of
	// the element's substitution group
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Built like parts and items, with the navigation starting at the xbrli:tuple
	// element.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.xbrli_tuple;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_tuples, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_tuples,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:extended_links
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is one or more link:link domainobjects
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Link domain objects through s_extendedLinksPath, documented as
	// xl:extended.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.xl_extended;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_extended_links, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_extended_links,method);
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:resources
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is zero or more resources
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns the Resource domain objects, documented as link:resource.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_resource;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_resources, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_resources,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:calculation_links
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is zero or more domainobjects based on calculationLink
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// This and the five link blocks after it select elements by namespace and local name, not by
	// domain class. Each result type names the matching link element.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_calculationLink;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_calculation_links, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_calculation_links,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:presentation_links
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is zero or more domainobjects based on presentationLink
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// Paired in invoke with the presentationLink element query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_presentationLink;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_presentation_links, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_presentation_links,method);
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:definition_links
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is zero or more domainobjects based on definitionLink
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// Paired in invoke with the definitionLink element query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_definitionLink;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_definition_links, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_definition_links,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:label_links
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is zero or more domainobjects based on labelLink
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// Paired in invoke with the labelLink element query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_labelLink;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_label_links, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_label_links,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:reference_links
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is zero or more domainobjects based on referenceLink
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// Paired in invoke with the referenceLink element query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_referenceLink;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_reference_links, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_reference_links,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:footnote_links
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is zero or more domainobjects based on footnoteLink
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// Paired in invoke with the footnoteLink element query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_footnoteLink;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_footnote_links, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_footnote_links,method);
		
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:calculation_arcs
	/////////////////////////////////////////////////////////////////////////////////////////
	// VOArray is zero or more link:calculationArc
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// The arc functions from here through footnote-arcs follow the same pattern as the link
	// functions: no arguments, an element-name query, and the arc element as the documented result
	// type.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_calculationArc;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_calculation_arcs, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_calculation_arcs,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:presentation_arcs
	/////////////////////////////////////////////////////////////////////////////////////////		
	// VOArray is zero or more link:presentationArc domainobjects
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// Paired in invoke with the presentationArc element query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_presentationArc;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_presentation_arcs, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_presentation_arcs,method);
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:definition_arcs
	/////////////////////////////////////////////////////////////////////////////////////////		
	// VOArray is zero or more link:definitionArc domainobjects
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// Paired in invoke with the definitionArc element query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_definitionArc;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_definition_arcs, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_definition_arcs,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:reference_arcs
	/////////////////////////////////////////////////////////////////////////////////////////		
	// VOArray is zero or more link:referenceArc domainobjects
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// Paired in invoke with the referenceArc element query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_referenceArc;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_reference_arcs, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_reference_arcs,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:footnote_arcs
	/////////////////////////////////////////////////////////////////////////////////////////		
	// VOArray is zero or more link:footnoteArc domainobjects
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// Paired in invoke with the footnoteArc element query.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_footnoteArc;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_footnote_arcs, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_footnote_arcs,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:labels
	/////////////////////////////////////////////////////////////////////////////////////////		
	// VOArray is zero or more link:label domainobjects
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. Returns link:label elements selected by element name.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_label;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_labels, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_labels,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:references
	/////////////////////////////////////////////////////////////////////////////////////////		
	// VOArray is zero or more link:reference domainobjects
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = null;
	// No arguments. invoke answers it with a query that starts from Resource objects and follows
	// ResourceHasReferencePart, so the results are reached through resources.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.Void };        
	parameterXPathDocumentationTypes = null;
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_reference;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_references, 
			                                     c_namespace,
			                                     parameterTypes, 
												returnParameterTypes[0], 
												xpathDocumentationInfo);
	this.register(c_external_references,method);
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// Function: $dts:base-set
	/////////////////////////////////////////////////////////////////////////////////////////		
	parameterNames = new String[] { "$arcroleUri", "$elRoleUri" };
	// Two AnyUri arguments, in the order arc role then extended-link role. HandleBaseSet reads
	// them by position, so the order here and in HandleBaseSet must stay the same. The result is a
	// sequence of arcs, documented as link:arc.
	parameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri, ExtensionFunctionType.AnyUri  };        
	parameterXPathDocumentationTypes = new XPathDocumentationType[] {XPathDocumentationType.xs_anyUri,  XPathDocumentationType.xs_anyUri};
	returnParameterTypes = new ExtensionFunctionType[] { ExtensionFunctionType.VOArray };	
	returnParameterXPathDocumentationType = XPathDocumentationType.link_arc;
	xpathDocumentationInfo = new XPathDocumentationInfo(parameterNames,parameterXPathDocumentationTypes,returnParameterXPathDocumentationType);
	method =  new ExtensionFunctionMethodInfo(c_external_base_set, 
	         							      c_namespace,
	 	                                     parameterTypes, 
				                        	 returnParameterTypes[0], 
					                         xpathDocumentationInfo);
	this.register(c_external_base_set,method);
}

/**
 * Single dispatcher for every function of this module. The called name selects one branch by
 * equality with a c_external_ constant. The branch assigns ret, which is returned as is, so a
 * branch that assigns nothing yields null. A name that matches no branch raises
 * InvalidFunctionName with the name as the message argument. find, findSingle, graph and
 * HandleBaseSet each check for a missing DTS and raise InvalidContext.
 */
@Override
public Object invoke(IExtensionFunctionArgs args) throws CoreException
{   
   String functionName = args.getFunctionName();
   Object ret = null;
   // The DTS is fetched once here and shared by the inline branches. The helper methods and
   // ExtensionFunctionHelper get the full args instead and read what they need themselves.
   IDTS dts = args.getDTS();
   // The target namespace is wrapped as a fullname query with nothing after the hash. For a
   // namespace ns the query text becomes /'&ns#'. findSingle then returns the one object with that
   // fullname.
   if (functionName.equals(c_external_taxonomy)) {
	   String targetNamespace = (String) args.getArguments()[0];
	   String query = new StringBuilder("/'&").append(targetNamespace).append("#'").toString();
	   ret = dts.findSingle(query);
   } else if (functionName.equals(c_external_href)) {	   	    
	    String href = (String) args.getArguments()[0];
	    // The leading & marks a fullname, the same marker the taxonomy branch adds. For example
	    // x.xsd#a becomes &x.xsd#a, while &x.xsd#a passes through unchanged.
	    if (!href.startsWith("&")) {
	    	href = new StringBuilder("&").append(href).toString();
	    }
	    ret = dts.getSchemaDomainObjectByFullname(href);       
   } else if (functionName.equals(c_external_where_is)) {	    
	   Object vo  = args.getArguments()[0];
	   // The argument may be an engine value rather than a domain object, so lookupDomainObject
	   // maps it into the DTS first. The result is that object's physical URI.
	   IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts,vo);
	   ret = domainObject.getPhysicalUri();
   } else if (functionName.equals(c_external_xml_id)) {
	   String id  = (String) args.getArguments()[0];
	   // The id is passed through unchanged, and whatever getSchemaDomainObjectByID returns
	   // becomes the result.
	   ret = dts.getSchemaDomainObjectByID(id);
   } else if (functionName.equals(c_external_hash)) {
		Object[] parameters = args.getArguments();
		// Index 0 is the node sequence: an Iterator for several nodes, or the node itself for one.
		ArrayList nodes = new ArrayList();
		if (parameters[0] instanceof Iterator) {
			for (Iterator it = (Iterator) parameters[0]; it.hasNext();)
				nodes.add(it.next());
		} else {
			nodes.add(parameters[0]);
		}
		// Copying into an array fixes the node set before any node is indexed. From here on a
		// single node and a sequence are processed the same way.
		Object[] array = nodes.toArray();
		String name = (String) parameters[1];
		String use = (String) parameters[2];
		String prefix = null;
		String ns = null;
		// local starts as the whole use string and keeps it when there is no colon. In that case
		// the attribute is read with a null namespace further down.
		String local = use;
		String key = null;
		
		HashMap map = null;
		ArrayList values = null;
		
		// Get-or-create for the named index. The first hash call under a name creates its map, and
		// later calls under the same name add to that map instead of replacing it, so entries
		// accumulate across calls.
		if (m_lookup.containsKey(name)) {
			map = (HashMap) m_lookup.get(name); 
		} else {
			map = new HashMap();
			m_lookup.put(name, map);
		}
		
		// Only the presence of a colon decides whether a prefix is resolved. split keeps the text
		// before the first colon as the prefix and the text after it as the attribute name, so
		// "p:code" gives prefix "p" and local name "code".
		if (local.indexOf(":") != -1) {
			// With more than one colon the array has more than two parts, and only the first two
			// are used. For example, q:a:b reads attribute a under prefix q.
			String[] parts = local.split(":");
			prefix = parts[0];
			local = parts[1];
		} 
		// Each node contributes one entry. Worked example: nodes A and B with code x and node C
		// with code y, hashed under name byCode with use code, leave m_lookup mapping byCode to x:
		// [A, B] and y: [C]. Within a list, order follows the input sequence.
		for (int i=0;i < array.length;i++)
        {
			Object vo = array[i];			
			IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts,vo);
			// A prefixed name is resolved against the engine's prefix resolver first. Only when
			// that returns null is the node itself asked through getNamespaceForPrefix. Both steps
			// sit inside the resolver null check.
			if (prefix != null) {
				IPrefixResolver resolver = args.getPrefixResolver();
				if (resolver != null) {
					ns = resolver.resolvePrefix(prefix);
					if (ns == null) {
						ns = domainObject.getNamespaceForPrefix(prefix);
					}
				}
				// Matching is by namespace URI and local name, so a prefix spelled differently in
				// the query and in the document still matches when both prefixes map to the same
				// namespace.
				key = domainObject.getAttributeValue(ns,local);
			} else {
				key = domainObject.getAttributeValue(null,local);
			}
			// values is cleared for every node before its list is fetched or created. The
			// converted domain object is stored, not the raw argument, so lookup later returns
			// domain objects.
			values = null;
			if (map.containsKey(key)) {
				values = (ArrayList) map.get(key);
			} else {
				values = new ArrayList();
				map.put(key, values);
			}				
			values.add(domainObject);
		}
   } else if (functionName.equals(c_external_lookup)) {  
		Object[] parameters = args.getArguments();
		String name = (String) parameters[0];
		String val = (String) parameters[1];
		// Both keys must already exist. If hash never ran for this name, or no node carried the
		// value val, ret stays null and the function yields nothing. Keys are looked up with
		// equals, so val must match the stored attribute value exactly.
		if (m_lookup.containsKey(name)) {
			HashMap map = (HashMap) m_lookup.get(name);
			if (map.containsKey(val)) {
				ArrayList list = (ArrayList) map.get(val);
				// The iterator is a live view over the stored ArrayList. A hash call that adds to
				// the same list while this iterator is still being consumed makes the iterator
				// throw ConcurrentModificationException on its next step.
				ret = list.iterator();
			}			
		}
	} else if (functionName.equals(c_external_find))  {   
	   // Both registered find signatures arrive at this branch, and find() chooses between them by
	   // argument count. The same holds for findSingle below.
	   ret = find(args);
   } else if (functionName.equals(c_external_findSingle)) {		   
	   ret = findSingle(args);
   } else if (functionName.equals(c_external_full_name)) {
	   // full-name, role and arc-role run no query of their own here. Each passes the raw args to
	   // the index-based helper.
	   ret = ExtensionFunctionHelper.handleDTSFindUsingIndex(args);
   } else if (functionName.equals(c_external_graph)) {	
	   ret = graph(args);
   } else if (functionName.equals(c_external_roles)) {
	   // roles, arc-roles and non-xbrl-elements take no arguments. Each hands a fixed class query
	   // and the args to handleDTSFind.
	   ret = ExtensionFunctionHelper.handleDTSFind(s_rolePath,args);
   } else if (functionName.equals(c_external_arc_roles)) {
	   ret = ExtensionFunctionHelper.handleDTSFind(s_arcRolePath,args);
   } else if (functionName.equals(c_external_role)) {
	   ret = ExtensionFunctionHelper.handleDTSFindUsingIndex(args);
   } else if (functionName.equals(c_external_arc_role)) {
	   ret = ExtensionFunctionHelper.handleDTSFindUsingIndex(args);
   } else if (functionName.equals(c_external_non_xbrl_elements)) {
	   ret = ExtensionFunctionHelper.handleDTSFind(s_nonXbrlElementPath,args);
   } else if (functionName.equals(c_external_namespaces)) {	
       // Namespace objects are reduced to their string values, and repeats are dropped with a
       // linear contains check, which keeps first-seen order. Example: values a, b, a produce the
       // sequence a, b. The cost grows with the square of the number of namespaces.
       Iterator results = ExtensionFunctionHelper.handleDTSFind(s_namespacesPath,args);
       ArrayList list = new ArrayList();
       while (results.hasNext()) {
         IXbrlDomain domainObject = (IXbrlDomain) results.next();
         String ns = domainObject.getValue();         
         if (!list.contains(ns)) {
        	    list.add(ns);
         }
       } 
       ret = list.iterator();
   } else if (functionName.equals(c_external_namespace_prefixes)) {
	   // Same de-duplication as namespaces, applied to the prefix values. A prefix string that
	   // occurs in several documents appears once in the result.
	   Iterator results = ExtensionFunctionHelper.handleDTSFind(s_prefixesPath,args);
	   ArrayList list = new ArrayList();
	   while (results.hasNext()) {
		   IXbrlDomain domainObject = (IXbrlDomain) results.next();
		   String prefix = domainObject.getValue();         
		   if (!list.contains(prefix)) {
			   list.add(prefix);
		   }
	   } 
	   ret = list.iterator();	       
   } else if (functionName.equals(c_external_taxonomies)) {	   
   	    // From here most branches map one function name to one static query. The helper runs the
   	    // query for args, and its result is returned unchanged. Adding such a function needs a
   	    // name constant, a registration block, a branch here and, when the query is new, a static
   	    // path.
   	    ret = ExtensionFunctionHelper.handleDTSFind(s_taxonomiesPath,args);
   } else if (functionName.equals(c_external_concepts)) {
    	ret = ExtensionFunctionHelper.handleDTSFind(s_conceptsPath,args);
   } else if (functionName.equals(c_external_documentations)) {	   	   
   	    ret = ExtensionFunctionHelper.handleDTSFind(s_documentationPath,args);
   } else if (functionName.equals(c_external_local_item_concepts)) {	   	   
   	    ret = ExtensionFunctionHelper.handleDTSFind(s_localItemConceptsPath,args);
   } else if (functionName.equals(c_external_local_tuple_concepts)) { 
   	    ret = ExtensionFunctionHelper.handleDTSFind(s_localTupleConceptsPath,args);
   } else if (functionName.equals(c_external_global_tuple_concepts)) {	   	   
   	    ret = ExtensionFunctionHelper.handleDTSFind(s_globalTupleConceptsPath,args);
   } else if (functionName.equals(c_external_global_item_concepts)) {	   	   
   	    ret = ExtensionFunctionHelper.handleDTSFind(s_globalItemConceptsPath,args);      
   } else if (functionName.equals(c_external_item_concepts)) {
   	    ret = ExtensionFunctionHelper.handleDTSFind(s_itemConceptsPath,args);      
   } else if (functionName.equals(c_external_tuple_concepts)) {
    		ret = ExtensionFunctionHelper.handleDTSFind(s_tupleConceptsPath,args);      
   } else if (functionName.equals(c_external_data_types)) {
   	    ret = ExtensionFunctionHelper.handleDTSFind(s_dataTypesPath,args);      
   } else if (functionName.equals(c_external_data_type)) {	  
        // The name is embedded in the query text, so this path is built on every call rather than
        // held in a static field. For example, name monetary produces the Datatype class query
        // with the filter [attr('name')=='monetary'] appended.
        Object[] parameters = args.getArguments();
        String name  = (String) parameters[0];
        if (name != null) {
    	     StringBuilder dataTypesWithNameQuery = new StringBuilder("/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'[attr('name')=='");
    	     dataTypesWithNameQuery.append(name).append("']");
    	     IDTSQuery namedDataTypesPath = new DTSPath(dataTypesWithNameQuery.toString());
    	     ret = ExtensionFunctionHelper.handleDTSFind(namedDataTypesPath,args);
         }
   } else if (functionName.equals(c_external_role_definitions)) {
	   	ret = ExtensionFunctionHelper.handleDTSFind(s_roleDefinitionsPath,args); 
   } else if (functionName.equals(c_external_role_used_ons)) {	   	   
	    ret = ExtensionFunctionHelper.handleDTSFind(s_roleUsedOnsPath,args);
   } else if (functionName.equals(c_external_arc_role_definitions)) {
	   	ret = ExtensionFunctionHelper.handleDTSFind(s_arcRoleDefinitionsPath,args); 
	} else if (functionName.equals(c_external_arc_role_used_ons)) {	   	   
		ret = ExtensionFunctionHelper.handleDTSFind(s_arcRoleUsedOnsPath,args);
	} else if (functionName.equals(c_external_instances)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_instancesPath,args);      
	} else if (functionName.equals(c_external_segments)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_segmentsPath,args);
	} else if (functionName.equals(c_external_scenarios)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_scenariosPath,args);
	 } else if (functionName.equals(c_external_links)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_linksPath,args); 
	} else if (functionName.equals(c_external_linkbases)) {			
	    	// The casts to DTSResultSet give access to union, which combines the external linkbase
	    	// results with the links reached from internal linkbases. The DTS is queried directly
	    	// here instead of through handleDTSFind.
	    	DTSResultSet externalLinkbases = (DTSResultSet) dts.find(s_externalLinkbasePath);	    	
	    	DTSResultSet internalLinkbases = (DTSResultSet) dts.find(s_linkFromInternalLinkbasePath);	    		    	
	    	ret = externalLinkbases.union(internalLinkbases);			
	} else if (functionName.equals(c_external_internal_linkbases)) {
	    // Reuses s_linkFromInternalLinkbasePath, the same query that feeds the second half of the
	    // linkbases union.
	    ret = ExtensionFunctionHelper.handleDTSFind(s_linkFromInternalLinkbasePath,args);
	} else if (functionName.equals(c_external_external_linkbases)) {
		ret = ExtensionFunctionHelper.handleDTSFind(s_externalLinkbasePath,args);		
   } else if (functionName.equals(c_external_contexts)) {
	    // The contexts through measures branches each run the static query for one instance domain
	    // class. The period branches cover Period, Instant, Forever, StartDate and EndDate in
	    // turn.
	    ret = ExtensionFunctionHelper.handleDTSFind(s_contextsPath,args);
	 } else if (functionName.equals(c_external_entities)) {
		ret = ExtensionFunctionHelper.handleDTSFind(s_entitiesPath,args);		
	} else if (functionName.equals(c_external_identifiers)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_identifiersPath,args);
	} else if (functionName.equals(c_external_periods)) {
		ret = ExtensionFunctionHelper.handleDTSFind(s_periodsPath,args);
	} else if (functionName.equals(c_external_instants)) {
		ret = ExtensionFunctionHelper.handleDTSFind(s_instantsPath,args);
	} else if (functionName.equals(c_external_forevers)) {
	    // Runs the Forever class query, placed between instants and start-dates like the other
	    // period parts.
	    ret = ExtensionFunctionHelper.handleDTSFind(s_foreversPath,args);
	} else if (functionName.equals(c_external_start_dates)) {
		ret = ExtensionFunctionHelper.handleDTSFind(s_startDatesPath,args);
	} else if (functionName.equals(c_external_end_dates)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_endDatesPath,args);
	} else if (functionName.equals(c_external_units)) {
		ret = ExtensionFunctionHelper.handleDTSFind(s_unitsPath,args);
    } else if (functionName.equals(c_external_divides)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_dividesPath,args);
    } else if (functionName.equals(c_external_unit_numerators)) {
	    // unit-numerators and unit-denominators run the instance Numerator and Denominator class
	    // queries through their own static paths.
	    ret = ExtensionFunctionHelper.handleDTSFind(s_unitNumeratorsPath,args);
    } else if (functionName.equals(c_external_unit_denominators)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_unitDenominatorsPath,args);
    } else if (functionName.equals(c_external_measures)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_measuresPath,args);
    } else if (functionName.equals(c_external_facts)) {
	    // The fact branches choose among the general Fact class and its local, global, item and
	    // tuple variants, each through its own static query.
	    ret = ExtensionFunctionHelper.handleDTSFind(s_factsPath,args);
	} else if (functionName.equals(c_external_local_item_facts)) {
		ret = ExtensionFunctionHelper.handleDTSFind(s_localItemFactsPath,args);
    } else if (functionName.equals(c_external_global_item_facts)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_globalItemFactsPath,args);
    } else if (functionName.equals(c_external_local_tuple_facts)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_localTupleFactsPath,args);
    } else if (functionName.equals(c_external_global_tuple_facts)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_globalTupleFactsPath,args);
    } else if (functionName.equals(c_external_item_facts)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_itemFactsPath,args);
    } else if (functionName.equals(c_external_tuple_facts)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_tupleFactsPath,args);
    } else if (functionName.equals(c_external_numerators)) {
	    // numerators and denominators run through s_numeratorsPath and s_denominatorsPath, which
	    // are separate fields from the unit-numerator and unit-denominator paths above.
	    ret = ExtensionFunctionHelper.handleDTSFind(s_numeratorsPath,args);
    } else if (functionName.equals(c_external_denominators)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_denominatorsPath,args);
    } else if (functionName.equals(c_external_segment_descendants)) {
	    // The descendant branches return whatever objects the SegmentDescendant and
	    // ScenarioDescendant classes match, exposed to callers as generic nodes.
	    ret = ExtensionFunctionHelper.handleDTSFind(s_segmentDescendantsPath,args);
    } else if (functionName.equals(c_external_scenario_descendants)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_scenarioDescendantsPath,args);
    } else if (functionName.equals(c_external_used_ons)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_usedOnsPath,args);
    } else if (functionName.equals(c_external_parts)) {
	   	// parts, items and tuples run the substitution-group navigation queries, not class
	   	// queries. See the static paths built for them.
	   	ret = ExtensionFunctionHelper.handleDTSFind(s_partsPath,args);
    } else if (functionName.equals(c_external_items)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_itemsPath,args);
    } else if (functionName.equals(c_external_tuples)) {
    		ret = ExtensionFunctionHelper.handleDTSFind(s_tuplesPath,args);
    } else if (functionName.equals(c_external_extended_links)) { 
	    ret = ExtensionFunctionHelper.handleDTSFind(s_extendedLinksPath,args);
	} else if (functionName.equals(c_external_resources)) {
		ret = ExtensionFunctionHelper.handleDTSFind(s_resourcesPath,args);
    } else if (functionName.equals(c_external_calculation_links)) {
	    // The link branches select by element namespace and local name, one query per standard
	    // link element.
	    ret = ExtensionFunctionHelper.handleDTSFind(s_calculationLinksPath,args);
    } else if (functionName.equals(c_external_presentation_links)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_presentationLinksPath,args);
    } else if (functionName.equals(c_external_definition_links)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_definitionLinksPath,args);
    } else if (functionName.equals(c_external_label_links)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_labelLinksPath,args);
    } else if (functionName.equals(c_external_reference_links)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_referenceLinksPath,args);
	 } else if (functionName.equals(c_external_footnote_links)) {		
		ret = ExtensionFunctionHelper.handleDTSFind(s_footnoteLinksPath,args);
	} else if (functionName.equals(c_external_calculation_arcs)) {
		// The arc branches mirror the link branches, with one element-name query per arc element.
		ret = ExtensionFunctionHelper.handleDTSFind(s_calculationArcsPath,args);
	} else if (functionName.equals(c_external_presentation_arcs)) {
		ret = ExtensionFunctionHelper.handleDTSFind(s_presentationArcsPath,args);
    } else if (functionName.equals(c_external_definition_arcs)) {
	    ret = ExtensionFunctionHelper.handleDTSFind(s_definitionArcsPath,args);
	  } else if (functionName.equals(c_external_label_arcs)) {
	    	ret = ExtensionFunctionHelper.handleDTSFind(s_labelArcsPath,args);
	 } else if (functionName.equals(c_external_reference_arcs)) {
		 	ret = ExtensionFunctionHelper.handleDTSFind(s_referenceArcsPath,args);
	 } else if (functionName.equals(c_external_footnote_arcs)) {
		 	ret = ExtensionFunctionHelper.handleDTSFind(s_footnoteArcsPath,args);
  	  } else if (functionName.equals(c_external_labels)) {
  		 	// labels selects label elements by name, while references runs the query that goes
  		 	// through resources to reference parts.
  		 	ret = ExtensionFunctionHelper.handleDTSFind(s_labelsPath,args);
  	  } else if (functionName.equals(c_external_references)) {
	 		ret = ExtensionFunctionHelper.handleDTSFind(s_referencesPath,args);
	 	} else if (functionName.equals(c_external_base_set)) {
		    // Base sets need both role arguments, so this branch goes through HandleBaseSet, which
		    // checks the argument count before querying.
		    ret = HandleBaseSet(args);		    
		} else {
			// A name that reaches this point has no branch in this method. The message key is
			// passed together with the offending name.
			throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName",
					                             new String[] { functionName });
	   }
       return ret;       
} 

/**
 * Collects the document graph of the DTS as a list of physical URI strings, starting at the entry
 * node. The list also serves as the visited set for the recursive walk. A missing DTS raises
 * InvalidContext before any traversal.
 */
protected Iterator graph(IExtensionFunctionArgs args) throws CoreException  {
	IDTS dts = args.getDTS();
	if (dts == null) {
		throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
	}
	args.getArguments();
	ArrayList ret = new ArrayList();
	// The helper fills ret in place, and the caller receives an iterator over that list once the
	// walk has finished.
	graph(dts.getEntryNode(),ret);
    return ret.iterator();
}

/**
 * Depth-first walk keyed by physical URI. A node is expanded only the first time its URI is seen,
 * which stops documents that reference each other from recursing forever. Example: if entry A
 * references B and C, and B references A, the list ends as A, B, C, because the second visit to A
 * returns at once. Recursion depth grows with the longest chain of references.
 */
private void graph(IDTSNode node, ArrayList visitedNodes) throws CoreException {
	// Documents are identified by the physical URI of their primary location, so two nodes with
	// the same URI count as one document.
	String key = node.getPrimaryLocationHandle().getPhysicalUri();
	// contains scans the list, so each visit costs time proportional to the number of documents
	// already collected.
	if (visitedNodes.contains(key)) {
		return;
	} else {		
		visitedNodes.add(key);
        if (key.indexOf("BaseXbrlSchema.xsd") != -1) {
			visitedNodes.add(key);
		}
		// Children are the nodes the discoverer reports as directly referenced by this node.
		// Deeper documents are reached through the recursion.
		IDTSResultSet children = DTSDiscoverer.getImmediatelyReferencedNodes(node);
		Iterator childrenEnum = children.getEnumerator();
		// The enumerator is reset before the loop so that iteration starts at the first referenced
		// node.
		Utility.resetIterator(childrenEnum);
		while (childrenEnum.hasNext()) {
			IDTSNode child = (IDTSNode) childrenEnum.next();
			graph(child,visitedNodes);
		}				
	}
}
/**
 * Runs a free-form DTS query and returns an enumerator over all matches. With one argument the
 * query runs from the DTS as a whole. With two arguments the first is mapped to a domain object
 * and the query runs relative to it. Any other argument count returns null. Both forms force top
 * view on, whatever the Configuration says.
 */
protected Iterator find(IExtensionFunctionArgs args) throws CoreException
{
	Iterator ret = null;
	IDTS dts = args.getDTS();
	// Checked before the arguments are read, so a call without a DTS fails with InvalidContext
	// even when the query text is valid.
	if (dts == null) {
		throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
	}
    Object[] arguments = args.getArguments();
	// The argument count selects the form: index 0 holds the query in the one-argument form and
	// the starting value in the two-argument form.
	if (arguments.length == 1) {
		String query = (String) arguments[0];
		DTSPath path = new DTSPath(query);
		path.setTopView(true);
		ret = dts.find(path).getEnumerator();
	} else if (arguments.length == 2) {
		Object vo = arguments[0];
		// The starting value must correspond to a domain object in this DTS. If it does not, the
		// call fails with InvalidValueObject, carrying the value's toString text.
		IXbrlDomain startObject = ExtensionFunctionHelper.lookupDomainObject(dts,vo);
		if (startObject == null) {
			throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                                                  new String[] { vo.toString() });
		}
		String query = (String) arguments[1];
		DTSPath path = new DTSPath(query);
		path.setTopView(true);
		// Same query handling as the one-argument form, but evaluated from startObject instead of
		// from the DTS root.
		ret = dts.find(startObject,path).getEnumerator();
	}
    return ret;
}

/**
 * Single-result form of find, with the same argument layout. It differs in two ways. Top view
 * comes from Configuration.getTopView() rather than being forced on. And any exception from the
 * DTS lookup is caught and discarded, so both a failing query and a query with no match give null.
 */
protected IXbrlDomain findSingle(IExtensionFunctionArgs args) throws CoreException
{
	IXbrlDomain ret = null;
	IDTS dts = args.getDTS();
	if (dts == null) {
		throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
	}
	Object[] arguments = args.getArguments();
	if (arguments.length == 1) {
		String query = (String) arguments[0];
		DTSPath path = new DTSPath(query);
		Configuration configInstance = Configuration.getInstance();
		// Configuration is a shared singleton, so a change to its top-view setting affects every
		// later findSingle call but not find.
		path.setTopView(configInstance.getTopView());
		try {
			// The cast assumes the DTS returns a domain object. A ClassCastException would also be
			// caught by the handler below, leaving ret null.
			ret = (IXbrlDomain) dts.findSingle(path);
		} catch (Exception exp) {			
		}
	} else if (arguments.length == 2) {
		Object vo = arguments[0];
		// As in find, an unknown starting value raises InvalidValueObject. Here the value itself,
		// not its string form, goes into the message arguments.
		IXbrlDomain startObject = ExtensionFunctionHelper.lookupDomainObject(dts,vo);
		if (startObject == null) {
			// The exception takes its message arguments as an array, so the single offending value
			// is wrapped in a one-element array.
			Object[] voArray = new Object[1];
			voArray[0] = vo;
			throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                                                  voArray);
		}
		String query = (String) arguments[1];
		DTSPath path = new DTSPath(query);
		Configuration configInstance = Configuration.getInstance();
		path.setTopView(configInstance.getTopView());
		try {
		   // Relative lookup from startObject. Exceptions are handled the same way as in the
		   // one-argument form.
		   ret =(IXbrlDomain) dts.findSingle(startObject,path);
		} catch (Exception exp) {
		}
	}
    return ret;
}

/**
 * Static because it reads everything it needs from args. It returns the base sets for an arc role
 * and an extended-link role, as given by the DTS.
 */
protected static Iterator HandleBaseSet(IExtensionFunctionArgs args)
  throws CoreException
{
   IDTS dts = args.getDTS();
   Object[] arguments = args.getArguments();
   // A missing DTS and a wrong argument count both raise the same InvalidContext error, so the
   // message does not say which check failed.
   if ((dts == null) || (arguments.length != 2))
     throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");

   // Argument 0 is the arc role and argument 1 is the extended-link role, in the order of the
   // "$arcroleUri", "$elRoleUri" registration.
   return dts.getBaseSets((String)arguments[0], (String)arguments[1]);
}

private static DTSPath c_endpointPath = new DTSPath("/'*'");

/**
 * Each static query below is a / followed by one quoted class identifier, and the DTSPath built
 * from it is created once at class initialization and reused by every call and every instance.
 * Java initializes static fields in textual order and rejects a simple-name reference to a field
 * declared further down. Each query string must therefore stay above the path built from it.
 */
private static String s_roleQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#Role'").toString();
private static IDTSQuery s_rolePath = new DTSPath(s_roleQuery);

/**
 * Arc roles use their own domain class, separate from the role class above.
 */
private static String s_arcRoleQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'").toString();
private static IDTSQuery s_arcRolePath = new DTSPath(s_arcRoleQuery);

/**
 * Matches elements that are classified as no XBRL construct, the UnclassifiedElement class.
 */
private static String s_nonXbrlElementQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl#UnclassifiedElement'").toString();
private static IDTSQuery s_nonXbrlElementPath = new DTSPath(s_nonXbrlElementQuery);

/**
 * Namespace and prefix objects come back as domain objects. invoke turns them into strings with
 * getValue.
 */
private static String s_namespacesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Namespace#Namespace'").toString();
private static IDTSQuery s_namespacesPath = new DTSPath(s_namespacesQuery);

private static String s_prefixesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Namespace#NamespacePrefix'").toString();
private static IDTSQuery s_prefixesPath = new DTSPath(s_prefixesQuery);

/**
 * Selects every Taxonomy object. The taxonomy function instead picks one of them by fullname
 * query.
 */
private static String s_taxonomiesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'").toString();
private static IDTSQuery s_taxonomiesPath = new DTSPath(s_taxonomiesQuery);

private static String s_conceptsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#Concept'").toString();
private static IDTSQuery s_conceptsPath = new DTSPath(s_conceptsQuery);

private static String s_documentationQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#Documentation'").toString();
private static IDTSQuery s_documentationPath = new DTSPath(s_documentationQuery);

/**
 * The concept queries from here to the tuple concepts each select one concept class, from the
 * broad Concept class through its local and global item and tuple variants.
 */
private static String s_localItemConceptsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#LocalItemConcept'").toString();
private static IDTSQuery s_localItemConceptsPath = new DTSPath(s_localItemConceptsQuery);

private static String s_localTupleConceptsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#LocalTupleConcept'").toString();
private static IDTSQuery s_localTupleConceptsPath = new DTSPath(s_localTupleConceptsQuery);

private static String s_globalTupleConceptsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#GlobalTupleConcept'").toString();
private static IDTSQuery s_globalTupleConceptsPath = new DTSPath(s_globalTupleConceptsQuery);

private static String s_globalItemConceptsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#GlobalItemConcept'").toString();
private static IDTSQuery s_globalItemConceptsPath = new DTSPath(s_globalItemConceptsQuery);

private static String s_itemConceptsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#ItemConcept'").toString();
private static IDTSQuery s_itemConceptsPath = new DTSPath(s_itemConceptsQuery);

private static String s_tupleConceptsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#TupleConcept'").toString();
private static IDTSQuery s_tupleConceptsPath = new DTSPath(s_tupleConceptsQuery);

/**
 * The unfiltered Datatype class query. data-type appends an attribute filter to the same class
 * identifier at call time.
 */
private static String s_dataTypesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#Datatype'").toString();
private static IDTSQuery s_dataTypesPath = new DTSPath(s_dataTypesQuery);

/**
 * Role definitions and role used-ons select the Definition and UsedOn classes.
 */
private static String s_roleDefinitionsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#Definition'").toString();
private static IDTSQuery s_roleDefinitionsPath = new DTSPath(s_roleDefinitionsQuery);

private static String s_roleUsedOnsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'").toString();
private static IDTSQuery s_roleUsedOnsPath = new DTSPath(s_roleUsedOnsQuery);

/**
 * The arc-role definitions and used-ons fields select the Definition and UsedOn class identifiers
 * through paths of their own.
 */
private static String s_arcRoleDefinitionsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#Definition'").toString();
private static IDTSQuery s_arcRoleDefinitionsPath = new DTSPath(s_arcRoleDefinitionsQuery);

private static String s_arcRoleUsedOnsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'").toString();
private static IDTSQuery s_arcRoleUsedOnsPath = new DTSPath(s_arcRoleUsedOnsQuery);

/**
 * Instance-side queries begin here. Each names one class under the Instance domain.
 */
private static String s_instancesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Instance'").toString();
private static IDTSQuery s_instancesPath = new DTSPath(s_instancesQuery);

private static String s_segmentsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Segment'").toString();
private static IDTSQuery s_segmentsPath = new DTSPath(s_segmentsQuery);

private static String s_scenariosQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Scenario'").toString();
private static IDTSQuery s_scenariosPath = new DTSPath(s_scenariosQuery);

/**
 * Link objects of any kind. extended-links runs an identical class query through its own path.
 */
private static String s_linksQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Linkbase#Link'").toString();
private static IDTSQuery s_linksPath = new DTSPath(s_linksQuery);

/**
 * External linkbases are a single class query. Internal linkbases, on the other hand, are reached
 * by navigation in the next field.
 */
private static String s_externalLinkbaseQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Linkbase#ExternalLinkbase'").toString();
private static IDTSQuery s_externalLinkbasePath = new DTSPath(s_externalLinkbaseQuery);
/**
 * A three-step path: start at InternalLinkbase objects, step through the LinkbaseContainsLink
 * relationship, and end at Link objects. The result is therefore the links inside internal
 * linkbases, not the linkbases themselves.
 */
private static String s_linkFromInternalLinkbaseQuery = new StringBuilder("/'domain://caldatro.com/Xbrl/Linkbase#InternalLinkbase'/+'relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink'/'domain://caldatro.com/Xbrl/Linkbase#Link'").toString();
private static IDTSQuery s_linkFromInternalLinkbasePath = new DTSPath(s_linkFromInternalLinkbaseQuery);

/**
 * The context, entity, identifier and period queries each select one instance class, matching the
 * functions of the same names.
 */
private static String s_contextsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Context'").toString();
private static IDTSQuery s_contextsPath = new DTSPath(s_contextsQuery);

private static String s_entitiesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Entity'").toString();
private static IDTSQuery s_entitiesPath = new DTSPath(s_entitiesQuery);

private static String s_identifiersQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Identifier'").toString();
private static IDTSQuery s_identifiersPath = new DTSPath(s_identifiersQuery);

private static String s_periodsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Period'").toString();
private static IDTSQuery s_periodsPath = new DTSPath(s_periodsQuery);

private static String s_instantsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Instant'").toString();
private static IDTSQuery s_instantsPath = new DTSPath(s_instantsQuery);

private static String s_foreversQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Forever'").toString();
private static IDTSQuery s_foreversPath = new DTSPath(s_foreversQuery);

private static String s_startDatesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#StartDate'").toString();
private static IDTSQuery s_startDatesPath = new DTSPath(s_startDatesQuery);

private static String s_endDatesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#EndDate'").toString();
private static IDTSQuery s_endDatesPath = new DTSPath(s_endDatesQuery);

/**
 * Unit structure: units, divides, and the Numerator and Denominator classes used by the unit
 * functions.
 */
private static String s_unitsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Unit'").toString();
private static IDTSQuery s_unitsPath = new DTSPath(s_unitsQuery);

private static String s_dividesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Divide'").toString();
private static IDTSQuery s_dividesPath = new DTSPath(s_dividesQuery);

private static String s_unitNumeratorsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Numerator'").toString();
private static IDTSQuery s_unitNumeratorsPath = new DTSPath(s_unitNumeratorsQuery);

private static String s_unitDenominatorsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Denominator'").toString();
private static IDTSQuery s_unitDenominatorsPath = new DTSPath(s_unitDenominatorsQuery);

private static String s_measuresQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Measure'").toString();
private static IDTSQuery s_measuresPath = new DTSPath(s_measuresQuery);

/**
 * Fact queries: the general Fact class, then local, global, item and tuple variants used by the
 * fact functions.
 */
private static String s_factsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Fact'").toString();
private static IDTSQuery s_factsPath = new DTSPath(s_factsQuery);

private static String s_localItemFactsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#LocalItemFact'").toString();
private static IDTSQuery s_localItemFactsPath = new DTSPath(s_localItemFactsQuery);

private static String s_globalItemFactsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#GlobalItemFact'").toString();
private static IDTSQuery s_globalItemFactsPath = new DTSPath(s_globalItemFactsQuery);

private static String s_localTupleFactsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#LocalTupleFact'").toString();
private static IDTSQuery s_localTupleFactsPath = new DTSPath(s_localTupleFactsQuery);

private static String s_globalTupleFactsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#GlobalTupleFact'").toString();
private static IDTSQuery s_globalTupleFactsPath = new DTSPath(s_globalTupleFactsQuery);

private static String s_itemFactsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#ItemFact'").toString();
private static IDTSQuery s_itemFactsPath = new DTSPath(s_itemFactsQuery);

private static String s_tupleFactsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#TupleFact'").toString();
private static IDTSQuery s_tupleFactsPath = new DTSPath(s_tupleFactsQuery);

/**
 * These two fields name the Numerator and Denominator classes again, for the numerators and
 * denominators functions.
 */
private static String s_numeratorsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Numerator'").toString();
private static IDTSQuery s_numeratorsPath = new DTSPath(s_numeratorsQuery);

private static String s_denominatorsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#Denominator'").toString();
private static IDTSQuery s_denominatorsPath = new DTSPath(s_denominatorsQuery);

/**
 * Descendant classes for segment and scenario content, used by the descendant functions.
 */
private static String s_segmentDescendantsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#SegmentDescendant'").toString();
private static IDTSQuery s_segmentDescendantsPath = new DTSPath(s_segmentDescendantsQuery);

private static String s_scenarioDescendantsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Instance#ScenarioDescendant'").toString();
private static IDTSQuery s_scenarioDescendantsPath = new DTSPath(s_scenarioDescendantsQuery);

private static String s_usedOnsQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'").toString();
private static IDTSQuery s_usedOnsPath = new DTSPath(s_usedOnsQuery);

/**
 * Navigation query: start from the fullname of a base element (the & marks a fullname, as in the
 * href branch), take a - step over DefinedBySubstitutionGroup, and accept objects of any class
 * with '*'. items and tuples follow the same pattern from their own base elements.
 */
private static String s_partsQuery = new StringBuilder("/").append("'&http://www.xbrl.org/2003/linkbase#part'/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup'/'*'").toString();
private static IDTSQuery s_partsPath = new DTSPath(s_partsQuery);

/**
 * Same navigation as parts, starting from the instance item element.
 */
private static String s_itemsQuery = new StringBuilder("/").append("'&http://www.xbrl.org/2003/instance#item'/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup'/'*'").toString();
private static IDTSQuery s_itemsPath = new DTSPath(s_itemsQuery);

/**
 * Same navigation as parts, starting from the instance tuple element.
 */
private static String s_tuplesQuery = new StringBuilder("/").append("'&http://www.xbrl.org/2003/instance#tuple'/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup'/'*'").toString();
private static IDTSQuery s_tuplesPath = new DTSPath(s_tuplesQuery);

private static String s_extendedLinksQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Linkbase#Link'").toString();
private static IDTSQuery s_extendedLinksPath = new DTSPath(s_extendedLinksQuery);

/**
 * All Resource objects. The references query below uses the same class as its starting step.
 */
private static String s_resourcesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Linkbase#Resource'").toString();
private static IDTSQuery s_resourcesPath = new DTSPath(s_resourcesQuery);

/**
 * From here the link, arc and label queries name an element by its namespace and local name in
 * place of a domain class.
 */
private static String s_calculationLinksQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#calculationLink'").toString();
private static IDTSQuery s_calculationLinksPath = new DTSPath(s_calculationLinksQuery);

private static String s_presentationLinksQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#presentationLink'").toString();
private static IDTSQuery s_presentationLinksPath = new DTSPath(s_presentationLinksQuery);

private static String s_definitionLinksQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#definitionLink'").toString();
private static IDTSQuery s_definitionLinksPath = new DTSPath(s_definitionLinksQuery);

private static String s_labelLinksQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#labelLink'").toString();
private static IDTSQuery s_labelLinksPath = new DTSPath(s_labelLinksQuery);

private static String s_referenceLinksQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#referenceLink'").toString();
private static IDTSQuery s_referenceLinksPath = new DTSPath(s_referenceLinksQuery);

private static String s_footnoteLinksQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#footnoteLink'").toString();
private static IDTSQuery s_footnoteLinksPath = new DTSPath(s_footnoteLinksQuery);

/**
 * Arc element queries, one per standard arc element, in the same form as the link queries above.
 */
private static String s_calculationArcsQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#calculationArc'").toString();
private static IDTSQuery s_calculationArcsPath = new DTSPath(s_calculationArcsQuery);

private static String s_presentationArcsQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#presentationArc'").toString();
private static IDTSQuery s_presentationArcsPath = new DTSPath(s_presentationArcsQuery);

private static String s_definitionArcsQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#definitionArc'").toString();
private static IDTSQuery s_definitionArcsPath = new DTSPath(s_definitionArcsQuery);

private static String s_labelArcsQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#labelArc'").toString();
private static IDTSQuery s_labelArcsPath = new DTSPath(s_labelArcsQuery);

private static String s_referenceArcsQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#referenceArc'").toString();
private static IDTSQuery s_referenceArcsPath = new DTSPath(s_referenceArcsQuery);

private static String s_footnoteArcsQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#footnoteArc'").toString();
private static IDTSQuery s_footnoteArcsPath = new DTSPath(s_footnoteArcsQuery);

/**
 * Label resources selected by element name.
 */
private static String s_labelsQuery = new StringBuilder("/").append("'http://www.xbrl.org/2003/linkbase#label'").toString();
private static IDTSQuery s_labelsPath = new DTSPath(s_labelsQuery);

/**
 * Starts at Resource objects and takes a + step over ResourceHasReferencePart, so the references
 * function returns what that relationship reaches from resources.
 */
private static String s_referencesQuery = new StringBuilder("/").append("'domain://caldatro.com/Xbrl/Linkbase#Resource'/+'relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasReferencePart'").toString();
private static IDTSQuery s_referencesPath = new DTSPath(s_referencesQuery);
}
