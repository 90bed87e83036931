package caldatro.xbrl.common.src;

import caldatro.xbrl.common.formatter.src.FormatterException;

/**
 * Callback contract: onStart when formatting begins, onProgress while it runs, onStop when it
 * ends. Returning false from onProgress stops formatting. Exceptions must be thrown back as
 * FormatterException, not swallowed. cancel and pause act on the running operation. onStart's
 * arguments run totalProgress, attachable, massFormat, phase, and attachable arrives as a long.
 */
public interface ISimpleProgressNotify 
{     
    /**
    * call back method, implemented by user to receive notification as formatting starts
    * @param source the source of the information being formatted, a valueobject representing a dts, a schema, or set of documents
    * @param massFormat flag indicating that the Formatter was called for an entire DTS rather than officially a dts component.
    * @param totalProgress status information on how the total progress, for all sequential operations, must be indicated, expressed 
    * in a percentage, e.g. 0-100
    * @param attachable this flag is set when the formatting is attached to an existing status pane, this is valid for publishing operations
    * @param phase a user message that identifies the current phase of formatting that is executed
    */
    void onStart(Object source, long totalProgress, long attachable, boolean massFormat, String phase);
    /**
    * call back method, implemented by user to receive notification when for formatting progress has been made. If you return
    * false the formatting gets terminated. If you encounter an exception your should throw the exception back to the formatter.
    * @param source the source of the information being formatted, a valueobject representing a dts, a schema, or set of documents
    * @param options a filter array used to coordinate interaction between Formatter and notification object
    * @return true, if the formatter shall continue, where false will indicate cancellation from the progress handler   
    */
    boolean onProgress(Object source, long progress, Object[] options) throws FormatterException ;
     /**
    * call back method, implemented by user to receive notification when formatting has ended
    * @param source the source of the information being formatted, a valueobject representing a dts, a schema, or set of documents
    * @param phase a user message that identifies the current phase of formatting that is executed
    */
   void onStop(Object source, String phase) throws FormatterException ;
   /**
    * cancel the running operation
    */
   void cancel(); 
    
    /**
    * pause or resume the running operation
    * @param paused true to pause, false to resume
    */
   void pause(boolean paused);
}
