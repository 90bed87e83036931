/*
 * Turns Xerces XNI diagnostics into warning, error and fatal-error memos and adds them to a memo
 * registry. Each of the three callbacks builds the same four particles, in this order: literal
 * system id, line number, column number and message. They differ only in memo class and memo key.
 * With no registry the diagnostics are dropped. A FormatterException from the registry is printed
 * rather than thrown, so parsing is not interrupted by reporting.
 */
package caldatro.xbrl.common.xml.xerces.src;

import java.io.Serializable;

import org.apache.xerces.xni.parser.XMLParseException;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.xml.src.XmlErrorHandler;

public class XercesXmlErrorHandler extends XmlErrorHandler implements Serializable {

    /**
     * Stays null when the no-argument constructor is used, which turns every callback into a
     * no-op.
     */
    private IMemoRegistry m_memoRegistry = null;
		
    public XercesXmlErrorHandler() {
    }


	public XercesXmlErrorHandler(IMemoRegistry memoRegistry) {
        m_memoRegistry = memoRegistry;
    }

    @Override
    public void warning(String domain, String key, XMLParseException exception){
        if( m_memoRegistry != null ){
        	Object[] particles = new Object[4];
        	particles[0] = exception.getLiteralSystemId();
        	// Line and column are boxed so they can sit in the Object particle array beside the
        	// strings.
        	particles[1] = new Integer(exception.getLineNumber());
        	particles[2] = new Integer(exception.getColumnNumber());
          	particles[3] = exception.getMessage();
          
			IMemo memo = new FlyweightWarningMemo("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationWarning",
		 	  particles);
		  	try {
				// The handler passes itself as the second argument of every add call.
				m_memoRegistry.add(memo,this);
			} catch (FormatterException e) {
				e.printStackTrace();
			}
		}
    }

    @Override
    public void error(String domain, String key, XMLParseException exception){
        if( m_memoRegistry != null ){
        	Object[] particles = new Object[4];
        	particles[0] = exception.getLiteralSystemId();
        	particles[1] = new Integer(exception.getLineNumber());
        	particles[2] = new Integer(exception.getColumnNumber());
          	particles[3] = exception.getMessage();
          
			IMemo memo = new FlyweightErrorMemo("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationError",
		 	  particles);
		  	try {
				m_memoRegistry.add(memo,this);
			} catch (FormatterException e) {
				e.printStackTrace();
			}
		}
    }

    @Override
    public void fatalError(String domain, String key, XMLParseException exception){
        if( m_memoRegistry != null ){
        	Object[] particles = new Object[4];
        	particles[0] = exception.getLiteralSystemId();
        	particles[1] = new Integer(exception.getLineNumber());
        	particles[2] = new Integer(exception.getColumnNumber());
          	particles[3] = exception.getMessage();
          
			IMemo memo = new FlyweightFatalErrorMemo("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationFatalError",
		 	  particles);
		  	try {
				m_memoRegistry.add(memo,this);
			} catch (FormatterException e) {
				e.printStackTrace();
			}
		}
    }

}
