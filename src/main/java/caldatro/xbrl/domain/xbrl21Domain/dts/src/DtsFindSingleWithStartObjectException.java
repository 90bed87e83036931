/*
 * DtsFindSingleException with a fixed memo URI and three particles: the starting object
 * description, the query, and the found item count as a string.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

public class DtsFindSingleWithStartObjectException extends DtsFindSingleException {

	public static final String c_DtsFindSingleWithStartObjectExceptionMemoUri="memo://caldatro.com/xbrl/domain/Xbrl21Domain/dts#DtsFindSingleWithStartObjectException";

	public DtsFindSingleWithStartObjectException(String startingObjectDescription, String query, int foundItemCount) {
		super(c_DtsFindSingleWithStartObjectExceptionMemoUri, new Object[] {startingObjectDescription, query, foundItemCount+""});
	}

}
