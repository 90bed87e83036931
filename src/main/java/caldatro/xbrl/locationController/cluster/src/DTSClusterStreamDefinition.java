/*
 * Holds the constants of a cluster stream: integer keys for its sections and maps, the two builder
 * entry-point names, record-type bytes, and zero values that mark an undefined reference.
 */
package caldatro.xbrl.locationController.cluster.src;

public class DTSClusterStreamDefinition {

  public final static String c_xmlLocalName = "xml"; 
  public final static int c_xmlLocalNameValueObjectID = 0;
  /**
   * Not static, so reading this field, c_domainObject, c_relationship or
   * c_undefinedDomainObjectType needs an instance.
   */
  public final String	c_xmlNamespaceUri = "http://www.w3.org/XML/1998/namespace";
  
  /**
   * Keys run from 1 to 12 with no repeats; schema and linkbase references take 10 and 11, the
   * implementation URI map 12.
   */
  public final static int c_schemaReferenceDTSNodesKey = 10;
  public final static int c_linkbaseReferenceDTSNodesKey = 11;
  public final static int c_referenceDTSNodesKey = 1;
  public final static int c_domainObjectsKey = 2;
  public final static int c_dependencyRelationshipsKey = 3;
  public final static int c_relationshipsKey = 4;
  public final static int c_locationHandleMapKey = 5;
  public final static int c_physicalUriMapKey = 6;
  public final static int c_logicalUriMapKey = 7;
  public final static int c_namespaceUriMapKey = 8;
  public final static int c_classificationUriMapKey = 9;
  public final static int c_implementationUriMapKey = 12;

  public final static String c_createDomainObject = "CreateDomainObject";
  /**
   * Same string that buildRelationship in ClusterFileLocationController passes as its entry point.
   */
  public final static String c_createRelationship = "CreateRelationship";

  public final byte c_domainObject = 1;
  public final byte c_relationship = 2;

  public final byte c_undefinedDomainObjectType = 0;
  public final static byte c_undefinedNamespaceUri = 0;
  public final static byte c_undefinedLogicalUri = 0;
  public final static byte c_undefinedPhysicalUri = 0;
  public final static byte c_undefinedLocationHandle = 0;
  public final static byte c_undefinedClassificationUri = 0;

  public DTSClusterStreamDefinition() {
  }

}
