package caldatro.xbrl.common.xml.xPointer.src;

/**
 * The lexical kinds of tokens produced while lexing an xPointer.
 * <p/>
 */
public class LexKind
{
  /**
   * Token kinds are single chars compared with ==, so every value here must stay distinct.
   */
  public static char NCName = 'N';

  public static char QName = 'Q';

  public static char LRBracket = '(';

  public static char RRBracket = ')';

  public static char Circumflex = '^';

  public static char Number = 'd';

  public static char Eq = '=';

  public static char Space = 'S';

  public static char Slash = '/';

  public static char EscapedData = 'D';

  public static char Eof = 'E';
}
