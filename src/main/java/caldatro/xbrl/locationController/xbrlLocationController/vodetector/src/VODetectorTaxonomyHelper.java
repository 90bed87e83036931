package caldatro.xbrl.locationController.xbrlLocationController.vodetector.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.XPathException;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.locationController.vodetector.src.AbstractVODetectorHelper;

/**
 * Helper class for taxonomy processing
 */
public class VODetectorTaxonomyHelper extends AbstractVODetectorHelper
{
	/**
	 * This is the prefix-to-namespace map supplied by the caller. Prefixed type and substitution
	 * group QNames are resolved through it rather than through each element's own scope.
	 */
	private HashMap m_namespaceDictionary = new HashMap();
	private String  m_targetNamespaceUri = "";
	private boolean m_isXbrlSchema;
	/**
	 * Each target group keeps a pair of caches, one for QNames known to be in the group and one
	 * for QNames known not to be. One QName can be an item and still not be a tuple, so the
	 * answers cannot be shared across groups.
	 */
	private HashMap m_itemSgDict = new HashMap();
	private HashMap m_notItemSgDict = new HashMap();
	private HashMap m_hypercubeSgDict = new HashMap();
	private HashMap m_notHypercubeSgDict = new HashMap();
	private HashMap m_dimensionSgDict = new HashMap();
	private HashMap m_notDimensionSgDict = new HashMap();
	private HashMap m_tupleSgDict = new HashMap();
	private HashMap m_notTupleSgDict = new HashMap();
	private HashMap m_partSgDict = new HashMap();
	private HashMap m_notPartSgDict = new HashMap();
	private HashMap m_datatypeDictionary = new HashMap();
	private HashMap m_substitutionGroupDictionary = new HashMap();
	private ArrayList m_conceptVOList = new ArrayList();
	private ArrayList m_elementVOList = new ArrayList();
	
	private static String c_XmlSchemaNamespaceUri = "http://www.w3.org/2001/XMLSchema";
	private static String s_immediateComplexType = 
		"./xs:complexType/xs:restriction | ./xs:complexType/xs:extension | ./xs:complexType/xs:complexContent/xs:restriction" + 
		" | ./xs:complexType/xs:complexContent/xs:extension | ./xs:complexType/xs:simpleContent/xs:restriction" +
		" | ./xs:complexType/xs:simpleContent/xs:extension";
	private static String s_elementComplexType = 
		"./xs:element//xs:complexType/xs:restriction | ./xs:element//xs:complexType/xs:extension | ./xs:element//xs:complexType/xs:complexContent/xs:restriction" + 
		" | ./xs:element//xs:complexType/xs:complexContent/xs:extension | ./xs:element//xs:complexType/xs:simpleContent/xs:restriction" +
		" | ./xs:element//xs:complexType/xs:simpleContent/xs:extension";
	private static final String c_typedDomainTypeRefAttributeName = "typedDomainRef";
	

	/**
	 * CONSTRUCTOR
	 * @param theDTS a DTS object
	 * @param theDTSNode a DTS Node
	 * @param theXmlDocument any valid XML value object
	 * @param theXPathEvaluator an XPath evaluator
	 * @param theAdapter a value object adapter
	 * @param theValueObjectBuilder a value object builder
	 * @param theNamespaceDictionary prefix to namespace map
	 * @param theMemoRegistry a memo registry
	 */
	public VODetectorTaxonomyHelper(IDTS theDTS,
			  IDTSNode theDTSNode,
			  Object theXmlDocument,
			  IXPathEvaluator theXPathEvaluator,
			  IValueObjectAdapter theAdapter,
			  IBuilder theValueObjectBuilder,
			  HashMap theNamespaceDictionary,
			  IMemoRegistry theMemoRegistry) 
		throws XPathException
	{
		super(theDTS,
			  theDTSNode,
			  theXmlDocument,
			  theXPathEvaluator,
			  theAdapter,
			  theValueObjectBuilder,
			  theMemoRegistry);
		m_namespaceDictionary = theNamespaceDictionary;
		// The target namespace is lowercased, so the comparisons below see only the lowercased
		// value. With no target namespace it stays "" and matches none of them.
		if(m_lh.getTargetNamespaceUri() != null){
			m_targetNamespaceUri = m_lh.getTargetNamespaceUri().toLowerCase();
		}
		if(m_targetNamespaceUri.equals("http://www.xbrl.org/2003/instance") || m_targetNamespaceUri.equals("http://www.xbrl.org/2003/linkbase") || m_targetNamespaceUri.equals("http://www.xbrl.org/2004/ref") || m_targetNamespaceUri.equals("http://www.xbrl.org/2003/XLink") || m_targetNamespaceUri.equals("http://www.w3.org/1999/xlink"))
			m_isXbrlSchema = true;
		else
			m_isXbrlSchema = false;
	}
	
