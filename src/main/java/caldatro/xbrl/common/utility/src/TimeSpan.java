/*
 * Holds a duration as a total millisecond count plus its split into days, hours, minutes, seconds
 * and milliseconds. Every constructor reduces its arguments to one millisecond total and derives
 * all five parts from it, so values carry over: Minutes 90 gives Hours 1 and Minutes 30.
 */
package caldatro.xbrl.common.utility.src;

public class TimeSpan {
	public int Days;

	public int Hours;

	public int Minutes;

	public int Seconds;

	public int Milliseconds;

	public long totalMilliseconds;

	public TimeSpan(long milliseconds) {
		// For 90061001 ms: Days 1, Hours 25 % 24 = 1, Minutes 1501 % 60 = 1, Seconds 90061 % 60 =
		// 1, Milliseconds 1. Negative input yields zero or negative parts, since Java division
		// truncates toward zero.
		Days = (int) (milliseconds / 86400000);
		Hours = (int) (milliseconds / 3600000 % 24);
		Minutes = (int) (milliseconds / 60000 % 60);
		Seconds = (int) (milliseconds / 1000 % 60);
		Milliseconds = (int) (milliseconds % 1000);
		totalMilliseconds = milliseconds;
	}

	public TimeSpan(int Hours, int Minutes, int Seconds) {
		// The long literals make the sum long before multiplying, so large hour counts do not
		// overflow int.
		long milliseconds = (Hours * 3600L + Minutes * 60L + Seconds) * 1000L;

		this.Days = (int) (milliseconds / 86400000);
		this.Hours = (int) (milliseconds / 3600000 % 24);
		this.Minutes = (int) (milliseconds / 60000 % 60);
		this.Seconds = (int) (milliseconds / 1000 % 60);
		this.Milliseconds = (int) (milliseconds % 1000);
		totalMilliseconds = milliseconds;
	}

	public TimeSpan(int Days, int Hours, int Minutes, int Seconds) {
		long milliseconds = (Days * 24L * 3600 + Hours * 3600L + Minutes * 60L + Seconds) * 1000L;

		this.Days = (int) (milliseconds / 86400000);
		this.Hours = (int) (milliseconds / 3600000 % 24);
		this.Minutes = (int) (milliseconds / 60000 % 60);
		this.Seconds = (int) (milliseconds / 1000 % 60);
		this.Milliseconds = (int) (milliseconds % 1000);
		totalMilliseconds = milliseconds;
	}

	public TimeSpan(int Days, int Hours, int Minutes, int Seconds,
			int Milliseconds) {
		long milliseconds = (Days * 24L * 3600 + Hours * 3600L + Minutes * 60L + Seconds) * 1000L + Milliseconds;

		this.Days = (int) (milliseconds / 86400000);
		this.Hours = (int) (milliseconds / 3600000 % 24);
		this.Minutes = (int) (milliseconds / 60000 % 60);
		this.Seconds = (int) (milliseconds / 1000 % 60);
		this.Milliseconds = (int) (milliseconds % 1000);
		totalMilliseconds = milliseconds;
	}

	/**
	 * Ten thousand ticks per millisecond, i.e. 100-nanosecond units: 2 ms gives 20000.
	 */
	public long getTicks() {
		long Ticks = 0L;
		Ticks = totalMilliseconds * 10000L;
		return Ticks;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(totalMilliseconds + "ms");
		return sb.toString();
	}
}
