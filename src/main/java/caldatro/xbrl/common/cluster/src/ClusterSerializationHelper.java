/*
 * Converts cluster bookkeeping records and small values to and from fixed-size little-endian byte
 * arrays. sizeOf gives the number of bytes a type takes on disk. rawSerialize picks a writer by
 * class name, and each writer lays out int fields at fixed offsets. rawDeserialize reads the same
 * offsets back into a new object, so the two offset tables must stay in step. Every int field
 * passes through intToByteArray or byteArrayToInt.
 */
package caldatro.xbrl.common.cluster.src;

public class ClusterSerializationHelper
{
    /// <summary>
    /// Returns the size of the mamory needed for given class.
    /// </summary>
    /// <param name="type">The type of class for which is getting the size info.</param>
    /// <returns>Return the size required by the class.</returns>
    public static int sizeOf(Class type)
    {
    	// Primitives are sized by their Class constant and boxed java.lang types by exact name.
    	// Anything else is sized by a substring match on the class name, so a class whose name
    	// contains none of the three record names gets 0.
    	if (type.isPrimitive())
    	{
    		return size_prim(type);
    	}
    	else if (type.getName().startsWith("java.lang."))
    	{
    		return size_primObject(type);
    	}
    	else
    	{
        	int size = 0;
			// The sizes 16, 4 and 24 equal the last offset each record writer uses plus four
			// bytes; for example, the header's last int goes at offset 20, so 20 + 4 = 24.
			if (type.getName().indexOf("ClusterInfo") > -1)
			{
				size = 16;
			}
			else if (type.getName().indexOf("ClusterStreamInfo") > -1)
			{
				size = 4;
			}
			else if (type.getName().indexOf("ClusterFileHeader") > -1)
			{
				size = 24;
			}
			return size;
    	}
    }
 
    /**
     * These overloads size a value by its static type and ignore the value itself; a boolean
     * counts as one byte, as in size_prim.
     */
    public static int sizeOf(byte i)
    {
  	  return 1;
    }

    public static int sizeOf(boolean i)
    {
  	  return 1;
    }

    public static int sizeOf(char i)
    {
  	  return 2;
    }

    public static int sizeOf(short i)
    {
  	  return 2;
    }
    
    public static int sizeOf(int i)
    {
  	  return 4;
    }

    public static int sizeOf(float i)
    {
  	  return 4;
    }

    public static int sizeOf(long i)
    {
  	  return 8;
    }

    public static int sizeOf(double i)
    {
  	  return 8;
    }

    /**
     * A primitive class not listed here, which leaves only void, gets 0.
     */
    private static int size_prim(Class t)
    {
    	if (t == Boolean.TYPE)     {return 1;}
    	if (t == Byte.TYPE)        {return 1;}
    	if (t == Character.TYPE)   {return 2;}
    	if (t == Short.TYPE)       {return 2;}
    	if (t == Integer.TYPE)     {return 4;}
    	if (t == Long.TYPE)        {return 8;}
    	if (t == Float.TYPE)       {return 4;}
    	if (t == Double.TYPE)      {return 8;}
    	
    	return 0;
    }

    /**
     * Names are compared exactly, so java.lang classes other than the eight wrappers, such as
     * String, get 0.
     */
    private static int size_primObject(Class t)
    {
    	if (t.getName().equals("java.lang.Boolean"))     {return 1;}
    	if (t.getName().equals("java.lang.Byte"))        {return 1;}
    	if (t.getName().equals("java.lang.Character"))   {return 2;}
    	if (t.getName().equals("java.lang.Short"))       {return 2;}
    	if (t.getName().equals("java.lang.Integer"))     {return 4;}
    	if (t.getName().equals("java.lang.Float"))       {return 4;}
    	if (t.getName().equals("java.lang.Long"))        {return 8;}
    	if (t.getName().equals("java.lang.Double"))      {return 8;}
    	
    	return 0;
    }

