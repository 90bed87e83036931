package caldatro.xbrl.locationController.SqlBlobLocationController.locationHandle.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ILocationController;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.locationController.SqlBlobLocationController.src.SqlBlobLocationController;
import caldatro.xbrl.locationController.locationHandle.src.AbstractLocationHandle;

/**
 * Location handle for sqlBlob resources.
 * 
 */
public class SqlBlobLocationHandle extends AbstractLocationHandle implements Serializable{
		
	
	/**
	 * Built on the first call to getLocationControl and reused by that handle afterwards.
	 */
	private ILocationController m_LocCtl = null;
	/**
	 * Every constructor sets this classification URI, so each instance is marked as a sqlBlob
	 * handle.
	 */
	final public String c_classificationUri = "http://caldatro.com/xbrl/controller/sqlblob";
	
	
	/**
	 * Standard Constructor
	 */
	
	public SqlBlobLocationHandle()
	{
		super();
		super.setClassificationUri(c_classificationUri);
		m_requiresMultiRound = true;
	}
	
	/**
	 * This constructor is used by createNewLocationHandle() method of the SqlBlobLocationHandleResolver class
	 * to create an instance of location handle. The same logicalUri and physicalUri is set for simplicity.
	 * @param filename is sent as both logicalUri and physicalUri
	 */
	public SqlBlobLocationHandle(String filename)
	{
		super();
		super.setLogicalUri(filename);
		// The file name serves as both the logical and the physical URI.
		super.setPhysicalUri(filename);
		super.setClassificationUri(c_classificationUri);
		m_requiresMultiRound = true;
	}
	
	/**
	 * This constructor takes both logical and physical uri as argument.
	 * @param logicalUri is the logicalUri
	 * @param physicalUri is the physicalUri
	 */
	public SqlBlobLocationHandle(String logicalUri, String physicalUri)
	{
		super();
		super.setLogicalUri(logicalUri);
		super.setPhysicalUri(physicalUri);
		super.setClassificationUri(c_classificationUri);
		m_requiresMultiRound = true;
	}
	
	/**
	 * This constructor takes namespaces, logicalUri and physicalUri as argument.
	 * @param namespaceUri is the Namespace Uri
	 * @param logicalUri is the logicalUri
	 * @param physicalUri is the physicalUri
	 */
	public SqlBlobLocationHandle(String namespaceUri, String logicalUri, String physicalUri)
	{
		super();
		super.setNamespaceUri(namespaceUri);
		super.setLogicalUri(logicalUri);
		super.setPhysicalUri(physicalUri);
		super.setClassificationUri(c_classificationUri);
		m_requiresMultiRound = true;
	}
	
	/**
	 * This constructor creates an instance of location handle.
	 * @param namespaceUri is the Namespace Uri
	 * @param logicalUri is the logical uri
	 * @param physicalUri is the physical uri
	 * @param queryString is the query appended to the physical uri
	 */
	public SqlBlobLocationHandle(String namespaceUri, String logicalUri, String physicalUri, String queryString)
	{
		super();
		super.setNamespaceUri(namespaceUri);
		
		String temp = null;
		// queryString must not be null. If it lacks "Query", the "Query:" marker is inserted so
		// the physical URI carries it. For example, "db:" and "select" become "db:Query:select". A
		// queryString already holding "Query" is appended as is.
		if (queryString.indexOf("Query") == -1) {
			temp = physicalUri + "Query:" + queryString;			
		} else {
			temp = physicalUri + queryString;
		}
		super.setPhysicalUri(temp);
		// Without a logical URI the physical URI serves as both, so references resolve against it.
		super.setLogicalUri(logicalUri != null ? logicalUri : temp);
		super.setClassificationUri(c_classificationUri);
		m_requiresMultiRound = true;
	}	
	
	
	/**
	 * getLocationControl method of this class returns reference to the location controller.
	 * @return An object that implements the interface LocationController.
	 */
	public ILocationController getLocationControl(){
		
		// The memo registry is copied into the controller only when the controller is first
		// created.
		if (m_LocCtl == null) {
			
			m_LocCtl = new SqlBlobLocationController();
			m_LocCtl.setMemoRegistry(getMemoRegistry());
		}
		return m_LocCtl;
	}

	
	/**
	 * getDocument() reads the document from the database once, through the controller's reader.
	 * @return Object. The document, null if it could not be read.
	 */
	public Object getDocument() {
		// This handle type supplies no evaluator or prefix resolver.
		return super.getDocument();
	}
	
	/**
	 * getEvaluator() returns null for sqlBlob file type
	 * @return Object. Null for SqlBlobLocationHandle.
	 */
	public IXPathEvaluator getEvaluator() {
		return null;
	}

	/**
	 * getPrefixResolver() returns null for sqlBlob file type.
	 * @return Object. Null for SqlBlobLocationHandle.
	 */
	public IPrefixResolver getPrefixResolver() {
		return null;
	}
}
