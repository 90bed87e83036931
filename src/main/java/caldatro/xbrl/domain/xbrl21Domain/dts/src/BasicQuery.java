/*
 * Serializable DTSQuery whose clone parses its current expression into a new query, returning null
 * if that parse throws InvalidQuerySyntaxException.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;

public class BasicQuery
  extends DTSQuery
  implements Serializable
{
  public BasicQuery() {}
  
  public BasicQuery(String startIndex) throws InvalidQuerySyntaxException
  {
    super(startIndex);
  }
  
  public Object clone()
  {
    try
    {
      return new BasicQuery(getExpression());
    }
    catch (InvalidQuerySyntaxException e) {}
    return null;
  }
}
