/*
 * Builds the program's own pattern object graph from a pattern-mapping file that JAXB has
 * unmarshalled, and keeps the top-level patterns in memory. loadPattern unmarshals the file
 * through XMLUtils, records the set name, then calls setPatterns once per top-level pattern.
 * setPatterns recurses through nested patterns and passes action lists to setActions. setActions
 * builds Action objects with their selectors, complex selectors and DTS query predicate (filled by
 * setDtsQueryPredicates), and recurses into each action's failure actions. Finished patterns are
 * appended to m_patterns in file order and read back through getPatternList.
 */
package caldatro.xbrl.common.pattern.src;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.xml.serialize.XMLSerializer;

import caldatro.xbrl.common.action.src.Action;
import caldatro.xbrl.common.action.src.ActionException;
import caldatro.xbrl.common.action.src.IAction;
import caldatro.xbrl.common.dtsQuery.src.DtsQueryPredicate;
import caldatro.xbrl.common.dtsQuery.src.DtsQueryPredicateException;
import caldatro.xbrl.common.dtsQuery.src.IDtsQueryPredicate;
import caldatro.xbrl.common.failure.src.Failure;
import caldatro.xbrl.common.failure.src.IFailure;
import caldatro.xbrl.common.queryPart.src.IQueryPart;
import caldatro.xbrl.common.queryPart.src.QueryPart;
import caldatro.xbrl.common.queryPart.src.QueryPartException;
import caldatro.xbrl.common.selector.src.ComplexSelector;
import caldatro.xbrl.common.selector.src.IComplexSelector;
import caldatro.xbrl.common.selector.src.ISelector;
import caldatro.xbrl.common.selector.src.ISelectorPart;
import caldatro.xbrl.common.selector.src.Selector;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.selector.src.SelectorPart;
import caldatro.xbrl.common.utility.src.XMLUtils;

/**
 * <p>Description: Pattern set that loads a pattern mapping file into memory
 * and serves the resulting list of patterns.</p>
 */

public class ValueObjectPatternSet extends AbstractPatternSet implements Serializable 
{
	/**
	 * Top-level IPattern objects built by loadPattern, in file order; each loadPattern call
	 * appends, so patterns from an earlier call stay in the list.
	 */
	protected ArrayList m_patterns = new ArrayList();
  protected XMLSerializer m_serializer = null;
  protected StringReader m_reader = null;
	/**
	 * JAXB root object of the most recently loaded file; its getPattern() list drives the loop in
	 * loadPattern.
	 */
	protected PatternSet m_patternSet = null;

	public ValueObjectPatternSet() 
  {
  }
  
  /**
   * copies the recursion flag and the query parts of a JAXB dts query predicate
   * into the given predicate object
   * @param dtsQPredicate the dts query predicate produced by JAXB
   * @param predicate the predicate object to fill
   * @throws DtsQueryPredicateException
   * @throws QueryPartException
   */    
  
  protected void setDtsQueryPredicates(ActionType.DtsQueryPredicateType dtsQPredicate, IDtsQueryPredicate predicate) throws DtsQueryPredicateException,QueryPartException
  {
    if (dtsQPredicate != null)
    {
      // The recursion flag is stored as the text "True" or "False" rather than as a boolean.
      if ((dtsQPredicate.isDtsRecursion()))
      {
        predicate.setDtsRecursion("True");
      }
      else
      {
        predicate.setDtsRecursion("False");
      }
     
      if ((dtsQPredicate.getQueryPart()) != null)
      {
        // Each JAXB query part becomes a new QueryPart whose method and value are copied as
        // strings, added in list order.
        for (int i=0; i<(dtsQPredicate.getQueryPart()).size(); i++)
        {
          IQueryPart queryPart = new QueryPart();
          queryPart.setQueryPartMethod(((ActionType.DtsQueryPredicateType.QueryPartType)dtsQPredicate.getQueryPart().get(i)).getMethod().toString());
          queryPart.setQueryPartValue(((ActionType.DtsQueryPredicateType.QueryPartType)dtsQPredicate.getQueryPart().get(i)).getValue().toString());
          predicate.addQueryPart(queryPart);
        }
      }
    }
  }

