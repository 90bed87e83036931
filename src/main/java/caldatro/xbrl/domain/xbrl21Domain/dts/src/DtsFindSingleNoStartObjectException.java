/*
 * DtsFindSingleException with a fixed memo URI and two particles: the query, and the found item
 * count turned into a string.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

public class DtsFindSingleNoStartObjectException extends DtsFindSingleException {

	public static final String c_DtsFindSingleNoStartObjectExceptionMemoUri="memo://caldatro.com/xbrl/domain/Xbrl21Domain/dts#DtsFindSingleNoStartObjectException";

	public DtsFindSingleNoStartObjectException(String query, int foundItemCount) {
		super(c_DtsFindSingleNoStartObjectExceptionMemoUri, new Object[] {query, foundItemCount+""});
	}

}
