/*
 * Shared constants for the cluster file format and its in-memory buffers.
 */
package caldatro.xbrl.common.cluster.src;

public class ClusterDefinitions
{
    public static final String ClusterFileExtension       = ".cdf";
    public static final int ClusterFormatSignature        = 29;
    /**
     * Marks a missing previous or next link; Cluster treats any other value as a link.
     */
    public static final int InvalidIndex                  = -1;
    public static final int ClusterSize                   = 64;
    public static final int StreamAccess                  = 12;
    public static final int DictionaryMaxSize             = 4096;
    public static final String DictionaryFileNameFormat   = "Xbrl{0}.dict";
    public static final int DictionaryVersionNone         = 0;
    public static final int DictionaryVersionCurrent      = 0;
    public static final int FileHeaderSize                = 256;
    /**
     * Growth step and starting capacity for the no-argument ByteBuffer constructor; a starting
     * size of 0 means no array until the first growth.
     */
    public static final int BufferGrowSize                = 512;
    public static final int BufferInitialSize             = 0;
    public static final int CompressionChunkSize          = 8 * 1024;
    public static final int CompressionLevel              = 9;
}
