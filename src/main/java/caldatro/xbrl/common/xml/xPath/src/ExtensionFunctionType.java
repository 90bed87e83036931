/*
 * A fixed set of value-type tags for extension-function arguments and return values, built as a
 * type-safe enumeration: the private constructor means only the thirty static constants below ever
 * exist. Because each constant is a single shared instance, isPrimitive, isArray and toString
 * classify a tag by comparing references with ==, not by reading m_value. Void and Null sit
 * outside both the scalar and the array groups.
 */
package caldatro.xbrl.common.xml.xPath.src;

public class ExtensionFunctionType {
  /**
   * Code fixed at construction, from 0 for Void up to 29 for Null; equality between tags rests on
   * reference identity, not on this number.
   */
  private int m_value;
  /**
   * Private, so no code outside this class can add tags and break the == tests below.
   */
  private ExtensionFunctionType(int val) {
    this.m_value = val;
    return;
  }

  /**
   * Scalar kinds take odd codes from Boolean (1) to QName (27), and each is followed by its array
   * kind on the next even code, up to QNameArray (28); Void (0) and Null (29) fall outside that
   * pairing.
   */
  public static ExtensionFunctionType Void = new ExtensionFunctionType(0);
  public static ExtensionFunctionType Boolean = new ExtensionFunctionType(1);
  public static ExtensionFunctionType BooleanArray = new ExtensionFunctionType(2);
  public static ExtensionFunctionType Date = new ExtensionFunctionType(3);
  public static ExtensionFunctionType DateArray = new ExtensionFunctionType(4);
  public static ExtensionFunctionType Float = new ExtensionFunctionType(5);
  public static ExtensionFunctionType FloatArray = new ExtensionFunctionType(6);
  public static ExtensionFunctionType Double = new ExtensionFunctionType(7);
  public static ExtensionFunctionType DoubleArray = new ExtensionFunctionType(8);
  public static ExtensionFunctionType Decimal = new ExtensionFunctionType(9);
  public static ExtensionFunctionType DecimalArray = new ExtensionFunctionType(10);
  public static ExtensionFunctionType DateTime = new ExtensionFunctionType(11);
  public static ExtensionFunctionType DateTimeArray = new ExtensionFunctionType(12);
  public static ExtensionFunctionType Int = new ExtensionFunctionType(13);
  public static ExtensionFunctionType IntArray = new ExtensionFunctionType(14);
  public static ExtensionFunctionType Long = new ExtensionFunctionType(15);
  public static ExtensionFunctionType LongArray = new ExtensionFunctionType(16);
  public static ExtensionFunctionType Short = new ExtensionFunctionType(17);
  public static ExtensionFunctionType ShortArray = new ExtensionFunctionType(18);
  public static ExtensionFunctionType Byte = new ExtensionFunctionType(19);
  public static ExtensionFunctionType ByteArray = new ExtensionFunctionType(20);
  public static ExtensionFunctionType String = new ExtensionFunctionType(21);
  public static ExtensionFunctionType StringArray = new ExtensionFunctionType(22);
  public static ExtensionFunctionType VO = new ExtensionFunctionType(23);
  public static ExtensionFunctionType VOArray = new ExtensionFunctionType(24);
  public static ExtensionFunctionType AnyUri = new ExtensionFunctionType(25);
  public static ExtensionFunctionType AnyUriArray = new ExtensionFunctionType(26);
  public static ExtensionFunctionType QName = new ExtensionFunctionType(27);
  public static ExtensionFunctionType QNameArray = new ExtensionFunctionType(28);
  public static ExtensionFunctionType Null = new ExtensionFunctionType(29);


  /**
   * Returns true for exactly fourteen scalar tags, VO and AnyUri among them, and false otherwise;
   * for example Int gives true, while IntArray, Void and Null give false.
   */
  public boolean isPrimitive(){
    boolean ret = false;

    // A chain of reference comparisons, so a tag counts as primitive only if it is the very
    // constant listed.
    if( this == Boolean ||
        this == Byte ||
        this == Date ||
        this == DateTime ||
        this == Decimal ||
        this == Double ||
        this == Float ||
        this == Int ||
        this == Long ||
        this == Short ||
        this == String ||
        this == VO ||
        this == QName ||
        this == AnyUri){

      ret = true;
    }

    return ret;
  } //public boolean isPrimitive(){


  /**
   * The counterpart of isPrimitive: true for the fourteen array tags and false otherwise, so Void
   * and Null are neither primitive nor array.
   */
  public boolean isArray(){
    boolean ret = false;

    if( this == BooleanArray ||
        this == ByteArray ||
        this == DateArray ||
        this == DateTimeArray ||
        this == DecimalArray ||
        this == DoubleArray ||
        this == FloatArray ||
        this == IntArray ||
        this == LongArray ||
        this == ShortArray ||
        this == StringArray ||
        this == VOArray ||
        this == QNameArray ||
        this == AnyUriArray ){

      ret = true;
    }

    return ret;
  } //public boolean isArray(){



  /**
   * Maps a tag to a readable name through an if-else chain of reference tests, starting from "not
   * defined".
   */
  public String toString(){
    String ret = "not defined";

    // The first matching branch sets the name; since the constants are distinct, at most one
    // branch can match.
    if(this == Boolean ) ret = "boolean";
    else if(this == BooleanArray ) ret = "boolean array";
    else if(this == Byte ) ret = "byte";
    else if(this == ByteArray ) ret = "byte array";
    else if(this == Date ) ret = "date";
    else if(this == DateArray ) ret = "date array";
    else if(this == Decimal ) ret = "decimal";
    else if(this == DecimalArray ) ret = "decimal array";
    else if(this == Double ) ret = "double";
    else if(this == DoubleArray ) ret = "double array";
    else if(this == Float ) ret = "float";
    else if(this == FloatArray ) ret = "float array";
    else if(this == Int ) ret = "int";
    else if(this == IntArray ) ret = "int array";
    else if(this == Long ) ret = "long";
    else if(this == LongArray ) ret = "long array";
    else if(this == Short ) ret = "short";
    else if(this == ShortArray ) ret = "short array";
    else if(this == String ) ret = "string";
    else if(this == StringArray ) ret = "string array";
    else if(this == VO ) ret = "value object";
    else if(this == VOArray ) ret = "value object array";
    else if(this == QName ) ret = "qname";
    else if(this == QNameArray ) ret = "qname array";
    else if(this == AnyUri ) ret = "anyURI";
    else if(this == AnyUriArray ) ret = "anyURI array";

    // A tag that matches no branch, such as Void or Null, leaves the starting text, so the result
    // is "not defined".
    return  ret;
  } //public String toString(){

} //public class ExtensionFunctionType{
