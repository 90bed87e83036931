package caldatro.xbrl.common.xml.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Exception raised for XML schema validation errors.
 */
public class XmlValidationException extends CoreException implements Serializable
{
    /**
     * XmlErrorHandler uses the warning, error and fatal error codes, one per callback.
     */
    public final static String
        c_SchemaValidationWarning                                 = "memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationWarning",
        c_SchemaValidationError                               			= "memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationError",
        c_SchemaValidationFatalError                              = "memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationFatalError",
        c_SchemaValidationGrammerParsingError   									= "memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationGrammerParsingError";
    /**
     * These two fields are not static, so they are reached only through an exception object.
     * c_SchemaValidationSchemaValidationError holds the same string as c_SchemaValidationError.
     */
    public final String
    		c_SchemaValidationSchemaValidationError					= "memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationError",
    		c_SchemaValidationFileIOError										= "memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#FileIOError";
    /**
     * XMLEntityResolver throws c_SchemaValidationEntityResolverError with publicId, systemId and
     * null as particles. Its string ends with a space, so match it through the constant and not a
     * literal.
     */
    public final static String
        c_SchemaValidationInvalidFileFormat       = "memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationInvalidFileFormat",
        c_SchemaValidationEntityResolverError     = "memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#EntityResolverError ";

    /**
     * constructor requiring the memo code
     * @param p_memoCode java.lang.String: simple memo code string
     */
    public XmlValidationException(String p_memoCode)
    {
      super(p_memoCode);
    }

    /**
     * constructor with the memo code and message particles array
     * @param p_memoCode java.lang.String: simple memo code string
     * @param p_memoParticles any[]: memo particles
     */
    public XmlValidationException(String p_memoCode, Object[] p_memoParticles)
    {
      super(p_memoCode, p_memoParticles);
    }
}
