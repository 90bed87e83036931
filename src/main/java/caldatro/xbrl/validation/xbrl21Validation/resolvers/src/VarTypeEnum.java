/*
 * Type-safe enumeration of eight variable kinds, each a single shared instance holding an integer
 * code from 1 to 8. Because toString compares instances by identity, readResolve swaps a
 * deserialized copy for the matching shared instance. toString then maps each instance to its
 * string constant.
 */
package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.io.Serializable;

/**
 * <p>Title: Variable Type Enumerator</p>
 *
 * <p>Description: Variable Type Enumerator</p>
 *
 */

public class VarTypeEnum implements Serializable{

  public static VarTypeEnum Variable = new VarTypeEnum(1);
  public static VarTypeEnum Value = new VarTypeEnum(2);
  public static VarTypeEnum Context = new VarTypeEnum(3);
  public static VarTypeEnum Unit = new VarTypeEnum(4);
  public static VarTypeEnum Precision = new VarTypeEnum(5);
  public static VarTypeEnum Decimal = new VarTypeEnum(6);
  public static VarTypeEnum Attribute = new VarTypeEnum(7);
  public static VarTypeEnum Unknown = new VarTypeEnum(8);

  /**
   * Names returned by toString, one per instance above.
   */
  public static String VariableString = "variable";
  public static String ValueString = "resultValue";
  public static String ContextString = "resultContext";
  public static String UnitString = "resultUnit";
  public static String PrecisionString = "resultPrecision";
  public static String DecimalString = "resultDecimal";
  public static String AttributeString = "Attribute";
  public static String UnknownString = "Unknown";

  private int m_value;

  private VarTypeEnum(int val)
  {
    m_value = val;
  }

  /**
   * Called by Java serialization after reading an object. Returning the static instance for codes
   * 1 to 8 keeps identity comparisons valid across serialization; a code outside that range keeps
   * the new object.
   */
  private Object readResolve()
  {
    switch(m_value)
    {
      case 1: return Variable;
      case 2: return Value;
      case 3: return Context;
      case 4: return Unit;
      case 5: return Precision;
      case 6: return Decimal;
      case 7: return Attribute;
      case 8: return Unknown;
      default: return this;
    }
  }

  public String toString()
  {
    // An instance matching none of the eight, such as one deserialized with an unknown code,
    // yields the empty string.
    String ret = "";

    if(this == Variable)
      ret = VariableString;
    else if(this == Value)
      ret = ValueString;
    else if(this == Context)
      ret = ContextString;
    else if(this == Unit)
      ret = UnitString;
    else if(this == Precision)
      ret = PrecisionString;
    else if(this == Decimal)
      ret = DecimalString;
    else if(this == Attribute)
      ret = AttributeString;
    else if(this == Unknown)
      ret = UnknownString;

    return ret;
  }
}
