package caldatro.xbrl.locationController.Compression.src;

import java.io.File;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.locationController.locationHandle.cluster.src.ClusterFileLocationHandle;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;

/**
 * The CompressionEngine class can compress the individual DTSNodes in a DTS as Cluster files in a 
 * target directory based on input parameters.
 * 
 */
public class CompressionEngine {
	
	/**
	 * Constructor creates an instance of a compression engine.
	 */
	public CompressionEngine() {
	}
	
	/**
	 * Compress all the individual DTS nodes in a DTS as cluster files based on input parameters. The file
	 * names of cluster files are the same as those of the files corresponding to the DTS nodes. The compressed
	 * cluster files are in the same location as the corresponding DTS node file. 
	 * @param dts instance of IDTS which has reference into the DTS nodes
	 * 
	 * @return mapping entries produced in a file
	 * @exception CoreException
	 */	
	public static String compress(IDTS dts) throws CoreException {
    // Only this overload rejects a null DTS; the other overloads pass the DTS straight on to the
    // five-argument form.
    if (dts == null) {
      throw(new CompressionEngineException(CompressionEngineException.c_InvalidNullDTS));
    }
    // With every option null, samePath is true, so each cluster file is written next to its source
    // file.
    return compress(dts, null, null, null, null);
	}
	
	/**
	 * Compress all the individual DTS nodes in a DTS as cluster files based on input parameters. The file
	 * names of cluster files are the same as those of the files corresponding to the DTS nodes.
	 * @param dts instance of IDTS which has reference into the DTS nodes
	 * @param explicitDirectoryPath an explicit location to be used such that it is front of the compressed files
	 * 
	 * @return mapping entries produced in a file
	 * @exception CoreException
	 */	
	public static String compress(IDTS dts, String explicitDirectoryPath) throws CoreException {
	
		return compress(dts, null, explicitDirectoryPath, null, null);
	}
	
	/**
	 * Compress all the individual DTS nodes in a DTS as cluster files based on input parameters. The file
	 * names of cluster files are the same as those of the files corresponding to the DTS nodes.
	 * @param dts instance of IDTS which has reference into the DTS nodes
	 * @param sourceBase file path of the replaceable location
	 * @param targetBase file path of the replacing location
	 * 
	 * @return mapping entries produced in a file
	 * @exception CoreException
	 */	
	public static String compress(IDTS dts, String sourceBase, String targetBase) throws CoreException {
	
		return compress(dts, null, null, sourceBase, targetBase);
	}
		
	/**
	 * Compress all the individual DTS nodes in a DTS as cluster files based on input parameters. The file
	 * names of cluster files are the same as those of the files corresponding to the DTS nodes.
	 * @param dts instance of IDTS which has reference into the DTS nodes
	 * @param dtsNode instance of IDTSNode from where compression begins
	 * @param explicitDirectoryPath an explicit location to be used such that it is front of the compressed files
	 * 
	 * @return mapping entries produced in a file
	 * @exception CoreException
	 */	
	public static String compress(IDTS dts, IDTSNode dtsNode, String explicitDirectoryPath) throws CoreException {
		
		return compress(dts, dtsNode, explicitDirectoryPath, null, null);
	}
	
