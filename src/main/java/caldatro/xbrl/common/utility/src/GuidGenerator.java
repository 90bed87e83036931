package caldatro.xbrl.common.utility.src;

import java.util.UUID;

/**
 * Makes new unique ids as GUID values.
 */
public class GuidGenerator {

	/**
	 * @param secure true for ids from a cryptographically strong random source; UUID's random
	 * ids always are, so both settings give the same kind of id.
	 */
	public GuidGenerator(boolean secure) {
	}

	/**
	 * A new random GUID, held in its hyphenated form.
	 */
	public GUID getUniqueID() {
		return new GUID(UUID.randomUUID().toString());
	}
}
