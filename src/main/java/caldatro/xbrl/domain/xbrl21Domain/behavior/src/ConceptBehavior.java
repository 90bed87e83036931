package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;

public class ConceptBehavior
{
	//--Data Members
	private static Configuration c_coreInstance
			= Configuration.getInstance();
	private static String c_root							= c_coreInstance.getCoreRoot();
	private static String c_isNotTupleConcept				= 
					"memo://caldatro.com/Edit/Taxonomy#IsNotTupleFact";
	private static String c_templateTupleUri	= c_root +
									"/resources/System/TemplateTuple.xsd";
	/**
	 * Set from the first conceptDts seen and reused for every later call in the process.
	 */
	private static IDTSNode xmlSchemaDODtsNode		= null;
	private static String c_xmlSchema				= "http://www.w3.org/2001/XMLSchema";
	private static XMLUtils s_xmlUtils = new XMLUtils();

	//Add a concept to a tuple. This method actually adds an element reference to the valueobject
	// instance document using the tuple template schema, and relates the TupleConcept to the
	// child concept.
	public static void addChild(IXbrlDomain conceptDO, IDTS conceptDts,
		IXbrlDomain childConceptDO) throws CoreException
	{
		// Only tuple concepts can hold children. Any other concept raises IsNotTupleFact with the
		// concept as its particle.
		if(conceptDO.isClassifiedBy("domain://caldatro.com/Xbrl/Taxonomy#TupleConcept") == false)
		{
			Object particles[] = new Object[1];
			particles[0] = conceptDO;

			CoreException ce = new CoreException(c_isNotTupleConcept, particles);

			throw ce;
		}
		//Get the template schema document
		Document doc = s_xmlUtils.loadXMLFile(c_templateTupleUri);
		//Get the domain object factory to create a new element reference
		IDomainObjectFactory doFactory = conceptDO.getDTSNode().getLocationHandle().
											getLocationControl().getDomainObjectFactory();

		//Make sure that the xmlSchemaDODtsNode (which is the non-nested System xmlSchema
		//IXbrlDomain) is cached (get called once)
		if(xmlSchemaDODtsNode == null)
		{
			DTSPath dp = new DTSPath("/'&" + c_xmlSchema + "#schema'");
			// Ignorable DTS nodes are searched too, so the System XMLSchema schema is found.
			dp.setRespectIgnorableDtsNodes(false);
			xmlSchemaDODtsNode = ((IXbrlDomain)conceptDts.findSingle(dp)).
										getDTSNode();
		}

		// A concept that is not an IValuedDomain gets no markup and no relationship, and the
		// method returns without error.
		if(conceptDO instanceof IValuedDomain)
		{
			//Get the markup VO from the concept which is a tuple,
			Node conceptVO = (Node) ((IValuedDomain)conceptDO).getValueObject();
			// The ref value is the prefix that the tuple uses for the child's namespace, a colon,
			// and the child's local name. For example, a namespace bound to p and a local name
			// Amount give p:Amount.
			IValueObjectAdapter adapter = conceptDO.getDTSNode().
									getLocationHandle().getLocationControl().getAdapter();
			// An empty tuple receives child 1 of the template's top node directly. Otherwise the
			// template's last nested element is appended next to the tuple's last nested child.
			Document workingDocument = conceptVO.getOwnerDocument();

			//If the conceptVO has no child nodes then we need to follow a different
			//template process
			if(conceptVO.getChildNodes().getLength() == 0)
			{
				//Import the template node nested under the template's top node
				Node importedNode = workingDocument.
					importNode(doc.getChildNodes().item(0).getChildNodes().item(1),true);
				//Add it to the conceptVO
				conceptVO.appendChild(importedNode);
				//Set the attribute
				adapter.setAttributeValue(adapter.getLastNestedChild(conceptVO),
							null, "ref",conceptDO.getPrefixForNamespace(
							childConceptDO.getNamespaceUri()) + ":" +
							childConceptDO.getLocalName());
			}
			else
			{
				//Get the last child node in the tuple
				Node lastChild = (Node)adapter.getLastNestedChild(conceptVO);
				//Import the top node from the template schema document into this conceptVO document
				Node importedNode = workingDocument.importNode(
													doc.getChildNodes().item(0),true);
				//Get the last node in the imported schema.
				Node importedLastNode = (Node)adapter.getLastNestedChild(importedNode);
				//Append the importedLastNode to the parent of the lastChild in the tuple
				lastChild.getParentNode().appendChild(
								importedLastNode);
				//Set the attribute.
				adapter.setAttributeValue(importedLastNode,
								null,"ref",
								conceptDO.getPrefixForNamespace(
								childConceptDO.getNamespaceUri()) + ":" +
								childConceptDO.getLocalName());
			}
			//Since we modified the conceptDO VO, make the tuple relationship
			IXbrlDomain domainObject = doFactory.createRelationship(
								"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TupleContainsConcept",
								null, conceptDO, childConceptDO);
			// When the factory returns no relationship, the markup change stays in place without a
			// TupleContainsConcept link.
			if(domainObject != null)
			{
				try
				{
					domainObject.setDTSNode(conceptDO.getDTSNode());
					conceptDO.getDTSNode().add(conceptDts, domainObject);
				}
				catch(Exception e)
				{
					// A failure while attaching the relationship is raised as a SystemException
					// CoreException, with the original kept as the inner exception.
					Object [] particle = {e.getMessage()};
					CoreException ce = new CoreException(
								"memo://caldatro.com/Xbrl#SystemException", particle);
					ce.setInnerException(e);
					throw ce;
				}
			}
		}
	}
}
