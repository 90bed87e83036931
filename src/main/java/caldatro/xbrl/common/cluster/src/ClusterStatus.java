package caldatro.xbrl.common.cluster.src;

    /// <summary>
    /// Specifies the status of cluster.
    /// </summary>
    public class ClusterStatus
    {
        /// <summary>
        /// Specified if cluster is in use.
        /// </summary>
    	public static final byte NONE = (byte)0x02;

        /// <summary>
        /// Specifies if cluster marked for deletion
        /// </summary>
    	public static final byte DELETED = (byte)0x04;

        /// <summary>
        /// Specifies if cluster is locked
        /// </summary>
    	public static final byte LOCKED = (byte)0x08;
    }