  /**
   * builds Action objects from the given action types and adds them either to
   * the given pattern or, if no pattern is given, to the given failure
   * @param actions the action types produced by JAXB
   * @param pattern the pattern that receives the actions, or null
   * @param failure the failure that receives the actions when no pattern is given
   */
  protected void setActions(ActionType[] actions, IPattern pattern, IFailure failure) throws SelectorException, DtsQueryPredicateException, QueryPartException, ActionException
  {
    if(actions != null) 
    {
      // Each ActionType becomes exactly one Action; only method and the indexByValueObject flag
      // are copied unconditionally, while name, uri and saveDO are copied only when present.
      for(int i=0; i<actions.length; i++) 
      {      
        IAction action = new Action();
        if(actions[i].getName() != null)
        {
          action.setActionName(actions[i].getName()
          .toString());
        }
        action.setActionMethod(actions[i].getMethod()
          .toString());
        if(actions[i].getUri() != null)
        {
          action.setActionUri(actions[i].getUri().toString());         
        }
        if(actions[i].getSaveDO() != null)
        {
        	action.setActionSaveDO(actions[i].getSaveDO().toString());      
        }
        action.setActionIndexByValueObject(actions[i].isIndexByValueObject());
        if(actions[i].getDtsQueryPredicate() != null)
       	{
       		// A fresh predicate is created per action, so actions never share predicate objects.
       		IDtsQueryPredicate predicate = new DtsQueryPredicate();
       		setDtsQueryPredicates(actions[i].getDtsQueryPredicate(),  predicate);
       		action.setDtsQueryPredicate(predicate);
      	}
        if(actions[i].getComplexSelector() != null) 
        {
          // Every complex selector keeps its own list of selector parts, copied in the JAXB list's
          // iteration order.
          for (int j=0; j<(actions[i].getComplexSelector()).size(); j++)
          {
            IComplexSelector complexSelector = new ComplexSelector();
            ComplexSelectorType complexSelectorType = (ComplexSelectorType)actions[i].getComplexSelector().get(j);
            complexSelector.setComplexSelectorMethod(complexSelectorType.getMethod().toString());
            complexSelector.setComplexSelectorValue(complexSelectorType.getType().toString());
            if(complexSelectorType.getSelectorPart() != null) 
            {
              Iterator iter = complexSelectorType.getSelectorPart().iterator();
              while (iter.hasNext()) 
              {
                ISelectorPart selectorPart = new SelectorPart();
                ComplexSelectorType.SelectorPartType selectorPartType = (ComplexSelectorType.SelectorPartType)iter.next();
                selectorPart.setSelectorPartMethod(selectorPartType.getMethod().toString());
                selectorPart.setSelectorPartValue(selectorPartType.getValue().toString());
                complexSelector.addSelectorPart(selectorPart);
              }
            }
            action.addComplexSelector(complexSelector);
          }
        }
        if(actions[i].getSelector() != null) 
        {
          for (int j=0; j<(actions[i].getSelector()).size(); j++)
          {
            ISelector selector = new Selector();
            SelectorType selectorType = (SelectorType)actions[i].getSelector().get(j);
            selector.setSelectorMethod(selectorType.getMethod().toString());
            selector.setSelectorType(selectorType.getType().toString());            
            // A selector's value is optional, while its method and type are always copied.
            if(selectorType.getValue() != null)
            {
              selector.setSelectorValue(selectorType.getValue().toString());                
            }
            action.addSelector(selector);
          }
        }      
        // An action's failure block is handled recursively: its actions are copied into an array
        // and passed with a null pattern, so they attach to actionFailure, and nesting goes as
        // deep as the XML does.
        if((actions[i].getFailure() != null) && ((actions[i].getFailure().getAction()).size() > 0))
        {
          IFailure actionFailure = new Failure();
          ActionType[] actionFailureType = new ActionType[((actions[i].getFailure().getAction()).size())];
          for (int k=0; k<(actions[i].getFailure().getAction()).size(); k++)
          {            
            actionFailureType[k]  = (ActionType)actions[i].getFailure().getAction().get(k);            
          }
          setActions(actionFailureType, null, actionFailure);
          action.setActionFailure(actionFailure);
        }
        // The pattern takes precedence: failure receives the action only when pattern is null, and
        // when both are null the action is built but attached to neither. setPatterns calls this
        // as (actions, parentPattern, null) for normal actions and (failureActions, null, failure)
        // for failure blocks.
        if(pattern != null) 
        {          
          pattern.addAction(action);
        }
          
        else if(failure != null)
        {
          failure.addAction(action);
        }
      }
    }
  }
  
