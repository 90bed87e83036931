/*
 * Loads a dictionary file chosen by version number and exposes its bytes and length. load reads at
 * most DictionaryMaxSize bytes in one call and keeps them only when the count is above zero and
 * below that maximum.
 */
package caldatro.xbrl.common.cluster.src;

import java.io.File;
import java.io.FileInputStream;

import caldatro.xbrl.common.utility.src.CommonUtilities;

public class CompressionDictionary 
{
	
	    private byte[] m_data;
	    private int m_dataSize;

	    public CompressionDictionary() 
	    {
	        m_data = null;
	    }

        public CompressionDictionary(int version) 
        {
            
        }
	    
	    public byte[] getDictionary()
	    {
	    	return m_data;
	    }
	    
	    public int getDictionarySize()
	    {
	    	return m_dataSize;
	    }

	    public boolean load(String location, int version)
	    {
	    	// The file name is built from the version, and location is joined to it with a double
	    	// slash.
	    	String fileName = CommonUtilities.format("Xbrl{0}.dict", new String[] { version + "" });
	    	
	    	String fullPath = location + "//" + fileName;
	        
	        try {
	      	  FileInputStream dictFile = new FileInputStream(new File(fullPath));
	      	  byte[] buffer = new byte[ClusterDefinitions.DictionaryMaxSize];
	      	  int read = dictFile.read(buffer, 0, ClusterDefinitions.DictionaryMaxSize);
	      	  dictFile.close();

	      	  // An empty file, a read of -1, or a file that fills the whole maximum still returns
	      	  // true but keeps the previous data and size.
	      	  if(read > 0 && read < ClusterDefinitions.DictionaryMaxSize)
	      	  {
	      		  m_data = new byte[read];
	      		  for(int i = 0; i < m_data.length; i++)
	      		  {
	      			  m_data[i] = buffer[i];
	      		  }
	      		  m_dataSize = read;
	      	  
	      		  return true;
	      	  }
	      	  else
	      	  {
	      		  return true;
	      	  }
	      	  
	      	  
	        } catch (Exception ex) {
	      	  ex.printStackTrace();
	      	  return false;
	        }
	    }

	}
