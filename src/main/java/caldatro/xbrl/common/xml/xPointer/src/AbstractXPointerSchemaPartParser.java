package caldatro.xbrl.common.xml.xPointer.src;

/**
 * [[
 * Base class for a parser that will consume an xPointer scheme representation, and produce a xPointer scheme abstract syntax tree schema parts.
 * ]]
 */
public abstract class AbstractXPointerSchemaPartParser implements IXPointerSchemaPartParser
{
  /**
   * Consumes text as defined by the parsers xPointer scheme.
   *
   *@param lexer [[The lexer to process textual data of xPointer information by.]]
   *
   *@return The parsed schema part.
   *@exception XPointerStaticException If a schema error is encountered
   */
  public abstract IXPointerSchemaPart parse(XPointerLexer lexer)

    throws XPointerStaticException;

  /**
   * [[Get the key, used to index into parser lookups.]]
   *
   *@return The key, the string name of the scheme the parser handles.
   */
  public abstract String getKey();
}
