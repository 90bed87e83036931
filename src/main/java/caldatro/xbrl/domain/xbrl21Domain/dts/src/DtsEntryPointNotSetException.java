/*
 * DTSException built from a fixed memo URI constant alone, with no particles; its constructor
 * takes no arguments.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

public class DtsEntryPointNotSetException extends DTSException{
    public static final String c_DtsEntryPointNotSetExceptionMemoUri="memo://caldatro.com/xbrl/domain/Xbrl21Domain/dts#DtsEntryPointNotSetException";
    public DtsEntryPointNotSetException()
    {
        super(c_DtsEntryPointNotSetExceptionMemoUri);
    }
}
