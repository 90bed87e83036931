/*
 * Error type for cluster file operations. Each constant is a memo URI naming one error kind; it is
 * passed to a constructor, sometimes with particles that fill in details. ClusterManager throws
 * these when the file cannot be read or written, and when a required compression dictionary fails
 * to load.
 */
package caldatro.xbrl.common.cluster.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class ClusterException extends CoreException implements Serializable {
	
	public static final String c_invalidClusterInfoFlag = "memo://caldatro.com/Xbrl/Common/Cluster#InvalidClusterInfoFlag";
	public static final String c_bufferNotLargeEnough = "memo://caldatro.com/Xbrl/Common/Cluster#bufferNotLargeEnough";

	/* File and stream related */
	public static final String c_generalFileError = "memo://caldatro.com/Xbrl/Common/Cluster#GeneralFileError";
	public static final String c_fileDoesNotExist = "memo://caldatro.com/Xbrl/Common/Cluster#FileDoesNotExist";
	public static final String c_errorAccessingFile = "memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFile";
	/**
	 * readHeader throws this with no particles; openFileStream throws it with the file path as its
	 * only particle.
	 */
	public static final String c_errorAccessingFileForReading = "memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForReading";
	/**
	 * writeHeader and addCluster throw this when the manager has no writer open.
	 */
	public static final String c_errorAccessingFileForWriting = "memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForWriting";
	public static final String c_errorAccessingFileForReadingEOF = "memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForReadingEOF";

	public static final String c_generalErrorInObject = "memo://caldatro.com/Xbrl/Common/Cluster#GeneralErrorInObject";
	public static final String c_objectNotInitializedProperly = "memo://caldatro.com/Xbrl/Common/Cluster#ObjectNotInitializedProperly";
	public static final String c_badOrIllegalParameters = "memo://caldatro.com/Xbrl/Common/Cluster#BadOrIllegalParameters";
	

	/* Compression related */
	public static final String c_generalCompressionError = "memo://caldatro.com/Xbrl/Common/Cluster#GeneralCompressionError";
	public static final String c_errorWhileCompressing = "memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileCompressing";
	public static final String c_errorWhileDecompressing = "memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileDecompressing";
	/**
	 * openFileStream throws this with two particles: the dictionary directory and the dictionary
	 * version as a string.
	 */
	public static final String c_requiredCompressionDictionaryNotFound = "memo://caldatro.com/Xbrl/Common/Cluster#RequiredCompressionDictionaryNotFound";	

	public ClusterException(String memoUri){
		super(memoUri);
	}
	
	/**
	 * The particles give details for the memo, for example the file path that could not be read.
	 */
	public ClusterException(String memoUri, Object[] particles){
		super(memoUri, particles);
	}
}
