/*
 * Defines a fixed set of thirteen severity levels, each a shared instance holding a number from 0
 * to 12, with conversions to and from display names. The private constructor keeps other code from
 * calling new, and both converters match on the number or on the exact name. A name produced by
 * EventSeverityToString therefore maps back through StringToEventSeverity to the instance with the
 * same number.
 */
package caldatro.xbrl.common.exception.src;

import java.io.Serializable;

public class EventSeverity implements Serializable {
    // Constants
    public static EventSeverity eventEmergency = new EventSeverity(0);
    public static EventSeverity eventAlert = new EventSeverity(1);
    public static EventSeverity eventCritical = new EventSeverity(2);
    public static EventSeverity eventError = new EventSeverity(3);
    public static EventSeverity eventWarning = new EventSeverity(4);
    public static EventSeverity eventOperationalError = new EventSeverity(5);
    public static EventSeverity eventValidationError = new EventSeverity(6);
    public static EventSeverity eventUninitializedError = new EventSeverity(7);
    public static EventSeverity eventNotice = new EventSeverity(8);
    public static EventSeverity eventInfo = new EventSeverity(9);
    public static EventSeverity eventDebug = new EventSeverity(10);
    public static EventSeverity eventInconsistent = new EventSeverity(11);
    public static EventSeverity eventUnspecified = new EventSeverity(12);

    // Local Data Members
    private int m_value;

    /**
     * This number is used for all comparisons; the values are distinct, so equal numbers mean the
     * same level.
     */
    public int getValue() {
        return m_value;
    }

    private EventSeverity(int val) {
        m_value = val;
    }

    /**
     * Compares numbers rather than references, so an instance rebuilt by deserialization still
     * finds its name; a null argument throws NullPointerException on getValue(). The branch order
     * differs from numeric order but cannot change the result, because no two levels share a
     * number. Example: a level with value 6 matches eventValidationError and yields "Validation
     * Error".
     */
    public static String EventSeverityToString(EventSeverity e) {
        // Stays empty only if the number matches none of the thirteen levels.
        String strSeverity = "";
        if (e.getValue() == eventEmergency.getValue()) {
            strSeverity = "Emergency";
        } else if (e.getValue() == eventAlert.getValue()) {
            strSeverity = "Alert";
        } else if (e.getValue() == eventCritical.getValue()) {
            strSeverity = "Critical";
        } else if (e.getValue() == eventOperationalError.getValue()) {
            strSeverity = "Operational Error";
        } else if (e.getValue() == eventValidationError.getValue()) {
            strSeverity = "Validation Error";
        } else if (e.getValue() == eventUninitializedError.getValue()) {
            strSeverity = "Uninitialized Error";
        } else if (e.getValue() == eventError.getValue()) {
            strSeverity = "Error";
        } else if (e.getValue() == eventWarning.getValue()) {
            strSeverity = "Warning";
        } else if (e.getValue() == eventNotice.getValue()) {
            strSeverity = "Notice";
        } else if (e.getValue() == eventInfo.getValue()) {
            strSeverity = "Info";
        } else if (e.getValue() == eventDebug.getValue()) {
            strSeverity = "Debug";
        } else if (e.getValue() == eventInconsistent.getValue()) {
            strSeverity = "Inconsistent";
        } else if (e.getValue() == eventUnspecified.getValue()) {
            strSeverity = "Unspecified";
        }

        return strSeverity;
    }

    /**
     * Matching is exact and case-sensitive, so "warning" or "Warning " falls through to the
     * default; a null string throws NullPointerException.
     */
    public static EventSeverity StringToEventSeverity(String s) {
        // Any unrecognised name yields eventUnspecified, so an unknown name cannot be told apart
        // from "Unspecified".
        EventSeverity es = eventUnspecified;
        if (s.equals("Emergency")) {
            es = eventEmergency;
        } else if (s.equals("Alert")) {
            es = eventAlert;
        } else if (s.equals("Critical")) {
            es = eventCritical;
        } else if (s.equals("Operational Error")) {
            es = eventOperationalError;
        } else if (s.equals("Validation Error")) {
            es = eventValidationError;
        } else if (s.equals("Uninitialized Error")) {
            es = eventUninitializedError;
        } else if (s.equals("Error")) {
            es = eventError;
        } else if (s.equals("Warning")) {
            es = eventWarning;
        } else if (s.equals("Notice")) {
            es = eventNotice;
        } else if (s.equals("Info")) {
            es = eventInfo;
        } else if (s.equals("Debug")) {
            es = eventDebug;
        } else if (s.equals("Inconsistent")) {
            es = eventInconsistent;
        } else if (s.equals("Unspecified")) {
            es = eventUnspecified;
        }

        return es;
    }
}
