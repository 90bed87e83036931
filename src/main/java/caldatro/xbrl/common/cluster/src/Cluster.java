/*
 * Reads and writes one cluster of a file owned by a cluster manager. Each cluster is a ClusterInfo
 * header, made of previous and next indexes, a status byte and a data size, followed by data. The
 * manager supplies the file handles, each cluster's byte offset from its index, and the data
 * capacity. Header fields move between file and memory either whole or chosen by a bit mask. read
 * refreshes the header before reading data, and write stores it before writing data. Clusters are
 * chained through their previous and next indexes, with InvalidIndex marking an open end.
 */
package caldatro.xbrl.common.cluster.src;

import java.io.IOException;
import java.io.RandomAccessFile;

import caldatro.xbrl.common.utility.src.Tracer;

public class Cluster implements ICluster
{
   private IClusterManager    m_manager;
   /**
    * Both handles are taken from the manager once, at construction, and used for every later file
    * access.
    */
   private RandomAccessFile   m_reader;
   private RandomAccessFile   m_writer;
   /**
    * In-memory copy of the header. Setters change only this copy until writeInfo stores it, and
    * readInfo overwrites it from the file.
    */
   private ClusterInfo        m_info;
   private int                m_index;

   // **
   // ********************************************************************************
   // **
   // ** constructors
   //
   public Cluster(IClusterManager manager, int index, int next, int prev)
   {
      // Builds the header in memory only; nothing touches the file until readInfo or writeInfo is
      // called.
      m_info                        = new ClusterInfo();
      m_manager                     = manager;
      m_reader                      = m_manager.getReader();
      m_writer                      = m_manager.getWriter();                 
      m_index                       = index;
      m_info.m_next                 = next;
      m_info.m_prev                 = prev;
      m_info.m_status               = ClusterStatus.NONE;
   }

   public Cluster(IClusterManager manager, int index)
   {
      m_info                        = new ClusterInfo();
      m_manager                     = manager;
      m_reader                      = m_manager.getReader();
      m_writer                      = m_manager.getWriter();                 
      m_index                       = index;
      // Without links both ends start as InvalidIndex, so hasNext and hasPrev report false.
      m_info.m_next                 = ClusterDefinitions.InvalidIndex;
      m_info.m_prev                 = ClusterDefinitions.InvalidIndex;
      m_info.m_status               = ClusterStatus.NONE;
   }

   // **
   // ********************************************************************************
   // **    interface ICluster

   public void readInfo()
      throws ClusterException
   {  
       readInfo(new Byte(ClusterInfoBit.ALL));
   }
   
   /**
    * Loads header fields of this cluster from its file offset into m_info, selected by the bits of
    * the mask.
    */
   public void readInfo(Byte clusterInfoBit)
      throws ClusterException
   {
      if(m_reader == null){
         throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForReading");
      }

      int offset = m_manager.getClusterOffset(m_index);

      byte[]   buf = null;
      int      readBytes = -1;
      int      len = -1;

      // When every ALL bit is set, the whole header is deserialized as one record and replaces
      // m_info. Otherwise each flagged field is read from its own place in the header, with the
      // previous index at offset 0.
      if(((clusterInfoBit.byteValue() & ClusterInfoBit.ALL) == ClusterInfoBit.ALL))
      {
         len = ClusterSerializationHelper.sizeOf(m_info.getClass());
         buf = new byte[len];
         
         try {
               m_reader.seek(offset);
               readBytes = m_reader.read(buf, 0, len);
               m_info = (ClusterInfo)ClusterSerializationHelper.rawDeserialize(buf, 0, len, ClusterInfo.class);

         } catch (IOException e1) {
          // An IOException is only printed here, and readBytes keeps whatever the last finished
          // read stored.
          e1.printStackTrace();
         }
     }
     else
     {
        try
        {
            if((clusterInfoBit.byteValue() & ClusterInfoBit.PREVIOUS) == ClusterInfoBit.PREVIOUS)
            {
               len = ClusterSerializationHelper.sizeOf(m_info.m_prev);
               buf = new byte[len];           

                     m_reader.seek(offset);
                     readBytes = m_reader.read(buf, 0, len);
                  m_info.m_prev = ClusterSerializationHelper.byteArrayToInt(buf, 0);
            }

                    if((clusterInfoBit.byteValue() & ClusterInfoBit.NEXT) == ClusterInfoBit.NEXT)
            {
               len = ClusterSerializationHelper.sizeOf(m_info.m_next);
               buf = new byte[len];

                     m_reader.seek(offset + ClusterInfoOffset.next);
                     readBytes = m_reader.read(buf, 0, len);
                  m_info.m_next = ClusterSerializationHelper.byteArrayToInt(buf, 0);
            }

            if((clusterInfoBit.byteValue() & ClusterInfoBit.STATUS) == ClusterInfoBit.STATUS)
            {               
               len = ClusterSerializationHelper.sizeOf(m_info.m_status);
               buf = new byte[len];

                     m_reader.seek(offset + ClusterInfoOffset.status);
                     readBytes = m_reader.read(buf, 0, len);
                  // Status is a single byte, so it is taken directly without conversion.
                  m_info.m_status = buf[0];
            }

            if((clusterInfoBit.byteValue() & ClusterInfoBit.DATASIZE) == ClusterInfoBit.DATASIZE)
            {
               len = ClusterSerializationHelper.sizeOf(m_info.m_dataSize);
               buf = new byte[len];

                     m_reader.seek(offset + ClusterInfoOffset.dataSize);
                     readBytes = m_reader.read(buf, 0, len);
                  m_info.m_dataSize = ClusterSerializationHelper.byteArrayToInt(buf, 0);
            }

        } catch (IOException ioe) {
         ioe.printStackTrace();        	
        }
      }

      // readBytes is still -1 when the mask matched no field, when no read finished before an
      // IOException, or when the last read hit end of file, since RandomAccessFile.read returns -1
      // there.
      if(readBytes == -1){
         throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#InvalidClusterInfoFlag", new Object[]{clusterInfoBit});
      }
   }

