package caldatro.xbrl.common.memo.src;

/**
 * 
 * Constants for memos
 */
public class Constants {
	
	/**
	 * Static but not final, so the value can change at run time.
	 */
	public static int URI_SIZE = 255;

}// end Constants
