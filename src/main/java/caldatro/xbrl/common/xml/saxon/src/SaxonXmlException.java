package caldatro.xbrl.common.xml.saxon.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * defines all the exceptions used in this assembly.
 *
 */
public class SaxonXmlException extends CoreException {

    /// <summary>
    /// The value object must implement NodeInfo.
    /// </summary>
	public static final String c_valueObjectMustImplementNodeInfo = "memo://caldatro.com/Xbrl/Common/Xml/#ValueObjectMustImplementNodeInfo";

    /// <summary>
    /// Invalid Name Pool specified.
    /// </summary>
	public static final String c_invalidNamePoolForNodeInfo = "memo://caldatro.com/Xbrl/Common/Xml/#InvalidNamePoolForNodeInfo";

    /// <summary>
    /// XPath expected result is unknown.
    /// </summary>
	public static final String c_unknownTypeForExpectedResult = "memo://caldatro.com/Xbrl/Common/Xml/#UnknownTypeForExpectedResult";

    /// <summary>
    /// A sequence was expected to contain one item but more than one was found.
    /// </summary>
	public static final String c_sequenceContainsMoreThenOneValue = "memo://caldatro.com/Xbrl/Common/Xml/#SequenceContainsMoreThenOneValue";

	/**
	 * Thrown when an expression result is not a node.
	 */
	public static final String c_expressionResultIsNotANode = "memo://caldatro.com/Xbrl/Common/Xml/#ExpressionResultIsNotANode";

	/**
	 * Thrown when a non-schema aware parser is used, when a schema one is required.
	 */
	public static final String c_schemaAwareParserRequired = "memo://caldatro.com/Xbrl/Common/Xml/#SchemaAwareParserRequired";

	/**
	 * Thrown when a calls tries to use a model that has not implementation.
	 */
	public static final String c_noImplementationModelAvailable = "memo://caldatro.com/Xbrl/Common/Xml#NoImplementationModelAvailable";

	/**
	 * Thrown upon attempt to use a contextNode that is undefined in the Expression evaluation.
	 */
	public static final String c_contextNodeUndefined = "memo://caldatro.com/Xbrl/Common/Xml#ContextNodeUndefined";

	/**
	 * Thrown when an evaluation result cannot be mapped.
	 */
	public static final String c_invalidEvaluationResultMapping = "memo://caldatro.com/Xbrl/Common/Xml#InvalidEvaluationResultMapping";

	/**
	 * Saxon internal error
	 */
	public static final String c_SaxonInternalProcessingError = "memo://caldatro.com/Xbrl/Common/Xml/Saxon#InternalProcessingError";

	/**
	 * No context declared
	 */
	public static final String c_NoContextDeclared = "memo://caldatro.com/Xbrl/Common/Xml/Saxon#NoContextDeclared";

    /// <summary>
	/// Assign the specified resource uri.
	/// </summary>
	/// <param name="resourceUri">A resource identifying this exception.</param>
    public SaxonXmlException(String resourceUri) {
		// The resource uri is one of the constants above, which identify the error.
		super(resourceUri);
	}

    /// <summary>
	/// Assign the specified resource uri and particles.
	/// </summary>
    public SaxonXmlException(String resourceUri, Object[] particles) {
			// The particles are handed to CoreException together with the uri.
			super(resourceUri, particles);
	}
}
