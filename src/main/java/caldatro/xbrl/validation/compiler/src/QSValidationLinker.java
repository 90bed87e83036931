package caldatro.xbrl.validation.compiler.src;

import java.io.Serializable;

import caldatro.xbrl.common.compiler.src.ILinker;
import caldatro.xbrl.common.compiler.src.ITokenizer;
import caldatro.xbrl.common.compiler.src.ITokenizerData;
import caldatro.xbrl.common.compiler.src.ITokenizerDataNode;
import caldatro.xbrl.common.compiler.src.ITokenizerEvents;
import caldatro.xbrl.common.compiler.src.TokenAcknowledgement;
import caldatro.xbrl.common.compiler.src.TokenType;
import caldatro.xbrl.common.compiler.src.TokenizerDataNode;
import caldatro.xbrl.common.compiler.src.TokenizerException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.Tracer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Consumes a <code>QSValidationTokenizer</code> and defines all Tokenizer
 * events.</p>
 */
public class QSValidationLinker implements ILinker, ITokenizerEvents, Serializable
{
    /** Determines whether tracing is switched on or off. Controlled by a config
     * setting  */
    protected static boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();

    /**
     * Head-of-chain input, set through setInData(). start() refuses to run while it is null.
     */
    private ITokenizerData m_inData;
    private ITokenizerDataNode m_outNode;
    private String m_inputFile;
    private ITokenizer m_curTokenizer;
    /**
     * The last node of the output chain. It is null until onStart() runs, so addDataNode() and
     * onFinish() need onStart() to have run first.
     */
    private ITokenizerDataNode m_curDataNode;
    private ITokenizerData m_prevToken;
    private boolean m_precompileQueryString;
    private boolean m_dataNode;

    /**
     * Initialize this Linker
     *
     * @param tokenizer The tokenizer linked to this linker
     */
    public QSValidationLinker(ITokenizer tokenizer)
    {
        // Set Parser
        m_curTokenizer = tokenizer;

        m_dataNode = false;
        m_prevToken = null;

        m_outNode = null;
        m_inData = null;
        m_precompileQueryString = true;
        m_inputFile = "";
    }

    /**
     * Sets the linker's tokenizer.
     *
     * @param tokenizer The tokenizer to be set to
     */
    public void setTokenizer(ITokenizer tokenizer)
    {
        m_curTokenizer = tokenizer;
    }

    /**
     * Retrieves the linker's tokenizer.
     *
     * @return The linker's tokenizer
     */
    public ITokenizer getTokenizer()
    {
        return m_curTokenizer;
    }

    /**
     * Determines whether or not the Linker consumer precompiles all
     * queryString fragments
     *
     * @return Whether or not the Linker consumer precompiles all queryString
     *         fragments
     */
    public boolean getPreCompileQueryString()
    {
        return m_precompileQueryString;
    }

    /**
     * Allows the precompilation of the DTSPath tokens to be configured.
     *
     * @param flag Pass <code>true</code> to enable precompilation before
     *             reporting each token, <code>false</code> to disable it
     */
    public void setPreCompileQueryString(boolean flag)
    {
        m_precompileQueryString = flag;
    }

    /**
     * Called whenever a surrounding linker or external object encounters an
     * error.
     *
     * @param tokenizer The tokenizer on which the error occurred
     *
     * @return Indicating whether the tokenizer should cancel initialization
     */
    public boolean onError(ITokenizer tokenizer)
    {
        if (s_shouldTrace) {
            Tracer.printLine("OnError");
        }

        // Always true, so any reported error ends tokenizer initialization.
        return true;
    }

    /**
     * Called by a tokenizer simple before it starts the tokenizing process.
     */
    public boolean onStart()
    {
        // The chain starts with a head node that wraps the whole input rather than a token. Every
        // accepted token is appended after m_curDataNode, and m_outNode keeps the head for
        // getRootNode().
        m_curDataNode = new TokenizerDataNode(m_inData);
        m_outNode = m_curDataNode;
        m_prevToken = null;

        if (s_shouldTrace) {
            Tracer.printLine("OnStart");
        }

        // -- Determine whether tokenizing should start
        return true;
    }

    /**
     * Called once the tokenizer is done with tokenizing.
     */
    public boolean onFinish()
    {
        if (s_shouldTrace) {
            Tracer.printLine("OnFinish");
        }

        // Closes the chain at the last node appended. This throws NullPointerException if
        // onStart() never ran, because m_curDataNode is only set there.
        m_curDataNode.setNext(null);

        return true;
    }

