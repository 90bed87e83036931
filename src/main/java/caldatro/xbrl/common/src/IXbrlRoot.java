package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Interface for the root of all DTS objects.
 */
public interface IXbrlRoot extends IIndexable
{
	public String getClassificationUri();
	
	public String[] getClassificationSet();

	public Object toXbrl();
	
	/**
	 * The only member here that can throw CoreException.
	 */
	public boolean isClassifiedBy(String key) throws CoreException ;
	
	public String toXbrlString();
	
}
