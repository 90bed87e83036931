package caldatro.xbrl.tools.coreUI.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.pooling.src.AbstractJob;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.IValidator;
import caldatro.xbrl.validation.src.ValidationState;
import caldatro.xbrl.validation.src.ValidatorEngine;

/**
 * Asynchronous job for DTS validation. This class takes the DTS
 * object as input, enables or disables FRTA best practices
 * validation, and validates the DTS while reporting to the
 * listener through a discrete memo registry.
 * 
 */

public class ValidateEngine extends AbstractJob implements Runnable{

	/** The associated memo list */
	ArrayList memoList = new ArrayList();
	
	/** The corresponding status bar component */
	private JLabel statusBar;
	
	/** The corresponding progress status bar component */
	private JProgressBar progressBar;
	
	/** The corresponding simple progress notify listener */
	private ISimpleProgressNotify listener;
	
	/** Corresponding DTS object to work upon */
	private IDTS dts;
	
	/** Flag to indicate status of XBRL Core Reporting validation */
	private boolean XBRLValidation;
	
	/** Flag to indicate status of FRTA guidelines Best Practices validation */
	private boolean FRTAValidation;

	/**
	 * Initialize validate engine object.
	 *
	 * @param listener Notification of progress.
	 * @param statusBar Field for current status.
	 * @param progressBar Field for asynchronous progress.
	 * 
	 */
	public ValidateEngine(ISimpleProgressNotify listener,JLabel statusBar,JProgressBar progressBar){

		this.statusBar=statusBar;
		this.progressBar=progressBar;
		this.listener=listener;

	}
/**
* Initialize validate engine object data.
*
* @param dts Input DTS for validating.
* @param XBRLValidation Status of XBRL validation
* @param FRTAValidation Status of FRTA best practices validation
* 
*/
	public void setInputData(IDTS dts,boolean XBRLValidation,boolean FRTAValidation){

		this.dts=dts;
		this.XBRLValidation=XBRLValidation;
		this.FRTAValidation=FRTAValidation;

	}

/**
* Execute validator engine operation.
* 
*/

	public void execute(){
		try{
			ValidatorEngine engine=new ValidatorEngine();
			// The toggle changes the shared ValidationState singleton, so it stays in effect for
			// later jobs and other engines.
			if(XBRLValidation){
				enableXBRLValidation();
			}else{
				disableXBRLValidation();
			}
			if(FRTAValidation){
				enableFRTAValidation();
			}else{
				disableFRTAValidation();
			}
			
			DiscreteMemoRegistry discreteMemoRegistry = new DiscreteMemoRegistry();
			// The cookie identifies this subscription and is needed to detach the listener
			// afterwards.
			long cookie= discreteMemoRegistry.attach(listener);
			engine.setMemoRegistry(discreteMemoRegistry);
			try{
				engine.update();
				engine.validate(dts);
			}finally{
				// detach and onStop run whether or not validate returns normally.
				discreteMemoRegistry.detach(cookie);
				listener.onStop(null,"");
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	* Enables XBRL Core reporting specification validation.
	*/
	
	protected void enableXBRLValidation(){
		try{
			ValidationState vs = ValidationState.getInstance();
			HashMap mValidationState = vs.getValidations();
			// If this key is absent, valid is null, and the resulting exception is swallowed, so
			// nothing changes.
			IValidation valid = (IValidation)mValidationState.get("validation://caldatro.com/Xbrl/Validation#DTS");
			Iterator mIterator = valid.getValidators();
			while(mIterator.hasNext()){
				IValidator validator = (IValidator)mIterator.next();
				// Only the first validator whose logical URI is "Xbrl21" is toggled.
				if(validator.getLogicalUri().equals("Xbrl21")){
					validator.setEnabled(true);
					break;
				}
			}
		}catch(Exception e){}
	}
	
	/**
	* Disables XBRL Core reporting specification validation.
	*/
	
	protected void disableXBRLValidation(){
		try{
			ValidationState vs = ValidationState.getInstance();
			HashMap mValidationState = vs.getValidations();
			IValidation valid = (IValidation)mValidationState.get("validation://caldatro.com/Xbrl/Validation#DTS");
			Iterator mIterator = valid.getValidators();
			while(mIterator.hasNext()){
				IValidator validator = (IValidator)mIterator.next();
				if(validator.getLogicalUri().equals("Xbrl21")){
					validator.setEnabled(false);
					break;
				}
			}
		}catch(Exception e){}
	}
	
	/**
	* Enables FRTA best practices validation.
	*
	*/
	protected void enableFRTAValidation(){
		try{
			ValidationState vs = ValidationState.getInstance();
			HashMap mValidationState = vs.getValidations();
			IValidation valid = (IValidation)mValidationState.get("validation://caldatro.com/Xbrl/Validation#BestPractices");
			Iterator mIterator = valid.getValidators();
			while(mIterator.hasNext()){
				IValidator validator = (IValidator)mIterator.next();
				// Only the first validator whose logical URI is "Frta" is toggled.
				if(validator.getLogicalUri().equals("Frta")){
					validator.setEnabled(true);
					break;
				}
			}
		}catch(Exception e){}
	}
	
	/**
	* Disables FRTA best practices validation.
	*
	*/
	
	protected void disableFRTAValidation(){
		try{
			ValidationState vs = ValidationState.getInstance();
			HashMap mValidationState = vs.getValidations();
			IValidation valid = (IValidation)mValidationState.get("validation://caldatro.com/Xbrl/Validation#BestPractices");
			Iterator mIterator = valid.getValidators();
			while(mIterator.hasNext()){
				IValidator validator = (IValidator)mIterator.next();
				if(validator.getLogicalUri().equals("Frta")){
					validator.setEnabled(false);
					break;
				}
			}
		}catch(Exception e){}
	}
	
	
	
	/**
	 * setInputData must be called first, otherwise validation runs with a null DTS.
	 */
	public void run() {
	
		execute();
		
	}
}
