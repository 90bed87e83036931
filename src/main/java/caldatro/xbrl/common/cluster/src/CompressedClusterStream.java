/*
 * Stores a ClusterStream's contents deflated on the cluster chain. On disk the data is a four-byte
 * ClusterStreamInfo holding the uncompressed length, followed by zlib-compressed bytes. Opening in
 * read mode loads the chain through the parent and inflates it into m_dataBuffer, so reads see
 * plain data. commit deflates the whole buffer and writes the header plus compressed bytes back
 * through writeStream. The compression level and chunk size come from the constructor or from
 * ClusterDefinitions defaults.
 */
package caldatro.xbrl.common.cluster.src;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressedClusterStream extends ClusterStream
{
	private byte[] m_dictionary;

    private ClusterStreamInfo       m_streamInfo;
    private int m_compressionLevel;
    private int m_chunkSize;
	
    public CompressedClusterStream(IClusterManager manager, ICluster head, int compressionLevel,
            int chunkSize)  throws ClusterException
	{
        // m_mode starts as StreamMode.Unknown rather than null, so mode checks made before open
        // unbox a real value. The super constructor runs first, and a null manager is rejected
        // only here.
        super(manager, head);
        m_streamInfo = new ClusterStreamInfo();
        if (manager == null) throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#BadOrIllegalParameters");
        m_mode = new Byte(StreamMode.Unknown);
        m_dictionary = manager.getDictionary();
        m_compressionLevel = compressionLevel;
        m_chunkSize = chunkSize;
	}

    /**
     * Works like the other constructor but takes the compression level and chunk size from
     * ClusterDefinitions.
     */
    public CompressedClusterStream(IClusterManager manager, ICluster head)  throws ClusterException
	{
        super(manager, head);
        m_streamInfo = new ClusterStreamInfo();
        if (manager == null) throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#BadOrIllegalParameters");
        m_mode = new Byte(StreamMode.Unknown);
        m_dictionary = manager.getDictionary();
        m_compressionLevel = ClusterDefinitions.CompressionLevel;
        m_chunkSize = ClusterDefinitions.CompressionChunkSize;
	}

    public boolean open(Byte mode) throws ClusterException
    {
        // The parent sets m_empty when open claimed a new head, so only an existing stream is
        // inflated. A new or write-only stream starts at position 0, and a failed inflate makes
        // open return false.
        if (!super.open(mode))
            return false;

        // if it's not a new file and we need read operation, then
        // inflate the stream before any work is done
        if (!m_empty && ((m_mode & StreamMode.Read) == StreamMode.Read))
        {
            return inflateStream();
        }
        else
        {
            m_dataBuffer.seek(0);
        }

        return true;
    }
    
    public boolean commit() throws ClusterException
    {
        // Only a stream opened with the write bit (8) is deflated, and otherwise commit returns
        // false. Unlike the parent, it rewrites the chain on every call, not just after a change.
        if ((m_mode & 8) != 8)
        {
            return false;
        }

        return deflateStream();
    }
    
    public byte[] getDictionary()
    {
    	return m_dictionary;
    }
    
    public int getChunkSize() 
    {
        return m_chunkSize;
    }

    public int size() {
        // Gives the uncompressed length set by the last commit or by inflating on open; a new
        // stream reports 0 until it is committed.
        return this.m_streamInfo.m_streamSize;
    }

    protected boolean deflateStream() throws ClusterException
    {
        // suppose that stream data are saved already

        int dataLen = getStreamSize();
        byte[] data = new byte[dataLen];
        byte[] cmprData = null;

        int cmprDataLen = dataLen + 100;

        // The whole buffer is read from position 0 and the mark is reset afterwards, so
        // compressing does not move the caller's place.
        m_dataBuffer.mark();

        m_dataBuffer.seek(0);

        m_dataBuffer.read(data, dataLen);

        m_dataBuffer.reset();

        // compress data buffer
        cmprData = makeCompressedStream(data, 8, m_compressionLevel, cmprDataLen);

        if(cmprData == null)
            throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileCompressing");

        // store original stream size
        m_streamInfo.m_streamSize = dataLen;

        // create compressed buffer with streaminfo and compressed data.
        ByteBuffer cmprByteBuffer = new ByteBuffer();

        //store stream info first
        
        byte[] buf = null;
        // The header goes first: sizeOf gives 4 bytes and rawSerialize writes m_streamSize
        // little-endian, so 1000 uncompressed bytes become E8 03 00 00 ahead of the compressed
        // data.
        int len = ClusterSerializationHelper.sizeOf(m_streamInfo.getClass());
        buf = ClusterSerializationHelper.rawSerialize(m_streamInfo, 0, len);
        cmprByteBuffer.write(buf, ClusterSerializationHelper.sizeOf(ClusterStreamInfo.class));

        //store compressed stream
        cmprByteBuffer.write(cmprData, cmprData.length);


        //the data is compressed from the local byte buffer, not on the fly.
        if(!writeStream(cmprByteBuffer))
        {
             return false;
        }

        return true;
    }

    //Call this method when open data cluster stream.
    //The original stream length is read from the stream info
    //stored in front of the compressed data.
    private boolean inflateStream() throws ClusterException
    {
        byte[] cmprData = null;

        int streamLen = 0;
        int cmprDataLen = 0;

        // The parent's open has already loaded the chain, so the buffer holds the header plus
        // compressed bytes; anything shorter than the four-byte header fails the open.
        streamLen = getStreamSize();

        int clusterStreamInfoLen = ClusterSerializationHelper.sizeOf(ClusterStreamInfo.class);

        if (streamLen < clusterStreamInfoLen)
        {
            return false;
        }

        cmprDataLen = streamLen - clusterStreamInfoLen;

        cmprData = new byte[cmprDataLen];

        // read compressed data into buffer
        m_dataBuffer.seek(0);

        byte[] buf = new byte[clusterStreamInfoLen];
        
        m_dataBuffer.read(buf, clusterStreamInfoLen);
        
        //store stream info
        m_streamInfo = (ClusterStreamInfo)ClusterSerializationHelper.rawDeserialize(buf, 0, clusterStreamInfoLen, ClusterStreamInfo.class);
        
        buf = new byte[cmprDataLen];
        m_dataBuffer.read(cmprData, cmprDataLen);

        // browse and decompress using compression library
        int uncmprDataLen = m_streamInfo.m_streamSize;

        // deflate cannot expand data by more than a factor of 1032
        if (uncmprDataLen < 0 || (long) uncmprDataLen > (long) cmprDataLen * 1032L)
            throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileDecompressing");

        // uncompressStream replaces m_dataBuffer, so afterwards the stream holds only plain data,
        // starting at position 0.
        m_dataBuffer = uncompressStream(cmprData, 8, m_compressionLevel, uncmprDataLen);
        if(m_dataBuffer == null)
            throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileDecompressing");

        m_dataBuffer.seek(0);
        return true;
    }
    
    
    /**
     * Uses the stream's compression level with the zlib wrapper. Returns null on any error, which
     * deflateStream turns into a ClusterException.
     */
    private byte[] makeCompressedStream(byte[] original, int compressionMethod, int compressionLevel, int size) {
        byte[] buffer = null;
        // Closing the DeflaterOutputStream finishes the deflate so every byte reaches ms. end
        // frees the Deflater's native memory whether or not writing failed. The method and size
        // arguments are not used.
        Deflater deflater = new Deflater();
        try
        {
        	ByteArrayOutputStream ms = new ByteArrayOutputStream();
            
            deflater.setLevel(compressionLevel);
            deflater.setStrategy(Deflater.DEFAULT_STRATEGY);
            DeflaterOutputStream outStream = new DeflaterOutputStream(ms, deflater);
            
            outStream.write(original, 0, original.length);
            outStream.close();
            buffer = ms.toByteArray();
        }catch(Exception e)
        {
        	buffer = null;
        }
        finally
        {
            deflater.end();
        }
        
        return buffer;
        
    }

    /**
     * Reads in pieces of at most 8 KB, or size when that is smaller, and appends each piece until
     * the inflater returns -1 or 0. A size of 0 asks for 0 bytes, so the loop ends at once. An
     * exception during the loop makes the method return null.
     */
    private ByteBuffer uncompressStream(byte[] original, int compressionMethod, int compressionLevel, int size) {
        ByteArrayInputStream ms = new ByteArrayInputStream(original);
        InflaterInputStream inputStream = new InflaterInputStream(ms);
    
        byte[] buffer = new byte[size];
        
        int numRead = 0;
        
        ByteBuffer retBuffer = new ByteBuffer(size, 8 * 1024);
        
        int chunkSize = 8 * 1024;
        
        int totalRead = 0;
        
        
        try {
			
        	while( (numRead = inputStream.read(buffer, 0, Math.min(size, chunkSize))) != -1 && numRead != 0)
        	{
				retBuffer.write(buffer, numRead);
				totalRead += numRead ;
        	}
		} catch (Exception ex) {
			retBuffer = null;
		}
		
		// less data than expected: read the remainder into the same buffer
		if(retBuffer != null && totalRead < size)
		{
			// The remainder read reuses buffer, whose length is size, so size - totalRead always
			// fits.
			chunkSize = size - totalRead;
			
			
			try {
				numRead = inputStream.read(buffer, 0, chunkSize);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (numRead > 0)
			{
				retBuffer.write(buffer, numRead);
				totalRead += numRead ;
			}
		}
		
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retBuffer;
    }


}
