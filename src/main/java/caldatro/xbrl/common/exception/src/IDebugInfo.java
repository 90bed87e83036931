/*
 * Debug-detail accessors implemented by CoreException; getMethod has no matching setter here, so
 * the method name must be set through an implementing class such as CoreException.
 */
package caldatro.xbrl.common.exception.src;

public interface IDebugInfo {
    String getModule();
    void setModule(String val);
    String getObject();
    void setObject(String val);
    String getMethod();
    void setFile(String val);
    String getFile();
    void setLine(int val);
    int getLine();
    int getEventID();
    void setEventID(int eventID);
    EventSeverity getEventSeverity();
    void setEventSeverity(EventSeverity val);
    Object[] getParameters();
    void setParameters(Object[] args);
    String getDebugMessage();
    void setDebugMessage(String msg);
}
