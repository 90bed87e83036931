package caldatro.xbrl.locationController.xbrlLocationController.parser.src;

import java.io.File;
import java.io.Serializable;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.locationController.parser.src.AbstractParser;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.xbrlLocationController.uriResolver.src.FileLogicalUriResolver;

/**
 * Parser for file and http resources: the document at the location handle's physical uri is
 * parsed, namespace aware, into a Xerces DOM.
 * 
 */
public class XercesDomParser extends AbstractParser implements Serializable {
	/**
	 * Holds the last document parsed. It stays null until a parse has run.
	 */
	private Document m_document = null;

	/**
	 * Constructor
	 */
	public XercesDomParser () {
		super();
	}

	/**
	 * getDocument() method returns the document last parsed.
	 * @return Object. the Xerces DOM document
	 */
	public Object getDocument() {
		return m_document;
	}

	/**
	 * parse() method parses the file or http resource at the handle's minor physical uri when
	 * it has one (the document a compressed cluster handle stands for), else at its physical uri.
	 * A file that does not exist throws UnableToFindFile; a parse failure ErrorInParsingFile.
	 * @param lh is the location handle to be parsed
	 * @return Object. the parsed org.w3c.dom.Document
	 */
	public Object parse(ILocationHandle lh) throws LocationControllerException {
		String physicalUri = lh.getMinorPhysicalUri() != null ? lh.getMinorPhysicalUri() : lh.getPhysicalUri();
		Object[] particles = { physicalUri };
		String systemId = physicalUri;

		// A file path is handed to Xerces as a file: uri; an http uri as it is
		String filePath = FileLogicalUriResolver.isRecognizedUri(physicalUri);
		if (filePath != null) {
			File file = new File(filePath);
			if (!file.exists())
				throw new LocationControllerException(LocationControllerException.c_UnableToFindFile, particles);
			systemId = file.toURI().toString();
		}

		Document domDocument = null;
		try {
			DOMParser parser = new DOMParser();
			parser.setFeature("http://xml.org/sax/features/namespaces", true);
			// A node's document is shared by every DTS that holds the node and read from several
			// threads at once; a deferred DOM builds its nodes on first read, which is not thread safe.
			parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
			parser.parse(systemId);
			domDocument = parser.getDocument();
		}
		catch (Exception ex) {
			LocationControllerException lce = new LocationControllerException(LocationControllerException.c_ErrorInParsingFile, particles);
			lce.setInnerException(ex);
			throw lce;
		}

		// Store the document in this parser
		m_document = domDocument;

		return domDocument;
	}
}
