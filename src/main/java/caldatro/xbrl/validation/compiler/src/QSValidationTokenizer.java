package caldatro.xbrl.validation.compiler.src;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import caldatro.xbrl.common.compiler.src.AbstractTokenizer;
import caldatro.xbrl.common.compiler.src.ITokenizerData;
import caldatro.xbrl.common.compiler.src.TokenType;
import caldatro.xbrl.common.compiler.src.TokenizerException;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Tokenizer which takes a query string and turns it into tokens.
 * <p>This class expects the query string to exhibit the following format:
 * <ul>
 *   <li>names of string functions are followed by an opening parentheses ('(')
 *   <li>functions can be nested arbitrarily deep
 *   <li>each parameter for a function is listed after the name and separated by
 *       commas (',')
 *   <li>function parameters are expected to be either strings or the name of a
 *       a function
 *   <li>each function quoted is closed by a closing parentheses (')')
 * </ul>
 * </p>
 */
public class QSValidationTokenizer
    extends AbstractTokenizer
    implements Serializable
{
    private final String c_TokenizerName = "QSValidationTokenizer";
    private ITokenizerData m_lastToken;
    private String m_input;
    /**
     * One PotentialFunction per '(' still open, known functions and plain parentheses alike.
     * Because of this, every ')' pops the entry of the parenthesis it closes.
     */
    private Stack m_processingFunctions;
    /**
     * Recursion depth of processTokens(). It is raised on entry and lowered on exit, so the
     * top-level call runs at level 1 and each known function's arguments run one deeper.
     */
    private int m_level;
    private int m_startLevel;
    private Iterator m_functions;
    /**
     * Hands the stop position back from a recursive processTokens() call. That is the index of the
     * ')' that closed the function, or the input length. The caller resumes from there.
     */
    private int m_currPos = 0;


    /**
     * This class is used internally to buffer
     * <code>ITokenizerData</code> objects during the process of collecting
     * the parameters for a function. It is for internal use only.</p>
     */
    protected class PotentialFunction
    {
        private ITokenizerData m_data;
        private boolean m_validation;

        /**
         * Initializes the class.
         *
         * @param data               <code>ITokenizerData</code> to store
         * @param validationFunction Whether the data stored represents a
         *                           validation function
         */
        public PotentialFunction(ITokenizerData data, boolean validationFunction)
        {
            m_data = data;
            m_validation = validationFunction;
        }

        /**
         * Retrieves the <code>ITokenizerData</code> object which is currently
         * stored in the PotentialFunctions.</p>
         *
         * @return The ITokenizerData object which is currently stored in the
         *         PotentialFunctions.
         */
        public ITokenizerData getData()
        {
            return m_data;
        }

        /**
         * Retrieves whether the function stored is a validation function or
         * not.
         *
         * @return <code>true</code> if this is a stored function is a
         *         validation function, otherwise <code>false</code>.
         */
        public boolean isValidationFunction()
        {
            return m_validation;
        }
    }

    /**
     * Primary constructor. The m_level variable is initially set to zero. It is
     * expected that the first token encountered increments this variable.
     * </p>
     */
    public QSValidationTokenizer()
    {
        m_lastToken = null;
        m_input = "";
        m_level = 0;
        m_startLevel = 0;
        m_processingFunctions = new Stack();
    }

    /**
     * Retrieves the current query string input.
     *
     * @return The current query string input.
     */
    public String getInput()
    {
        return m_input;
    }

    /**
     * Sets the current query string input.
     *
     * @param input Query string input
     */
    public void setInput(String input)
    {
        m_input = input;
    }

    /**
     * Retrieves the name of this tokenizer.
     *
     * @return The tokenizer's name
     */
    public String getName()
    {
        return c_TokenizerName;
    }

    /**
     * Implementation of level retrieval function. Used to define from which
     * level the class is currently processing.
     *
     * @return Level of "parsing" the class is currently processing
     *
     * @see ITokenizer#getLevelNumber()
     */
    public int getLevelNumber()
    {
        return m_level;
    }

    /**
     * Provides means to alter the level at which certain data may be sent to
     * the underlying linker.
     *
     * @param level Level at which into which to expect to send the data
     * @param skip  Set to <code>true</code> if the data should not be sent.
     *              Otherwise the data sent to the linker
     *
     * @return Flag indicating whether the level could be altered or not.
     *
     * @see ITokenizer#setSkipLevel(int, boolean)
     */
    public boolean setSkipLevel(int level, boolean skip)
    {
        // Skip levels are not supported; the level can never be altered.
        return false;
    }

    /**
     * Implementation of realizeToken; this tokenizer always accepts the token.
     *
     * @param token <code>ITokenizerData</code> object to be sent to the linker
     * @param level Level at which the ITokenizerData should be sent
     *
     * @return <code>true</code>if the the data could be delivered,
     *         <code>false</code> otherwise
     */
    public boolean realizeToken(ITokenizerData token, int level)
    {
        return true;
    }

    /**
     * Determines whether or not the Validation Tokenizer needs to be parsed for
     * tokens.
     *
     * @param input The query string to determine whether or not tokenization is
     *              necessary
     *
     * @return Whether or not the Validation Tokenizer needs to be used
     *
     * @exception ValidationException If no function resolver is installed
     */
    public boolean requiresParsing(String input)
        throws ValidationException
    {
        boolean flag = false;

        if (m_functionResolver == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NoImplementationFound");
        } else {
            Iterator i = m_functionResolver.entrySet().iterator();

            while (i.hasNext()) {
                String function = (String) ((Map.Entry) i.next()).getKey();

                // This is a plain case-sensitive test for "name(", unlike isFunctionUri(). A space
                // between the name and '(' means no match, and a name that ends a longer word
                // still matches.
                if (input.indexOf(function + "(") != -1) {
                    flag = true;

                    break;
                }
            }

            return flag;
        }
    }

    /**
     * This method initializes a tokenizer.
     *
     * @see ITokenizer#onInitialize()
     */
    public boolean onInitialize()
    {
        // PERFORM INITIALIZATION
        m_lastToken = null;
        // m_input and m_functions are cleared here, so setInput() and setFunctions() only hold if
        // called after initialize(). m_data is left alone, which is why the linker sets the data
        // first.
        m_input = "";
        m_processingFunctions = new Stack();
        m_startLevel = 0;
        m_functions = null;
        m_level = 0;

        // DONE
        return true;
    }

    /**
     * Kicks this Tokenizer into tokenizing its data.
     *
     * @see AbstractTokenizer#onStart()
     */
    public boolean onStart()
        throws TokenizerException
    {
        // 01 -- VALIDATE
        if (m_data == null) {
            // A false result makes the linker throw ValidationException for the query string.
            return false;
        }

        // 02 -- TOKENIZE
        int pos = 0;
        String inputData = m_data.get();
        boolean found = false;

        // PROCESS ALL TOKENS
        found = processTokens(inputData, pos);

        // 03 -- DONE
        return found;
    }

    /**
     * Tokenizes the query string input.
     *
     * @param input The input to tokenize
     * @param pos   Position in the input string to start from
     *
     * @return Whether processing took place or not
     *
     * @exception TokenizerException If an invalid input string is encountered
     */
    protected boolean processTokens(String input, int pos)
        throws TokenizerException
    {
        // 01 -- POSITIONS
        m_currPos = pos;
        m_level++;

        // 02 -- COLLECT CHARACTERS
        String rawData = "";
        ITokenizerData data = null;
        int i = 0;
        boolean found = false;
        // POSITIONS ARE ABSOLUTE WITHIN THE WHOLE QUERY STRING

        for (i = pos; i < input.length(); i++) {
            char c = input.charAt(i);

            // IF THE CHARACTER IS '(' EXTRACT THE LOWEST LEVEL METHOD AND START TOKENIZING FROM THERE
            if (c == '(') {
                m_startLevel = m_level;

                // DETERMINE WHETHER A KNOWN FUNCTION NAME PRECEDES THE '('
                if (isFunctionUri(input, i)) {
                    // REMEMBER THE DATA COLLECTED BEFORE THIS FUNCTION NAME
                    String prevRawData = rawData;

                    // SINCE THE CURRENT PARENS FOLLOW A KNOWN NAME, WE ASSUME THAT THE CURRENT PARENS
                    // ENCLOSE A FUNCTION OR KEYWORD LIKE AND/OR/NOT. EXTRACT METHOD NAME BASED ON CHARACTER
                    // PRECEDING THE '('
                    rawData = extractMethodName(input, i);

                    // DETERMINE WHETHER THIS FUNCTION IS NEGATED WITH A '!' PRECEDING
                    // THE FUNCTION NAME
                    boolean shouldNegate = false;
                    // The character just before the function name. For example, with "!isnot(" and
                    // i = 6, notPos = 6 - 5 - 1 = 0, which is the '!'.
                    int notPos = i - rawData.length() - 1;

                    if (notPos >= 0) {
                        if (input.charAt(notPos) == '!') {
                            shouldNegate = true;
                        }
                    }

                    // IF THE OLD DATA WAS LONGER THAN THE CURRENT METHOD NAME
                    // THEN THERE IS A TOKEN IN FRONT OF THE METHOD NAME.
                    if (prevRawData.length() > rawData.length()) {
                        // The prefix is the raw text before the name; when negated, the '!' is cut
                        // as well. For example, "x !isnot(" with i = 8 gives length = 8 - 5 = 3,
                        // and 2 after removing the '!', so "x " is reported. With "!isnot(" alone
                        // the prefix is empty and nothing is reported.
                        int length = i - rawData.length();

                        if (length > prevRawData.length()) {
                            length = prevRawData.length() - rawData.length();
                        }

                        if (shouldNegate) {
                            length = length - 1;
                        }

                        // CUT THE METHOD NAME (AND NEGATION) OFF THE OLD DATA
                        String startStr = prevRawData.substring(0, length - 0);

                        // ANYTHING LEFT IS A TOKEN OF ITS OWN
                        if (!startStr.equals("")) {
                            // Position of the prefix: the start of the name minus the prefix
                            // length.
                            data = createTokenizerData(startStr, m_level, i - rawData.length() - startStr.length(), TokenType.Unknown);

                            // Report token
                            reportToken(data, m_level);

                            // Mark as found
                            found = true;
                        }
                    }

                    // ADD CURRENT LEVEL STRING DATA TO OUTPUT
                    data = createTokenizerData(rawData, m_level, i - rawData.length(), TokenType.Function);

                    // NOW WE DETERMINE WHETHER WE SHOULD NEGATE THIS FUNCTION
                    data.negateData(shouldNegate);

                    // The function is reported only when its closing ')' pops it. It therefore
                    // reaches the linker after the tokens found inside it, with its parameters
                    // already attached.
                    PotentialFunction potentialFunction = new PotentialFunction(data, true);

                    m_processingFunctions.push(potentialFunction);

                    // OK, NOW BUMP UP I AND CALL PROCESSTokens RECURSIVELY.
                    i++;
                    // Skips the '(' and tokenizes the arguments one level deeper. The returned
                    // m_currPos points at the closing ')', which the loop's own increment then
                    // steps past.
                    found = processTokens(input, i);

                    // CONTINUE FROM WHERE THE RECURSIVE CALL STOPPED
                    i = m_currPos;

                    // Raw text is only dropped when the nested call reported something. Otherwise
                    // it carries over as the start of the next token.
                    if (found) {
                        rawData = "";
                    }
                }
                // NO KNOWN FUNCTION: REMEMBER THE PARENS AND KEEP THE CHARACTER AS RAW DATA
                else {
                    // Parentheses not preceded by a known name are pushed as non-validation
                    // entries. Their ')' then pops them and stays raw text instead of closing the
                    // enclosing function.
                    data = createTokenizerData("Unknown Function", m_level, i - rawData.length(), TokenType.Function);

                    PotentialFunction potentialFunction = new PotentialFunction(data, false);

                    m_processingFunctions.push(potentialFunction);

                    rawData = rawData + c;
                }
            } else if (c == ')') {
                String[] withPosition = { m_data.get(), i + "" };
                String[] withoutPosition = { m_data.get() };

                // A ')' with nothing open fails with the query string and the index of the
                // offending ')'.
                if (m_processingFunctions.size() == 0) {
                    throw new QSValidationException("memo://caldatro.com/Xbrl/Common/Compiler#TooManyClosingParens", withPosition);
                }

                PotentialFunction potentialFunction = (PotentialFunction) m_processingFunctions.pop();

                if (potentialFunction == null) {
                    throw new QSValidationException("memo://caldatro.com/Xbrl/Common/Compiler#InternalTokenizerError", withoutPosition);
                }

                // This is a valid Validation function, process it
                if (potentialFunction.isValidationFunction()) {
                    ITokenizerData tokenizerData = potentialFunction.getData();
                    // EXTRACT LAST PARAMETER
                    String parameter = extractParameter(input, i, tokenizerData.get());

                    // For "isnot", matched without regard to case, a last parameter containing
                    // "://" is reported as an Unknown token of its own instead of being added as a
                    // parameter.
                    if (parameter != null) {
                        // A URI PARAMETER OF "isnot" IS REPORTED AS A TOKEN OF ITS OWN,
                        // ANY OTHER PARAMETER IS ADDED TO THE FUNCTION
                        if (parameter.indexOf("://") != -1) {
                            if (tokenizerData.get().toLowerCase().equals("isnot")) {
                                data = createTokenizerData(parameter, m_level, i - parameter.length(), TokenType.Unknown);

                                // Report token
                                reportToken(data, data.getLevel());
                            } else {
                                tokenizerData.addParameter(parameter);
                            }
                        } else {
                            tokenizerData.addParameter(parameter);
                        }
                    }

                    // REPORT FUNCTION
                    reportToken(tokenizerData, tokenizerData.getLevel());

                    // Mark as found
                    found = true;

                    // Ends this recursion level at the ')'. Characters after it are handled by the
                    // caller.
                    break;
                }
                // This is not a validation function: keep the character as raw data
                else {
                    rawData = rawData + c;
                }
            }
            // NOW WE CHECK FOR PARAMETERS
            else if (c == ',') {
                // peek(), not pop(): a comma does not close the function. A ',' outside all
                // parentheses throws EmptyStackException.
                PotentialFunction potentialFunction = (PotentialFunction) m_processingFunctions.peek();

                // EXTRACT LAST PARAMETER
                String parameter = extractParameter(input, i, potentialFunction.getData().get());

                if (parameter != null) {
                    // ADD TO OUR CURRENT DATA NODE
                    ITokenizerData tokenizerData = potentialFunction.getData();

                    tokenizerData.addParameter(parameter);
                }

                // The argument text is now a parameter, so it does not carry over as raw data.
                if (potentialFunction.isValidationFunction()) {
                    rawData = "";
                }

                // Skip a blank directly after the comma
                if ((i + 1 < input.length()) && Character.isWhitespace(input.charAt(i + 1))) {
                    i++;
                }
            }
            // OTHERWISE, HANDLE GENERIC CHARACTERS
            else {
                rawData = rawData + c;
            }
        }

        // IF THERE IS DATA LEFT AT THE END OF THE STRING, IT IS A TOKEN OF ITS OWN
        if (i == input.length()) {
            // Leftover text at the end of input becomes an Unknown token. Whitespace-only tails
            // are dropped.
            if (rawData.trim().length() > 0) {
                // ADD CURRENT LEVEL STRING DATA TO OUTPUT
                data = createTokenizerData(rawData, m_level, i, TokenType.Unknown);

                // Report token
                reportToken(data, m_level);

                // Mark as found
                found = true;
            }
        }

        // 00 -- POSITIONS
        // LET THE CALLER KNOW WHERE PROCESSING STOPPED
        m_currPos = i;
        m_level--;

        // 03 -- DONE
        return found;
    }

    /**
     * Creates a tokenizer data object with the information passed.
     *
     * @param rawData    Raw data for the data object
     * @param level      Parsing level of the object
     * @param currentPos Current position on which the tokenizer data was found
     * @param type       Type data object is supposed to be
     *
     * @return Newly created ITokenizerData object
     *
     * @see ITokenizerData
     */
    protected ITokenizerData createTokenizerData(String rawData, int level, int currentPos, TokenType type)
        throws TokenizerException
    {
        // Create data entry for function
        ITokenizerData data = new QSValidationTokenizerData(rawData);

        data.setLevel(level);
        data.setCurrentPosition(currentPos);
        data.setTokenType(type);
        // Every token is chained to the previously created one, across all levels. This is
        // creation order, which differs from report order because functions are created before,
        // but reported after, their contents.
        data.setPrevData(m_lastToken);
        m_lastToken = data;

        return data;
    }


    /**
     * Determines whether a known function name ends at a position of the query
     * string.
     *
     * @param input Query string to check
     * @param pos   Position in the query string at which the name should end
     *
     * @return Whether a known function name precedes the position
     *
     * @exception TokenizerException If no function resolver is installed
     */
    protected boolean isFunctionUri(String input, int pos)
        throws TokenizerException
    {
        boolean found = false;

        input.toLowerCase();

        String[] args = { m_data.get() };

        if (m_functionResolver == null) {
            throw new QSValidationException(QSValidationException.c_unknownFunction, args);
        } else {
            Iterator i = m_functionResolver.entrySet().iterator();

            while (i.hasNext()) {
                // Compares the text ending at pos with each resolver key, ignoring case. Keys
                // longer than the text before pos are skipped. The first match in map iteration
                // order wins.
                String function = ((Map.Entry) i.next()).getKey().toString();
                int length = function.length();
                int start = pos - length;

                if (start < 0) {
                    continue;
                }

                String compareFunction = input.substring(start, pos).toLowerCase();

                if (compareFunction.equals(function.toLowerCase())) {
                    found = true;

                    break;
                }
            }

            return found;
        }
    }

    /**
     * Extracts the method name from the query string.
     *
     * @param input Query string
     * @param pos   Position in the query string at which the method name ends
     *
     * @return The method name, or an empty string if none is known
     *
     * @exception TokenizerException If no function resolver is installed
     */
    protected String extractMethodName(String input, int pos)
        throws TokenizerException
    {
        String methodName = "";
        String[] args = { m_data.get() };

        if (m_functionResolver == null) {
            throw new QSValidationException(QSValidationException.c_unknownFunction, args);
        } else {
            Iterator i = m_functionResolver.entrySet().iterator();

            while (i.hasNext()) {
                String function = (String) ((Map.Entry) i.next()).getKey();
                int length = function.length();
                int start = pos - length;

                if (start < 0) {
                    continue;
                }

                if (input.substring(start, pos).toLowerCase().equals(function.toLowerCase())
                    && function.length() > methodName.length()) {
                    // Returns the key as stored, not the spelling in the input. If both a name and
                    // its suffix are keys, the longer name is returned.
                    methodName = function;
                }
            }

            return methodName;
        }
    }

    /**
     * Extracts a parameter for a given method.
     *
     * @param input      Query string
     * @param pos        Position in the query string to start retrieving the
     *                   parameter from
     * @param methodName Name of the method whose parameter is requested
     *
     * @return The extracted parameter
     */
    protected String extractParameter(String input, int pos, String methodName)
    {
        String parameter = null;
        // pos is the index of the ',' or ')' ending the parameter. For example, with "f(a,b,c)":
        // at the first ',' (pos 3) the parameter is "a", at the second (pos 5) the comma before
        // it becomes the start, giving "b", and at the ')' (pos 7) "c".
        int start = input.lastIndexOf("(", pos - 1);

        try {
            if (start != -1) {
                int temp = input.lastIndexOf(",", pos - 1);

                if (temp > start) {
                    start = temp;
                } else {
                    int saveStart = start; // save the start temporary, when needed
                    int position = start;
                    // If the '(' found is not directly preceded by methodName, as with the inner
                    // '(' of a plain group, earlier '(' are tried until one is. start then ends up
                    // on that '(', or on the last comma after it.
                    start = start - methodName.length();
                    int length = methodName.length();

                    if ((start <= 0) || (input.substring(start, start + length).toLowerCase().equals(methodName.toLowerCase()))) {
                        start = saveStart; // recover the pos
                    } else {
                        do {
                            start = input.lastIndexOf("(", position - 1);
                            position = start;
                            start = start - methodName.length();
                        } while (!(input.substring(start, start + length).toLowerCase().equals(methodName.toLowerCase())));

                        start = start + methodName.length();

                        // A comma after the method's '(' still ends the previous parameter
                        if (temp > start) {
                            start = temp;
                        }
                    }
                }
            } else {
                // No '(' before pos: the parameter starts after the last comma instead.
                start = input.lastIndexOf(",", pos - 1);
            }
        } catch (Exception ex) {
            // debugging
            System.out.println("Failed for: " + input);
        }

        // An empty argument list yields null, so "f()" adds no parameter. An empty parameter
        // before a comma yields "" instead.
        if ((start < 0) || (input.charAt(start + 1) == ')')) {
            // there is no parameter. The current one is empty.
        } else {
            parameter = input.substring(start + 1, pos);
        }

        if (parameter != null) {
            parameter = parameter.trim();
        }

        return parameter;
    }

    /**
     * Sets the list of functions for this tokenizer.
     *
     * @param functions Iterator over a list of Validation functions
     */
    public void setFunctions(Iterator functions)
    {
        // Tokenizing reads names from m_functionResolver only. This iterator is just returned by
        // getFunctions() and is cleared by onInitialize().
        m_functions = functions;
    }

    /**
     * Returns a list of all functions which are available. The return value may
     * be <code>null</code> if this tokenizer was never initialized with a list
     * of functions.
     *
     * @return List of all functions available for this instance of the
     *         QSValidationTokenizer object.
     */
    public Iterator getFunctions()
    {
        return m_functions;
    }
}
