package caldatro.xbrl.validation.src;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.compiler.src.TokenizerException;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.math.src.MathException;
import caldatro.xbrl.common.pattern.src.PatternException;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.xml.src.XmlValidationException;

/**
*------------------------------------------------------------------------------------------------
*<p>
* IValidator
* <p>
* 
* 
*/
public interface IValidator
{
	/**
	* Returns the pattern set URI for this validator.
	*
	* @returns URI for the pattern set.
	*/
	public String getPatternSetUri();
	
	/**
	* Sets the pattern set URI for this validator
	*
	* @param patternSetUri URI for the pattern set.
	*/
	public void setPatternSetUri(String patternSetUri);
	
	/**
	* Returns the run condition for the pattern.
	*
	* @returns run condition
	*/
	public String getRunCondition();
	
	
	public void setRunCondition(String runCondition);
	
	
	public String getPluginID();
	
	public void setPluginID(String id);
	
	
	
	/**
	 * Set by AbstractValidationFactory.createValidator from its own classUri argument; it is kept
	 * separate from the classification URI.
	 */
	public String getClassUri();
	
	public void setClassUri(String classUri);
	
	
	
	
	/**
	* Returns the logical URI. 
	*
	* @returns logical URI
	*/
	public String getLogicalUri();
	
	
	/**
	* Sets the function URI resolver.
	*/
	public void setFunctionUriResolver(IFunctionUriResolver resolver);
	
	
	/**
	* Sets the logical URI.
	*
	* @param logicalUri
	*/
	public void setLogicalUri(String logicalUri);
	

	
	public void addOption(IValidatorOption option);

	/**
	* Returns the options.
	*/
	public HashMap getOptions();

	
	/**
	* Returns the patterns to be run.
	*
	* @returns iterator containing the patterns to be run.
	*/
	public Iterator getPatterns();

	
	public int getPatternCount();
	
	public void addPatterns(Iterator conditions);

	/**
	* Checks to see if the implementation exists.
	*
	* @param name
	*
	* @returns true if the method exists and false otherwise.
	*/
	public boolean hasImplementation(String name);	


	/**
	 * AbstractValidationFactory calls this only after setting the classification URI, logical URI,
	 * resolver, pattern set URI, run condition and class URI, and it passes the factory's loader.
	 */
	public void resolveImplementation(IValidationPatternLoader loader)
		throws TokenizerException, FormatterException, PatternException, ValidationException;

	
	public IFunctionUriResolver getImplementation();
	
	public IFunctionUriResolver getImplementation(String name);


	/**
	* Returns an iterator of the resolved objects from the DTS based upon the pattern specified.
	*
	* @returns iterator of resolved objects from the DTS.  
	*/
	public Iterator invokeMethod(IFunctionUriResolverArgs args)
		throws FormatterException, MathException, SelectorException,
			XmlValidationException, CoreException, ParseException;
	
	
	public String getInheritsFrom();
	
	/**
	 * The parameter is a classification URI, the same kind of key as getClassificationUri returns.
	 */
	public void setInheritsFrom(String inheritFromClassificationUri);
	
	public String getClassificationUri();
	
	public void setClassificationUri(String classificationUri);
	
	public Iterator getChildren();
	
	/**
	* Adds a child IValidator object.
	*
	* @param child
	*/	
	public void addChild(IValidator child);
	
	
	public Iterator getRoots();
	
	/**
	* Adds a parent IValidator object.
	*
	* @param parent
	*/
	public void addParent(IValidator parent);

	/**
	* Returns a collection of IValidator parent objects.
	*
	* @returns a collection of IValidator parent objects.
	*/ 
	public Iterator getParents();
	
	/**
	* Checks to see if the specified classification URI is a parent of this classification.
	*
	* @param classificationUri
	*
	* @returns true if the classificationUri is indeed parent to this
	*			classification.  Returns false otherwise.
	*/
	public boolean isParent(String classificationUri);

	public void compile(boolean shouldRecompile, IValidationPatternLoader loader)
		throws FormatterException, PatternException, ValidationException;

	public HashMap getVTable();
	
	public boolean shouldValidate(IDTS dts);
	
	/**
	 * IValidatorEngine.enableValidator and disableValidator address validators by classification
	 * URI.
	 */
	public boolean getEnabled();
	
	public void setEnabled(boolean isEnabled);
	
}
