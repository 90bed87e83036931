/*
 * Defines memo codes for failures in XML node and document handling, such as loading, saving,
 * navigation, node creation, insertion and removal. It also defines an exception that carries one
 * of those codes to CoreException, with or without particles.
 */
package caldatro.xbrl.common.xml.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * class to capture smaxXMLNode related errors
 */
public class XmlParserException
    extends CoreException
    implements Serializable {

    /**
     * Each code is a memo URI under the common Xml prefix, with a fragment naming the case. The
     * fragment does not always match the constant name: c_InvalidEmptyXmlDocumentInsert ends in
     * #InvalidEmptyDocumentInsert.
     */
    public final static String
        c_InvalidProcessingInstruction =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidProcessingInstruction",
        c_InvalidXmlSave =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidXmlSave",
        c_InvalidXmlLoad =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidXmlLoad",
        c_InvalidValueStructure =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidValueStructure",
        c_InvalidNodeLocation =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeLocation",
        c_InvalidEmptyXmlDocumentInsert =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidEmptyDocumentInsert",
        c_InvalidNullXmlDocument =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidNullXmlDocument",
        c_InvalidNullXmlNode =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidNullXmlNode",
        c_InvalidAttributeIndex =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidAttributeIndex",
        c_InvalidNodeCreation =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation",
        c_InvalidNodeRemove =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeRemove",
        c_InvalidNode =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidNode",
        c_InvalidParentNode =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidParentNode",
        c_InvalidForwardNavigation =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidForwardNavigation",
        c_InvalidBackwardNavigation =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidBackwardNavigation",
        c_InvalidChildNavigation =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidChildNavigation",
        c_InvalidParentNavigation =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidParentNavigation",
        c_InvalidNodeAdd =
        "memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeAdd";

    /**
     * constructor requiring the memo code
     * @param p_memoCode java.lang.String: simple memo code string
     */
    public XmlParserException(String p_memoCode) {
        // Only the code is passed; the base class gets no particles.
        super(p_memoCode);
    }

    /**
     * constructor with the memo code and message particles array
     * @param p_memoCode java.lang.String: simple memo code string
     * @param p_memoParticles any[]: memo particles
     */
    public XmlParserException(String p_memoCode, Object[] p_memoParticles) {
        // The particle array is handed to the base class with the code, for the memo text to use.
        super(p_memoCode, p_memoParticles);
    }

}
