package caldatro.xbrl.validation.compiler.src;

import java.io.Serializable;

import caldatro.xbrl.common.compiler.src.AbstractTokenizerData;
import caldatro.xbrl.common.compiler.src.TokenType;
import caldatro.xbrl.common.compiler.src.TokenizerException;

/**
 * Represents a piece of text fed to or read from a tokenizer.
 *
 * <p>It uses raw data that is simply a character buffer. The only thing
 * important about the data is the size and how far it has been processed.
 * </p>
 */
public class QSValidationTokenizerData
    extends AbstractTokenizerData
    implements Serializable
{
    protected String m_data;
    protected int m_lockCount;

    /**
     * Creates an empty data object.
     *
     * @see AbstractTokenizerData#AbstractTokenizerData()
     */
    public QSValidationTokenizerData()
    {
        // Initialize raw data. Set to empty string by default
        m_data = "";

        // Increment lock count of this object
        incrementLock();
    }

    /**
     * Creates a data object and fills it with a string.
     *
     * @param data String to fill the data object with
     */
    public QSValidationTokenizerData(String data)
    {
        // A null string throws NullPointerException. The size is taken from the string, and the
        // token type starts as Unknown until the tokenizer sets it.
        m_size = data.length();
        m_data = data;
        m_type = TokenType.Unknown;

        // Increment lock count of this object
        incrementLock();
    }

    /**
     * Creates a data object and fills it with a string and an ID.
     *
     * @param ID Identifier for this data object
     * @param data String to fill the data object with
     *
     * @see AbstractTokenizerData#AbstractTokenizerData(String)
     */
    public QSValidationTokenizerData(String ID, String data)
    {
        // Call superclass constructor to set the ID of this data
        super(ID);

        m_size = data.length();
        m_data = data;
        m_type = TokenType.Unknown;

        // Increment lock count of this object
        incrementLock();
    }

    /**
     * Called by the garbage collector before this object is reclaimed.
     */
    protected void finalize()
    {
        // Decrement lock count of this object
        decrementLock();
    }

    /**
     * Retrieves an item from the raw data.
     *
     * @param index Offset from 0 to acquire the item from
     *
     * @return character value or '\0' if the offset is negative or exceeds the
     *         raw data size
     */
    public char getItem(int index)
    {
        // Out-of-range indexes, negative ones included, return '\0' instead of throwing.
        char c = '\0';

        if ((index >= 0) && (index < m_data.length())) {
            c = m_data.charAt(index);
        }

        return c;
    }

    /**
     * Returns whether the item specified by <code>CurrentPosition</code> is the
     * last item in the sequence.
     *
     * @return True if the current item is the last. false otherwise
     */
    public boolean isLast()
    {
        // True only when the current position is size - 1. With empty data the position would have
        // to be -1.
        if (getCurrentPosition() == (getSize() - 1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the raw data of this object.
     *
     * @see ITokenizerData#get()
     */
    public String get()
        throws TokenizerException
    {
        setCurrentPosition(this.getCurrentPosition());

        return m_data;
    }

    /**
     * Moves the data pointer over one item and then gets the new item.
     *
     * @see ITokenizerData#getNext()
     */
    public String getNext()
        throws TokenizerException
    {
        // Advances the position by one, but still returns the whole raw string through get().
        setCurrentPosition(this.getCurrentPosition() + 1);

        return get();
    }

    /**
     * Returns a string subset
     *
     * @param start Starting position from which to return data
     * @param size  Size of the string to be contained returned
     *
     * @return Substring specified
     *
     * @see ITokenizerData#getData(int, int)
     */
    public String getData(int start, int size)
    {
        // Unlike getItem(), out-of-range arguments throw StringIndexOutOfBoundsException.
        return m_data.substring(start, start + size);
    }

    public boolean initialize()
    {
        return true;
    }

    /////////////////////////////////////////////////////////////////////
    // Lock count associated with this class.
    /////////////////////////////////////////////////////////////////////

    /**
     * Increments data lock count.
     */
    public synchronized void incrementLock()
    {
        // synchronized so increments and decrements cannot interleave on m_lockCount. Each
        // constructor raises it to 1, and finalize() lowers it again.
        ++m_lockCount;
    }

    /**
     * Decrements data lock count.
     */
    public synchronized void decrementLock()
    {
        --m_lockCount;
    }
}
