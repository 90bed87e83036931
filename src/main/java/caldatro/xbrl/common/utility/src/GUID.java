/*
 * Wraps a GUID string and reformats it: toString strips separators, then puts hyphens and optional
 * brackets back according to the format letter.
 */
package caldatro.xbrl.common.utility.src;

public final class GUID {


	public String guid;
	public final String emptyGUID = "0000000000000000";

	public GUID(String guid) {
		this.guid = guid;
	}

	public byte[] toByteArray() {
		return guid.getBytes();
	}

	public String toString(String format) {

		// Guids have many forms ...
		String tempGuid = this.guid;

		StringBuffer buffer = null;

		if (tempGuid.indexOf("-") > -1) {
			tempGuid = CommonUtilities.replace(tempGuid, "-", "");
		}

		// The replace is literal, not regex, so these remove the brace and parenthesis
		// characters.
		if (tempGuid.indexOf("{") > -1) {
			tempGuid = CommonUtilities.replace(tempGuid, "{", "");
		}

		if (tempGuid.indexOf("}") > -1) {
			tempGuid = CommonUtilities.replace(tempGuid, "}", "");
		}

		if (tempGuid.indexOf("(") > -1) {
			tempGuid = CommonUtilities.replace(tempGuid, "(", "");
		}

		if (tempGuid.indexOf(")") > -1) {
			tempGuid = CommonUtilities.replace(tempGuid, ")", "");
		}

		buffer = new StringBuffer(tempGuid.trim());
		// Any format other than N gets hyphens; each insert index counts the hyphens already
		// added, so 32 hex digits become 8-4-4-4-12, 36 characters. Text shorter than 23
		// characters makes an insert throw StringIndexOutOfBoundsException.
		if (!(format.equals("N"))) {
			buffer.insert(8, '-');
			buffer.insert(13, '-');
			buffer.insert(18, '-');
			buffer.insert(23, '-');

			// B wraps the result in braces and P in parentheses; any other letter leaves it bare.
			if (format.equals("B")) {
				buffer.insert(0, '{');
				buffer.append('}');
			} else if (format.equals("P")) {
				buffer.insert(0, '(');
				buffer.append(')');
			}
		}

		return buffer.toString();
	}

}
