/*
 * Parses an expression string by recursive descent over an ExpressionTokenizer's tokens, building
 * a tree of binary, function, literal and DTS path nodes that parse() wraps in a
 * DTSQueryExpression. parseExpression() reads a parenthesised expression, a call to a name
 * accepted by checkFunctionName(), or a literal. parseFunction() and parseArgList() read a call's
 * arguments and recurse back into parseExpression(). Every method shares one tokenizer, peeking
 * before it consumes, and any unexpected token raises an ApplicationException.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import caldatro.xbrl.common.exception.src.ApplicationException;
import caldatro.xbrl.common.exception.src.CoreException;

/**
 * This class parses DTS expression strings into a tree structure of
 * "Node" classes. Once the tree is built, the top-level node
 * should be stored into a DQE object for evaluation.
 *
 */

public class ExpressionParser {
  protected ExpressionParser() {
  }

  /**
   * Any token left after the root expression is an error; e.g. two literals in a row parse the
   * first and then fail here on the second.
   */
  protected DTSQueryExpression parse(String input) throws CoreException {
    ExpressionTokenizer parser = new ExpressionTokenizer(input);
    ExpressionNode root = parseExpression(parser);
    if(parser.peekNextToken() != null){
      throw new ApplicationException("Invalid syntax");
    }
    return new DTSQueryExpression(root);
  }

  /**
   * An operator after a closing paren, or a comparator after a call, takes the whole rest of the
   * input as its right side, so chains group to the right: with A, B and C expressions, (A) op1
   * (B) op2 (C) becomes A op1 (B op2 C).
   */
  private ExpressionNode parseExpression(ExpressionTokenizer parser) throws CoreException {
    Token nextToken = parser.peekNextToken();

    if(nextToken == null){
      throw new ApplicationException("Invalid syntax");
    }
    if(nextToken.getTokenType() == TokenType.LeftParen){
      nextToken = parser.getNextToken();
      ExpressionNode leftNode = parseExpression(parser);

      nextToken = parser.peekNextToken();
      if(nextToken != null && nextToken.getTokenType() == TokenType.RightParen){
        nextToken = parser.getNextToken();
        // now we expect an infix operator
        nextToken = parser.peekNextToken();
        if(nextToken !=null &&
          nextToken.getTokenType() == TokenType.Operator){
          nextToken = parser.getNextToken();
          BinaryNode binNode = new BinaryNode();
          binNode.setLeft(leftNode);
          binNode.setOperator(nextToken.getValue());
          binNode.setRight(parseExpression(parser));
          return binNode;
        } else {
          // A parenthesised expression with no operator after it is returned without a wrapping
          // node.
          return leftNode;
        }
      }else{
        throw new ApplicationException("Invalid Syntax. Missing closing paren");
      }
    } else if(nextToken.getTokenType() == TokenType.Identifier &&
             checkFunctionName(nextToken.getValue())){
      FunctionNode fnNode = parseFunction(parser);

      nextToken = parser.peekNextToken();
      if(nextToken !=null &&
          nextToken.getTokenType() == TokenType.Comparator){
          nextToken = parser.getNextToken();
          BinaryNode binNode = new BinaryNode();
          binNode.setLeft(fnNode);
          binNode.setOperator(nextToken.getValue());
          binNode.setRight(parseExpression(parser));
          return binNode;
      } else {
        return fnNode;
      }

    } else if(nextToken.getTokenType() == TokenType.Literal){
      nextToken = parser.getNextToken();
      return new LiteralNode(nextToken.getValue());
    }else{
      // Reached by an identifier that is not a function name, or by a token of any other type.
      throw new ApplicationException("Invalid syntax");
    }

  }
  /**
   * In this class it is called only after parseExpression() has peeked a function-name identifier.
   */
  private FunctionNode parseFunction(ExpressionTokenizer parser) throws CoreException {
    Token nextToken = parser.getNextToken();

    if(nextToken.getTokenType() != TokenType.Identifier){
      throw new ApplicationException("Invalid syntax");
    }
    FunctionNode fnNode = new FunctionNode(nextToken.getValue());

    parseArgList(parser, fnNode);
    return fnNode;
  }

  /**
   * Reads arguments until it consumes a right paren; commas are skipped rather than required, so
   * two arguments side by side are also accepted. Running out of tokens first raises the
   * incomplete-list error.
   */
  private void parseArgList(ExpressionTokenizer parser, FunctionNode node) throws CoreException {
    Token nextToken = parser.peekNextToken();

    while(nextToken != null){

      if(nextToken.getTokenType() == TokenType.RightParen){
        nextToken = parser.getNextToken();
        //Once we have reached (xx,yy,zz) break-out.
        return;
      } else if(nextToken.getTokenType() == TokenType.LeftParen){
        //A parenthesised argument: parseExpression takes both of its parens.
        node.addArgument(parseExpression(parser));
      } else if(nextToken.getTokenType() == TokenType.Identifier){
        node.addArgument(parseExpression(parser));
      } else if(nextToken.getTokenType() == TokenType.Literal){
        nextToken = parser.getNextToken();
        node.addArgument(new LiteralNode(nextToken.getValue()));
      } else if(nextToken.getTokenType() == TokenType.Comma){
        nextToken = parser.getNextToken();
      } else if(nextToken.getTokenType() == TokenType.DTSPathStart){
        DTSPath path = new DTSPath();
        // The path parses the untokenized rest of the input itself; the count it returns is added
        // to the tokenizer's position, so it is used as an offset into that remainder.
        int newPosition = path.parse(parser.getRemainder());
        parser.setPosition(parser.getPosition()+newPosition);
        node.addArgument(new DTSPathNode(path));
      } else {
        throw new ApplicationException("Invalid syntax");
      }

      nextToken = parser.peekNextToken();
    }//end:while
    throw new ApplicationException("Invalid Syntax. Argument list incomplete");
  }

  /**
   * Exact, case-sensitive match against seven names; e.g. "Value" is rejected.
   */
  private boolean checkFunctionName(String name){
    if(name.equals("to") ||
            name.equals("from") ||
            name.equals("attr") ||
            name.equals("not") ||
            name.equals("hasAttr") ||
            name.equals("hasPath") ||
            name.equals("value")){
            return true;
     }
    return false;
  }

}
