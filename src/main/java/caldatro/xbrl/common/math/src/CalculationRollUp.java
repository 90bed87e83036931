/*
 * Wraps one numeric value taking part in a calculation roll-up, together with its precision and
 * decimals. add() accepts an IXbrlDomain fact (numeric text plus a precision or decimals
 * attribute), a BigDecimal, or, with isFraction, a fraction string held as a Rational. It
 * overwrites rather than accumulates the fields it sets. getValue(weight) multiplies the Rational
 * if one is set, otherwise the final BigDecimal, by the weight, and getEffective() returns the
 * value rounded to its precision.
 */
package caldatro.xbrl.common.math.src;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IXbrlDomain;

public class CalculationRollUp
{
	/**
	 * Bounds that parsed precision and decimals attributes are clamped to.
	 */
	private final int c_maxPrecision = 15;
	private final int c_minPrecision = -15;

	
	private BigDecimal m_initValue;
	private boolean m_inferredPrecision;
		
	private int m_precision;
	private int m_decimals;
	private Rational m_finalValueR;
	private BigDecimal m_effectiveValue;
	private BigDecimal m_finalValue;
	/**
	 * Cleared when the fact value or an attribute fails to parse; nothing sets it back to true.
	 */
	private boolean m_HasDiscernableValue=true;

	public static final int Int32MaxValue = java.lang.Integer.MAX_VALUE;
	
	/**
	 * Constructor with only the value (precision or decimals not known)
	 * @param newVal
	 */
	public CalculationRollUp(Object newVal) throws CoreException
	{
		add(newVal);
	}
	/**
	 * Constructor with the value and whether it is a fraction string
	 * @param newVal
	 * @param isFraction
	 */
	public CalculationRollUp(Object newVal, boolean isFraction) throws CoreException
	{
		add(newVal, isFraction);
	}
	
	/**
	 * Constructor without any data params
	 */
	public CalculationRollUp()
	{
		// Integer.MAX_VALUE as precision makes getPrecisionString return INF.
		m_initValue = BigDecimal.valueOf(Int32MaxValue);
		m_precision = Int32MaxValue;
		m_decimals = Int32MaxValue;
	}

	public boolean isNaN()
	{
		return java.lang.Double.isNaN(m_initValue.doubleValue());
	}
	
	protected void finalize()
	{
		m_initValue = BigDecimal.valueOf(Int32MaxValue);
		m_finalValueR = null;
	}
	
	public BigDecimal getInitValue()
	{
		return m_initValue;
	}
	
	
	protected int parseInt(String val)
	{
		int intVal = 0;
		// INF maps to 15; other text is parsed and clamped to [-15, 15], so 20 gives 15 and -40
		// gives -15. Empty text returns 0, and unparsable text returns 0 and clears
		// m_HasDiscernableValue.
		if(val.equals("INF") || val.equals("inf"))
		{
			intVal = c_maxPrecision;
		}
		else
		{
			if((val != null) && (!val.equals("")))
			{
				try
				{
					intVal = (int)Integer.castToLong(new Integer(val));
					if(intVal < c_minPrecision) 
						intVal = c_minPrecision;
					if(intVal > c_maxPrecision) 
						intVal = c_maxPrecision;
				}
				catch(NumberFormatException nfex)
				{
					this.m_HasDiscernableValue = false;
				}
			}
		}
		return intVal;
	}

	public void add(Object added) throws CoreException
	{
		add(added, false);
	}
	