	/**
	 * Compress all the individual DTS nodes in a DTS as cluster files based on input parameters. The file
	 * names of cluster files are the same as those of the files corresponding to the DTS nodes.
	 * @param dts instance of IDTS which has reference into the DTS nodes
	 * @param dtsNode instance of IDTSNode from where compression begins
	 * @param explicitDirectoryPath an explicit location to be used such that it is front of the compressed files
	 * @param sourceBase file path of the replaceable location
	 * @param targetBase file path of the replacing location
	 *
	 * @return mapping entries produced in a file
	 * @exception CoreException
	 */	
public static String compress(IDTS dts, IDTSNode dtsNode, String explicitDirectoryPath, String sourceBase, String targetBase) throws CoreException {
    // Stays empty when no node is written, for example when every node's physical URI already ends
    // in ".cdf".
    String schemaResolutionMappings = "";
    
		//If the caller calls with an explicitDirectoryPath and if it does not exist, create it
		if (explicitDirectoryPath != null) {
			// Created once before the loop. When samePath is false and targetBase is null, this
			// directory is never replaced, so every cluster file lands here.
			if(!(new File(explicitDirectoryPath).exists())) {
				new File(explicitDirectoryPath).mkdirs(); 
			}
		}
		
		//If the caller calls without entry point, get it from the DTS
		if (dtsNode == null) {
			dtsNode = dts.getEntryNode();
		}
		
		// Computed before the loop because explicitDirectoryPath is overwritten for each node.
		// Testing it inside the loop would see the previous node's directory and never again be
		// true.
		boolean samePath = (explicitDirectoryPath == null) && (targetBase == null);
		//Get reference to all the schema nodes in the DTS
		IDTSResultSet schemaReferencedNodes = DTSDiscoverer.findReverseTopologicallySortedDtsNodes(dts, "domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode");
		
		//Get reference to all the Linkbase nodes in the DTS
		IDTSResultSet linkbaseReferencedNodes = DTSDiscoverer.findReverseTopologicallySortedDtsNodes(dts, "domain://caldatro.com/Xbrl/DTSGraph#LinkbaseDtsNode");
		
		//Add all the nodes
		IDTSResultSet allReferencedNodes = linkbaseReferencedNodes.union(schemaReferencedNodes);
		
		//Keep only the nodes reachable from the node where compression begins
		allReferencedNodes = allReferencedNodes.intersect(DTSDiscoverer.findAllDtsNodes(dtsNode));
		
		//Get COREROOT path from the configuration
		String coreRoot = Configuration.getInstance().getCoreRoot();
		
		// For each node add a SchemaLocationResolution entry to the mappings
		//Iterate through all the referenced nodes
		Iterator referencedNodes = allReferencedNodes.getEnumerator();
		while (referencedNodes.hasNext()) {
			
			String newPhysicalUri = null;
			String physicalUriFullPath = null;
			String physicalUriName = null;

			//Get URI and physical Uri of the file corresponding to the file
			IDTSNode node = (IDTSNode) referencedNodes.next();
			String physicalUri = node.getLocationHandle().getPhysicalUri();
			// The directory is everything before the last File.separator of the full path. The
			// file name is taken after the last separator of the raw physical URI.
			physicalUriFullPath = CommonUtilities.getFullPath(physicalUri);
			physicalUriFullPath = physicalUriFullPath.substring(0, physicalUriFullPath.lastIndexOf(File.separator));//removing file name from path
			physicalUriName = physicalUri.substring(physicalUri.lastIndexOf(File.separator)+1);

			//Determine the explicitDirectoryPath to deal with
			//If one was passed compress to that location
			if (samePath) {
				//Otherwise try to compress to same location
				explicitDirectoryPath = physicalUriFullPath;
			} else if (targetBase != null) {
				//If a base is specified, normalize, strip and reassemble resources with new base.
				explicitDirectoryPath = AggregateUriResolver.normalize(physicalUriFullPath);
				// Both bases are normalized again on every node. targetBase may already carry the
				// separator appended for an earlier node.
				sourceBase = AggregateUriResolver.normalize(sourceBase);
				targetBase = AggregateUriResolver.normalize(targetBase);
				
		        // After normalization, sourceBase "/src/", targetBase "/out" and directory
		        // "/src/module" give "/out/module/". The first sourceBase.length() characters are
		        // cut from the start of the directory.
		        if (explicitDirectoryPath.startsWith(sourceBase)) {
				    String trailingPath = explicitDirectoryPath.substring(sourceBase.length(), explicitDirectoryPath.length());
				    if (!targetBase.endsWith(File.separator)) {
				    	targetBase = targetBase + File.separator;
				    }
				    explicitDirectoryPath = targetBase + trailingPath;
				    if (!explicitDirectoryPath.endsWith(File.separator)) {
				    	explicitDirectoryPath = explicitDirectoryPath + File.separator;
				    }
		        } else {
			        // When the directory is not under sourceBase, the node is written beside its
			        // source file.
			        explicitDirectoryPath = physicalUriFullPath;
		        }
			}

			//If the folder does not exist create it
			boolean exists = new File(explicitDirectoryPath).exists();
			if ((explicitDirectoryPath != null) && (!exists)) {
				new File(explicitDirectoryPath).mkdirs(); 
			}
			
			//If the path does not end with File.separator then append one.
			if (!explicitDirectoryPath.endsWith(File.separator)) {
				// Needed so appending the file name yields a path inside this directory. Nodes
				// whose URI already ends in ".cdf" are neither rewritten nor listed in the
				// mappings.
				explicitDirectoryPath = (explicitDirectoryPath + File.separator);
			}

			//Physical URI of the cdf file
			if(!physicalUri.endsWith(".cdf")) {
				//Prefix the old physical URI with explicitDirectoryPath
				newPhysicalUri = new StringBuilder(explicitDirectoryPath).append(physicalUriName).append(".cdf").toString();
				
				//Create a location handle with the new Physical URI for use with the write API of the DTSNode
				ILocationHandle writeLocationHandle = new ClusterFileLocationHandle(newPhysicalUri);
		
				//Write out the file
				node.write(writeLocationHandle);
				
				//Replace the core root in the original physical URI with $COREROOT
				if (physicalUri.indexOf(coreRoot) != -1) {
					// Both URIs are substituted independently. With coreRoot "/opt/core/",
					// "/opt/core/module/a.xsd" becomes "$COREROOT/module/a.xsd".
					physicalUri = CommonUtilities.replace(physicalUri, coreRoot, "$COREROOT" + File.separator);
				}
				
				//Replace the core root in the new physical URI with $COREROOT
				if (newPhysicalUri.indexOf(coreRoot) != -1) {
					newPhysicalUri = CommonUtilities.replace(newPhysicalUri, coreRoot, "$COREROOT" + File.separator);
				}
				//Create the mappings entries <SchemaLocationResolution namespace = "cdf:Clusterfile1.xsd" logicalUri="$COREROOT/module/Clusterfile1.xsd" physicalUri="$COREROOT/xbrlstorage/Clusterfile1.xsd.cdf" />
				schemaResolutionMappings = new StringBuilder(schemaResolutionMappings).append(createSchemaLocationResolution(physicalUriName, physicalUri, newPhysicalUri)).append("\r\n").toString();
			}
		}
		// One SchemaLocationResolution line per written node, each ended by CRLF.
		return schemaResolutionMappings;
	}
		
	/**
	 * Format a schemaLocationResolution and return a string in this format
	 * <SchemaLocationResolution namespace = "cdf:Clusterfile1.xsd" logicalUri="$COREROOT/module/Clusterfile1.xsd" physicalUri="$COREROOT/xbrlstorage/Clusterfile1.xsd.cdf" />
	 * @param resolutionName 
	 * @param logicalUri maps to logicalUri in SchemaLocationResolution
	 * @param physicalUri maps to PhysicalUri in SchemaLocationResolution
	 */
	private static String createSchemaLocationResolution(String resolutionName, String logicalUri, String physicalUri) {
    // The placeholder numbers follow the array order: name, logical URI, physical URI.
    String format = "<SchemaLocationResolution namespace = \"cdf:{0}\" logicalUri=\"{1}\" physicalUri=\"{2}\" />";
    
    Object[] formatParametrs = new Object[] {resolutionName, logicalUri, physicalUri};
    
    return CommonUtilities.formatString(format, formatParametrs);
	}
}