    //Gets the bytes array and construct the object.
    public static Object rawDeserialize(byte[] buf, int offset, int length, Class type)
    {
    	
        // A buffer shorter than the type's raw size yields null rather than a partial object.
        int rawsize = sizeOf(type);
        if (rawsize > buf.length)
            return null;

        // Any primitive type is decoded as an int from offset in buf and returned as an
        // Integer.
        if (type.isPrimitive())
            return new Integer(byteArrayToInt(buf,offset));
        
        // Dispatch is on the fully qualified class name, the same strings rawSerialize uses; any
        // other non-primitive type falls through to null.
        if (type.getName().equals("caldatro.xbrl.common.cluster.src.ClusterInfo"))
        {
            return rawDeserializeClusterInfo(buf, offset);
        }
        else if(type.getName().equals("caldatro.xbrl.common.cluster.src.ClusterFileHeader"))
        {
            return rawDeserializeClusterFileHeader(buf, offset);
        }
        else if(type.getName().equals("caldatro.xbrl.common.cluster.src.ClusterStreamInfo"))
        {
            return rawDeserializeClusterStreamInfo(buf, offset);
        }
        
        return null;
    }

    private static Object rawDeserializeClusterStreamInfo(byte[] ser, int offset)
    {
        ClusterStreamInfo csi;
        csi = new ClusterStreamInfo();
        csi.m_streamSize = byteArrayToInt(ser,offset + 0);
        //size 4 bytes
        return csi;
    }

    private static Object rawDeserializeClusterInfo(byte[] ser, int offset)
    {
        ClusterInfo cf = new ClusterInfo();
        // Layout is prev at 0, next at 4, the status byte at 8, bytes 9 to 11 unused, and data
        // size at 12; rawSerializeClusterInfo writes the same offsets.
        cf.m_prev = byteArrayToInt(ser,offset + 0);
        cf.m_next = byteArrayToInt(ser,offset + 4);
        cf.m_status = ser[offset + 8];
        cf.m_dataSize = byteArrayToInt(ser, offset + 12);
        //size 16 bytes
        return cf;
    }

    private static Object rawDeserializeClusterFileHeader(byte[] ser, int offset)
    {
        ClusterFileHeader cfh = new ClusterFileHeader();
        // Six ints sit at offsets 0 to 20 in four-byte steps, mirroring
        // rawSerializeClusterFileHeader.
        cfh.m_clusterFormat = byteArrayToInt(ser,offset + 0);
        cfh.m_clusterSize = byteArrayToInt(ser,offset + 4);
        cfh.m_fileVersion = byteArrayToInt(ser, offset + 8);
        cfh.m_clusters = byteArrayToInt(ser, offset + 12);
        cfh.m_nextAvailableCluster = byteArrayToInt(ser, offset + 16);
        // The whole int at offset 20 is read back, matching how it is written.
        cfh.m_dictionaryVersion = byteArrayToInt(ser, offset + 20);
        //size 24 bytes
        return cfh;
    }

    //convert an object to an equivalent array of bytes.
    public static byte[] rawSerialize(Object obj, int offset, int count)
    {
        // Boxed Integer and Byte are tried first. If neither matches, the three record classes are
        // matched by exact name, and any other class gives null. The record writers ignore offset
        // and count and always fill a new array from index 0.
        byte[] buffer = rawSerializePrimitive(obj, offset, count);
        if (buffer == null)
        {
            if (obj.getClass().getName().equals("caldatro.xbrl.common.cluster.src.ClusterInfo"))
            {
                buffer = rawSerializeClusterInfo(obj, offset, count);
            }
            else if (obj.getClass().getName().equals("caldatro.xbrl.common.cluster.src.ClusterFileHeader"))
            {
                buffer = rawSerializeClusterFileHeader(obj, offset, count);
            }
            else if (obj.getClass().getName().equals("caldatro.xbrl.common.cluster.src.ClusterStreamInfo"))
            {
                buffer = rawSerializeClusterStreamInfo(obj, offset, count);
            }
        }
        return buffer;
    }

