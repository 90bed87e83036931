/*
 * Holds a stream's whole contents in an in-memory ByteBuffer and maps them onto a chain of
 * clusters linked by prev and next indexes. The chain starts at a head cluster whose index doubles
 * as the stream id. open must be called first: it fixes the access mode and either loads the chain
 * into the buffer for reading or claims a fresh head for writing. Typed read and write calls go
 * through ClusterSerializationHelper. commit copies the buffer back across the chain, growing or
 * trimming the chain to fit.
 */
package caldatro.xbrl.common.cluster.src;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class ClusterStream implements IClusterStream
{
	protected IClusterManager m_manager;
	protected int m_headClusterIndex;
	protected ByteBuffer m_dataBuffer;
	
	protected boolean m_empty = false;
	protected boolean m_saved = false;
	protected Byte m_mode;
	
	public ClusterStream(IClusterManager  manager, ICluster head)
	{
		m_manager = manager;
	    // Without a head, the index stays invalid until a write-mode open claims a cluster.
	    m_headClusterIndex = (head != null) ? head.getIndex() : ClusterDefinitions.InvalidIndex;
	    m_dataBuffer = new ByteBuffer();
	}
	
    public boolean open(Byte mode) throws ClusterException {
        // Validate parameters: 4 is read access, 8 is write access
        if (!(((mode & StreamMode.Read) == StreamMode.Read) || ((mode & StreamMode.Write) == StreamMode.Write)))
            return false;

        // A stream with no head cannot be read, and because the read bit is tested first, a
        // read-and-write mode also fails here. In write mode a new cluster becomes the head, and
        // m_empty records that nothing is stored yet.
        if (m_headClusterIndex == ClusterDefinitions.InvalidIndex)
        {
            //data location is not defined, so read operation is not allowed
            if ((mode & StreamMode.Read) == StreamMode.Read)
                return false; 
            else if ((mode & StreamMode.Write) == StreamMode.Write)
            {
                  ICluster head = m_manager.getAvailableCluster();
                  m_headClusterIndex = head.getIndex();
                  m_empty = true;
                  head = null;
            }
        }
        else
        {
            //location defined. if read is asked, load this stream
            if ((mode & StreamMode.Read) == StreamMode.Read)
            {
                // The whole chain is loaded into the buffer up front, so later reads come from
                // memory.
                readStream();
            }
        }
        
        // The mode is stored only when open succeeds; read and write test its bits on every call.
        m_mode = mode;
        
        return true;
    }

    public int getStreamId()
    {
    	return m_headClusterIndex;
    }
    
    public void write(Object obj) throws ClusterException
    {
       // A string is written as a four-byte little-endian byte count followed by its UTF-8 bytes;
       // for example, "hé" gives 03 00 00 00 and then three bytes. read(Class) expects this same
       // layout.
       if (obj == null) throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#BadOrIllegalParameters");
    	byte[] buf = null;
    	int len = -1;
    	if (obj instanceof String)
    	{
    		String s = (String)obj;
                try {
                    // the length prefix is the number of encoded bytes
                    byte[] bytes = s.getBytes("UTF-8");
                    len = bytes.length;
                    buf = ClusterSerializationHelper.rawSerialize(len, 0, 0);
                    if (!write(buf, buf.length))
                        throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForWriting");
                    buf = bytes;
                    write(buf, buf.length);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
            
            return;
    	}
    	
        // Other objects are written raw with no prefix, sized by sizeOf, so a reader must know the
        // type to recover the length.
        len = ClusterSerializationHelper.sizeOf(obj.getClass());
        buf = ClusterSerializationHelper.rawSerialize(obj, 0, len);
        
        
        if (!write(buf, buf.length))
        	throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForWriting");
    }

    public void write(int obj) throws ClusterException
    {
    	byte[] buf = new byte[4];
        ClusterSerializationHelper.intToByteArray(obj,buf,0);
        if (!write(buf, buf.length))
            throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForWriting");
    }
    
    /**
     * Returns false without writing when the write bit is missing. Otherwise it clears m_saved so
     * the next commit writes to disk, then appends to the buffer. A null array still counts as
     * success.
     */
    public boolean write(byte[] data, int length)
    {
        // validate access
        if ((m_mode & StreamMode.Write) != StreamMode.Write)
            return false;

        //string buffer in working status
        this.m_saved = false;

        if (data != null)
        {
            // write data into the buffer
            m_dataBuffer.write(data, length);
        }

        return true;
    }
    
    /**
     * For String, reads the four-byte length and then that many bytes. A negative or oversized
     * length is clamped to the bytes still available; for example, a prefix of 1000 with 10 bytes
     * left reads 10. Any other type reads sizeOf(type) bytes and decodes them with rawDeserialize.
     */
    public Object read(Class type)
    {
    	byte[] buf = null;
    	int len = -1;
    	Object obj = null;
    	try {
			if (type == Class.forName("java.lang.String"))
			{
			    len = 4;
			    buf = new byte[len];
			    read(buf, len);
			    len = ClusterSerializationHelper.byteArrayToInt(buf,0);
			    if (len < 0 || len > getAvail())
			        len = Math.max(0, getAvail());
			    buf = new byte[len];
			    read(buf, len);
			    obj = new String(buf, Charset.forName("UTF-8"));
			    return obj;
			}
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} 
		    	
        len = ClusterSerializationHelper.sizeOf(type);
        buf = new byte[len];
        read(buf, len);
        obj = ClusterSerializationHelper.rawDeserialize(buf, 0, len, type);
        return obj;
    }

    /**
     * Returns 0 without reading when the read bit is missing; otherwise it copies at most the
     * remaining bytes and returns how many it copied.
     */
    public int read(byte[] data, int length)
    {
        // validate access
        if ((m_mode & StreamMode.Read) != StreamMode.Read)
            return 0;

        int avail = getAvail();

        // get the number of avilable bytes
        if (avail < length)
            length = avail;

        // read data
        m_dataBuffer.read(data, length);

        return length;
    }
    
    /**
     * The chain is written back only if something changed since the last commit. writeStream seeks
     * the buffer to 0 and reads through it, so the position is marked before the write and reset
     * after.
     */
    public boolean commit() throws ClusterException
    {
        if (!this.m_saved)
        {
            m_empty = false;
            m_dataBuffer.mark();
            writeStream(m_dataBuffer);
            m_dataBuffer.reset();
            m_saved = true;
        }

        return true;
    }

    public int size()
    {
        return getStreamSize();
    }

    public boolean seek(int pos)
    {
        int res = m_dataBuffer.seek(pos);
        return res >= 0;
    }
    
    public boolean isEOS()
    {
    	return m_dataBuffer.isEOS();
    }
    
    /**
     * Walks the chain from the head. It reads up to one cluster's data size from each cluster and
     * appends the bytes returned, stopping when getCluster gives null for the next index. It
     * returns the total bytes read.
     */
    protected int readStream() throws ClusterException
    {
        ICluster cluster = m_manager.getCluster(m_headClusterIndex);
        ICluster temp = null;
        int bufSize = 0;
        int dataLen = 0;
        int totalRead = 0;
        byte[] buffer = null;

        bufSize = m_manager.getClusterDataSize();

        while (cluster != null)
        {
            buffer = new byte[bufSize];

            dataLen = cluster.read(buffer, bufSize);
            totalRead += dataLen;

            m_dataBuffer.write(buffer, dataLen);

            temp = cluster;
            cluster = m_manager.getCluster(cluster.getNext());
            temp = null;
        }

        buffer = null;

        return totalRead; 
    }
    
    /**
     * Splits the buffer into cluster-sized chunks. With 1000 bytes and 256-byte clusters,
     * numClusters is 3 + 1 = 4: three full chunks fill the first three clusters and the last gets
     * 232 bytes. Existing links are reused, missing clusters are taken from the manager and linked
     * both ways, and clusters past the last one used are deleted.
     */
    protected boolean writeStream(ByteBuffer buffer) throws ClusterException
    {
        int nextIndex = ClusterDefinitions.InvalidIndex;
        ICluster cluster = null;
        ICluster nextCluster = null;
        int clusterDataSize = 0;
        int numClusters = 0;
        int dataLen = 0;

        //get data size
        dataLen = buffer.getSize();
        // An empty buffer leaves the chain untouched, including any old clusters.
        if (dataLen <= 0)
            return true;

        // get cluster size
        clusterDataSize = m_manager.getClusterDataSize();

        // try to reuse all availabl clusters
        byte[] data = new byte[clusterDataSize];

        //get the number of clusters data need
        numClusters = dataLen / clusterDataSize;
        if (dataLen % clusterDataSize != 0)
            numClusters++;
        
        buffer.seek(0); //reset buffer seeking pos to 0

        //read the cluster at the head of the chain if available
        cluster = m_manager.getCluster(getStreamId());

        // The loop stops one cluster short so the final, possibly partial chunk is written after
        // the tail is trimmed.
        for (int i = 0; i < numClusters - 1; i++)
        {
            int bytesRead = clusterDataSize;

            //get further data chank.
            nextCluster = m_manager.getNextLinkedCluster(cluster);

            // get a new linked cluster if current one is the last cluster
            if (nextCluster == null)
            {
                // acquire the next cluster
                nextCluster = m_manager.getAvailableCluster();

                nextCluster.setPrev(cluster.getIndex());
                cluster.setNext(nextCluster.getIndex());
            }

            buffer.read(data, bytesRead);
            cluster.write(data, bytesRead);

            cluster = null;
            cluster = nextCluster;
        }

        nextIndex = cluster.getNext();

        if (nextIndex != ClusterDefinitions.InvalidIndex)
        {
            //current cluster is the last one, so we delete the rest
            //of the chain(if any)
            cluster.setNext(ClusterDefinitions.InvalidIndex);

            ICluster delCluster = null;

            for (delCluster = m_manager.getCluster(nextIndex); delCluster != null; delCluster = nextCluster)
            {
                // The successor is fetched before the delete so the walk can continue past the
                // deleted cluster.
                nextCluster = m_manager.getNextLinkedCluster(delCluster);
                m_manager.deleteCluster(delCluster);
            }
        }

        // write the last chank
        int lastLength = dataLen - (numClusters - 1) * clusterDataSize;

        // lastLength is the remainder, or a full cluster when the size is an exact multiple; for
        // example, 512 bytes in 256-byte clusters gives 2 clusters and a last length of 512 - 256
        // = 256.
        buffer.read(data, lastLength);
        cluster.write(data, lastLength);
        
        cluster = null;

        return true;
    }
    
    protected int getAvail()
    {
        return m_dataBuffer.getAvail();
    }
    
    protected int getStreamSize()
    {
        return m_dataBuffer.getSize();
    }
    
    /**
     * Returns what ByteBuffer.getBuffer gives, without checking the mode or using the read
     * position.
     */
    public byte[] readToEnd()
    {
    	return m_dataBuffer.getBuffer();
    }
}
