package caldatro.xbrl.common.selector.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Memo URIs identify the failure. Setters throw c_attributeNull for null input and
 * c_attributeExceedsMaximumSize for strings of 255 characters or more.
 */
public class SelectorException extends CoreException implements Serializable{
    
    public static final String c_attributeNull = "memo://caldatro.com/Xbrl/Common/Selector#AttributeNull"; 
    public static final String c_attributeExceedsMaximumSize = "memo://caldatro.com/Xbrl/Common/Selector#AttributeExceedsMaximumSize"; 



/**
 * Constructor for SelectorException.
 * @param memoUri the uri memo that identifies the particular exception
 */
public SelectorException(String memoUri) {
	super(memoUri);
}

    /**
     * Constructor for SelectorException.
     * @param memoUri the uri memo that identifies the particular exception
     * @param particles an array of particles that are to be inserted into the
     * message
     */
public SelectorException(String memoUri, java.lang.Object[] particles){
super(memoUri,particles);    
}

}
