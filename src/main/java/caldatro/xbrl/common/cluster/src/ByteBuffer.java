/*
 * A growable in-memory byte stream with a cursor, handled like a file. Writes extend the data and
 * grow the backing array in fixed steps, and reads copy from the cursor up to the end of the data.
 * Three sizes are tracked separately: allocated capacity, data length, and cursor. setLength, seek
 * and reset never place the cursor past the data length. One mark can be stored and returned to
 * with reset. growFile is the only place capacity increases, and shrinkToFit trims the array to
 * the data length.
 */
package caldatro.xbrl.common.cluster.src;

public class ByteBuffer
{

    //**
    //********************************************************************************
    //**   member data

    private int        m_growBytes;           // Minimum number of bytes to grow the buffer by.

    private int        m_position;            // Current position in the buffer in bytes from the start.

    private int        m_bufferSize;          // Current size of the allocated buffer in bytes,
                                              // even if not all of it is presently in use.
    
    private int        m_dataSize;            // Current size of data in the buffer in bytes.
    
    /**
     * Backing array. It is null until the first growth, and after growFile or shrinkToFit its
     * length equals m_bufferSize.
     */
    private byte[]     m_buffer;

    private int        m_markPos;             // used by the mark and reset interface

    //**
    // ********************************************************************************
    //**
    //**   constructor

    public ByteBuffer()
    {
        // With the default initial size of zero, no array exists until the first write or
        // setLength.
        int initialSize = ClusterDefinitions.BufferInitialSize;
        m_growBytes = ClusterDefinitions.BufferGrowSize;
        m_position = 0;
        m_bufferSize = 0;

        if (initialSize == 0) {
            m_bufferSize = 0;
            m_buffer = null;
        } else {
            this.setLength(initialSize);
        }

        // setLength above also set the data size to the initial capacity, so it is reset here and
        // the buffer starts empty with its capacity already allocated.
        m_dataSize = 0;
        // -1 means no mark, so reset fails until mark is called.
        m_markPos = -1;
    }

    /**
     * Same setup as the default constructor, with sizes chosen by the caller. growBytes must be
     * positive for growFile's loop to end.
     */
    public ByteBuffer(int initialSize, int growBytes)
    {
        m_growBytes = growBytes;
        m_position = 0;
        m_bufferSize = 0;

    if (initialSize == 0) {
        m_bufferSize = 0;
        m_buffer = null;
    } else {
        this.setLength(initialSize);
    }         
        m_dataSize = 0;
        m_markPos = -1;
    }

    /**
     * Truncates or extends the data length. Extending exposes whatever bytes the array already
     * holds. Truncating pulls the cursor back so that it stays within the data.
     */
    public void setLength(int newLen)
    {
    if (newLen > m_bufferSize){
        growFile(newLen);
    }

    if (newLen < m_position){
     m_position = newLen;
    }

    m_dataSize = newLen;
    }

    public int getAvail()
    {
    return (this.m_dataSize - this.m_position);
    }

    public int getSize()
    { 
    return m_dataSize;
    }
    
    public int tell()
    {
    return m_position;	
    }
    
    public boolean isEOS()
    {
    if (m_position >= m_dataSize){
    return true;
    }
    return false;
    }

    /**
     * Copies bytes from the cursor into buf starting at index 0 and advances the cursor. For
     * example, with 10 bytes of data, the cursor at 7 and count 5, three bytes are copied and 3 is
     * returned. buf must hold at least that many bytes.
     */
    public int read(byte[] buf, int count)
    {
        if (count == 0 || buf == null) {
        return 0;
    }

    // A cursor exactly at the data end passes this test and produces a zero-length read below.
    if (m_position > m_dataSize){
    return 0;
    }

    int read;

    if ((m_position + count) > m_dataSize){
    read = (m_dataSize - m_position);
    }else{
    read = count;
    }

    int sourcePos = m_position;
    for(int targetPos = 0;targetPos < read;targetPos++){
    buf[targetPos] = m_buffer[sourcePos];
    sourcePos++;
    }

    m_position += read;

    return read;
    }

