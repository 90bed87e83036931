/*
 * Stores streams in one RandomAccessFile split into fixed-size clusters placed after a file
 * header, each cluster holding serialized ClusterInfo and then a data area. A stream is a chain of
 * clusters linked by prev and next indices, and its head has prev equal to InvalidIndex. Deleted
 * clusters form a free list linked through prev, with its head in the header's
 * m_nextAvailableCluster; getAvailableCluster takes from that list or appends a cluster. An
 * openFileStream overload or createFileStream must succeed before clusters are used, and
 * setDictionaryDir must be called before opening if a dictionary is to load.
 */
package caldatro.xbrl.common.cluster.src;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import caldatro.xbrl.common.utility.src.Tracer;

/* 
 * Manages a file of fixed-size clusters. When a file is opened only its
 * header is parsed, not the individual clusters.
 */



public class ClusterManager implements IClusterManager {
	
	/**
	 * The in-memory copy of the file header. readHeader replaces it, and writeHeader writes it
	 * back each time the cluster count or the free-list head changes.
	 */
	private ClusterFileHeader m_header = new ClusterFileHeader();
	
	/**
	 * The number of payload bytes per cluster: the cluster size minus the serialized ClusterInfo
	 * size. It is recomputed after readHeader, because the file's own cluster size overrides the
	 * one the caller passed.
	 */
	private int m_clusterDataSize;
	
	private Byte m_mode;
	/**
	 * In read/write mode m_writer and m_reader refer to the same RandomAccessFile. In read-only
	 * mode m_writer stays null, and in write-only mode m_reader stays null.
	 */
	private RandomAccessFile m_writer;
	private RandomAccessFile m_reader;
	private String m_filePath;
	/**
	 * Must be set before openFileStream for a dictionary to be loaded.
	 */
	private String m_dictDir;
	
	private CompressionDictionary m_dictionary;
	
	private IClusterStreamFactory m_factory;
	
	
	/**
	 * These defaults mean zero clusters and an empty free list. writeHeader writes them when a new
	 * file is created.
	 */
	public ClusterManager (IClusterStreamFactory factory){
		m_factory = factory;
		
		// The format value canOpen checks to recognise a cluster file.
		m_header.m_clusterFormat = ClusterDefinitions.ClusterFormatSignature;
		
		m_header.m_nextAvailableCluster = ClusterDefinitions.InvalidIndex;
		m_header.m_clusters = 0;
		
		m_header.m_dictionaryVersion = 0;
		m_header.m_fileVersion = 0;
	}
	
	protected void finalize() {
		close();
	}
	
	/**
	 * Reads from the reader's current position, so callers seek to 0 first. On an IOException the
	 * trace is printed and m_header is left unchanged.
	 */
	public void readHeader() throws ClusterException{
		if (m_reader == null ) {
			throw new ClusterException(ClusterException.c_errorAccessingFileForReading);
		}
		
		int clusterFileHeaderLen = ClusterSerializationHelper.sizeOf(ClusterFileHeader.class);
		
		byte[] buf = new byte[clusterFileHeaderLen];
		try{
			m_reader.read(buf, 0, clusterFileHeaderLen);
		} catch(IOException ioe) {
			ioe.printStackTrace();
			return;
		}

		// This replaces every header field, including the cluster size that openFileStream stored.
		m_header = (ClusterFileHeader)(ClusterSerializationHelper.rawDeserialize(buf, 0, clusterFileHeaderLen, ClusterFileHeader.class));		
				
	}
	
	/**
	 * Seeks to 0 before writing, so afterwards the writer's position is just past the header. An
	 * IOException is printed and swallowed.
	 */
	public void writeHeader() throws ClusterException{
		if (m_writer == null ) {
			throw new ClusterException(ClusterException.c_errorAccessingFileForWriting);
		}
		
		try{
			m_writer.seek(0);
			
			int clusterFileHeaderLen = ClusterSerializationHelper.sizeOf(ClusterFileHeader.class);
			byte[] buf = new byte[clusterFileHeaderLen];
		
			buf = ClusterSerializationHelper.rawSerialize(m_header, 0, clusterFileHeaderLen);
			m_writer.write(buf);
		} catch(IOException ioe) {
			ioe.printStackTrace();
			return;
		}
		
	}
	/*
	 * Before creating a stream, we must make sure that the stream's file is opened in 
	 * this factory. Call ClusterManager.openFileStream
	 */
	public IClusterStream createStream() throws ClusterException {
		// Returns null when the new stream cannot be opened in Write mode.
		IClusterStream stream = m_factory.createClusterStream(this);
		if (!stream.open(new Byte(StreamMode.Write))) {
			stream = null;
		}
		return stream; 
	}
	
