package caldatro.xbrl.common.cluster.src;

/**
 * <P> This is the interface which is used for the cluster stream
 * encapsulation.  </P>
 */
public interface IClusterStream {

    public abstract boolean open(Byte streamMode) throws ClusterException;
    public abstract  int getStreamId();
    /**
     * The byte-array read and write report results through their return values, while
     * write(Object) and commit signal failure with ClusterException.
     */
    public abstract  boolean write(byte[] toWrite, int writeAmount);
    public abstract  void write(Object toWriteOut)  throws ClusterException;
    public abstract  int read(byte[] toFill, int readAmount);
    public abstract  Object read(Class type);
    public abstract  byte[] readToEnd();
    public abstract  boolean commit() throws ClusterException;
    public abstract  int size();
    /**
     * Positions are ints, as is the value size returns.
     */
    public abstract  boolean seek(int position);
    public abstract  boolean isEOS();

}
