/*
 * Integer codes for a request's life-cycle states, kept in XbrlRequestObject.dtsState, turned into
 * labels by getStatus and grouped by its loadable, loaded, validatable and transformable checks.
 */
package caldatro.xbrl.src;

public class dtsStatus {

	public final static int queued = 0;
	public final static int loading = 1;
	public final static int loaded = 2;
	public final static int failedload = 3;
	public final static int validating = 4;
	public final static int validated = 5;
	public final static int failedValidation = 6;
	public final static int transforming = 7;
	public final static int transformed = 8;
	public final static int failedtransform = 9;
	public final static int closing = 10;
	public final static int closed = 11;
	public final static int sleeping = 12;
	public final static int found = 13;

}
