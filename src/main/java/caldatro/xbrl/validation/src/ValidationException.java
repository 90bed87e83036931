/*
 * Defines the exception the validation code throws, identified by a memo URI rather than by free
 * text; the constants name those URIs, and each constructor forwards its URI, with an optional
 * array of values, to CoreException. Because it is a CoreException, a failure raised while one
 * pattern is processed is caught by the loader's load loop and added to the memo registry instead
 * of ending the whole load.
 */
package caldatro.xbrl.validation.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class ValidationException 
    extends CoreException 
    implements Serializable
{
    /**
     * Thrown by processAction when an action does not parse to exactly one function token, with
     * the first parsed token's text as its only particle.
     */
    public static final String c_invalidMethodFound = "memo://caldatro.com/Xbrl/Validation#InvalidMethodFound";
    public static final String c_inputSetNotDefined = "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined";
    public static final String c_dtsNotDefined = "memo://caldatro.com/Xbrl/Validation#DtsNotDefined";
    public static final String c_precisionAndDecimalsDefinedOnFact = "memo://caldatro.com/Xbrl/Validation#PrecisionAndDecimalsDefinedOnFact";
    public static final String c_noImplementationFound = "memo://caldatro.com/Xbrl/Validation#NoImplementationFound";
    /**
     * Thrown by load when the path is null or names no existing file, with that path as its only
     * particle.
     */
    public static final String c_patternFileNotFound = "memo://caldatro.com/Xbrl/Validation#PatternFileNotFound";
    public final String c_duplicatePattern = "memo://caldatro.com/Xbrl/Validation#DuplicatePattern";
    /**
     * Raised by processPattern when given a null pattern; it carries no particles.
     */
    public static final String c_nullParameter = "memo://caldatro.com/Xbrl/Validation#NullParameter";
    public static final String c_invalidQueryString = "memo://caldatro.com/Xbrl/Validation#InvalidQueryString";
    /**
     * Raised without particles by setTokenizer when no linker is set, and by setLinker when the
     * new linker and the loader both lack a tokenizer.
     */
    public static final String c_internalValidationError = "memo://caldatro.com/Xbrl/Validation#InternalValidationError";
    public final String c_notYetImplemented = "memo://caldatro.com/Xbrl/Validation#NotYetImplemented";
    public final String c_unableToResolveFunction = "memo://caldatro.com/Xbrl/Validation#UnableToResolveFunction";
    public static final String c_foundACycle = "memo://caldatro.com/Xbrl/Validation#foundACycle";
    public static final String c_targetNotFound = "memo://caldatro.com/Xbrl/Validation#targetNotFound";
    public static final String c_validationSyntaxError = "memo://caldatro.com/Xbrl/Validation#SyntaxError";
    public static final String c_systemError = "memo://caldatro.com/Xbrl/Validation#SystemError";
    public static final String c_maximumNumberOfMemosReached = "memo://caldatro.com/Xbrl/Validation#MaximumNumberOfMemosReached";
    public static final String c_engineExecutionError = "memo://caldatro.com/Xbrl/Validation#EngineExecutionError";
    public static final String c_inputDTSNotDefined = "memo://caldatro.com/Xbrl/Validation#InputDTSNotDefined";
    public static final String c_validatorNotDefined = "memo://caldatro.com/Xbrl/Validation#ValidatorNotDefined";
    public final String c_noPatternsFound = "memo://caldatro.com/Xbrl/Validation#NoPatternsFound";
    public static final String c_invalidNumberOfArgs = "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs";
    public static final String c_invalidParameter = "memo://caldatro.com/Xbrl/Validation#InvalidParameter";

    /**
     * For memos that need no values filled in.
     */
    public ValidationException( String memoUri )
    {
        super( memoUri );
    }

    /**
     * The particles go to CoreException unchanged; the loader passes one-element arrays, such as
     * the missing file path.
     */
    public ValidationException( String memoUri, Object[] particles )
    {
        super( memoUri, particles );
    }
}
