/*
 * Collects transformation diagnostics as strings prefixed "Warning:", "Error:" or "Critical:", in
 * arrival order, for later retrieval with getMessages. clear empties the list between runs. The
 * exception callbacks record an exception only when it has a locator, formatting it as the
 * location text from SaxonErrorListenerHelper followed by the expanded message chain. The string
 * overloads add the caller's message as it is, and nothing is thrown back to the transformer.
 */
package caldatro.xbrl.common.xml.src;

import java.util.ArrayList;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

import net.sf.saxon.trans.XPathException;

public class SaxonErrorListener implements ErrorListener
{
    /**
     * Raw list of String entries, visible to subclasses.
     */
    protected ArrayList messages = new ArrayList ();
    
    public void warning(TransformerException exception)
    {
        String message = "";
        // Only exceptions that carry their own locator are recorded; one without a locator is
        // dropped silently.
        if(exception.getLocator() != null)
        {
            message = SaxonErrorListenerHelper.getLocationMessage(exception) + " ";
            message += SaxonErrorListenerHelper.getExpandedMessage (exception);  
            messages.add("Warning:" + message);
        }
    }

    public void error(TransformerException exception)
    {
        String message = "";
        if(exception.getLocator() != null)
        {
            message = SaxonErrorListenerHelper.getLocationMessage(exception) + " ";
            message += SaxonErrorListenerHelper.getExpandedMessage (exception);  
            messages.add("Error:" + message);
        }
    }
        
    public void fatalError(TransformerException exception)
    {
        // An XPathException already flagged as reported is skipped, so the same fatal error is not
        // listed twice.
        if (exception instanceof XPathException &&
            ((XPathException)exception).hasBeenReported()) return;
        
        String message = "";
        if(exception.getLocator() != null)
        {
            message = SaxonErrorListenerHelper.getLocationMessage(exception) + " ";
            message += SaxonErrorListenerHelper.getExpandedMessage (exception);  
            messages.add("Critical:" + message);
        }
        
        // The flag is set even when a missing locator kept the error from being recorded, so a
        // repeat call returns early at the check above.
        if (exception instanceof XPathException) 
            ((XPathException)exception).setHasBeenReported();
    }    

    public void warning(String message)
    {
        messages.add("Warning:" + message);
    }

    public void error(String message)
    {
        messages.add("Error:" + message);
    }
        
    public void fatalError(String message)
    {
        messages.add("Critical:" + message);
    }

    public void clear()
    {
        messages.clear ();
    }
            
    public String[] getMessages()
    {
        // The list is copied into a new array, so changes to the returned array do not affect the
        // list.
        String[] ret = new String[messages.size()];
        messages.toArray(ret);
        return ret;
    }
}
