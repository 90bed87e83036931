/*
 * Contract for an action: a named record with a URI, a method, a save target and an index flag. It
 * also holds two ordered selector lists read by index or iterator, a failure, and a query
 * predicate.
 */
package caldatro.xbrl.common.action.src;

import java.util.Iterator;

import caldatro.xbrl.common.dtsQuery.src.IDtsQueryPredicate;
import caldatro.xbrl.common.failure.src.IFailure;
import caldatro.xbrl.common.selector.src.IComplexSelector;
import caldatro.xbrl.common.selector.src.ISelector;

public interface IAction
{
    /**
     * In AbstractAction, the name and URI setters are the only ones that check their input,
     * rejecting null and lengths of 255 or more.
     */
    void setActionName(String name)
         throws ActionException;

    String getActionName();

    void setActionMethod(String method);

    String getActionMethod();

    void setActionUri(String uri)
         throws ActionException;

    String getActionUri();

    void setActionIndexByValueObject(boolean indexByValueObject);

    boolean getActionIndexByValueObject();

    void setActionSaveDO(String saveDO);

    String getActionSaveDO();

    void addSelector(ISelector selector);

    /**
     * Index-based access reports a bad index as ActionException rather than the list's own
     * exception.
     */
    void removeSelector(int index)
         throws ActionException;

    ISelector getSelector(int index)
         throws ActionException;

    int getSize();

    Iterator getSelectorList();

    void setActionFailure(IFailure failure);

    IFailure getActionFailure();

    void addComplexSelector(IComplexSelector complexSelector);

    void removeComplexSelector(int index)
         throws ActionException;

    IComplexSelector getComplexSelector(int index)
         throws ActionException;

    int getComplexSelectorSize();

    Iterator getComplexSelectorList();

    void setDtsQueryPredicate(IDtsQueryPredicate dtsQueryPredicate);

    IDtsQueryPredicate getDtsQueryPredicate();
}
