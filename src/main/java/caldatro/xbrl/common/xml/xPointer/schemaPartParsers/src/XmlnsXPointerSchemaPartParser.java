package caldatro.xbrl.common.xml.xPointer.schemaPartParsers.src;

import caldatro.xbrl.common.xml.xPointer.schemaParts.src.XmlnsXPointerSchemaPart;
import caldatro.xbrl.common.xml.xPointer.src.AbstractXPointerSchemaPartParser;
import caldatro.xbrl.common.xml.xPointer.src.IXPointerSchemaPart;
import caldatro.xbrl.common.xml.xPointer.src.LexKind;
import caldatro.xbrl.common.xml.xPointer.src.XPointerLexer;
import caldatro.xbrl.common.xml.xPointer.src.XPointerStaticException;

/**
 * [[
 * Parser that will consume an <c>xmlns</c> scheme's data, and produce a xpointer scheme abstract syntax tree's parts.
 * ]]
 */
public class XmlnsXPointerSchemaPartParser extends AbstractXPointerSchemaPartParser
{
  /**
   * The scheme name this parser is registered under; getKey returns it to index parser lookups.
   */
  private static final String c_key = ":xmlns";

  public String getKey()
  {
    return c_key;
  }

  /**
   * Consumes text as defined by the <c>xmlns</c> xpointer scheme.
   *
   *@param lexer The lexer to process textual data of xpointer information by.
   *
   *@caldatro.attribute[s]
   *
   * <a name="{3CDB5D63-3416-4dc1-72DE-37FF0CCBCC7B}"/>
   * Get the next token from the <c>lexer</c>.
   * <br/>
   *
   * <a name="{D6005479-5648-4c7c-7B7A-30C0A278EE6D}"/>
   * If the token is <b>not</b> a <c>NCName</c>
   * <br/>
   *
   * <a name="{1029D3B9-ECA2-4e81-FBF5-D41B420BF72F}"/>
   * Return <c>null</c>
   * <br/>
   *
   * <a name="{BCBB502C-7E6F-4640-DC07-D1C92DDF8EAA}"/>
   * Get the name of the <c>NCName</c>
   * <br/>
   *
   * <a name="{AA40A05F-5473-4dc7-5D09-4A3F1D982EFF}"/>
   * Skip white space
   * <br/>
   *
   * <a name="{6DB4987D-F5EA-4b12-E069-1983E2BAFCA6}"/>
   * Get the next token from the <c>lexer</c>.
   * <br/>
   *
   * <a name="{076F877B-C139-4b09-2A62-B105FA804727}"/>
   * If the token is NOT a <c>Eq</c> char. (An <c>Eq</c> char is <c>'='</c>)
   * <br/>
   *
   * <a name="{59D56B0C-0A59-446f-8751-4FF26B7E8B3F}"/>
   * Return <c>null</c>
   * <br/>
   *
   * <a name="{39BE2A8D-370D-448f-95BB-13D06AF725C8}"/>
   * Skip whitespace
   * <br/>
   *
   * <a name="{B721DB11-060E-41fd-3710-73404E3D85E2}"/>
   * Parse the data, set the string <c>nsURI</c> to the parsed data.
   * <br/>
   *
   * <a name="{DCCC9BCE-5B78-4b32-FC63-6A327BC42C02}"/>
   * Return a new <c>XmlnsXPointerSchemaPart</c>
   * <br/>
   *@exception XPointerStaticException A <c>InvalidXPointerSyntax</c> error is encountered.
   *@caldatro.microsoft.attribute[s]
   */
  public IXPointerSchemaPart parse(XPointerLexer lexer)
    throws XPointerStaticException
  {
    /**
     * Get the next token from the <c>lexer</c>.If the token is <b>not</b> a <c>NCName</c> return <c>null</c>
     */
    lexer.processNext();

    // A missing prefix gives null, not an exception, so malformed xmlns data quietly produces no
    // part.
    if (lexer.getKind() != LexKind.NCName)
    {
      return null;
    }
    /**
     * Get the name of the <c>NCName</c> as the prefix. Skip white space. Get the next token from the <c>lexer</c>. If the token is NOT a <c>Eq</c> char. (An <c>Eq</c> char is <c>'='</c>) return <c>null</c>
     */
    String prefix = lexer.getNCName();
    // Whitespace is skipped on both sides of '=', so "p=uri" and "p = uri" parse alike.
    lexer.skipWhiteSpace();
    lexer.processNext();

    // A missing '=' also gives null rather than a syntax error.
    if (lexer.getKind() != LexKind.Eq)
    {
      return null;
    }
    /**
     * Skip whitespace Parse the data, set the string <c>nsURI</c> to the parsed data.
     */
    lexer.skipWhiteSpace();
    // This is declared outside the try so that it can be used after it. The try either assigns it
    // or throws.
    String nsURI;

    try
    {
      // The URI is taken as parsed, with no check of its form. Only a lexer failure raises the
      // syntax memo.
      nsURI = lexer.parseEscapedData();
    }
    catch (Exception exception)
    {
      throw new XPointerStaticException("memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidXPointerSyntax", null);
    }
    /**
     * Return a new <c>XmlnsXPointerSchemaPart</c>
     */

    return new XmlnsXPointerSchemaPart(prefix, nsURI);
  }
}
