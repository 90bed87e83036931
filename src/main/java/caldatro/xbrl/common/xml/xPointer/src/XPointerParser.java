/*
 * Turns an XPointer string into one of two forms: a shorthand pointer when it is a single bare
 * NCName not followed by '(', or otherwise a schema-based pointer holding one part per scheme.
 * Each scheme name is looked up in a static parser registry keyed as "namespaceURI:localName", and
 * a prefix is resolved through xmlns parts already parsed from the same string. Schemes with no
 * parser become unknown parts that hold their raw escaped data.
 */
package caldatro.xbrl.common.xml.xPointer.src;

import java.util.ArrayList;
import java.util.HashMap;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.xml.xPointer.schemaPartParsers.src.ElementXPointerSchemaPartParser;
import caldatro.xbrl.common.xml.xPointer.schemaParts.src.UnknownXPointerSchemaPart;
import caldatro.xbrl.common.xml.xPointer.schemaParts.src.XmlnsXPointerSchemaPart;

/// <summary>
/// Converts an XPointer from a string in to a usable object structure.
/// </summary>
public class XPointerParser {
	static private HashMap m_parsers = new HashMap();
	static {
		register(new ElementXPointerSchemaPartParser());
		Configuration config = Configuration.getInstance();
		config.setFeature(XPointerFeatures.c_generateErrorForUnsupportedSchemes, false);
	}
	static public void register(IXPointerSchemaPartParser parser) {
		m_parsers.put(parser.getKey(), parser);
	}

	public static IXPointer parse(String xpointer) throws XPointerStaticException {
		ArrayList parts = null;
		XPointerLexer lexer = new XPointerLexer(xpointer);
		lexer.processNext();
		IXPointer ptr;
		// For "chap1" the name is not followed by '(', so it is a shorthand; "element(/1)" sets
		// getCanBeSchemaName and goes to the loop.
		if (lexer.getKind() == LexKind.NCName && ! lexer.getCanBeSchemaName()) {
			ptr = new ShortHandXPointer(lexer.getNCName());
			lexer.processNext();
			if (lexer.getKind() !=  LexKind.Eof) {
				throw new XPointerStaticException(XPointerStaticException.c_invalidTokenAfterShorthandXPointerSyntax, null);
			}
		}
		else {
			parts = new ArrayList();
			while (lexer.getKind() != LexKind.Eof) {
				IXPointerSchemaPartParser partParser;
				if (! ((lexer.getKind() == LexKind.NCName || lexer.getKind() == LexKind.QName )
						&& lexer.getCanBeSchemaName())) {
					throw new XPointerStaticException(XPointerStaticException.c_invalidTokenXPointerSyntax, null);
				}
				// Resolved before advancing, since getParser reads the prefix and NCName of the
				// current name token; the next processNext then consumes '('.
				partParser = getParser(lexer, parts);
				lexer.processNext();
				if (partParser != null) {
					IXPointerSchemaPart part = partParser.parse(lexer);
					if (part != null) {
						parts.add(part)	;
					}
				}
				else {
					UnknownXPointerSchemaPart part = new UnknownXPointerSchemaPart();
					part.setContent(lexer.parseEscapedData());
					parts.add(part);
				}
				// Reads the token after the part, and one whitespace run between parts is skipped,
				// as in "xmlns(a=b) element(/1)".
				lexer.processNext();
				if (lexer.getKind() == LexKind.Space) {
					lexer.processNext();
				}
			}
			ptr = new SchemaBasedXPointer(xpointer, parts);
		}

		return ptr;
	}

	static private IXPointerSchemaPartParser getParser(XPointerLexer lexer, ArrayList parts) {
		String schemaNSURI;
		if (! lexer.getPrefix().equals("")) {
			// This is not super-efficient, but it has to work.
			schemaNSURI = null;
			// Walks backwards so the latest earlier binding of a prefix wins; an unbound prefix
			// yields null, and the scheme is kept as an unknown part.
			for (int i = parts.size() - 1; i >= 0; i--) {
				IXPointerSchemaPart part = (IXPointerSchemaPart)parts.get(i);
				if (part instanceof XmlnsXPointerSchemaPart) {
					XmlnsXPointerSchemaPart xmlnsPart = (XmlnsXPointerSchemaPart)part;
					if (xmlnsPart.getPrefix().equals(lexer.getPrefix())) {
						schemaNSURI = xmlnsPart.getUri();
						break;
					}
				}
			}
			if (schemaNSURI == null) {
				return null;
			}
		}
		else {
			schemaNSURI = "";
		}
		// Unprefixed "element" gives the key ":element"; prefix x bound to urn:a with name foo
		// gives "urn:a:foo".
		String schemaQName = new StringBuilder(schemaNSURI)
												.append(':')
												.append(lexer.getNCName())
												.toString();
		return (IXPointerSchemaPartParser)m_parsers.get(schemaQName);
	}
}
