/*
 * Exception for node wrapper failures, identified by a memo URI, with optional particles that fill
 * in the message; the constants list the memo URIs used for this package.
 */
package caldatro.xbrl.nodeWrapperServices.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class NodeWrapperException extends CoreException implements Serializable
{
	/**
	 * The same URIs appear as literals in other classes here, so changing a constant does not
	 * change those uses.
	 */
	public static final String c_BadNodeType = "memo://caldatro.com/Xbrl/Common/Xml#BadNodeType";
	public static final String c_InvalidValueObjectID = "memo://caldatro.com/Xbrl/Common/Xml#InvalidValueObjectID";
	public static final String c_InvalidNamespaceParent = "memo://caldatro.com/Xbrl/Common/Xml#InvalidNamespaceParent";
	public static final String c_InvalidAssembly = "memo://caldatro.com/Xbrl/Common/Xml#InvalidAssembly";
	public static final String c_InvalidNodeWrapperType = "memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeWrapperType";
	public static final String c_UnknownXmlNodeType = "memo://caldatro.com/Xbrl/Common/Xml#UnknownXmlNodeType";
	public static final String c_UnknownParentNode = "memo://caldatro.com/Xbrl/Common/Xml#UnknownParentNode";
	public static final String c_UnknownFactoryImplementation = "memo://caldatro.com/Xbrl/Common/Xml#UnknownFactoryImplementation";

	public NodeWrapperException(String memoUri)
	{
		super(memoUri);
	}

	public NodeWrapperException(String memoUri, Object[] particles)
	{
		super(memoUri, particles);
	}
}