	public void add(Object added, boolean isFraction) throws CoreException
	{
		int precision = 0;
		int decimals = 0;
		BigDecimal val = new BigDecimal(0.0);
		if(added instanceof IXbrlDomain)
		{
			//@precision attribute
			//@decimals attribute
			IXbrlDomain factValue = (IXbrlDomain)added;
			String attributeValue;
			attributeValue = factValue.getValue();
			if((attributeValue != null) && (!attributeValue.equals("")))
			{
				try
				{
					// The text is parsed through a double, so the BigDecimal holds that double's
					// exact binary value rather than the decimal text.
					val = new BigDecimal(java.lang.Double.parseDouble(attributeValue));
				}
				catch (NumberFormatException nfe)
				{
					this.m_HasDiscernableValue = false;
				}
			}
			String precisionAttribute = factValue.getAttributeValue(null, "precision");
			if(precisionAttribute != null)
			{
				precision = parseInt(precisionAttribute);
				// Precision is further limited to [0, 15], so a negative precision attribute
				// becomes 0.
				if(precision > c_maxPrecision) precision = c_maxPrecision;
				else if(precision < 0) precision = 0;
			}
			String decimalsAttribute = factValue.getAttributeValue(null, "decimals");
			if(decimalsAttribute != null)
			{
				decimals = parseInt(decimalsAttribute);
				if(decimals > c_maxPrecision) decimals = c_maxPrecision;
				else if(decimals < c_minPrecision) decimals = c_minPrecision;
			}
			// State is stored before the both-attributes check, so a fact rejected below still
			// leaves its value and attributes in this object.
			m_initValue = val;
			m_precision = precision;
			m_decimals = decimals;
			
			String[] arrInputArgs = new String[] {factValue.getFullName(), precisionAttribute, decimalsAttribute};
			
			// a fact may not carry both precision and decimals
			if((decimalsAttribute != null) && (precisionAttribute != null))
			{
				throw new MathException("memo://caldatro.com/Xbrl/Common/Math#InvalidArg", arrInputArgs);
			}
			
			
			// With decimals, precision is inferred from the value, e.g. 1234.5 with decimals 2
			// gives 3 + 1 + 2 = 6, and the final value is rounded half up to 2 places, giving
			// 1234.50.
			if(decimalsAttribute != null)
			{
				m_precision = inferPrecision(this.m_decimals, this.m_initValue);
				m_inferredPrecision = true;
				m_effectiveValue = new BigDecimal(Precision.getValue(m_initValue.doubleValue(), this.m_precision));
				m_finalValue = m_initValue.setScale(decimals, BigDecimal.ROUND_HALF_UP);	
				m_decimals = decimals;
			}
			else
			{
				// Otherwise the value is rounded half up to precision significant digits, e.g.
				// 1234.5 at 2 gives 1.2E+3. Precision 0, the default when neither attribute is
				// present, means unlimited for MathContext, so no rounding occurs, and
				// Precision.getValue returns the value unchanged.
				m_effectiveValue = new BigDecimal(Precision.getValue(m_initValue.doubleValue(), precision));
				m_finalValue = m_initValue.round(new MathContext(precision, RoundingMode.HALF_UP));
				m_precision = precision;
			}
		}
		else if(added instanceof BigDecimal)
		{
			// A BigDecimal becomes the final value directly, leaving the initial value, precision
			// and decimals untouched.
			m_finalValue = (BigDecimal)added;
		}
		else if((added instanceof String) && (isFraction))
		{
			m_finalValueR = new Rational((String)added);
		}
		else
		{
			// Any other type, or a String without isFraction, is rejected with the InvalidArg
			// memo.
			String [] arrAdded =  new String[] {added.toString()};
			throw new MathException("memo://caldatro.com/Xbrl/Common/Math#InvalidArg", arrAdded);
		}
	}
	
	/**
	 * Precision is floor(log10|value|) + 1 + decimals, clamped to [-15, 15], and zero gives 0. E.g.
	 * -0.05 with decimals 3: -1.3 floors to -2, giving -2 + 1 + 3 = 2.
	 */
	protected int inferPrecision(int decimals,  BigDecimal factValue )
	{
		//If the value is negative, 
		//take the absolute value of the number -> Math.abs
		if(factValue.doubleValue() < 0)
		{
			factValue = new BigDecimal(Math.abs(factValue.doubleValue()));
		}
		else if(factValue.doubleValue()==0)
			return 0;
		//take the log base10 of abs, floored to an integer
		int precision = (int)Math.floor(Math.log(factValue.doubleValue())/Math.log(10.0)) + 1;
		//add 1 and the value in the decimals attribute for that fact == decimals value N, 
		//THEN total precision = N + 1 + floor(log10(abs(value)))
		precision = precision + decimals;
		if(precision > c_maxPrecision)
		{
			precision = c_maxPrecision;
		}
		else if(precision < c_minPrecision)
		{
			precision = c_minPrecision;
		}
		return precision;
	}
		
	public Object getValue(float weight)
	{
		Object ret = null;
		if(m_finalValueR != null)
		{	
			// For a Rational the weight is truncated to an int, so 0.5 becomes 0; the BigDecimal
			// path multiplies by the float as given.
			Integer iWeight = new Integer((int)weight);
			 ret =Rational.multiply(m_finalValueR, iWeight);
		}
		else
		{
			ret = m_finalValue.multiply(new BigDecimal(weight));
		}
		return ret;
	}
	
	public BigDecimal getEffective()
	{
		return m_effectiveValue;
	}		

	public String toString()
	{
		// Reports the initial value, not the rounded final value.
		return ""+m_initValue;
	}
	
	public String toParsableString()
	{
		return ""+m_initValue;
	}
	
	public int getPrecision()
	{
		return m_precision;
	}		
	
	public String getPrecisionString() 
	{
		String retVal = "";
		// INF comes from the no-argument constructor's Integer.MAX_VALUE; an inferred precision is
		// shown bracketed, such as [6].
		if(m_precision == Int32MaxValue)
		{
			retVal = "INF";
		}
		else if(m_inferredPrecision)
		{
			retVal = "["+m_precision+"]"; 
			
		}
		else
		{
			retVal = ""+m_precision;
		}
		return retVal;
	}
	
	public boolean hasDiscernableValue()
	{
		return m_HasDiscernableValue;
	}
}