    public static byte[] rawSerialize(int obj, int offset, int count)
    {
    	// The array is always four bytes, so offset must be 0 for the write to fit; count is not
    	// used.
    	byte[] dword = new byte[4];
    	intToByteArray(obj, dword, offset);
        return dword;
    }
    
    private static byte[] rawSerializePrimitive(Object obj, int offset, int count)
    {
        if (obj.getClass().getName().equals("java.lang.Integer"))
        {
            int v = (int)(Integer)(obj);
            return rawSerialize(v, offset, count);
        }
        else if (obj.getClass().getName().equals("java.lang.Byte"))
        {
            // A Byte becomes a single-byte array with no length prefix.
            byte v = (byte)(Byte)(obj);
            return new byte[] { v };
        }
        else return null;
    }
    private static byte[] rawSerializeClusterStreamInfo(Object obj, int offset, int count)
    {
    	ClusterStreamInfo csi = (ClusterStreamInfo)obj;
        int rawsize = sizeOf(csi.getClass());
        // The array length comes from sizeOf on the record's class, so the fixed offsets below
        // must stay inside that count.
        byte[] rawdatas = new byte[rawsize];
        intToByteArray(csi.m_streamSize,rawdatas,0);
        return rawdatas;
    }

    private static byte[] rawSerializeClusterInfo(Object obj, int offset, int count)
    {
    	ClusterInfo cf = (ClusterInfo)obj;
        int rawsize = sizeOf(cf.getClass());
        byte[] rawdatas = new byte[rawsize];
        intToByteArray(cf.m_prev, rawdatas,0);
        intToByteArray(cf.m_next, rawdatas,4);
        // Status is stored as one raw byte; bytes 9 to 11 stay zero from the new array.
        rawdatas[8] = cf.m_status;
        intToByteArray(cf.m_dataSize, rawdatas,12);
        return rawdatas;
    }

    private static byte[] rawSerializeClusterFileHeader(Object obj, int offset, int count)
    {
        ClusterFileHeader cfh = (ClusterFileHeader)obj;
        int rawsize = sizeOf(cfh.getClass());
        byte[] rawdatas = new byte[rawsize];
        intToByteArray(cfh.m_clusterFormat,rawdatas,0);
        intToByteArray(cfh.m_clusterSize,rawdatas,4);
        intToByteArray(cfh.m_fileVersion, rawdatas,8);
        intToByteArray(cfh.m_clusters, rawdatas,12);
        intToByteArray(cfh.m_nextAvailableCluster, rawdatas,16);
        intToByteArray(cfh.m_dictionaryVersion, rawdatas,20);
        
        return rawdatas;
    }
    /**
     * Writes little-endian, with byte i holding bits 8*i to 8*i+7; for example, 0x01020304 at
     * offset 0 gives 04 03 02 01. Four bytes of room are needed from offset.
     */
    public static void intToByteArray(int number, byte[] dword, int offset)
    {
    	for (int i = 0; i < 4; i++)
		{
			dword[i + offset] = (byte)(number >> (8 * i));
		}
    }
    
    /**
     * Reads min(4, array length) bytes little-endian, adding 256 to negative bytes so each counts
     * as unsigned before shifting. For example, FF 00 00 00 gives 255, and FF FF FF FF sums to -1
     * once the top byte's shift wraps.
     */
    public static int byteArrayToInt(byte[] dword, int offset)
    {
    	int fromByte = 0;
		for (int i = 0; i < Math.min(4, dword.length); i++)
		{
			int n = (dword[i + offset] < 0 ? (int)dword[i + offset] + 256 : (int)dword[i + offset]) << (8 * i);
			fromByte += n;
		}
		return fromByte;
    }     
}
