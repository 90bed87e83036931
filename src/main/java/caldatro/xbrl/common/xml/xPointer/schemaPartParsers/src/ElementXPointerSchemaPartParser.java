package caldatro.xbrl.common.xml.xPointer.schemaPartParsers.src;

import caldatro.xbrl.common.xml.xPointer.schemaParts.src.ElementXPointerSchemaPart;
import caldatro.xbrl.common.xml.xPointer.src.AbstractXPointerSchemaPartParser;
import caldatro.xbrl.common.xml.xPointer.src.IXPointerSchemaPart;
import caldatro.xbrl.common.xml.xPointer.src.LexKind;
import caldatro.xbrl.common.xml.xPointer.src.XPointerLexer;
import caldatro.xbrl.common.xml.xPointer.src.XPointerStaticException;

/**
 * [[
 * Parser that will consume an <c>element</c> scheme's data, and produce a xPointer scheme abstract syntax tree's parts.
 * ]]
 */
public class ElementXPointerSchemaPartParser extends AbstractXPointerSchemaPartParser
{
  /**
   * The scheme name this parser is registered under; getKey returns it to index parser lookups.
   */
  private final String c_key = ":element";

  public String getKey()
  {
    return c_key;
  }
  
  /**
   * Consumes text as defined by the <c>element</c> xPointer scheme.
   *
   *@param lexer The lexer to process textual data of xPointer information by.
   *
   *@caldatro.attribute[s]
   *
   * <a name="{25F8EA17-94C0-47b4-9F93-C06B002578E6}"/>
   * Obtains the next token from the lexer.
   * <br/>
   *
   * <a name="{675AF01A-A400-42fd-A752-EBFF187FFF73}"/>
   * It the token is a <c>NCName</c>
   * <br/>
   *
   * <a name="{56F32A37-B21E-431c-BF54-73D11BF4A6AB}"/>
   * Then prefix the data with <c>//*[@id='</c>
   * <br/>
   *
   * <a name="{EE5A7723-4C7C-44db-AD4A-ED876A3E0724}"/>
   * Append the <c>NCName</c>
   * <br/>
   *
   * <a name="{1C852025-7327-4019-BC9C-F4DC5A204727}"/>
   * Append <c>']</c> to the data.
   * <br/>
   *
   * <a name="{908A1E3C-1A00-4fda-9982-AE8288CC3F91}"/>
   * Get the next token from the lexer.
   * <br/>
   *
   * <a name="{C9EBFC8D-55E9-4ce0-B19A-276D9ADB8FEB}"/>
   * Loop thru while the token is a <c>Slash</c> charcter.
   * <br/>
   *
   * <a name="{B445E82D-AA7B-4d43-A1DF-A70A3B21C203}"/>
   * Read the next token.
   * <br/>
   *
   * <a name="{623FA574-2D8E-42f5-A4C5-261416830C8D}"/>
   * If the read token is not a <c>NUMBER</c>, or is the number zero
   * <br/>
   *
   * <a name="{8E30FA05-69C7-4dc7-AE8A-E0988D99A908}"/>
   * Then there are no valid element numbers. Return <c>null</c>
   * <br/>
   * Else A <c>NUMBER</c> (all ready consumed from the stream, skip this else)
   * <br/>
   *
   * <a name="{13894B43-CC3F-4ff5-8050-B6127A8D2C99}"/>
   * Increment the child sequence length.
   * <br/>
   *
   * <a name="{01AE4EBB-B666-4fd4-B6EB-F01D30DE8EFC}"/>
   * Append <c>/*[</c>
   * <br/>
   *
   * <a name="{4FB72C87-3584-4b38-8CD0-5682BB6031EC}"/>
   * Append data of the token value
   * <br/>
   *
   * <a name="{454E66E0-2304-410f-BE74-DE1C7215F7C2}"/>
   * Append <c>]</c>
   * <br/>
   *
   * <a name="{191DF9EA-5AB4-4443-89C1-27468A84888C}"/>
   * Get the next token, via the lexer
   * <br/>
   *
   * <a name="{D17B7310-724E-4e08-90F5-130A5A1DF38F}"/>
   * Fall out the loop
   * <br/>
   *
   * <a name="{260421EF-F723-4c06-B96C-598A527C96AC}"/>
   * If the token isn't a <c>')'</c> char
   * <br/>
   *
   * <a name="{15959342-8F58-4347-8579-07EF8632DAFB}"/>
   * Throw a <c>XPointerStaticException</c>
   * <br/>
   *
   * <a name="{3050D429-72BB-4d54-B116-1DE43FD9BA23}"/>
   * If no element selected addressing information appended
   * <br/>
   *
   * <a name="{FBC44607-8ADC-4e3b-88D2-7296D0AF8A42}"/>
   * Return <c>null</c>
   * <br/>
   *
   * <a name="{81D9B41B-859B-4198-B72B-04DF1E0057DE}"/>
   * Set the <c>XPath</c> of the schema part
   * <br/>
   *
   * <a name="{1EC80190-D623-4455-9F22-ECA95AFAD30A}"/>
   * Return the schema part
   * <br/>
   *@exception XPointerStaticException If a schema error is encountered
   *@caldatro.microsoft.attribute[s]
   */

