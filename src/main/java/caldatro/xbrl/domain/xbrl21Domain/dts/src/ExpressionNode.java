package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IQueryable;

/**
 * This serves as a base class interface for the node classes
 * within the expression tree
 *
 */
public abstract class ExpressionNode implements Serializable{
  protected ExpressionNode() {
  }

  /**
   * Subclasses decide the match for one indexable within the given queryable.
   */
  protected abstract boolean evaluate(IIndexable ii, IQueryable qe) throws CoreException;

  /**
   * Callers check this before asking getValue for a value.
   */
  protected abstract boolean hasValue();
  protected abstract String getValue(IIndexable ii, IQueryable qe) throws CoreException;
}
