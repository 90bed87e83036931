/*
 * Provides two XPath extension functions in the edit namespace that compute file paths between
 * documents of a DTS. The constructor registers reference in a one-argument and a two-argument
 * form, and schema-location with one argument. invoke dispatches on the function name to
 * resolveReference or resolveSchemaLocation. Both resolvers look up a domain object from the first
 * argument, take each document's minor physical URI or fall back to a full physical URI, and turn
 * pairs of URIs into relative paths with Utility.relativeFilePath.
 */
package caldatro.xbrl.extensions.ubmExtensions.src;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

public class UBMExtensions_edit extends AbstractExtensionFunctionModule {
  /**
   * Function local names used both as registration keys in the constructor and as dispatch keys in
   * invoke, so they must stay identical in both places.
   */
  private static final String c_external_reference = "reference";
  private static final String c_external_schema_location = "schema-location";
  /**
   * Copied into the inherited namespace and prefix fields and passed to every
   * ExtensionFunctionMethodInfo, so all three registrations share this namespace.
   */
  private static final String c_namespace = "http://www.caldatro.com/2005/function/edit";
  private static final String c_preferredPrefix = "edit";

// ******************************************************************************************************************* 
//                                         PRIVATE MEMBERS 
// *******************************************************************************************************************

  private Hashtable m_lookup;
  private static DTSPath c_endpointPath = new DTSPath("/'*'");

// ******************************************************************************************************************* 
//                                         CONSTRUCTOR 
// *******************************************************************************************************************

  public UBMExtensions_edit() {
    super();
    // The inherited fields identify this module's namespace and preferred prefix to the base
    // class.
    m_namespace = c_namespace;
    m_preferredPrefix = c_preferredPrefix;
    m_lookup = new Hashtable();
    
    // The name reference is registered twice: once with only the value object, and once with a
    // value object plus a relationship string.
    register(c_external_reference, 
             new ExtensionFunctionMethodInfo(c_external_reference, c_namespace, 
                                             new ExtensionFunctionType[] 
                                               { ExtensionFunctionType.VO },
                                             ExtensionFunctionType.String,
                                             new XPathDocumentationInfo(new String[] { "$domainObject" }, 
                                                                        new XPathDocumentationType[] { XPathDocumentationType.xs_element },
                                                                        XPathDocumentationType.xs_string)));                                                                                                                                                                                                                                      
    // In this form the string argument becomes the relationship hint, which is read only when the
    // value object is not itself a relationship.
    register(c_external_reference,
             new ExtensionFunctionMethodInfo(c_external_reference, c_namespace, 
                                             new ExtensionFunctionType[] 
                                               { ExtensionFunctionType.VO,
                                                 ExtensionFunctionType.String },
                                             ExtensionFunctionType.String,
                                             new XPathDocumentationInfo(new String[] { "$domainObject", "$relationship" }, 
                                                                        new XPathDocumentationType[] { XPathDocumentationType.xs_element, XPathDocumentationType.xs_string },
                                                                        XPathDocumentationType.xs_string)));                                                                           


    // schema-location takes only the value object and returns a string.
    register(c_external_schema_location,
             new ExtensionFunctionMethodInfo(c_external_schema_location, c_namespace, 
                                             new ExtensionFunctionType[] 
                                             { ExtensionFunctionType.VO },
                                             ExtensionFunctionType.String,
                                             new XPathDocumentationInfo(new String[] { "$domainObject" }, 
                                                                        new XPathDocumentationType[] { XPathDocumentationType.xs_element },
                                                                        XPathDocumentationType.xs_string)));                                                                                                                                                                                                                                                                    
  }

// ******************************************************************************************************************* 
//                                         PUBLIC METHODS 
// *******************************************************************************************************************