    /**
     * Notifies the event client of a new token encountered. For each valid
     * token encountered, a data node is added to the data node tree
     * automatically.
     *
     * @param data Data relevant to the token notified
     *
     * @return Indicates whether the linker accepts/expects more events or
     *         whether the association between the tokenizer and the linker
     *         should be severed
     *
     * @exception TokenizerException if processing of the token identified
     *            irregularities
     */
    public TokenAcknowledgement onToken(ITokenizerData data)
        throws TokenizerException
    {
        if (data == null) {
            throw new QSValidationException("memo://caldatro.com/Xbrl/Common/Compiler#InputDataNotSpecified");
        }

        if (s_shouldTrace) {
            Tracer.printLine("OnToken");
        }

        TokenAcknowledgement ret = TokenAcknowledgement.rejected;
        ITokenizerData prevData = m_prevToken;

        // Tokens are checked against the previous token before any node is built. A rejected token
        // never enters the chain, and the rejection is passed back to the tokenizer.
        ret = verifyTokenRelationships(data, prevData);

        if (ret != TokenAcknowledgement.rejected) {
            // addDataNode AS LATE AS POSSIBLE
            addDataNode(data);
            m_prevToken = data;
        }

        return ret;
    }

    /**
     * Check syntax for valid relationships between the previous token and the
     * current one. All operators or functions must by followed by another
     * function or a parameter (except unknowns) and the other way around.
     *
     * @param data     Data relevant to the current token
     * @param prevData Data relevant to the previously processed token
     *
     * @return Whether the previous token is logically connected to the current
     *         one
     *
     * @exception QSValidationException If <code>data</code> represents a null
     *            reference
     */
    protected TokenAcknowledgement verifyTokenRelationships(ITokenizerData data, ITokenizerData prevData)
        throws QSValidationException
    {
        if (data == null) {
            throw new QSValidationException("memo://caldatro.com/Xbrl/Common/Compiler#InputDataNotSpecified");
        }

        TokenAcknowledgement ack = TokenAcknowledgement.accepted;

        // Rules kept here: the first token must be a Function or an Unknown. After a Function only
        // a Param or another Function may follow. After an Unknown a Param is rejected. Every
        // other pair is accepted.
        if (prevData == null) {
            if ((data.getTokenType() != TokenType.Function) && (data.getTokenType() != TokenType.Unknown)) {
                ack = TokenAcknowledgement.rejected;
            }
        } else if (prevData.getTokenType() == TokenType.Function) {
            if ((data.getTokenType() != TokenType.Param) && (data.getTokenType() != TokenType.Function)) {
                ack = TokenAcknowledgement.rejected;
            }
        } else if ((prevData.getTokenType() == TokenType.Unknown) && (data.getTokenType() == TokenType.Param)) {
            ack = TokenAcknowledgement.rejected;
        }

        return ack;
    }

