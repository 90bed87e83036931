package caldatro.xbrl.common.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Marker interface for all objects represented in an DTS instance.  
 */
public interface IXbrlDomain extends IXbrlRoot
{
    String getName();

//	Get the Name of an instance.
	
    String getLocalName();
    
    Iterator getAttributes();
//	Retrieves the list of attribute objects.
//	The attribute objects are retrieved from the underlying node associated 
//	to this instance at the time at which the object was last accepted.
   
    String getPrefix();
//	Retrieves the prefix of this object.
//	The prefix is derived from the name associated with this instance at the time at which the object was last accepted. 
      
    String getNamespaceUri();
//	Retrieves the namespace url.
//	The namespace parameter is part of the name associated with this object.
    
    String getTargetNamespace();
// 	Retrieves the target namespace a domain object is contained in.
 
    String getFullName();

    /**
     * Unlike the other name getters, getQName can throw CoreException.
     */
    String getQName() throws CoreException;
//	Gets the namespace+name composite identifier for an instance.
    
    String getPrefixedName();
  
    String getXmlId();
//	map to IIndexable::UniqueId
   
    String getValue() throws CoreException;
//	map to IValueObjectAdapter::getValue

    String getAttributeValue(String namespaceUri, String attributeName) throws CoreException ;
//	returns the attribute with the specifed name.
//If the user replaces attributes with values using setAttributeValue, then this value must be returned for subsequent calls. 
    
    void setLocalName(String localName) throws CoreException;

    Iterator getChildren();

	/**
	 * Both setters may throw. Per the note on getAttributeValue, later reads must return the
	 * values set here.
	 */
	void setValue(String value) throws CoreException ;

	void setAttributeValue(String namespaceUri, String attributeName, String value) throws CoreException ; 
	
	/**
	 * Namespace declaration edits can throw, while the plain prefix and namespace lookups below
	 * cannot.
	 */
	Object addVONamespaceDeclaration(String prefix, String namespace) throws CoreException ; 
	
	void removeVONamespaceDeclaration(String prefix) throws CoreException ;
	
	String getNamespaceForPrefix(String prefix) ;
	
	String getPrefixForNamespace(String namespace) ;
	
	/**
	 * Returns a map; the overload below fills a collector instead and can throw CoreException.
	 */
	HashMap getNamespaceDeclarations(boolean requestInherited) ;
	
	void getNamespaceDeclarations(boolean requestInherited, IPrefixResolver namespaceCollector) throws CoreException ; 
	
	Object invoke(IDTS dts, String behaviorUri, Object[] args) throws CoreException ;
	
	/**
	 * Among these comparisons, only xbrl_V_Equal can throw CoreException.
	 */
	boolean xbrl_C_Equal(IXbrlDomain otherDomain) ;
	
	boolean xbrl_P_Equal(IXbrlDomain otherDomain) ;
	
	boolean xbrl_S_Equal(IXbrlDomain otherDomain) ;
	
	boolean xbrl_U_Equal(IXbrlDomain otherDomain) ;
	
	boolean xbrl_V_Equal(IXbrlDomain otherDomain) throws CoreException ;
	
	boolean xbrl_Identical(IXbrlDomain otherDomain) ;
	
	String getPhysicalUri();
	
    /**
     * invokes a virtual behavior to get / set the physical Uri for the primary display location 
     * for this object, e.g. the schema location for a schema object. 
     */
	void setPhysicalUri(String physicalUri) throws CoreException ;
	
	/**
     * Retrieve the primary display string of a schema object.
     * @return the primary display string of the object.
     */
	String getPrimaryDisplayString() throws CoreException;
	
	/**
     * get the collection of displayable objects of the schema node 
     * @return the collection of displayable objects of the schema node
     */
	Object[] getDisplayObjects() throws CoreException ;

	/**
	 * The DTS node set here is the one getDTSNode returns.
	 */
	void setDTSNode(IDTSNode dtsNode) ;
	
	IDTSNode getDTSNode();
	
	/**
	 * The no-argument forms declare no exception; the classification-filtered forms can throw
	 * CoreException.
	 */
	IDTSResultSet getFromOfSet();
	
	IDTSResultSet getFromOfSet(String classification) throws CoreException ;
	
	IDTSResultSet getToOfSet();
	
	IDTSResultSet getToOfSet(String classification) throws CoreException ;
	
	/**
	 * Declares no checked exception. IRelationship inherits this overload alongside its own
	 * throwing initialize.
	 */
	void initialize(ITemplate template, Object source, IValueObjectAdapter adapter);

}
