/*
 * Declares a manager over a file of clusters. It opens or creates the backing file with a cluster
 * count, and creates, fetches and deletes streams by integer id. It adds, fetches and deletes
 * clusters and walks them along their previous and next links. It also exposes the cluster data
 * size and offsets, the cluster count, and dictionary data with a version, size and directory.
 * Many operations declare ClusterException. getStream, getStartLinkedCluster, getEndLinkedCluster,
 * close and the size, file-handle and dictionary accessors declare none.
 */
package caldatro.xbrl.common.cluster.src;

import java.io.RandomAccessFile;

/**
 * <P> This is the interface through which the cluster 
 * management functionality is implemented.  </P>
 */
public interface IClusterManager {

    public abstract IClusterStream createStream() throws ClusterException;
    /**
     * Three overloads open the backing file: with an open-type Byte and a cluster count, with a
     * cluster count only, or by name alone.
     */
    public abstract boolean openFileStream(String szFileName, Byte openType, int openClusterCount) throws ClusterException;
    public abstract boolean openFileStream(String szFileName, int nClusterCount) throws ClusterException;
    public abstract boolean openFileStream(String szFileName) throws ClusterException;
    public abstract boolean canOpen(String szFileName) throws ClusterException;
    public abstract boolean createFileStream(String szFileName, int nClusterCount) throws ClusterException;
    public abstract IClusterStream getStream(int streamId, Byte streamMode);
    public abstract IClusterStream getStream(int streamId);
    public abstract void deleteStream(int streamId) throws ClusterException;
    /**
     * Reader and writer are handed out as java.io.RandomAccessFile objects.
     */
    public abstract RandomAccessFile getReader();
    public abstract RandomAccessFile getWriter();
    public abstract void close();
    public abstract void purge() throws ClusterException;
    public abstract void debugDump() throws ClusterException;
    public abstract ICluster getCluster(int index) throws ClusterException;
    public abstract ICluster addCluster() throws ClusterException;
    public abstract ICluster getStartLinkedCluster(ICluster startCluster);
    public abstract ICluster getEndLinkedCluster(ICluster startCluster);
    public abstract ICluster getNextLinkedCluster(ICluster startCluster) throws ClusterException;
    public abstract ICluster getPrevLinkedCluster(ICluster startCluster) throws ClusterException;
    public abstract ICluster getAvailableCluster() throws ClusterException;
    public abstract ICluster createNextLinkedCluster(ICluster curCluster) throws ClusterException;
    public abstract void removeNextLinkedCluster(ICluster curCluster) throws ClusterException;
    public abstract void deleteCluster(ICluster toDelete) throws ClusterException;
    public abstract void setNextAvailable(int iClusterIndex) throws ClusterException;
    public abstract int getClusterDataSize();
    public abstract int getClusterOffset(int index);
    public abstract int getClusterCount();
    public abstract int getDictionaryVersion();
    public abstract String getDictionaryDir();
    public abstract void setDictionaryDir(String value);
    public abstract byte[] getDictionary();
    public abstract int getDictionarySize();

}
