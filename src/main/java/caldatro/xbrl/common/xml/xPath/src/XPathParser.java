package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * <code>XPathParser</code> parses an XPath query 
 * and returns an iterator over the parse list.
 *
 */

public class XPathParser
  implements Serializable
{

private String m_queryString;
/**
 * Index of the next unread character. It runs from 0 up to the query length, and equal to the
 * length means all input has been read.
 */
private int  m_parsePosition = 0;
/**
 * Tokens recognised so far, pushed by the lexing methods in input order.
 */
private Stack m_tokenStack = new Stack();
private ArrayList m_parseList = new ArrayList();


// axis names, tried in this order
private static String s_axisKeywords[] = { "ancestor-or-self", "ancestor",
    "attribute", "child", "descendant-or-self", "descendant", "following-sibling",
    "following", "namespace", "parent", "preceding-sibling",
    "preceding", "self" };
// token identifiers for the axis names
private static final int c_AncestorAxisToken = 1;
private static final int c_AncestorOrSelfAxisToken = 2;
private static final int c_AttributeAxisToken = 3;
private static final int c_ChildAxisToken = 4;
private static final int c_DescendantAxisToken = 5;
private static final int c_DescendantOrSelfAxisToken = 6;
private static final int c_FollowingAxisToken = 7;
private static final int c_FollowingSiblingAxisToken = 8;
private static final int c_NamespaceAxisToken = 9;
private static final int c_ParentAxisToken = 10;
private static final int c_PrecedingAxisToken = 11;
private static final int c_PrecedingSiblingAxisToken = 12;
private static final int c_SelfAxisToken = 13;
/**
 * These identifiers carry on after the axis values 1 to 13, so every token kind has its own
 * number.
 */
private final String c_ProcessingInstructionString = "processing-instruction";
private final int c_ProcessingInstructionToken = 14;
private final int c_Literal = 15;
private final int c_AnyName = 16;
private final int c_QName = 17;
/**
 * Must list the same axes in the same order as s_axisKeywords, because lexGenericTokenList pairs
 * the two arrays by index.
 */
private static int s_axisTokenConstants[] =
    { c_AncestorOrSelfAxisToken, c_AncestorAxisToken, c_AttributeAxisToken,
    c_ChildAxisToken, c_DescendantOrSelfAxisToken, c_DescendantAxisToken,
    c_FollowingSiblingAxisToken, c_FollowingAxisToken, c_NamespaceAxisToken,
    c_ParentAxisToken, c_PrecedingSiblingAxisToken, c_PrecedingAxisToken,
    c_SelfAxisToken };


// state information
private boolean m_absolute;
/**
 * Step state set by parseAxis; parse resets it before each query.
 */
private int     m_currentAxis;
private String  m_currentNode;
private int     m_currentPredicate;

/**
 * Parse query string.
 *
 * @param queryInput the query string to parse
 * @exception XPathParserException if parse unsuccessful
 * @return an iterator over the parse list
 */

public Iterator parse(String queryInput)
throws XPathParserException
{

	// Every per-query field is reset here, so one parser can be used for several queries in turn.
	m_queryString = queryInput;
	m_parsePosition = 0;
	m_tokenStack.clear();
	m_absolute = false;
	m_currentAxis = c_SelfAxisToken;
	m_currentNode = null;
	m_currentPredicate = 0;

  XPathToken tok = null;


  parseXPath();
  System.out.println("Query:  "+queryInput);
  // Writes each collected token's text and identifier to standard output.
  for(int u = 0; u < m_tokenStack.size(); u++)
  {
   tok = (XPathToken) m_tokenStack.get(u);
   System.out.println("    token:  str="+tok.getToken()+" val="+tok.getTokenIdentifier());
  }
  return m_parseList.iterator();
	}

/**
 * The main rule used to start XPath parsing.
 *
 * @exception XPathParserException if bad syntax
 */

private void parseXPath()
throws XPathParserException
{

	// An empty query is rejected at position 0.
	if(m_queryString.length() == 0)
		throw new XPathParserException(m_queryString, m_parsePosition);

  // Default to relative path.
  if(m_queryString.charAt(0) == '/')
  {
   m_absolute = true;
  }
  // A one-character query such as "/" or "." is handled without the step loop.
  if(m_queryString.length() == 1)
  {
   createOperation();
   return;
  }

  // Each pass reads one step. The loop ends only when the whole query has been read, and any
  // failure in a step propagates out of parse.
  while(m_queryString.length() != m_parsePosition)
  {
   parseAxisNodePredicate();
   System.out.println("absolute="+m_absolute+" axis="+m_currentAxis+" Node="+m_currentNode+" Predicate="+m_currentPredicate);
  }
   
}

private void createOperation()
{

}

private void parseAxisNodePredicate()
throws XPathParserException
{
 // A true result means the step was '.' or '..', which carry no node test.
 if(!parseAxis())
  parseNode();

 // Predicates are read until the first failure, which is swallowed, so a step with no predicate is
 // accepted.
 try
 {
  while(true)
  {
   parsePredicate();
  }
 }
 catch(XPathParserException xppe)
 {
  // no further predicates
 }
}

/**
 * Parses the leading '/' or '//' and the axis of a step.
 *
 * @return true if the step was '.' or '..' and needs no node test
 * @throws XPathParserException if parsing failed
 */
private boolean parseAxis()
throws XPathParserException
{

 try
 {
  if(m_queryString.startsWith("//", m_parsePosition))
   throw new XPathParserException(m_queryString, m_parsePosition);
  try
  {
   lexSkipToken("/");
  }
  catch(XPathParserException xppe0)
  {
				// A missing leading '/' is accepted only for the first step, at position 0. Later
				// steps must begin with a separator, and this exception falls through to the '//'
				// attempt below.
				if (m_parsePosition != 0)
				 throw xppe0;
   }
   Stack saveTokenStack = (Stack) m_tokenStack.clone();
				int saveParsePosition = m_parsePosition;
   try
   {
    lexAxisName_06();
    lexSkipToken("::");
    return false;
   }
   catch(XPathParserException xppe1)
   {
				 // After a failed axis name the position goes back to the start of the step. For
				 // "childName" at position 0, "child" is consumed and "::" then fails, so the
				 // position returns to 0 before '@', '.' and '..' are tried.
				 m_tokenStack = saveTokenStack;
				 m_parsePosition = saveParsePosition;
     try
     {
      lexSkipToken("@");
    m_currentAxis = c_AttributeAxisToken;
      return false;
     }
     catch(XPathParserException xppe2)
     {
      try
      {
          lexSkipToken("..");
					     m_currentAxis = c_ParentAxisToken;
    m_currentNode = null;
          return true;
      }
      catch(XPathParserException xppe3)
      {
       try
       {
         lexSkipToken(".");
					    m_currentAxis = c_SelfAxisToken;
     m_currentNode = null;
       }
       catch(XPathParserException xppe4)
       {
 				 m_tokenStack = saveTokenStack;
  				m_parsePosition = saveParsePosition;
      m_currentAxis = c_ChildAxisToken;
							return false;
       }
     }
      }
   }
  }
  catch(XPathParserException xppe5)
  {
				// Reached when the step begins with '//' or a later step lacks a single '/'. If '//'
				// is not there either, the exception leaves parseAxis and ends the parse.
				lexSkipToken("//");
						    m_currentAxis = c_DescendantAxisToken;
      return false;
  }
  // Reached only after '.' matched, so the caller skips the node test for this step as well.
  return true;
}


private void parseNode()
throws XPathParserException
{

   parseNodeTest_07();
}

private void parsePredicate()
throws XPathParserException
{

   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Parse LocationPath.  
 * <br>[1]    LocationPath ::= RelativeLocationPath | AbsoluteLocationPath 
 *
 * @throws XPathParserException if invalid syntax
 */

private void parseLocationPath_01() 
throws XPathParserException 
{
  // The relative form is tried first. On failure the position returns to the start and the
  // absolute forms are tried.
  Stack saveTokenStack = m_tokenStack;
  int savePosition = m_parsePosition;
  try
  {
     parseRelativeLocationPath_03();
  }
  catch(XPathParserException xppe)
  {
    m_tokenStack = saveTokenStack;
    m_parsePosition = savePosition;
			 parseAbsoluteLocationPath_02();
  }
  return;
}


/**
 * Parse AbsoluteLocationPath.
 * <br>[2]    AbsoluteLocationPath ::= '/' RelativeLocationPath? | AbbreviatedAbsoluteLocationPath 
 *
 * @throws XPathParserException if invalid syntax
 */

private void parseAbsoluteLocationPath_02() 
throws XPathParserException 
{
  lexSkipToken("/");
  try
  {
    // After the '/', a relative path is tried; if it fails, the '//' Step form is tried instead.
    parseRelativeLocationPath_03();
  }
  catch(XPathParserException xppe)
  {
    // fall back to the abbreviated form.
    parseAbbreviatedRelativeLocationPath_11();
      }
  return;
}

/**
 * Parse RelativeLocationPath.
 * <br>[3]  RelativeLocationPath :: = Step
 *                                  | RelativeLocationPath '/' Step 
 *                  	          | AbbreviatedRelativeLocationPath 
 *
 * @throws XPathParserException if invalid syntax
 */

private void parseRelativeLocationPath_03() 
throws XPathParserException 
{
  Stack saveTokenStack;
  int savePosition;

  parseStep_04();

  // Steps are read until the end of the input. Each further step needs a '/' or '//' separator,
  // and a separator followed by no valid step throws.
  while(m_parsePosition != m_queryString.length())
  {
   saveTokenStack = m_tokenStack;
   savePosition = m_parsePosition;
   try
   {
    // For "//x" the '/' matches the first slash and the step then fails on the second, so the
    // position is rewound and '//' is tried.
    lexSkipToken("/");
    parseStep_04();
   }
   catch(XPathParserException xppe)
   {
    m_tokenStack = saveTokenStack;
    m_parsePosition = savePosition;
    lexSkipToken("//");
    // The '//' separator is recorded as a descendant-axis token ahead of the step it introduces.
    m_tokenStack.push(new XPathToken("//",c_DescendantAxisToken));
    parseStep_04();
   }
  }
  return;
}

/**
 * Parses Step.
 *
 * <BR>[4]  Step ::= AxisSpecifier NodeTest Predicate*
 *              | AbbreviatedStep 
 *
 * @throws XPathParserException if parsing failed
 */

private void parseStep_04()
throws XPathParserException
{
   Stack    saveTokenStack = m_tokenStack;
   int savePosition = m_parsePosition;

  try
  {
       try
       {
         // The axis specifier is optional. Its failure is ignored and the node test is read from
         // the same position.
         parseAxisSpecifier_05();
       }
       catch(XPathParserException xppe)
       {
    }
       parseNodeTest_07();
    // The checkpoint moves past the node test, so a failed predicate rewinds only to just after it
    // and the node test stays consumed.
    saveTokenStack = m_tokenStack;
    savePosition = m_parsePosition;
       try
       {
         while(true)
         {
       parsePredicate_08();
         }
       }
       catch(XPathParserException xppe)
       {
      m_tokenStack = saveTokenStack;
      m_parsePosition = savePosition;
      try
      {
       parseAbbreviatedAxisSpecifier_13();
       parseNodeTest_07();
      }
         catch(XPathParserException xppe1)
         {
       m_tokenStack = saveTokenStack;
       m_parsePosition = savePosition;
         }
       }
  }
  catch(XPathParserException xppe)
  {
    // If the node test fails, the step is retried from its start as '.' or '..'.
    m_tokenStack = saveTokenStack;
    m_parsePosition = savePosition;
       parseAbbreviatedStep_12();
  }
  return;
}

/**
 * Parses AxisSpecifier.
 *
 * <BR>[5]  AxisSpecifier ::= AxisName '::' 
 *                          | AbbreviatedAxisSpecifier
 *
 * @throws XPathParserException if parsing failed
 */

private void parseAxisSpecifier_05()
throws XPathParserException
{
   Stack    saveTokenStack;
   int savePosition;

  saveTokenStack = m_tokenStack;
  savePosition = m_parsePosition;
  try
  {
         lexAxisName_06();
         lexSkipToken("::");
  }
  catch(XPathParserException xppe)
  {
    m_tokenStack = saveTokenStack;
    m_parsePosition = savePosition;
         parseAbbreviatedAxisSpecifier_13();
  }
  return;
}

/**
 * Parses AxisName.
 *
 * <BR>[6] AxisName <TABLE><TR><TD>::=</TD> <TD>'ancestor'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'ancestor-or-self'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'attribute'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'child'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'descendant'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'descendant-or-self'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'following'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'following-sibling'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'namespace'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'parent'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'preceding'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'preceding-sibling'</TD> </TR>
 *                                 <TR><TD>     </TD> <TD>| 'self'</TD> </TR>
 * </TABLE>
 *
 * @throws XPathParserException if parsing failed
 */

private void lexAxisName_06()
throws XPathParserException
{
   lexGenericTokenList(s_axisKeywords, s_axisTokenConstants);
}

/**
 * Parses NodeTest.
 *
 * <BR>[7] NodeTest ::= NameTest
 *                      | NodeType '(' ')' 
 *                      | 'processing-instruction' '(' Literal ')'
 *
 * @throws XPathParserException if parsing failed
 */

private void parseNodeTest_07()
throws XPathParserException
{
   Stack    saveTokenStack;
   int savePosition = m_parsePosition;

  // remembered so that a failed NodeTest leaves the input untouched
  saveTokenStack = m_tokenStack;

  try
  {
         // Alternatives are tried in order: NameTest first, then NodeType '(' ')', then
         // 'processing-instruction' '(' Literal ')'.
         lexNameTest_37(); 
         return;
  }
  catch(XPathParserException xppe)
  {

         try
         {
          m_tokenStack.push(lexNodeType_38()); 
          lexSkipToken("(");
          lexSkipToken(")");
      return;
        }
        catch(XPathParserException xppe2)
        {

            try
            {
             lexSkipToken("processing-instruction");
             lexSkipToken("(");
             // The literal must equal "processing-instruction" here; any other literal fails this
             // alternative.
             lexLiteral_29("processing-instruction");
       lexSkipToken(")");
       return;
          }
          catch(XPathParserException xppe3)
          {
        // When no NodeTest form matches, the position goes back to where the node test started and
        // the last failure is rethrown.
        m_parsePosition = savePosition;
        m_tokenStack = saveTokenStack;
       throw xppe3;
      }
      }
  }
}

/**
 * Parses Predicate.
 *
 * <BR>[8]    Predicate      ::= '[' PredicateExpr ']' 
 *
 * @throws XPathParserException if invalid syntax
 */

private void parsePredicate_08()
throws XPathParserException
{
  lexSkipToken("[");
  parsePredicateExpr_09();
  lexSkipToken("]");
}

/**
 * Parses PredicateExpr.
 *
 * <BR>[9] PredicateExpr ::= Expr
 *
 * @throws XPathParserException if invalid syntax
 */

private void parsePredicateExpr_09()
throws XPathParserException
{
   parseExpr_14();
}

/**
 * Parse AbbreviatedAbsoluteLocationPath.
 * <br>[10]    AbbreviatedAbsoluteLocationPath ::= '//' RelativeLocationPath
 *
 * @throws XPathParserException if invalid syntax
 */

private void parseAbbreviatedAbsoluteLocationPath_10()
throws XPathParserException
{
  lexSkipToken("//");
  // The leading '//' is recorded as a descendant-axis token before the relative path is read.
  m_tokenStack.push(new XPathToken("//",c_DescendantAxisToken));
  parseRelativeLocationPath_03();
  return;
}

/**
 * Parses '//' Step, restoring the input if that fails.
 *
 * @throws XPathParserException if invalid syntax
 */

private void parseAbbreviatedRelativeLocationPath_11()
throws XPathParserException
{
  Stack    saveTokenStack;
  int savePosition;

  saveTokenStack = m_tokenStack;
  savePosition = m_parsePosition;

     try
     {
         lexSkipToken("//");
         m_tokenStack.push(new XPathToken("//",c_DescendantAxisToken));
  parseStep_04();
  return;
     }
     catch(XPathParserException xpe)
     {
  // On failure the position returns to before the '//' and the error is rethrown.
  m_tokenStack = saveTokenStack;
        m_parsePosition = savePosition;
        throw xpe;
     }
}

/**
 * Parses AbbreviatedStep.  Note that an AbbreviatedStep can not have any arguments.
 *
 * <BR>[12]    AbbreviatedStep      ::= '.'
 *                                  | '..'
 *
 * @throws XPathParserException if invalid syntax
 */

private void parseAbbreviatedStep_12()
throws XPathParserException
{

  // '.'
  try
  {
         lexSkipToken(".");
         m_tokenStack.push(new XPathToken(".",c_SelfAxisToken));
  }
  // '..'
  catch(XPathParserException xppe)
  {
   lexSkipToken("..");
         m_tokenStack.push(new XPathToken("..",c_ParentAxisToken));
  }
  return;
}

/**
 * Parses AbbreviatedAxisSpecifier.
 *
 * <BR>[13]    AbbreviatedAxisSpecifier ::='@'?
 *
 * @throws XPathParserException if invalid syntax
 */

private void parseAbbreviatedAxisSpecifier_13()
throws XPathParserException
{

  Stack saveTokenStack = m_tokenStack;
  int savePosition = m_parsePosition;
  // '@'
  try
  {
         lexSkipToken("@");
         // Throws when no '@' is present, with the position unchanged; the caller decides whether
         // that is acceptable.
         m_tokenStack.push(new XPathToken("@",c_AttributeAxisToken));
  }
  catch(XPathParserException xpe)
  {
   m_tokenStack = saveTokenStack;
   m_parsePosition = savePosition;
   throw xpe;
  }

  return;
}

/**
 * Parses Expr.
 *
 * <BR>[14] Expr ::= OrExpr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseExpr_14()
throws XPathParserException
{
   parseOrExpr_21();
}

/**
 * Parses PrimaryExpr.
 *
 * <BR>[15] PrimaryExpr ::= VariableReference
 *                          | '(' Expr ')'
 *                          | Literal
 *                          | Number
 *                          | FunctionCall 
 *
 * @throws XPathParserException if parsing failed
 */

private void parsePrimaryExpr_15()
throws XPathParserException
{
   Stack    saveTokenStack;
   int savePosition = m_parsePosition;

  saveTokenStack = m_tokenStack;

  try
  {
         // Alternatives in order: variable reference, parenthesised Expr, Literal, Number,
         // FunctionCall. The position is reset to the start before each later one.
         m_tokenStack.push(lexVariableReference_36()); 
  }
  catch(XPathParserException xppe)
  {

         try
         {
          lexSkipToken("("); 
          parseExpr_14();
          lexSkipToken(")");
        }
        catch(XPathParserException xppe2)
        {

            try
            {
       m_tokenStack = saveTokenStack; 
       m_parsePosition = savePosition; 
          m_tokenStack.push(lexLiteral_29(null));
         }
         catch(XPathParserException xppe3)
         {
            try
            {
       m_tokenStack = saveTokenStack; 
       m_parsePosition = savePosition; 
          m_tokenStack.push(lexNumber_30()); 
         }
                catch(XPathParserException xppe4)
      {
             m_tokenStack = saveTokenStack; 
             m_parsePosition = savePosition; 
              parseFunctionCall_16();
      }
      }
      }
  }
}

/**
 * Parses FunctionCall.
 *
 * <BR>[16] FunctionCall ::= FunctionName '(' ( Argument ( ',' Argument )* )? ')'
 *
 * @throws XPathParserException if parsing failed
 */

private void parseFunctionCall_16()
throws XPathParserException
{
     throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Parses Argument.
 *
 * <BR>[17] Argument ::= Expr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseArgument_17()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Parses UnionExpr.
 *
 * <BR>[18] UnionExpr ::= PathExpr
 *                        | UnionExpr '|' PathExpr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseUnionExpr_18()
throws XPathParserException
{
   Stack    saveTokenStack = m_tokenStack;
   int savePosition = m_parsePosition;

         try
         {
          parsePathExpr_19();
          while(true)
          {
       saveTokenStack = m_tokenStack;
       savePosition = m_parsePosition;
           try
           {
           // A missing '|', or a failed PathExpr after it, rewinds to before the '|' and ends the
           // union successfully.
           lexSkipToken("|");
             parsePathExpr_19();
           }
           catch(XPathParserException xppe)
           {
       m_tokenStack = saveTokenStack;
       m_parsePosition = savePosition;
       return;
          }
         }
        }
        catch(XPathParserException xppe2)
        {
       // Only a failure of the first PathExpr reaches here. The position returns to the start of
       // the union and the error is rethrown.
       m_parsePosition = savePosition;
       m_tokenStack = saveTokenStack;
       throw xppe2;
      }
}

/**
 * Parses PathExpr.
 *
 * <BR>[19] PathExpr ::= LocationPath
 *                       | FilterExpr
 *                       | FilterExpr '/' RelativeLocationPath
 *                       | FilterExpr '//' RelativeLocationPath
 *
 * @throws XPathParserException if parsing failed
 */

private void parsePathExpr_19()
throws XPathParserException
{
   Stack    saveTokenStack, saveSaveTokenStack;
   int savePosition, saveSavePosition;

         saveTokenStack = m_tokenStack;
         savePosition = m_parsePosition;
   try
   {
         // A location path is tried first. Only when it fails is the input read again as a filter
         // expression.
         parseLocationPath_01();
   }
   catch(XPathParserException xppe) 
    {
    m_tokenStack = saveTokenStack;
    m_parsePosition = savePosition;

         saveSaveTokenStack = m_tokenStack;
         saveSavePosition = m_parsePosition;

         parseFilterExpr_20();
         try
         {
         lexSkipToken("/");
               parseRelativeLocationPath_03();
        return;
         }
         catch(XPathParserException xppe2)
         {

             try
             {
      // Rewinding to just after the filter expression matters here: for "//", the '/' attempt
      // above has already consumed one slash before failing.
      m_tokenStack = saveSaveTokenStack;
      m_parsePosition = saveSavePosition;
              lexSkipToken("//");
        parseRelativeLocationPath_03();
        return;

          }
          catch(XPathParserException xpe)
          {
   m_tokenStack = saveSaveTokenStack;
   m_parsePosition = saveSavePosition;
          throw xpe;
         }
        }
  }
}

/**
 * Parses FilterExpr.
 *
 * <BR>[20] FilterExpr ::= PrimaryExpr
 *                       | FilterExpr Predicate
 *
 * @throws XPathParserException if parsing failed
 */

private void parseFilterExpr_20()
throws XPathParserException
{
   Stack    saveTokenStack;
   int savePosition;

   saveTokenStack = m_tokenStack;
   savePosition = m_parsePosition;

     try
     {
         parsePrimaryExpr_15();

         saveTokenStack = m_tokenStack;
         savePosition = m_parsePosition;

         try
         {
         parsePredicate_08();
         return;
       }
       catch(XPathParserException xpe)
       {
        m_tokenStack = saveTokenStack;
        m_parsePosition = savePosition;

        throw xpe;
       }
    }
    catch(XPathParserException xpe)
    {
     m_tokenStack = saveTokenStack;
     m_parsePosition = savePosition;

     throw xpe;
    }
}

/**
 * Parses OrExpr.
 *
 * <BR>[21] OrExpr ::= AndExpr
 *                     | OrExpr 'or' AndExpr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseOrExpr_21()
throws XPathParserException
{
   Stack    saveTokenStack = m_tokenStack;
   int savePosition = m_parsePosition;

         try
         {
          parseAndExpr_22();
          while(true)
          {
       saveTokenStack = m_tokenStack;
       savePosition = m_parsePosition;
           try
           {
         lexSkipToken("or"); 
             parseAndExpr_22();
           }
           catch(XPathParserException xppe)
           {
            m_tokenStack = saveTokenStack;
            m_parsePosition = savePosition;
        throw xppe;
      }
      }
      }
      catch(XPathParserException xpe)
      {
       m_tokenStack = saveTokenStack;
       m_parsePosition = savePosition;

       throw xpe;
      }
}
/**
 * Parses AndExpr.
 *
 * <BR>[22] AndExpr ::= EqualityExpr
 *                      | AndExpr 'and' EqualityExpr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseAndExpr_22()
throws XPathParserException
{
   Stack    saveTokenStack = m_tokenStack;
   int savePosition = m_parsePosition;

   try
   {
      parseEqualityExpr_23();
      while(true)
      {
       saveTokenStack = m_tokenStack;
       savePosition = m_parsePosition;
       try
       {
        lexSkipToken("and"); 
        parseEqualityExpr_23();
       }
       catch(XPathParserException xpe)
       {
        m_tokenStack = saveTokenStack;
        m_parsePosition = savePosition;
        throw xpe;
       }
      }
   }
   catch(XPathParserException xpe)
   {
     m_tokenStack = saveTokenStack;
     m_parsePosition = savePosition;
     throw xpe;
    }
}

/**
 * Parses EqualityExpr.
 *
 * <BR>[23] EqualityExpr ::= RelationalExpr
 *                           | EqualityExpr '=' RelationalExpr
 *                           | EqualityExpr '!=' RelationalExpr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseEqualityExpr_23()
throws XPathParserException
{
   Stack    saveTokenStack = m_tokenStack;
   int savePosition = m_parsePosition;

   try
   {
      parseRelationalExpr_24();
      while(true)
      {
       saveTokenStack = m_tokenStack;
       savePosition = m_parsePosition;
       try
       {
        // '=' and '!=' differ in their first character, so trying '=' first cannot take part of a
        // '!='.
        lexSkipToken("="); 
        parseRelationalExpr_24();
       }
       catch(XPathParserException xppe)
       {
        try
        {
         lexSkipToken("!="); 
         parseRelationalExpr_24();
        }
        catch(XPathParserException xpe)
        {
         m_tokenStack = saveTokenStack;
         m_parsePosition = savePosition;
         throw xpe;
        }
      }
      }
   }
   catch(XPathParserException xpe)
   {
      m_tokenStack = saveTokenStack;
      m_parsePosition = savePosition;
      throw xpe;
   }
}

/**
 * Parses RelationalExpr.
 *
 * <BR>[24] RelationalExpr ::= AdditiveExpr
 *                             | RelationalExpr '<' AdditiveExpr
 *                             | RelationalExpr '>' AdditiveExpr
 *                             | RelationalExpr '<=' AdditiveExpr
 *                             | RelationalExpr '>=' AdditiveExpr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseRelationalExpr_24()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Parses AdditiveExpr.
 *
 * <BR>[25]     AdditiveExpr ::= MultiplicativeExpr
 *                             | AdditiveExpr '+' MultiplicativeExpr
 *                             | AdditiveExpr '-' MultiplicativeExpr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseAdditiveExpr_25()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Parses MultiplicativeExpr.
 *
 * <BR>[26]     MultiplicativeExpr ::= UnaryExpr
 *                                   | MultiplicativeExpr MultiplyOperator UnaryExpr
 *                                   | MultiplicativeExpr 'div' UnaryExpr
 *                                   | MultiplicativeExpr 'mod' UnaryExpr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseMultiplicativeExpr_26()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Parses UnaryExpr.
 *
 * <BR>[27] UnaryExpr ::= UnionExpr
 *                        | '-' UnaryExpr
 *
 * @throws XPathParserException if parsing failed
 */

private void parseUnaryExpr_27()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex ExprToken .
 *
 * <BR>[28] ExprToken ::= '('
 *                        | ')'
 *                        | '['
 *                        | ']'
 *                        | '.'
 *                        | '..'
 *                        | '@'
 *                        | ','
 *                        | '::'
 *                        | NameTest
 *                        | NodeType
 *                        | Operator
 *                        | FunctionName
 *                        | AxisName
 *                        | Literal
 *                        | Number
 *                        | VariableReference
 *
 * @throws XPathParserException if parsing failed
 */

private void lexExprToken_28()
throws XPathParserException
{
 try
 {
     throw new XPathParserException(m_queryString, m_parsePosition);
 }
 catch(XPathParserException xpe)
 {
   try
   {
         lexNameTest_37();
   }
   catch(XPathParserException xpe1)
   {
    try
    {
       lexNodeType_38();
    }
    catch(XPathParserException xpe2)
    {
     try
     {
       lexOperator_32();
     }
     catch(XPathParserException xpe3)
     {
      try
      {
       lexFunctionName_35();
      }
      catch(XPathParserException xpe4)
      {
       try
       {
        lexAxisName_06();
       }
       catch(XPathParserException xpe5)
       {
        try
        {
         lexLiteral_29(null);
        }
        catch(XPathParserException xpe6)
        {
         try
         {
          lexNumber_30();
         }
         catch(XPathParserException xpe7)
         {
          try
          {
           lexVariableReference_36();
          }
          catch(XPathParserException xpe8)
          {
           throw new XPathParserException(m_queryString, m_parsePosition);
          }
         }
        }
       }
      }
     }
    }
   }
   return;
 }
}

/**
 * Lex Literal.
 *
 * <BR>[29] Literal ::= '"' [^"]* '"'
 *                      | "'" [^']* "'" 
 *
 * @param wantLiteral if wantLiteral is not null, it is compared to the literal and the lex fails if not equal.
 * @return XPathToken the Literal.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexLiteral_29(String wantLiteral)
throws XPathParserException
{
  String literal = null;

  if(m_parsePosition >= m_queryString.length())
    throw new XPathParserException(m_queryString, m_parsePosition);

  char startLiteral = m_queryString.charAt(m_parsePosition);

  // Either quote opens a literal, and only the same quote closes it, so 'a"b' is one literal that
  // contains a double quote.
  if(startLiteral != '\'' && startLiteral != '\"')
    throw new XPathParserException(m_queryString, m_parsePosition);

  int endPos;
  for(endPos = (m_parsePosition + 1); endPos < m_queryString.length(); endPos++)
  {
   if(m_queryString.charAt(endPos) == startLiteral)
    break;
  }

  // An unterminated literal fails with the position still at its opening quote.
  if(endPos >= m_queryString.length())
    throw new XPathParserException(m_queryString, m_parsePosition);

  literal = m_queryString.substring(m_parsePosition + 1, endPos);

  // A mismatch with wantLiteral throws before the position moves, so the input stays unread.
  if(wantLiteral != null && !literal.equals(wantLiteral) )
    throw new XPathParserException(m_queryString, m_parsePosition);

  // The position moves past the closing quote. For 'ab' starting at 0, the closing quote is at 3
  // and the position becomes 4.
  m_parsePosition = endPos + 1;

  return new XPathToken(literal,c_Literal);
}

/**
 * Lex Number.
 *
 * <BR>[30] Number ::= Digits ('.' Digits?)?
 *                     | '.' Digits 
 *
 * @return XPathToken the Number.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexNumber_30()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex Digits.
 *
 * <BR>[31] Digits ::= [0-9]+ 
 *
 * @return XPathToken the Digits.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexDigits_31()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex Operator.
 *
 * <BR>[32] OperatorToken ::= 'or'
 *                            | 'and'
 *                            | MultiplyOperator
 *                            | Operator
 *                            | OperatorName
 *                            | '='
 *                            | '!='
 *                            | '<'
 *                            | '<='
 *                            | '>'
 *                            | '>='
 *                            | '+'
 *                            | '-'
 * 
 * @return XPathToken the Operator.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexOperator_32()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex OperatorName.
 *
 * <BR>[33] OperatorName ::= 'and'
 *                           | 'or'
 *                           | 'mod'
 *                           | 'div' 
 *
 * @return XPathToken the OperatorName.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexOperatorName_33()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex MultiplyOperator.
 *
 * <BR>[34] MultiplyOperator ::= '*' 
 *
 * @return XPathToken the MultiplyOperator.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexMultiplyOperator_34()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex FunctionName.
 *
 * <BR>[35] FunctionName ::= QName - NodeType 
 *
 * @return XPathToken the FunctionName.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexFunctionName_35()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex VariableReference.
 *
 * <BR>[36] VariableReference ::= '$' QName
 *
 * @return XPathToken the VariableReference.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexVariableReference_36()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex NameTest and push its token.
 *
 * <BR>[37] NameTest ::= '*'
 *                       | NCName ':' '*'
 *                       | QName
 *
 * @throws XPathParserException if parsing failed
 */

private void lexNameTest_37()
throws XPathParserException
{
  int savePosition;

  if(m_parsePosition >= m_queryString.length())
    throw new XPathParserException(m_queryString, m_parsePosition);

  // A lone '*' becomes an AnyName token; anything else must be a QName.
  if( m_queryString.charAt(m_parsePosition) == '*' ) 
  {
   m_parsePosition++;
   m_tokenStack.push(new XPathToken("*",c_AnyName));
   return;
  }
  savePosition = m_parsePosition;
  lexMove_XmlQName();
  // The token text is exactly the characters the QName consumed.
  String qname = m_queryString.substring(savePosition, m_parsePosition);

  m_tokenStack.push(new XPathToken(qname,c_QName));
}

/**
 * Lex NodeType.
 *
 * <BR>[38] NodeType ::= 'comment'
 *                       | 'text'
 *                       | 'processing-instruction'
 *                       | 'node'
 *
 * @return XPathToken the NodeType.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexNodeType_38()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex ExprWhiteSpace.
 *
 * <BR>[39] ExprWhiteSpace ::= S 
 *
 * @return XPathToken the ExprWhiteSpace.
 * @throws XPathParserException if parsing failed
 */

private XPathToken lexExprWhiteSpace_39()
throws XPathParserException
{
   throw new XPathParserException(m_queryString, m_parsePosition);
}


/**
 * Lex and move an XML QName..
 *
 * <br>[6]    QName ::= (NCName ':')? NCName 
 *
 * @throws XPathParserException if parsing failed
 */
private void lexMove_XmlQName()
throws XPathParserException
{
 lexMove_XmlNCName();
 int saveParsePosition = m_parsePosition;
    try
    {
     lexMove_Char(':');
     lexMove_XmlNCName();
    }
    catch(XPathParserException xppe)
    {
     // A ':' not followed by an NCName is left unread. For "a:1" only "a" is consumed and the
     // position stays on the colon.
     m_parsePosition = saveParsePosition;
    }
}


/**
 * Lex and move an XML NCName..
 *
 * <br>[11]  NCName ::= (Letter | '_') (NCNameChar)* 
 *
 * @throws XPathParserException if parsing failed
 */
private void lexMove_XmlNCName()
throws XPathParserException
{
 try
 {
  // An NCName must start with a letter or '_'. "1a" fails here with no input consumed.
  lexMove_XmlLetter();
 }
 catch(XPathParserException xppe)
 {
  lexMove_Char('_');
 }
 try
 {
   // For "_a1-b.c x" the name "_a1-b.c" is consumed and the position stops on the space.
   while(true)
   {
    lexMove_XmlNCNameChar();
   }
 }
 catch(XPathParserException xppe)
 {
  // stop at the first character that is not an NCNameChar
 }
 return;
}

/**
 * Lex and move an XML NCNameChar..
 *
 * <br>[12]  NCNameChar ::= Letter | Digit | '.' | '-' | '_' | CombiningChar | Extender 
 *
 * @throws XPathParserException if parsing failed
 */
private void lexMove_XmlNCNameChar()
throws XPathParserException
{
 try
 {
  // Alternatives are tried in order. Each lexMove method advances only on success, so a failed
  // alternative needs no rewind.
  lexMove_XmlLetter();
 }
 catch(XPathParserException xppe0)
 {
  try
  {
   lexMove_XmlDigit();
  }
  catch(XPathParserException xppe1)
  {
   try
   {
    lexMove_Char('.');
   }
   catch(XPathParserException xppe2)
   {
    try
    {
     lexMove_Char('-');
    }
    catch(XPathParserException xppe3)
    {
     try
     {
      lexMove_Char('_');
     }
     catch(XPathParserException xppe4)
     {
      try
      {
       lexMove_XmlCombiningChar();
      }
      catch(XPathParserException xppe5)
      {
       lexMove_XmlExtended();
      }
     }
    }
   }
  }
 }
}

/**
 * Lex and move an XML Letter..
 *
 * <br>[84]   Letter ::=  BaseChar | Ideographic
 *
 * @throws XPathParserException if parsing failed
 */
private void lexMove_XmlLetter()
throws XPathParserException
{
 // Only ASCII letters are accepted, and the end of input fails like any other non-letter.
 if(m_parsePosition >= m_queryString.length())
  throw new XPathParserException(m_queryString, m_parsePosition);

 if( (m_queryString.charAt(m_parsePosition) >= 'a' && 
      m_queryString.charAt(m_parsePosition) <= 'z') ||
     (m_queryString.charAt(m_parsePosition) >= 'A' && 
      m_queryString.charAt(m_parsePosition) <= 'Z'))
	{
  m_parsePosition++;
  return;
 }

 throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex and move an XML Digit..
 *
 * <br>[88]   Digit ::=  [#x0030 -#x0039] | [#x0660 - #x0669] | [#x06F0 - #x06F9] | [#x0966 - #x096F] | [#x09E6 - #x09EF] | [#x0A66 - #x0A6F] | [#x0AE6 - #x0AEF] | [#x0B66 - #x0B6F] | [#x0BE7 - #x0BEF] | [#x0C66 - #x0C6F] | [#x0CE6 - #x0CEF] | [#x0D66 - #x0D6F] | [#x0E50 - #x0E59] | [#x0ED0 - #x0ED9] | [#x0F20 - #x0F29]
 *
 * @throws XPathParserException if parsing failed
 */
private void lexMove_XmlDigit()
throws XPathParserException
{
 if(m_parsePosition >= m_queryString.length())
  throw new XPathParserException(m_queryString, m_parsePosition);

 // Only the ASCII digits '0' to '9' are accepted.
 if( (m_queryString.charAt(m_parsePosition) >= '0' && 
      m_queryString.charAt(m_parsePosition) <= '9'))
	{
  m_parsePosition++;
  return;
 }

 throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex and move an XML CombiningChar..
 *
 * <br>[87]   CombiningChar ::= [#x300-#x345] | [#x360-#x361] | [#x483-#x486] | [#x591-#x5A1] | [#x5A3-#x5B9] | [#x5BB-#x5BD] | #x5BF | [#x5C1-#x5C2] | #x5C4 | [#x64B-#x652] | #x670 | [#x6D6-#x6E4] | [#x6E7-#x6E8] | [#x6EA-#x6ED] | [#x901-#x903] | #x93C | [#x93E-#x94D] | [#x951-#x954] | [#x962-#x963] | [#x981-#x983] | #x9BC | [#x9BE-#x9C4] | [#x9C7-#x9C8] | [#x9CB-#x9CD] | #x9D7 | [#x9E2-#x9E3] | #xA02 | #xA3C | [#xA3E-#xA42] | [#xA47-#xA48] | [#xA4B-#xA4D] | [#xA70-#xA71] | [#xA81-#xA83] | #xABC | [#xABE-#xAC5] | [#xAC7-#xAC9] | [#xACB-#xACD] | [#xB01-#xB03] | #xB3C | [#xB3E-#xB43] | [#xB47-#xB48] | [#xB4B-#xB4D] | [#xB56-#xB57] | [#xB82-#xB83] | [#xBBE-#xBC2] | [#xBC6-#xBC8] | [#xBCA-#xBCD] | #xBD7 | [#xC01-#xC03] | [#xC3E-#xC44] | [#xC46-#xC48] | [#xC4A-#xC4D] | [#xC55-#xC56] | [#xC82-#xC83] | [#xCBE-#xCC4] | [#xCC6-#xCC8] | [#xCCA-#xCCD] | [#xCD5-#xCD6] | [#xD02-#xD03] | [#xD3E-#xD43] | [#xD46-#xD48] | [#xD4A-#xD4D] | #xD57 | #xE31 | [#xE34-#xE3A] | [#xE47-#xE4E] | #xEB1 | [#xEB4-#xEB9] | [#xEBB-#xEBC] | [#xEC8-#xECD] | [#xF18-#xF19] | #xF35 | #xF37 | #xF39 | [#xF3E-#xF3F] | [#xF71-#xF84] | [#xF86-#xF8B] | [#xF90-#xF95] | #xF97 | [#xF99-#xFAD] | [#xFB1-#xFB7] | #xFB9 | [#x20D0-#x20DC] | #x20E1 | [#x302A-#x302F] | [#x3099-#x309A]  
 *
 * @throws XPathParserException if parsing failed
 */
private void lexMove_XmlCombiningChar()
throws XPathParserException
{
 throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex and move an XML Extender..
 *
 * <br>[89]   Extender ::=  #x00B7 | #x02D0 | #x02D1 | #x0387 | #x0640 | #x0E46 | #x0EC6 | #x3005 | [#x3031-#x3035] | [#x309D-#x309E] | [#x30FC-#x30FE]
 *
 * @throws XPathParserException if parsing failed
 */
private void lexMove_XmlExtended()
throws XPathParserException
{
 throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Test that possible token matches input. If fail, don't update input.
 *
 * @param token the token to look for
 * @throws XPathParserException if parsing failed.
 */
private void lexSkipToken(String token)
throws XPathParserException
{
 // Check that the token matches the select spec.
 if(m_queryString.length() >= (m_parsePosition + token.length()) && 
    m_queryString.substring(m_parsePosition, (m_parsePosition + token.length())).equals(token)) 
 {
  // The length check comes first, so a token longer than the remaining input fails with this
  // parser's exception rather than a substring range error. On a match the position moves by the
  // token length; "::" at position 5 moves it to 7.
  m_parsePosition += token.length();
  return;
 }
 // Nothing matched and the position is unchanged.
 throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex generic list of possible tokens to see if one can be found at currently parsed location.
 * Update a tokenStack if successful.  If fail, don't update input.
 *
 * @param keywords the list of possible keywords
 * @param tokenConstants the list of possible token constants
 * @exception XPathParserException 
 */
private void lexGenericTokenList(String[] keywords, int[] tokenConstants)
throws XPathParserException
{
  // keywords and tokenConstants are parallel arrays: the constant at index i is pushed for the
  // keyword at index i, so both need the same length and order. The first keyword that matches at
  // the current position wins.
  for(int i=0;i < keywords.length; i++)
  {
   try
   {
    lexSkipToken(keywords[i]);
    m_tokenStack.push(new XPathToken(keywords[i],tokenConstants[i]));
    return;
   }
   catch(XPathParserException xppe)
   {
   }
  }
  // No keyword matched. The position is unchanged, because lexSkipToken only advances on a match.
  throw new XPathParserException(m_queryString, m_parsePosition);
}

/**
 * Lex and move a character.
 *
 * @throws XPathParserException if parsing failed.
 */

private void lexMove_Char(char testChar)
throws XPathParserException
{
 // End of input fails like a non-matching character, with the position unchanged.
 if(m_parsePosition >= m_queryString.length())
    throw new XPathParserException(m_queryString, m_parsePosition);

  if(m_queryString.charAt(m_parsePosition) == testChar )
  {
   m_parsePosition++;
   return;
  }
  throw new XPathParserException(m_queryString, m_parsePosition);
}


}