    /**
     * Overwrites from the cursor and then advances it. Data size only grows, so writing inside
     * existing data keeps its length. buf must hold at least count bytes.
     */
    public void write(byte[] buf, int count)
    {
    if (count == 0){
    return;
    }

    // Capacity is grown before copying, so the loop below never indexes past the array.
    if ((m_position + count) > m_bufferSize){
    growFile(m_position + count);
    }

    int targetPos = m_position;
    for(int sourcePos = 0;sourcePos < count;sourcePos++){
    m_buffer[targetPos] = buf[sourcePos];
    targetPos++;
    }

    m_position += count;

    if (m_position > m_dataSize){
    m_dataSize = m_position;
    }
    }

    /*  Actually mark a position. */
    public void mark()
    {
    m_markPos = m_position;
    }

    /*  Goto a previously marked position. */
    public boolean reset()
    {
    if (this.isValidPos(m_markPos)){
    m_position = m_markPos;
    return true;
    }

    return false;
    }
    
    /* Seek to a byte position relative to the start of the buffer */
    public int seek(int offset)
    {
    SeekOrigin so = new SeekOrigin();
    so.setPosition(SeekOrigin.Begin);
    return this.seek(offset, so);
    }

    /*  Actually seek to the given position offset. */
    public int seek(int offset, SeekOrigin from)
    {
    // Stays -1 when from matches none of the three origins, and isValidPos then rejects it.
    int newPos = -1;

    if (from.equals(SeekOrigin.Begin)) {
    newPos = offset;
    } 
    else if (from.equals(SeekOrigin.Current)) {
    newPos = (m_position + offset);
    } 
    else if (from.equals(SeekOrigin.End)) {
    // From the end the offset counts backwards: offset 3 on 10 bytes lands at 7, while offset 0
    // gives 10, which the check below rejects.
    newPos = (m_dataSize - offset);
    }

        // Only positions 0 to data size minus one are accepted. On failure, -1 is returned and the
        // cursor stays where it was, so an empty buffer rejects every seek.
        if (this.isValidPos(newPos)) {
     m_position = newPos;
        } 
    else {
         newPos = -1;
    }

    return newPos;
    }

    public void close()
    {
    m_growBytes = 0;
    m_position = 0;
    m_bufferSize = 0;
    m_dataSize = 0;
    m_buffer = null;
    }
    
    byte[] alloc(int bytes)
    {
    return new byte[bytes];
    }

    /**
     * Copies the whole old array into the new one, so bytes must be at least mem.length; growFile
     * only calls this with a larger size.
     */
    byte[] realloc(byte[] mem, int bytes)
    {
    byte[] newMem = this.alloc(bytes);
    return memcpy(newMem, mem, mem.length);
    }

    /**
     * Returns null without copying when either array is null; otherwise copies exactly the given
     * number of bytes from index 0.
     */
    byte[] memcpy(byte[] memTarget, byte[] memSource, int bytes)
    {
    if (memTarget != null && memSource != null){
    for(int i = 0;i<bytes; i++){
    memTarget[i] = memSource[i];
    }
    return memTarget;
    }

    return null;
    }

    public void free(byte[] mem)
    {
    if (mem != null) {
     mem = null;
    }
    }

    /**
     * Grows capacity in whole steps of m_growBytes until it reaches newLen. Starting from 0 with
     * steps of 512, a request for 700 gives 1024. Existing content is kept, and the data size and
     * cursor are left unchanged.
     */
    public void growFile(int newLen)
        {
            if(newLen <= this.m_bufferSize){
            return;
            }
            
            int newBufferSize = m_bufferSize;
            while(newBufferSize < newLen){
            newBufferSize += this.m_growBytes;
            }

            byte[] newBuffer = null;
            if(m_buffer == null){
            newBuffer = this.alloc(newBufferSize);
            }else{
            newBuffer = this.realloc(m_buffer, newBufferSize);
        }

        m_buffer = newBuffer;
        m_bufferSize = newBufferSize;
    }

    public boolean isValidPos(int pos)
    {
    if (pos >= 0 && pos < m_dataSize){
     return true;
    }

    return false;
    }
    
    /**
     * Returns the internal array itself. Its length may exceed getSize, only the first getSize
     * bytes are data, and a later growth replaces the array.
     */
    public byte[] getBuffer()
    {
    return m_buffer;
    }
    
    /**
     * Copies only the data bytes, so the next write past the end triggers growth again.
     */
    public void shrinkToFit()
    {
    byte[] memTarget = new byte[m_dataSize];
    m_buffer = memcpy(memTarget, m_buffer, m_dataSize);
    m_bufferSize = m_dataSize;
    }
}
