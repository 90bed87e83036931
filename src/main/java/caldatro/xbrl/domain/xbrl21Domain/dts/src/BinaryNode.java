/*
 * A node in an expression tree that joins two child nodes with a BinaryOperator. And and Or
 * evaluate both children as booleans; any other operator compares the children's string values
 * through BinaryOperator.compare. On an error, such as a missing child or a child with no value,
 * it prints a stack trace and returns false instead of throwing. The node has no value of its own,
 * so it can't be an operand of a comparison.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import caldatro.xbrl.common.exception.src.ApplicationException;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotImplementedException;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IQueryable;

class BinaryNode extends ExpressionNode
{
  private ExpressionNode m_left = null;
  private ExpressionNode m_right = null;
  /**
   * Defaults to And until setOperator is called.
   */
  private BinaryOperator m_op = BinaryOperator.And;
  
  protected BinaryNode() {}
  
  protected void setLeft(ExpressionNode node) { this.m_left = node; }
  
  protected void setOperator(String op) {
    this.m_op = BinaryOperator.fromString(op);
  }
  
  protected void setRight(ExpressionNode node) {
    this.m_right = node;
  }
  
  protected boolean evaluate(IIndexable indexable, IQueryable queryable) throws CoreException {
    if ((this.m_left != null) && (this.m_right != null)) {
      if (this.m_op.isBoolean())
      {
        if (this.m_op == BinaryOperator.And)
        {
          // Short-circuits: the right child isn't evaluated when the left one is false.
          if ((this.m_left.evaluate(indexable, queryable)) && (this.m_right.evaluate(indexable, queryable))) {
            return true;
          }
          return false;
        }
        if (this.m_op == BinaryOperator.Or)
        {
          // Short-circuits: the right child isn't evaluated when the left one is true.
          if ((this.m_left.evaluate(indexable, queryable)) || (this.m_right.evaluate(indexable, queryable))) {
            return true;
          }
          return false;
        }
        
        // Reached only for a boolean operator other than And or Or; the exception is thrown and
        // caught here just to print its trace, and the result is false.
        try
        {
          throw new ApplicationException("Invalid Boolean Operator used in Binary Expression");
        }
        catch (ApplicationException ae)
        {
          ae.printStackTrace();
          return false;
        }
      }
      // Comparison operators need both children to give values; each is read with the same
      // indexable and queryable, then compared as strings.
      if ((this.m_left.hasValue()) && (this.m_right.hasValue()))
      {
        return this.m_op.compare(this.m_left.getValue(indexable, queryable), this.m_right.getValue(indexable, queryable));
      }
      
      try
      {
        throw new ApplicationException("One or both sides of a binary expression is doesn't have value");
      }
      catch (ApplicationException ae)
      {
        ae.printStackTrace();
        return false;
      }
    }
    

    // A missing left or right child also gives false, after a printed trace.
    try
    {
      throw new ApplicationException("One side of a binary expression is null");
    }
    catch (ApplicationException ae)
    {
      ae.printStackTrace();
    }
    


    return false;
  }
  
  /**
   * Always false, so a BinaryNode used as an operand of a comparison takes the no-value path in
   * evaluate.
   */
  protected boolean hasValue()
  {
    return false;
  }
  
  /**
   * Prints a NotImplementedException trace and returns an empty string.
   */
  protected String getValue(IIndexable indexable, IQueryable queryable)
  {
    try
    {
      throw new NotImplementedException(" Needs To Write Code Yet, For This Exception ...");
    }
    catch (NotImplementedException nie)
    {
      nie.printStackTrace();
    }
    

    return "";
  }
}
