package caldatro.xbrl.common.pattern.src;

import java.util.Iterator;

import caldatro.xbrl.common.action.src.IAction;
import caldatro.xbrl.common.failure.src.IFailure;
import caldatro.xbrl.common.xml.xPath.src.IXPathClient;

/**
 * Extends IXPathClient. AbstractPattern serves the pattern value as the XPath query and keeps a
 * slot for its compiled form.
 */
public interface IPattern extends IXPathClient{

    /**
     * sets name for the Pattern 
     */
   public void setPatternName(String patternName)throws PatternException;

    /**
     * returns the name of the Pattern
     */
    public String getPatternName();
    
    /**
     * sets detection type for this pattern.
     * The value can be xpath or Quant or SetMember, etc.
     */
    public void setDetectionType(String detectionType);
    
    /**
     * Returns the detection type for this pattern.
     */
    public String getDetectionType();    

    /**
     * sets method name to be used if this Pattern requires a method invocation at runtime.
     */
    public void  setPatternMethod(String patternMethod)throws PatternException;
    
    /**
     * returns the method name which is used to access some method during runtime on a Pattern.
     */
    public String getPatternMethod();
    
    /**
     * sets the value of the Pattern. The value can be an Xpath query, set of concepts.
     */
    public void  setPatternValue(String patternValue)throws PatternException;

    /**
     * returns the value of the Pattern.
     */
    public String getPatternValue();

    /**
     * adds an Action as the composition of pattern to the Pattern
     */
    public void addAction(IAction action);

    /**
     * adds an Pattern as the composition of Pattern 
     */
    public void addPattern(IPattern pattern);

    /**
     * removes an action(composition of pattern) from Pattern
     */
    public void removeAction(int index)throws PatternException;

    /**
     * returns an action(composition of pattern) 
     */
    public IAction getAction(int index)throws PatternException;

    /**
     * returns the Pattern size
     */
    public int getSize();

    /**
     * returns an Iterator to a list of Actions(composition of Pattern)
     */
    public Iterator getActionList();
    
    /**
     * returns an Iterator to a list of Patterns(composition of Pattern)
     */    
    public Iterator getPatternList();
    
    /**
     * returns an Iterator to a list of Patterns and Actions(composition of Pattern)
     */    
    public Iterator getChildren();    

    /**
     * sets a Failure(extension of Pattern to be executed on failure of Pattern) to the Pattern 
     */
    public void setFailure(IFailure failure);
    
    /**
     * returns a Failure(extension of Pattern to be executed on failure of Pattern) of the Pattern 
     */
    public IFailure getFailure();

}
