/*
 * Writes an XBRL instance held by one location handle to the physical location of another, first
 * rewriting its outgoing references so they still resolve from the new place. write refuses
 * sources whose physical URI begins with http, then calls fixReferences, which edits the handle's
 * own DOM when both handles are the same object and a deep copy otherwise. fixReferences sends
 * each xsi:schemaLocation on xbrl elements through fixSchemaLocation and each xlink:href on
 * schemaRef and linkbaseRef elements through fixReference. Every rewrite ends in fixReference,
 * which resolves the old value against the old handle and relativizes it to the new physical URI;
 * XMLUtils then formats and saves the result.
 */
package caldatro.xbrl.locationController.xbrlLocationController.writer.src;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.writer.src.AbstractWriter;

public class XbrlFileWriter extends AbstractWriter implements Serializable
{
	// //////////////////////////////////////////////////////////////////
	// Private methods.
	// //////////////////////////////////////////////////////////////////

	private String fixReference(ILocationHandle oldLH, ILocationHandle newLH, String oldUri) throws CoreException, UnsupportedEncodingException
	{
		// Resolves the old value to a logical URI in the context of the old handle, then
		// re-expresses it relative to the new handle's physical URI, so the reference names the
		// same target from the new file's location.
		AggregateUriResolver aur = new AggregateUriResolver();
		String logicalUri = aur.resolveToLogicalUri(null, null, oldUri, oldLH);
		logicalUri = Utility.relativeFilePath(logicalUri, newLH.getPhysicalUri(), false, false);
		// Backslashes become forward slashes and spaces become %20 so the result is usable as a
		// URI reference; for example sub\my schema.xsd becomes sub/my%20schema.xsd.
		logicalUri = CommonUtilities.replace(logicalUri, "\\", "/");
		logicalUri = CommonUtilities.replace(logicalUri, " ", "%20");
		return logicalUri;
	}

	/**
	 * Turns a whitespace-separated schemaLocation value into single-space-separated tokens with no
	 * leading or trailing space, so that splitting on one space gives no empty tokens between
	 * values; for example two spaces, ns, CR LF, a space and a.xsd become ns a.xsd.
	 */
	private String normalizeSchemaLocation(String schemaLocation)
	{
		// Line ends and tabs are normalized to spaces.
		schemaLocation = CommonUtilities.replace(schemaLocation, "\r", " ");
		schemaLocation = CommonUtilities.replace(schemaLocation, "\n", " ");
		schemaLocation = CommonUtilities.replace(schemaLocation, "\t", " ");
		// Consecutive spaces are collapsed into one.
		while (schemaLocation.indexOf("  ") != -1)
		{
			schemaLocation = CommonUtilities.replace(schemaLocation, "  ", " ");
		}
		return schemaLocation.trim();
	}

	/**
	 * Reads the normalized value as namespace and location pairs, rewrites only the location of
	 * each pair with fixReference, and rejoins them with single spaces. For a x.xsd b y.xsd the
	 * loop visits indexes 1 and 3 and returns a with the new x path, then b with the new y path. A
	 * trailing unpaired token is dropped, and a value with no complete pair, including an empty
	 * one, yields null.
	 */
	private String fixSchemaLocation(ILocationHandle oldLH, ILocationHandle newLH, String oldSchemaLocation) throws CoreException, UnsupportedEncodingException
	{
		oldSchemaLocation = normalizeSchemaLocation(oldSchemaLocation);
		String[] vals = oldSchemaLocation.split(" ");
		String newSchemaLocation = null;
		for (int vIdx = 1; vIdx < vals.length; vIdx += 2)
		{
			String ns = vals[vIdx - 1];
			String taxyUri = fixReference(oldLH, newLH, vals[vIdx]);
			if (newSchemaLocation == null)
			{
				newSchemaLocation = ns + " " + taxyUri;
			}
			else
			{
				newSchemaLocation += " " + ns + " " + taxyUri;
			}
		}
		return newSchemaLocation;
	}

