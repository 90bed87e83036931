/*
 * The exception for the domain template package. It carries a memo URI that names the failure,
 * plus optional particles that fill in its details.
 */
package caldatro.xbrl.domain.template.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * This class defines a standard exception for use within the domain
 * template package.<br>
 */

public class TemplateException extends CoreException implements Serializable
{
	/**
	 * Each constant is a memo URI for one kind of failure. The registry builder raises the
	 * unlocated-type one with the logical URI as its only particle.
	 */
	public static final String c_fileUriNull =
		"memo://caldatro.com/Xbrl/Domain/Template#FileUriNull";
	public static final String c_fileUriExceedsMaximumSize =
		"memo://caldatro.com/Xbrl/Domain/Template#FileUriExceedsMaximumSize";
	public static final String c_unableToLocateTemplateTypeForLogicalUri =
		"memo://caldatro.com/Xbrl/Domain/Template#UnableToLocateTemplateTypeForLogicalUri";
	public static final String c_NoImplementationType =
		"memo://caldatro.com/Xbrl/Domain/Template#NoImplementationType";
	public static final String c_FailedToLoadTemplateDictionary =
		"memo://caldatro.com/Xbrl/Domain/Template#FailedToLoadTemplateDictionary";
		
	public TemplateException(String memoUri)
	{
		super(memoUri);
	}

	public TemplateException(String memoUri, Object[] particles)
	{
		super(memoUri, particles);
	}
}
