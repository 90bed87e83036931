/*
 * Static helpers for an XBRL 2.1 taxonomy model. Six lookup tables of item-type names, standard
 * link and arc element names, and approved arcrole URIs are filled once when the class loads. They
 * are used as sets by the isStandard… checks and by isDataTypeCorrect, and the getters hand out
 * those same map objects. Other methods walk Derives relationships between data types, group the
 * relationships from a DTS query into maps keyed by source or target, collect role URIs, and
 * subtract one relationship set from another. The overloads that take a URI or IDTSQuery run the
 * query first and then delegate to the overloads that take a result set.
 */
package caldatro.xbrl.domain.xbrl21Domain.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;

/**
 * Class that provides useful static methods.
 */
public class Xbrl21DomainHelper implements Serializable {
    /**
     * This key is the IXbrlDomain.
     */
    public static final int c_IXbrlDomain_Key = 1;
    /**
     * This key is the quickid of a IXbrlDomain.
     */
    public static final int c_QuickId_Key = 2;

    /**
     * Used as a set: each entry maps an item-type name to itself, and this class only calls
     * containsKey on it. It holds the numeric item types that isDataTypeCorrect accepts for the
     * pseudo-URI xbrli:numeric.
     */
    private static HashMap s_numericTable = new HashMap();
    /**
     * Set of non-numeric item-type names, keyed by name. isDataTypeCorrect checks it when the
     * pseudo-URI is xbrli:nonnumeric.
     */
    private static HashMap s_nonNumericTable = new HashMap();
    /**
     * Set of every numeric and non-numeric item type, plus fractionItemType, which is in neither
     * of the two tables above. A fraction type therefore matches xbrli:datatype directly but does
     * not match xbrli:numeric or xbrli:nonnumeric directly.
     */
    private static HashMap s_xbrlDataTypeTable = new HashMap();
    /**
     * Approved arcrole URIs. isStandardArcRoleUri consults only the keys, never the values.
     */
    private static HashMap m_approvedArcroleTable = new HashMap();
    /**
     * Full names of the standard arc elements in namespace#localName form. isStandardArc matches
     * an arc only when its getFullName is exactly one of these keys.
     */
    private static HashMap m_standardArcTable = new HashMap();
    /**
     * Full names of the standard extended-link elements, in the same namespace#localName form.
     * isStandardLink compares them exactly against getFullName.
     */
    private static HashMap m_standardLinkTable = new HashMap();
    /**
     * Query path that selects every node classified as a Role. It is built once and shared by
     * every call to getUniqueRoleUris(IDTS).
     */
    private static IDTSQuery s_rolePath = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[]{
        "domain://caldatro.com/Xbrl/Taxonomy#Role"}));

    static {
        // Runs once at class load, after the field initializers above have created the empty maps.
        // Each setter fills only its own map, so the order of these calls does not affect the
        // contents.
        setXbrlDataTypeTable();
        setNumericTable();
        setNonNumericTable();
        setApprovedArcroleTable();
        setStandardArcTable();
        setStandardLinkTable();
    }

    /**
     * Keys are compared case-sensitively with an arc's full name, so a name spelled differently in
     * case or namespace form is not treated as standard.
     */
    private static void setStandardArcTable() {
        m_standardArcTable.put("http://www.xbrl.org/2003/linkbase#presentationArc",
                "http://www.xbrl.org/2003/linkbase#presentationArc");
        m_standardArcTable.put("http://www.xbrl.org/2003/linkbase#referenceArc",
                "http://www.xbrl.org/2003/linkbase#referenceArc");
        m_standardArcTable.put("http://www.xbrl.org/2003/linkbase#calculationArc",
                "http://www.xbrl.org/2003/linkbase#calculationArc");
        m_standardArcTable.put("http://www.xbrl.org/2003/linkbase#labelArc",
                "http://www.xbrl.org/2003/linkbase#labelArc");
        m_standardArcTable.put("http://www.xbrl.org/2003/linkbase#footnoteArc",
                "http://www.xbrl.org/2003/linkbase#footnoteArc");
        m_standardArcTable.put("http://www.xbrl.org/2004/linkbase/formula#formulaArc",
                "http://www.xbrl.org/2004/linkbase/formula#formulaArc");
        m_standardArcTable.put("http://www.xbrl.org/2003/linkbase#definitionArc",
                "http://www.xbrl.org/2003/linkbase#definitionArc");
    }

    /**
     * Same exact-match rule as the arc table, applied to link elements by isStandardLink.
     */
    private static void setStandardLinkTable() {
        m_standardLinkTable.put("http://www.xbrl.org/2003/linkbase#presentationLink",
                "http://www.xbrl.org/2003/linkbase#presentationLink");
        m_standardLinkTable.put("http://www.xbrl.org/2003/linkbase#referenceLink",
                "http://www.xbrl.org/2003/linkbase#referenceLink");
        m_standardLinkTable.put("http://www.xbrl.org/2003/linkbase#calculationLink",
                "http://www.xbrl.org/2003/linkbase#calculationLink");
        m_standardLinkTable.put("http://www.xbrl.org/2003/linkbase#labelLink",
                "http://www.xbrl.org/2003/linkbase#labelLink");
        m_standardLinkTable.put("http://www.xbrl.org/2003/linkbase#footnoteLink",
                "http://www.xbrl.org/2003/linkbase#footnoteLink");
        m_standardLinkTable.put("http://www.xbrl.org/2004/linkbase/formula#formulaLink",
                "http://www.xbrl.org/2004/linkbase/formula#formulaLink");
        m_standardLinkTable.put("http://www.xbrl.org/2003/linkbase#definitionLink",
                "http://www.xbrl.org/2003/linkbase#definitionLink");
    }

    /**
     * Lookups are exact and case-sensitive on the whole arcrole URI string.
     */
    private static void setApprovedArcroleTable() {
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/concept-label",
                "http://www.xbrl.org/2003/arcrole/concept-label");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/concept-reference",
                "http://www.xbrl.org/2003/arcrole/concept-reference");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/fact-footnote",
                "http://www.xbrl.org/2003/arcrole/fact-footnote");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/parent-child",
                "http://www.xbrl.org/2003/arcrole/parent-child");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/summation-item",
                "http://www.xbrl.org/2003/arcrole/summation-item");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/general-special",
                "http://www.xbrl.org/2003/arcrole/general-special");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/essence-alias",
                "http://www.xbrl.org/2003/arcrole/essence-alias");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/similar-tuples",
                "http://www.xbrl.org/2003/arcrole/similar-tuple");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/requires-element",
                "http://www.xbrl.org/2003/arcrole/requires-element");
        m_approvedArcroleTable.put("http://www.xbrl.org/2004/arcrole/item-formula",
                "http://www.xbrl.org/2004/arcrole/item-formula");
        m_approvedArcroleTable.put("http://www.w3.org/1999/xlink/properties/linkbase",
                "http://www.w3.org/1999/xlink/properties/linkbase");
    }

    /**
     * Keys must equal a data type's full name exactly, after isDataTypeCorrect has stripped any
     * leading '&'. Case matters.
     */
    private static void setNumericTable() {
        s_numericTable.put("http://www.xbrl.org/2003/instance#decimalItemType",
                "http://www.xbrl.org/2003/instance#decimalItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#floatItemType",
                "http://www.xbrl.org/2003/instance#floatItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#doubleItemType",
                "http://www.xbrl.org/2003/instance#doubleItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#integerItemType",
                "http://www.xbrl.org/2003/instance#integerItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType",
                "http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#negativeIntegerItemType",
                "http://www.xbrl.org/2003/instance#negativeIntegerItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#longItemType",
                "http://www.xbrl.org/2003/instance#longItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#intItemType",
                "http://www.xbrl.org/2003/instance#intItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#shortItemType",
                "http://www.xbrl.org/2003/instance#shortItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#byteItemType",
                "http://www.xbrl.org/2003/instance#byteItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType",
                "http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#unsignedLongItemType",
                "http://www.xbrl.org/2003/instance#unsignedLongItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#unsignedIntItemType",
                "http://www.xbrl.org/2003/instance#unsignedIntItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#unsignedShortItemType",
                "http://www.xbrl.org/2003/instance#unsignedShortItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#unsignedByteItemType",
                "http://www.xbrl.org/2003/instance#unsignedByteItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#positiveIntegerItemType",
                "http://www.xbrl.org/2003/instance#positiveIntegerItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#monetaryItemType",
                "http://www.xbrl.org/2003/instance#monetaryItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#sharesItemType",
                "http://www.xbrl.org/2003/instance#sharesItemType");
        s_numericTable.put("http://www.xbrl.org/2003/instance#pureItemType",
                "http://www.xbrl.org/2003/instance#pureItemType");
    }

    /**
     * Checked only when isDataTypeCorrect is asked about xbrli:nonnumeric, and again at each base
     * type it walks up to.
     */
    private static void setNonNumericTable() {
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#stringItemType",
                "http://www.xbrl.org/2003/instance#stringItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#booleanItemType",
                "http://www.xbrl.org/2003/instance#booleanItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#hexBinaryItemType",
                "http://www.xbrl.org/2003/instance#hexBinaryItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#base64BinaryItemType",
                "http://www.xbrl.org/2003/instance#base64BinaryItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#anyURIItemType",
                "http://www.xbrl.org/2003/instance#anyURIItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#QNameItemType",
                "http://www.xbrl.org/2003/instance#QNameItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#durationItemType",
                "http://www.xbrl.org/2003/instance#durationItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#dateTimeItemType",
                "http://www.xbrl.org/2003/instance#dateTimeItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#timeItemType",
                "http://www.xbrl.org/2003/instance#timeItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#dateItemType",
                "http://www.xbrl.org/2003/instance#dateItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#gYearMonthItemType",
                "http://www.xbrl.org/2003/instance#gYearMonthItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#gYearItemType",
                "http://www.xbrl.org/2003/instance#gYearItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#gMonthDayItemType",
                "http://www.xbrl.org/2003/instance#gMonthDayItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#gDayItemType",
                "http://www.xbrl.org/2003/instance#gDayItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#gMonthItemType",
                "http://www.xbrl.org/2003/instance#gMonthItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#normalizedStringItemType",
                "http://www.xbrl.org/2003/instance#normalizedStringItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#tokenItemType",
                "http://www.xbrl.org/2003/instance#tokenItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#languageItemType",
                "http://www.xbrl.org/2003/instance#languageItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#NameItemType",
                "http://www.xbrl.org/2003/instance#NameItemType");
        s_nonNumericTable.put("http://www.xbrl.org/2003/instance#NCNameItemType",
                "http://www.xbrl.org/2003/instance#NCNameItemType");
    }

    /**
     * Holds the union of the numeric and non-numeric tables plus fractionItemType. Entries added
     * to one of those tables are not mirrored here automatically.
     */
    private static void setXbrlDataTypeTable() {
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#decimalItemType",
                "http://www.xbrl.org/2003/instance#decimalItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#floatItemType",
                "http://www.xbrl.org/2003/instance#floatItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#doubleItemType",
                "http://www.xbrl.org/2003/instance#doubleItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#integerItemType",
                "http://www.xbrl.org/2003/instance#integerItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType",
                "http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#negativeIntegerItemType",
                "http://www.xbrl.org/2003/instance#negativeIntegerItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#longItemType",
                "http://www.xbrl.org/2003/instance#longItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#intItemType",
                "http://www.xbrl.org/2003/instance#intItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#shortItemType",
                "http://www.xbrl.org/2003/instance#shortItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#byteItemType",
                "http://www.xbrl.org/2003/instance#byteItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType",
                "http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedLongItemType",
                "http://www.xbrl.org/2003/instance#unsignedLongItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedIntItemType",
                "http://www.xbrl.org/2003/instance#unsignedIntItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedShortItemType",
                "http://www.xbrl.org/2003/instance#unsignedShortItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedByteItemType",
                "http://www.xbrl.org/2003/instance#unsignedByteItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#positiveIntegerItemType",
                "http://www.xbrl.org/2003/instance#positiveIntegerItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#monetaryItemType",
                "http://www.xbrl.org/2003/instance#monetaryItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#sharesItemType",
                "http://www.xbrl.org/2003/instance#sharesItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#pureItemType",
                "http://www.xbrl.org/2003/instance#pureItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#fractionItemType",
                "http://www.xbrl.org/2003/instance#fractionItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#stringItemType",
                "http://www.xbrl.org/2003/instance#stringItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#booleanItemType",
                "http://www.xbrl.org/2003/instance#booleanItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#hexBinaryItemType",
                "http://www.xbrl.org/2003/instance#hexBinaryItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#base64BinaryItemType",
                "http://www.xbrl.org/2003/instance#base64BinaryItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#anyURIItemType",
                "http://www.xbrl.org/2003/instance#anyURIItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#QNameItemType",
                "http://www.xbrl.org/2003/instance#QNameItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#durationItemType",
                "http://www.xbrl.org/2003/instance#durationItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#dateTimeItemType",
                "http://www.xbrl.org/2003/instance#dateTimeItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#timeItemType",
                "http://www.xbrl.org/2003/instance#timeItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#dateItemType",
                "http://www.xbrl.org/2003/instance#dateItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gYearMonthItemType",
                "http://www.xbrl.org/2003/instance#gYearMonthItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gYearItemType",
                "http://www.xbrl.org/2003/instance#gYearItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gMonthDayItemType",
                "http://www.xbrl.org/2003/instance#gMonthDayItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gDayItemType",
                "http://www.xbrl.org/2003/instance#gDayItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gMonthItemType",
                "http://www.xbrl.org/2003/instance#gMonthItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#normalizedStringItemType",
                "http://www.xbrl.org/2003/instance#normalizedStringItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#tokenItemType",
                "http://www.xbrl.org/2003/instance#tokenItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#languageItemType",
                "http://www.xbrl.org/2003/instance#languageItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#NameItemType",
                "http://www.xbrl.org/2003/instance#NameItemType");
        s_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#NCNameItemType",
                "http://www.xbrl.org/2003/instance#NCNameItemType");
    }

    /**
     * Return HashMap of Standard Link Table.
     * @return HashMap.
     */
    public static HashMap getStandardLinkTable() {
        // Returns the shared map itself, not a copy. Entries a caller adds or removes change the
        // result of isStandardLink for every later caller.
        return m_standardLinkTable;
    }

    /**
     * Return HashMap of Standard Arc Table.
     * @return HashMap.
     */
    public static HashMap getStandardArcTable() {
        // Returns the same map that isStandardArc reads, so changes made through it affect that
        // check.
        return m_standardArcTable;
    }

    /**
     * Return HashMap of xbrl data types.
     * @return HashMap.
     */
    public static HashMap getXbrlDataTypeTable() {
        // Returns the map that isDataTypeCorrect consults for xbrli:datatype. Changes to it alter
        // that check.
        return s_xbrlDataTypeTable;
    }

    /**
     * Return HashMap of non numeric data types.
     * @return HashMap.
     */
    public static HashMap getNonNumericTable() {
        // Returns the map that isDataTypeCorrect consults for xbrli:nonnumeric.
        return s_nonNumericTable;
    }

    /**
     * Return HashMap of numeric.
     * @return HashMap.
     */
    public static HashMap getNumericTable() {
        // Returns the map that isDataTypeCorrect consults for xbrli:numeric.
        return s_numericTable;
    }

    /**
     * Return HashMap of Approved arcs(arcrole uris).
     * @return HashMap.
     */
    public static HashMap getApprovedArcRoleTable() {
        // Returns the map that isStandardArcRoleUri reads.
        return m_approvedArcroleTable;
    }

    /**
     * Is it standard arcrole URI. 
     * @param arcroleURI
     * @return boolean
     */
    public static boolean isStandardArcRoleUri(String arcroleURI) {
        // The lookup is an exact key match. A null argument gives false because no null key is
        // ever stored.
        return m_approvedArcroleTable.containsKey(arcroleURI);
    }

    /**
     * Is it standard arc. 
     * @param arc
     * @return boolean
     */
    public static boolean isStandardArc(IXbrlDomain arc) {
        // A null arc is treated as non-standard rather than raising an error.
        if (arc == null) {
            return false;
        }
        // Only the full name is compared. The arc's classification and attributes play no part.
        return m_standardArcTable.containsKey(arc.getFullName());
    }

    /**
     * Is it standard link. 
     * @param link
     * @return boolean
     */
    public static boolean isStandardLink(IXbrlDomain link) {
        // A null link gives false. Otherwise the result is an exact lookup of its full name in the
        // link table.
        if (link == null) {
            return false;
        }
        return m_standardLinkTable.containsKey(link.getFullName());
    }

    /**
     * Return all descendant data types for the input DomainObject (datatypeDO).
     * @param datatypeDO
     * @param dts
     * @param includeSelf
     * @return Iterator
     * @exception CoreException
     */
    public static Iterator datatypeDescendants(IXbrlDomain datatypeDO, IDTS dts, boolean includeSelf)
                                        throws
                                            CoreException {
        // Collects the result here. Null datatypeDO or null dts leaves it empty, so the caller
        // gets an empty iterator rather than null.
        ArrayList datatypes = new ArrayList();

        if ((datatypeDO != null) && (dts != null)) {
            // Types are matched by their toString text, not by object identity. Two distinct
            // objects that print the same are treated as one type.
            String datatypeName = datatypeDO.toString();
            if (includeSelf) {
                // With includeSelf, the start type comes first in the result, before any of its
                // descendants.
                datatypes.add(datatypeDO);
            }

            // Selects every Derives relationship in the DTS. The query is rebuilt and rerun at
            // each level of recursion, so the cost grows with the number of relationships times
            // the depth of the derivation tree.
            String queryTemplate = CommonUtilities.formatString("/'{0}'",
                    new Object[]{"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives"});
            DTSPath queryDtsPath = new DTSPath(queryTemplate);

            Iterator derives = dts.find(queryDtsPath).getEnumerator();
            while (derives.hasNext()) {
                IRelationship derived = (IRelationship)derives.next();
                IIndexable baseType = derived.getTo();
                String baseTypeName = baseType.toString();

                // A relationship whose target is this type has a derived type as its source. For
                // example, with types A and C both deriving from B, datatypeDescendants(B, dts,
                // false) finds both relationships and returns A and C with their own descendants.
                if (baseTypeName.equals(datatypeName)) {
                    IXbrlDomain derivedType = (IXbrlDomain)derived.getFrom();
                    derivedType.toString();
                    // The recursive call passes true so the derived type itself is included,
                    // followed by its descendants depth-first. A type reachable through two
                    // Derives relationships is added twice, since the list does not remove
                    // duplicates.
                    Iterator descendants = datatypeDescendants(derivedType, dts, true);
                    if (descendants != null) {
                        while (descendants.hasNext()) {
                            IXbrlDomain descendant = (IXbrlDomain)descendants.next();
                            datatypes.add(descendant);
                        }
                    }
                }
            }
        }

        // The result list is wrapped in a ResetableIterator, the same type returned in the empty
        // case.
        return ResetableIterator.getIterator(datatypes);
    }

    /**
     * Return all ancestor data types for the input DomainObject (datatypeDO).
     * @param datatypeDO
     * @param dts
     * @param includeSelf
     * @return Iterator
     * @exception CoreException
     */
    public static Iterator datatypeAncestors(IXbrlDomain datatypeDO, IDTS dts, boolean includeSelf)
                                      throws
                                          CoreException {
        // Mirrors datatypeDescendants but follows each Derives relationship from source to target.
        // It returns the chain of base types, nearest first.
        ArrayList datatypes = new ArrayList();

        if ((datatypeDO != null) && (dts != null)) {
            String datatypeName = datatypeDO.toString();
            if (includeSelf) {
                // With includeSelf, the start type heads the result list ahead of its base types.
                datatypes.add(datatypeDO);
            }

            String queryTemplate = CommonUtilities.formatString("/'{0}'",
                    new Object[]{"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives"});
            DTSPath queryDtsPath = new DTSPath(queryTemplate);

            // As in datatypeDescendants, all Derives relationships are fetched again at every
            // level of the climb.
            Iterator derives = dts.find(queryDtsPath).getEnumerator();
            while (derives.hasNext()) {
                IRelationship derived = (IRelationship)derives.next();
                IIndexable derivedType = derived.getFrom();
                String derivedTypeName = derivedType.toString();
                // A relationship whose source has this type's printed name points at a base type.
                // For example, if A derives from B and B from C, datatypeAncestors(A, dts, false)
                // returns B then C.
                if (derivedTypeName.equals(datatypeName)) {
                    IXbrlDomain baseType = (IXbrlDomain)derived.getTo();
                    baseType.toString();
                    // The recursive call passes true so each base type is listed before its own
                    // ancestors. A type with several Derives relationships contributes every
                    // branch, and shared ancestors can repeat.
                    Iterator ancestors = datatypeAncestors(baseType, dts, true);
                    if (ancestors != null) {
                        while (ancestors.hasNext()) {
                            IXbrlDomain ancestor = (IXbrlDomain)ancestors.next();
                            datatypes.add(ancestor);
                        }
                    }
                }
            }
        }

        return ResetableIterator.getIterator(datatypes);
    }

    /**
     * Return the schema domain object for the input data type full name (datatypeUri).
     * @param datatypeUri
     * @param dts
     * @return IXbrlDomain
     * @exception CoreException
     */
    public static IXbrlDomain datatypeDO(String datatypeUri, IDTS dts)
                                  throws
                                      CoreException {

        // Thin wrapper: the lookup is done entirely by the DTS, so dts must be non-null.
        return dts.getSchemaDomainObjectByFullname(datatypeUri);
    }

    /**
     * Is data type correct. 
     * @param dtsNode
     * @param datatypeDO
     * @param uri
     * @return boolean
     * @exception CoreException
     */
    public static boolean isDataTypeCorrect(IDTS dtsNode, IXbrlDomain datatypeDO, String uri)
                                     throws
                                         CoreException {
        boolean dataTypeCorrect = false;
        String fullName = "";
        DTSPath dtspath = null;
        String query = "";
        IXbrlDomain domainObject;

        // The recursion below ends here when the step to a base type yields null, which gives
        // false.
        if (datatypeDO == null)
            return false;

        // A match on classification URI wins immediately and ignores the tables. This comparison
        // ignores case, while the pseudo-URI and full-name comparisons below are case-sensitive.
        // uri must be non-null, because it is lower-cased here.
        if ((datatypeDO.getClassificationUri()).toLowerCase().equals(uri.toLowerCase()))
            return true;

        fullName = datatypeDO.getFullName();

        // A leading '&' on the full name is dropped so that the name can match the table keys,
        // which have none.
        if (fullName != null && fullName.startsWith("&"))
            fullName = fullName.substring(1);

        // A type with no full name stops the check here with false, without looking at its base
        // type.
        if (fullName != null) {
            // The three pseudo-URIs xbrli:nonnumeric, xbrli:numeric and xbrli:datatype each select
            // a table. Any other uri must equal the type's full name exactly.
            if (uri.equals("xbrli:nonnumeric")) {
                if (s_nonNumericTable.containsKey(fullName)) {
                    dataTypeCorrect = true;
                }
            } else if (uri.equals("xbrli:numeric")) {
                if (s_numericTable.containsKey(fullName)) {
                    dataTypeCorrect = true;
                }
            } else if (uri.equals("xbrli:datatype")) {
                if (s_xbrlDataTypeTable.containsKey(fullName)) {
                    dataTypeCorrect = true;
                }
            } else if (fullName.equals(uri)) {
                dataTypeCorrect = true;
            }
            // No match at this level, so the check moves one step along Derives to the base
            // Datatype node and repeats. For example, a custom type derived from monetaryItemType
            // fails the numeric table itself, then its base monetaryItemType is found in the table
            // and the call returns true.
            if (!dataTypeCorrect) {
                query = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[]{
                            "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives",
                            "domain://caldatro.com/Xbrl/Taxonomy#Datatype"
                        });
                dtspath = new DTSPath(query);
                // findSingle takes one node reached from datatypeDO by the path, so only one base
                // type is followed at each level.
                domainObject = (IXbrlDomain)dtsNode.findSingle(datatypeDO, dtspath);
                // The result at the base type becomes the result for this type, so the walk
                // continues until a match or until a level returns false.
                dataTypeCorrect = isDataTypeCorrect(dtsNode, domainObject, uri);
            }
        }
        return dataTypeCorrect;
    }

    /**
     * Return all relationship info by from domain object. 
     * @param dtsNode
     * @param relationshipset
     * @param wantFromIndexUri
     * @param wantToIndexUri
     * @param keyType
     * @param ordered
     * @return HashMap
     * @exception CoreException
     */
    public static HashMap getRelationshipInfoByFromDO(IDTSNode dtsNode, IDTSResultSet relationshipset,
                                                      String wantFromIndexUri, String wantToIndexUri, int keyType,
                                                      boolean ordered)
                                               throws
                                                   CoreException {
        // Maps each relationship source to an ArrayList of its targets. A null relationship set
        // yields this empty map.
        HashMap relationshipInfoByFromDO = new HashMap();

        if (relationshipset != null) {
            // When ordered is true, enumeration follows the set returned by orderDRS, which fixes
            // the order of the targets within each list.
            if (ordered)
                relationshipset = relationshipset.orderDRS();

            Iterator relationships = relationshipset.getEnumerator();
            while (relationships.hasNext()) {
                Object relObj = relationships.next();
                // Elements that are not relationships are skipped silently.
                if (relObj instanceof IRelationship) {
                    IRelationship rel = (IRelationship)relObj;
                    IIndexable keyDO = rel.getFrom();
                    Object key;
                    // Any keyType other than c_IXbrlDomain_Key keys the map by the source's quick
                    // id as a Long. Long keys compare by value, so two source objects with the
                    // same quick id share one list.
                    if (keyType == c_IXbrlDomain_Key) {
                        key = keyDO;
                    } else {
                        key = new Long(keyDO.getQuickId());
                    }
                    // getTo is assigned to an IIndexable below without a cast, so this test only
                    // fails for a null target, and such relationships are skipped. The key is
                    // computed before this test, so getQuickId is called even for skipped
                    // relationships.
                    if (!(rel.getTo() instanceof IIndexable)) {
                        continue;
                    }
                    IIndexable val = rel.getTo();
                    // A non-null wantFromIndexUri keeps only relationships whose source is indexed
                    // by it, and a non-null wantToIndexUri does the same for the target. A null
                    // filter accepts everything.
                    if (((wantFromIndexUri != null) && !rel.getFrom().isIndexedBy(wantFromIndexUri)) ||
                            ((wantToIndexUri != null) && !val.isIndexedBy(wantToIndexUri)))
                        continue;

                    // Targets accumulate in encounter order, with no duplicate check. Two
                    // relationships A→X and A→X give [X, X] under key A.
                    if (relationshipInfoByFromDO.containsKey(key)) {
                        ArrayList list = (ArrayList)relationshipInfoByFromDO.get(key);
                        list.add(val);
                    } else {
                        ArrayList list = new ArrayList();
                        list.add(val);
                        relationshipInfoByFromDO.put(key, list);
                    }
                }

            }
            return relationshipInfoByFromDO;
        } else {
            return relationshipInfoByFromDO;
        }
    }

    /**
     * Return all relationship info by to domain object. 
     * @param dtsNode
     * @param relationshipset
     * @param wantFromIndexUri
     * @param wantToIndexUri
     * @param keyType
     * @param ordered
     * @return HashMap
     * @exception CoreException
     */
    public static HashMap getRelationshipInfoByToDO(IDTSNode dtsNode, IDTSResultSet relationshipset,
                                                    String wantFromIndexUri, String wantToIndexUri, int keyType,
                                                    boolean ordered)
                                             throws
                                                 CoreException {
        // Same as the by-source version, with the roles swapped: keys come from each
        // relationship's target, and the lists hold the sources.
        HashMap relationshipInfoByToDO = new HashMap();

        if (relationshipset != null) {
            if (ordered)
                relationshipset = relationshipset.orderDRS();

            Iterator relationships = relationshipset.getEnumerator();
            while (relationships.hasNext()) {
                Object relObj = relationships.next();
                if (relObj instanceof IRelationship) {
                    IRelationship rel = (IRelationship)relObj;
                    // The key comes from the target. With quick-id keys, targets that share a
                    // quick id merge into one entry.
                    IIndexable keyDO = rel.getTo();
                    Object key;
                    if (keyType == c_IXbrlDomain_Key) {
                        key = keyDO;
                    } else {
                        key = new Long(keyDO.getQuickId());
                    }
                    // Relationships with a null source are skipped. The key has already been
                    // computed from the target.
                    if (!(rel.getFrom() instanceof IIndexable)) {
                        continue;
                    }
                    IIndexable val = rel.getFrom();
                    // wantFromIndexUri still filters the source and wantToIndexUri the target,
                    // even though here the source is the value and the target is the key.
                    if (((wantFromIndexUri != null) && !val.isIndexedBy(wantFromIndexUri)) ||
                            ((wantToIndexUri != null) && !rel.getTo().isIndexedBy(wantToIndexUri)))
                        continue;

                    // Sources accumulate in encounter order under their shared target, with no
                    // duplicate check.
                    if (relationshipInfoByToDO.containsKey(key)) {
                        ArrayList list = (ArrayList)relationshipInfoByToDO.get(key);
                        list.add(val);
                    } else {
                        ArrayList list = new ArrayList();
                        list.add(val);
                        relationshipInfoByToDO.put(key, list);
                    }
                }

            }
            return relationshipInfoByToDO;
        } else {
            return relationshipInfoByToDO;
        }
    }

    /**
     * Return all relationship info by from domain object. 
     * @param dts
     * @param relationships
     * @param wantFromIndexUri
     * @param wantToIndexUri
     * @param keyType
     * @param findSingle
     * @param ordered
     * @return HashMap
     * @exception CoreException
     */
    public static HashMap getDTSRelationshipInfoByFromDO(IDTS dts, IDTSResultSet relationships, String wantFromIndexUri,
                                                         String wantToIndexUri, int keyType, boolean findSingle,
                                                         boolean ordered)
                                                  throws
                                                      CoreException {
        // Unlike getRelationshipInfoByFromDO, relationships must be non-null here. Values are
        // either a DTSResultSet of targets, or a single target when findSingle is true.
        HashMap relationshipInfoByFromDO = new HashMap();

        // The order chosen here decides which target findSingle keeps, because only the first one
        // seen is stored.
        if (ordered)
            relationships = relationships.orderDRS();

        Iterator relationshipEnum = relationships.getEnumerator();
        while (relationshipEnum.hasNext()) {
            Object relObj = relationshipEnum.next();
            if (relObj instanceof IRelationship) {
                IRelationship rel = (IRelationship)relObj;

                IIndexable keyDO = rel.getFrom();
                Object key;
                if (keyType == c_IXbrlDomain_Key) {
                    key = keyDO;
                } else {
                    key = new Long(keyDO.getQuickId());
                }
                if (!(rel.getTo() instanceof IIndexable)) {
                    continue;
                }
                IIndexable val = rel.getTo();
                if (((wantFromIndexUri != null) && !rel.getFrom().isIndexedBy(wantFromIndexUri)) ||
                        ((wantToIndexUri != null) && !val.isIndexedBy(wantToIndexUri)))
                    continue;

                // With findSingle, later targets for an existing key are ignored. For
                // relationships A→X then A→Y, findSingle gives {A: X}, otherwise {A: a result set
                // holding X and Y}.
                if (relationshipInfoByFromDO.containsKey(key)) {
                    if (!findSingle) {
                        DTSResultSet drs = (DTSResultSet)relationshipInfoByFromDO.get(key);
                        drs.add(val);
                    }
                } else {
                    // The first target seen for a key is stored bare with findSingle, or wrapped
                    // in a new DTSResultSet otherwise. Callers must cast the value according to
                    // the flag they passed.
                    if (findSingle) {
                        relationshipInfoByFromDO.put(key, val);
                    } else {
                        DTSResultSet drs = new DTSResultSet();
                        drs.add(val);
                        relationshipInfoByFromDO.put(key, drs);
                    }
                }

            }
        }
        return relationshipInfoByFromDO;
    }

    /**
     * Return all relationship info by to domain object. 
     * @param dts
     * @param relationships
     * @param wantFromIndexUri
     * @param wantToIndexUri
     * @param keyType
     * @param findSingle
     * @param ordered
     * @return HashMap
     * @exception CoreException
     */
    public static HashMap getDTSRelationshipInfoByToDO(IDTS dts, IDTSResultSet relationships, String wantFromIndexUri,
                                                       String wantToIndexUri, int keyType, boolean findSingle,
                                                       boolean ordered)
                                                throws
                                                    CoreException {
        // Groups sources by target, with the same findSingle and ordered rules as
        // getDTSRelationshipInfoByFromDO. relationships must be non-null.
        HashMap relationshipInfoByToDO = new HashMap();

        if (ordered)
            relationships = relationships.orderDRS();

        Iterator relationshipEnum = relationships.getEnumerator();
        while (relationshipEnum.hasNext()) {
            Object relObj = relationshipEnum.next();
            if (relObj instanceof IRelationship) {
                IRelationship rel = (IRelationship)relObj;
                IIndexable keyDO = rel.getTo();
                Object key;
                if (keyType == c_IXbrlDomain_Key) {
                    key = keyDO;
                } else {
                    key = new Long(keyDO.getQuickId());
                }
                if (!(rel.getFrom() instanceof IIndexable)) {
                    continue;
                }
                IIndexable val = rel.getFrom();
                if (((wantFromIndexUri != null) && !val.isIndexedBy(wantFromIndexUri)) ||
                        ((wantToIndexUri != null) && !rel.getTo().isIndexedBy(wantToIndexUri)))
                    continue;

                // With findSingle, only the first source seen for each target is kept. Later ones
                // are dropped, so the ordered flag decides which source survives.
                if (relationshipInfoByToDO.containsKey(key)) {
                    if (!findSingle) {
                        DTSResultSet drs = (DTSResultSet)relationshipInfoByToDO.get(key);
                        drs.add(val);
                    }
                } else {
                    // The value's type depends on findSingle: a bare IIndexable, or a DTSResultSet
                    // to which later sources are added.
                    if (findSingle) {
                        relationshipInfoByToDO.put(key, val);
                    } else {
                        DTSResultSet drs = new DTSResultSet();
                        drs.add(val);
                        relationshipInfoByToDO.put(key, drs);
                    }
                }

            }
        }
        return relationshipInfoByToDO;
    }

    /**
     * Return relationship info by from domain object.
     * @param dtsNode 
     * @param relationshipUri 
     * @param wantFromIndexUri 
     * @param wantToIndexUri 
     * @param keyType 
     * @return HashMap
     * @exception CoreException 
     */
    public static HashMap getRelationshipInfoByFromDO(IDTSNode dtsNode, String relationshipUri, String wantFromIndexUri,
                                                      String wantToIndexUri, int keyType)
                                               throws
                                                   CoreException {
        // A null relationship URI returns null, whereas the result-set overload returns an empty
        // map for a null set.
        if (relationshipUri == null)
            return null;

        // Builds a query of the form /'uri', the same shape that CommonUtilities.formatString
        // produces elsewhere in this class. The URI is inserted between the quotes as given.
        String queryString = (new StringBuilder("/'").append(relationshipUri).append("'")).toString();
        DTSPath dtsPath = new DTSPath(queryString);
        IDTSResultSet relationshipset = dtsNode.find(dtsPath);
        // Always delegates unordered, so list order follows the query's enumeration.
        return getRelationshipInfoByFromDO(dtsNode, relationshipset, wantFromIndexUri, wantToIndexUri, keyType, false);
    }

    /**
     * Return relationship info by to domain object.
     * @param dtsNode 
     * @param relationshipUri 
     * @param wantFromIndexUri 
     * @param wantToIndexUri 
     * @param keyType 
     * @return HashMap
     * @exception CoreException 
     */
    public static HashMap getRelationshipInfoByToDO(IDTSNode dtsNode, String relationshipUri, String wantFromIndexUri,
                                                    String wantToIndexUri, int keyType)
                                             throws
                                                 CoreException {
        // Returns null for a null URI. Otherwise it runs /'uri' on the node and groups the sources
        // by target, unordered.
        if (relationshipUri == null)
            return null;

        String queryString = (new StringBuilder("/'").append(relationshipUri).append("'")).toString();
        DTSPath dtsPath = new DTSPath(queryString);
        IDTSResultSet relationshipset = dtsNode.find(dtsPath);
        return getRelationshipInfoByToDO(dtsNode, relationshipset, wantFromIndexUri, wantToIndexUri, keyType, false);
    }

    /**
     * Return relationship info by from domain object.
     * @param dts 
     * @param dtsQuery 
     * @param wantFromIndexUri 
     * @param wantToIndexUri 
     * @param keyType 
     * @param findSingle
     * @return HashMap
     * @exception CoreException 
     */
    public static HashMap getDTSRelationshipInfoByFromDO(IDTS dts, IDTSQuery dtsQuery, String wantFromIndexUri,
                                                         String wantToIndexUri, int keyType, boolean findSingle)
                                                  throws
                                                      CoreException {
        // Delegates with ordered set to false.
        return getDTSRelationshipInfoByFromDO(dts, dtsQuery, wantFromIndexUri, wantToIndexUri, keyType, findSingle,
                                              false);
    }

    /**
     * Return relationship info by from domain object.
     * @param dts 
     * @param dtsQuery 
     * @param wantFromIndexUri 
     * @param wantToIndexUri 
     * @param keyType 
     * @param findSingle
     * @param ordered
     * @return HashMap
     * @exception CoreException 
     */
    public static HashMap getDTSRelationshipInfoByFromDO(IDTS dts, IDTSQuery dtsQuery, String wantFromIndexUri,
                                                         String wantToIndexUri, int keyType, boolean findSingle,
                                                         boolean ordered)
                                                  throws
                                                      CoreException {
        // A null query returns null instead of an empty map.
        if (dtsQuery == null)
            return null;

        // The query runs against the whole DTS, and the results are grouped by source.
        IDTSResultSet relationships = dts.find(dtsQuery);
        return getDTSRelationshipInfoByFromDO(dts, relationships, wantFromIndexUri, wantToIndexUri, keyType, findSingle,
                                              ordered);
    }

    /**
     * Return relationship info by to domain object.
     * @param dts 
     * @param dtsQuery 
     * @param wantFromIndexUri 
     * @param wantToIndexUri 
     * @param keyType 
     * @param findSingle 
     * @return HashMap
     * @exception CoreException 
     */
    public static HashMap getDTSRelationshipInfoByToDO(IDTS dts, IDTSQuery dtsQuery, String wantFromIndexUri,
                                                       String wantToIndexUri, int keyType, boolean findSingle)
                                                throws
                                                    CoreException {
        // Delegates with ordered set to false.
        return getDTSRelationshipInfoByToDO(dts, dtsQuery, wantFromIndexUri, wantToIndexUri, keyType, findSingle, false);
    }

    /**
     * Return relationship info by to domain object.
     * @param dts 
     * @param dtsQuery 
     * @param wantFromIndexUri 
     * @param wantToIndexUri 
     * @param keyType 
     * @param findSingle 
     * @param ordered
     * @return HashMap
     * @exception CoreException 
     */
    public static HashMap getDTSRelationshipInfoByToDO(IDTS dts, IDTSQuery dtsQuery, String wantFromIndexUri,
                                                       String wantToIndexUri, int keyType, boolean findSingle,
                                                       boolean ordered)
                                                throws
                                                    CoreException {
        // Runs the query on the DTS and groups the resulting relationships by target.
        IDTSResultSet relationships = dts.find(dtsQuery);
        return getDTSRelationshipInfoByToDO(dts, relationships, wantFromIndexUri, wantToIndexUri, keyType, findSingle,
                                            ordered);
    }

    /**
     * Return unique Role uris in DTS.
     * @param dts
     * @return String[]
     * @exception CoreException
     */
    public static String[] getUniqueRoleUris(IDTS dts)
                                      throws
                                          CoreException {
        // Fetches every Role node through the shared s_rolePath query and passes its enumerator
        // on.
        Iterator roles = dts.find(s_rolePath).getEnumerator();
        return getUniqueRoleUris(roles);
    }

    /**
     * Return unique Role uris in Iterator.
     * @param roles
     * @return String[]
     * @exception CoreException
     */
    public static String[] getUniqueRoleUris(Iterator roles)
                                      throws
                                          CoreException {
        // Used as a set of role URIs, so a URI declared by several Role nodes appears once in the
        // result.
        HashMap roleUris = new HashMap();

        // A null iterator gives null, not an empty array.
        if (roles == null) {
            return null;
        }

        String roleUri;
        IXbrlDomain role;

        // The iterator is handed to Utility.resetIterator before the loop, so reading starts from
        // the position that helper sets.
        Utility.resetIterator(roles);
        while (roles.hasNext()) {
            // Every element is cast to IXbrlDomain, so the iterator must hold only domain objects.
            role = (IXbrlDomain)roles.next();
            // Items not classified as Role are skipped. This comparison is exact and
            // case-sensitive, unlike the classification check in isDataTypeCorrect.
            if (!role.getClassificationUri().equals("domain://caldatro.com/Xbrl/Taxonomy#Role")) {
                continue;
            }
            // Reads the roleURI attribute with a null namespace argument. A Role without that
            // attribute contributes whatever value this call returns, which the HashMap stores
            // like any other key.
            roleUri = role.getAttributeValue(null, "roleURI");
            if (!roleUris.containsKey(roleUri)) {
                roleUris.put(roleUri, roleUri);
            }
        }
        // The array order is the HashMap's key order, not the order of the input. No roles gives a
        // zero-length array.
        String[] roleArray = new String[roleUris.size()];
        roleUris.keySet().toArray(roleArray);
        return roleArray;
    }

    /**
     * Return a subtracted set between two relationships (from one set take away the other). 
     * @param set1
     * @param set2
     * @return IDTSResultSet
     */
    public static IDTSResultSet subtractBySourceAndTarget(IDTSResultSet set1, IDTSResultSet set2) {
        // Builds a new result set, leaving set1 and set2 as they were. Both sets must be non-null
        // and contain only IRelationship elements, since each element is cast.
        DTSResultSet retset = new DTSResultSet();
        Iterator set1Enum = set1.getEnumerator();
        Iterator set2Enum;
        IRelationship set1Rel;
        IRelationship set2Rel;
        IIndexable toDO;
        IIndexable fromDO;
        boolean found;
        while (set1Enum.hasNext()) {
            set1Rel = (IRelationship)set1Enum.next();
            // each relationship of set1 is checked against the whole of set2
            set2Enum = set2.getEnumerator();
            // The search cost is the size of set1 times the size of set2.
            found = false;
            while (set2Enum.hasNext()) {
                set2Rel = (IRelationship)set2Enum.next();
                toDO = set1Rel.getFrom();
                fromDO = set2Rel.getTo();
                // Compares by reference: a set1 relationship is dropped when its source is the
                // very object that is the target of some set2 relationship. For example, set1 =
                // {B→C, D→E} and set2 = {A→B} gives {D→E}.
                if (toDO == fromDO) {
                    found = true;
                    break;
                }
            }
            // Kept relationships are added in set1's enumeration order.
            if (!found) {
                retset.add(set1Rel);
            }

        }
        return retset;
    }
}
