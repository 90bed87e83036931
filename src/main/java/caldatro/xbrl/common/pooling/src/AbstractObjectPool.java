package caldatro.xbrl.common.pooling.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.utility.src.Tracer;

/**
 * <bS:description>
 * A class that has logic needed to manage Object Pooling. It encapsulates common
 * functionality used by inheriting classes.
 * </bS:description>
 */
public abstract class AbstractObjectPool extends TimerTask implements Serializable {

    // *************
    // Vars
    // *************
    // Constants
    protected final int c_defaultPoolSize = 50;
    /**
     * The timeout used by getObject(), 300000 ms = 5 minutes.
     */
    protected final int c_availableObjectTimeout = 300000;// milliseconds

    /**
     * Read once when the class loads, so later configuration changes do not affect tracing here.
     */
    protected static boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();

    private Date m_lastAccessed;
    /**
     * Both maps are keyed by Integer poolID. An entry is in at most one of them at a time.
     */
    private HashMap m_objectsInUse;
    private HashMap m_objectsAvailable;
    private int m_maxSize;
    /**
     * Incremented before use, so the first created object gets pool ID 1.
     */
    private int m_nextKeyId;

    // The age after which available objects are disposed by the garbage checker, default = 5 seconds.
    private TimeSpan m_garbageCollectionInterval;
    private boolean m_autoReturnObjects = false;
    // One daemon timer for every pool, so an idle pool does not keep the JVM from exiting and
    // each pool does not hold a thread of its own.
    private static final Timer s_garbageChecker = new Timer(true);

    // ***************
    // Constructors
    // ***************

    /**
     * Constructor. Sets the default size of the pool as c_defaultPoolSize.
     */
    public AbstractObjectPool() {
        m_maxSize = c_defaultPoolSize;
        init();
    }

    /**
     * Constuctor. Sets the size of the pool.
     *
     * @param i_maxSize Integer
     */
    public AbstractObjectPool(int i_maxSize) {
        m_maxSize = i_maxSize;
        init();
    }

    // ***********
    // Methods
    // ***********
    /**
     * Initializes the AbstractObjectPool data members.
     */
    protected void init() {
        m_lastAccessed = new Date();

        m_objectsInUse = new HashMap();
        m_objectsAvailable = new HashMap();
        m_nextKeyId = 0;

        m_garbageCollectionInterval = new TimeSpan(0, 0, 5);
        s_garbageChecker.schedule(this, m_garbageCollectionInterval.totalMilliseconds,
                                  m_garbageCollectionInterval.totalMilliseconds);
        m_autoReturnObjects = false;

        if (s_shouldTrace ) {
            System.out.println(CommonUtilities.getDateTimeNow("hh:mm:ss") +
                               ". Thread = " + Thread.currentThread().toString() +
                               ". " + "CreateObjectPool.");
        }
      }

    /** <bS:method type="virtual-abstract">
     * <bS:description>
     * Implemented in derived classes to create objects to put in the pool.
     * </bS:description>
     * <bS:param name="i_poolID">A unique value that identifies the object in the pool.</bS:param>
     * <bS:result>Returns the created object.</bS:result>
     * </bS:method>
     */
    protected abstract Object createObject(long i_poolID);

    /** <bS:method type="virtual-abstract">
     * <bS:description>
     * Implemented in derived classes to delete object in the pool.
     * </bS:description>
     * <bS:param name="i_object">An object to be deleted.</bS:param>
     * </bS:method>
     */
    protected abstract void disposeObject(Object i_object);

    /** <bS:method type="virtual-abstract">
     * <bS:description>
     * Implemented in derived classes to indicate if a specific object is available
     * or not in the pool.
     * </bS:description>
     * <bS:param name="i_object">The object.</bS:param>
     * <bS:result>If available returns true, else returns false.</bS:result>
     * </bS:method>
     */
    protected abstract boolean isAvailable(Object i_object);

    /** <bS:method type="method-nonvirtual">
     * <bS:description>
     * Makes sure the max allocated pool has been allocated.
     * </bS:description>
     * </bS:method>
     */
    public void fillPool() {
        // Holds every object it takes, so getObject keeps creating new ones instead of handing
        // back one just taken. Once in-use plus available reaches m_maxSize, all of them are
        // returned and end up available. With the pool already at or above the limit, nothing
        // happens.
        ArrayList tempHolder = new ArrayList();
        int createdObjectCount = m_objectsInUse.size() + m_objectsAvailable.size();
        while (createdObjectCount < m_maxSize) {
            tempHolder.add(getObject());
            createdObjectCount = m_objectsInUse.size() + m_objectsAvailable.size();
        }
        for (int i = 0; i < tempHolder.size(); i++)
            returnObject(tempHolder.get(i));
    }

    /** <bS:method type="method-nonvirtual">
     * <bS:description>
     * Returns an object in the pool.
     * </bS:description>
     * <bS:result>Returns an object from the pool. If there are no available objects, it will wait
     * up to c_availableObjectTimeout milliseconds for one, otherwise returns null.</bS:result>
     * </bS:method>
     */
    public Object getObject() {
     return getObject(c_availableObjectTimeout);
    }

