package caldatro.xbrl.validation.pattern.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.action.src.AbstractAction;
import caldatro.xbrl.common.action.src.IAction;
import caldatro.xbrl.common.failure.src.IFailure;

/**
 * Validation action whose failure handler is read back from AbstractAction.
 */
public class ValidationAction extends AbstractAction implements IValidationAction, Serializable 
{
	/**
	 * Get failure action information of action
	 * 
	 * @return error or failure action of action or NULL
	 */
	public IAction getFailureAction()
	{
		IAction failureAction = null;
		// Expects a failure to be set on this action: the result is dereferenced without a null
		// check.
		IFailure failure = super.getActionFailure();
		Iterator actions = failure.getActionList();
		// Only the first action of the failure list is returned. An empty list gives null.
		if (actions.hasNext())
		{
			failureAction = (IAction)actions.next();
		}
		return failureAction;
	}
}
