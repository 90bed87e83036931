/*
 * Inserts a copy of a DOM element into a working element at the position its schema content model
 * requires. place looks up the working element's declaration in the Xerces grammar by local name
 * and walks the existing element children. For each child it calls placeVO, which scans the
 * declared particles in order and records, in instance fields, whether the new element belongs
 * before that child or after it. Those fields are cleared at the start of every place call and
 * read after the walk, so an instance holds the results of one call at a time. Before import, the
 * new element and its first namespaced attribute get prefixes taken from the working element.
 */
package caldatro.xbrl.voPlacementResolver.src;

import org.apache.xerces.impl.xs.SchemaGrammar;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.impl.xs.XSModelGroupImpl;
import org.apache.xerces.impl.xs.XSParticleDecl;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSObjectList;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.xml.xerces.src.XercesValueObjectAdapter;

/**
 * This class implements the VOPlacementResolver interface for the purpose of
 * finding placement for value objects wrapping W3C elements using the Xerces
 * grammar structure.
 */
public class XercesVOPlacementResolver extends AbstractVOPlacementResolver {
	/**
	 * Shared instance returned by getInstance; every call that uses it overwrites its placement
	 * fields.
	 */
	private static XercesVOPlacementResolver s_resolver = new XercesVOPlacementResolver();
	private static IValueObjectAdapter s_adapter = new XercesValueObjectAdapter();

	/**
	 * The last existing child found to come before the new element in schema order; the new
	 * element goes directly after it when no insert-before child is found.
	 */
	private Node insertAfterNode = null;

	/**
	 * The first existing child found to come after the new element in schema order; once set it is
	 * kept, and it ends the walk in place.
	 */
	private Node insertBeforeNode = null;

	private Node insertAsChildNode = null;

	public XercesVOPlacementResolver() {
	}

	public static XercesVOPlacementResolver getInstance() {
		return s_resolver;
	}