    /** <bS:method type="method-nonvirtual">
     * <bS:description>
     * Returns an object in the pool.
     * </bS:description>
     * <bS:param name="availableObjectTimeout">How long to wait for an available object in the pool
     *       before returning null. Value is in milliseconds.</bS:param>
     * <bS:result>Returns an object from the pool or null if there are no available objects
     * and the timeout was hit while waiting for one.</bS:result>
     * </bS:method>
     */
    public Object getObject(int availableObjectTimeout) {
         // Set before taking the lock, so it records the request time even if the call then waits.
         m_lastAccessed = new Date();
         synchronized(this) {
          try {
              // The entries are copied first, so the loop below can remove from the map without a
              // ConcurrentModificationException.
              Object keys[] = new Object[m_objectsAvailable.size()];
              int start = 0;
              Iterator itr = m_objectsAvailable.entrySet().iterator() ;
              while (itr.hasNext())
                 keys[start++] = itr.next() ;

              for (int i = 0; i < keys.length; i++) {

                  Map.Entry me = (Map.Entry) keys[i];

                  HashMapValue htv = (HashMapValue) m_objectsAvailable.get(me.getKey());
                  // The first entry that still reports itself available is handed out. Entries
                  // that do not are disposed and dropped for good, which shrinks the pool.
                  if (this.isAvailable(htv.poolObject)) {
                      // Move from available list to in-use list
                     m_objectsAvailable.remove(new Integer(htv.poolID));
                     m_objectsInUse.put(new Integer(htv.poolID), htv);

                      return htv.poolObject;
                  } else {
                      // Remove it from things
                      m_objectsAvailable.remove(new Integer(htv.poolID));
                      this.disposeObject(htv.poolObject);
                      htv.poolObject = null;
                  }
              }
              // No available objects? Create one if we are under max
              Object o = null;
              // The limit is only reached if the loop found nothing usable, so the available map
              // is empty here and m_maxSize bounds the in-use count alone.
              if (m_objectsInUse.size() < m_maxSize) {
                  HashMapValue htv = new HashMapValue();
                  htv.dateAdded = new Date();
                  m_nextKeyId++;
                  htv.poolID = m_nextKeyId;

                  o = createObject(m_nextKeyId);

                  htv.poolObject = o;

                  // Add the object to the in use list
                  m_objectsInUse.put(new Integer(htv.poolID), htv);

                  return o;
              } else {
                  // We are at max objects; wait for non in-use to become
                  // available
                  // If we get an object return it, otherwise return null

                  Date dateStart = new Date();
                  // wait releases this monitor, which lets returnObject run, and returnObject's
                  // notifyAll ends the wait early.
                  wait(availableObjectTimeout);
                  Date dateFinish = new Date();

                  TimeSpan timeSpan = CommonUtilities.diffDates(dateFinish, dateStart);
                  // A full timeout leaves o as null. An earlier wake-up tries again for the
                  // remaining time, so the returned object is taken. For example, a 300000 ms wait
                  // woken after 1200 ms tries again with 298800 ms.
                  if (timeSpan.totalMilliseconds < availableObjectTimeout) {
                      return getObject(Math.max(1, (int) (availableObjectTimeout - timeSpan.totalMilliseconds)));
                  }

                  return o;
              }
          } catch (Exception ex) {
              if (ex instanceof InterruptedException) {
                  Thread.currentThread().interrupt();
              }
              if (s_shouldTrace) {
                  Tracer.printLine("Error in GetObject: " + ex.toString());
              }

              return null;
          }
        }
    }

    public Date getLastAccessed() {
        return m_lastAccessed;
    }

    /** <bS:method type="virtual-abstract">
     * <bS:description>
     * Returns an object to the pool.
     * </bS:description>
     * <bS:param name="obj">An object returned to the pool to make available for other use.</bS:param>
     * </bS:method>
     */
    public void returnObject(Object obj) {
        // Updated even when obj is null or does not belong to this pool.
        m_lastAccessed = new Date();

        if (obj != null)
          {
           synchronized(this)
            {
              // Linear search by equals. An object not found among the in-use entries is ignored,
              // which includes one already returned.
              for (Iterator itr = m_objectsInUse.entrySet().iterator() ; itr.hasNext() ; ) {
                  HashMapValue htv = (HashMapValue) ((Map.Entry) itr.next()).getValue();

                  // Removing while iterating is only allowed because the loop breaks straight
                  // after.
                  if (obj.equals(htv.poolObject)) {
                      // Move from in use list to available list
                      m_objectsInUse.remove(new Integer(htv.poolID));
                      m_objectsAvailable.put(new Integer(htv.poolID), htv);

                      // Notify all threads that there is a new available object
                      notifyAll();
                      if (s_shouldTrace ) {
                          System.out.println(CommonUtilities.getDateTimeNow("hh:mm:ss") +
                                             ". Thread = " + Thread.currentThread().toString() +
                                             ". " + htv.poolID +
                                             " returned to the pool and is available.");
                      }

                      break;
                  }
              }
           }
          }
    }