  public IXPointerSchemaPart parse(XPointerLexer lexer)

    throws XPointerStaticException

  {
    // Holds the XPath built from the scheme data. It stays empty only when the data has neither a
    // leading name nor any child step.
    StringBuffer xpathBuilder = new StringBuffer();
    ElementXPointerSchemaPart part = new ElementXPointerSchemaPart();
    lexer.processNext();
    
    /**
     * If the token is a <c>NCName</c> then prefix the data with <c>//*[@id='</c>. Append the <c>NCName</c> string. Append <c>']</c> to the data.
     */

    if (lexer.getKind() == LexKind.NCName)
    {
      xpathBuilder.append("//*[@id='");
      xpathBuilder.append(lexer.getNCName());
      xpathBuilder.append("']");
      // Move past the name so the loop below starts on the token after it.
      lexer.processNext();
    }
        
    String prefix = "*[";
    String suffix = "]";
    int childSequenceLen = 0;
    /**
     * Loop thru while the token is a <c>Slash</c> charcter. Read the next token. If the read token is not a <c>NUMBER</c>, or is zero, then there are no valid element numbers. Return <c>null</c>.
     */

    while (lexer.getKind() == LexKind.Slash)
    {
      lexer.processNext();

      // A slash that is not followed by a number ends parsing with null, not an exception, and
      // leaves the lexer on the token it just read.
      if (lexer.getKind() != LexKind.Number)
      {
        return null;
      }
      else
      {
        // Zero is rejected because XPath positions start at 1, so "*[0]" could never select
        // anything.
        if (lexer.getNumber() == 0)
        {
          return null;
        }
      }
      /**
       * A <c>NUMBER</c> (already consumed from the stream). Increment the child sequence length. Append <c>/*[</c>, the token value and <c>]</c>, and get the next token from the lexer.
       */

      childSequenceLen++;
      xpathBuilder.append("/");
      xpathBuilder.append(prefix);
      xpathBuilder.append(lexer.getNumber());
      xpathBuilder.append(suffix);
      lexer.processNext();
    }
    /**
     * Fall out the loop, If the token isn't a <c>')'</c> char throw a <c>XPointerStaticException</c>
     */

    if (lexer.getKind() != LexKind.RRBracket)
    {
      // The scheme data must end at ')'. Any other token, including the end of input, is a syntax
      // error.
      throw new XPointerStaticException("memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidTokenInElementSchemeWhileClosingRoundBracketExpectedInvalidXPointerSyntax", null);
    }

    // Only empty data such as "element()" reaches this point with nothing built. It yields null,
    // not a part.
    if (xpathBuilder.length() == 0 && childSequenceLen == 0)
    {
      return null;
    }
    /**
     * Set the <c>XPath</c> of the schema part and return the schema part
     */

    part.setXPath(xpathBuilder.toString());
    return part;
  }
}
