/*
 * Validates a DTS and collects the memos the validation reports. validate first sets the FRTA
 * validator on or off in the shared ValidationState singleton. It then attaches this object to a
 * fresh DiscreteMemoRegistry, gives that registry to a new ValidatorEngine, calls update and
 * validate, and detaches. The four toggle helpers each look up one named validation and change the
 * first validator whose logical URI matches. Because the state is a singleton, a toggle lasts
 * beyond the run that made it. Memos arrive through onProgress and build up in memoList.
 */
package caldatro.xbrl.tools.xbrlProcessor.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.IValidator;
import caldatro.xbrl.validation.src.ValidationState;
import caldatro.xbrl.validation.src.ValidatorEngine;

public class ValidateEngine implements ISimpleProgressNotify {
    /**
     * Only ever grows, so one instance serves one validation run.
     */
    ArrayList memoList = new ArrayList();

    public ArrayList getMemoList() {
        return memoList;
    }

    public void validate(IDTS dts, boolean XBRLValidation,
            boolean FRTAValidation) {
        try {
            ValidatorEngine engine = new ValidatorEngine();

            // The FRTA setting is written to the shared ValidationState before the registry is
            // created and the engine is updated and run.
            if (FRTAValidation)
                enableFRTAValidation();
            else
                disableFRTAValidation();

            DiscreteMemoRegistry discreteMemoRegistry = new DiscreteMemoRegistry();

            // The cookie returned here is needed for the detach after validation.
            long cookie = discreteMemoRegistry.attach(this);

            engine.setMemoRegistry(discreteMemoRegistry);

            engine.update();

            engine.validate(dts);

            // If any step throws, the error reaches the caller unchecked, and memoList holds only
            // what was reported before the failure.
            discreteMemoRegistry.detach(cookie);
        } catch (Exception e) {
            // Every exception, checked ones included, reaches the caller wrapped in an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }

    }

    /**
     * Enables XBRL validation
     */
    protected void enableXBRLValidation() {
        try {
            // The same singleton instance is shared by every ValidateEngine, so changes made here
            // are seen by all later runs.
            ValidationState vs = ValidationState.getInstance();
            HashMap mValidationState = vs.getValidations();
            IValidation valid = (IValidation) mValidationState
                    .get("validation://caldatro.com/Xbrl/Validation#DTS");
            // If the validation key is absent, valid is null and the resulting exception is
            // swallowed below, so the call changes nothing.
            Iterator mEnumerator = valid.getValidators();
            while (mEnumerator.hasNext()) {
                IValidator de = (IValidator) mEnumerator.next();
                // Only the first validator with the logical URI "Xbrl21" is enabled, because the
                // loop breaks after it.
                if (de.getLogicalUri().equals("Xbrl21")) {
                    de.setEnabled(true);
                    break;
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Disables XBRL validation
     */
    protected void disableXBRLValidation() {
        try {
            ValidationState vs = ValidationState.getInstance();
            HashMap mValidationState = vs.getValidations();
            IValidation valid = (IValidation) mValidationState
                    .get("validation://caldatro.com/Xbrl/Validation#DTS");
            Iterator mEnumerator = valid.getValidators();
            while (mEnumerator.hasNext()) {
                IValidator de = (IValidator) mEnumerator.next();

                // The same lookup as in enableXBRLValidation, but the matching validator is turned
                // off.
                if (de.getLogicalUri().equals("Xbrl21")) {
                    de.setEnabled(false);
                    break;
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Enables FRTA validation
     */
    protected void enableFRTAValidation() {
        try {
            ValidationState vs = ValidationState.getInstance();
            HashMap mValidationState = vs.getValidations();
            IValidation valid = (IValidation) mValidationState
                    .get("validation://caldatro.com/Xbrl/Validation#BestPractices");
            Iterator mEnumerator = valid.getValidators();
            while (mEnumerator.hasNext()) {
                IValidator de = (IValidator) mEnumerator.next();

                // Validators are searched under the BestPractices validation, and the first one
                // whose logical URI is "Frta" is switched.
                if (de.getLogicalUri().equals("Frta")) {
                    de.setEnabled(true);
                    break;
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Disables FRTA validation
     */
    protected void disableFRTAValidation() {
        try {
            ValidationState vs = ValidationState.getInstance();
            HashMap mValidationState = vs.getValidations();
            IValidation valid = (IValidation) mValidationState
                    .get("validation://caldatro.com/Xbrl/Validation#BestPractices");
            Iterator mEnumerator = valid.getValidators();
            while (mEnumerator.hasNext()) {
                IValidator de = (IValidator) mEnumerator.next();

                // Any failure in the lookup is swallowed, so the FRTA validator keeps whatever
                // state it had before.
                if (de.getLogicalUri().equals("Frta")) {
                    de.setEnabled(false);
                    break;
                }
            }

        } catch (Exception e) {

        }
    }

    public void onStart(Object type, long start, long stop,
            boolean cancelAllowed, String message) {
    }

    public boolean onProgress(Object type, long rate, Object[] parameters) {
        IMemo memo = (IMemo) parameters[0];
        // parameters[0] carries the memo and parameters[1] the action name. Only "Add" memos are
        // kept, and the method returns true in every case.
        String action = (String) parameters[1];
        if (action.equals("Add")) {
            synchronized (memoList) {
                memoList.add(memo);
            }
        }
        return true;
    }

    public void onStop(Object type, String message) {
    }

    public void cancel() {
    }

    public void pause(boolean state) {
    }

    public void onCancel(boolean propagate) {
    }
}
