/*
 * Exception for action settings and selector access. It carries a memo URI and optional particles,
 * which are handed to CoreException unchanged.
 */
package caldatro.xbrl.common.action.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class ActionException extends CoreException implements Serializable
{
        //** Memo Uri's
        
            public static final String c_attributeNull                  = "memo://caldatro.com/Xbrl/Common/Action#AttributeNull";
            public static final String c_attributeExceedsMaximumSize    = "memo://caldatro.com/Xbrl/Common/Action#AttributeExceedsMaximumSize";

    public ActionException(String memoUri) 
    {
        super(memoUri);    	
    }

    public ActionException(String memoUri, Object[] particles) 
    {
        super(memoUri, particles);    	
    }
}
