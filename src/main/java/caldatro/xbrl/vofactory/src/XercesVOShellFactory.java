/*
 * Builds an unattached DOM element for a schema element named by a '#'-separated uri, using a
 * Xerces SchemaGrammar. createShell resolves the declaration from the second uri part, either as a
 * global element or as a global complex type. It walks any further parts as nested element names
 * with the recursive getSubElementDeclaration. It then creates the element with the declaration's
 * namespace and name, sets its text through setValue, and adds attributes that carry a constraint
 * value. One eagerly created instance is shared through getInstance.
 */
package caldatro.xbrl.vofactory.src;

import org.apache.xerces.impl.xs.SchemaGrammar;
import org.apache.xerces.impl.xs.XSAttributeDecl;
import org.apache.xerces.impl.xs.XSAttributeUseImpl;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.impl.xs.XSModelGroupImpl;
import org.apache.xerces.impl.xs.XSParticleDecl;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSTypeDefinition;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import caldatro.xbrl.common.utility.src.XMLUtils;

public class XercesVOShellFactory extends AbstractVOShellFactory {

	private static XercesVOShellFactory s_factory = new XercesVOShellFactory();
	private static XMLUtils s_xmlUtils = new XMLUtils();
	
	public static XercesVOShellFactory getInstance() {
		return s_factory;
	}
	
	
	private XercesVOShellFactory() {
	
	}
	
	
	/**
	 * Finds the element declaration reached by the '#'-separated name path subtypeUri inside a
	 * model group particle, or returns null. Child particles that are not element declarations are
	 * searched recursively with the same path. An element whose name matches the first part is
	 * returned when it is the last part; otherwise the search descends into its complex type with
	 * the rest of the path. For "c#d" it finds element c, then looks for d in c's content model.
	 */
	private XSElementDeclaration getSubElementDeclaration(XSParticleDecl particleDecl, String subtypeUri) {
		String[] subtypeUriParts = subtypeUri.split("#");
		
		if (particleDecl != null && particleDecl.fValue instanceof XSModelGroupImpl) {
			XSModelGroupImpl mgi = (XSModelGroupImpl)particleDecl.fValue;
			
			XSObjectList subelements = mgi.getParticles();
			if (subelements != null) {
				for (int iSel=0; iSel<subelements.getLength(); iSel++) {
					if (subelements.item(iSel) instanceof XSParticleDecl) {
						XSParticleDecl selParticleDecl = (XSParticleDecl)subelements.item(iSel);
						
						Object selValue = selParticleDecl.fValue;
						
						if (selValue instanceof XSElementDecl) {
							XSElementDecl selElementDecl = (XSElementDecl)selValue;
							if (selElementDecl.getName().equals(subtypeUriParts[0])) {
								if (subtypeUriParts.length <= 1) {
									return selElementDecl;
								} else {
									if (selElementDecl.getTypeDefinition() instanceof XSComplexTypeDefinition) {
										XSComplexTypeDefinition ctd = (XSComplexTypeDefinition)selElementDecl.getTypeDefinition();
										// A matching complex-typed element ends the search here,
										// even when the rest of the path is not found below it.
										return getSubElementDeclaration((XSParticleDecl)ctd.getParticle(), subtypeUri.substring(subtypeUriParts[0].length()+1));
									}
								}
							}
						} else {
							// Nested groups are searched with the whole path, so the names inside
							// them count as children at the same level.
							XSElementDeclaration result = getSubElementDeclaration(selParticleDecl, subtypeUri);
							if (result != null) {
								return result;
							}
						}
					}
				}
				return null;
			} else {
				return null;
			}
		} else {
			return null;
		}
		
	}
	