  /**
   * sets patterns as they are encountered in the pattern file
   * @param patternElement a pattern type produced by JAXB
   * @return the built pattern, or null if patternElement is null
   * @throws PatternException
   */  
  
  protected IPattern setPatterns(PatternType patternElement) throws PatternException, SelectorException, DtsQueryPredicateException, QueryPartException, ActionException
  {
    IFailure failure = null;
		// A one-element array is reused so each action can go to setActions on its own; this keeps
		// actions and child patterns in their document order.
		ActionType[] actionType = new ActionType[1];
		ActionType actionFailureType[] = null;
    PatternType[] patternType = new PatternType[1];
    IPattern parentPattern = null;
    IPattern childPattern = null;
    if(patternElement != null)
    {
      parentPattern = new Pattern();
      if(patternElement.getName() != null)
      {
        parentPattern.setPatternName(patternElement.getName().toString());
      }
      // Detection type and method are copied unconditionally; name and value only when present.
      parentPattern.setDetectionType(patternElement.getDetectionType().toString());
      parentPattern.setPatternMethod(patternElement.getMethod().toString());
      if(patternElement.getValue() != null)
      {
        parentPattern.setPatternValue(patternElement.getValue().toString());
      }
			if((patternElement.getFailure() != null) && ((patternElement.getFailure().getAction()).size() > 0))
			{ 				
				failure = new Failure();
				// Failure actions are built only when the first failure entry is an ActionType;
				// otherwise the failure is still attached to the pattern but holds no actions.
				if(patternElement.getFailure().getAction().get(0) instanceof ActionType)
				{
					actionFailureType = new ActionType[((patternElement.getFailure().getAction()).size())];
					for (int k=0; k<(patternElement.getFailure().getAction()).size(); k++)
					{            
						actionFailureType[k]  = (ActionType)patternElement.getFailure().getAction().get(k);            
					}
					setActions(actionFailureType, null, failure);
				}
				parentPattern.setFailure(failure);
			}      
			if((patternElement.getActionOrPattern() != null) && ((patternElement.getActionOrPattern()).size() > 0))
			{
				// Walks the mixed list in order: actions are attached to parentPattern and nested
				// patterns are built recursively and added as children. For [action A, pattern P,
				// action B], A is added, then P with its whole subtree, then B.
				for (int k=0; k<(patternElement.getActionOrPattern()).size(); k++)
				{            
					if(patternElement.getActionOrPattern().get(k) instanceof ActionType)
					{
						actionType[0] = (ActionType)patternElement.getActionOrPattern().get(k);            
						setActions(actionType, parentPattern, null);
					}
					else if(patternElement.getActionOrPattern().get(k) instanceof PatternType)
					{
						childPattern = setPatterns((PatternType)patternElement.getActionOrPattern().get(k));
						parentPattern.addPattern(childPattern);
					}
				}
				return parentPattern;
			}
    }
    // Reached with null when patternElement is null, or with a pattern that has no actions or
    // child patterns.
    return parentPattern;
  }
  
	public void loadPattern(String fileUri) throws PatternException 
	{
		try 
		{
			// The package name is handed to XMLUtils to locate the JAXB classes, and the root
			// object is cast to PatternSet.
			m_patternSet= (caldatro.xbrl.common.pattern.src.PatternSet)
				XMLUtils.getObjectFromXml(fileUri, "caldatro.xbrl.common.pattern.src");
			setPatternSetName(m_patternSet.getName().toString());
		
			for(int i=0; i<m_patternSet.getPattern().size(); i++) 
			{
				// Each top-level pattern is built with its full subtree before it is appended, so
				// m_patterns holds only complete patterns.
				IPattern childPattern = setPatterns((PatternType)m_patternSet.getPattern().get(i));
				m_patterns.add(childPattern);
			}
		} 
		catch(Exception e) 
		{
			// Every exception, including the builders' own, is printed and then rethrown as a
			// single PatternException that names the file URI.
			e.printStackTrace();
			throw new PatternException(PatternException.c_systemException, new Object[]{fileUri + ": " + e});
		}
	}

	/**
	 * Returns an iterator over the live list, so calling loadPattern during iteration makes the
	 * ArrayList iterator fail with ConcurrentModificationException.
	 */
	public Iterator getPatternList() 
	{
		return m_patterns.iterator();
	}
					
}
