package caldatro.xbrl.common.src;

import caldatro.xbrl.common.formatter.src.FormatterException;

/**
 * Interface implemented by formatters and supported by parsers for the  
 * publisher model.
 */
public interface IPublisher 
{
    /**
     * add an interface that implements asynchronous output status
     * @param notifyInterface the notification event handler object
     */
    long attach(ISimpleProgressNotify notifyInterface) throws FormatterException;

    /**
     * remove an interface that implements asynchronous output status
     * @param marker the return value from the corresponding attach statement
     */
    void detach(long marker);
}