	/**
	 * Replaces the text only when the first child is a text node; other children stay, and the new
	 * text node is appended after them.
	 */
	private void setValue(Node node, String newValue) {
		Document doc = node.getOwnerDocument();
		
		Node firstChild = node.getFirstChild();
		if (firstChild != null && firstChild.getNodeType() == Node.TEXT_NODE) {
			node.removeChild(firstChild);
		}
		node.appendChild(doc.createTextNode(newValue));
	}
	
	
	/**
	 * Creates the DOM element shell for the given uri.
	 * @param voUri String, uri of the element to be created; its '#'-separated parts
	 * name the declaration and optionally a path of sub-elements.
	 * @param voValue String, text value of the new element, ignored if null or "null".
	 * @param grammar Object, the SchemaGrammar holding the declarations.
	 * @return the new element, or null if no declaration was found
	 */
	public Object createShell(String voUri, String voValue, Object grammar) {
		// The new element is created by, and owned by, the document returned here, and is never
		// attached to a parent.
		Document nodeFactory = s_xmlUtils.createXMLDoc();
		String[] uriParts = voUri.split("#");
		
		Node vo = null;
		XSElementDeclaration voDecl = null;
		
		SchemaGrammar schemaGrammar = (SchemaGrammar)grammar;
		if (schemaGrammar != null) {
			// voUri must contain at least one '#', since the second part is read directly; for
			// "a#b#c#d" the name looked up is b.
			voDecl = schemaGrammar.getElementDeclaration(uriParts[1]);
			boolean isGlobalElement = voDecl != null;
			
			if (voDecl == null) {
				XSTypeDefinition voTypeDefinition = schemaGrammar.getGlobalTypeDecl(uriParts[1]);
				if (voTypeDefinition != null && voTypeDefinition instanceof XSComplexTypeDefinition) {
					XSComplexTypeDefinition ctd = (XSComplexTypeDefinition)voTypeDefinition;
					
					if (ctd.getParticle() instanceof XSParticleDecl) {
						XSParticleDecl voParticleDecl = (XSParticleDecl)ctd.getParticle();
						// A type name with no further path yields no declaration, so null is
						// returned below.
						if (uriParts.length > 2) {
							// chopPoint is the second '#', so for "a#b#c#d" subtypeUri becomes
							// "c#d".
							int chopPoint = voUri.indexOf("#",  voUri.indexOf("#")+1);
							String subtypeUri = voUri.substring(chopPoint+1);
							voDecl = getSubElementDeclaration(voParticleDecl, subtypeUri);
						}
					}
				}
			}
			
			if (voDecl != null) {
				// A global element with extra parts has its path resolved from its own type,
				// replacing the global declaration; if the path is not found, no shell is built.
				if (isGlobalElement && uriParts.length > 2) {
					int chopPoint = voUri.indexOf("#",  voUri.indexOf("#")+1);
					String subtypeUri = voUri.substring(chopPoint+1);
					
					XSTypeDefinition voTypeDefinition = voDecl.getTypeDefinition();
					if (voTypeDefinition != null && voTypeDefinition instanceof XSComplexTypeDefinition) {
						XSComplexTypeDefinition ctd = (XSComplexTypeDefinition)voTypeDefinition;
						
						if (ctd.getParticle() instanceof XSParticleDecl) {
							XSParticleDecl voParticleDecl = (XSParticleDecl)ctd.getParticle();
							
							voDecl = getSubElementDeclaration(voParticleDecl, subtypeUri);
						}
					}
					
					if (voDecl == null) {
						return null;
					}
				}
				
				String ns = voDecl.getNamespace();
				String qname = voDecl.getName();
				
				vo = nodeFactory.createElementNS(ns, qname);
				
				if (vo != null) {
					// The literal string "null" is treated like a missing value and leaves the
					// element without text.
					if (voValue != null && !voValue.equals("null")) {
						setValue(vo, voValue);
					}
					
					// Only complex types can declare attributes; a simple-typed element is
					// returned with at most its text.
					if (voDecl.getTypeDefinition() instanceof XSComplexTypeDefinition) {
						XSComplexTypeDefinition voComplexType = (XSComplexTypeDefinition)voDecl.getTypeDefinition();
						
						XSObjectList attrList = voComplexType.getAttributeUses();
						if (attrList != null) {
							for (int iAttr=0; iAttr<attrList.getLength(); iAttr++) {
								if (attrList.item(iAttr) instanceof XSAttributeUseImpl) {
									XSAttributeUseImpl attr = (XSAttributeUseImpl)attrList.item(iAttr);
									
									short attrConstraintType = attr.fConstraintType;
									boolean attrRequired = attr.getRequired();
									
									XSAttributeDecl attrDecl = attr.fAttrDecl;
									String attrDeclName = attrDecl.getName();
									String attrDeclNamespace = attrDecl.getNamespace();
									
									String attrConstraintValue = attr.fDefault==null?null:attr.fDefault.stringValue();
									// An attribute is considered when it is required or has a
									// default or fixed constraint, but it is attached only when a
									// non-empty constraint value exists; a required attribute
									// without one is left out.
									if (attrRequired || attrConstraintType == XSConstants.VC_DEFAULT || attrConstraintType == XSConstants.VC_FIXED) {
										Attr voAttr =
											attrDeclNamespace!=null?
													nodeFactory.createAttributeNS(attrDeclNamespace, attrDeclName):
														nodeFactory.createAttribute(attrDeclName);
										if (voAttr != null && attrConstraintValue != null && !attrConstraintValue.equals("")) {
											voAttr.setNodeValue(attrConstraintValue);
											
											// Namespaced attributes are stored by namespace and
											// local name, others by plain name.
											if (attrDeclNamespace != null) {
												vo.getAttributes().setNamedItemNS(voAttr);
											} else {
												vo.getAttributes().setNamedItem(voAttr);
											}
										}
									}
								}
							}
							
							return vo;
						} else {
							return vo;
						}
					} else {
						return vo;
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
