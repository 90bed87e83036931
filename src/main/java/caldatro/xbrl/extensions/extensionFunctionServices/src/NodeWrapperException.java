/*
 * Exception for node wrapper failures that carries a memo URI, optionally with particles, and
 * passes both to CoreException. The c_ constants are memo URIs under the Xml namespace.
 */
package caldatro.xbrl.extensions.extensionFunctionServices.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class NodeWrapperException extends CoreException implements Serializable {
    public NodeWrapperException(String memoUri) {
        super(memoUri);
    }
    public NodeWrapperException(String memoUri, Object[] particles) {
        super(memoUri, particles);
    }
    /**
     * These constants are instance fields, not static ones, so they can be read only through an
     * existing exception object.
     */
    public final String c_BadNodeType = "memo://caldatro.com/Xbrl/Common/Xml#BadNodeType";
    public final String c_InvalidValueObjectID = "memo://caldatro.com/Xbrl/Common/Xml#InvalidValueObjectID";
    public final String c_InvalidNamespaceParent = "memo://caldatro.com/Xbrl/Common/Xml#InvalidNamespaceParent";
    public final String c_InvalidAssembly = "memo://caldatro.com/Xbrl/Common/Xml#InvalidAssembly";
    public final String c_InvalidNodeWrapperType = "memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeWrapperType";
    public final String c_UnknownXmlNodeType = "memo://caldatro.com/Xbrl/Common/Xml#UnknownXmlNodeType";
    public final String c_UnknownParentNode = "memo://caldatro.com/Xbrl/Common/Xml#UnknownParentNode";
    public final String c_UnknownFactoryImplementation = "memo://caldatro.com/Xbrl/Common/Xml#UnknownFactoryImplementation";
}