	public boolean canOpen(String filePath) throws ClusterException{
		if ((new File(filePath)).exists() == false){
			return false;
		}
		
		boolean isClusterFile = false;
		boolean success = false;
		
		try{
			// The finally block closes the file even on the early return. m_header keeps what
			// readHeader parsed, and the check below uses it.
			success = openFileStream(filePath, new Byte(StreamMode.Read), ClusterDefinitions.ClusterSize);
			if (!success) {
				return false;
			}
		} catch (ClusterException ex){
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close();
		}
		
		if (m_header.m_clusterFormat == ClusterDefinitions.ClusterFormatSignature) {
			isClusterFile = true;
		} else {
			isClusterFile = false;
		}
		
		return isClusterFile;
	}
	

	/* default mode 12: read/write, creating the file if it does not exist */
	public boolean openFileStream(String filePath) throws ClusterException {
		return openFileStream(filePath, new Byte(StreamMode.ReadWrite), ClusterDefinitions.ClusterSize);
	}
	
	
	public boolean openFileStream(String filePath, int clusterSize) throws ClusterException {
		return openFileStream(filePath, new Byte(StreamMode.ReadWrite), clusterSize);
	}
	
	/*
	 * Mode bit 4 without bit 8 opens an existing file read-only; bits 4 and 8
	 * open an existing file (or create a missing one) for writing; bit 8
	 * without bit 4 opens the file write-only.
	 */
	public boolean openFileStream(String filePath, Byte mode, int clusterSize)
			throws ClusterException {
		// Returns before any field is changed.
		if (filePath == null || filePath.length() == 0) {
			return false;
		}
		
		m_filePath = filePath;
		m_mode= mode;
		
		// For a new file this cluster size is the one written to the header. For an existing file
		// readHeader overwrites it.
		m_header.m_clusterSize = clusterSize;
		int clusterInfoLen = ClusterSerializationHelper.sizeOf(ClusterInfo.class);
		m_clusterDataSize = m_header.m_clusterSize - clusterInfoLen;
		
		File fileStream = null;
		// open the existing file read-only
		if ((mode & StreamMode.Read) == StreamMode.Read
				&& (mode & StreamMode.Write) != StreamMode.Write) {
			try {
				fileStream = new java.io.File(filePath);
				m_reader = new RandomAccessFile(fileStream, "r");

				m_reader.seek(0);
				readHeader();
				m_clusterDataSize = m_header.m_clusterSize - clusterInfoLen;

				// A stored count of zero is replaced by one derived from the file length, with
				// integer division. For example, with a cluster size of 4096 and a length of
				// header size plus 8200, the count is 8200 / 4096 = 2.
				if (m_header.m_clusters == 0) {
					// get file size
					int size = (int)fileStream.length() -  ClusterSerializationHelper.sizeOf(ClusterFileHeader.class);
					m_header.m_clusters = size / m_header.m_clusterSize;
				}					
				
			} catch (Exception ex) {
				// Only failures whose message contains "access" become a ClusterException; any
				// other failure returns false.
				if (ex.getMessage().indexOf("access")!= -1 ) {
					throw new ClusterException(ClusterException.c_errorAccessingFileForReading,new Object[]{filePath});
				}
				return false;
			}

		} else if ((mode & StreamMode.Read) == StreamMode.Read
				&& (mode & StreamMode.Write) == StreamMode.Write) {
			try {
				boolean exists = new File(filePath).exists();
				if (exists ) {
					fileStream = new java.io.File(filePath);
					// A writable file is opened "rw" and shared as reader and writer, under a
					// shared lock over its current length. Otherwise it falls back to read-only
					// with no writer, so writing calls will throw.
					if (fileStream.canWrite())
					{
						m_reader = new RandomAccessFile(fileStream, "rw");

						m_writer = m_reader;
						m_writer.getChannel().lock(0, fileStream.length(), true);
					} else 
					{
						fileStream = new java.io.File(filePath);
						m_reader = new RandomAccessFile(fileStream, "r");
					}
					m_reader.seek(0);
					readHeader();
					m_clusterDataSize = m_header.m_clusterSize - clusterInfoLen;
					
					if (m_header.m_clusters == 0) {
						// get file size
						int size = (int)fileStream.length()
								-  ClusterSerializationHelper.sizeOf(ClusterFileHeader.class);
						m_header.m_clusters = size / m_header.m_clusterSize;
					}
				} else {
					// A missing file is created and gets a header built from the constructor
					// defaults and the caller's cluster size.
					fileStream = new java.io.File(filePath);
					fileStream.createNewFile();
					m_writer = new RandomAccessFile(fileStream, "rw");
					m_reader = m_writer;
					m_writer.getChannel().lock(0, fileStream.length(), true);
					
					writeHeader();
				}

			} catch (Exception ex) {
				close();
				return false;
			}
		} else if ((mode & StreamMode.Write) == StreamMode.Write
				&& (mode & StreamMode.Read) != StreamMode.Read) {
			try {
				fileStream = new java.io.File(filePath);
				
				m_writer = new RandomAccessFile(fileStream, "rw");
				m_writer.getChannel().lock(0, fileStream.length(), true);
				writeHeader();

			} catch (Exception ex) {
				close();
				return false;
			}
		} else {
			// A mode with neither the Read nor the Write bit is rejected.
			return false;
		}
		
		
		// A dictionary loads only when the header names a nonzero version and a directory was set.
		// If the load fails, the exception carries the directory and the version.
		if (m_header.m_dictionaryVersion != 0 
				&& m_dictDir != null) {
			m_dictionary = new CompressionDictionary();
			String arrInputArgs[] = {
					m_dictDir,
					new StringBuilder().append(m_header.m_dictionaryVersion).toString()
			};
			
			if (m_dictionary.load(m_dictDir,m_header.m_dictionaryVersion) == false){
				throw new ClusterException(ClusterException.c_requiredCompressionDictionaryNotFound, arrInputArgs);
			}
		}
		
		return true;
	}
	
