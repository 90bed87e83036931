package caldatro.xbrl.common.queryPart.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Exception in query part.	*/
public class QueryPartException extends
        CoreException implements Serializable
{
    /** The reference to memo that the value of this attribute is null. */
    public static final String c_attributeNull =
            "memo://caldatro.com/Xbrl/Common/QueryPart#AttributeNull";
    /** The reference to memo that the value of this attribute is exceeding maximum size. */
    public static final String c_attributeExceedsMaximumSize =
            "memo://caldatro.com/Xbrl/Common/QueryPart#AttributeExceedsMaximumSize";

    /**
     * Initializes a new instance of the <c>QueryPartException</c> class.
     * @param memoUri The URI of the memo.
     */
    public QueryPartException(String memoUri)
    {
        // memoUri selects the message, for example c_attributeNull or
        // c_attributeExceedsMaximumSize as thrown by AbstractQueryPart.
        super(memoUri);
    }

    /**
     * Initializes a new instance of the <c>QueryPartException</c> class.
     * @param memoUri The URI of the memo.
     * @param particles Array of Objects to be include in the memo. (Optional)
     */
    public QueryPartException(String memoUri, Object[] particles)
    {
        // particles are optional values included in the memo named by memoUri.
        super(memoUri, particles);
    }
}
