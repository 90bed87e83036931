/*
 * Holds string constants only: the XBRL item type identifiers, grouped into numeric and
 * non-numeric types, plus three category markers. The item types use the namespace URI, a '#', and
 * the local type name. The markers use the prefixed form "xbrli:...". The only instance member is
 * an empty constructor, so the constants are read statically.
 */
package caldatro.xbrl.domain.src;

import java.io.Serializable;

public class XbrlSpecificationUri implements Serializable
{

    // XBRL 2.1 spec data type base classes
    public static final String c_XbrlDataType = "xbrli:datatype";
    
    //Numeric item types
    public static final String c_Numeric = "xbrli:numeric";
    /**
     * Each item type value has the shape namespace, '#', local name, which is the same shape
     * XbrlDomainHelper.getSubstitutionGroupHead returns, so the two can be compared directly with
     * String.equals.
     */
    public static final String c_DecimalItemType = "http://www.xbrl.org/2003/instance#decimalItemType";
    public static final String c_FloatItemType = "http://www.xbrl.org/2003/instance#floatItemType";
    public static final String c_DoubleItemType = "http://www.xbrl.org/2003/instance#doubleItemType";
    public static final String c_IntegerItemType = "http://www.xbrl.org/2003/instance#integerItemType";
    public static final String c_NonPositiveIntegerItemType = "http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType";
    public static final String c_NegativeIntegerItemType = "http://www.xbrl.org/2003/instance#negativeIntegerItemType";
    public static final String c_LongItemType = "http://www.xbrl.org/2003/instance#longItemType";
    public static final String c_IntItemType = "http://www.xbrl.org/2003/instance#intItemType";
    public static final String c_ShortItemType = "http://www.xbrl.org/2003/instance#shortItemType";
    public static final String c_ByteItemType = "http://www.xbrl.org/2003/instance#byteItemType";
    public static final String c_NonNegativeIntegerItemType = "http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType";
    public static final String c_UnsignedLongItemType = "http://www.xbrl.org/2003/instance#unsignedLongItemType";
    public static final String c_UnsignedIntItemType = "http://www.xbrl.org/2003/instance#unsignedIntItemType";
    public static final String c_UnsignedShortItemType = "http://www.xbrl.org/2003/instance#unsignedShortItemType";
    public static final String c_UnsignedByteItemType = "http://www.xbrl.org/2003/instance#unsignedByteItemType";
    public static final String c_PositiveIntergerItemType = "http://www.xbrl.org/2003/instance#positiveIntegerItemType";
    /**
     * Monetary, shares, pure and fraction share the same namespace as the numeric types above them
     * and sit in the numeric group.
     */
    public static final String c_MonetaryItemType = "http://www.xbrl.org/2003/instance#monetaryItemType";
    public static final String c_SharesItemType = "http://www.xbrl.org/2003/instance#sharesItemType";
    public static final String c_PureItemType = "http://www.xbrl.org/2003/instance#pureItemType";
    public static final String c_FractionItemType = "http://www.xbrl.org/2003/instance#fractionItemType";
    
    
    //NonNumeric item types
    public static final String c_NonNumeric = "xbrli:nonnumeric";
    /**
     * The non-numeric group starts here and runs through c_NCNameItemType.
     */
    public static final String c_StringItemType = "http://www.xbrl.org/2003/instance#stringItemType";
    public static final String c_BooleanItemType = "http://www.xbrl.org/2003/instance#booleanItemType";
    public static final String c_HexBinaryItemType = "http://www.xbrl.org/2003/instance#hexBinaryItemType";
    public static final String c_Base64BinaryItemType = "http://www.xbrl.org/2003/instance#base64BinaryItemType";
    public static final String c_AnyURIItemType = "http://www.xbrl.org/2003/instance#anyURIItemType";
    /**
     * Local names are case-sensitive in string comparison: the QName, Name and NCName types start
     * with an uppercase letter, unlike the others.
     */
    public static final String c_QNameItemType = "http://www.xbrl.org/2003/instance#QNameItemType";
    public static final String c_DurationItemType = "http://www.xbrl.org/2003/instance#durationItemType";
    public static final String c_DateTimeItemType = "http://www.xbrl.org/2003/instance#dateTimeItemType";  
    public static final String c_TimeItemType = "http://www.xbrl.org/2003/instance#timeItemType";
    public static final String c_DateItemType = "http://www.xbrl.org/2003/instance#dateItemType";
    /**
     * The Gregorian types use a lowercase "g" in both the constant name and the value.
     */
    public static final String c_gYearMonthItemType = "http://www.xbrl.org/2003/instance#gYearMonthItemType";
    public static final String c_gYearItemType = "http://www.xbrl.org/2003/instance#gYearItemType";
    public static final String c_gMonthDayItemType = "http://www.xbrl.org/2003/instance#gMonthDayItemType";
    public static final String c_gDayItemType = "http://www.xbrl.org/2003/instance#gDayItemType";
    public static final String c_gMonthItemType = "http://www.xbrl.org/2003/instance#gMonthItemType";
    public static final String c_NormalizedStringItemType = "http://www.xbrl.org/2003/instance#normalizedStringItemType";
    public static final String c_TokenItemType = "http://www.xbrl.org/2003/instance#tokenItemType";
    public static final String c_LanguageItemType = "http://www.xbrl.org/2003/instance#languageItemType";
    public static final String c_NameItemType = "http://www.xbrl.org/2003/instance#NameItemType";
    public static final String c_NCNameItemType = "http://www.xbrl.org/2003/instance#NCNameItemType";


    /**
     * No instance state exists, so an instance carries nothing beyond what the class constants
     * already give.
     */
    public XbrlSpecificationUri()
    {}

 
}
