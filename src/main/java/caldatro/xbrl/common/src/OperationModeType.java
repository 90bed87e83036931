package caldatro.xbrl.common.src;

import java.io.Serializable;

/**
 * Flags used to control the handling of background queries
 */
public class OperationModeType implements Serializable
{
	/**
	 * The constructor is private, so the static fields are the only instances. m_value is never
	 * read here, so compare modes by reference.
	 */
	private OperationModeType(int val){m_value = val;}
	
	private int m_value;
	
	public static OperationModeType Default = new OperationModeType(1);     // return values in synchrnous mode
	public static OperationModeType Asynchronous = new OperationModeType(2); // asynchronuous mode, will return null, parser is executed in background thread
	public static OperationModeType Transactional = new OperationModeType(3);  // no caching overhead for objects for bulk loading and processing
	public static OperationModeType UIAllowed = new OperationModeType(3); // in background thread UI / MessageBoxes can be issues
}
