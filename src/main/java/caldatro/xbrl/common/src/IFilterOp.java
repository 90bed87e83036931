/*
 * Declares one operation that takes an input URI and an output URI and returns nothing.
 */
package caldatro.xbrl.common.src;

public interface IFilterOp
{
	public void		applyFilter( String InUri, String OutUri );
}
