package caldatro.xbrl.common.pooling.src;

import caldatro.xbrl.common.utility.src.TimeSpan;

/**
 * <bS:description>
 * This interface defines methods to manage the objects in a pool.
 * </bS:description>
 */

public interface IObjectPool {

  /** <bS:method type="virtual-abstract">
 * <bS:description>
*       Retrieves an available object in the Pool. This will be from the available
*       list or will be created if there is room in the pool for additional
*       objects.If after the timeout period no object is available, null will
*       be returned.
* </bS:description>
* <bS:param name="availableObjectTimeout">int</bS:param>
* <bS:result>Object</bS:result>
* </bS:method>
 */
  public Object getObject(int availableObjectTimeout);
  /** <bS:method type="virtual-abstract">
  * <bS:description>
 *       Retrieves an availabl Object in the Pool. This will be from the available
 *       list or will be created if there is room in the pool for additional
 *       objects.
  * </bS:description>
  * <bS:result>Object</bS:result>
  * </bS:method>
  */
  public Object getObject();
  /** <bS:method type="virtual-abstract">
  * <bS:description>
 *       Returns an object to the pool.
  * </bS:description>
  * <bS:param name="obj">Object</bS:param>
  * <bS:result>void</bS:result>
  * </bS:method>
  */
  public void returnObject(Object obj);
  /**
   * The age after which available objects are disposed by the periodic check.
   */
  public TimeSpan getGarbageCollectionInterval();
  public void setGarbageCollecitonInterval(TimeSpan timespan);
  /**
   * In-use and available are disjoint, so their sum is every created object not yet disposed.
   */
  public int getObjectsInUse();
  public int getObjectsAvailable();
  public boolean getAutoReturnObjects();
  /**
   * When true, the periodic check moves in-use objects whose isAvailable returns true back to the
   * available list, without waking waiters.
   */
  public void setAutoReturnObjects(boolean b);

}
