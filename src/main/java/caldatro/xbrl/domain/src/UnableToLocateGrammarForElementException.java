package caldatro.xbrl.domain.src;

import java.io.Serializable;

/**
 * Exception thrown to indicate that no schema grammar was located for the DTS
 * node holding an element.
 * <br> <br>
 * Memo URI used is referenced by the static member <code>c_UnableToLocateGrammarForElementMemoUri</code>;
 * the particles are the element name and the uri.
 */
public class UnableToLocateGrammarForElementException extends DomainException implements Serializable
{
	public static final String c_UnableToLocateGrammarForElementMemoUri =
		"memo://caldatro.com/Xbrl/Domain#UnableToLocateGrammarForElement";

	public UnableToLocateGrammarForElementException(String elementName, String uri)
	{
		super(c_UnableToLocateGrammarForElementMemoUri, new Object[] {elementName, uri});
	}
}
