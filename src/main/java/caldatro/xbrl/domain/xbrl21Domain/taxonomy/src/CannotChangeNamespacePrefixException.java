package caldatro.xbrl.domain.xbrl21Domain.taxonomy.src;

import caldatro.xbrl.domain.src.DomainException;

/**
 * Exception that indicates that a namespace prefix can't be changed.
 */
public class CannotChangeNamespacePrefixException extends DomainException {
    /**
     * Constructor
     */
    public CannotChangeNamespacePrefixException(String newPrefix) {
        // The rejected prefix is the only argument passed with the memo URI for the message.
        super(c_CannotChangeNamespacePrefixMemoUri, new Object[] {
            newPrefix});
    }

    //Resource Ids
    public static final String c_CannotChangeNamespacePrefixMemoUri =
        "memo://caldatro.com/Xbrl/Domain#CannotChangeNamespacePrefix";
}
