/*
 * Bit flags for stream modes; ReadWrite is 12, Read 4 plus Write 8.
 */
package caldatro.xbrl.common.cluster.src;

public class StreamMode {
    
    public static final byte Unknown    =  2;
    public static final byte Read       =  4;
    public static final byte Write      =  8;
    public static final byte ReadWrite  = (Write + Read);
}