	/**
	 * Returns null on every path; its results live only in insertBeforeNode and insertAfterNode.
	 * Example with a sequence a, b, c, new element b and children a then c: for child a, particle
	 * a matches the child, so a becomes insert-after. For child c, particle a matches neither name
	 * and particle b matches the new element, so c becomes insert-before and b lands between a and
	 * c.
	 */
	private Object placeVO(Object workingVoComplexType, Node newNode,
			Node workingNode){
		if (!(workingVoComplexType instanceof XSModelGroupImpl))
			return null;

		XSModelGroupImpl modelGroup = (XSModelGroupImpl) workingVoComplexType;

		if (modelGroup != null) {
			XSObjectList elements = modelGroup.getParticles();

			for (int iSchemaChild = 0; iSchemaChild < elements.getLength(); iSchemaChild++) {
				XSParticleDecl elementParticle = (XSParticleDecl) elements
						.item(iSchemaChild);

				if (elementParticle != null) {
					Object elObject = elementParticle.fValue;

					if (elObject instanceof XSElementDecl) {
						XSElementDecl el = (XSElementDecl) elObject;

						// A match needs both the local name and the namespace; whichever of the
						// new element and the child is declared first in the group decides the
						// direction.
						if (el.getName().equals(newNode.getLocalName())
								&& el.getNamespace().equals(
										newNode.getNamespaceURI())) {
							if (insertBeforeNode == null)
								insertBeforeNode = workingNode;
							return null;
						} else if (el.getName().equals(
								workingNode.getLocalName())
								&& el.getNamespace().equals(
										workingNode.getNamespaceURI())) {
							insertAfterNode = workingNode;
							return null;
						}
					} else if (elObject instanceof XSModelGroupImpl) {
						// Nested groups are searched recursively, and a result found inside one
						// ends the scan of this group.
						placeVO(elObject, newNode, workingNode);

						if (insertAfterNode != null || insertBeforeNode != null)
							return null;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Imports the new node into the working node's document and inserts it
	 * under the working node at the position given by the schema grammar.
	 */

	public Object place(Object workingVO, Object newVO, Object grammar) {

		Node importedNode = null;
		Node workingNode = (Node) workingVO;
		Node newNode = (Node) newVO;
		Document workingDocument = workingNode != null ? workingNode
				.getOwnerDocument() : null;
		SchemaGrammar schemaGrammar = (SchemaGrammar) grammar;

		insertAfterNode = null;
		insertBeforeNode = null;
		insertAsChildNode = null;

		// Missing input gives a null result and leaves the working node unchanged.
		if (workingNode == null || newNode == null || workingDocument == null
				|| schemaGrammar == null)
			return importedNode;

		String workingName = workingNode.getLocalName();
		String newName = newNode.getLocalName();

		XSElementDeclaration workingVoDecl = schemaGrammar
				.getElementDeclaration(workingName);

		if (workingVoDecl != null) {
			XSComplexTypeDefinition workingVoComplexType = (XSComplexTypeDefinition) workingVoDecl
					.getTypeDefinition();

			if (workingVoComplexType != null) {
				XSParticleDecl particle = (XSParticleDecl) workingVoComplexType
						.getParticle();

				if (particle != null) {
					// Children are visited in document order until one is found that must follow
					// the new element.
					for (int i = 0; i < workingNode.getChildNodes().getLength(); i++) {
						Node childWorkingNode = (Node) workingNode
								.getChildNodes().item(i);

						if (childWorkingNode != null
								&& childWorkingNode instanceof Element) {
							while (childWorkingNode != null
									&& childWorkingNode.getNodeType() == Node.TEXT_NODE) {
								childWorkingNode = workingNode.getChildNodes()
										.item(++i);
							}

							placeVO(particle.fValue, newNode, childWorkingNode);

							if (insertBeforeNode != null)
								break;
						}
					}
				}
			}
		}

		String nsURI = newNode.getNamespaceURI();
		String prefix = null;

		// The prefix is set on the caller's node itself, before the copy is made.
		if (!s_adapter.isDefaultNamespace(workingVO, nsURI)) {
			prefix = s_adapter.getPrefixForNamespace(workingNode, newNode
					.getNamespaceURI());

			newNode.setPrefix(prefix);
		}

		Attr newAttr = null;
		// Only the first attribute with a non-empty namespace gets a prefix; the loop stops there.
		for (int i = 0; i < newNode.getAttributes().getLength(); i++) {
			newAttr = (Attr) newNode.getAttributes().item(i);

			if (newAttr.getNamespaceURI() != null
					&& newAttr.getNamespaceURI().length() != 0) {
				prefix = s_adapter.getPrefixForNamespace(workingNode, newAttr
						.getNamespaceURI());

				newAttr.setPrefix(prefix);
				break;
			}
		}

		// The deep import makes a copy owned by the working document; that copy, not newNode, is
		// inserted and returned.
		importedNode = workingDocument.importNode(newNode, true);

		if (insertBeforeNode != null) {
			// When both fields name the same child, the new element goes directly after it.
			if (insertAfterNode == insertBeforeNode)
			{
				Node nextNode = insertAfterNode.getNextSibling();
				workingNode.insertBefore(importedNode, nextNode);
			} else {
				workingNode.insertBefore(importedNode, insertBeforeNode);
			}
		} else if (insertAfterNode != null) {
			// For the last child getNextSibling returns null, and insertBefore with null appends,
			// so placing after the last child also works.
			Node nextNode = insertAfterNode.getNextSibling();
			workingNode.insertBefore(importedNode, nextNode);
		} else if (insertAsChildNode != null) {
			insertAsChildNode.appendChild(importedNode);
		} else
		{
			// With no match, or with no declaration or particle for the working element, the copy
			// is appended as the last child.
			workingNode.appendChild(importedNode);

		}

		return importedNode;
	}

	/**
	 * Removes a direct child and returns the working node; removeNode must be a child of
	 * workingNode, as DOM removeChild requires.
	 */
	public Object remove(Object workingVO, Object voToRemove) {
		Node workingNode = (Node) workingVO;
		Node removeNode = (Node) voToRemove;
		if(workingNode != null && removeNode != null)
			workingNode.removeChild(removeNode);
		return workingNode;
	}
}
