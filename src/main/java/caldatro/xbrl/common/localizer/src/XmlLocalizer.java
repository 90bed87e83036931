/*
 * Parses an XML localization file into three lookup maps keyed by memo URI and answers lookups
 * from them. The constructor parses the file with external entities disabled, then localize()
 * walks each uri element under the localization root. For each one it collects LocalizedString and
 * Reference Text values per xml:lang, plus one Reference Uri per memo URI. Lookups fall back to
 * the memo URI itself for strings and texts, and to an empty string for reference URIs. Only
 * localize(), called once from the constructor, fills the maps.
 */
package caldatro.xbrl.common.localizer.src;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import javax.xml.transform.TransformerException;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.XMLUtils;

/**
 * XmlLocalizer class is loaded with a localization file ( XML file ). It reads the XML file
 * and caches the localized strings, reference texts and reference URIs per memo URI.
 * 
 */
public class XmlLocalizer extends AbstractLocalizer implements Serializable
{
	private Document m_doc;
	/**
	 * Memo URI to a map of language to localized string.
	 */
	private HashMap m_memoLocalizedStringHashtable;
	/**
	 * Memo URI to a map of language to reference text.
	 */
	private HashMap m_memoReferenceTextHashtable;
	/**
	 * Memo URI to a single reference URI string, with no language key.
	 */
	private HashMap m_memoReferenceUriHashtable;

	public XmlLocalizer(String fileUri)
	{
		super(fileUri);
		// The maps are created before parsing, so when parsing fails every lookup still works and
		// returns its fallback.
		m_memoLocalizedStringHashtable = new HashMap();
		m_memoReferenceTextHashtable = new HashMap ();
		m_memoReferenceUriHashtable = new HashMap ();
		try
		{
			//init
			DOMParser parser =  new DOMParser ();
			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.parse (fileUri);
			m_doc = parser.getDocument();
		}
		catch (Exception ex)
		{
			// On any parse failure the constructor returns here with empty maps, so m_doc stays
			// null and localize() never runs.
			ex.printStackTrace();
			return;
		}

		
		new Date();
		
		localize();
	}
	private void localize()
	{
		Node localizationNode = null;
		NodeList uriNodeList = null;
		
		try
		{
			// Only a root element named localization is read, and only its direct uri children.
			localizationNode = XPathAPI.selectSingleNode (m_doc, "localization");
			uriNodeList = XPathAPI.selectNodeList(localizationNode, "uri");
		}
		catch (TransformerException te)
		{
			te.printStackTrace();
		}
		
		try
		{
			for(int i = 0; i < uriNodeList.getLength(); i ++)
			{
				Node node = uriNodeList.item(i);
				HashMap languageLocalizedStringHashtable = new HashMap ();
				HashMap languageReferenceTextHashtable = new HashMap ();
				// The id attribute supplies the memo URI key for everything collected under this
				// element.
				String memoUri = node.getAttributes().getNamedItem("id").getNodeValue();
				NodeList childNodes = node.getChildNodes();
				if(childNodes != null)
				{
					for(int j = 0; j < childNodes.getLength(); j ++)
					{
						Node child = childNodes.item(j);
						if(child instanceof Element)
						{
							if(child.getLocalName().equals("LocalizedString"))
							{
								String localizedString = new XMLUtils().getInnerText(child);
								String language = child.getAttributes().getNamedItem("xml:lang").getNodeValue();
								// The first entry per language wins; a later duplicate for the
								// same language is ignored.
								if(!languageLocalizedStringHashtable.containsKey(language))
									languageLocalizedStringHashtable.put(language, localizedString);
							}
							else if(child.getLocalName().equals("Reference"))
							{
								NodeList referenceChildren = child.getChildNodes();
								if(referenceChildren != null)
								{
									for(int k = 0; k < referenceChildren.getLength(); k ++)
									{
										Node referenceChild = referenceChildren.item(k);
										if(referenceChild instanceof Element)
										{
											if(referenceChild.getLocalName().equals("Text"))
											{
												String referenceText = new XMLUtils().getInnerText(referenceChild);
												String referenceTextLanguage = referenceChild.getAttributes().getNamedItem("xml:lang").getNodeValue();
												if(!languageReferenceTextHashtable.containsKey(referenceTextLanguage))
													languageReferenceTextHashtable.put(referenceTextLanguage, referenceText);
											}
											else if(referenceChild.getLocalName().equals("Uri"))
											{
												String referenceUri = new XMLUtils().getInnerText(referenceChild);
												// $COREROOT is replaced with the configured core
												// root after one trailing slash is trimmed, so
												// $COREROOT/x with root /a/ gives /a/x rather than
												// /a//x.
												if(referenceUri.indexOf("$COREROOT") != -1)
												{
													String root = Configuration.getInstance().getCoreRoot();
													if(!root.endsWith("/"))
													{
														referenceUri = CommonUtilities.replace(referenceUri, "$COREROOT", root);
													}
													else
													{
														root = root.substring(0, root.length() - 1);
														referenceUri = CommonUtilities.replace(referenceUri, "$COREROOT", root);
													}
												}
												// Only the first reference URI seen for a memo URI
												// is kept, across all its Reference elements and
												// across repeated uri elements with the same id.
												if(!m_memoReferenceUriHashtable.containsKey(memoUri))
													m_memoReferenceUriHashtable.put(memoUri, referenceUri);
											}
										}
									}
								}
							}
						}
					}
				}
				// If the same id appears twice, the first uri element's language maps are kept
				// whole and the second's are discarded, not merged.
				if(!m_memoLocalizedStringHashtable.containsKey(memoUri))
				{	
					m_memoLocalizedStringHashtable.put(memoUri, languageLocalizedStringHashtable);
				}
				if(!m_memoReferenceTextHashtable.containsKey(memoUri))
				{
					m_memoReferenceTextHashtable.put(memoUri, languageReferenceTextHashtable);
				}
			}
			
		}
		catch (Exception e)
		{
			// Any exception while walking the nodes ends the walk; entries stored before it
			// remain, and the error is wrapped and printed rather than passed to the caller.
			LocalizerException le = new LocalizerException("memo://caldatro.com/Xbrl#SystemException");
			le.setInnerException(e);
			try
			{
				throw le;
			}
			catch (LocalizerException e1)
			{
				e1.printStackTrace();
			}
		}
	}
	
	public String getLocalizedString(String memoUri, String language)
	{
		String localizedString = null;
		// A memo URI with no map and a language with no entry both end in returning the memo URI
		// unchanged.
		HashMap languageLocalizedStringHashtable = (HashMap)m_memoLocalizedStringHashtable.get(memoUri);
		if(languageLocalizedStringHashtable != null)
			localizedString = (String)languageLocalizedStringHashtable.get(language);
		if(localizedString == null)
			return memoUri;
		else
			return localizedString;

	}
	
	public String getReferenceText (String memoUri, String language)
	{
		String referenceText = null;
		HashMap languageReferenceTexthashtable = (HashMap) m_memoReferenceTextHashtable.get(memoUri);
		if(languageReferenceTexthashtable != null)
			referenceText = (String)languageReferenceTexthashtable.get(language);
		if(referenceText == null)
			return memoUri;
		else
			return referenceText;
	}
	
	public String getReferenceUri (String memoUri)
	{
		String referenceUri = null;
		referenceUri = (String)m_memoReferenceUriHashtable.get(memoUri);
		
		// An unknown memo URI yields an empty string here, not the memo URI as the other lookups
		// do.
		if(referenceUri == null)
			return "";
		else
			return referenceUri;
	}
}
