/*
 * Turns Xerces parser warnings, errors and fatal errors into memos and adds them to a memo
 * registry. Each callback builds the same four particles: literal system id, line, column and
 * message. It wraps them in a warning, error or fatal-error memo under the matching schema
 * validation code from XmlValidationException. Without a registry, all three callbacks do nothing.
 * A FormatterException from the registry is printed instead of being thrown back to the parser.
 */
package caldatro.xbrl.common.xml.src;

import java.io.Serializable;

import org.apache.xerces.xni.parser.XMLErrorHandler;
import org.apache.xerces.xni.parser.XMLParseException;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;

/**
 * Reports XML parser warnings and errors as memos to a memo registry.
 */
public class XmlErrorHandler implements XMLErrorHandler, Serializable
{
    /**
     * Destination for memos; it stays null with the no-argument constructor, which makes all three
     * callbacks no-ops.
     */
    private IMemoRegistry m_memoRegistry= null;

    public XmlErrorHandler()
    {
    }

    public XmlErrorHandler(IMemoRegistry memoRegistry)
    {
      m_memoRegistry= memoRegistry;
  }

    public void warning(String domain, String key, XMLParseException exception)
	{
      if(m_memoRegistry!= null)
      {
        // The particle order here (system id, line, column, message) is repeated in error and
        // fatalError.
        Object[] particles= new Object[] { exception.getLiteralSystemId(), new Integer(exception.getLineNumber()), new Integer(exception.getColumnNumber()), exception.getMessage().toString()};
        IMemo memo= new FlyweightWarningMemo(XmlValidationException.c_SchemaValidationWarning, particles);
        try
        {
            m_memoRegistry.add(memo, this);
        }
        catch (FormatterException e)
        {
            // A formatting failure is only printed to standard error, so the callback returns
            // normally.
            e.printStackTrace();
        }
      }
	}

	public void error(String domain, String key, XMLParseException exception)
	{
      if(m_memoRegistry!= null)
      {
        Object[] particles = new Object[] { exception.getLiteralSystemId(), new Integer(exception.getLineNumber()), new Integer(exception.getColumnNumber()), exception.getMessage().toString()};
        IMemo memo = new FlyweightErrorMemo(XmlValidationException.c_SchemaValidationError, particles);
        try
        {
            m_memoRegistry.add(memo, this);
        }
        catch (FormatterException e)
        {
            e.printStackTrace();
        }
      }
	}

	public void fatalError(String domain, String key, XMLParseException exception)
	{
      if(m_memoRegistry!= null)
      {
        Object[] particles= new Object[] {exception.getLiteralSystemId(), new Integer(exception.getLineNumber()), new Integer(exception.getColumnNumber()), exception.getMessage()};
        // Fatal errors get their own memo type and code, which keeps them apart from ordinary
        // errors in the registry.
        IMemo memo= new FlyweightFatalErrorMemo(XmlValidationException.c_SchemaValidationFatalError, particles);
        try
        {
            m_memoRegistry.add(memo, this);
        }
        catch (FormatterException e)
        {
            e.printStackTrace();
        }
      }
	}

}
