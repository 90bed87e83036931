package caldatro.xbrl.common.xml.src;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.Iterator;

import org.apache.xerces.xni.XMLResourceIdentifier;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLEntityResolver;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.w3c.dom.Document;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.utility.src.XMLUtils;

/**
 * Resolve Entity for runtime validation of XBRL documents
 * 
 */
public class EntityResolver implements XMLEntityResolver, Serializable {

	public static final String c_UnableToFindFile = "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindFile";

	
	/**
	 * Holds the dts to validate against
	 */
	private IDTS m_dts;

	/**
	 * Holds the ILocationHandle for the dts being validated
	 */
	private ILocationHandle m_lh;
	
	/**
	 * Don't allow non-parameter constructor
	 */
	private EntityResolver() {
	}

	/**
	 * Constructor
	 * @param dts
	 * @param lh
	 */
	public EntityResolver(IDTS dts, ILocationHandle lh) {
		// The dts may be null; resolveEntity then skips the DTS lookup and ends by throwing.
		m_dts = dts;
		m_lh = lh;
	}
	
	public XMLInputSource resolveEntity(XMLResourceIdentifier resourceIdentifier) throws XNIException {
		String systemId = resourceIdentifier.getLiteralSystemId();
		String baseSystemId = resourceIdentifier.getBaseSystemId();
		String namespace = resourceIdentifier.getNamespace();

		String out = null;
		// Decoding happens only when '%' is present, because URLDecoder would also turn a literal
		// '+' in a plain path into a space.
		if (baseSystemId != null && baseSystemId.indexOf("%") != -1) {
			try {
				baseSystemId = URLDecoder.decode(baseSystemId, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		ILocationHandle baseLH = null;
		// With no base uri, the document being validated serves as the base.
		if ((baseSystemId != null) && (baseSystemId.length() != 0)) {
			try{
				baseLH = getLocationHandleForAbsoluteUri(baseSystemId);
			}catch(CoreException ce){
				ce.printStackTrace();
				// A null return lets Xerces fall back to its own resolution.
				return null;
			}
		} else {
			baseLH = m_lh;
		}
		if (baseLH == null) {
			System.out.println("resolveEntity(" + systemId + ") couldn't get location handle for:\n\t" + baseSystemId);
			throw unableToFindFile(systemId, baseSystemId, namespace);
		}
		// From here on, the base id is the resolved physical location, which is also what the
		// error particles report.
		baseSystemId = baseLH.getPhysicalUri();
		IAggregateUriResolver baseAur = baseLH.getAggregateUriResolver();

		try {
			// If resolution fails, out stays null.
			out = baseAur.resolveToPhysicalUri(namespace, null, systemId, baseLH);
		} catch (CoreException e) {
			e.printStackTrace();
		}

		if (m_dts != null && out != null) {
			ILocationHandle curLH = null;
			try {
				curLH = getLocationHandleForAbsoluteUri(out);
				if (curLH == null) {
					curLH = getLocationHandleForAbsoluteUri(out);
				}
			}
			catch (CoreException ce) { ce.printStackTrace(); return null; }
			if (curLH != null) {
				// A parsed DOM is serialized back to text and given to Xerces as a character
				// stream.
				if (curLH.getDocument() instanceof Document) {
					Document doc = (Document) curLH.getDocument();
					StringReader resource = new StringReader(new XMLUtils().getInnerXML(doc));
					if (!baseSystemId.startsWith("http://") && !baseSystemId.startsWith("https://")) {
						baseSystemId = "file:///" + baseSystemId;
					}
					if (!out.startsWith("http://") && !out.startsWith("https://")) {
						out = "file:///" + out;
					}
					return new XMLInputSource(null, out, baseSystemId, resource, "UTF-8");
				} else if (curLH.getStream() != null) {
					ByteArrayInputStream baInput = null;
					try {
						ByteBuffer byteBuf = ByteBuffer.allocate((int) curLH.getStream().size());
						ByteBuffer newByteBuf = ByteBuffer.allocate((int) curLH.getStream().size());
						curLH.getStream().read(byteBuf, 0);
						for (int i=0; i<byteBuf.limit(); i++) {
							newByteBuf.put(i, byteBuf.get(i));
						}
						baInput = new ByteArrayInputStream(newByteBuf.array());
						baInput.reset();
						// Rewinds the shared stream so the next reader starts at the beginning.
						curLH.getStream().position(0);						
					} catch (IOException ie) {
						ie.printStackTrace();
						return null;
					}
					return new XMLInputSource(null, out, baseSystemId, baInput, "UTF-8");
				} 
			}
		}
		// Reached when there is no dts, the uri does not resolve to a physical uri, there is no
		// matching handle, or the handle has neither a document nor a stream.
		throw unableToFindFile(systemId, baseSystemId, namespace);
	}

	/**
	 * The unable-to-find-file memo wrapped for Xerces, with the system id, base id and namespace as
	 * particles.
	 */
	private static XNIException unableToFindFile(String systemId, String baseSystemId, String namespace) {
		return new XNIException(new XmlValidationException(c_UnableToFindFile, new Object[] { systemId, baseSystemId, namespace }));
	}
	
	/**
	 * Obtain a location handle for a given absolute uri.
	 * 
	 * @param physicalUri
	 * @return the matching location handle, or null if none is found
	 */
	private ILocationHandle getLocationHandleForAbsoluteUri(String physicalUri) throws CoreException {
		// This test also matches "https". If the uri cannot be parsed, it is used unchanged.
		if(physicalUri.startsWith("http")){
			// Prefer a local file when the path of the http uri exists on disk
			try{
				URI uri = new URI(physicalUri);
				String modUri = uri.getPath();
				File f = new File(modUri);
				if(f.exists()){
					physicalUri = modUri;
				}
			}catch(Exception e){}
		}
		IAggregateUriResolver aur = m_lh.getAggregateUriResolver();
		physicalUri = aur.resolveToPhysicalUri(null, null, physicalUri, m_lh);
		// The document being validated resolves to its own handle without scanning the DTS.
		if (physicalUri.equals(m_lh.getPhysicalUri()) || physicalUri.equals(m_lh.getLogicalUri())) {
			return m_lh;
		}

		IDTSNode curNode = null;
		// A linear scan in which the first node matching on physical or logical uri wins.
		Iterator nodes1 = m_dts.getAllDtsNodes().getEnumerator();
		while (nodes1.hasNext()) {
			curNode = (IDTSNode) nodes1.next();
			ILocationHandle lh = curNode.getLocationHandle();
			String controlUri = lh.getPhysicalUri();
			if (controlUri.equals(physicalUri)) {
				return curNode.getLocationHandle();
			}
			if ((lh.getLogicalUri() != null) && (lh.getLogicalUri().equals(physicalUri))) {
				return curNode.getLocationHandle();
			}
		}
		return null;
	}

}
