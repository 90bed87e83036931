/*
 * Carries a memo URI plus optional message particles, inherited from FlyweightErrorMemo, together
 * with debug details: module, object, method, source file and line, event ID and severity,
 * parameters, a debug message and an inner exception. Both constructors fill the same defaults, so
 * callers only set the details they know through the plain setters.
 */
package caldatro.xbrl.common.exception.src;

import java.io.Serializable;

import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;

public class CoreException extends FlyweightErrorMemo implements IDebugInfo, Serializable {
    // Constants
    public static final String c_systemException = "memo://caldatro.com/Xbrl#SystemException";

    // Local Data Members
    Object[] m_params;
    String m_method;
    String m_object;
    String m_module;
    EventSeverity m_eventSev;
    /**
     * -1 marks an event ID or line that was never set; the setters accept any int.
     */
    int m_eventID;
    String m_file;
    int m_line;
    String m_message;
    Exception m_exception;

    public CoreException(String strSourceMacro) {
        super(strSourceMacro);

        // Null here means no particles, unlike the second constructor, which keeps whatever array
        // it is given, even an empty one.
        this.m_particles = null;

        // These defaults avoid nulls: an empty parameter array, empty strings and unspecified
        // severity; only the inner exception starts null.
        this.m_params = new Object[0];
        this.m_method = "";
        this.m_object = "";
        this.m_module = "";
        this.m_eventSev = EventSeverity.eventUnspecified;
        this.m_eventID = -1;
        this.m_file = "";
        this.m_line = -1;
        this.m_message = "";
    }

    public CoreException(String strSourceMacro, Object[] particles) {
        super(strSourceMacro);

        // The array reference is stored, not copied, so later changes by the caller show through.
        m_particles = particles;

        this.m_params = new Object[0];
        this.m_method = "";
        this.m_object = "";
        this.m_module = "";
        this.m_eventSev = EventSeverity.eventUnspecified;
        this.m_eventID = -1;
        this.m_file = "";
        this.m_line = -1;
        this.m_message = "";
    }

    public String getModule() {
        return m_module;
    }
    public void setModule(String val) {
        m_module = val;
    }
    public String getObject() {
        return m_object;
    }
    public void setObject(String val) {
        m_object = val;
    }
    public String getMethod() {
        return m_method;
    }
    public void setMethod(String val) {
       m_method = val;
    }
    public void setFile(String val) {
        m_file = val;
    }
    public String getFile() {
        return m_file;
    }
    public void setLine(int val) {
        m_line = val;
    }
    public int getLine() {
        return m_line;
    }

    public int getEventID() {
        return m_eventID;
    }

    public void setEventID(int eventID) {
        m_eventID = eventID;
    }
    public EventSeverity getEventSeverity(){
        return m_eventSev;
    }
    public void setEventSeverity(EventSeverity val) {
        m_eventSev = val;
    }
    /**
     * Returns the stored array itself, so a caller that changes it changes this exception's
     * parameters.
     */
    public Object[] getParameters() {
        return m_params;
    }
    public void setParameters(Object[] args) {
        m_params = args;
    }
    public void setInnerException(Exception exception) {
        m_exception = exception;
    }
    public Exception getInnerException() {
        return m_exception;
    }
    public String getDebugMessage() {
        return m_message;
    }
    public void setDebugMessage(String msg) {
        m_message = msg;
    }
}
