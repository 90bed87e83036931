package caldatro.xbrl.common.xml.xPointer.src;

/**
 * Interface specification for a parser that will consume an xPointer scheme's data, and produce a xpointer scheme abstract syntax tree's parts.
 * <p/>
 */
public interface IXPointerSchemaPartParser
{
  /**
   * [[Consumes text as defined by this parsers xPointer scheme.]]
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
   *@return The key, the string name of the scheme this parser handles.
   */
  public String getKey();
}
