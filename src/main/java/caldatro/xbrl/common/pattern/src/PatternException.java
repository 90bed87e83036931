/*
 * Pattern-layer exception. It carries a URI naming the error, optionally with parameters, and
 * hands both to CoreException.
 */
package caldatro.xbrl.common.pattern.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class PatternException extends CoreException implements Serializable {

    /**
     * Thrown by the AbstractPattern and AbstractPatternSet setters when a string reaches 255
     * characters.
     */
    public final static String c_attributeExceedsMaximumSize =  "memo://caldatro.com/Xbrl/Common/Pattern#AttributeExceedsMaximumSize";    
    /**
     * Thrown by those same setters when given null.
     */
    public final static String c_attributeNull = "memo://caldatro.com/Xbrl/Common/Pattern#AttributeNull";    
    public final static String c_fileUriNull = "memo://caldatro.com/Xbrl/Common/Pattern#FileUriNull";
    public final static String c_fileUriExceedsMaximumSize = "memo://caldatro.com/Xbrl/Common/Action/#FileUriExceedsMaximumSize";
    public final static String c_fileUriNotFound =  "memo://caldatro.com/Xbrl/Common/Pattern/#FileUriNotFound";
    /**
     * Unlike the other constants, this is an instance field, so reading it needs a
     * PatternException object.
     */
    public final String c_xmlException = "memo://caldatro.com/Xbrl/Common/Pattern/#XmlException";
    
    public PatternException(String memoUri) {
        super(memoUri);
    }
    
    public PatternException(String memoUri, Object[] parameters) {
        super(memoUri, parameters);
    }

}
