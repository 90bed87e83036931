/*
 * Orders two table rows by the cell at colNbr, comparing the cells as strings or, when numeric, as
 * parsed integers, and flips the sign for descending order.
 */
package caldatro.xbrl.tools.coreUI.src;

public class CellComparer {
	int colNbr;
	boolean ascending;
	boolean numericCompare;

	public CellComparer(int colNbr, boolean ascending) {
		this.colNbr = colNbr;
		this.ascending = ascending;
		numericCompare = false;
	}

	public CellComparer(int colNbr, boolean ascending, boolean numeric) {
		this.colNbr = colNbr;
		this.ascending = ascending;
		numericCompare = numeric;
	}

	/*
	 * compares x and y on the column number colNbr, reversed when not ascending
	 */
	public int compare(Object[] x, Object[] y) {
		if (!numericCompare) {
			return (ascending ? 1 : -1)
					* ((String) x[colNbr]).compareTo((String) y[colNbr]);
		} else {
			// Numeric mode ranks "9" before "10", where string order puts "10" first.
			return (ascending ? 1 : -1)
					* intCompare(Integer.parseInt((String) x[colNbr]), Integer
							.parseInt((String) y[colNbr]));
		}
	}

	private int intCompare(int x, int y) {
		// Comparing rather than subtracting avoids overflow for extreme values.
		return (x < y ? -1 : (x == y ? 0 : 1));
	}
}