	/**
	 * Helper method for dts object identification
	 * @param elementVO
	 * @param substitutionGroup
	 * @param wantSgVoUri
	 * @param positiveDictionary
	 * @param negativeDictionary
	 * @return
	 * @throws CoreException
	 */
	private boolean isInSubstitutionGroup(Object	 elementVO, 
										  String	 substitutionGroup, 
										  String 	 wantSgVoUri,
										  HashMap	 positiveDictionary,
										  HashMap	 negativeDictionary)
		throws CoreException	
	{
		// Both caches are keyed by the raw substitutionGroup text alone, not by element. The first
		// element that uses a given QName settles the answer for every later element in this
		// helper that uses the same text, whatever prefix bindings that later element has in
		// scope.
		if(positiveDictionary.containsKey(substitutionGroup)){
			return true;
		}
		if(negativeDictionary.containsKey(substitutionGroup)){
			return false;
		}
		String   			namespace;
		String   name = getAttributeValue(elementVO, null, "name");
		if(name == null){
			return false;
		}
		String curSgVoUri;
		int    colonIdx = substitutionGroup.indexOf(":");
		// An unprefixed group resolves through the element's default namespace (null prefix). A
		// prefixed one resolves in the element's own scope. For example, "p:item" with p bound to
		// "urn:a" gives "urn:a#item".
		if(colonIdx == -1){
			namespace = m_adapter.getNamespaceForPrefix(elementVO, null);
			curSgVoUri = CommonUtilities.formatString("{0}#{1}", new Object[]{namespace, substitutionGroup});
		}
		else{
			namespace = m_adapter.getNamespaceForPrefix(elementVO, substitutionGroup.substring(0, colonIdx));
			curSgVoUri = CommonUtilities.formatString("{0}#{1}", new Object[]{namespace, substitutionGroup.substring(colonIdx + 1)});
		}		
		boolean isInSG = XbrlDomainHelper.isCorrectDomainObject(m_dts, 
														   		m_dtsNode, 
														   		elementVO,		
														   		name,				
														   		curSgVoUri,							
														   		wantSgVoUri);
		if(isInSG){
			// Only the presence of the key matters, because lookups use containsKey. A null value
			// is enough, and a negative answer is cached just like a positive one.
			positiveDictionary.put(substitutionGroup, null);			
		}
		else{
			negativeDictionary.put(substitutionGroup, null);
		}
		return isInSG;
	}

	/**
	 * Is this element in the substitution group?
	 * @param elementVO
	 * @param substitutionGroup
	 * @return true if the supplied schema element validly resolves in the identified substitution group
	 * or one of its ancestors, allowing for replaceability relationships
	 * @throws CoreException
	 */
	private boolean isInItemSubstitutionGroup(Object	elementVO, 
											  String	substitutionGroup)
		throws CoreException
	{
		// Membership is resolved against xbrli:item, and the answer is cached in the item pair
		// only.
		return isInSubstitutionGroup(elementVO, substitutionGroup, "http://www.xbrl.org/2003/instance#item", m_itemSgDict, m_notItemSgDict);
	}
	
	/**
	 * Is this element in the substitution group?
	 * @param elementVO
	 * @param substitutionGroup
	 * @return true if the supplied schema element resolves in the identified substitution group
	 * @throws CoreException
	 */
	private boolean isInHypercubeSubstitutionGroup(Object	elementVO, 
												   String	substitutionGroup)
		throws CoreException
	{
		return isInSubstitutionGroup(elementVO, substitutionGroup, "http://xbrl.org/2005/xbrldt#hypercubeItem", m_hypercubeSgDict, m_notHypercubeSgDict);
	}
	
	/**
	 * Is this element in the substitution group?
	 * @param elementVO
	 * @param substitutionGroup
	 * @return true if the supplied schema element resolves in the identified substitution group
	 * @throws CoreException
	 */
	private boolean isInDimensionSubstitutionGroup(Object elementVO, 
												   String substitutionGroup)
		throws CoreException
	{
		return isInSubstitutionGroup(elementVO, substitutionGroup, "http://xbrl.org/2005/xbrldt#dimensionItem", m_dimensionSgDict, m_notDimensionSgDict);
	}
	
	/**
	 * Is this element in the substitution group?
	 * @param elementVO
	 * @param substitutionGroup
	 * @return true if the supplied schema element resolves to the identified substitution group
	 * @throws CoreException
	 */
	private boolean isInTupleSubstitutionGroup(Object	elementVO, 
											   String	substitutionGroup)
		throws CoreException
	{
		return isInSubstitutionGroup(elementVO, substitutionGroup, "http://www.xbrl.org/2003/instance#tuple", m_tupleSgDict, m_notTupleSgDict);
	}

