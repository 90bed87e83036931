/*
 * Declares what a cluster object offers: loading and saving its info block, copying data in and
 * out through byte arrays, its info and data sizes, the indices of the previous and next cluster,
 * its own index, and a status byte with a deleted check. Read and write operations report failure
 * through ClusterException.
 */
package caldatro.xbrl.common.cluster.src;

/**
 * <P> This is the interface is used to implement all the
 * required functionality of a cluster. </P>
 */
public interface ICluster {

    public abstract void readInfo(Byte bRealizeData)                throws ClusterException;
    public abstract void readInfo()                                 throws ClusterException;
    public abstract void writeInfo(Byte bLockForWrites)             throws ClusterException;
    public abstract void writeInfo()                                throws ClusterException;
    public abstract int read(byte[] toFill, int nFillFrom)          throws ClusterException;
    public abstract void write(byte[] toData, int nDataLength)      throws ClusterException;
    public abstract int getInfoSize();
    public abstract int getDataSize();
    public abstract int getPrev();
    public abstract void setPrev(int value);
    public abstract int getNext();
    public abstract void setNext(int value);
    /**
     * Status is a boxed Byte, so null is a legal argument at the type level.
     */
    public abstract void setStatus(Byte status);
    public abstract Byte getStatus();
    public abstract int getIndex();
    public abstract void setIndex(int value);
    public abstract boolean isDeleted();
    public abstract  boolean hasNext();
    public abstract  boolean hasPrev();
    public abstract  void debugDump();
    
}
