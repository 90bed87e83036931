package caldatro.xbrl.common.src;

/**
 * Central location generating unique ids and the index masks for the indexer. 
 */
public class IndexGenerator 
{
    /**
     * Pre-incremented under a lock, like m_qid, so the first id is "1".
     */
    private static long s_uniqueID = 0;
    private static Object m_qido = new Object();
    private static long m_qid = 0;
    /**
     * The masks set only the top byte, so quick ids below 2^56 keep every bit. For example, quick
     * id 5 formats as FromOf 0x0C00000000000005 and as To 0x0A00000000000005.
     */
    private static long m_fromOfMask = 0x0C00000000000000L; // mask for FromOf index lookups
    private static long m_toOfMask = 0x0E00000000000000L; // mask for ToOf index lookups
    private static long m_fromMask = 0x0B00000000000000L; // mask for From index lookups
    private static long m_toMask = 0x0A00000000000000L; // mask for To index lookups

 	/**
     * return the next unique id of an object in the DTS
     * @return unique id
     */
    public static String generateUniqueID()
    {
        synchronized (IndexGenerator.class) {return Long.toString(++s_uniqueID);}
    }
    
 	/**
     * return the FromOf index of an object in the DTS
     * @return Fromof index formatted
     */
    public static long formatFromOf(IIndexable node) 
    {
        return node.getQuickId() | m_fromOfMask;
    }

	/**
     * return the ToOf index of an object in the DTS
     * @return Toof index formatted
     */
    public static long formatToOf(IIndexable node) 
    {
        return node.getQuickId() | m_toOfMask;
    }
    
	/**
     * return the From index of an object in the DTS
     * @return From index formatted
     */
    public static long formatFrom(IIndexable node) 
    {
        return node.getQuickId() | m_fromMask;
    }

	/**
     * return the To index of an object in the DTS
     * @return To index formatted
     */
    public static long formatTo(IIndexable node)
    {
        return node.getQuickId() | m_toMask;
    }

   	/**
     * return the quick id of an object in the DTS
     * @return quick id
     */
    public static long getRealQuickId() 
    {
        // Locked on m_qido so that concurrent callers never get the same quick id; the first value
        // is 1.
        synchronized (m_qido) {return ++m_qid;}
    }
}
