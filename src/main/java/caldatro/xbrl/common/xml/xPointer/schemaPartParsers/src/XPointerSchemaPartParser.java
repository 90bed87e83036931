package caldatro.xbrl.common.xml.xPointer.schemaPartParsers.src;

import caldatro.xbrl.common.xml.xPointer.schemaParts.src.XPointerSchemaElementPart;
import caldatro.xbrl.common.xml.xPointer.src.AbstractXPointerSchemaPartParser;
import caldatro.xbrl.common.xml.xPointer.src.IXPointerSchemaPart;
import caldatro.xbrl.common.xml.xPointer.src.XPointerLexer;
import caldatro.xbrl.common.xml.xPointer.src.XPointerStaticException;

/**
 * [[
 * Parser that will consume an <c>xpointer</c> scheme's data, and produce a xPointer scheme abstract syntax tree's parts.
 * ]]
 */
public class XPointerSchemaPartParser extends AbstractXPointerSchemaPartParser
{
  /**
   * The scheme name this parser is registered under; getKey returns it to index parser lookups.
   */
  private static final String c_key = ":xpointer";

  public String getKey()
  {
    return c_key;
  }

  /**
   * Consumes text as defined by the <c>xpointer</c> xPointer scheme.
   *
   *@param lexer The lexer to process textual data of xPointer information by.
   *
   *@caldatro.attribute[s]
   *
   * <a name="{CF462D6E-55AE-4611-6517-7C26C6F6DB3B}"/>
   * Start with the <c>part</c> set to <c>null</c>
   * <br/>
   *
   * <a name="{AAB53F26-1CA9-4a69-54AF-BBFCD8D9B5AB}"/>
   * Parse the data and build an <c>XPointerSchemaElementPart</c> from it
   * <br/>
   *
   * <a name="{981E2D9D-7B38-47ce-536C-741769522AED}"/>
   * Return the newly created <c>XPointerSchemaElementPart</c>
   * <br/>
   *@exception XPointerStaticException If the scheme data cannot be parsed
   *@caldatro.microsoft.attribute[s]
   */
  public IXPointerSchemaPart parse(XPointerLexer lexer)

    throws XPointerStaticException

  {
    // The null start only satisfies definite assignment. Every path either assigns a new part or
    // throws, so this parser never returns null.
    IXPointerSchemaPart part = null;

    try
    {
      // The escaped data is taken whole as the expression to evaluate. It is not checked here.
      String xpath = lexer.parseEscapedData();
      part = new XPointerSchemaElementPart(xpath);
    }
    catch (Exception exception)
    {
      throw new XPointerStaticException("memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidXPointerSyntax", null);
    }

    return part;
  }
}