	/**
	 * Is this element in the substitution group?
	 * @param elementVO
	 * @param substitutionGroup
	 * @return true if the supplied schema element resolves to the identified substitution group
	 * @throws CoreException
	 */
	private boolean isInPartSubstitutionGroup(Object   elementVO, 
											  String   substitutionGroup)
		throws CoreException
	{
		return isInSubstitutionGroup(elementVO, substitutionGroup, "http://www.xbrl.org/2003/linkbase#part", m_partSgDict, m_notPartSgDict);
	}

	/**
	 * Hooks up schema documentation DO to the concept DO.
	 * @param conceptDO
	 * @param annotationVO
	 * @throws CoreException
	 */
	private void hookupDocumentation(IXbrlDomain conceptDO, 
									 Node annotationVO)
		throws CoreException
	{
		Element annotation = (Element)annotationVO;
		   
		if(!annotation.hasChildNodes()){
			return;
		}
		else{
		   Node child=annotation.getFirstChild();

		   while(child!=null)
		   {
			  if(child instanceof Element)
			  {
			  	 if(child==null){
			  	 	child = child.getNextSibling();
			  	 	continue;
			  	 }

				 // Only xs:documentation children count. Each one gets its own Documentation DO
				 // and its own relationship, so two documentation blocks give two links.
				 if(!child.getNamespaceURI().equals(c_XmlSchemaNamespaceUri)){
					child = child.getNextSibling();
					continue; //Didn't recurs down this tree
				 }

				 if(!child.getLocalName().equals("documentation")){
					child = child.getNextSibling();
					continue; //Didn't recurs down this tree
				 }

  	             IXbrlDomain documentationDO = createDomainObject("domain://caldatro.com/Xbrl/Taxonomy#Documentation",
  	                                                                 child);

  	             createRelationship("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptHasSchemaDocumentation",
  	                                    conceptDO,
  	                                    documentationDO,
  	                                    null);
		      }
				
			  child = child.getNextSibling();
		   }
		}
	}

	/**
	 * this routine simply travels down from the top element, checks if any of them is a concept.
	 * If it is, the DO is created.
	 * Schema elements that are not concepts and carry no @ref become unclassified elements.
	 * @param taxonomyDO
	 * @param parentDO
	 * @param vo
	 * @throws CoreException
	 */
	private void processLocalConcepts(IXbrlDomain taxonomyDO,
			 						  IXbrlDomain parentDO,
									  Object	  vo) 
		throws CoreException
	{

		  if(vo==null)
			 return;

		  // we only need to process elements here
		  if(!(vo instanceof Element))
			 return;

		  Element element = (Element)vo;
		  // A nested element is classified with isGlobal false, so it becomes a Local* concept
		  // rather than a Global* one.
		  IXbrlDomain childDO = processConcept(taxonomyDO, element, false);
		  
		  // if we still haven't created a DO, assume it's unknown.  It's a local element
		  // that is not a reference (or it's in a substitution group that we don't know about).
		  if(childDO == null && element.getLocalName().equals("element") && 
				  element.getNamespaceURI() != null && 
				  element.getNamespaceURI().equals(c_XmlSchemaNamespaceUri) && 
				  getAttributeValue(vo, null, "ref")== null){
			  childDO= createDomainObject("domain://caldatro.com/Xbrl#UnclassifiedElement", vo);
		  }

		  if(childDO != null){
				  // Nested elements are passed the nearest enclosing DO that was actually created.
				  parentDO = childDO;
		  } 
		  
		  if(!element.hasChildNodes())
		  {
			 return;
		  }
		  
		  Node child=element.getFirstChild();
		  while(child!=null) //loop through all child elements and look for nested elements
		  {

			  if(child instanceof Element)
			  {
				 processLocalConcepts(taxonomyDO,
                        				  parentDO,
                        				  (Object)child
									);
			  }
       		  child = child.getNextSibling();
		   }		
	}