	public Byte getMode (){
		return m_mode;
	}
	
	public void close(){
		try {
			if (m_reader != null) {
				m_reader.close();
			}

			if (m_writer != null) {
				m_writer.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean createFileStream(String filePath, int clusterSize) throws ClusterException {
		return openFileStream(filePath, new Byte(StreamMode.Write), clusterSize);
	}

	public IClusterStream getStream(int streamId) {
		return getStream(streamId, new Byte(StreamMode.ReadWrite));
	}

	/*
	 * Opens the stream whose first cluster has the given index; returns null
	 * if that cluster does not exist or is not the head of a chain.
	 */
	public IClusterStream getStream(int streamId, Byte mode) {
		IClusterStream stream = null;
		if (streamId == ClusterDefinitions.InvalidIndex) {
			return stream;
		}
		
		ICluster cluster ;
		
		try {
			cluster = getCluster(streamId);
			// This rejects an out-of-range index and any cluster that is not a chain head.
			if (cluster == null || cluster.getPrev() != ClusterDefinitions.InvalidIndex) {
				cluster  = null;
				
				return null;
			}
			
			cluster.readInfo();
			stream = m_factory.createClusterStream(this, cluster);
			cluster = null;
			if (stream != null) {
				// The result of open is not checked; any exception makes this method return null.
				stream.open(mode);
			}
		} catch (Exception ex) {
			stream = null;
		}

		return stream;
	}
	
	
	/**
	 * Each next cluster is fetched before the current one is deleted, because deleteCluster resets
	 * next to InvalidIndex. An out-of-range id gives a null cluster, so nothing is deleted.
	 */
	public void deleteStream(int streamId) throws ClusterException {
		ICluster cluster = getCluster(streamId);
		ICluster prevCluster = null;
		
		while (cluster!= null){
			prevCluster = cluster;
			cluster = getNextLinkedCluster(cluster);
			
			// delete all cluster in cluster chain
			deleteCluster(prevCluster);
		}
	}

	public RandomAccessFile getReader(){
		return m_reader;
	}
	public RandomAccessFile getWriter(){
		return m_writer;
	}
	
	/**
	 * Copies every cluster chain that is not deleted into a new file
	 * named after this file with ".tmp" appended.
	 */
	public void purge() throws ClusterException
	{
		String filePath = m_filePath + ".tmp";
		ClusterManager manager = null;
		
		byte[] buf = new byte[this.m_clusterDataSize];
		
		// The temporary manager opens in ReadWrite mode. If the .tmp file already exists, its
		// clusters are kept, and new clusters come from its free list or are appended.
		manager = new ClusterManager(m_factory);
		manager.openFileStream(filePath, m_header.m_clusterSize);
		// Clusters are visited by index; deleted ones and chain members after the head are skipped.
		for (int i=0; i<m_header.m_clusters; i++) {
			ICluster cluster = getCluster(i);
			if (cluster.isDeleted() || cluster.getPrev() != ClusterDefinitions.InvalidIndex){
				continue;
			}
			
			ICluster newCluster = manager.getAvailableCluster();
			
			cluster.read(buf, m_clusterDataSize);
			newCluster.write(buf, m_clusterDataSize);
			
			while (cluster.hasNext()){
				cluster = getNextLinkedCluster(cluster);
				// The same status that deleteCluster sets.
				cluster.setStatus(new Byte(ClusterStatus.DELETED));
				// Each copied member is linked after the previous copy, so the new chain keeps the
				// source order.
				newCluster = manager.createNextLinkedCluster(newCluster);
				
				cluster.read(buf, m_clusterDataSize);
				newCluster.write(buf, m_clusterDataSize);
			}
			
			newCluster = null;
		}
		// Only the temporary manager is closed; this manager's file stays open.
		manager.close();
	}
	
	public void debugDump() throws  ClusterException{
		ICluster cluster = null;
		Tracer.printLine("SIZE = ".concat(Integer.toString(m_header.m_clusters)));

		for (int i=0; i<m_header.m_clusters; i++) {
			cluster = getCluster(i);
			cluster.debugDump();
			
			cluster = null;
		}	
	}
	
	/**
	 * Returns null for InvalidIndex or for an index at or beyond the cluster count. Each call
	 * builds a new Cluster object that reads its info from the file.
	 */
	public ICluster getCluster(int index) throws ClusterException{
		ICluster cluster = null;
		if (index != ClusterDefinitions.InvalidIndex && index < m_header.m_clusters) {
			cluster = new Cluster(this, index);
			cluster.readInfo();
		}
		
		return cluster;
	}

	/*
	 * Appends an empty cluster at the end of the file; requires the writer.
	 */
	public ICluster addCluster() throws ClusterException {
		if (m_writer == null ) {
			throw new ClusterException(ClusterException.c_errorAccessingFileForWriting);
		}

		// The new cluster's index equals the current count, which places it just after the last
		// cluster.
		ICluster cluster = new Cluster(this, m_header.m_clusters);
		
		cluster.writeInfo();
		
		byte[] buf = new byte[m_clusterDataSize];
		try{
			// The zeroed data area is written at the writer's current position. An IOException is
			// printed, and the count still grows.
			m_writer.write(buf);

		} catch(IOException ioe2) {
			ioe2.printStackTrace();
		}
		
		// The count is raised and saved so that getCluster will accept the new index.
		m_header.m_clusters++;		
		writeHeader();
		return cluster;
	}
	
	public ICluster getStartLinkedCluster(ICluster cluster)
	{
		return null;
	}
	
	public ICluster getEndLinkedCluster(ICluster cluster)
	{
		return null;
	}
	
	/**
	 * Returns null for null input or at the end of a chain.
	 */
	public ICluster getNextLinkedCluster(ICluster cluster) throws ClusterException
	{
		if (cluster == null) {
			return null;
		}
		
		if (cluster.getNext() == ClusterDefinitions.InvalidIndex) {
			return null;
		}
		
		return getCluster( cluster.getNext());
	}
	
	public ICluster getPrevLinkedCluster(ICluster cluster) throws ClusterException
	{
		if (cluster == null) {
			return null;
		}
		
		if (cluster.getPrev() == ClusterDefinitions.InvalidIndex) { 
			return null;
			
		}
		
		return getCluster( cluster.getPrev());
	}
	
	
	/**
	 * Example: if the free list is 7 then 3 (cluster 7's prev is 3), cluster 7 is returned with
	 * both links cleared, and the header's head becomes 3.
	 */
	public ICluster getAvailableCluster() throws ClusterException
	{
		ICluster cluster = null;
		
		if (m_header.m_nextAvailableCluster == ClusterDefinitions.InvalidIndex){
			cluster = addCluster();
		} else {
			/* pop the head of the free list; free clusters are chained
			 * through their prev index
			 */
			cluster = getCluster(m_header.m_nextAvailableCluster);
			
			int nextAvailable = cluster.getPrev();
			cluster.setNext(ClusterDefinitions.InvalidIndex);
			cluster.setPrev(ClusterDefinitions.InvalidIndex);
			
			cluster.writeInfo(new Byte(ClusterInfoBit.PREVIOUS));
			
			setNextAvailable(nextAvailable);
		}
		
		return cluster;
	}
	

	/**
	 * Takes a free or appended cluster, links it in both directions in memory, and saves cluster's
	 * links.
	 */
	public ICluster createNextLinkedCluster(ICluster cluster) throws ClusterException
	{
		ICluster newCluster = getAvailableCluster();
		cluster.setNext(newCluster.getIndex());
		newCluster.setPrev(cluster.getIndex());

		cluster.writeInfo(new Byte((byte)(ClusterInfoBit.PREVIOUS | ClusterInfoBit.NEXT)));
		return newCluster;
	}
	
	/**
	 * Detaches and frees only the cluster directly after this one.
	 */
	public void removeNextLinkedCluster(ICluster cluster) throws ClusterException
	{
		int next = cluster.getNext();
		cluster.setNext(ClusterDefinitions.InvalidIndex);
		cluster.writeInfo(new Byte(ClusterInfoBit.NEXT));
		
		ICluster cluster1 = getCluster(next);
		deleteCluster(cluster1);
		cluster1 = null;
	}
	
	
	/*
	 * Marks the cluster deleted and pushes it onto the free list.
	 */
	public void deleteCluster(ICluster cluster) throws ClusterException {
		cluster.setPrev(m_header.m_nextAvailableCluster);
		cluster.setNext(ClusterDefinitions.InvalidIndex);
		cluster.setStatus(new Byte(ClusterStatus.DELETED));
		cluster.writeInfo();
		
		setNextAvailable(cluster.getIndex());
	}
	
	
	/**
	 * The header is rewritten at once, so the file always records the current free-list head.
	 */
	public void setNextAvailable(int index) throws ClusterException{
		m_header.m_nextAvailableCluster = index;
		writeHeader();
	}
	

	
	public int getClusterDataSize(){
		return m_clusterDataSize;
	}

	/**
	 * Example: index 2 with a cluster size of 4096 gives FileHeaderSize + 8192.
	 */
	public int getClusterOffset(int index) {
		return ClusterDefinitions.FileHeaderSize + index * m_header.m_clusterSize;
	}
	
	
	public int getClusterCount(){
		return m_header.m_clusters;
	}

	public int getDictionaryVersion(){
		return m_header.m_dictionaryVersion;
	}
	
	/*
	 * Directory holding the compression dictionaries
	 */
	public String getDictionaryDir(){
		return m_dictDir;
	}
	
	/*
	 * Sets the directory holding the compression dictionaries
	 */
	public void setDictionaryDir(String dir){
		m_dictDir = dir;
	}
	

	public byte[] getDictionary(){
		
		if (m_dictionary != null) {
			return m_dictionary.getDictionary();
		} else {
			return null;
		}
	}
	
	/**
	 * Returns -1 when no dictionary has been loaded.
	 */
	public int getDictionarySize(){
		
		if (m_dictionary != null) {
			return m_dictionary.getDictionarySize();
		} else {
			return -1;
		}
		
	}
}
