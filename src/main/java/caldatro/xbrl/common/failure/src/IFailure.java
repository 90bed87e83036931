/*
 * Contract for a failure: actions can be added and iterated, and a severity can be read but not
 * set.
 */
package caldatro.xbrl.common.failure.src;

import java.util.Iterator;

import caldatro.xbrl.common.action.src.IAction;

public interface IFailure {
    
    // Abstract Methods
    void addAction(IAction action);
    Iterator getActionList();
    FailureSeverity getSeverity();
}