   public void writeInfo()
      throws ClusterException
   {
       writeInfo(new Byte(ClusterInfoBit.ALL));
   }
   
   /**
    * Stores header fields from m_info at this cluster's offset, using the same mask rules and
    * field offsets as readInfo.
    */
   public void writeInfo(Byte clusterInfoBit)
        throws ClusterException
   {
      if(m_writer == null){
         throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForWriting");
      }

      int offset = m_manager.getClusterOffset(m_index);

      byte[] buf = null;
      int seekPos = -1;

      if((clusterInfoBit.byteValue() & ClusterInfoBit.ALL) == ClusterInfoBit.ALL)
      {
         try {
                m_writer.seek(offset);
            seekPos = offset;                
            
            // The serializer is asked for the whole header, and that many bytes are written from
            // the start of its buffer.
            buf = ClusterSerializationHelper.rawSerialize(m_info, 0, ClusterSerializationHelper.sizeOf(ClusterInfo.class));        
            m_writer.write(buf, 0, ClusterSerializationHelper.sizeOf(m_info.getClass()));
         } catch (IOException e) {
            e.printStackTrace();
            throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForWriting");
         } 
     }
     else
     {
         try{
            if((clusterInfoBit.byteValue() & ClusterInfoBit.PREVIOUS) == ClusterInfoBit.PREVIOUS)
            {
                  m_writer.seek(offset);
                  seekPos = offset;
               buf = ClusterSerializationHelper.rawSerialize(m_info, 0, ClusterSerializationHelper.sizeOf(m_info.m_prev));
                  m_writer.write(buf, 0, ClusterSerializationHelper.sizeOf(m_info.m_prev));
            }

                    if((clusterInfoBit.byteValue() & ClusterInfoBit.NEXT) == ClusterInfoBit.NEXT)
            {
                  m_writer.seek(offset + ClusterInfoOffset.next);
                  // seekPos only records that some flag matched; the value itself is not used.
                  seekPos = offset;
               // For a single field, the bytes are taken from the serialized buffer at the field's
               // header offset, the same offset used for the file seek.
               buf = ClusterSerializationHelper.rawSerialize(m_info, ClusterInfoOffset.next, ClusterSerializationHelper.sizeOf(m_info.m_next));                  
                  m_writer.write(buf, ClusterInfoOffset.next, ClusterSerializationHelper.sizeOf(m_info.m_next));
            }

            if((clusterInfoBit.byteValue() & ClusterInfoBit.STATUS) == ClusterInfoBit.STATUS)                    
            {      
                  m_writer.seek(offset + ClusterInfoOffset.status);
                  seekPos = offset;
               buf = ClusterSerializationHelper.rawSerialize(m_info, ClusterInfoOffset.status, ClusterSerializationHelper.sizeOf(m_info.m_status));
                  m_writer.write(buf, ClusterInfoOffset.status, ClusterSerializationHelper.sizeOf(m_info.m_status));
            }

            if((clusterInfoBit.byteValue() & ClusterInfoBit.DATASIZE) == ClusterInfoBit.DATASIZE)
            {
                  m_writer.seek(offset + ClusterInfoOffset.dataSize);
                  seekPos = offset;
               buf = ClusterSerializationHelper.rawSerialize(m_info, ClusterInfoOffset.dataSize, ClusterSerializationHelper.sizeOf(m_info.m_dataSize));
                  m_writer.write(buf, ClusterInfoOffset.dataSize, ClusterSerializationHelper.sizeOf(m_info.m_dataSize));
            }

        } catch (IOException ioe) {
         ioe.printStackTrace();        	
         throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForWriting");
        }
      }

      // seekPos stays -1 only when no flag bit matched, because an IOException has already thrown
      // above.
      if(seekPos == -1){
         throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#InvalidClusterInfoFlag", new Object[]{clusterInfoBit});
      }
   }

