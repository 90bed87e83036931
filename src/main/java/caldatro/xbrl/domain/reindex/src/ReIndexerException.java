/*
 * Defines the exception raised by the reindexing code. Each instance carries a memo URI naming the
 * error, and optionally an array of particles holding the values involved in it.
 */
package caldatro.xbrl.domain.reindex.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class ReIndexerException extends CoreException
{
    /**
     * Named memo URIs for callers to pass in. The s_SourceHintRequiredForAttributeSource constant
     * holds the same URI as the literal that ReClassification throws when an Attribute target has
     * no target hint.
     */
    public static final String s_NullReIndexer = "memo://caldatro.com/Xbrl/Domain/ReIndex#NullReIndexer";
    public static final String s_DTSRequiredToEvaluateTargetValue = "memo://caldatro.com/Xbrl/Domain/ReIndex#DTSRequiredToEvaluateTargetValue";
    public static final String s_InvalidReClassification = "memo://caldatro.com/Xbrl/Domain/ReIndex#InvalidReClassification";
    public static final String s_UnknownReIndexSource = "memo://caldatro.com/Xbrl/Domain/ReIndex#UnknownReIndexSource";
    public static final String s_UnknownReIndexTargetValue = "memo://caldatro.com/Xbrl/Domain/ReIndex#UnknownReIndexTargetValue";
    public static final String s_SubstitutionGroupMustBeQName = "memo://caldatro.com/Xbrl/Domain/ReIndex#SubstitutionGroupMustBeQName";
    public static final String s_FailedToReadInReclassification = "memo://caldatro.com/Xbrl/Domain/ReIndex#FailedToReadInReclassification";
    public static final String s_NullDomainObject = "memo://caldatro.com/Xbrl/Domain/ReIndex#NullDomainObject";
    public static final String s_SourceHintRequiredForAttributeSource = "memo://caldatro.com/Xbrl/Domain/ReIndex#AttributeHintRequiredForAttributeSource";
    public static final String s_TargetHintRequiredForAttributeTarget = "memo://caldatro.com/Xbrl/Domain/ReIndex#TargetHintRequiredForAttributeTarget";
    public static final String s_SourceHintAttributeSourceMustBeFullName = "memo://caldatro.com/Xbrl/Domain/ReIndex#SourceHintAttributeSourceMustBeFullName";
    public static final String s_UnsupportedReIndexerSource = "memo://caldatro.com/Xbrl/Domain/ReIndex#UnsupportedReIndexerSource";
    public static final String s_generalReindexingError = "memo://caldatro.com/Xbrl/Domain/ReIndex#GeneralReindexingError";
    public static final String s_notAvailable = "memo://caldatro.com/Xbrl/Domain/ReIndex#notAvailable";

    /**
     * For errors with no values to report, such as reIndex on a ReClassification.
     */
    public ReIndexerException(String memoUri)
    {
        super(memoUri);
    }

    /**
     * Particles are passed on to CoreException unchanged; shown callers supply values such as the
     * classification key and the domain object's text.
     */
    public ReIndexerException(String memoUri,
                              Object[] particles)
    {
        super(memoUri, particles);
    }
}
