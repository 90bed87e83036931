package caldatro.xbrl.domain.src;

import java.io.Serializable;

/**
 * Exception thrown when a data operation, such as renaming, is not supported on
 * a domain object.
 */
public class UnsupportedDataAccessException extends DomainException implements Serializable
{
	public static final String c_UnsupportedDataAccessMemoUri =
		"memo://caldatro.com/Xbrl/Domain#UnsupportedDataAccess";

	public UnsupportedDataAccessException()
	{
		super(c_UnsupportedDataAccessMemoUri);
	}
}
