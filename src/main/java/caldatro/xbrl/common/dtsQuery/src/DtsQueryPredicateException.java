package caldatro.xbrl.common.dtsQuery.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class DtsQueryPredicateException extends CoreException implements Serializable
{
    /**
     * Attribute of a DtsQueryPredicate is null.
     */
    public static final String c_attributeNull = "memo://caldatro.com/Xbrl/Common/DtsQueryPredicate#AttributeNull";

    /**
     * Attribute exceeds the maximum size.
     */
    public static final String c_attributeExceedsMaximumSize = "memo://caldatro.com/Xbrl/Common/DtsQueryPredicate#AttributeExceedsMaximumSize";

    /**
     * Constructor for the DtsQueryPredicateException class.
     *
     * @param  bundleKey   Locating the appropreate bundle of memos for the  
     *			  DtsQueryPredicateException.
     *	   
     */
    public DtsQueryPredicateException(String bundleKey)
    {
        super(bundleKey);
    }

    /**
     * Constructor for the DtsQueryPredicateException class.
     *
     * @param  bundleKey   Locating the appropreate bundle of memos for the  
     *			  DtsQueryPredicateException.
     * @param  particles. The particles are passed to parameterize the memo in 
     *			  the bundle.    
     */
    public DtsQueryPredicateException(String bundleKey, Object[] particles)
    {
        super(bundleKey, particles);
    }
}