   /**
    * Refreshes the header first, so the data size on disk limits the copy: asking for 100 bytes
    * when 40 are stored reads 40. Returns -1 with no reader or buffer, 0 after an IOException, and
    * otherwise RandomAccessFile.read's count.
    */
   public int read(byte[] buffer, int size)
        throws ClusterException
   {
      if(m_reader == null || buffer == null){
         return -1;
      }

      readInfo();

      try {

            // Data begins right after the header.
            m_reader.seek(m_manager.getClusterOffset(m_index) + getInfoSize());
         int readBytes = size <= m_info.m_dataSize ? size : m_info.m_dataSize;         
         return m_reader.read(buffer, 0, readBytes);

      } catch (IOException e) {
       e.printStackTrace();
      }

      return 0;
   }

   public void write(byte[] buffer, int size)
        throws ClusterException
   {
      if(m_writer == null){
         throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForWriting");
      }

      try {

            m_writer.seek(m_manager.getClusterOffset(m_index) + getInfoSize());
        // The stored size is capped at the manager's capacity; with a capacity of 50, a 70-byte
        // request records and writes 50 bytes.
        m_info.m_dataSize = size <= m_manager.getClusterDataSize() ? size : m_manager.getClusterDataSize();
            // writeInfo seeks back to the header and writes all of it, which leaves the file
            // pointer at the end of the header. The data below therefore lands right after the
            // header, which makes the seek above redundant; this call must stay before the data
            // write.
            writeInfo();
            m_writer.write(buffer, 0, m_info.m_dataSize);

        } catch (IOException e) {
            e.printStackTrace();  
            throw new ClusterException("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForWriting");
        }      
   }

   /**
    * Same for every cluster: the serialized size of ClusterInfo.
    */
   public int getInfoSize()
   {
      return ClusterSerializationHelper.sizeOf(ClusterInfo.class);
   }

   /**
    * Returns the in-memory value, which reflects the file only after readInfo or write.
    */
   public int getDataSize()
   {
      return m_info.m_dataSize;
   }

   public int getPrev()
   {
      return m_info.m_prev;
   }

   public void setPrev(int prev)
   {
      m_info.m_prev = prev;
   }

   public int getNext()
   {
      return m_info.m_next;
   }

   public void setNext(int next)
   {
      m_info.m_next = next;      
   }

   /**
    * The Byte is unboxed, so passing null throws NullPointerException.
    */
   public void setStatus(Byte status)
   {
      m_info.m_status = status;
   }

   public Byte getStatus()
   {      
      return new Byte(m_info.m_status);
   }

   public int getIndex()
   {
      return m_index;
   }

   public void setIndex(int index)
   {
      m_index = index;
   }

   public boolean isDeleted()
   {
      // Status is a bit set; the cluster counts as deleted when all DELETED bits are set, whatever
      // the other bits hold.
      if((m_info.m_status & ClusterStatus.DELETED) == ClusterStatus.DELETED){
         return true;
      }

      return false;
   }

   public boolean hasNext()
   {
      if(m_info.m_next != ClusterDefinitions.InvalidIndex){
         return true;
      }

      return false;
   }

   public boolean hasPrev()
   {
      if(m_info.m_prev != ClusterDefinitions.InvalidIndex){
         return true;
      }

      return false;
   }

   /**
    * Output is spread over several printLine calls, with null printed for a missing link.
    */
   public void debugDump()
   {
      Tracer.printLine("Cluster = " + m_index + "," + " Prev = ");
      if(m_info.m_prev == ClusterDefinitions.InvalidIndex){
         Tracer.printLine("null");
      }else{
         Tracer.printLine(m_info.m_prev + "");
      }
      Tracer.printLine(", Next = ");
      if(m_info.m_next == ClusterDefinitions.InvalidIndex){
         Tracer.printLine("null\n");
      }else{
         Tracer.printLine(m_info.m_next + "\n");
      }     
   }
}
