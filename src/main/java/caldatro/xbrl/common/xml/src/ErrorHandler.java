/*
 * Turns SAX schema-validation callbacks into memos. Each of the three callbacks packs the
 * exception's system id, line, column and message into a four-element particle array. It wraps
 * that array in a warning, error or fatal-error flyweight memo with a fixed identifier, then adds
 * the memo to the registry given at construction, passing itself as the source. With no registry
 * every callback returns at once and nothing is recorded. None of the callbacks rethrows the
 * SAXParseException it receives.
 */
package caldatro.xbrl.common.xml.src;

import java.io.Serializable;

import org.xml.sax.SAXParseException;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;

/**
* An ErrorHandler to resolve ErrorMemo captured related to schema validation processing
*/
public class ErrorHandler implements org.xml.sax.ErrorHandler, Serializable
{    
    /**
     * Destination for memos; stays null when the no-argument constructor is used, which turns
     * every callback into a no-op.
     */
    private IMemoRegistry m_memoRegistry;
    
    public ErrorHandler ()
    {}
    
    public ErrorHandler (IMemoRegistry memoRegistry)
    {
        m_memoRegistry = memoRegistry;
    }
    
    public void warning(SAXParseException e)
    {
        if(m_memoRegistry == null) return;
    
        // Particle order is system id, line, column, message; line and column are boxed because
        // the array holds Objects, and SAX reports -1 for either when it is unknown.
        Object[] particles = {e.getSystemId (), 
                              new Integer(e.getLineNumber()),                                  
                              new Integer(e.getColumnNumber()),
                              e.getMessage ()};
        IMemo iMemo;
        try
        {
            // Any failure while building or registering the memo is caught and only printed, so a
            // problem here never propagates back into the parser.
            iMemo = new FlyweightWarningMemo("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationWarning", particles);
            if(m_memoRegistry != null) m_memoRegistry.add(iMemo, this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace ();
        }      
    }
    
    public void error(SAXParseException e)
    {    
        if(m_memoRegistry == null) return;
    
        Object[] particles = {e.getSystemId (), 
                              new Integer(e.getLineNumber()),                                  
                              new Integer(e.getColumnNumber()),
                              e.getMessage ()};
        IMemo iMemo;
        try
        {
            iMemo = new FlyweightErrorMemo("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationError", particles);
            if(m_memoRegistry != null) m_memoRegistry.add(iMemo, this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace ();
        }
    }

    /**
     * Same flow as warning and error; a fatal error is recorded, not rethrown, so whether parsing
     * stops is left to the parser.
     */
    public void fatalError(SAXParseException e)
    {
        if(m_memoRegistry == null) return;
    
        Object[] particles = {e.getSystemId (), 
                              new Integer(e.getLineNumber()),                                  
                              new Integer(e.getColumnNumber()),
                              e.getMessage ()};
        IMemo iMemo;
        try
        {
            iMemo = new FlyweightFatalErrorMemo("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationFatalError", particles);
            if(m_memoRegistry != null) m_memoRegistry.add(iMemo, this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace ();
        }
    }
}