  public Object invoke(IExtensionFunctionArgs args) throws CoreException {    
    String functionName = args.getFunctionName();
    Object ret = null;
    args.getDTS();
    
    // Any name other than the two registered ones raises InvalidFunctionName, with the name as its
    // parameter.
    if (functionName.equals(c_external_reference)) {
      ret = resolveReference(args);
    }
    else if (functionName.equals(c_external_schema_location)){      
      ret = resolveSchemaLocation(args);
    }
    else
      throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName", new Object[] { functionName });                 
    
    return ret;  
  }
    
// ******************************************************************************************************************* 
//                                         PROTECTED METHODS 
// *******************************************************************************************************************

  protected String resolveReference(IExtensionFunctionArgs args) throws CoreException {
    IDTS dts = args.getDTS();
    String resolveReference = null;
    
    // A DTS is required because both the domain object lookup and the relationship search run
    // against it.
    if (dts == null)
      throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
       
    Object[] arguments = args.getArguments();
    String relationshipHint = null;
    Object vo = arguments[0];
    // The hint is set only when a second argument is present, as in the two-argument form; with
    // one argument it stays null.
    if (arguments.length == 2)
      relationshipHint = (String)arguments[1];
    
    // A value object that matches no domain object raises InvalidValueObject, carrying the value
    // object's text.
    IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
    if (domainObject == null)
      throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[] { vo.toString() });
         
    String fromDOPhysicalURI = null;
    String toDOPhysicalURI = null;
    // Stays false unless a target document is found; otherwise it is taken from the target's
    // location handle and passed to relativeFilePath.
    boolean absolutePath = false;
    
    // For a relationship, the path runs from the document of its from end to the document of its
    // to end, and the hint is not used.
    if (domainObject instanceof IRelationship) {
      IRelationship rel = (IRelationship)domainObject;
      IXbrlDomain fromDO = (IXbrlDomain)rel.getFrom();
      IXbrlDomain toDO = (IXbrlDomain)rel.getTo();
      
      // The minor physical URI is preferred, and the domain object's own physical URI is used only
      // when it is null; the same fallback is repeated for every end below.
      fromDOPhysicalURI = fromDO.getDTSNode().getLocationHandle().getMinorPhysicalUri();
      if (fromDOPhysicalURI == null)
        fromDOPhysicalURI = fromDO.getPhysicalUri();
      
      toDOPhysicalURI = toDO.getDTSNode().getLocationHandle().getMinorPhysicalUri();
      if (toDOPhysicalURI == null)
        toDOPhysicalURI = toDO.getPhysicalUri();
      
      absolutePath = toDO.getDTSNode().getLocationHandle().getAbsolutePathFlag();
    }
    else {
      // Without a relationship hint there is no path to search, so the value object is rejected.
      if (relationshipHint == null)
        throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[] { vo.toString() });
      // Runs the hint through two DTS paths and merges the results: for a hint h the paths are
      // /+'h' and /-'h'.
      IDTSResultSet drsA = dts.find(domainObject, new DTSPath(CommonUtilities.formatString("/+'{0}'", new Object[] { relationshipHint })));
      IDTSResultSet drsB = dts.find(domainObject, new DTSPath(CommonUtilities.formatString("/-'{0}'", new Object[] { relationshipHint })));
      IDTSResultSet drs = drsA.union(drsB);      
      IXbrlDomain toDomainObject = null;
      
      fromDOPhysicalURI = domainObject.getDTSNode().getLocationHandle().getMinorPhysicalUri();
      if (fromDOPhysicalURI == null)
        fromDOPhysicalURI = domainObject.getPhysicalUri();
 