    /**
     * Convenience method to begin the actual tokenizing process. This method
     * should be called after all Linker data is set; it starts the tokenizer
     * itself.
     *
     * @exception TokenizerException   If the Tokenizer-start method failed
     * @exception ValidationException If the Tokenizer-start method failed
     */
    public void start()
        throws TokenizerException, ValidationException
    {
        if (m_inData == null) {
            throw new QSValidationException("memo://caldatro.com/Xbrl/Common/Compiler#InputDataNotSpecified");
        }

        m_inData.reset();

        if (s_shouldTrace) {
            Tracer.printLine("[Start Tokenizing]");
            Tracer.printLine("Tokenizer input: " + m_inData);
        }

        m_curTokenizer.setData(m_inData);
        m_curTokenizer.setOwner(this);

        // A failed initialize() returns quietly with no exception. Only a false result from
        // start() becomes a ValidationException, whose single argument is the whole query string.
        if (!m_curTokenizer.initialize()) {
            return;
        }

        boolean flag = m_curTokenizer.start();
        String[] inputArgs = { m_inData.get() };

        if (!flag) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString", inputArgs);
        } else if (s_shouldTrace) {
            Tracer.printLine("[Finish Tokenizing]");
        }
    }

    /**
     * Adds a data node to the output node tree.
     *
     * @param data The data the new node will receive
     *
     * @return The node which is created and linked
     *
     * @exception TokenizerException Thrown if <code>data</code> is null or if
     *            for some reason the current node cannot be linked to the new
     *            one.
     */
    protected ITokenizerDataNode addDataNode(ITokenizerData data)
        throws TokenizerException
    {
        // Throw exception if parameter is not specified
        if (data == null) {
            throw new QSValidationException("memo://caldatro.com/Xbrl/Common/Compiler#InternalTokenizerError");
        }

        if (s_shouldTrace) {
            Tracer.printLine("Creating Validation node: " + data.get());
            Tracer.printLine("Offset: " + data.getOffSet());
            Tracer.printLine("Length: " + data.getSize());
            Tracer.printLine("Token Type: " + data.getTokenType());
            Tracer.printLine("Parse level: " + data.getLevel());
            Tracer.printLine("");
        }

        // getParameters() is read even when tracing is off, so it must not return null.
        for (int i = 0; i < data.getParameters().length; i++) {
            String parameter = data.getParameters()[i];

            if (s_shouldTrace) {
                Tracer.printLine("P[" + i + "] = " + parameter);
            }
        }

        ITokenizerDataNode dataNode = new TokenizerDataNode(data);

        // Only Unknown tokens, the DTS query fragments between functions, are precompiled. The
        // resulting DTSPath is kept as helper data on the node. A fragment that fails to compile
        // is reported as invalid query syntax.
        if (data.getTokenType() == TokenType.Unknown) {
            if (m_precompileQueryString) {
                try {
                    String queryString = data.get();

                    if (s_shouldTrace) {
                        Tracer.printLine("Precompiling DTS Query fragment: " + queryString);
                    }

                    DTSPath path = new DTSPath(queryString);

                    if (s_shouldTrace) {
                        Tracer.printLine("Precompile of DTS Query fragment successful");
                    }

                    dataNode.setHelperData(path);
                } catch (Exception ex) {
                    // The failure is reported whether or not tracing is on
                    if (s_shouldTrace) {
                        Tracer.printLine("Precompile of DTS Query fragment failed: " + data.get());
                    }

                    // Error particles are the input file, the input ID, the whole query string
                    // and the failing fragment. They are passed as one array inside the
                    // particle array.
                    String[] fields = { m_inputFile, m_inData.getID(), m_inData.get(), data.get() };

                    throw new QSValidationException(QSValidationException.c_invalidQuerySyntax, new Object[] { fields });
                }
            }
        }

        // The new node is linked both ways before it becomes the tail. A null tail means onStart()
        // has not run.
        if (m_curDataNode != null) {
            m_curDataNode.setNext(dataNode);
            dataNode.setPrevious(m_curDataNode);
        } else {
            throw new QSValidationException("memo://caldatro.com/Xbrl/Common/Compiler#InternalTokenizerError");
        }

        m_curDataNode = dataNode;

        return dataNode;
    }

    /**
     * Returns the base Data node of the tree of Data nodes linked to the different
     * Leaves.
     *
     * @return The root Data node
     */
    public ITokenizerDataNode getRootNode()
    {
        // This is the head node wrapping the whole input. The first token is its next node. It is
        // null before onStart().
        return m_outNode;
    }

    /**
     * Sets the input stream for this object.
     *
     * @param data The input stream for this object
     *
     * @exception QSValidationException If the passed parameter represents a null
     *            reference
     */
    public void setInData(ITokenizerData data)
        throws QSValidationException
    {
        if (data == null) {
            throw new QSValidationException("memo://caldatro.com/Xbrl/Common/Compiler#InputDataNotSpecified");
        }

        m_inData = data;
    }

    /**
     * Returns the input stream for this object. The value returned may be
     * <code>null</code> if it was not previously set through
     * <code>setInData()</code>
     */
    public ITokenizerData getInData()
    {
        return m_inData;
    }

    /**
     * Specifies the name of the input file which is parsed for error messages.
     *
     * @param file Name of the input file
     */
    public void setInputFile(String file)
    {
        // null is accepted and ends up in the error particles built by addDataNode().
        m_inputFile = file;
    }

    /**
     * Returns the name of the input file for this object. The value returned may
     * be <code>null</code> if it was set to <code>null</code> through
     * <code>setInputFile()</code>
     */
    public String getInputFile()
    {
        return m_inputFile;
    }
}