	/**
	 * This method connects concepts to documentation and complex types (local datatypes).
	 * @param elementVO
	 * @param taxonomyDO
	 * @param conceptDO
	 * @throws CoreException
	 */
	private void hookupDocumentationAndLocalTypes(Object elementVO, IXbrlDomain taxonomyDO, IXbrlDomain conceptDO) throws CoreException
	{
		Element element = (Element)elementVO;
		  
		if(!element.hasChildNodes())
		{
			return;
		}
	  else
	  {   Node child=element.getFirstChild();
   
		   // check if there are nested types, documentation, or annotations.
 	       while(child!=null)
 	       {
 	    	   if(!(child instanceof Element))
 	    	   {
 	    	   	  child = child.getNextSibling();
	    		  continue;
 	    	   }
 	    	   else if(!child.getNamespaceURI().equals(c_XmlSchemaNamespaceUri))
	            {
	               child = child.getNextSibling();
	               continue;
	            }
 	    	   else
 	           {
                  String localName = child.getLocalName();
                  if (localName.equals("complexType") || localName.equals("simpleType")) 
                  {
                	  // need to attach a non-global complex type as well though.
                	  IXbrlDomain datatypeDO =  createDomainObject(localName.equals("simpleType") ? "domain://caldatro.com/Xbrl/Taxonomy#AnonymousSimpleDatatype" : "domain://caldatro.com/Xbrl/Taxonomy#AnonymousComplexDatatype", child);
                	  // Elements that are not indexed as concepts, which are the unclassified
                	  // ones, get the UnclassifiedElement variant of the datatype relationship.
                	  String specifiesDatatypeUri = conceptDO.isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy#Concept") ? "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype" : "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#UnclassifiedElementSpecifiesDatatype" ;  
            		  createRelationship(specifiesDatatypeUri,
            				             conceptDO,
            				             datatypeDO,
            				             null);
					  createRelationship("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype",
							             taxonomyDO,
							             datatypeDO,
							             null);
        		      // Note that we need to recurse here to discover any subsequent concept references that might exist in
            		  // complex type local element restrictions.
            		  processLocalConcepts(taxonomyDO, conceptDO, (Object)child);	   
                  }
                  else if(localName.equals("annotation")) 
                  {
                	  hookupDocumentation(conceptDO, child);
                  }
				}
 	    	   child = child.getNextSibling();
 	    	   
 	       }
	  }
		 
	}

	/**
	 * Instantiates the data type objects and attaches derived ones to the taxonomy
	 * @param elementVO
	 * @param taxonomyDO
	 * @throws CoreException
	 */
	private void processDataTypes(Object elementVO, IXbrlDomain taxonomyDO) 
		throws CoreException
	{

		String   localName      = ((Node)elementVO).getLocalName();
		// DOM getAttribute returns "" when the attribute is absent, so a missing @name and an
		// empty @name both count as anonymous.
		boolean  isNamed       = !((Element)elementVO).getAttribute("name").equals("");
		boolean  isComplex     = localName.equals("complexType");

		String dataTypeUri = null;

		if (isComplex)
			dataTypeUri = (isNamed ? "domain://caldatro.com/Xbrl/Taxonomy#NamedComplexDatatype" : "domain://caldatro.com/Xbrl/Taxonomy#AnonymousComplexDatatype");
		else
			dataTypeUri = (isNamed ? "domain://caldatro.com/Xbrl/Taxonomy#NamedSimpleDatatype" : "domain://caldatro.com/Xbrl/Taxonomy#AnonymousSimpleDatatype");

		// Every top-level type gets a DO, but only derived types are tied to the taxonomy below.
		IXbrlDomain datatypeDO = createDomainObject(dataTypeUri, elementVO);
		boolean isDerived = hasDerivation(elementVO); 
		if (isDerived){
			createRelationship("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype",
					 		   taxonomyDO,
					 		   datatypeDO,
					           null);
		}
	}

	/**
	 * Does this type extend or restrict another type?
	 * @param elementVO
	 * @return
	 */
	private boolean hasDerivation(Object elementVO)
	{

		Node currentNode = ((Node)elementVO).getFirstChild();

		while(currentNode != null) {
			String localName = currentNode.getLocalName();
			// we may be a complexContent or simpleContent
			if("extension".equals(localName) || "restriction".equals(localName))
				return true;
			else if("simpleContent".equals(localName) || "complexContent".equals(localName))
			{
				if(hasDerivation(currentNode))
				  return true;
				else
				  break;
			}
			else
			   currentNode = currentNode.getNextSibling();
		}

		return false;
	}

	/**
	 * Process a global reference part component.
	 * @param taxonomyDO
	 * @param elementVO
	 * @param substitutionGroup
	 * @return the appropriate part domain object, if it exists.
	 * @throws CoreException
	 */
	private IXbrlDomain ProcessReferencePart(IXbrlDomain taxonomyDO,
		  					   		  Object 	  elementVO, 
		  					   		  String	  substitutionGroup)
		throws CoreException 
	{
		// Check if this is a reference part at all.
		if(substitutionGroup == null){
			return null;
		}
		if(!(isInPartSubstitutionGroup(elementVO, substitutionGroup))){
			return null;
		}

		IXbrlDomain partDO = createDomainObject("domain://caldatro.com/Xbrl/Taxonomy#GlobalReferencePart", elementVO);

		// add this VO to our list of elements for subsequent processing (substitution group)
		m_elementVOList.add(elementVO);

		return partDO;
	}
	
