package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;

/**
 * Resolver for XBRL 2.1 validation that holds lookup tables of reference parts, standard roles,
 * item types, numeric item types, ISO 4217 codes and relationship templates. Each table stays
 * empty until its set method runs.
 */
public class Xbrl21FunctionUriResolver extends AbstractFunctionUriResolver
		implements IClassInfo, ISimpleProgressNotify, Serializable
{
	/**
	 * Each table maps a string to itself and is used as a set. A lookup hit returns the same
	 * string, so a non-null get result means membership. The exception is m_iso4217Table, which
	 * stores null values, and m_endpointTable, which stores templates.
	 */
	private HashMap m_xbrlDataTypeTable = new HashMap();
	private HashMap m_numericTable = new HashMap();
	private HashMap m_endpointTable = new HashMap();
	private HashMap m_XbrlRoleTable = new HashMap();
	/**
	 * Only this table is wrapped for synchronized access. The other tables are plain HashMaps
	 * whose writes are not guarded, so they should be fully filled before they are shared between
	 * threads.
	 */
	private Map m_iso4217Table = Collections.synchronizedMap(new HashMap());
	private HashMap m_referencePartsTable = new HashMap();

	private void setReferencePartsTable()
	{
		// Part names are matched exactly and case-sensitively, so "uri" or "issueDate" is not
		// found. The table holds 21 names.
		m_referencePartsTable.put("Appendix", "Appendix");
		m_referencePartsTable.put("Article", "Article");
		m_referencePartsTable.put("Chapter", "Chapter");
		m_referencePartsTable.put("Clause", "Clause");
		m_referencePartsTable.put("Example", "Example");
		m_referencePartsTable.put("Exhibit", "Exhibit");
		m_referencePartsTable.put("Footnote", "Footnote");
		m_referencePartsTable.put("IssueDate", "IssueDate");
		m_referencePartsTable.put("Name", "Name");
		m_referencePartsTable.put("Note", "Note");
		m_referencePartsTable.put("Number", "Number");
		m_referencePartsTable.put("Page", "Page");
		m_referencePartsTable.put("Paragraph", "Paragraph");
		m_referencePartsTable.put("Publisher", "Publisher");
		m_referencePartsTable.put("Section", "Section");
		m_referencePartsTable.put("Sentence", "Sentence");
		m_referencePartsTable.put("Subclause", "Subclause");
		m_referencePartsTable.put("Subparagraph", "Subparagraph");
		m_referencePartsTable.put("Subsection", "Subsection");
		m_referencePartsTable.put("URI", "URI");
		m_referencePartsTable.put("URIDate", "URIDate");
	}

	private void setXbrlRoleTable()
	{
		// Role keys are complete role URIs and are matched exactly, with no trailing slash or case
		// folding. The table holds 38 roles. These include the five linkbaseRef roles, the label
		// variants, the guidance roles and the reference roles.
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/calculationLinkbaseRef", "http://www.xbrl.org/2003/role/calculationLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/definitionLinkbaseRef", "http://www.xbrl.org/2003/role/definitionLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/labelLinkbaseRef", "http://www.xbrl.org/2003/role/labelLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/presentationLinkbaseRef", "http://www.xbrl.org/2003/role/presentationLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/referenceLinkbaseRef", "http://www.xbrl.org/2003/role/referenceLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/link", "http://www.xbrl.org/2003/role/link");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/label", "http://www.xbrl.org/2003/role/label");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/terseLabel", "http://www.xbrl.org/2003/role/terseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/verboseLabel", "http://www.xbrl.org/2003/role/verboseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/positiveLabel", "http://www.xbrl.org/2003/role/positiveLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/positiveTerseLabel", "http://www.xbrl.org/2003/role/positiveTerseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/positiveVerboseLabel", "http://www.xbrl.org/2003/role/positiveVerboseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/negativeLabel", "http://www.xbrl.org/2003/role/negativeLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/negativeTerseLabel", "http://www.xbrl.org/2003/role/negativeTerseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/negativeVerboseLabel", "http://www.xbrl.org/2003/role/negativeVerboseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/zeroLabel", "http://www.xbrl.org/2003/role/zeroLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/zeroTerseLabel", "http://www.xbrl.org/2003/role/zeroTerseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/zeroVerboseLabel", "http://www.xbrl.org/2003/role/zeroVerboseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/totalLabel", "http://www.xbrl.org/2003/role/totalLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/periodStartLabel", "http://www.xbrl.org/2003/role/periodStartLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/periodEndLabel", "http://www.xbrl.org/2003/role/periodEndLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/documentation", "http://www.xbrl.org/2003/role/documentation");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/definitionGuidance", "http://www.xbrl.org/2003/role/definitionGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/disclosureGuidance", "http://www.xbrl.org/2003/role/disclosureGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/presentationGuidance", "http://www.xbrl.org/2003/role/presentationGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/measurementGuidance", "http://www.xbrl.org/2003/role/measurementGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/commentaryGuidance", "http://www.xbrl.org/2003/role/commentaryGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/exampleGuidance", "http://www.xbrl.org/2003/role/exampleGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/reference", "http://www.xbrl.org/2003/role/reference");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/definitionRef", "http://www.xbrl.org/2003/role/definitionRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/disclosureRef", "http://www.xbrl.org/2003/role/disclosureRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/mandatoryDisclosureRef", "http://www.xbrl.org/2003/role/mandatoryDisclosureRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/recommendedDisclosureRef", "http://www.xbrl.org/2003/role/recommendedDisclosureRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/unspecifiedDisclosureRef", "http://www.xbrl.org/2003/role/unspecifiedDisclosureRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/presentationRef", "http://www.xbrl.org/2003/role/presentationRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/measurementRef", "http://www.xbrl.org/2003/role/measurementRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/commentaryRef", "http://www.xbrl.org/2003/role/commentaryRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/exampleRef", "http://www.xbrl.org/2003/role/exampleRef");
	}

	private void setXbrlDataTypeTable()
	{
		// Keys are full names in namespace#localName form, and matching is exact and
		// case-sensitive. A caller must build that form from the type's namespace and local name.
		// A bare local name such as "monetaryItemType" will not match. The table holds 40 types.
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#decimalItemType","http://www.xbrl.org/2003/instance#decimalItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#floatItemType","http://www.xbrl.org/2003/instance#floatItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#doubleItemType","http://www.xbrl.org/2003/instance#doubleItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#integerItemType","http://www.xbrl.org/2003/instance#integerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType","http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#negativeIntegerItemType","http://www.xbrl.org/2003/instance#negativeIntegerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#longItemType","http://www.xbrl.org/2003/instance#longItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#intItemType","http://www.xbrl.org/2003/instance#intItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#shortItemType","http://www.xbrl.org/2003/instance#shortItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#byteItemType","http://www.xbrl.org/2003/instance#byteItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType","http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedLongItemType","http://www.xbrl.org/2003/instance#unsignedLongItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedIntItemType","http://www.xbrl.org/2003/instance#unsignedIntItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedShortItemType","http://www.xbrl.org/2003/instance#unsignedShortItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedByteItemType","http://www.xbrl.org/2003/instance#unsignedByteItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#positiveIntegerItemType","http://www.xbrl.org/2003/instance#positiveIntegerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#monetaryItemType","http://www.xbrl.org/2003/instance#monetaryItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#sharesItemType","http://www.xbrl.org/2003/instance#sharesItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#pureItemType","http://www.xbrl.org/2003/instance#pureItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#fractionItemType","http://www.xbrl.org/2003/instance#fractionItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#stringItemType","http://www.xbrl.org/2003/instance#stringItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#booleanItemType","http://www.xbrl.org/2003/instance#booleanItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#hexBinaryItemType","http://www.xbrl.org/2003/instance#hexBinaryItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#base64BinaryItemType","http://www.xbrl.org/2003/instance#base64BinaryItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#anyURIItemType","http://www.xbrl.org/2003/instance#anyURIItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#QNameItemType","http://www.xbrl.org/2003/instance#QNameItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#durationItemType","http://www.xbrl.org/2003/instance#durationItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#dateTimeItemType","http://www.xbrl.org/2003/instance#dateTimeItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#timeItemType","http://www.xbrl.org/2003/instance#timeItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#dateItemType","http://www.xbrl.org/2003/instance#dateItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gYearMonthItemType","http://www.xbrl.org/2003/instance#gYearMonthItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gYearItemType","http://www.xbrl.org/2003/instance#gYearItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gMonthDayItemType","http://www.xbrl.org/2003/instance#gMonthDayItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gDayItemType","http://www.xbrl.org/2003/instance#gDayItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gMonthItemType","http://www.xbrl.org/2003/instance#gMonthItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#normalizedStringItemType","http://www.xbrl.org/2003/instance#normalizedStringItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#tokenItemType","http://www.xbrl.org/2003/instance#tokenItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#languageItemType","http://www.xbrl.org/2003/instance#languageItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#NameItemType","http://www.xbrl.org/2003/instance#NameItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#NCNameItemType","http://www.xbrl.org/2003/instance#NCNameItemType");
	}

	/**
	 * Protected, unlike the other fillers, so a subclass can replace the currency list. Calling it
	 * again re-puts the same keys and adds nothing new.
	 */
	protected void setISO4217Table()
	{
		for (int i = 0; i < s_iso4217Codes.length; i++)
		{
			// Every code is stored with a null value, so membership must be tested with
			// containsKey; get returns null for a listed code and an unlisted one alike. A code
			// repeated in s_iso4217Codes collapses to one key. An empty array leaves the table
			// empty.
			m_iso4217Table.put(s_iso4217Codes[i], null);
		}
	}

	private void setEndpointTable()
	{
		// The endpoint table is a snapshot of the DomainState singleton's template dictionary when
		// this runs. Templates registered later are not seen unless the method runs again. A rerun
		// adds or replaces keys but never removes ones that have left the dictionary.
		DomainState domainState = DomainState.getInstance();
		HashMap templateDictionary = domainState.getTemplateDictionary();
		// The dictionary is iterated without holding any lock. A concurrent change to it can throw
		// ConcurrentModificationException.
		for (Iterator i = templateDictionary.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry me = (Map.Entry) i.next();
			// Every key in the template dictionary must be a String, or this cast throws
			// ClassCastException and stops the fill partway through.
			String classificationUri = (String) me.getKey();
			// Entries whose value is not an IRelationshipTemplate are skipped, so a classification
			// URI present in the dictionary can still be missing here. A null value also fails
			// instanceof and is skipped.
			if (me.getValue() instanceof IRelationshipTemplate)
			{
				IRelationshipTemplate template = (IRelationshipTemplate) me.getValue();
				// A later entry with the same classification URI replaces an earlier one.
				m_endpointTable.put(classificationUri, template);
			}
		}
	}

	private void setNumericTable()
	{
		// Every key here is also a key in m_xbrlDataTypeTable. That holds the 19 entries from
		// decimalItemType through pureItemType, so a type found here is always a known data type
		// as well. Keep the two lists in step when editing either.
		m_numericTable.put("http://www.xbrl.org/2003/instance#decimalItemType","http://www.xbrl.org/2003/instance#decimalItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#floatItemType","http://www.xbrl.org/2003/instance#floatItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#doubleItemType","http://www.xbrl.org/2003/instance#doubleItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#integerItemType","http://www.xbrl.org/2003/instance#integerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType","http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#negativeIntegerItemType","http://www.xbrl.org/2003/instance#negativeIntegerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#longItemType","http://www.xbrl.org/2003/instance#longItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#intItemType","http://www.xbrl.org/2003/instance#intItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#shortItemType","http://www.xbrl.org/2003/instance#shortItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#byteItemType","http://www.xbrl.org/2003/instance#byteItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType","http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#unsignedLongItemType","http://www.xbrl.org/2003/instance#unsignedLongItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#unsignedIntItemType","http://www.xbrl.org/2003/instance#unsignedIntItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#unsignedShortItemType","http://www.xbrl.org/2003/instance#unsignedShortItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#unsignedByteItemType","http://www.xbrl.org/2003/instance#unsignedByteItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#positiveIntegerItemType","http://www.xbrl.org/2003/instance#positiveIntegerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#monetaryItemType","http://www.xbrl.org/2003/instance#monetaryItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#sharesItemType","http://www.xbrl.org/2003/instance#sharesItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#pureItemType","http://www.xbrl.org/2003/instance#pureItemType");
	}
}
