/*
 * Base failure holding a growing list of actions and a severity that defaults to Error; subclasses
 * such as Failure inherit both unchanged.
 */
package caldatro.xbrl.common.failure.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.action.src.IAction;

public abstract class AbstractFailure implements IFailure, Serializable {
    private ArrayList m_failureActions = new ArrayList();
    private FailureSeverity m_severity = FailureSeverity.Error;
    public void addAction(IAction action) {
        // Null actions are dropped silently, so the iterator never yields null; duplicates are
        // kept.
        if (action != null) {
            m_failureActions.add(action);
        }
    }
    public Iterator getActionList() {
        return m_failureActions.iterator();
    }
    public FailureSeverity getSeverity() {
        return m_severity;
    }
    public void setSeverity(FailureSeverity severity) {
        m_severity = severity;
    }
}
