package caldatro.xbrl.common.xml.xPointer.schemaPartParsers.src;

import caldatro.xbrl.common.xml.xPointer.schemaParts.src.XPathXPointerSchemaPart;
import caldatro.xbrl.common.xml.xPointer.src.AbstractXPointerSchemaPartParser;
import caldatro.xbrl.common.xml.xPointer.src.IXPointerSchemaPart;
import caldatro.xbrl.common.xml.xPointer.src.XPointerLexer;
import caldatro.xbrl.common.xml.xPointer.src.XPointerStaticException;

/**
 * [[
 * Parser that will consume an <c>xpath</c> scheme's data, and produce a xPointer scheme abstract syntax tree's parts.
 * ]]
 */
public class XPathXPointerSchemaPartParser extends AbstractXPointerSchemaPartParser
{
  /**
   * The scheme name this parser is registered under; getKey returns it to index parser lookups.
   */
  private static final String c_key = ":xpath";

  public String getKey()
  {
    return c_key;
  }

  /**
   * Consumes text as defined by the <c>xpath</c> xPointer scheme.
   *
   *@param lexer The lexer to process textual data of xPointer information by.
   *
   *@caldatro.attribute[s]
   *
   * <a name="{410E9BEE-EB8A-4ff1-88CA-6F6B1BBC3219}"/>
   * Construct an <c>XPathXPointerSchemaPart</c>
   * <br/>
   *
   * <a name="{7ED93D18-5B05-436d-8161-41132AC232A1}"/>
   * Parse the data of the lexer
   * <br/>
   *
   * <a name="{ABAB7ADD-E4CF-4eaa-9B57-1D9C97C2BEC3}"/>
   * Set the <c>XPath</c> of the <c>XPathXPointerSchemaPart</c>
   * <br/>
   *
   * <a name="{23CC4507-D4F6-44cb-4508-D57514B82158}"/>
   * Return the <c>XPathXPointerSchemaPart</c>
   * <br/>
   *@exception XPointerStaticException If a schema error is encountered
   *@caldatro.microsoft.attribute[s]
   */
  public IXPointerSchemaPart parse(XPointerLexer lexer)

    throws XPointerStaticException

  {
    // The part is created before parsing and is discarded if parsing fails.
    XPathXPointerSchemaPart part = new XPathXPointerSchemaPart();

    try
    {
      // The escaped data is stored as the XPath without any check. It is only compiled when the
      // part is evaluated.
      String xpath = lexer.parseEscapedData();
      /**
       * Set the <c>XPath</c> of the <c>XPathXPointerSchemaPart</c>
       */

      part.setXPath(xpath);
    }
    catch (Exception exception)
    {
      // Any exception from the lexer, unchecked ones included, is reported as the same syntax
      // memo, and the caught exception is dropped.
      throw new XPointerStaticException("memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidXPointerSyntax", null);
    }
    /**
     * Return the <c>XPathXPointerSchemaPart</c>
     */

    return part;
  }
}