    /** <bS:method type="method-nonvirtual">
     * <bS:description>
     * Method to handle the timer event for the Garbage collector.
     * Iterates through the in-use objects and if enabled, returns those marked as not in-use.
     * Also looks for objects that have been available for a period time and disposes of them.
     * </bS:description>
     * </bS:method>
     */
    protected void garbageChecker_Elapsed() {
    // Taken once, so every entry is compared against the same instant.
    Date now = new Date();

    synchronized(this) {
       // Clean up objects that have been available for too long
       try {
           Object keys[] = new Object[m_objectsAvailable.size()];
           int start = 0;
           Iterator itr = m_objectsAvailable.entrySet().iterator() ;
           while (itr.hasNext())
              keys[start++] = itr.next() ;

           for (int i = 0; i < keys.length; i++) {

               Map.Entry me = (Map.Entry) keys[i];

               HashMapValue htv = (HashMapValue) me.getValue();
               Date dateAdded = htv.dateAdded;

               // dateAdded is set at creation and not reset on return, so age counts from
               // creation. An object created at 10:00:00 and returned at 10:00:20 is disposed on
               // the next check.
               if (CommonUtilities.addTimeSpan(dateAdded, m_garbageCollectionInterval).before(now)) {
                   m_objectsAvailable.remove(new Integer(htv.poolID));
                   disposeObject(htv.poolObject);
                   htv.poolObject = null;
               }
           }

           // If we are auto-returning objects, place the ones that are
           // not in use to the available list
           if (m_autoReturnObjects) {
               keys = new Object[m_objectsInUse.size()];
               start = 0;
               itr = m_objectsInUse.entrySet().iterator() ;
               while (itr.hasNext())
                  keys[start++] = itr.next() ;

               for (int i = 0; i < keys.length; i++) {
                   Map.Entry me = (Map.Entry) keys[i];

                   HashMapValue htv = (HashMapValue) me.getValue();

                   // Objects moved here do not trigger notifyAll, so threads waiting in getObject
                   // are not woken by this.
                   if (isAvailable(htv.poolObject)) {
                       // Move from in use list to available list
                       m_objectsInUse.remove(new Integer(htv.poolID));
                       m_objectsAvailable.put(new Integer(htv.poolID), htv);
                   }
               }
           }
       } catch (Exception ex) {
           if (s_shouldTrace) {
               Tracer.printLine("Error in GarbageChecker: " + ex.toString());
           }
       }
      }
    }

    /** <bS:method type="method-nonvirtual">
     * <bS:description>
     * Accessor for the interval used by the garbage collection. Default is 5 seconds.
     * </bS:description>
     * </bS:method>
     */
    public TimeSpan getGarbageCollectionInterval() {
        return m_garbageCollectionInterval;
    }
    /**  <bS:method type="method-nonvirtual">
     * <bS:description>
     * Accessor for the interval used by the garbage collection. Default is 5 seconds.
     * </bS:description>
     * <bS:param name="interval">Time span interval used by the GC.</bS:param>
     * </bS:method>
     */
    public void setGarbageCollectionInterval(TimeSpan interval) {
        m_garbageCollectionInterval = interval;
    }

    /** <bS:method type="method-nonvirtual">
     * <bS:description>
     * Accessor for the number of objects in use.
     * </bS:description>
     * <bS:result>Returns the number of objects currently being used.</bS:result>
     * </bS:method>
     */
    public int getObjectsInUse() {
        return m_objectsInUse.size();
    }

    /** <bS:method type="method-nonvirtual">
     * <bS:description>
     * Accessor for the number of objects that are available for use.
     * </bS:description>
     * <bS:result>Returns the number of available objects.</bS:result>
     * </bS:method>
     */
    public int getObjectsAvailable() {
        return m_objectsAvailable.size();
    }

    /** <bS:method type="method-nonvirtual">
     * <bS:description>
     * Accessor. True if the GC will auto return objects from the in-use list to the available
     * list. This is based on the in-use objects isAvailable() method returning true. False  otherwise.
     * </bS:description>
     * <bS:result>True if the GC will auto return objects from the in-use list to the available
     * list. This is based on the in-use objects isAvailable() method returning true. False  otherwise.</bS:result>
     * </bS:method>
     */
    public boolean getAutoReturnObjects() {
        return m_autoReturnObjects;
    }

    /** <bS:method type="method-nonvirtual">
     * <bS:description>
     * Accessor. True if the GC will auto return objects from the in-use list to the available
     * list. This is based on the in-use objects isAvailable() method returning true. False  otherwise.
     * </bS:description>
     * <bS:param name="flag">True if the GC will auto return objects from the in-use list to the available
     * list. This is based on the in-use objects isAvailable() method returning true. False  otherwise.</bS:param>
     * </bS:method>
     */
    public void setAutoReturnObjects(boolean flag) {
        m_autoReturnObjects = flag;
    }

    /**
     * One garbage check per timer firing.
     */
    public void run()
    {
      garbageChecker_Elapsed();
    }
}
