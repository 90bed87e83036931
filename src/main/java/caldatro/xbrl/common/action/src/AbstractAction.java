/*
 * Stores the settings of one action and provides no other behaviour. The name and URI are checked
 * for null and length. The method and save strings, the index-by-value flag, a failure and a query
 * predicate are stored as given. Two separate ordered lists hold plain selectors and complex
 * selectors. Callers fill it through the setters and add methods, and read it back by index, count
 * or iterator. The two lists never interact. A bad list index is reported as ActionException with
 * a generic system memo URI, while the checking setters use the action-specific URIs.
 */
package caldatro.xbrl.common.action.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.dtsQuery.src.IDtsQueryPredicate;
import caldatro.xbrl.common.failure.src.IFailure;
import caldatro.xbrl.common.selector.src.IComplexSelector;
import caldatro.xbrl.common.selector.src.ISelector;

//******************************************************************************** 
//** 
//** Abstract Action   
//**
//** 

abstract public class AbstractAction implements IAction, Serializable 
{
//**
//********************************************************************************     
//**   member data
       
         private ArrayList                      m_selectors                            = null;
         /**
          * Kept apart from m_selectors: the complex-selector methods below touch only this list,
          * and the plain selector methods touch only the other.
          */
         private ArrayList                      m_complexSelectors                     = null;
         /**
          * The name and URI start as empty strings and can only be replaced through the checking
          * setters, so they never become null.
          */
         private String                         m_actionName                           = null;
         /**
          * The method and save target also start empty, but their setters accept anything,
          * including null.
          */
         private String                         m_actionMethod                         = null;
         private String                         m_actionSaveDO                         = null;
         private String                         m_actionUri                            = null;
         private boolean                        m_actionIndexByValueObject             = false;
         /**
          * Null until setActionFailure receives a non-null value. That setter ignores null, so
          * once a failure is set it cannot be cleared through it; the query predicate follows the
          * same rule.
          */
         private IFailure                       m_failure                              = null;
         private IDtsQueryPredicate             m_dtsQueryPredicate                    = null;
         /**
          * Exclusive upper bound on name and URI length: a 254-character value is stored, and a
          * 255-character one is rejected.
          */
         private final int                      c_maximumAttributeSize                 = 255;


//********************************************************************************     
//**
//**   constructor

     public AbstractAction()
     {
               // Both lists are created here, so the selector methods never see a null list.
               m_selectors = new ArrayList();
               m_complexSelectors = new ArrayList();
               m_actionName = "";
               m_actionMethod = "";
               m_actionSaveDO = "";
               m_actionUri = "";
               m_actionIndexByValueObject = false;
     }
//********************************************************************************     
//**   methods

         public void         setActionName            (String name)
                                                      throws ActionException
         {
                // Null gets its own error and is tested first, because the length test that
                // follows would otherwise throw NullPointerException.
                if (name != null)
                {
                  if (name.length() < c_maximumAttributeSize)
                  {
                      m_actionName = name;
                  }
                  else
                  {
                      // The message is a memo URI equal to
                      // ActionException.c_attributeExceedsMaximumSize. A rejected call leaves the
                      // previous name in place.
                      throw new ActionException("memo://caldatro.com/Xbrl/Common/Action#AttributeExceedsMaximumSize");
                  }
                }
                else
                {
                      throw new ActionException("memo://caldatro.com/Xbrl/Common/Action#AttributeNull");
                }
         }

         public String       getActionName               ()
         {
                return m_actionName;
         }
//********************************************************************************     
 
         public void         setActionMethod            (String method)
         {
                // No checks are made: null or a value of any length is stored as given, and
                // setActionSaveDO behaves the same way.
                m_actionMethod = method;
         }

         public String       getActionMethod            ()
         {
                return m_actionMethod;
         }
//********************************************************************************     
 
         public void         setActionUri            (String uri)
                                                     throws ActionException
         {
                // Same rules and the same memo URIs as setActionName, including the strict
                // 255-character limit.
                if (uri != null)
                {
                  if (uri.length() < c_maximumAttributeSize)
                  {
                      m_actionUri = uri;
                  }
                  else
                  {
                      throw new ActionException("memo://caldatro.com/Xbrl/Common/Action#AttributeExceedsMaximumSize");
                  }
                }
                else
                {
                      throw new ActionException("memo://caldatro.com/Xbrl/Common/Action#AttributeNull");
                }
         }

