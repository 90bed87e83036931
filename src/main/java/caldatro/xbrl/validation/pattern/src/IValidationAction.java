package caldatro.xbrl.validation.pattern.src;

import caldatro.xbrl.common.action.src.IAction;

/**
 * Action that can also hand back the first action of its own failure handler.
 */
public interface IValidationAction extends IAction 
{
	/**
	 * Get failure action information of action
	 * 
	 * @return error or failure action of action
	 */
	IAction getFailureAction();
}
