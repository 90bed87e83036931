/*
 * DTSException subtype whose two constructors pass a memo URI, and optionally particles, straight
 * to the parent.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

public class DtsFindSingleException extends DTSException {

	public DtsFindSingleException(String memoUri) {
		super(memoUri);
	}

	public DtsFindSingleException(String memoUri, Object[] particles) {
		super(memoUri, particles);
	}

}