         public String        getActionUri            ()
         {
                return m_actionUri;
         }

//********************************************************************************     
 
         public void         setActionSaveDO            (String saveDO)
         {
                m_actionSaveDO = saveDO;
         }

         public String        getActionSaveDO            ()
         {
                return m_actionSaveDO;
         }

//********************************************************************************     
 
         public void         setActionIndexByValueObject     (boolean indexByValueObject)
         {
                m_actionIndexByValueObject = indexByValueObject;
         }

         public boolean      getActionIndexByValueObject     ()
         {
                return m_actionIndexByValueObject;
         }

//********************************************************************************     
 
         public void         addSelector             (ISelector selector)
         {
                // Null selectors are dropped silently, so the list holds only non-null entries and
                // a null add does not change any index.
                if(selector != null)
                {
                 m_selectors.add(selector);
                }
         }
//********************************************************************************     

         public void         removeSelector           (int index)
                                                     throws ActionException
         {
                try
                {
                  // Removing shifts every later selector down by one, so an index taken before the
                  // removal points at a different selector afterwards.
                  m_selectors.remove(index);
                }
                catch(Exception e)
                {
                    // An out-of-range index surfaces as ActionException with a generic system URI
                    // instead of the list's IndexOutOfBoundsException, and the original exception
                    // is not attached.
                    throw new ActionException("memo://caldatro.com/Xbrl#SystemException");
                }
         }
//********************************************************************************     

         public ISelector   getSelector              (int index)
                                                     throws ActionException
         {
                try
                {
                    // Valid indexes run from 0 to getSize() minus one; anything else ends in the
                    // catch below.
                    return (ISelector) m_selectors.get(index);
                }
                catch(Exception e)
                {
                    throw new ActionException("memo://caldatro.com/Xbrl#SystemException");
                }
         }
//********************************************************************************     
         
         public int           getSize                ()
         {
                // Counts only plain selectors; complex selectors are counted by
                // getComplexSelectorSize.
                return m_selectors.size();
         }
//********************************************************************************     

         public Iterator        getSelectorList            ()
         {
                // Iterates the live list, so adding or removing selectors during iteration makes
                // the next iterator step throw ConcurrentModificationException.
                return m_selectors.iterator();
         }
//********************************************************************************     

         public void            setActionFailure        (IFailure failure)
         {
                if(failure != null)
                {
                    m_failure = failure;
                }
         }         
//********************************************************************************     

         public IFailure        getActionFailure        ()
         {
                return m_failure;
         }
//********************************************************************************     

         public void        setDtsQueryPredicate     (IDtsQueryPredicate dtsQueryPredicate)
         {
                if(dtsQueryPredicate != null)
                {
                    m_dtsQueryPredicate = dtsQueryPredicate;
                }
         }
//********************************************************************************     

         public IDtsQueryPredicate        getDtsQueryPredicate     ()
         {
                return m_dtsQueryPredicate;
         }
//********************************************************************************     

         public void                addComplexSelector     (IComplexSelector complexSelector)
         {
                // Same null-dropping rule as addSelector.
                if(complexSelector != null)
                {
                 m_complexSelectors.add(complexSelector);
                }
         }
//********************************************************************************     

         public void                removeComplexSelector     (int index)
                                                    throws ActionException
         {
                try
                {
                  // Same index shifting and error mapping as removeSelector.
                  m_complexSelectors.remove(index);
                }
                catch(Exception e)
                {
                    throw new ActionException("memo://caldatro.com/Xbrl#SystemException");
                }
         }
//********************************************************************************     

         public IComplexSelector   getComplexSelector              (int index)
                                                     throws ActionException
         {
                try
                {
                    // Valid indexes run from 0 to getComplexSelectorSize() minus one.
                    return (IComplexSelector) m_complexSelectors.get(index);
                }
                catch(Exception e)
                {
                    throw new ActionException("memo://caldatro.com/Xbrl#SystemException");
                }
         }
//********************************************************************************     
         
         public int           getComplexSelectorSize           ()
         {
                return m_complexSelectors.size();
         }
//********************************************************************************     

         public Iterator        getComplexSelectorList       ()
         {
                // Live iterator, with the same rule about changes during iteration as
                // getSelectorList.
                return m_complexSelectors.iterator();
         }
//********************************************************************************    
}