      Iterator drsEnum = drs.getEnumerator();
      Utility.resetIterator(drsEnum);      
      if (drsEnum.hasNext()) {
        toDomainObject = (IXbrlDomain)drsEnum.next();
        
        toDOPhysicalURI = toDomainObject.getDTSNode().getLocationHandle().getMinorPhysicalUri();
        if (toDOPhysicalURI == null)
          toDOPhysicalURI = toDomainObject.getPhysicalUri();
        
        absolutePath = toDomainObject.getDTSNode().getLocationHandle().getAbsolutePathFlag();
      }      
    }
    
    try {      
      // The to URI is passed first and the from URI second, the same order resolveSchemaLocation
      // uses for the related document and this document.
      resolveReference = Utility.relativeFilePath(toDOPhysicalURI, fromDOPhysicalURI, absolutePath, true);
    }
    catch (UnsupportedEncodingException e) {
      // Wraps the encoding failure in a SystemException CoreException that carries the message and
      // keeps the original as its inner exception, so callers see only CoreException.
      CoreException wrapper = new CoreException("memo://caldatro.com/Xbrl#SystemException", new Object[] { e.getMessage() });
      wrapper.setInnerException(e);
      throw wrapper;
    }
    return resolveReference;
  }  
  
  protected String resolveSchemaLocation(IExtensionFunctionArgs args) throws CoreException {
    IDTS dts = args.getDTS();
    if (dts == null)
      throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
    
    Object[] arguments = args.getArguments();
    
    // Only the first argument is read, because schema-location is registered with one.
    Object vo = arguments[0];
    IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
    if (domainObject == null)
      throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[] { vo.toString() });
    
    // Reads xsi:schemaLocation. A missing attribute yields an empty string; an existing value is
    // not parsed and only decides that the list is rebuilt below.
    String schemaLocation = domainObject.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation");
    if (schemaLocation == null)
      return "";
        
    IDTSNode thisDTSNode = domainObject.getDTSNode();
    ILocationHandle thisLH = thisDTSNode.getLocationHandle();
    // Falls back to the location handle's physical URI, whereas resolveReference falls back to the
    // domain object's.
    String thisPhysicalUri = thisLH.getMinorPhysicalUri();
    if (thisPhysicalUri == null)
      thisPhysicalUri = thisLH.getPhysicalUri();
    
    // Collects every DTS node reachable from this one, then subtracts a one-element set holding
    // this node, so the document never lists itself.
    IDTSResultSet relatedDTSNodeSet = DTSDiscoverer.findAllDtsNodes(thisDTSNode);
    
    DTSResultSet thisDTSNodeSet = new DTSResultSet();
    thisDTSNodeSet.add(thisDTSNode);
    relatedDTSNodeSet = relatedDTSNodeSet.subtract(thisDTSNodeSet);
    
    Iterator relatedDTSNodes = relatedDTSNodeSet.getEnumerator();
    Utility.resetIterator(relatedDTSNodes);
    
    String newSchemaLocation = null;
    // Each related document adds a pair: its target namespace, then its path relative to this
    // document, in enumerator order.
    while (relatedDTSNodes.hasNext()) {
      IDTSNode relatedDTSNode = (IDTSNode)relatedDTSNodes.next();
      ILocationHandle relatedLH = relatedDTSNode.getLocationHandle();
      boolean absolutePath = relatedLH.getAbsolutePathFlag();
      String relatedPhysicalUri = relatedLH.getMinorPhysicalUri();
      if (relatedPhysicalUri == null)
        relatedPhysicalUri = relatedLH.getPhysicalUri();
      String targetNS = relatedLH.getTargetNamespaceUri();
            
      String hRef = null;
      try {
        hRef = Utility.relativeFilePath(relatedPhysicalUri, thisPhysicalUri, absolutePath, true);
      }
      catch (UnsupportedEncodingException e) {
        CoreException wrapper = new CoreException("memo://caldatro.com/Xbrl#SystemException", new Object[] { e.getMessage() });
        wrapper.setInnerException(e);
        throw wrapper;
      }
      
      // Pairs are joined with single spaces; for example, namespaces A and B at a.xsd and b.xsd
      // give "A a.xsd B b.xsd".
      if (newSchemaLocation == null)
        newSchemaLocation = targetNS + " " + hRef;
      else
        newSchemaLocation = newSchemaLocation + " " + targetNS + " " + hRef;
    }    
    // When no related nodes remain the loop never runs and null is returned, unlike the empty
    // string returned for a missing attribute.
    return newSchemaLocation;
  }  

}