	/**
	 * Instantiates a concept or returns null if the element is not a concept.
	 * @param taxonomyDO
	 * @param elementVO
	 * @param substitutionGroup
	 * @param isGlobal
	 * @return the appropriate concept domain object, or null if the passed in element is not a concept.
	 * @throws CoreException
	 */
	private IXbrlDomain processConcept(IXbrlDomain taxonomyDO, 
									   Object 	   elementVO, 
									   String	   substitutionGroup, 
									   boolean	   isGlobal)
		throws CoreException 
	{

		if(substitutionGroup == null){
			return null;
		}
		String doUri;
		// Check if this is a concept at all.
 		if(isInItemSubstitutionGroup(elementVO, substitutionGroup))
		{
			if (isInHypercubeSubstitutionGroup(elementVO, substitutionGroup))
			{
				doUri = isGlobal ? "domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalHypercubeItem" : "domain://caldatro.com/Xbrl/Taxonomy/Dimension#LocalHypercubeItem";
			}
			else if (isInDimensionSubstitutionGroup(elementVO, substitutionGroup))
			{
				// Typed versus explicit depends only on whether xbrldt:typedDomainRef is present.
				// Its value is not read here.
				Object typedAttribute = m_adapter.getAttribute(elementVO, "http://xbrl.org/2005/xbrldt", c_typedDomainTypeRefAttributeName); 
				boolean isTyped = (typedAttribute != null);
				if (isGlobal)
				{	
					if (isTyped)
	            		doUri = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalTypedDimensionItem";
					else 
	            		doUri = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalExplicitDimensionItem";
				}
				else 
				{	
					if (isTyped)
	            		doUri = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#LocalTypedDimensionItem";
					else 
	            		doUri = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#LocalExplicitDimensionItem";
				}
			}
 			else
 			{
 				doUri = isGlobal ? "domain://caldatro.com/Xbrl/Taxonomy#GlobalItemConcept" : "domain://caldatro.com/Xbrl/Taxonomy#LocalItemConcept";
 			}
		}
		else if(isInTupleSubstitutionGroup(elementVO, substitutionGroup)) // This is a tuple.
    	{
            doUri = isGlobal ? "domain://caldatro.com/Xbrl/Taxonomy#GlobalTupleConcept" : "domain://caldatro.com/Xbrl/Taxonomy#LocalTupleConcept";
    	}
		else 
    	{
			return null;
    	}

		IXbrlDomain conceptDO = createDomainObject(doUri, elementVO);

		// add this VO to our list of concepts (because they have datatypes that we need to attach afterwards)
		m_conceptVOList.add(elementVO);
		m_elementVOList.add(elementVO);  // also for substitution groups

		createRelationship("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept",
				   taxonomyDO,
				   conceptDO,
				   null);

		// This runs after the concept DO exists, because the hookup tests the DO's index to pick
		// the datatype relationship. It can also recurse into nested types and append more entries
		// to both lists.
		hookupDocumentationAndLocalTypes(elementVO, taxonomyDO, conceptDO);

		return conceptDO;
	}
	
	/**
	 * Instantiates a concept or returns null if the element is not a concept,
	 * using the element's own substitutionGroup attribute.
	 * @param taxonomyDO
	 * @param elementVO
	 * @param isGlobal
	 * @return the appropriate concept domain object, or null if the passed in element is not a concept.
	 * @throws CoreException
	 */
	private IXbrlDomain processConcept(IXbrlDomain taxonomyDO, Object elementVO, boolean isGlobal)
		throws CoreException {
		
		String substitutionGroup = getAttributeValue(elementVO, null, "substitutionGroup");
		return processConcept(taxonomyDO, elementVO, substitutionGroup, isGlobal);
	}
	
	/**
	 * Processes the XMLSchema element identified by the value object and
	 * classifies it as a concept, a reference part or an unclassified element.
	 * @param taxonomyDO
	 * @param elementVO
	 * @throws CoreException
	 */
	public void processNamedElement(IXbrlDomain taxonomyDO, Object elementVO)
			throws CoreException 
	{
		// Look for a substitution group on this element and build a domain
		// object based on that at a global level.
		String substitutionGroup = getAttributeValue(elementVO, null, "substitutionGroup");
		IXbrlDomain newDO;
		// Classification runs in this order: concept, then reference part, then unclassified
		// element. Only the unclassified path hooks up documentation and local types here, because
		// processConcept already does so and parts get neither.
		if((newDO = processConcept(taxonomyDO, elementVO, substitutionGroup, true)) == null){
			// not a concept, check for a reference part.
			if((newDO = ProcessReferencePart(taxonomyDO, elementVO, substitutionGroup)) == null){
				// still not a concept, so make an unclassified element
				newDO = createDomainObject("domain://caldatro.com/Xbrl#UnclassifiedElement", elementVO);
				hookupDocumentationAndLocalTypes(elementVO, taxonomyDO, newDO);
			}
		}
	}	
	
