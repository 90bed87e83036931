/*
 * Builds readable text from Saxon transformation errors. getLocationMessage walks nested
 * exceptions until one has a locator, picks up the XPath context when the error is dynamic, and
 * renders the instruction or node, line, column and system id. getExpandedMessage joins the
 * messages of the whole exception chain into one line. getInstructionName describes the XSLT
 * construct behind a locator and needs a context to name anything. SaxonErrorListener joins the
 * two public results with a space to form each entry.
 */
package caldatro.xbrl.common.xml.src;

import javax.xml.transform.SourceLocator;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMLocator;

import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.style.StandardNames;
import net.sf.saxon.trace.InstructionInfo;
import net.sf.saxon.trace.InstructionInfoProvider;
import net.sf.saxon.trace.Location;
import net.sf.saxon.trans.DynamicError;

import org.xml.sax.SAXException;

import caldatro.xbrl.common.utility.src.CommonUtilities;

public class SaxonErrorListenerHelper
{
    public static String getLocationMessage(TransformerException err)
    {
        // Walks down wrapped exceptions, trying getException before getCause at each step, until
        // one has a locator; if the chain ends without one, the result is an empty string.
        SourceLocator loc = err.getLocator();
        while (loc == null) 
        {
            if (err.getException() instanceof TransformerException) 
            {
                err = (TransformerException)err.getException();
                loc = err.getLocator();
            }
            else if (err.getCause() instanceof TransformerException) 
            {
                err = (TransformerException)err.getCause();
                loc = err.getLocator();
            }
            else 
            {
                return "";
            }
        }
        
        // Only a DynamicError supplies an XPath context; when there is none, the instruction name
        // below comes out empty and is left out.
        XPathContext context = null;
        if (err instanceof DynamicError)
        {
            context = ((DynamicError)err).getXPathContext();
        }
               
        return getLocationMessage(loc, context);
    }
        
    private static String getLocationMessage(SourceLocator loc, XPathContext context)
    {
        String locmessage = "";
        String systemId = null;
        int lineNumber = -1;
        
        // A DOM locator contributes the originating node's name but no line or system id of its
        // own here, so those come from the locator's SourceLocator methods below.
        if(loc instanceof DOMLocator) 
        {          
            locmessage +=  "at ";
            locmessage += ((DOMLocator)loc).getOriginatingNode().getNodeName() + ' ';
        }
        else if(loc instanceof InstructionInfoProvider)
        {
            String instructionName = getInstructionName((InstructionInfoProvider)loc, context);
            if (!("".equals(instructionName)))
            {
                locmessage += "at ";
                locmessage += instructionName + ' ';
            }
            
            // Instruction info may carry its own system id and line. These take precedence, and
            // the locator's values are used only when they come back null or -1.
            systemId = ((InstructionInfoProvider)loc).getInstructionInfo().getSystemId();
            lineNumber = ((InstructionInfoProvider)loc).getInstructionInfo().getLineNumber();
        }
        
        // -1 is the "unknown" value in the locator contract, so the line part is left out when
        // neither source knows it; the same applies to the column.
        if (lineNumber == -1) lineNumber = loc.getLineNumber();
        if(lineNumber != -1)
        {
            locmessage += "on line ";
            locmessage += lineNumber + " ";
        }
        if(loc.getColumnNumber() != -1)
        {
            locmessage += "column ";
            locmessage += loc.getColumnNumber() + " ";
        }
        
        if (systemId == null) 
        {
            systemId = loc.getSystemId();
        }

        if (systemId != null) 
        {
            locmessage += "of ";
            // The trailing colon separates the location from the message that SaxonErrorListener
            // appends after a space.
            locmessage += systemId + ':';
        }
    
        return locmessage;
    }
    
    
    /**
     * Follows the chain through getException of TransformerException and SAXException, appending
     * each message after ": ". Null and empty messages are skipped, since every string ends with
     * "". A message equal to the end of the text so far is also skipped, so a wrapper over a cause
     * that repeats the wrapper's text "X" yields just "X".
     */
    public static String getExpandedMessage(TransformerException err) 
    {

        String message = "";   
        Throwable e = err;      
        while (e != null) 
        {
            String next = e.getMessage();
            if (next == null) next = "";            
            // Drops the class-name prefix on wrapped static errors, keeping the text after the
            // first ": ".
            if(next.startsWith("net.sf.saxon.trans.StaticError: ")) next = next.substring(next.indexOf(": ") + 2);
            // The generic TRaX wrapper text carries no detail and is skipped.
            if (!("TRaX Transform Exception".equals(next)) &&
                !message.endsWith(next)) 
            {
                if (!"".equals(message)) message += ": ";
                message += next;
            }
            
            // The walk stops at any other throwable type, and getCause is not followed here,
            // unlike in getLocationMessage.
            if (e instanceof TransformerException) 
            {
                e = ((TransformerException)e).getException();
            }
            else if (e instanceof SAXException) 
            {
                e = ((SAXException)e).getException();                
            } 
            else 
            {
                break;
            }
        }

        // Newlines are removed without adding a space, so the lines of a multi-line message run
        // together; outer whitespace is then trimmed.
        message = CommonUtilities.replace(message, "\n","");
        message = message.trim();
        return message;
    }
    