	/**
	 * Returns the document to save: the handle's own DOM when writing in place, otherwise a deep
	 * clone with rewritten references. Throws LocationControllerException when the old handle
	 * holds no document.
	 */
	private Document fixReferences(ILocationHandle lh, ILocationHandle newLH) throws DOMException, CoreException, UnsupportedEncodingException
	{
		NodeList xbrlEnumerator = null;

		Document oldDocument = (Document)lh.getDocument();
		if (oldDocument == null)
			throw new LocationControllerException(
					"memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile");
		// Written in place, this is the old document itself; written elsewhere, it is a copy, so the
		// references rewritten for the new location leave the old handle's own DOM as it was.
		Document newDocument = (lh == newLH) ? oldDocument : (Document)oldDocument.cloneNode(true);
		if (lh == newLH)
		{
			//
			// When writing in place, make sure schemaLocation attrs do not contain line ends...
			//
			xbrlEnumerator = newDocument.getElementsByTagNameNS("http://www.xbrl.org/2003/instance", "xbrl");
			for (int k = 0; k < xbrlEnumerator.getLength(); k++)
			{
				Element xbrl = (Element)xbrlEnumerator.item(k);
				Attr schemaLocationAttr = xbrl.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
						"schemaLocation");
				if (schemaLocationAttr != null)
				{
					schemaLocationAttr.setValue(normalizeSchemaLocation(schemaLocationAttr.getValue()));
				}
			}
		}
		//
		// Fix the schemaLocation attrs...
		//
		xbrlEnumerator = newDocument.getElementsByTagNameNS("http://www.xbrl.org/2003/instance", "xbrl");
		NamedNodeMap xbrlEnumAttributes = null;
		for (int k = 0; k < xbrlEnumerator.getLength(); k++)
		{
			Element xbrl = (Element)xbrlEnumerator.item(k);
			Attr schemaLocationAttr = xbrl.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
					"schemaLocation");
			if (schemaLocationAttr != null)
			{
				// Each xbrl element's schemaLocation pairs are rewritten against the new location;
				// elements without the attribute are left alone.
				schemaLocationAttr.setValue(fixSchemaLocation(lh, newLH, schemaLocationAttr.getValue()));
			}
		}
		//
		// fix the href attrs...
		//
		NodeList schemaRefEnumerator = newDocument
				.getElementsByTagNameNS("http://www.xbrl.org/2003/linkbase", "schemaRef");
		xbrlEnumAttributes = null;
		for (int k = 0; k < schemaRefEnumerator.getLength(); k++)
		{
			Element xbrl = (Element)schemaRefEnumerator.item(k);
			xbrlEnumAttributes = schemaRefEnumerator.item(k).getAttributes();
			// Only href in the XLink namespace is rewritten; a schemaRef without it is left
			// unchanged.
			Attr hrefAttr = xbrl.getAttributeNodeNS("http://www.w3.org/1999/xlink", "href");
			if (hrefAttr != null)
				hrefAttr.setValue(fixReference(lh, newLH, hrefAttr.getValue()));
		}
		//
		// fix the href attrs in linkbase refs...
		//
		NodeList linkbaseRefEnumerator = newDocument.getElementsByTagNameNS("http://www.xbrl.org/2003/linkbase",
				"linkbaseRef");
		xbrlEnumAttributes = null;
		for (int k = 0; k < linkbaseRefEnumerator.getLength(); k++)
		{
			Element xbrl = (Element)linkbaseRefEnumerator.item(k);
			xbrlEnumAttributes = linkbaseRefEnumerator.item(k).getAttributes();
			Attr hrefAttr = xbrl.getAttributeNodeNS("http://www.w3.org/1999/xlink", "href");
			if (hrefAttr != null)
				hrefAttr.setValue(fixReference(lh, newLH, hrefAttr.getValue()));
		}

		return newDocument;
	}

	///////////////////////////////////////////////////////////////////
	// Public method.
	///////////////////////////////////////////////////////////////////

	@Override
	public void write(ILocationHandle lh, ILocationHandle newLH) throws LocationControllerException
	{
		// A null source handle means there is nothing to write, so the call returns without error.
		if (lh == null)
			return;

		// Source locations whose physical URI starts with http, which includes https, are refused
		// before any work is done.
		if (lh.getPhysicalUri().startsWith("http"))
		{
			throw new LocationControllerException(
					"memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile");
		}

		String physicalUri = newLH.getPhysicalUri();

		XMLUtils xmlUtils = new XMLUtils();

		// Formatting is set up before the document is handed to XMLUtils and saved.
		xmlUtils.initXMLFormatting();

		try
		{
			// Every failure from rewriting or saving, including the missing-document error from
			// fixReferences, is replaced by a LocationControllerException carrying the target
			// physical URI as its particle.
			Document document = fixReferences(lh, newLH);

			xmlUtils.setXMLString(document);
			xmlUtils.saveAsXMLFile(physicalUri);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			LocationControllerException ex = new LocationControllerException(
					"memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile",
					new Object[] { physicalUri });
			throw ex;
		}
	}
}