	/** 
	 * Lookup a datatype for a particular element and type
	 * @param curVO
	 * @param typeQName
	 * @return
	 * @throws CoreException
	 */
	private IIndexable lookupDatatype(Object curVO, 
									 String typeQName)
		throws CoreException
	{
		// The cache is keyed by QName text and stores hits only. A type that cannot be found is
		// looked up again on every call.
		IIndexable typeDO = (IIndexable)m_datatypeDictionary.get(typeQName);
		if(typeDO != null){
			return typeDO;
		}
		
		int    colonIdx = typeQName.indexOf(":");
		String localName;
		String aNamespace;
		// A prefixed name resolves through the document-wide prefix map, and an unknown prefix
		// gives null. An unprefixed name uses the namespace the adapter returns for "xmlns" on the
		// element.
		if(colonIdx > -1){
			String prefix = typeQName.substring(0, colonIdx);
			localName = typeQName.substring(colonIdx + 1);				
			aNamespace = (String) m_namespaceDictionary.get(prefix);	
			if(aNamespace == null){
				return null;
			}
		}			
		else{
			localName = typeQName;
			aNamespace = m_adapter.getNamespaceForPrefix(curVO, "xmlns");
		}
		// The lookup key is "&" + namespace + "#" + local name. For example, "p:T" with p mapped
		// to "urn:a" gives "&urn:a#T".
		String search = new StringBuilder("&").append(aNamespace).append("#").append(localName).toString();	
		Object result = m_dts.getSchemaDomainObjectByFullname(search);
		if(result == null){
			return null;
		}
		typeDO = null;
		// A list comes back when several schema objects share the full name, such as a type and an
		// element. The first one indexed as a Datatype wins.
		if (result instanceof ArrayList){
			// there could be conflicts between type names and element names, so just skip over the element names etc
			Iterator typeDOSet = ((ArrayList)result).iterator();
			while(typeDOSet.hasNext()){
				IXbrlDomain testDO = (IXbrlDomain)typeDOSet.next();
				if(testDO.isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy#Datatype")){
					typeDO = testDO;
					break;
				}
			}
		}
		else{
			typeDO = (result != null && ((IIndexable)result).isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy#Datatype") ? (IIndexable)result : null);
		}
		if(typeDO != null){
			m_datatypeDictionary.put(typeQName, typeDO);
		}
		return typeDO;
	}

	/**
	 * Adds a relationship between the concept and the appropriate data type.
	 * Takes the saved list of concepts and loops through them, looking for its type attribute.
	 * It then looks up the type using the known prefix and the dts namespaces.
	 * @param taxonomyDO
	 * @throws CoreException
	 */
	public void attachConceptsToDatatypes(IXbrlDomain taxonomyDO)
		throws CoreException
	{
		for(int cidx = 0; cidx < m_conceptVOList.size(); cidx++){
			Object conceptVO = m_conceptVOList.get(cidx);
			String typeQName = getAttributeValue(conceptVO, null, "type");
			if(typeQName != null){
				// The concept DO was created during createConcepts, so this method must run after
				// it.
				IXbrlDomain conceptDO = (IXbrlDomain)m_lh.getDomainObject(conceptVO);
				IIndexable typeDO = lookupDatatype(conceptVO, typeQName);		
				if(typeDO != null){						
					createRelationship("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype",		
										conceptDO,			
										typeDO,
										null);	
				}
			} 
		}		
	}
	
	/**
	 * Adds a relationship between the element and the appropriate substitution group.
	 * Takes the saved list of elements and loops through them, looking for the substitutionGroup attribute.
	 * It then looks up the substitution group using the known prefix and the dts namespaces.
	 * Unprefixed substitution groups are skipped.
	 * @param taxonomyDO
	 * @throws CoreException
	 */
	public void attachElementsToSubstitutionGroups(IXbrlDomain taxonomyDO)
		throws CoreException
	{
		for(int  cidx=0; cidx < m_elementVOList.size(); cidx++){
			Object conceptVO = m_elementVOList.get(cidx);
			String sgQName = getAttributeValue(conceptVO, null, "substitutionGroup");
			if(sgQName != null){
				IXbrlDomain conceptDO = (IXbrlDomain)m_lh.getDomainObject(conceptVO);
				// Hits are cached by QName text, and misses are not cached. Unprefixed groups and
				// unknown prefixes are skipped without a relationship.
				IIndexable sgDO = (IIndexable)m_substitutionGroupDictionary.get(sgQName);
				if(sgDO == null){
					int colonIdx = sgQName.indexOf(":");
					if(colonIdx > -1){
						String prefix = sgQName.substring(0, colonIdx);
						String localName = sgQName.substring(colonIdx + 1);				
						String aNamespace = (String)m_namespaceDictionary.get(prefix);
						if(aNamespace == null){
							// can't find a prefix, leave the dictionary value as null.
							continue;
						}
						// The search string takes the form /'&urn:a#item' for "p:item" with p
						// mapped to "urn:a".
						String search = new StringBuilder("/'&").append(aNamespace).append("#").append(localName).append("'").toString();						
						sgDO = m_dts.findSingle(search);
						if(sgDO == null){
							// the substitution group doesn't exist.  Leave the dict value as null.
							continue;
						}
						m_substitutionGroupDictionary.put(sgQName, sgDO);	
					}			
					else{
						continue;
					}
				}
				createRelationship("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup",
						           conceptDO,
						           sgDO,
						           null);
				   
			} 
		}
	}
	
	/**
	 * Drives processing of taxonomies.
	 * @param taxonomyVO
	 * @throws CoreException
	 */
	public void processTaxonomy(Object taxonomyVO) throws CoreException {
		
		IXbrlDomain  taxonomyDO = (IXbrlDomain) m_lh.getDomainObject(taxonomyVO);
      	// createConcepts fills the concept and element lists that the two attach calls walk, so
      	// both calls must stay after it. Types nested in concepts are created during
      	// createConcepts, not here.
      	createDataTypes(taxonomyDO,taxonomyVO);
      	createConcepts(taxonomyDO,taxonomyVO);
		// concepts have data types that need to be attached to them, as do 
		// substitution groups.  Our VO lists are a cheap cache for elements we need
		// to find their data types later.
		attachConceptsToDatatypes(taxonomyDO);
		attachElementsToSubstitutionGroups(taxonomyDO);
	}

	/***
	 * Loads all top-level datatypes in a schema.
	 * @param taxonomyDO
	 * @param taxonomyVO
	 * @throws CoreException
	 */
	private void createDataTypes(IXbrlDomain taxonomyDO, Object taxonomyVO) throws CoreException 
	{		

		// Load top-level datatypes.
		Iterator allElements = null;
		try{
			// The XPath is relative to the schema root, so only top-level types match. An empty
			// result is signalled by the exception and treated as nothing to load.
			allElements =  m_xpathEvaluator.evaluate(taxonomyVO, "xs:simpleType | xs:complexType");
		}
		catch(EmptyResultXPathExpression erxpe){
			allElements = null;
		}
		if(allElements != null){
			while(allElements.hasNext()){
			    processDataTypes(allElements.next(), taxonomyDO);
			}
		}	
	}
	
	/**
	 * Loads all top-level concepts in a schema.
	 * @param taxonomyDO
	 * @param taxonomyVO
	 * @throws CoreException
	 */
	private void createConcepts(IXbrlDomain taxonomyDO, 
						        Object taxonomyVO)
		throws CoreException 
	{		
		// Process all top-level elements first
		Iterator allElements = null;
		try{
			// Only top-level xs:element children are matched. Nested ones are reached through
			// processConcept's recursion.
			allElements =  m_xpathEvaluator.evaluate(taxonomyVO, "./xs:element");
		}
		catch(EmptyResultXPathExpression erxpe){
			allElements = null;
		}
		if(allElements != null){
			while(allElements.hasNext()){
			    processNamedElement(taxonomyDO, allElements.next());
			}
		}	
	}
	
   /** 
	* Finds the parent complexType or simpleType element of the
	* restriction or extension node, or returns null if it does not exist.
	* @param  restrictionOrExtensionVO
	* @return
	*/
	private Object findComplexTypeElement(Object restrictionOrExtensionVO){
		Element   element = (Element) restrictionOrExtensionVO;
        do{
           // The walk goes upward to the nearest ancestor that is a complexType or simpleType in
           // the XML Schema namespace. A type with another namespace or local name is passed over.
           // It returns null when the walk runs out of parents.
           element = (Element) element.getParentNode();

           if(element == null)
              return null;

           if(!(element.getLocalName().equals("complexType") || element.getLocalName().equals("simpleType"))){
              continue; // not our complexType or simpleType
           }

           if(!element.getNamespaceURI().equals(c_XmlSchemaNamespaceUri)){
              continue; // not a schema defined type
           }
           break;
        } 
        while(true);
        return element;
	}
	
	/**
	 * Relates the datatypes matched by the XPath to the base types they derive from.
	 * @param taxonomyVO
	 * @param xpath
	 * @throws CoreException
	 */
	public void determineDatatypeDerivation(Object taxonomyVO,
										    String xpath)
		throws CoreException
	{
	 	Iterator restrictionExtensionElements = null;
		try{
			restrictionExtensionElements = m_xpathEvaluator.evaluate(taxonomyVO, xpath);
		}
		catch(EmptyResultXPathExpression erxpe){
		}
		if(restrictionExtensionElements != null){
			while(restrictionExtensionElements.hasNext()){
				
				IIndexable complexTypeDO = null;
				Object   reVO = restrictionExtensionElements.next();
				// A restriction or extension is tied to its closest enclosing type, so one nested
				// inside a local element's type links to that local type.
				Object   complexTypeElement = findComplexTypeElement(reVO);
			   	complexTypeDO =	(IIndexable) m_lh.getDomainObject(complexTypeElement);

				// Types without a DO are skipped, and so are base types that lookupDatatype cannot
				// resolve.
				if(complexTypeDO == null)
					continue;

			   	// the base type is named in the @base attribute.
				String baseQName = getAttributeValue(reVO, null, "base"); 
	 			
		 		IIndexable baseDO = lookupDatatype(reVO, baseQName);	  

			   	if(baseDO == null)
			   		continue;
			   	
		        createRelationship("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives",
				   		 		   complexTypeDO,
								   baseDO,
								   null);
	 		
			}
		}
	}
	
	/**
	 * Determines datatype derivations for top-level types and for types inside elements
	 * @param taxonomyVO
	 * @throws CoreException
	 */
	public void determineDatatypeDerivation(Object taxonomyVO) 
		throws CoreException
	{
		// first load these -- we want to have a good dictionary for lookups on complex types
		determineDatatypeDerivation(taxonomyVO, s_immediateComplexType);
		// then the types nested in elements.	
		determineDatatypeDerivation(taxonomyVO, s_elementComplexType);
	}
	
	/**
	 *  Process named datatype
	 *  @param datatypeVO
	 *  @param taxonomyDO
	 *  @param datatypeUri
	 *  @throws CoreException
	 */
	public void processNamedDatatype(Object datatypeVO, Object taxonomyDO, String datatypeUri) 
		throws CoreException	 
	{	
		// check to see if this is derived
		
		Element elementVO = (Element)datatypeVO;
		IXbrlDomain datatypeDO =  createDomainObject(datatypeUri, datatypeVO);
		// getElementsByTagNameNS searches all descendants, so a restriction or extension at any
		// depth counts as derived. This is wider than hasDerivation, which checks only direct
		// content.
		if(
		   (elementVO.getElementsByTagNameNS(c_XmlSchemaNamespaceUri, "restriction").getLength() > 0) ||
		   (elementVO.getElementsByTagNameNS(c_XmlSchemaNamespaceUri, "extension").getLength() > 0)
		   ){
		 	createRelationship("relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype",
				   (IXbrlDomain)taxonomyDO,
				   datatypeDO,
				   null);   
		}
	}
	/**
	 * Creates a relationship between the dimension and the typed domain.
	 * Will default to the self-relationship if the href can't be resolved.
	 * @param fromVO
	 * @param toHrefValue
	 * @throws CoreException
	 */
	public void connectDimensionsToTypedDomains(Object fromVO, String toHrefValue)
		throws CoreException
	{
		IXbrlDomain fromDO= (IXbrlDomain)m_lh.getDomainObject(fromVO);
		IXbrlDomain toDO = findDOFromHrefValue(fromDO.getDTSNode(), fromVO, toHrefValue, false);
		// If the typed domain cannot be resolved, the dimension points at itself so that the
		// relationship still exists.
		if(toDO == null){
			// default to self reference if this isn't resolved yet.
			toDO = fromDO;
		}
		createRelationship("relationship://caldatro.com/Xbrl/Dimension#DimensionReferencesTypedDomain",
						   fromDO,
						   toDO,
						   null);				
	}
	
	/**
	 * Object clean-up
	 */
	@Override
	public void close(){
		// Every cache and VO list is emptied. The attach methods have nothing to process after
		// this until the lists are filled again.
		super.close();
		if(m_namespaceDictionary != null){
			m_namespaceDictionary.clear();
		}
		if(m_itemSgDict != null){
			m_itemSgDict.clear();
		}
		if(m_notItemSgDict != null){
			m_notItemSgDict.clear();
		}
		if(m_hypercubeSgDict != null){
			m_hypercubeSgDict.clear();
		}
		if(m_notHypercubeSgDict != null){
			m_notHypercubeSgDict.clear();
		}
		if(m_dimensionSgDict != null){
			m_dimensionSgDict.clear();
		}
		if(m_notDimensionSgDict != null){
			m_notDimensionSgDict.clear();
		}
		if(m_tupleSgDict != null){
			m_tupleSgDict.clear();
		}
		if(m_notTupleSgDict != null){
			m_notTupleSgDict.clear();
		}
		if(m_partSgDict != null){
			m_partSgDict.clear();
		}
		if(m_notPartSgDict != null){
			m_notPartSgDict.clear();
		}
		if(m_datatypeDictionary != null){
			m_datatypeDictionary.clear();
		}
		if(m_substitutionGroupDictionary != null){
			m_substitutionGroupDictionary.clear();
		}
		if(m_conceptVOList != null){
			m_conceptVOList.clear();
		}
		if(m_elementVOList != null){
			m_elementVOList.clear();
		}
	}

}
