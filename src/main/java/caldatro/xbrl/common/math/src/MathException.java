/*
 * Exception for math failures, built from a target memo URI and optional particles passed to
 * CoreException; c_invalidArg holds the invalid-argument memo.
 */
package caldatro.xbrl.common.math.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Custom Exceptions for the Math package
 * 
 */
public class MathException extends CoreException implements Serializable
{
	public MathException(String target) 
	{
		super(target);
	}

	public MathException(String target, Object[] particles) 
	{
		super(target, particles);
	}	
	
	public static final String c_invalidArg = "memo://caldatro.com/Xbrl/Common/Math#InvalidArg";
}
