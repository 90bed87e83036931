package caldatro.xbrl.validation.compiler.src;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

import caldatro.xbrl.common.compiler.src.ITokenizerData;

/**
 * The pattern query tokenizer, through its linker: a known function's arguments become its
 * parameters.
 */
public class QSValidationTokenizerTest
{
	/** An argument in parentheses is kept, and so are the arguments before and after it. */
	@Test
	public void parenthesizedArgumentIsAParameter() throws Exception
	{
		QSValidationTokenizer tokenizer = new QSValidationTokenizer();
		HashMap functions = new HashMap();
		functions.put("hasCount", null);
		tokenizer.setResolvers(functions);
		QSValidationLinker linker = new QSValidationLinker(tokenizer);
		linker.setInData(new QSValidationTokenizerData("hasCount(a, (b), c)"));
		linker.start();

		ITokenizerData function = linker.getRootNode().getNext().getNodeData();
		assertEquals("hasCount", function.get());
		assertEquals(Arrays.asList("a", "(b)", "c"), Arrays.asList(function.getParameters()));
	}
}
