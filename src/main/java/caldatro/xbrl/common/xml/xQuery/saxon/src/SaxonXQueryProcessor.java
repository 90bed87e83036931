package caldatro.xbrl.common.xml.xQuery.saxon.src;

import javax.xml.transform.TransformerException;

import net.sf.saxon.trans.XPathException;

import caldatro.xbrl.common.exception.src.EventSeverity;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.xml.src.SaxonErrorListenerHelper;

/**
 * Concrete XQuery processor. It is the error listener of the configurations it creates: Saxon's
 * warnings and errors that carry a location are passed to the attached listeners, as
 * SaxonErrorListener does for transforms.
 */
public class SaxonXQueryProcessor extends AbstractSaxonXQueryProcessor {

	public SaxonXQueryProcessor() {
		super();
	}

	public SaxonXQueryProcessor(
			String nodeWrapperFactoryLogicalUri) {
		super(nodeWrapperFactoryLogicalUri);
	}

	public void warning(TransformerException exception) {
		notifyLocated(exception, EventSeverity.eventWarning);
	}

	public void error(TransformerException exception) {
		notifyLocated(exception, EventSeverity.eventError);
	}

	/**
	 * An XPathException already reported is not passed on again.
	 */
	public void fatalError(TransformerException exception) {
		if (exception instanceof XPathException
				&& (((XPathException) exception).hasBeenReported())) {
			return;
		}
		notifyLocated(exception, EventSeverity.eventCritical);
		if (exception instanceof XPathException) {
			((XPathException) exception).setHasBeenReported();
		}
	}

	/**
	 * Exceptions without a locator are dropped. A listener failure is printed, never passed to
	 * Saxon.
	 */
	private void notifyLocated(TransformerException exception, EventSeverity severity) {
		if (exception.getLocator() != null) {
			String message = SaxonErrorListenerHelper.getLocationMessage(exception) + " ";
			message += SaxonErrorListenerHelper.getExpandedMessage(exception);
			try {
				notifyListeners(message, severity);
			} catch (FormatterException e) {
				e.printStackTrace();
			}
		}
	}
}
