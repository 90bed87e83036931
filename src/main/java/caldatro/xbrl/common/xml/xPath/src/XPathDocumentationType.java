/*
 * Provides a fixed set of named singleton values, one per XPath or schema type label, each of
 * which renders as its label through toString. Every constant is built by add, which creates a
 * fresh instance with the private no-argument constructor and stores the instance and its label in
 * one static map; toString later looks the instance up in that same map. Java runs static
 * initializers in textual order, so the map must exist before any constant calls add, and the
 * dictionary field has to stay declared above the constants.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.HashMap;

public class XPathDocumentationType {
	/**
	 * Keyed by instance identity, since the class overrides neither equals nor hashCode, so two
	 * constants with the same label still get separate entries. Moving this declaration below the
	 * constants would leave it null while they initialize; the first add would then throw a
	 * NullPointerException and class initialization would fail.
	 */
	private static HashMap m_descriptionDictionary = new HashMap();
	
	/**
	 * Private so that instances can only come from inside this class, which limits the set of
	 * values to the constants below.
	 */
	private XPathDocumentationType() {
	}
	
	private XPathDocumentationType(String description) {
	}
	
	// Creates a new type instance and records its description for toString().
	private static XPathDocumentationType add(String description) {
		// A new object per call makes each constant a distinct key, so reference comparison (==)
		// tells constants apart even when their labels match.
		XPathDocumentationType xdt = new XPathDocumentationType();
		// The label is stored only in this map entry, not in the instance, so toString depends on
		// this put having run.
		m_descriptionDictionary.put(xdt, description);
		return xdt;
	}
	
	/**
	 * Returns the label stored by add; for example, xs_integer yields "xs:integer". An instance
	 * missing from the map yields the empty string instead of null, so callers can concatenate the
	 * result without a null check.
	 */
	public String toString(){
    	String description = null;
        // The assignment inside the condition fetches and tests in one step, and the cast is
        // needed because the map is a raw HashMap holding Object values.
        if ((description = (String)m_descriptionDictionary.get(this))!= null){
            return description;
        } 
        return "";
    }

    /**
     * Generic node tests and the boolean type; in XPath, element() matches any element, while
     * node() also matches non-element nodes.
     */
    public static XPathDocumentationType xs_element = add("element()");
    public static XPathDocumentationType node = add("node()");
    public static XPathDocumentationType xs_boolean = add("xs:boolean");
    public static XPathDocumentationType xbrli_item = add("element(xbrli:item)");
    public static XPathDocumentationType xbrli_tuple = add("element(xbrli:tuple)");
    /**
     * The label is written as a union, so this single constant stands for either an item element
     * or a tuple element.
     */
    public static XPathDocumentationType xbrli_tupleitem = add("element(xbrli:item | xbrli:tuple)");
    /**
     * From here down to the binary types, the labels name XML Schema built-in simple types,
     * written as a bare prefixed type name rather than as an element test.
     */
    public static XPathDocumentationType xs_integer = add("xs:integer");
    public static XPathDocumentationType xs_anySimpleType = add("xs:anySimpleType");
    public static XPathDocumentationType xs_string = add("xs:String");
    public static XPathDocumentationType xs_qname = add("xs:QName");
    public static XPathDocumentationType xs_normalizedString = add("xs:normalizedString");
    public static XPathDocumentationType xs_token = add("xs:token");
    public static XPathDocumentationType xs_language = add("xs:language");
    public static XPathDocumentationType xs_name = add("xs:name");
    public static XPathDocumentationType xs_ncName = add("xs:ncName");
    public static XPathDocumentationType xs_nmTokens = add("xs:nmTokens");
    public static XPathDocumentationType xs_nmToken = add("xs:nmToken");
    public static XPathDocumentationType xs_id = add("xs:id");
    public static XPathDocumentationType xs_idRef = add("xs:idRef");
    public static XPathDocumentationType xs_entity = add("xs:entity");
    public static XPathDocumentationType xs_entities = add("xs:entities");
    public static XPathDocumentationType xs_date = add("xs:date");
    public static XPathDocumentationType xs_time = add("xs:time");
    public static XPathDocumentationType xs_dateTime = add("xs:dateTime");
    public static XPathDocumentationType xs_gYear = add("xs:gYear");
    public static XPathDocumentationType xs_gYearMonth = add("xs:gYearMonth");
    public static XPathDocumentationType xs_gMonth = add("xs:gMonth");
    public static XPathDocumentationType xs_gMonthDay = add("xs:gMonthDay");
    public static XPathDocumentationType xs_gDay = add("xs:gDay");
    public static XPathDocumentationType xs_duration = add("xs:duration");
    public static XPathDocumentationType xs_float = add("xs:float");
    public static XPathDocumentationType xs_double = add("xs:double");
    public static XPathDocumentationType xs_decimal = add("xs:decimal");
    public static XPathDocumentationType xs_long = add("xs:long");
    public static XPathDocumentationType xs_int = add("xs:int");
    public static XPathDocumentationType xs_short = add("xs:short");
    public static XPathDocumentationType xs_byte = add("xs:byte");
    public static XPathDocumentationType xs_nonPositiveInteger = add("xs:nonPositiveInteger");
    public static XPathDocumentationType xs_negativeInteger = add("xs:negativeInteger");
    public static XPathDocumentationType xs_nonNegativeInteger = add("xs:nonNegativeInteger");
    public static XPathDocumentationType xs_positiveInteger = add("xs:positiveInteger");
    public static XPathDocumentationType xs_unsignedLong = add("xs:unsignedLong");
    public static XPathDocumentationType xs_unsignedInt = add("xs:unsignedInt");
    public static XPathDocumentationType xs_unsignedShort = add("xs:unsignedShort");
    public static XPathDocumentationType xs_unsignedByte = add("xs:unsignedByte");
    public static XPathDocumentationType xs_anyUri = add("xs:anyUri");    
    public static XPathDocumentationType xs_hexBinary = add("xs:hexBinary");
    public static XPathDocumentationType xs_hex64Binary = add("xs:hex64Binary");
    
    /**
     * Schema-structure labels: most wrap the name in element(...), which marks them as element
     * tests, while xs_all and the attribute-like names such as minOccurs or namespace are bare
     * names.
     */
    public static XPathDocumentationType xs_complexType = add("element(xs:complexType)");
    public static XPathDocumentationType xs_simpleType = add("element(xs:simpleType)");
    public static XPathDocumentationType xs_annotation = add("element(xs:annotation)");
    public static XPathDocumentationType xs_group = add("element(xs:group)");
    public static XPathDocumentationType xs_all = add("xs:all");
    public static XPathDocumentationType xs_choice = add("element(xs:choice)");
    public static XPathDocumentationType xs_sequence = add("element(xs:sequence)");
    public static XPathDocumentationType xs_attribute = add("element(xs:attribute)");
    public static XPathDocumentationType xs_attributeSequence = add("element(xs:attributeSequence)");
    public static XPathDocumentationType xs_attributeGroup = add("element(xs:attributeGroup)");
    public static XPathDocumentationType xs_anyAttribute = add("element(xs:anyAttribute)");    
    public static XPathDocumentationType xs_type = add("xs:type");    
    public static XPathDocumentationType xs_minOccurs = add("xs:minOccurs");
    public static XPathDocumentationType xs_maxOccurs = add("xs:maxOccurs");    
    public static XPathDocumentationType xs_namespace = add("xs:namespace");    
    public static XPathDocumentationType xs_processContents = add("xs:processContents");    
    public static XPathDocumentationType xs_extension = add("element(xs:extension)");    
    public static XPathDocumentationType xs_restriction = add("element(xs:restriction)");
    public static XPathDocumentationType xs_base = add("element(xs:base)");

    
    
    /**
     * XBRL instance elements under the xbrli prefix and linkbase elements under the link prefix,
     * each written as an element test.
     */
    public static XPathDocumentationType xbrli_segment = add("element(xbrli:segment)");
    public static XPathDocumentationType xbrli_startDate = add("element(xbrli:startDate)");
    public static XPathDocumentationType xbrli_endDate = add("element(xbrli:endDate)");
    public static XPathDocumentationType xbrli_instant = add("element(xbrli:instant)");
    public static XPathDocumentationType xbrli_forever = add("element(xbrli:forever)");
    public static XPathDocumentationType xbrli_context = add("element(xbrli:context)");
    public static XPathDocumentationType xbrli_period = add("element(xbrli:period)");
    public static XPathDocumentationType xbrli_scenario = add("element(xbrli:scenario)");
    public static XPathDocumentationType xbrli_unitNumerator = add("element(xbrli:unitNumerator)");
    public static XPathDocumentationType xbrli_unitDenominator = add("element(xbrli:unitDenominator)");
    public static XPathDocumentationType xbrli_measure = add("element(xbrli:measure)");
    public static XPathDocumentationType xbrli_divide = add("element(xbrli:divide)");
    public static XPathDocumentationType xbrli_xbrl = add("element(xbrli:xbrl)");
    public static XPathDocumentationType link_documentation = add("element(link:documentation)");
    public static XPathDocumentationType link_loc = add("element(link:loc)");
    public static XPathDocumentationType link_labelArc = add("element(link:labelArc)");
    public static XPathDocumentationType link_referenceArc = add("element(link:referenceArc)");
    public static XPathDocumentationType link_definitionArc = add("element(link:definitionArc)");
    public static XPathDocumentationType link_presentationArc = add("element(link:presentationArc)");
    public static XPathDocumentationType link_calculationArc = add("element(link:calculationArc)");
    public static XPathDocumentationType link_footnoteArc = add("element(link:footnoteArc)");
    public static XPathDocumentationType link_label = add("element(link:label)");
    public static XPathDocumentationType link_part = add("element(link:part)");
    public static XPathDocumentationType link_reference = add("element(link:reference)");
    public static XPathDocumentationType link_footnote = add("element(link:footnote)");
    public static XPathDocumentationType link_presentationLink = add("element(link:presentationLink)");
    public static XPathDocumentationType link_definitionLink = add("element(link:definitionLink)");
    public static XPathDocumentationType link_calculationLink = add("element(link:calculationLink)");
    public static XPathDocumentationType link_labelLink = add("element(link:labelLink)");
    public static XPathDocumentationType link_referenceLink = add("element(link:referenceLink)");
    public static XPathDocumentationType link_footnoteLink = add("element(link:footnoteLink)");
    public static XPathDocumentationType link_linkbase = add("element(link:linkbase)");
    public static XPathDocumentationType link_linkbaseRef = add("element(link:linkbaseRef)");
    public static XPathDocumentationType link_schemaRef = add("element(link:schemaRef)");
    public static XPathDocumentationType link_roleRef = add("element(link:roleRef)");
    public static XPathDocumentationType link_arcRoleRef = add("element(link:arcRoleRef)");
    public static XPathDocumentationType link_definition = add("element(link:definition)");
    public static XPathDocumentationType link_usedOn = add("element(link:usedOn)");
    public static XPathDocumentationType link_roleType = add("element(link:roleType)");
    public static XPathDocumentationType link_arcRoleType = add("element(link:arcRoleType)");
    public static XPathDocumentationType xbrli_entity = add("element(xbrli:entity)");
    public static XPathDocumentationType xbrli_identifier = add("element(xbrli:identifier)");
    public static XPathDocumentationType xbrli_unit = add("element(xbrli:unit)");
    public static XPathDocumentationType xs_schema = add("element(xs:schema)");
    public static XPathDocumentationType xs_denominator = add("element(xs:denominator)");
    public static XPathDocumentationType xs_numerator = add("element(xs:numerator)");
    
    public static XPathDocumentationType link_resource = add("element(link:resource)");
    
    /**
     * Combined and generic labels: link_classifiedByRole's label joins two separate element tests
     * with a union operator, unlike xbrli_tupleitem, which puts the union inside one element(...).
     */
    public static XPathDocumentationType xs_simplecomplexType = add("element(xs:simpleType | xs:complexType)");
    public static XPathDocumentationType xl_extended = add("element(xl:extendedType)");
    public static XPathDocumentationType link_classifiedByRole = add("element(xl:extendedType) | element(link:resource)");
    /**
     * link_classifiedByArcRole and link_arc share the label "element(link:arc)", so their toString
     * results are equal while the objects stay distinct; compare constants by reference, not by
     * their text.
     */
    public static XPathDocumentationType link_classifiedByArcRole = add("element(link:arc)");    
    public static XPathDocumentationType link_arc = add("element(link:arc)");    
    public static XPathDocumentationType link_link = add("element(link:link)");    
    /**
     * Dimension-related labels under the xbrlidt and xbrldt prefixes close the set; any new
     * constant must also go through add and sit below the map declaration.
     */
    public static XPathDocumentationType xbrlidt_member = add("element(xbrlidt:member)");
    public static XPathDocumentationType xbrldt_dimensionItem = add("element(xbrldt:dimensionItem)");
}