    /**
     * Returns "" when the context is null, when the construct is none of those handled below, or
     * when reading the info throws. Otherwise it returns a short description, with names resolved
     * through the controller's name pool.
     */
    private static String getInstructionName(InstructionInfoProvider inst, XPathContext context) 
    {
        if (context == null) return "";        
        try 
        {
        	InstructionInfo info = inst.getInstructionInfo();
        	// Codes below 1024 are named through StandardNames. Literal result elements and
        	// attributes get constructor descriptions with the node name.
        	int construct = info.getConstructType();
        	// Functions and templates get their own descriptions below
        	if (construct < 1024 &&
            construct != StandardNames.XSL_FUNCTION &&
            construct != StandardNames.XSL_TEMPLATE) 
            {
                    // Ordinary XSLT instructions are named by their standard display name alone.
                    return StandardNames.getDisplayName(construct);   
            } 
        	else if (construct == StandardNames.XSL_FUNCTION) 
        	{
                int fp = info.getObjectNameCode();
                String name = "function";
                if (context != null) 
                {
                    name += ' ' + context.getController().getNamePool().getDisplayName(fp) + "()";
                }
                return name;
            }
        	else if (construct == StandardNames.XSL_TEMPLATE) 
            {
                int fp = info.getObjectNameCode();
                String name = "template";
                // A name code of -1 is treated as no name, giving just "template".
                if (context != null && fp != -1) 
                {
                    name += " name=\"" + context.getController().getNamePool().getDisplayName(fp) + '"';
                }
                return name;
            }
        	else if (construct == Location.LITERAL_RESULT_ELEMENT) 
            {
        	    int fp = info.getObjectNameCode();
        	    String name = "element constructor";
        	    if (context != null) 
        	    {
                    // The element's display name is wrapped in angle brackets, for example
                    // "element constructor <foo:bar>".
                    name += " <" + context.getController().getNamePool().getDisplayName(fp) + '>';
        	    }
        	    return name;
            } 
            else if (construct == Location.LITERAL_RESULT_ATTRIBUTE) 
            {
                int fp = info.getObjectNameCode();
                String name = "attribute constructor";
                if (context != null) 
                {
                    // The value is always printed as a literal {...}, so only the name varies, for
                    // example "attribute constructor id="{...}"".
                    name += ' ' + context.getController().getNamePool().getDisplayName(fp) + "=\"{...}\"";
                }
                return name;
            }   
            else 
            {
                return "";
            }
        }
        catch (Exception err) 
        {
            // Any failure while reading instruction info or names yields an empty name, so
            // building the location text is not interrupted by it.
            return "";
        }
    }
}
